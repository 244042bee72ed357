package ru.weldera.util;

import java.io.OutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * Класс работы с журналом ODBC
 *
 * 
 */
public class LogODBC implements ILog {
	private Connection myConnection = null;
	private String myDSN = "";
	private String myUser = "";
	private String myPassword = "";
	private Throwable myLogError = null;
	private String myLogName = "Log";

	/**
	 * @return возвращает myDSN
	 */
	public String getDSN() {
		return myDSN;
	}

	/**
	 * @param aDSN устанавливает myDSN
	 */
	public void setDSN(String aDSN) {
		// A connection is dropped only when the value actually changes. getConnection reopens it
		// lazily with the new settings.
		if (!myDSN.equals(aDSN)) {
			myDSN = aDSN;
			reconnect();
		}
	}

	/**
	 * @return возвращает myUser
	 */
	public String getUser() {
		return myUser;
	}

	/**
	 * @param aUser устанавливает myUser
	 */
	public void setUser(String aUser) {
		if (!myUser.equals(aUser)) {
			myUser = aUser;
			reconnect();
		}
	}

	/**
	 * @return возвращает myPassword
	 */
	public String getPassword() {
		return myPassword;
	}

	/**
	 * @param aPassword устанавливает myPassword
	 */
	public void setPassword(String aPassword) {
		if (!myPassword.equals(aPassword)) {
			myPassword = aPassword;
			reconnect();
		}
	}

	public void reconnect() {
		try {
			// Any SQLException from close is only printed, and the field is cleared regardless, so
			// the next getConnection always opens a new connection.
			if (myConnection == null || myConnection.isClosed()) {
				// nothing to do
			} else {
				myConnection.close();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		myConnection = null;
	}

	public Connection getConnection() throws SQLException, ClassNotFoundException {
		if (myConnection == null) {
			// Loads the JDBC-ODBC bridge driver by name and throws ClassNotFoundException if it is
			// absent. The URL is "jdbc:odbc:" followed by the DSN.
			Class.forName("sun.jdbc.odbc.JdbcOdbcDriver");
			setConnection(DriverManager.getConnection("jdbc:odbc:" + getDSN(),
					getUser(), getPassword()));
		}
		return myConnection;
	}

	/**
	 * @param aConnection устанавливает myConnection
	 */
	private void setConnection(Connection aConnection) {
		myConnection = aConnection;
	}

	/**
	 * @param dsn - источник данных ODBC
	 * @param user - пользователь
	 * @param password - пароль
	 */
	public void connect(String dsn, String user, String password) {
		setDSN(dsn);
		setUser(user);
		setPassword(password);
		// Clears the connection even when no setting changed, so the next log call always
		// reconnects.
		reconnect();
	}

	/**
	 * Выполнить транзакцию логирования события
	 *
	 * @param msgType - тип сообщения (I-информационное, W-предупреждение, E-ошибка, X -исключение)
	 * @param progId - идентификатор исполняемой программы
	 * @param progInst - инстанс (старт/фиш) исполняемой программы
	 * @param userId - идентификатор исполнителя
	 * @param msgText - сообщение
	 */
	private synchronized void log(String msgType, String progId, int progInst, String userId, String msgText) {
		// Cleared first so that getLogError reflects only the most recent call. Failures are
		// stored and printed, never thrown to the caller.
		clearLogError();

		// Формирование скрипта записи; значения передаются параметрами
		String sql = 
			"INSERT INTO " + getLogName() + " (MsgType, MsgTime, PrgId, PrgInst, UserId, MsgText) "
			+ "VALUES (?, ?, ?, ?, ?, ?)"
			;

		Connection con = null;
		PreparedStatement stmt = null;
		
		try {
			con = getConnection();
			stmt = con.prepareStatement(sql);
			stmt.setString(1, msgType);
			stmt.setString(2, Clock.getYYYYMMDDHHMMSS("-", ":"));
			stmt.setString(3, progId);
			stmt.setInt(4, progInst);
			stmt.setString(5, userId);
			stmt.setString(6, msgText);
			stmt.execute();
			System.out.println(sql);
		} catch (SQLException e) {
			setLogError(e);
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			setLogError(e);
			e.printStackTrace();
		} finally {
			// Only the statement is closed; the connection stays open for reuse by the next call.
			if(stmt != null) {
				try {
					stmt.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public void logInfo(String text) {
		// Program id, instance and user are always empty or 0 from these methods; only the type
		// letter differs.
		log("I", "", 0, "", text);
	}

	public void logWarning(String text) {
		log("W", "", 0, "", text);
	}

	public void logError(String text) {
		log("E", "", 0, "", text);
	}

	public void logException(Throwable e) {
		// The whole stack trace, as text, becomes the message.
		log("X", "", 0, "", Str.stackTrace(e));
	}

	public OutputStream getInfoStream() {
		return null;
	}

	public OutputStream getErrorStream() {
		return null;
	}

	public Throwable getLogError() {
		return myLogError;
	}

	/**
	 * @param logError сохраненное значение
	 */
	private void setLogError(Throwable logError) {
		myLogError = logError;
	}

	private void clearLogError() {
		setLogError(null);		
	}

	/**
	 * @return возвращает значение
	 */
	public String getLogName() {
		return myLogName;
	}

	/**
	 * @param logName устанавливает значение
	 */
	public void setLogName(String logName) {
		myLogName = logName;
	}

	public void close() {
		try {
			if(myConnection != null && !myConnection.isClosed()) {
				myConnection.close();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	public static void main(String[] args) throws InterruptedException {
		LogODBC log = new LogODBC();
		log.setDSN("LogAcc");
		log.setLogName("Log");
		
		log.logInfo("Info Test");
		log.logWarning("Warning Test");
		log.logError("Error Test");
		log.logException(new NullPointerException("Dummy exception"));
		Thread.sleep(1000);
	}
}
