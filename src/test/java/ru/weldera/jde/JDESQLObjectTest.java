/*
 * Checks how JDESQLObject and the readers built on it open and close their JDBC connection. The
 * first test shares one JDEConnection among three readers and expects it to be closed after every
 * refresh. The second drives connect, reConnect and disconnect on a single object.
 */
package ru.weldera.jde;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;

import org.junit.jupiter.api.Test;

class JDESQLObjectTest {

    @Test
    void readersCloseTheSharedConnectionAfterEachRefresh() throws Exception {
        JDETables.create("CONNLIB");
        JDETables.insert("CONNLIB.F0901L50", "1000", "", "EPC");
        JDEConnection connection = JDETables.connection();
        WINGAccounts accounts = new WINGAccounts(connection, "CONNLIB");
        JDERates rates = new JDERates(connection, "CONNLIB");
        JDECustomerList customers = new JDECustomerList(connection, "CONNLIB", "CONNLIB");
        // Two rounds show that a reader can open the shared connection again after an earlier
        // refresh closed it.
        for (int i = 0; i < 2; i++) {
            accounts.refresh();
            assertFalse(connection.isConnected());
            rates.refresh();
            assertFalse(connection.isConnected());
            customers.refresh();
            assertFalse(connection.isConnected());
        }
        // The empty subsidiary on object 1000 matches subsidiary 1. F0101JB is empty, so the
        // customer list has no rows.
        assertTrue(accounts.useInPC("1000", "1"));
        assertEquals(0, customers.size());
    }

    @Test
    void connectReusesAnOpenConnectionAndReConnectOpensANewOne() throws Exception {
        JDESQLObject object = new JDESQLObject(JDETables.SERVER, JDETables.USER, JDETables.PASSWORD);
        Connection first = object.connect();
        assertSame(first, object.connect());
        Connection second = object.reConnect();
        assertNotSame(first, second);
        assertSame(second, object.getConnection());
        object.disconnect();
        assertTrue(second.isClosed());
        assertFalse(object.getJDEConnection().isConnected());
        // The first connection is closed here so the test leaves none open, whatever reConnect did
        // with it.
        first.close();
    }
}
