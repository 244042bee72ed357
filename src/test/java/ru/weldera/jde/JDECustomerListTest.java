/*
 * Checks that JDECustomerList reads every F0101JB row of a library, sorts the rows by numeric
 * code, trims the fixed-width text and joins country names from F0005. It also checks that the
 * list's filters narrow the next refresh. The @BeforeAll method fills CUSTLIB once, and both tests
 * only read it, each through its own list built with a different constructor.
 */
package ru.weldera.jde;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class JDECustomerListTest {
    private static final String LIB = "CUSTLIB";

    @BeforeAll
    static void fill() throws Exception {
        JDETables.create(LIB);
        // The helper pads the name, address and city with spaces and adds a leading space to the
        // mailing name. The assertions below therefore show that values come back trimmed and that
        // 'RU ' still finds its country name.
        customer(1001, "Alpha", "RU ", "C", "Y", "N", "N");
        customer(999, "Beta", "DE", "V", "Y", "Y", "N");
        customer(2000, "Gamma", "RU", "C", "N", "N", "Y");
        customer(3000, "O'Brien", "XX", "O'B", "Y", "N", "N");
        JDETables.insert(LIB + ".F0005", "00", "CN", "        RU", "Russia");
        // This row is in system 01, not 00, so DE gets no country name and Beta's country stays
        // empty.
        JDETables.insert(LIB + ".F0005", "01", "CN", "        DE", "Not a country list");
    }

    private static void customer(int code, String name, String country, String at1, String ate, String atp,
                                 String atr) throws Exception {
        JDETables.insert(LIB + ".F0101JB", code, name + "  ", " Mail " + name, "Addr1 ", "Addr2", "Addr3", "Addr4",
                "101000 ", "Moscow ", country, at1, ate, atp, atr);
    }

    private static List<String> codes(JDECustomerList list) {
        List<String> codes = new ArrayList<String>();
        for (JDECustomer c : list.customers()) {
            codes.add(c.getCode());
        }
        return codes;
    }

    @Test
    void refreshReadsEveryRowOrderedByCodeWithCountryNames() throws Exception {
        JDECustomerList list = new JDECustomerList(JDETables.SERVER, JDETables.USER, JDETables.PASSWORD, LIB, LIB);
        list.refresh();
        // Code 999 sorts before 1001, so the order is numeric, not textual.
        assertEquals(List.of("999", "1001", "2000", "3000"), codes(list));
        assertEquals(4, list.size());
        // get takes the position in the sorted list: index 1 is 1001, the same object that
        // getByCode returns.
        JDECustomer alpha = list.get(1);
        assertSame(alpha, list.getByCode(1001));
        assertEquals(1, alpha.getIndex());
        assertEquals("Alpha", alpha.getName());
        assertEquals("Mail Alpha", alpha.getMailingName());
        assertEquals("Addr1", alpha.getAddr1());
        assertEquals("Addr4", alpha.getAddr4());
        assertEquals("101000", alpha.getPostalCode());
        assertEquals("Moscow", alpha.getCity());
        assertEquals("RU", alpha.getCountryCode());
        assertEquals("Russia", alpha.getCountry());
        assertEquals("", list.getByCode(999).getCountry());
        // An unknown code gives null rather than an exception.
        assertNull(list.getByCode(5));
    }

    @Test
    void filtersNarrowTheList() throws Exception {
        JDECustomerList list = new JDECustomerList(JDETables.connection(), LIB, LIB);
        // Filter values are trimmed: ' C ' keeps the two customers whose AT1 is C.
        list.setJDEAT1(" C ");
        list.refresh();
        assertEquals(List.of("1001", "2000"), codes(list));
        // Filters stay set across refresh calls and combine: AT1 C with ATE Y leaves only 1001,
        // because 2000 has ATE N.
        list.setJDEATE("Y");
        list.refresh();
        assertEquals(List.of("1001"), codes(list));
        // An empty string clears a filter. With ATE still Y, adding ATP Y leaves only 999.
        list.setJDEAT1("");
        list.setJDEATP("Y");
        list.refresh();
        assertEquals(List.of("999"), codes(list));
        list.setJDEATE("");
        list.setJDEATP("");
        list.setJDEATR("Y");
        list.refresh();
        assertEquals(List.of("2000"), codes(list));
        list.setJDEATR("");
        // setJDECond takes a raw SQL condition on the table's columns, which is added to any
        // filters still set.
        list.setJDECond("ABAN8 > 1500");
        list.refresh();
        assertEquals(List.of("2000", "3000"), codes(list));
        list.setJDECond("");
        // A value containing a quote must still match, and the name must read back unchanged.
        list.setJDEAT1("O'B");
        list.refresh();
        assertEquals(List.of("3000"), codes(list));
        assertEquals("O'Brien", list.get(0).getName());
    }
}
