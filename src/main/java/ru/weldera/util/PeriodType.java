/*
 * Fixed set of period names with a lookup by text.
 */
package ru.weldera.util;

/**
 * Имена разрешенных типов периодов.
 */
public enum PeriodType
{
	Current,
	PrevDay,
	NextDay,
	CurWeek,
	NextWeek,
	PrevWeek,
	CurMonth,
	PrevMonth,
	NextMonth,
	CurQuart,
	PrevQuart,
	CurHalf,
	PrevHalf,
	CurYear,
	PrevYear,
	NextYear;

	/**
	 * Trims and ignores case, so " prevweek " gives PrevWeek; null or no match gives null.
	 */
	public static PeriodType get(String type)
	{
		if (type == null) return null;
		for (PeriodType t : values())
			if (t.name().equalsIgnoreCase(type.trim())) return t;
		return null;
	}
}
