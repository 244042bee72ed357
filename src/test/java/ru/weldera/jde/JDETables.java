/*
 * Builds test libraries and rows, using a new JDEConnection for each call, so each test class can
 * work on its own schema name without clashing with the others. create drops and recreates the
 * whole schema, leaving empty tables, and insert adds one row by column position. The CHAR columns
 * are fixed width, so stored text is padded with spaces, which is why the readers are tested for
 * trimming.
 */
package ru.weldera.jde;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * The JDE tables on the IBM i stand-in (stubs/), with just the columns the readers query.
 */
public class JDETables {
    public static final String SERVER = "localhost";
    public static final String USER = "JDE";
    public static final String PASSWORD = "secret";

    public static JDEConnection connection() {
        return new JDEConnection(SERVER, USER, PASSWORD);
    }

    /** Creates the library anew with empty F0101JB, F0005, F0015, F0013 and F0901L50. */
    public static void create(String library) throws SQLException {
        try (Connection con = connection().connect(); Statement st = con.createStatement()) {
            // Dropping with CASCADE removes the old tables too, so data left by an earlier run
            // does not reach the next test.
            st.execute("DROP SCHEMA " + library + " IF EXISTS CASCADE");
            st.execute("CREATE SCHEMA " + library);
            st.execute("CREATE TABLE " + library + ".F0101JB (ABAN8 NUMERIC(8), ABALPH CHAR(40), WWMLNM CHAR(40), "
                    + "ALADD1 CHAR(40), ALADD2 CHAR(40), ALADD3 CHAR(40), ALADD4 CHAR(40), ALADDZ CHAR(12), "
                    + "ALCTY1 CHAR(25), ALCTR CHAR(3), ABAT1 CHAR(3), ABATE CHAR(1), ABATP CHAR(1), ABATR CHAR(1))");
            st.execute("CREATE TABLE " + library + ".F0005 (DRSY CHAR(4), DRRT CHAR(2), DRKY CHAR(10), DRDL01 CHAR(30))");
            st.execute("CREATE TABLE " + library + ".F0015 (CXCRCD CHAR(3), CXCRDC CHAR(3), CXEFT NUMERIC(6), CXCRR FLOAT)");
            st.execute("CREATE TABLE " + library + ".F0013 (CVCRCD CHAR(3), CVCDEC CHAR(1))");
            st.execute("CREATE TABLE " + library + ".F0901L50 (GMOBJ CHAR(6), GMSUB CHAR(8), GMRWOP CHAR(3))");
        }
    }

    /** Adds one row; the values go in as parameters, in the table's column order. */
    public static void insert(String table, Object... values) throws SQLException {
        // The marker list has one '?' per value, so three values give '?, ?, ?'. At least one
        // value is expected, because the list starts with one mark.
        StringBuilder marks = new StringBuilder("?");
        for (int i = 1; i < values.length; i++) {
            marks.append(", ?");
        }
        try (Connection con = connection().connect();
             PreparedStatement ps = con.prepareStatement("INSERT INTO " + table + " VALUES (" + marks + ")")) {
            for (int i = 0; i < values.length; i++) {
                // JDBC parameters count from 1.
                ps.setObject(i + 1, values[i]);
            }
            ps.execute();
        }
    }
}
