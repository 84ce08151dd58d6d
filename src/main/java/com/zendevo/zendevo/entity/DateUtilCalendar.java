package com.zendevo.zendevo.entity;

import java.util.Calendar;

/**
 * Day arithmetic for the calendar views; months are 1-12.
 */
public class DateUtilCalendar {

	/**
	 * Days in the month. Month 0 is December of the year before and 13 January of the next, so
	 * callers may pass month - 1 or month + 1.
	 */
	public static int getMonthDays(int year, int month) {
		if (month < 1) {
			year--;
			month += 12;
		} else if (month > 12) {
			year++;
			month -= 12;
		}
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(year, month - 1, 1);
		return c.getActualMaximum(Calendar.DAY_OF_MONTH);
	}

	/**
	 * Weekday of the month's first day, Sunday 0 to Saturday 6.
	 */
	public static int getWeekDayFromDate(int year, int month) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(year, month - 1, 1);
		return c.get(Calendar.DAY_OF_WEEK) - 1;
	}

	/**
	 * Today's day of month.
	 */
	public static int getCurrentMonthDay() {
		return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
	}

	public static boolean isCurrentMonth(CustomDateCalendar date) {
		CustomDateCalendar today = new CustomDateCalendar();
		return date.year == today.year && date.month == today.month;
	}

	public static boolean isToday(CustomDateCalendar date) {
		CustomDateCalendar today = new CustomDateCalendar();
		return date.year == today.year && date.month == today.month && date.day == today.day;
	}

	/**
	 * True for days strictly before today.
	 */
	public static boolean isBeforeToday(CustomDateCalendar date) {
		CustomDateCalendar today = new CustomDateCalendar();
		if (date.year != today.year) return date.year < today.year;
		if (date.month != today.month) return date.month < today.month;
		return date.day < today.day;
	}
}
