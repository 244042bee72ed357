/*
 * Checks that items of an Enum subclass are found by name, ignoring case, both from a sibling item
 * and through the static list.
 */
package ru.weldera.util;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class EnumTest {

    /** The subclass as the usage at the top of Enum.java writes it. */
    static class MyEnum extends Enum {
        /**
         * Must be declared before the constants, because static fields start in text order and
         * each constructor below adds itself to this list, which must already exist.
         */
        private final static List ITEMS = new ArrayList();
        public final static MyEnum MY_ITEM1 = new MyEnum("my1");
        public final static MyEnum MY_ITEM2 = new MyEnum("my2");

        private MyEnum(String name) {
            super(name);
            super.add(ITEMS, this);
        }

        public static MyEnum findValue(String name) {
            return (MyEnum) Enum.get(ITEMS, name);
        }
    }

    @Test
    void itemFindsItsNeighboursByName() {
        assertSame(MyEnum.MY_ITEM2, MyEnum.MY_ITEM1.getVar("my2"));
        assertSame(MyEnum.MY_ITEM1, MyEnum.MY_ITEM2.getVar("MY1"));
        assertSame(MyEnum.MY_ITEM2, MyEnum.findValue("My2"));
        assertNull(MyEnum.findValue("user"));
    }
}
