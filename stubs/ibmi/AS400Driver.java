/*
 * Stand-in for the IBM i (AS/400) database server, on the test class path only. No IBM i exists
 * here: the real IBM Toolbox driver fails to connect and DriverManager goes on to this driver.
 * jdbc:as400://SERVER;key=value;... opens the in-memory HSQLDB database named SERVER with the
 * URL's user and password and gives it DB2's VALUE(a, b), so the given SQL runs unchanged.
 * Library names are schemas.
 */
package ibmi;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;

import org.hsqldb.jdbc.JDBCDriver;

public class AS400Driver extends JDBCDriver {
    private static final String PREFIX = "jdbc:as400://";

    static {
        try {
            DriverManager.registerDriver(new AS400Driver());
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
        String[] parts = url.substring(PREFIX.length()).split(";");
        Properties props = new Properties();
        if (info != null) {
            props.putAll(info);
        }
        for (int i = 1; i < parts.length; i++) {
            int eq = parts[i].indexOf('=');
            if (eq > 0) {
                props.setProperty(parts[i].substring(0, eq).trim(), parts[i].substring(eq + 1));
            }
        }
        Connection con = DriverManager.getConnection("jdbc:hsqldb:mem:" + parts[0],
                props.getProperty("user", ""), props.getProperty("password", ""));
        try (Statement st = con.createStatement();
             ResultSet rs = st.executeQuery("SELECT COUNT(*) FROM INFORMATION_SCHEMA.ROUTINES "
                     + "WHERE ROUTINE_SCHEMA = 'PUBLIC' AND ROUTINE_NAME = 'VALUE'")) {
            rs.next();
            if (rs.getInt(1) == 0) {
                st.execute("CREATE FUNCTION PUBLIC.VALUE(a VARCHAR(32768), b VARCHAR(32768)) "
                        + "RETURNS VARCHAR(32768) RETURN COALESCE(a, b)");
            }
        }
        return con;
    }
}
