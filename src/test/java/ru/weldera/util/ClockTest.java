/*
 * Checks the Calendar that Clock.createCalendar returns for each period, alignment and calendar
 * type against dates worked out with java.time from today. Real periods follow the calendar year,
 * weeks run Monday to Sunday, and fiscal periods are counted from April 1. The expected dates are
 * computed on each run, so the tests hold on any day.
 */
package ru.weldera.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import java.util.Calendar;
import java.util.Locale;

import org.junit.jupiter.api.Test;

class ClockTest {

    /**
     * Calendar months count from 0, so 1 is added for LocalDate.
     */
    private static LocalDate date(PeriodType period, PeriodAlignType align, RealFiscalType rf) {
        Calendar c = Clock.createCalendar(period, align, rf);
        return LocalDate.of(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
    }

    @Test
    void everyPeriodAlignAndCalendarGivesADate() {
        // Every combination of the three enums must give a calendar, not null.
        for (PeriodType p : PeriodType.values())
            for (PeriodAlignType a : PeriodAlignType.values())
                for (RealFiscalType rf : RealFiscalType.values())
                    assertNotNull(Clock.createCalendar(p, a, rf), p + " " + a + " " + rf);
    }

    @Test
    void realPeriodsFollowTheCalendarYear() {
        LocalDate today = LocalDate.now();
        RealFiscalType r = RealFiscalType.Real;
        assertEquals(today, date(PeriodType.Current, PeriodAlignType.End, r));
        assertEquals(today.minusDays(1), date(PeriodType.PrevDay, PeriodAlignType.AsIs, r));
        assertEquals(today.plusDays(1), date(PeriodType.NextDay, PeriodAlignType.AsIs, r));
        assertEquals(today.withDayOfMonth(1), date(PeriodType.CurMonth, PeriodAlignType.Begin, r));
        assertEquals(today.with(TemporalAdjusters.lastDayOfMonth()), date(PeriodType.CurMonth, PeriodAlignType.End, r));
        assertEquals(today.minusMonths(1).withDayOfMonth(1), date(PeriodType.PrevMonth, PeriodAlignType.Begin, r));
        assertEquals(today.plusMonths(1).with(TemporalAdjusters.lastDayOfMonth()), date(PeriodType.NextMonth, PeriodAlignType.End, r));
        LocalDate quarter = LocalDate.of(today.getYear(), (today.getMonthValue() - 1) / 3 * 3 + 1, 1);
        // For a quarter, AsIs gives its first day. The formula (month - 1) / 3 * 3 + 1 maps August
        // to (7 / 3) * 3 + 1 = 7, which is July.
        assertEquals(quarter, date(PeriodType.CurQuart, PeriodAlignType.AsIs, r));
        assertEquals(quarter.plusMonths(3).minusDays(1), date(PeriodType.CurQuart, PeriodAlignType.End, r));
        assertEquals(quarter.minusMonths(3), date(PeriodType.PrevQuart, PeriodAlignType.Begin, r));
        // The half year starts in January for months 1 to 6 and in July otherwise.
        LocalDate half = LocalDate.of(today.getYear(), today.getMonthValue() < 7 ? 1 : 7, 1);
        assertEquals(half, date(PeriodType.CurHalf, PeriodAlignType.Begin, r));
        // The previous half ends the day before the current one starts.
        assertEquals(half.minusDays(1), date(PeriodType.PrevHalf, PeriodAlignType.End, r));
        assertEquals(LocalDate.of(today.getYear(), 1, 1), date(PeriodType.CurYear, PeriodAlignType.Begin, r));
        assertEquals(LocalDate.of(today.getYear() - 1, 12, 31), date(PeriodType.PrevYear, PeriodAlignType.End, r));
        assertEquals(LocalDate.of(today.getYear() + 1, 1, 1), date(PeriodType.NextYear, PeriodAlignType.Begin, r));
    }

    @Test
    void weeksRunFromMondayToSundayEvenWhereTheyStartOnSunday() {
        Locale locale = Locale.getDefault();
        // The US locale starts weeks on Sunday, so the expected Monday start shows the calendar
        // does not follow the locale. The old default is restored in finally so other tests keep
        // it.
        Locale.setDefault(Locale.US);
        try {
            // previousOrSame gives today on a Monday and, on a Sunday, the Monday six days before,
            // so Sunday ends its week.
            LocalDate monday = LocalDate.now().with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
            RealFiscalType r = RealFiscalType.Real;
            assertEquals(monday, date(PeriodType.CurWeek, PeriodAlignType.Begin, r));
            assertEquals(monday.plusDays(6), date(PeriodType.CurWeek, PeriodAlignType.End, r));
            assertEquals(monday.minusDays(7), date(PeriodType.PrevWeek, PeriodAlignType.Begin, r));
            assertEquals(monday.minusDays(1), date(PeriodType.PrevWeek, PeriodAlignType.End, r));
            // The next week ends 13 days after this Monday.
            assertEquals(monday.plusDays(13), date(PeriodType.NextWeek, PeriodAlignType.End, r));
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    void fiscalYearStartsThreeMonthsLater() {
        LocalDate today = LocalDate.now();
        // Going back three months maps the date into fiscal counting. In February the shifted date
        // is November of the previous year, so the fiscal year began on April 1 of that year.
        LocalDate shifted = today.minusMonths(3);
        LocalDate year = LocalDate.of(shifted.getYear(), 4, 1);
        RealFiscalType f = RealFiscalType.Fiscal;
        assertEquals(year, date(PeriodType.CurYear, PeriodAlignType.Begin, f));
        assertEquals(year.plusYears(1).minusDays(1), date(PeriodType.CurYear, PeriodAlignType.End, f));
        assertEquals(year.minusYears(1), date(PeriodType.PrevYear, PeriodAlignType.Begin, f));
        // The next fiscal year ends two years after the current one's start, less one day.
        assertEquals(year.plusYears(2).minusDays(1), date(PeriodType.NextYear, PeriodAlignType.End, f));
        // In that case the shifted month 11 gives (11 - 1) / 3 * 3 = 9 months after April, so the
        // fiscal quarter starts in January.
        LocalDate quarter = year.plusMonths((shifted.getMonthValue() - 1) / 3 * 3);
        assertEquals(quarter, date(PeriodType.CurQuart, PeriodAlignType.Begin, f));
        assertEquals(quarter.plusMonths(3).minusDays(1), date(PeriodType.CurQuart, PeriodAlignType.End, f));
        assertEquals(quarter.minusMonths(3), date(PeriodType.PrevQuart, PeriodAlignType.AsIs, f));
        assertEquals(quarter.minusDays(1), date(PeriodType.PrevQuart, PeriodAlignType.End, f));
        // The fiscal half starts in April for shifted months 1 to 6 and in October otherwise.
        LocalDate half = year.plusMonths(shifted.getMonthValue() < 7 ? 0 : 6);
        assertEquals(half, date(PeriodType.CurHalf, PeriodAlignType.AsIs, f));
        assertEquals(half.plusMonths(6).minusDays(1), date(PeriodType.CurHalf, PeriodAlignType.End, f));
        assertEquals(half.minusMonths(6), date(PeriodType.PrevHalf, PeriodAlignType.Begin, f));
    }
}
