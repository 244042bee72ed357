package ru.weldera.util;

import java.util.Calendar;

/**
 * Determines if the cached data has expired and should be discarded.<br>
 * The object tells you when you need to clean and refresh cached data.<p>
 * Expiration can be bound to the change of hour, day, week and month, or to a time-to-live in seconds.
 * By default, all flags are false, so the flags are set through the constructors. For example:<p>
 * To reset the cache value daily, as well as when the month is changed, run:<br>
 * <pre><code>
 * 	new RefreshIndicator(true, false, true);
 * </code></pre>
 */
public class RefreshIndicator
{
	private boolean hourly = false;
	private boolean daily = false;
	private boolean weekly = false;
	private boolean monthly = false;
	/**
	 * Null until the first refresh(), so expired() reports true before then.
	 */
	private Calendar last = null;
	/**
	 * Zero or negative disables the time-to-live check.
	 */
	private int ttlSeconds = 0;
	private boolean myHardExpired = false;

	public RefreshIndicator(int ttlSeconds)
	{
		this.ttlSeconds = ttlSeconds;
	}

	/**
	 * This constructor as the next one uses variables to set the flags, and the hourly flag in addition.
	 * @param hourly
	 * @param daily
	 * @param weekly
	 * @param monthly
	 */
	public RefreshIndicator(boolean hourly, boolean daily, boolean weekly, boolean monthly)
	{
		this(daily, weekly, monthly);
		this.hourly = hourly;
	}

	public RefreshIndicator(boolean daily, boolean weekly, boolean monthly)
	{
		this.daily = daily;
		this.weekly = weekly;
		this.monthly = monthly;
	}

	public void refresh()
	{
		last = Calendar.getInstance();
		setHardExpired(false);
	}

	public boolean isHardExpired()
	{
		return myHardExpired;
	}

	public void setHardExpired(boolean hardExpired)
	{
		myHardExpired = hardExpired;
	}

	public boolean expired()
	{
		// Hard expiry wins over every other check until refresh() clears it.
		if (isHardExpired()) return true;

		if (last == null) return true;
		Calendar now = Calendar.getInstance();
		boolean newYear = (now.get(Calendar.YEAR) != last.get(Calendar.YEAR));
		// The year change is folded into the month, week and day checks. For example, January of
		// two different years has equal MONTH fields but still counts as a new month.
		boolean newMonth = newYear || (now.get(Calendar.MONTH) != last.get(Calendar.MONTH));
		boolean newWeek = newYear || (now.get(Calendar.WEEK_OF_YEAR) != last.get(Calendar.WEEK_OF_YEAR));
		boolean newDay = newYear || (now.get(Calendar.DAY_OF_YEAR) != last.get(Calendar.DAY_OF_YEAR));
		// Unlike the other checks, hourly means at least an hour has elapsed, not that the clock
		// hour changed. Refreshed at 10:59, it is not yet expired at 11:01.
		boolean newHour = now.getTimeInMillis() - last.getTimeInMillis() >= 3600 * 1000;
		// Multiplies by 1000L so that large values do not overflow int. For example, 3,000,000 s
		// times 1000 exceeds Integer.MAX_VALUE.
		boolean ttlExpired = ttlSeconds > 0 && now.getTimeInMillis() - last.getTimeInMillis() >= ttlSeconds * 1000L;
		return newMonth & monthly || newWeek & weekly || newDay & daily || newHour & hourly || ttlExpired;
	}
}
