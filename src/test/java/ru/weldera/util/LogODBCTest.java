/*
 * Checks LogODBC against in-memory HSQLDB databases reached through data-source names. The
 * program's main writes one row of each message type into the Log table. A failed insert is stored
 * for getLogError instead of being thrown, and is cleared by the next successful insert into a
 * renamed table.
 */
package ru.weldera.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.junit.jupiter.api.Test;

class LogODBCTest {

    /** The ODBC stand-in (stubs/) opens data source DSN as jdbc:hsqldb:mem:DSN, user SA. */
    private static Connection dataSource(String dsn) throws SQLException {
        return DriverManager.getConnection("jdbc:hsqldb:mem:" + dsn, "SA", "");
    }

    @Test
    void programInsertsOneRowOfEachType() throws Exception {
        // The connection stays open for the whole test, which keeps the in-memory database and its
        // Log table alive while LogODBC opens its own connection to it.
        try (Connection con = dataSource("LogAcc"); Statement st = con.createStatement()) {
            st.execute(new String(Files.readAllBytes(Paths.get("src/main/sql/Log.sql")), "UTF-8"));
            LogODBC.main(new String[0]);
            ResultSet rs = st.executeQuery("SELECT MsgType, MsgTime, MsgText FROM Log ORDER BY MsgType");
            StringBuilder types = new StringBuilder();
            while (rs.next()) {
                types.append(rs.getString(1));
                String text = rs.getString(3);
                switch (rs.getString(1)) {
                    case "E": assertEquals("Error Test", text); break;
                    case "I": assertEquals("Info Test", text); break;
                    case "W": assertEquals("Warning Test", text); break;
                    default:
                        assertTrue(text.startsWith("java.lang.NullPointerException: Dummy exception"), text);
                        assertTrue(text.contains("at ru.weldera.util.LogODBC.main"), text);
                }
            }
            assertEquals("EIWX", types.toString());
        }
    }

    @Test
    void failureIsKeptNotThrown() throws Exception {
        LogODBC log = new LogODBC();
        // This database has no Log table yet, so the insert below fails.
        log.connect("NoLogTable", "", "");
        log.logInfo("lost");
        assertInstanceOf(SQLException.class, log.getLogError());
        // The same name gives the same in-memory database the log already uses; the table is
        // created here under another name.
        try (Connection con = dataSource("NoLogTable"); Statement st = con.createStatement()) {
            st.execute("CREATE TABLE Journal (MsgType CHAR(1), MsgTime TIMESTAMP, PrgId VARCHAR(10), "
                    + "PrgInst INTEGER, UserId VARCHAR(10), MsgText VARCHAR(100))");
            // Later records go to the named table instead of Log.
            log.setLogName("Journal");
            log.logWarning("kept");
            assertNull(log.getLogError());
            ResultSet rs = st.executeQuery("SELECT MsgType, MsgText FROM Journal");
            assertTrue(rs.next());
            assertEquals("W", rs.getString(1));
            assertEquals("kept", rs.getString(2));
        }
        log.close();
    }
}
