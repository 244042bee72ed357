/*
 * Formats calendar values as English day and month names and as date and time strings, and works
 * out a date relative to today for report periods. The overloads without a Calendar take the
 * current moment and hand it to the Calendar overloads, and the date-time string is built from the
 * date and time formats. createCalendar wraps the current moment in a JDEDate, moves it to the
 * current, a previous or a next span named by period, and aligns it by align to that span's first
 * or last day. rfType picks between real and fiscal bounds.
 */
package ru.weldera.util;

import java.util.Calendar;

import ru.weldera.jde.JDEDate;

public class Clock {

  // дни недели
  final static private String DAYS_SHORT[] = {"Sun","Mon","Tue","Wed","Thu","Fri","Sat"};
  final static private String DAYS_LONG[] = {"Sunday","Monday","Tuesday","Wednesday","Thursday","Friday","Saturday"};

  // месяцы
  final static private String MONTHS_SHORT[] = {"Jan","Feb","Mar","Apr","May","Jun","Jul","Aug","Sep","Oct","Nov","Dec"};
  final static private String MONTHS_LONG[] = {"January","February","March","April","May","June","July","August","September","October","November","December"};

  // короткое название дня
  static public String getShortDayEng(int day){
    // day is a Calendar.DAY_OF_WEEK value, where SUNDAY is 1, so Calendar.MONDAY (2) maps to index
    // 1, "Mon"; values outside 1..7 throw ArrayIndexOutOfBoundsException.
    return DAYS_SHORT[day - 1];
  }

  // полное название дня
  static public String getLongDayEng(int day){
    // Same 1..7 mapping as getShortDayEng, so Calendar.SATURDAY (7) gives "Saturday".
    return DAYS_LONG[day - 1];
  }

  // короткое название месяца
  static public String getShortMonthEng(int realMonth){
    // realMonth is 1-based (January is 1), unlike Calendar.MONTH, so a value taken from a Calendar
    // needs +1 first; 0 or 13 throws.
    return MONTHS_SHORT[realMonth - 1];
  }

  // полное название месяца
  static public String getLongMonthEng(int realMonth){
    return MONTHS_LONG[realMonth - 1];
  }

  // дата в формате год-мес-день
  // параметры:
  //     separator - разделитель
  static public String getYYYYMMDD(String separator){
    // Calendar.getInstance() gives the current moment in the default time zone and locale.
    return getYYYYMMDD(Calendar.getInstance(),separator);
  }

  // текущее время в формате год-мес-день часы-минуты-секунды
  // параметры:
  //     dateSep - разделитель для даты
  //     timeSep - разделитель для времени
  static public String getYYYYMMDDHHMMSS(String dateSep,String timeSep){
    return getYYYYMMDDHHMMSS(Calendar.getInstance(),dateSep,timeSep);
  }

  // время для объекта Calendar в формате год-мес-день часы-минуты-секунды
  // параметры:
  //     c - объект даты/времени
  //     dateSep - разделитель для даты
  //     timeSep - разделитель для времени
  static public String getYYYYMMDDHHMMSS(Calendar c,String dateSep,String timeSep){
    // Date and time are joined by one space, so with "-" and ":" the result has the shape
    // YYYY-MM-DD HH:MM:SS.
    return getYYYYMMDD(c,dateSep) + " " + getHHMMSS(c,timeSep);
  }

  // дата в формате год-мес-день для объекта Calendar
  // параметры:
  //     calendar - объект даты
  //     separator - разделитель
  static public String getYYYYMMDD(Calendar calendar,String separator){
    // Calendar.MONTH is zero-based, hence the +1: March is 2, becomes 3, and is filled to width 2
    // as "03"; the year is filled to width 4.
    return Str.fillLeft(calendar.get(Calendar.YEAR),"0",4) + separator +
           Str.fillLeft(calendar.get(Calendar.MONTH) + 1,"0",2) + separator +
           Str.fillLeft(calendar.get(Calendar.DAY_OF_MONTH)  ,"0",2);
  }

  // дата в формате год-мес-день со встроенным разделителем
  // parameters:
  //     separator - разделитель для даты
  static public String getYMD(String separator){
    return getYMD(Calendar.getInstance(),separator);
  }

  // дата в формате год-мес-день
  // parameters:
  //    c - объект даты/времени
  //    separator - разделитель
  static public String getYMD(Calendar calendar,String separator){
    // No padding here: month 3 and day 5 give "3" and "5", so the length varies.
    return calendar.get(Calendar.YEAR) + separator +
           (calendar.get(Calendar.MONTH) + 1) + separator + calendar.get(Calendar.DATE);
  }

  // текущее время в формате часы-минуты-секунды с разделителем
  // parameters:
  //    separator - разделитель
  static public String getHHMMSS(String separator){
    return getHHMMSS(Calendar.getInstance(),separator);
  }

