package ru.weldera.jde;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

/**
 * Keeps all currency rates in memory after refresh, so lookups do not touch the database. Before
 * the first refresh, every lookup finds no rates.
 */
public class JDERates extends JDESQLObject {
	private String myLibrary = null;
	private ArrayList myRates = new ArrayList();	
	private Object myRateLockA = new Object();
	private Object myRateLockB = new Object();
	
	/** курс валюты */
	private class Rate {
		/** валюта из */
		public String curFrom = null;
		/** валюта в */
		public String curTo = null;
		/** дата курса в формате JDE */
		public int jdeDate = 0;
		/** соотношение */
		public float rate = 0;
		/** количество знаков после запятой */
		public int decimals = 0;
		
		public Rate(String curFrom, String curTo, int jdeDate, float rate, int decimals){
			this.curFrom = curFrom;
			this.curTo = curTo;
			this.rate = rate;
			this.jdeDate = jdeDate;
			this.decimals = decimals;
		}
	}
	
	public JDERates(JDEConnection connection, String library) {
		super(connection);
		myLibrary = library;
	}

	public JDERates(String server, String library, String user, String password) {
		super(server, user, password);
		myLibrary = library;
	}

	/**
	 * @param curFrom валюта из 
	 * @param curTo валюта в
	 * @param jdeDate дата курса в формате JDE
	 * @return текущий курс
	 */
	private Rate getRate(String curFrom, String curTo, int jdeDate) {
		// Relies on myRates being sorted by source currency, target currency and date, as the
		// refresh query orders it. The scan stops at the first row past the requested pair or date
		// and keeps the last row dated on or before jdeDate. Returns null when there is no such
		// row.
		synchronized (this.myRateLockA) {
			Rate r = null, rate = null;
			// For the same currency the rate is 1. Decimals come from the first cached row with
			// that source currency, or 0 if there is none.
			if (curFrom.equalsIgnoreCase(curTo)) {
				r = new Rate(curFrom, curTo, jdeDate, 1, 0);
				for (int i = 0; i < myRates.size(); i++) {
					Rate rr = (Rate) myRates.get(i);
					if (rr.curFrom.equalsIgnoreCase(curFrom)) {
						r.decimals = rr.decimals;
						break;
					}
				}
				return r;
			}
			// список упорядочен по валюте из, валюте в и дате
			for (int i = 0; i < myRates.size(); i++) {
				r = (Rate) myRates.get(i);
				if (r.curFrom.compareToIgnoreCase(curFrom) > 0)
					break;
				if (r.curFrom.equalsIgnoreCase(curFrom)) {
					if (r.curTo.compareToIgnoreCase(curTo) > 0)
						break;
					if (r.curTo.equalsIgnoreCase(curTo)) {
						// Example: rows dated 100, 200 and 300 with jdeDate 250 give the row dated
						// 200.
						if (r.jdeDate > jdeDate) {
							break;
						} else if (r.jdeDate <= jdeDate) {
							rate = r;
						}
					}
				}
			}
			return rate;
		}
	}

	/**
	 * @param curFrom валюта из 
	 * @param curTo валюта в
	 * @param curDomestic базовая валюта
	 * @param jdeDate дата курса в формате JDE
	 * @return текущий курс
	 */
	private Rate getRate(String curFrom, String curTo, String curDomestic, int jdeDate) {
		// Cross rate through the domestic currency is rate(from to domestic) divided by rate(to to
		// domestic). For example, 90 / 100 gives 0.9. A missing leg or a zero second leg gives
		// rate 0. Decimals come from the first leg only.
		synchronized (this.myRateLockB) {
			Rate r1, r2;
			// Takes myRateLockA inside myRateLockB, the same order refresh uses, so the two paths
			// cannot deadlock each other.
			r1 = getRate(curFrom, curDomestic, jdeDate);
			r2 = getRate(curTo, curDomestic, jdeDate);

			float rate = 0;
			if ((r2 != null) && (r1 != null)) {
				rate = ((r2.rate == 0) ? 0 : r1.rate / r2.rate);
			}

			int decimals = 0;
			if (r1 != null) {
				decimals = r1.decimals;
			}
			return new Rate(curFrom, curTo, jdeDate, rate, decimals);
		}
	}

	/**
	 * курс валют без пересчёта через базовую валюту
	 * @param curFrom валюта из 
	 * @param curTo валюта в
	 * @param jdeDate дата в формате JDE
	 * @return курс валют
	 */
	public float get(String curFrom, String curTo, int jdeDate) {
		// Returns 0 when no rate is found, which callers cannot tell apart from a stored zero
		// rate.
		Rate r = getRate(curFrom, curTo, jdeDate);
		return ((r == null)? 0 : r.rate);
	}
	
