package com.zendevo.zendevo.util;

import android.os.SystemClock;
import android.widget.Chronometer;

import com.ellara.sdk.ipc.DevSystemTime;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date and time formatting and arithmetic. Unless a method says otherwise, times are in the
 * phone's time zone, cloud dates are "yyyy-MM-dd HH:mm:ss", months given as three ints are
 * zero-based (Calendar style), and schedules are 48 half-hour bits per day (bit n is the
 * half hour starting n * 30 minutes after midnight).
 */
public class DateUtils {
	private static final String CLOUD_DATE = "yyyy-MM-dd HH:mm:ss";

	/**
	 * Moves a device time by its own zone, in place. timeZone is in seconds and is subtracted, so
	 * -28800 adds 8 hours and 19800 takes off 5 hours 30 minutes; minutes, hours, days, months and
	 * years roll over.
	 */
	public static void shiftByTimeZone(DevSystemTime time) {
		Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		calendar.clear();
		calendar.set(time.year, time.mon - 1, time.day, time.hour, time.minute);
		calendar.add(Calendar.MINUTE, -time.timeZone / 60);
		time.year = calendar.get(Calendar.YEAR);
		time.mon = calendar.get(Calendar.MONTH) + 1;
		time.day = calendar.get(Calendar.DAY_OF_MONTH);
		time.hour = calendar.get(Calendar.HOUR_OF_DAY);
		time.minute = calendar.get(Calendar.MINUTE);
	}

	/**
	 * millis formatted with pattern.
	 */
	public static String format(String pattern, long millis) {
		return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
	}

	public static String formatTime(String pattern, long millis) {
		return format(pattern, millis);
	}

	public static String formatDate(String pattern, long millis) {
		return format(pattern, millis);
	}

	/**
	 * epochSeconds (a decimal string) formatted with pattern, "HH:mm:ss" when pattern is null.
	 */
	public static String formatTime(String epochSeconds, String pattern) {
		return format(pattern == null ? "HH:mm:ss" : pattern, Long.parseLong(epochSeconds.trim()) * 1000L);
	}

	/**
	 * date, written with pattern, shown as "yyyy-MM-dd HH:mm:ss"; date itself if it does not
	 * match the pattern.
	 */
	public static String formatDate(String pattern, String date) {
		Date d = parse(pattern, date);
		return d == null ? date : new SimpleDateFormat(CLOUD_DATE, Locale.US).format(d);
	}

