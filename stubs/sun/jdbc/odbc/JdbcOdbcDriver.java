/*
 * Stand-in for the JDBC-ODBC bridge (gone from the JDK since Java 8) and its data sources, on the
 * test class path only. jdbc:odbc:DSN opens the JDBC URL that system property odbc.DSN names, as
 * an odbc.ini entry would, else jdbc:hsqldb:mem:DSN; an empty user becomes HSQLDB's SA.
 */
package sun.jdbc.odbc;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

import org.hsqldb.jdbc.JDBCDriver;

public class JdbcOdbcDriver extends JDBCDriver {
    private static final String PREFIX = "jdbc:odbc:";

    static {
        try {
            DriverManager.registerDriver(new JdbcOdbcDriver());
        } catch (SQLException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    @Override
    public boolean acceptsURL(String url) {
        return url != null && url.startsWith(PREFIX);
    }

    @Override
    public Connection connect(String url, Properties info) throws SQLException {
        if (!acceptsURL(url)) {
            return null;
        }
        String dsn = url.substring(PREFIX.length());
        String user = info == null ? "" : info.getProperty("user", "");
        return DriverManager.getConnection(System.getProperty("odbc." + dsn, "jdbc:hsqldb:mem:" + dsn),
                user.isEmpty() ? "SA" : user, info == null ? "" : info.getProperty("password", ""));
    }
}