	/**
	 * курс валют с пересчётом через базовую валюту
	 * @param curFrom валюта из 
	 * @param curTo валюта в
	 * @param curDomestic базовая валюта
	 * @param jdeDate дата в формате JDE
	 * @return курс валют
	 */
	public float get(String curFrom, String curTo, String curDomestic, int jdeDate) {
			// Never null here, because the four-argument getRate always builds a new Rate.
			return getRate(curFrom, curTo, curDomestic, jdeDate).rate;
	}
	

	/**
	 * чтение курсов валют
	 */
	public void refresh() throws SQLException {
		synchronized (this.myRateLockB) {
			synchronized (this.myRateLockA) {
				// The old list is dropped before the query runs, so if the query fails, lookups
				// find no rates until the next successful refresh.
				myRates = new ArrayList();
				final String CURFROM = "CURFROM";
				final String CURTO = "CURTO";
				final String EFDATEI = "EFDATE";
				final String RATE = "RATE";
				final String DEC = "DEC";
				Statement query = null;
				ResultSet rs = null;
				// The LEFT JOIN keeps rates with no F0013 row. Their DEC is SQL NULL, which getInt
				// reads as 0.
				String str = 
					  "SELECT " 
					+ "CXCRCD AS " + CURFROM + ", "
					+ "CXCRDC AS " + CURTO + ", "
					+ "CXEFT AS " + EFDATEI + ", "
					+ "CXCRR AS " + RATE + ", "
					+ "CVCDEC AS " + DEC
					+ " FROM " 
					+ this.myLibrary 
					+ ".F0015 "
					+ "LEFT JOIN " + myLibrary + ".F0013 ON "
					+ "CXCRCD = CVCRCD " 
					+ "ORDER BY " 
					+ CURFROM + ", " 
					+ CURTO + ", " 
					+ EFDATEI;
				try {
					query = this.connect().createStatement(
							ResultSet.TYPE_FORWARD_ONLY,
							ResultSet.CONCUR_READ_ONLY);
					rs = query.executeQuery(str);
					while (rs.next()) {
						myRates.add(new Rate(rs.getString(CURFROM),
								rs.getString(CURTO), rs
										.getInt(EFDATEI), rs
										.getFloat(RATE), rs
										.getInt(DEC)));
					}
				} finally {
					if (rs != null)
						rs.close();
					if (query != null)
						query.close();
					// Closes the connection after every refresh, including one passed in through
					// the constructor.
					this.disconnect();
				}
			}
		}
	}

	// ============================ \\
	// конвертация сумм
	// ============================ \\
	
	/**
	 * конвертация суммы через базовую валюту
	 * @param amount сумма 
	 * @param curFrom валюта суммы 
	 * @param curTo валюта в которую происходит конвертация
	 * @param curDomestic базовая валюта
	 * @param jdeDate дата в формате JDE
	 * @return сконвертированная сумма
	 */
	public float convert(float amount, String curFrom, String curTo, String curDomestic, int jdeDate) {
		return amount * this.get(curFrom, curTo, curDomestic, jdeDate);
	}
	
	/**
	 * конвертация суммы через базовую валюту
	 * @param amount сумма 
	 * @param curFrom валюта суммы 
	 * @param curTo валюта в которую происходит конвертация
	 * @param curDomestic базовая валюта
	 * @param jdeDate дата в формате JDE
	 * @return сконвертированная сумма
	 */
	public double convert(double amount, String curFrom, String curTo, String curDomestic, int jdeDate) {
		return amount * this.get(curFrom, curTo, curDomestic, jdeDate);
	}
	
	/**
	 * конвертация с учётом количества знаков после запятой
	 * @param amount сумма 
	 * @param curFrom валюта суммы 
	 * @param curTo валюта в которую происходит конвертация
	 * @param curDomestic базовая валюта
	 * @param jdeDate дата в формате JDE
	 * @return сконвертированная сумма
	 */
	public float convertWithDecimals(float amount, String curFrom, String curTo, String curDomestic, int jdeDate) {
		Rate r = getRate(curFrom, curTo, curDomestic, jdeDate);
		// Divides by 10 to the power of the source currency's decimals. For example, amount 100,
		// rate 0.9 and decimals 2 give 0.9.
		return (float)(amount * r.rate / Math.pow(10, r.decimals));
	}
	
	/**
	 * конвертация с учётом количества знаков после запятой
	 * @param amount сумма 
	 * @param curFrom валюта суммы 
	 * @param curTo валюта в которую происходит конвертация
	 * @param curDomestic базовая валюта
	 * @param jdeDate дата в формате JDE
	 * @return сконвертированная сумма
	 */
	public double convertWithDecimals(double amount, String curFrom, String curTo, String curDomestic, int jdeDate) {
		Rate r = getRate(curFrom, curTo, curDomestic, jdeDate);
		return amount * r.rate / Math.pow(10, r.decimals);
	}
	
}
