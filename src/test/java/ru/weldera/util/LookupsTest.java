/*
 * Checks the static get lookups of the enumeration classes. Text keys are trimmed and compared
 * without case, numeric keys match codes, and an unknown key gives null, UNDEF or, for
 * PeriodTypeOld, a new object.
 */
package ru.weldera.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import ru.weldera.jde.JDECommodityLine;
import ru.weldera.jde.JDEItemType;

class LookupsTest {

    @Test
    void jdeLookupsByCodeOrText() {
        assertSame(JDECommodityLine.SALES, JDECommodityLine.get(30));
        assertSame(JDECommodityLine.SHIPMENT, JDECommodityLine.get(" ex "));
        assertNull(JDECommodityLine.get(99));
        assertNull(JDECommodityLine.get("Z"));
        assertSame(JDEItemType.ACCESSORY, JDEItemType.get(" acc "));
        // A blank code gives the main unit.
        assertSame(JDEItemType.MAIN_UNIT, JDEItemType.get("  "));
        assertNull(JDEItemType.get("X"));
        assertSame(JDECategoryType.CAT3, JDECategoryType.get(3));
        assertSame(JDECategoryType.CAT5, JDECategoryType.get(5));
        // A code with no category gives UNDEF rather than null.
        assertSame(JDECategoryType.UNDEF, JDECategoryType.get(7));
    }

    @Test
    void textLookupsIgnoreCaseAndSpaces() {
        assertSame(AlignType.RIGHT, AlignType.get(" right "));
        assertNull(AlignType.get("middle"));
        assertSame(TrimType.BOTH, TrimType.get("BOTH"));
        assertNull(TrimType.get("all"));
        assertSame(PeriodType.PrevMonth, PeriodType.get(" prevmonth "));
        assertNull(PeriodType.get("Yesterday"));
        assertNull(PeriodType.get(null));
    }

    @Test
    void signsByTextAndMultiplier() {
        assertSame(SignType.MINUS, SignType.get(" minus "));
        assertSame(SignType.PLUS, SignType.get("+"));
        // Empty, null and unknown text give UNDEF, not null. The int form finds a sign by its
        // multiplier, so -1 gives MINUS.
        assertSame(SignType.UNDEF, SignType.get(""));
        assertSame(SignType.UNDEF, SignType.get((String) null));
        assertSame(SignType.UNDEF, SignType.get("x"));
        assertSame(SignType.MINUS, SignType.get(-1));
        assertSame(SignType.UNDEF, SignType.get(2));
        assertEquals(-1, SignType.MINUS.getMultiplier());
    }

    @Test
    void oldPeriodTypeFindsItsConstantOrMakesANewOne() {
        assertSame(PeriodTypeOld.PREV_MONTH, PeriodTypeOld.get("PrevMonth"));
        assertSame(PeriodTypeOld.NONE, PeriodTypeOld.get(""));
        // An unknown name makes a new object with that name; two such objects are equal, though
        // neither is a constant.
        PeriodTypeOld weekly = PeriodTypeOld.get("Weekly");
        assertEquals("Weekly", weekly.getTypeName());
        assertTrue(weekly.equals(PeriodTypeOld.get("Weekly")));
        // Lowercase "current" does not return the constant CURRENT.
        assertNotSame(PeriodTypeOld.CURRENT, PeriodTypeOld.get("current"));
    }
}
