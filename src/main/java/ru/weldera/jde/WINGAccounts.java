/*
 * Loads object/subsidiary account pairs and their option codes from F0901L50 into an in-memory
 * list, sorted by object, subsidiary and option. useInPC and useInTB scan that list to tell
 * whether a given pair is flagged, so they return false until refresh has run. All three methods
 * lock myLock, so a lookup never runs while refresh is filling the list.
 */
package ru.weldera.jde;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

public class WINGAccounts extends JDESQLObject {
	private String myLibrary = null;
	private ArrayList myAccounts = new ArrayList();	
	private Object myLock = new Object();
	
	/** счёт и признаки его использования */
	private class Account {
		public boolean pc = false;
		public boolean tb = false;
		public String obj = null;
		public String sub = null;
		
		/**
		 * Both strings are trimmed so padded database values compare equal to trimmed arguments.
		 * Only option EPC sets pc, while EPC or ETB sets tb, so every PC account is also a TB
		 * account.
		 */
		public Account(String obj, String sub, String option){
			this.obj = obj.trim();
			this.sub = sub.trim();
			this.pc = option.trim().equalsIgnoreCase("EPC");
			this.tb = this.pc || option.trim().equalsIgnoreCase("ETB");
		}
	}
	
	public WINGAccounts(JDEConnection jdeConnection, String library) {
		super(jdeConnection);
		myLibrary = library;
	}

	public WINGAccounts(String server, String library, String user, String password) {
		super(server, user, password);
		myLibrary = library;
	}

	/**
	 * Returns true when a PC-flagged entry has the same object and either an empty subsidiary,
	 * which matches the whole object, or the same subsidiary. For example, entry (5100, "", EPC)
	 * gives true for ("5100", "20").
	 */
	public boolean useInPC(String obj, String sub) {
		synchronized (myLock) {
			obj = obj.trim();
			sub = sub.trim();
			Account acc = null;
			
			for (int i=0; i<myAccounts.size(); i++) {
				acc = (Account)myAccounts.get(i);
				if (acc.pc) {
					// список упорядочен: дальше идут только бОльшие объекты
					if (acc.obj.compareToIgnoreCase(obj) > 0) {
						return false;
					}
					
					// объект совпал, субсчёт не указан
					if (acc.obj.equalsIgnoreCase(obj) & (acc.sub.length() == 0)) {
						return true;
					}
					
					// объект и субсчёт совпали
					if (acc.obj.equalsIgnoreCase(obj) & acc.sub.equalsIgnoreCase(sub)) {
						return true;
					} 	
				}
			}
			return false;
		}
	}
	
	/**
	 * Works like useInPC but over tb entries, so an account with option ETB or EPC qualifies.
	 */
	public boolean useInTB(String obj, String sub) {
		synchronized (myLock) {
			obj = obj.trim();
			sub = sub.trim();
			Account acc = null;
			
			for (int i=0; i<myAccounts.size(); i++) {
				acc = (Account)myAccounts.get(i);
				if (acc.tb) {
					// список упорядочен: дальше идут только бОльшие объекты
					if (acc.obj.compareToIgnoreCase(obj) > 0) {
						return false;
					}
				
					// объект совпал, субсчёт не указан (этот счёт можно показывать)
					if (acc.obj.equalsIgnoreCase(obj) & (acc.sub.length() == 0)) {
						return true;
					}
					
					// объект и субсчёт совпали (этот счёт можно показывать)
					if (acc.obj.equalsIgnoreCase(obj) & acc.sub.equalsIgnoreCase(sub)) {
						return true;
					}
					

				}
			}
			return false;
		}
	}
	
	/**
	 * чтение счетов из F0901L50
	 */
	public void refresh() throws SQLException {
		synchronized (myLock) {
			// The new list is assigned before the query runs, so a failed query leaves it empty
			// and both lookups return false.
			myAccounts = new ArrayList();
			Statement query = null;
			ResultSet rs = null;
			try {
				String str = 
					
					  "SELECT " 
					+ "GMOBJ AS " + "OBJ, "
					+ "GMSUB AS " + "SUB, "
					+ "GMRWOP AS " + "OPT"
					+ " FROM " 
					+ myLibrary 
					+ ".F0901L50 "
					+ "ORDER BY " 
					+ "OBJ, " 
					+ "SUB, " 
					+ "OPT";
				
				
				query = this.connect().createStatement(
						ResultSet.TYPE_FORWARD_ONLY,
						ResultSet.CONCUR_READ_ONLY);
				rs = query.executeQuery(str);
				while (rs.next()) {
					myAccounts.add(new Account(rs.getString("OBJ"), rs.getString("SUB"),rs.getString("OPT")));
				}
			} finally {
				if (rs != null)
					rs.close();
				if (query != null)
					query.close();
				// Runs even after a failed query, so the connection opened by connect() is always
				// released.
				this.disconnect();
			}
		}
	}


}
