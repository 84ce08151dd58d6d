/*
 * Checks the numeric adapter behind the schedule wheels and the wheel's picked item: both range
 * ends are items, the step divides the span, and a pick past the end leaves the value as it was.
 */
package com.zendevo.zendevo.common.userwidget.pickview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The time wheels of the schedule screens (jobs 23, 27, 31, 35): their range and the picked value. */
@RunWith(RobolectricTestRunner.class)
public class WheelViewTest {

	@Test
	public void numericRangeIncludesBothEndsInSteps() {
		NumericWheelAdapter hours = new NumericWheelAdapter(0, 24, 1, "%02d:00");
		// 0 to 24 by 1 gives 24 - 0 + 1 = 25 items, so index 24 is "24:00" and index 25 is null.
		assertEquals(25, hours.getItemsCount());
		assertEquals("24:00", hours.getItem(24));
		assertNull(hours.getItem(25));
		NumericWheelAdapter tens = new NumericWheelAdapter(10, 60, 10);
		// 10 to 60 by 10 gives (60 - 10) / 10 + 1 = 6 items; index 2 is 10 + 2 * 10 = 30, shown
		// unformatted.
		assertEquals(6, tens.getItemsCount());
		assertEquals("30", tens.getItem(2));
	}

	@Test
	public void pickedMinuteSurvivesTheAdapterResetOfTheScheduleScreens() {
		WheelView minutes = new WheelView(RuntimeEnvironment.getApplication());
		minutes.setAdapter(new NumericWheelAdapter(0, 59, 1, "%02d"));
		// The listener replaces the adapter on each change, so the picked item has to survive that
		// reset.
		minutes.addChangedListener((wheel, oldValue, newValue) -> wheel.setAdapter(new NumericWheelAdapter(0, 59, 1, "%02d")));
		minutes.setCurrentItem(35);
		assertEquals(35, minutes.getCurrentItem());
		minutes.setCurrentItem(60);
		assertEquals(35, minutes.getCurrentItem());
	}
}
