/*
 * Holds the server, user and password for a JDBC connection through the AS400 JDBC driver, opens
 * that connection on demand and keeps it so later callers can reach it with getConnection().
 * connect() with no arguments uses the stored credentials, while the three-argument form uses its
 * own and does not store them. isConnected() reports the state, and subclasses close the
 * connection with disconnect().
 */
package ru.weldera.jde;

import com.ibm.as400.access.AS400JDBCDriver;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

public class JDEConnection {
    private Connection myConnection = null;

    public Connection getConnection() {
        return myConnection;
    }

    private String myServer = "";
    private String myUser = "";
    private String myPassword = "";
    public JDEConnection(String server, String user, String password) {
        myServer = server;
        myUser = user;
        myPassword = password;
    }

    /**
     * Gives false both before the first connect and after close, and also when asking raises an
     * SQLException.
     */
    public boolean isConnected() {
        try {
            return myConnection != null && !myConnection.isClosed();
        } catch (SQLException e) {
            return false;
        }
    }

    public String getServer() {
        return myServer;
    }

    public void setServer(String server) {
        myServer = server;
    }

    public String getUser() {
        return myUser;
    }

    public void setUser(String user) {
        myUser = user;
    }

    public void setPassword(String password) {
        myPassword = password;
    }

    public void setConnection(Connection connection) {
        myConnection = connection;
    }

    public Connection connect() throws SQLException {
        return connect(myServer, myUser, myPassword);
    }

    public Connection connect(String server, String user, String password) throws SQLException {
        // A new driver instance is registered with DriverManager on every call, and then the URL
        // is built from the server, the credentials and the driver options.
        DriverManager.registerDriver(new AS400JDBCDriver());
        setConnection(DriverManager.getConnection("jdbc:as400://" + server +
                                                  ";translate binary=true" +
                                                  ";prompt=false" +
                                                  ";user=" + user +
                                                  ";password=" + password +
                                                  ";errors=full"));
        return getConnection();
    }

    protected void disconnect() throws SQLException {
        if (getConnection() != null) {
            getConnection().close();
        }
    }
}
