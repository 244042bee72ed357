/*
 * Checks JDEDate's conversion between CYYDDD numbers and calendar dates, its real and fiscal
 * period bounds, and the text its main method prints. The fiscal year these tests expect begins on
 * April 1, so fiscal month 1 is April and fiscal month 10 is January.
 */
package ru.weldera.jde;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import ru.weldera.util.SystemOut;

class JDEDateTest {

    @Test
    void convertsBetweenCYYDDDAndRealDates() {
        // The first digit counts centuries from 1900: 2003-01-01 is 1, 03, 001. For 1999 that
        // digit is 0, so the int has only five digits.
        assertEquals(103001, new JDEDate(2003, 1, 1).getJDEDate());
        assertEquals(100366, new JDEDate(2000, 12, 31).getJDEDate());
        assertEquals(99365, new JDEDate(1999, 12, 31).getJDEDate());
        JDEDate leap = new JDEDate(104060);
        // Day 60 of 2004 is 29 February, because 2004 is a leap year (31 + 29 = 60).
        assertEquals("2004-02-29", leap.YYYYMMDD("-"));
        assertEquals(60, leap.getDayOfYear());
        assertEquals(104061, leap.addDay(1).getJDEDate());
        // addDay changes leap itself, since YMDS on the same object now gives 1 March. YMDS prints
        // months and days without leading zeros.
        assertEquals("2004-3-1", leap.YMDS());
    }

    @Test
    void fiscalYearIsShiftedByThreeMonths() {
        JDEDate jd = new JDEDate(2003, 1, 15);
        // 15 January 2003 lies in the fiscal year that began on 1 April 2002, which is day 91 of
        // 2002 after 31 + 28 + 31 days.
        assertEquals(2002, jd.getFiscalYear());
        assertEquals(10, jd.getFiscalMonth());
        assertEquals(4, jd.getFiscalQuarter());
        assertEquals(2, jd.getFiscalHY());
        assertEquals(102091, jd.getStartOfFiscalYear().getJDEDate());
        assertEquals(103090, jd.getEndOfFiscalYear().getJDEDate());
        assertEquals(103001, jd.getStartOfFiscalQuarter().getJDEDate());
        assertEquals(103090, jd.getEndOfFiscalQuarter().getJDEDate());
        // The second fiscal half starts on 1 October 2002, day 274, and the first half ends the
        // day before.
        assertEquals(102274, jd.getStartOfFiscalHY().getJDEDate());
        assertEquals(102273, jd.getEndOfFirstFiscalHY().getJDEDate());
        JDEDate april = new JDEDate(2003, 4, 1);
        assertEquals(2003, april.getFiscalYear());
        assertEquals(1, april.getFiscalMonth());
    }

    @Test
    void realPeriodBounds() {
        JDEDate jd = new JDEDate(2004, 8, 20);
        assertEquals(3, jd.getQuarter());
        // Quarter 3 of the leap year 2004 starts on 1 July, day 183, and ends on 30 September, day
        // 274.
        assertEquals(104183, jd.getStartOfRealQuarter().getJDEDate());
        assertEquals(104274, jd.getEndOfRealQuarter().getJDEDate());
        assertEquals(104183, jd.getStartOfRealHY().getJDEDate());
        assertEquals(104366, jd.getEndOfRealHY().getJDEDate());
        assertEquals(104214, jd.getStartOfMonth().getJDEDate());
        assertEquals(104244, jd.getEndOfMonth().getJDEDate());
        assertEquals(104001, jd.getStartOfYear().getJDEDate());
        assertEquals(104182, jd.getEndOfFirstHY().getJDEDate());
    }

    @Test
    void fiscalDateKeepsItsDay() {
        JDEDate jd = new JDEDate();
        jd.setFiscalDate(2003, 1, 15);
        // Fiscal month 1 of 2003 is April 2003, so day 15 becomes day 90 + 15 = 105.
        assertEquals(103105, jd.getJDEDate());
        assertEquals(15, jd.getDay());
        jd.setFiscalDate(2003, 11, 29);
        // Fiscal month 11 of 2003 is February 2004, which has a 29th.
        assertEquals("2004-02-29", jd.YYYYMMDD("-"));
        assertEquals(104060, jd.getJDEDate());
    }

    @Test
    void programPrintsTheRealAndFiscalYearBounds() throws Exception {
        String text = SystemOut.capture(() -> JDEDate.main(new String[0]));
        assertTrue(text.contains("Start of fiscal year             : [R=2002-4-1, F=2002-1-1, J=102091]"), text);
        assertTrue(text.contains("End of fiscal year               : [R=2003-3-31, F=2002-12-31, J=103090]"), text);
        // The fiscal year ending in March 2004 ends on day 91, not 90, because of 29 February.
        assertTrue(text.contains("End of fiscal year               : [R=2004-3-31, F=2003-12-31, J=104091]"), text);
        assertTrue(text.contains("JDE   103091"), text);
    }
}
