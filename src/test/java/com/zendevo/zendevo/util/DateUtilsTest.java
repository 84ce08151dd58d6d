/*
 * Checks the date and schedule arithmetic used by the settings and playback screens: half-hour bit
 * masks turned into time slots and day strings, weekly schedule labels, device-clock and time-zone
 * conversion, and calendar arithmetic with zero-based months and refused impossible dates.
 */
package com.zendevo.zendevo.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.module.setting.model.TimeSlotSchedule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Date;

/** Date and schedule arithmetic of the settings and playback screens (jobs 17, 18, 23, 24). */
@RunWith(RobolectricTestRunner.class)
public class DateUtilsTest {

	@Test
	public void halfHourBitsBecomeTimeSlots() {
		// Bit n stands for the half hour starting at n * 30 minutes. Bits 16 to 23 span 480 to 720
		// minutes, that is 08:00 to 12:00, and bit 47 spans 23:30 to 24:00, which gives two slots.
		long day = (0xFFL << 16) | (1L << 47);
		TimeSlotSchedule slots = new TimeSlotSchedule(0);
		slots.loadSlots(day);
		assertEquals(2, slots.slotCount);
		assertEquals(Arrays.asList("08:00", "12:00", "23:30", "24:00"), slots.timeSlots.subList(0, 4));
		assertEquals(Arrays.asList("08:00-12:00 23:30-24:00", ""), CameraUtils.toDayStrings(new long[]{day, 0}));
	}

	@Test
	public void scheduleTextNamesTheSetDaysSundayFirstOrSaysClosed() {
		Context context = RuntimeEnvironment.getApplication();
		// Index 0 is Sunday, so 1 at index 0 and 4 at index 2 give "Sun, Tue". A week of all zeros
		// gives the schedule_close string.
		assertEquals("Sun, Tue", CameraUtils.getScheduleText(context, new long[]{1, 0, 4, 0, 0, 0, 0}));
		assertEquals(context.getString(R.string.schedule_close), CameraUtils.getScheduleText(context, new long[7]));
	}

	@Test
	public void deviceClockTurnsIntoUtcAndZoneLabels() {
		// The offset in seconds is added: 02:30 on 1 January plus -28800 s (minus 8 hours) is
		// 18:30 on the day before, with unpadded fields. Input without all six fields gives "".
		assertEquals("2023-12-31-18-30-0", DateUtils.convertTimeZone("2024-1-1-2-30-0", -28800));
		assertEquals("", DateUtils.convertTimeZone("2024-1-1-2-30", 0));
		assertEquals("GMT+08:00 ", DateUtils.formatTimeZone(28800));
		// -12600 s is minus 3.5 hours, so -03:30. Both labels end with a space.
		assertEquals("GMT-03:30 ", DateUtils.formatTimeZone(-12600));
	}

	@Test
	public void dayArithmeticTakesZeroBasedMonthsAndRefusesImpossibleDates() {
		// Month 2 is March because months count from zero.
		assertEquals(DateUtils.parseToMillis("2024-03-01 00:00:00") / 1000, DateUtils.toTimestamp(2024, 2, 1));
		// Only 26 hours apart, but 28 February to 1 March in leap-year 2024 is 2 calendar days.
		assertEquals(2, DateUtils.daysBetween(new Date(DateUtils.parseToMillis("2024-02-28 23:00:00")),
				new Date(DateUtils.parseToMillis("2024-03-01 01:00:00"))));
		assertEquals(0, DateUtils.parseToMillis("2024-02-30 00:00:00"));
		assertEquals("20240301", DateUtils.formatDate("2024-03-01 08:05:09"));
		// 8 * 3600 + 5 * 60 + 9 = 29109.
		assertEquals(8 * 3600 + 5 * 60 + 9, DateUtils.toSeconds("08:05:09"));
	}
}
