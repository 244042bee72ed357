package ru.weldera.jde;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * Base for classes that read JDE tables. It holds one JDEConnection that subclasses open with
 * connect and close with disconnect.
 */
public class JDESQLObject {
	//============================================= \\
	// параметры подключения к базе
	//============================================= \\
	
	private JDEConnection myJDEConnection = null;
	
	public JDESQLObject(JDEConnection jdeConnection) {
		this.myJDEConnection = jdeConnection;
	}

	public JDESQLObject(String server, String user, String password) {
		this.myJDEConnection = new JDEConnection(server, user, password);
	}

	/**
	 * коннект к JDE серверу
	 * @return соединение
	 */
	public Connection reConnect() throws SQLException {
		// Calls connect without checking isConnected, and returns what JDEConnection.connect
		// returns rather than getConnection.
		return this.myJDEConnection.connect();
	}
	
	/**
	 * коннект к JDE серверу
	 * @return соединение
	 */
	public Connection connect() throws SQLException {
		// Opens the connection only when it is not already open, so repeated calls reuse it.
		if (!this.myJDEConnection.isConnected()) {
			this.myJDEConnection.connect();
		}
		return this.getConnection();
	}
	
	/**
	 * @return the myConnection
	 * @throws SQLException 
	 */
	public Connection getConnection() throws SQLException {
		return this.myJDEConnection.getConnection();
	}
	
	/**
	 * @return the myJDEConnection
	 */
	public JDEConnection getJDEConnection() throws SQLException{
		return this.myJDEConnection;
	}
	
	/**
	 * @param connection
	 *            the myConnection to set
	 */
	public void setConnection(Connection connection) {
		this.myJDEConnection.setConnection(connection);
	}
	
	/**
	 * @param jdeConnection
	 *            the myJDEConnection to set
	 */
	public void setJDEConnection(JDEConnection jdeConnection) {
		this.myJDEConnection = jdeConnection;
	}


	/**
	 * закрытие соединения
	 */
	public void disconnect() throws SQLException {
		// The connection may be null after setJDEConnection(null).
		if (this.myJDEConnection != null) {
			this.myJDEConnection.disconnect();
		}
	}

}
