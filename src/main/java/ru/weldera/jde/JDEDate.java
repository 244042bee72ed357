/*
 * Keeps a date both as a JDE integer and as a Calendar and updates both on every change; year and
 * day of year are read from the integer, month and day of month from the Calendar. Fiscal values
 * come from a copy moved three months back, so fiscal month 1 is real April of the same year. The
 * boundary methods for years, half-years, quarters and months each build a new JDEDate, while
 * add() and addDay() change this one in place and return it.
 */
package ru.weldera.jde;

import java.math.BigDecimal;
import java.util.Calendar;

import ru.weldera.util.Str;

/**
 * <p>Дата JDE в формате CYYDDD: (год - 1900) * 1000 + номер дня в году.<br>
 * Фискальный год сдвинут на 3 месяца относительно календарного.</p>
 */
public class JDEDate implements Comparable {
    private int myValue = 0;
    /**
     * Starts at the current moment; each constructor overwrites the date, but the time of day is
     * left as is and never reaches the JDE integer.
     */
    private Calendar myCal = Calendar.getInstance();

    public JDEDate() {
        this.setRealDate(myCal.get(Calendar.YEAR), myCal.get(Calendar.MONTH) +
                         1, myCal.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Copies only year, month and day into the object's own calendar, so later changes to either
     * calendar do not affect the other.
     */
    public JDEDate(Calendar calendar) {
        this.setRealDate(calendar.get(Calendar.YEAR),
                         calendar.get(Calendar.MONTH) + 1,
                         calendar.get(Calendar.DAY_OF_MONTH));
    }

    public JDEDate(int jdeDate) {
        setJDEDate(jdeDate);
    }

    public JDEDate(JDEDate jdeDate) {
        setJDEDate(jdeDate.getJDEDate());
    }

    /**
     * JDEDate
     *
     * @param realYear int - календарный год
     * @param realMonth int - календарный месяц, начиная с 1
     * @param realDay int - день месяца
     */
    public JDEDate(int realYear, int realMonth, int realDay) {
        this.setRealDate(realYear, realMonth, realDay);
    }

    public int getJDEDate() {
        return myValue;
    }

    public String getJDEDateS() {
        return String.valueOf(myValue);
    }

    /**
     * Rebuilds the Calendar from the integer: 103045 gives year 1900 + 103 = 2003 and day 45,
     * which the Calendar resolves to 14 February 2003.
     */
    public void setJDEDate(int jdeDate) {
        myValue = jdeDate;
        myCal.set(Calendar.YEAR, getRealYear());
        myCal.set(Calendar.DAY_OF_YEAR, getDayOfYear());
    }

    /**
     * Returns the internal Calendar itself, so changing it directly moves the month and day
     * without updating the JDE integer.
     */
    public Calendar getCalendar() {
        return myCal;
    }

    /**
     * The month is 1-based here and is converted to the Calendar's 0-based value; the day of year
     * is read back from the Calendar, so 2003, 3, 1 gives day 60 and the value 103060.
     */
    public void setRealDate(int year, int month, int day) {
        myCal.set(Calendar.YEAR, year);
        myCal.set(Calendar.MONTH, month - 1);
        myCal.set(Calendar.DAY_OF_MONTH, day);
        myValue = (year - 1900) * 1000 + myCal.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Starts from day 1 of the given month, moves three months forward and then day - 1 days; for
     * example, fiscal 2003-10-5 becomes real 2004-01-05. Starting at day 1 keeps the month shift
     * from clamping a day such as 31 to a shorter month's end.
     */
    public void setFiscalDate(int year, int month, int day) {
        this.setRealDate(year, month, 1);
        //фискальный месяц отстает от календарного на 3
        this.add(Calendar.MONTH, 3);
        this.addDay(day - 1);
    }

    public BigDecimal toBigDecimal() {
        return new BigDecimal(myValue);
    }

    /**
     * Works because a day of year is at most 366, so it never carries into the year part.
     */
    public int getDayOfYear() {
        return myValue % 1000;
    };

    public int getRealYear() {
        return 1900 + myValue / 1000;
    }

    public int getRealMonth() {
        return myCal.get(Calendar.MONTH) + 1;
    } //приводим к понятному нам представлению, начиная с 1

    public int getDay() { //одинаково и фактически и фискально
        return myCal.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Uses a copy so this date does not move; real 2003-02-10 shifts to 2002-11-10 and so falls in
     * fiscal year 2002.
     */
    public int getFiscalYear() {
        JDEDate jd = new JDEDate(this.getJDEDate());
        jd.add(Calendar.MONTH, -3); //фискальный год сдвинут на 3 месяца
        return jd.getRealYear();
    }

    /**
     * For real 2003-04-15 the copy lands on 2003-01-15, which gives fiscal month 1.
     */
    public int getFiscalMonth() {
        JDEDate jd = new JDEDate(this.getJDEDate());
        jd.add(Calendar.MONTH, -3);
        return jd.getRealMonth();
    }

    /**
     * Lets the Calendar normalise the change, including month and year rollover, then recomputes
     * the JDE integer from the result.
     */
    public JDEDate add(int field, int inc) {
        myCal.add(field, inc);
        myValue = (myCal.get(Calendar.YEAR) - 1900) * 1000 + myCal.get(Calendar.DAY_OF_YEAR);
        return this;
    }

    public JDEDate addDay(int days) {
        return this.add(Calendar.DATE, days);
    }

    public String YMDS() {
        return YMDS("-");
    }

    public String YMDS(String sep) {
        // Uses no zero padding; for example, 5 January 2003 gives 2003-1-5.
        return "" + this.getRealYear() + sep + this.getRealMonth() + sep + this.getDay();
    }

    public String YYYYMMDD(String sep) {
        return Str.fillLeft(this.getRealYear(), "0", 4) + sep +
                Str.fillLeft(this.getRealMonth(), "0", 2) + sep +
                Str.fillLeft(this.getDay(), "0", 2);
    }

    /**
     * For real 2003-01-01 this prints [R=2003-1-1, F=2002-10-1, J=103001].
     */
    public String toString() {
        return "[R=" + getRealYear() + "-" + getRealMonth() + "-" + getDay() +
                      ", " + "F=" + getFiscalYear() + "-" + getFiscalMonth() + "-" + getDay() +
                      ", " + "J=" + getJDEDate()
                + "]";
    }

    /**
     * getStartOfYear
     *
     * @return JDEDate - дата начала соответсвующего фактического года (1 января)
     */
    public JDEDate getStartOfYear() {
        return new JDEDate(this.getRealYear(), 1, 1);
    }

    /**
     * getEndOfYear
     *
     * @return JDEDate - дата конца соответсвующего фактического года (31 декабря)
     */
    public JDEDate getEndOfYear() {
        // Takes 1 January of the next year and steps back one day, so leap years need no special
        // case.
        return new JDEDate(this.getRealYear() + 1, 1, 1).addDay(-1);
    }

    /**
     * getStartOfFiscalYear
     *
     * @return JDEDate - дата начала соответсвующего фискального года
     */
    public JDEDate getStartOfFiscalYear() {
        // The new object's starting value of today is overwritten; fiscal month 1, day 1 is real 1
        // April of the fiscal year.
        JDEDate jd = new JDEDate();
        jd.setFiscalDate(this.getFiscalYear(), 1, 1);
        return jd;
    }

    /**
     * getEndOfFiscalYear
     */
    public JDEDate getEndOfFiscalYear() {
        // For fiscal year 2003 this gives real 2004-03-31, one day before the next start on
        // 2004-04-01.
        JDEDate jd = this.getStartOfFiscalYear();
        jd.add(Calendar.YEAR, 1); //начало следующего фискального года
        jd.addDay(-1);
        return jd;
    }

    /**
     * getStartOfMonth
     *
     * @return JDEDate - дата начала соответсвующего месяца (календарного, не фискального)
     */
    public JDEDate getStartOfMonth() {
        return new JDEDate(this.getRealYear(), this.getRealMonth(), 1);
    }

    /**
     * getEndOfMonth
     *
     * @return JDEDate - дата конца соответсвующего месяца (календарного, не фискального)
     * т.е. начало следующего месяца минус день
     */
    public JDEDate getEndOfMonth() {
        JDEDate jd = new JDEDate(this.getRealYear(), this.getRealMonth(), 1);
        jd.add(Calendar.MONTH, 1); //начало следующего месяца
        jd.addDay(-1); //нач. след. месяца -> кон. тек. месяца
        return jd;
    }

    /**
     * Integer division maps months 1-3, 4-6, 7-9 and 10-12 to quarters 1 to 4; for example, month
     * 8 gives 7 / 3 + 1 = 3.
     */
    public int getQuarter() {
        return (this.getRealMonth() - 1) / 3 + 1;
    }

    public int getFiscalQuarter() {
        return (this.getFiscalMonth() - 1) / 3 + 1;
    }

    /**
     * getStartOfSecondHY
     *
     * @return JDEDate - дата начала второго полугодия фактического года
     */
    public JDEDate getStartOfSecondHY() {
        return new JDEDate(this.getRealYear(), 7, 1);
    }

    public JDEDate getEndOfFirstHY() {
        return this.getStartOfSecondHY().addDay(-1);
    }

    /**
     * getStartOfSecondFiscalHY
     *
     * @return JDEDate - дата начала второго полугодия фискального года
     */
    public JDEDate getStartOfSecondFiscalHY() {
        // Fiscal month 7 is real October, so fiscal 2003 gives 2003-10-01.
        JDEDate jd = new JDEDate();
        jd.setFiscalDate(this.getFiscalYear(), 7, 1);
        return jd;
    }

    public JDEDate getStartOfSecondRealHY() {
        JDEDate jd = new JDEDate();
        jd.setRealDate(this.getRealYear(), 7, 1);
        return jd;
    }

    public JDEDate getEndOfFirstFiscalHY() {
        return this.getStartOfSecondFiscalHY().addDay(-1);
    }

    public JDEDate getStartOfFiscalHY() {
        return this.getFiscalHY() == 1 ?
                this.getStartOfFiscalYear() :
                this.getStartOfSecondFiscalHY();
    }

    public JDEDate getEndOfFiscalHY() {
        return this.getFiscalHY() == 1 ?
                this.getEndOfFirstFiscalHY() :
                this.getEndOfFiscalYear();
    }

    public JDEDate getEndOfFirstRealHY() {
        return this.getStartOfSecondRealHY().addDay(-1);
    }

    public JDEDate getStartOfRealHY() {
        return this.getRealHY() == 1 ?
                this.getStartOfYear() :
                this.getStartOfSecondHY();
    }

    public JDEDate getEndOfRealHY() {
        return this.getRealHY() == 1 ?
                this.getEndOfFirstRealHY() :
                this.getEndOfYear();
    }

    /**
     * Fiscal months 1 to 6, which are real April to September, form the first half.
     */
    public int getFiscalHY() {
        return this.getFiscalMonth() < 7 ? 1 : 2;
    }

    public int getRealHY() {
        return this.getRealMonth() < 7 ? 1 : 2;
    }

    /**
     * Rounds the month down to the first month of its quarter; for example, month 5 gives q = 1
     * and m = 4.
     */
    public JDEDate getStartOfRealQuarter() {
        int q = (this.getRealMonth() - 1) / 3;
        int m = q * 3 + 1;
        JDEDate jd = new JDEDate();
        jd.setRealDate(this.getRealYear(), m, 1);
        return jd;
    }

    /**
     * Takes the quarter's last month, so month 5 gives m = 6, and then takes that month's last day
     * through getEndOfMonth.
     */
    public JDEDate getEndOfRealQuarter() {
        int q = (this.getRealMonth() - 1) / 3;
        int m = q * 3 + 3;
        JDEDate jd = new JDEDate();
        jd.setRealDate(this.getRealYear(), m, 1);
        return jd.getEndOfMonth();
    }

    public JDEDate getStartOfFiscalQuarter() {
        int q = (this.getFiscalMonth() - 1) / 3;
        int m = q * 3 + 1;
        JDEDate jd = new JDEDate();
        jd.setFiscalDate(this.getFiscalYear(), m, 1);
        return jd;
    }

    /**
     * Fiscal month 5 gives m = 6, which is set as real 1 September, so the quarter ends on real 30
     * September.
     */
    public JDEDate getEndOfFiscalQuarter() {
        int q = (this.getFiscalMonth() - 1) / 3;
        int m = q * 3 + 3;
        JDEDate jd = new JDEDate();
        jd.setFiscalDate(this.getFiscalYear(), m, 1); //первый день последнего месяца фискального квартала
        return jd.getEndOfMonth();
    }

    public int getRealCentury() {
        return this.getRealYear() / 100;
    }

    public int getFiscalCentury() {
        return this.getFiscalYear() / 100;
    }

    /**
     * Packs the real date into an int of the form YYYYMMDD, so 2003-01-05 gives 20030105; the
     * fiscal form below uses the fiscal year and month with the same day.
     */
    public int getRealSerialDate() {
        return this.getRealYear() * 10000 + this.getRealMonth() * 100 + this.getDay();
    }

    public int getFiscalSerialDate() {
        return this.getFiscalYear() * 10000 + this.getFiscalMonth() * 100 + this.getDay();
    }

    /**
     * Equality, hashing and ordering use only the JDE integer, so the Calendar's time of day plays
     * no part.
     */
    public boolean equals(Object o) {
        return (o instanceof JDEDate) && ((JDEDate) o).getJDEDate() == getJDEDate();
    }

    public int hashCode() {
        return getJDEDate();
    }

    /**
     * Throws ClassCastException for anything that is not a JDEDate, and returns only -1, 0 or 1.
     */
    public int compareTo(Object o) {
        JDEDate jd = (JDEDate) o;
        int dif = getJDEDate() - jd.getJDEDate();
        return dif == 0 ? 0 : (dif < 0 ? -1 : 1);
    }

    public static JDEDate today() {
        return new JDEDate(Calendar.getInstance());
    }

    /**
     * Prints the derived fields and boundaries for real 2003-01-01, then for fiscal 2003-01-01,
     * which is real 2003-04-01.
     */
    public static void main(String[] args) {
        JDEDate jd = new JDEDate();
        System.out.println("-- Set real date to 2003-1-1 --");
        jd.setRealDate(2003, 1, 1);
        System.out.println("JDE   " + jd.getJDEDate());
        System.out.println("R.Year  " + jd.getRealYear());
        System.out.println("R.Month " + jd.getRealMonth());
        System.out.println("F.Year  " + jd.getFiscalYear());
        System.out.println("F.Month " + jd.getFiscalMonth());
        System.out.println("++");
        System.out.println("Start of real year               : " + jd.getStartOfYear());
        System.out.println("Start of fiscal year             : " + jd.getStartOfFiscalYear());
        System.out.println("End of real year                 : " + jd.getEndOfYear());
        System.out.println("End of fiscal year               : " + jd.getEndOfFiscalYear());
        System.out.println("Start of month                   : " + jd.getStartOfMonth());
        System.out.println("End of month                     : " + jd.getEndOfMonth());
        System.out.println("End of 1st half of real year     : " + jd.getEndOfFirstHY());
        System.out.println("Start of 2nd half of real year   : " + jd.getStartOfSecondHY());
        System.out.println("End of 1st half of fiscal year   : " + jd.getEndOfFirstFiscalHY());
        System.out.println("Start of 2nd half of fiscal year : " + jd.getStartOfSecondFiscalHY());
        System.out.println("Start of fiscal quarter          : " + jd.getStartOfFiscalQuarter());
        System.out.println("End of fiscal quarter            : " + jd.getEndOfFiscalQuarter());
        System.out.println("-- Set fiscal date to 2003-1-1 --");
        jd.setFiscalDate(2003, 1, 1);
        System.out.println("JDE   " + jd.getJDEDate());
        System.out.println("F.Year  " + jd.getFiscalYear());
        System.out.println("F.Month " + jd.getFiscalMonth());
        System.out.println("R.Year  " + jd.getRealYear());
        System.out.println("R.Month " + jd.getRealMonth());
        System.out.println("++");
        System.out.println("Start of real year               : " + jd.getStartOfYear());
        System.out.println("Start of fiscal year             : " + jd.getStartOfFiscalYear());
        System.out.println("End of real year                 : " + jd.getEndOfYear());
        System.out.println("End of fiscal year               : " + jd.getEndOfFiscalYear());
        System.out.println("Start of month                   : " + jd.getStartOfMonth());
        System.out.println("End of month                     : " + jd.getEndOfMonth());
        System.out.println("End of 1st half of real year     : " + jd.getEndOfFirstHY());
        System.out.println("Start of 2nd half of real year   : " + jd.getStartOfSecondHY());
        System.out.println("End of 1st half of fiscal year   : " + jd.getEndOfFirstFiscalHY());
        System.out.println("Start of 2nd half of fiscal year : " + jd.getStartOfSecondFiscalHY());
        System.out.println("Start of fiscal quarter          : " + jd.getStartOfFiscalQuarter());
        System.out.println("End of fiscal quarter            : " + jd.getEndOfFiscalQuarter());
    }

}