  // время для объекта Calendar в формате часы-минуты-секунды
  // параметры:
  //     c - объект даты/времени
  //     separator - разделитель
  static public String getHHMMSS(Calendar c,String separator){
    // HOUR_OF_DAY is the 24-hour field (0-23), so 3 PM prints as 15, not 03.
    return Str.fillLeft(c.get(Calendar.HOUR_OF_DAY),"0",2) + separator +
           Str.fillLeft(c.get(Calendar.MINUTE),"0",2) + separator +
           Str.fillLeft(c.get(Calendar.SECOND),"0",2);
  }

  // рассчитать дату заданного периода для заданного типа периода, округления и фискальности
  // parameters:
  //    period - тип имеющегося периода
  //    align - метод округления даты от периода к дате или диапазону
  //    rfType - тип календаря
  static public Calendar createCalendar(PeriodType period,PeriodAlignType align, RealFiscalType rfType){
    // Each branch starts from this moment and either reassigns or shifts jd; the Calendar of the
    // final jd is the result.
    JDEDate jd = new JDEDate(Calendar.getInstance());
    Calendar c;
    // Any rfType other than Real selects the fiscal bounds in the quarter, half and year cases.
    boolean isReal = rfType == RealFiscalType.Real;
    switch (period){
      // align is not consulted here; the result is the current moment.
      case Current  : // текущий день
                      break;
      case CurWeek  : // текущая неделя
                      switch (align){
                        // The week runs from Monday to Sunday whatever the locale's first day of
                        // week. Time fields are left untouched.
                        case Begin : c = jd.getCalendar() ; c.setFirstDayOfWeek(Calendar.MONDAY) ; c.set(Calendar.DAY_OF_WEEK,Calendar.MONDAY) ; jd = new JDEDate(c) ; break;
                        // Because Monday is set as the first day, setting SUNDAY moves to the end
                        // of the same week: from a Wednesday, Begin goes back 2 days and End
                        // forward 4 days.
                        case End   : c = jd.getCalendar() ; c.setFirstDayOfWeek(Calendar.MONDAY) ; c.set(Calendar.DAY_OF_WEEK,Calendar.SUNDAY) ; jd = new JDEDate(c) ; break;
                        // AsIs keeps today's date.
                        case AsIs  :
                      }
                      break;
      case CurMonth : // текущий месяц
                      switch (align){
                        // The month's first or last day; AsIs leaves today.
                        case Begin : jd = jd.getStartOfMonth() ; break;
                        case End   : jd = jd.getEndOfMonth()   ; break;
                        case AsIs  :
                      }
                      break;
      case CurQuart : // текущий квартал
                      if (isReal)switch (align){
                        // Unlike month and year, AsIs is handled as Begin here, so the result is
                        // the quarter's first day rather than today.
                        case Begin : case AsIs : jd = jd.getStartOfRealQuarter()   ; break;
                        case End   : jd = jd.getEndOfRealQuarter()     ; break;
                      }
                      else switch (align){
                        case Begin : case AsIs : jd = jd.getStartOfFiscalQuarter() ; break;
                        case End   : jd = jd.getEndOfFiscalQuarter()   ; break;
                      }
                      break;
      case CurHalf  : // текущая половина года
                      if (isReal)switch (align){
                        // As with quarters, AsIs goes with Begin and gives the half-year's first
                        // day.
                        case Begin : case AsIs : jd = jd.getStartOfRealHY()        ; break;
                        case End   : jd = jd.getEndOfRealHY()          ; break;
                      }
                      else switch (align){
                        case Begin : case AsIs : jd = jd.getStartOfFiscalHY()      ; break;
                        case End   : jd = jd.getEndOfFiscalHY()        ; break;
                      }
                      break;
      case CurYear  : // текущий год
                      if (isReal)switch (align){
                        // For the year, AsIs keeps today; the fiscal branch below uses the fiscal
                        // year bounds instead.
                        case Begin : jd = jd.getStartOfYear()          ; break;
                        case End   : jd = jd.getEndOfYear()            ; break;
                        case AsIs  :
                      }
                      else switch (align){
                        case Begin : jd = jd.getStartOfFiscalYear()    ; break;
                        case End   : jd = jd.getEndOfFiscalYear()      ; break;
                        case AsIs  :
                      }
                      break;
      case PrevDay  : // прошлый день
                      // Day moves ignore align.
                      jd.addDay(-1);
                      break;
      case PrevWeek : // прошлая неделя
                      // Step back a whole week, then align within that week as for CurWeek; from a
                      // Wednesday, Begin gives the Monday nine days earlier.
                      jd.addDay(-7);
                      switch (align){
                        case Begin : c = jd.getCalendar() ; c.setFirstDayOfWeek(Calendar.MONDAY) ; c.set(Calendar.DAY_OF_WEEK,Calendar.MONDAY) ; jd = new JDEDate(c) ; break;
                        case End   : c = jd.getCalendar() ; c.setFirstDayOfWeek(Calendar.MONDAY) ; c.set(Calendar.DAY_OF_WEEK,Calendar.SUNDAY) ; jd = new JDEDate(c) ; break;
                        case AsIs  :
                      }
                      break;
      case PrevMonth: // прошлый месяц
                      switch (align){
                        // The day before this month's start lies in the previous month, whose
                        // start or end is then taken, so the month length never matters.
                        case Begin : jd = jd.getStartOfMonth().addDay(-1).getStartOfMonth() ; break;
                        case End   : jd = jd.getStartOfMonth().addDay(-1).getEndOfMonth()   ; break;
                        // AsIs instead steps the month field back by one through add.
                        case AsIs  : jd.add(Calendar.MONTH,-1)                               ; break;
                      }
                      break;
      case PrevQuart: // прошлый квартал
                      if (isReal)switch (align){
                        // The same step back one level up: the day before this quarter starts lies
                        // in the previous quarter, whose start or end is taken; AsIs again acts as
                        // Begin.
                        case Begin : case AsIs : jd = jd.getStartOfRealQuarter().addDay(-1).getStartOfRealQuarter() ; break;
                        case End   : jd = jd.getStartOfRealQuarter().addDay(-1).getEndOfRealQuarter()   ; break;
                      }
                      else switch (align){
                        case Begin : case AsIs : jd = jd.getStartOfFiscalQuarter().addDay(-1).getStartOfFiscalQuarter() ; break;
                        case End   : jd = jd.getStartOfFiscalQuarter().addDay(-1).getEndOfFiscalQuarter()   ; break;
                      }
                      break;
      case PrevHalf : // прошлая половина года
                      if (isReal)switch (align){
                        case Begin : case AsIs : jd = jd.getStartOfRealHY().addDay(-1).getStartOfRealHY() ; break;
                        // End stops at the day before the current half starts, which is already
                        // the last day of the previous half, so no end lookup follows.
                        case End   : jd = jd.getStartOfRealHY().addDay(-1)                    ; break;
                      }
                      else switch (align){
                        case Begin : case AsIs : jd = jd.getStartOfFiscalHY().addDay(-1).getStartOfFiscalHY()     ; break;
                        case End   : jd = jd.getStartOfFiscalHY().addDay(-1)                   ; break;
                      }
                      break;
      case PrevYear : // прошлый год
                      // The year is shifted before aligning, so Begin and End take the bounds of
                      // the year that holds the shifted date, and AsIs gives today's date one year
                      // back.
                      jd.add(Calendar.YEAR,-1);
                      if (isReal)switch (align){
                        case Begin : jd = jd.getStartOfYear()          ; break;
                        case End   : jd = jd.getEndOfYear()            ; break;
                        case AsIs  : 
                      }
                      else switch (align){
                        case Begin : jd = jd.getStartOfFiscalYear()    ; break;
                        case End   : jd = jd.getEndOfFiscalYear()      ; break;
                        case AsIs  : 
                      }
                      break;
      case NextDay  : // следующий день
                      jd.addDay(1);
                      break;
      case NextWeek : // следующая неделя
                      // Mirrors PrevWeek: move a week forward, then align within that week.
                      jd.addDay(7);
                      switch (align){
                        case Begin : c = jd.getCalendar() ; c.setFirstDayOfWeek(Calendar.MONDAY) ; c.set(Calendar.DAY_OF_WEEK,Calendar.MONDAY) ; jd = new JDEDate(c) ; break;
                        case End   : c = jd.getCalendar() ; c.setFirstDayOfWeek(Calendar.MONDAY) ; c.set(Calendar.DAY_OF_WEEK,Calendar.SUNDAY) ; jd = new JDEDate(c) ; break;
                        case AsIs  : 
                      }
                      break;
      case NextMonth: // следующий месяц
                      switch (align){
                        // The day after this month's end is the first day of the next month, so
                        // Begin's getStartOfMonth keeps it and End takes that month's last day.
                        case Begin : jd = jd.getEndOfMonth().addDay(1).getStartOfMonth() ; break;
                        case End   : jd = jd.getEndOfMonth().addDay(1).getEndOfMonth()   ; break;
                        case AsIs  : jd.add(Calendar.MONTH,1)                              ; break;
                      }
                      break;
      case NextYear:  // следующий год
                      // Mirrors PrevYear: shift the year forward first, then align to the real or
                      // fiscal year bounds.
                      jd.add(Calendar.YEAR,1);
                      if (isReal)switch (align){
                        case Begin : jd = jd.getStartOfYear()          ; break;
                        case End   : jd = jd.getEndOfYear()            ; break;
                        case AsIs  : 
                      }
                      else switch (align){
                        case Begin : jd = jd.getStartOfFiscalYear()    ; break;
                        case End   : jd = jd.getEndOfFiscalYear()      ; break;
                        case AsIs  : 
                      }
                      break;
    }
    // Current and the AsIs branches that change nothing arrive here with today's date.
    return jd.getCalendar();
  }

}