	/**
	 * date, written with pattern, in the phone's own short date and medium time style.
	 */
	public static String formatLocalDate(String pattern, String date) {
		Date d = parse(pattern, date);
		return d == null ? date : DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM).format(d);
	}

	/**
	 * The date of a cloud date as "yyyyMMdd" (the form of the record date lists); "" when it
	 * has fewer than eight digits.
	 */
	public static String formatDate(String cloudDate) {
		if (cloudDate == null) return "";
		String digits = cloudDate.replaceAll("[^0-9]", "");
		return digits.length() < 8 ? "" : digits.substring(0, 8);
	}

	/**
	 * The time of a cloud date as "HH:mm:ss"; "" when it has none.
	 */
	public static String formatTime(String cloudDate) {
		if (cloudDate == null) return "";
		int space = cloudDate.trim().indexOf(' ');
		return space < 0 ? "" : cloudDate.trim().substring(space + 1);
	}

	/**
	 * An order time (cloud date) in the phone's medium date and time style.
	 */
	public static String formatDateTime(String cloudDate) {
		Date d = parse(CLOUD_DATE, cloudDate);
		return d == null ? cloudDate : DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(d);
	}

	/**
	 * The time of a cloud date in 12-hour form, "hh:mm:ss a".
	 */
	public static String formatCloudDate(String cloudDate) {
		Date d = parse(CLOUD_DATE, cloudDate);
		return d == null ? cloudDate : new SimpleDateFormat("hh:mm:ss a", Locale.getDefault()).format(d);
	}

	/**
	 * A day title ("yyyyMMdd", separators allowed) in the phone's medium date style.
	 */
	public static String formatDayTitle(String day) {
		String digits = day == null ? "" : day.replaceAll("[^0-9]", "");
		if (digits.length() < 8) return day;
		Date d = parse("yyyyMMdd", digits.substring(0, 8));
		return d == null ? day : DateFormat.getDateInstance(DateFormat.MEDIUM).format(d);
	}

	/**
	 * A date group's title for the list's pinned header: the same day heading as the group's own,
	 * which the header covers.
	 */
	public static String formatGroupTitle(String day) {
		return formatDayTitle(day);
	}

	/**
	 * epochSeconds (a decimal string) as a cloud date.
	 */
	public static String formatTimestamp(String epochSeconds) {
		return format(CLOUD_DATE, Long.parseLong(epochSeconds.trim()) * 1000L);
	}

	public static String formatNow(String pattern) {
		return format(pattern, System.currentTimeMillis());
	}

	public static String getCurrentTime(String pattern) {
		return formatNow(pattern);
	}

	/**
	 * Today as "yyyy-MM-dd".
	 */
	public static String getCurrentDate() {
		return formatNow("yyyy-MM-dd");
	}

	/**
	 * Now as "yyyy-MM-dd-HH-mm-ss" (six dash-separated fields, month 1-12).
	 */
	public static String getCurrentTimeString() {
		return formatNow("yyyy-MM-dd-HH-mm-ss");
	}

	/**
	 * date read with pattern, in milliseconds; 0 when it does not match.
	 */
	public static long parseTimeMillis(String date, String pattern) {
		Date d = parse(pattern, date);
		return d == null ? 0 : d.getTime();
	}

	/**
	 * A cloud date, or a date in the month-first order of the date labels ("MM-dd-yyyy
	 * HH:mm:ss"), in milliseconds; 0 when it matches neither.
	 */
	public static long parseToMillis(String cloudDate) {
		long millis = parseTimeMillis(cloudDate, CLOUD_DATE);
		return millis != 0 ? millis : parseTimeMillis(cloudDate, "MM-dd-yyyy HH:mm:ss");
	}

	public static long toTimestamp(String cloudDate) {
		return parseToMillis(cloudDate);
	}

	/**
	 * A cloud date as a Calendar (now when it does not match).
	 */
	public static Calendar toCloudPlayTime(String cloudDate) {
		Calendar c = Calendar.getInstance();
		Date d = parse(CLOUD_DATE, cloudDate);
		if (d != null) c.setTime(d);
		return c;
	}

	/**
	 * Local midnight at the start of the day, in epoch seconds.
	 */
	public static long toTimestamp(int year, int month, int day) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(year, month, day, 0, 0, 0);
		return c.getTimeInMillis() / 1000L;
	}

	public static long getDayStartTime(int year, int month, int day) {
		return toTimestamp(year, month, day);
	}

	public static long getDateTime(int year, int month, int day) {
		return toTimestamp(year, month, day);
	}

	/**
	 * Minutes of the day as "HH:mm".
	 */
	public static String toHourMinute(long minutes) {
		return String.format(Locale.US, "%02d:%02d", minutes / 60 % 24, minutes % 60);
	}

	/**
	 * Seconds of the day as "HH:mm".
	 */
	public static String secondsToTime(long seconds) {
		return toHourMinute(seconds / 60);
	}

	/**
	 * "HH:mm" (or "HH:mm:ss") as minutes of the day.
	 */
	public static int toMinutes(String time) {
		String[] p = time.trim().split(":");
		return Integer.parseInt(p[0]) * 60 + Integer.parseInt(p[1]);
	}

	/**
	 * "HH:mm" (or "HH:mm:ss") as seconds of the day.
	 */
	public static long toSeconds(String time) {
		String[] p = time.trim().split(":");
		return toMinutes(time) * 60L + (p.length > 2 ? Integer.parseInt(p[2]) : 0);
	}

	public static long timeToSeconds(String time) {
		return toSeconds(time);
	}

	/**
	 * Whole days from one date to another (negative when to is earlier).
	 */
	public static int daysBetween(Date from, Date to) {
		Calendar a = Calendar.getInstance();
		a.setTime(from);
		Calendar b = Calendar.getInstance();
		b.setTime(to);
		long start = toTimestamp(a.get(Calendar.YEAR), a.get(Calendar.MONTH), a.get(Calendar.DAY_OF_MONTH));
		long end = toTimestamp(b.get(Calendar.YEAR), b.get(Calendar.MONTH), b.get(Calendar.DAY_OF_MONTH));
		return (int) Math.round((end - start) / 86400.0);
	}

	/**
	 * The day leftDays days from today, as "yyyy.MM.d".
	 */
	public static String getExpireDate(int leftDays) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, leftDays);
		return format("yyyy.MM.d", c.getTimeInMillis());
	}

	/**
	 * Time zone label of an offset in seconds east of UTC, e.g. 28800 gives "GMT+08:00 ".
	 */
	public static String formatTimeZone(int offsetSeconds) {
		int abs = Math.abs(offsetSeconds);
		return String.format(Locale.US, "GMT%s%02d:%02d ", offsetSeconds < 0 ? "-" : "+", abs / 3600, abs / 60 % 60);
	}

	/**
	 * A device's local time "y-M-d-H-m-s" turned into UTC in the same form. timeZone is the
	 * device's offset in seconds west of UTC (-28800 for UTC+8). "" when the time is malformed.
	 */
	public static String convertTimeZone(String localTime, int timeZone) {
		String[] p = localTime.split("-");
		if (p.length != 6) return "";
		try {
			Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
			c.clear();
			c.set(Integer.parseInt(p[0]), Integer.parseInt(p[1]) - 1, Integer.parseInt(p[2]), Integer.parseInt(p[3]),
					Integer.parseInt(p[4]), Integer.parseInt(p[5]));
			c.add(Calendar.SECOND, timeZone);
			return c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH) + "-"
					+ c.get(Calendar.HOUR_OF_DAY) + "-" + c.get(Calendar.MINUTE) + "-" + c.get(Calendar.SECOND);
		} catch (NumberFormatException e) {
			return "";
		}
	}

	/**
	 * Seconds from now until the deal next ends: endTime ("H:mm") on the nearest of days (a
	 * comma list, 1 = Monday to 7 = Sunday), today included while endTime is still ahead. 0
	 * when days names no day.
	 */
	public static int getSecondsToStart(String days, String endTime) {
		Calendar now = Calendar.getInstance();
		int end = toMinutes(endTime) * 60;
		int nowSec = now.get(Calendar.HOUR_OF_DAY) * 3600 + now.get(Calendar.MINUTE) * 60 + now.get(Calendar.SECOND);
		int today = (now.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
		int best = -1;
		for (String s : days.split(",")) {
			if (s.trim().isEmpty()) continue;
			int day = Integer.parseInt(s.trim());
			int ahead = (day - today + 7) % 7;
			if (ahead == 0 && end <= nowSec) ahead = 7;
			int secs = ahead * 86400 + end - nowSec;
			if (best < 0 || secs < best) best = secs;
		}
		return Math.max(best, 0);
	}

	/**
	 * Length of the deal from startTime to endTime ("H:mm"), in seconds.
	 */
	public static int getDealSeconds(String startTime, String endTime) {
		return (toMinutes(endTime) - toMinutes(startTime)) * 60;
	}

	/**
	 * The set half hours of one day's schedule as "HH:mm" start and end strings, in pairs.
	 */
	public static ArrayList<String> getTimeStrings(long daySchedule) {
		ArrayList<String> list = new ArrayList<String>();
		int start = -1;
		for (int n = 0; n <= 48; n++) {
			boolean on = n < 48 && ((daySchedule >> n) & 1L) == 1L;
			if (on && start < 0) start = n;
			if (!on && start >= 0) {
				list.add(toHourMinute(start * 30L));
				list.add(n == 48 ? "24:00" : toHourMinute(n * 30L));
				start = -1;
			}
		}
		return list;
	}

	public static ArrayList<String> parseScheduleTimes(long daySchedule) {
		return getTimeStrings(daySchedule);
	}

	public static ArrayList<String> parseTimeSlots(long daySchedule) {
		return getTimeStrings(daySchedule);
	}

	/**
	 * Shows the time the chronometer has run as "HH:mm:ss".
	 */
	public static void formatChronometer(Chronometer chronometer) {
		long seconds = (SystemClock.elapsedRealtime() - chronometer.getBase()) / 1000;
		chronometer.setText(String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
	}

	private static Date parse(String pattern, String date) {
		if (date == null || pattern == null) return null;
		try {
			SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
			f.setLenient(false);
			return f.parse(date.trim());
		} catch (ParseException e) {
			return null;
		}
	}
}
