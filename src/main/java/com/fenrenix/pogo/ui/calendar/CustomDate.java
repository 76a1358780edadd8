/*
 * Holds a year, a month from 1 to 12 and a day, normalised through Calendar so that out-of-range
 * parts roll over.
 */
package com.fenrenix.pogo.ui.calendar;

import java.util.Calendar;

/**
 * A day of the month calendar; month runs 1-12.
 */
public class CustomDate
{
	public int year;
	public int month;
	public int day;

	public CustomDate(int year, int month, int day)
	{
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		// Calendar months are 0-based and lenient by default, so month 13 becomes January of the
		// next year and day 0 becomes the last day of the month before; the fields are read back
		// after this rollover.
		calendar.set(year, month - 1, day);
		this.year = calendar.get(Calendar.YEAR);
		this.month = calendar.get(Calendar.MONTH) + 1;
		this.day = calendar.get(Calendar.DAY_OF_MONTH);
	}

	/** Today. */
	public static CustomDate today()
	{
		Calendar calendar = Calendar.getInstance();
		return new CustomDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
	}

	@Override
	public String toString()
	{
		return String.format("%04d-%02d-%02d", year, month, day);
	}
}
