package com.zendevo.zendevo.entity;

import java.io.Serializable;
import java.util.Calendar;

/**
 * A calendar day as the calendar views use it: year, month (1-12), day of month, and the week
 * column it is drawn in. A new instance is today.
 */
public class CustomDateCalendar implements Serializable {
	public int year;
	public int month;
	public int day;
	public int week;

	public CustomDateCalendar() {
		Calendar c = Calendar.getInstance();
		this.year = c.get(Calendar.YEAR);
		this.month = c.get(Calendar.MONTH) + 1;
		this.day = c.get(Calendar.DAY_OF_MONTH);
	}

	public CustomDateCalendar(int year, int month, int day) {
		this.year = year;
		this.month = month;
		this.day = day;
	}

	/**
	 * A copy of date's year and month with the given day.
	 */
	public static CustomDateCalendar modifiDayForObject(CustomDateCalendar date, int day) {
		return new CustomDateCalendar(date.year, date.month, day);
	}

	public int getYear() {
		return year;
	}

	public void setYear(int year) {
		this.year = year;
	}

	public void setMonth(int month) {
		this.month = month;
	}

	public void setDay(int day) {
		this.day = day;
	}

	/**
	 * Local midnight at the start of this day, in seconds.
	 */
	public long getStartTime() {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(year, month - 1, day, 0, 0, 0);
		return c.getTimeInMillis() / 1000L;
	}
}
