/*
 * Checks CatList, which keeps values in named lists and in one main list in the order they were
 * added, and checks the output of its main method.
 */
package ru.weldera.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

class CatListTest {

    @Test
    void programPrintsTenListsOfFiveValues() throws Exception {
        String[] lines = SystemOut.capture(() -> CatList.main(new String[0])).split("\n");
        // Ten lists of five values, each under a header line, make 10 * 6 = 60 lines. The header
        // of list 2 is at index 12, and its value 3 is at index 16.
        assertEquals(60, lines.length);
        assertEquals("++ 2 ++", lines[12]);
        assertEquals(" 3: 13023", lines[16]);
        assertEquals(" 4: 49094", lines[59]);
    }

    @Test
    void valuesByListNameAndInOneMainList() {
        CatList list = new CatList();
        assertNull(list.get(0));
        assertNull(list.get("Cars", 0));
        list.add("Cars", "volvo");
        // List names ignore case, so Cars and cars are one list.
        list.add("cars", "scania");
        list.add("Bikes", "ural");
        // A value added without a list name goes only to the main list, which now holds all four
        // values.
        list.add("main");
        assertEquals(2, list.sizeOfList("CARS"));
        assertEquals("scania", list.get("Cars", 1));
        assertEquals("ural", list.get("bikes", 0));
        assertNull(list.get("cars", 2));
        assertNull(list.get("cars", -1));
        assertEquals(4, list.size());
        assertEquals("volvo", list.get(0));
        assertEquals("ural", list.get(2));
        assertEquals("main", list.get(3));
        assertNull(list.get(4));
        assertEquals(0, list.sizeOfList("trucks"));
    }
}
