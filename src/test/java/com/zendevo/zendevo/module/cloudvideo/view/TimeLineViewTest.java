/*
 * Robolectric tests for the playback timelines, each laid out 1440 px wide. The first drags a
 * TimeLineView and checks the time reported when the scroll ends, whether a video lies under the
 * cursor, and the stop at the latest video end. The second groups two SD records a day apart into
 * a PlayBackTimeLineView, looks them up by time and day, and checks that play progress maps into
 * the set play range.
 */
package com.zendevo.zendevo.module.cloudvideo.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.ivyio.sdk.PlaybackRecordListInfoArgsType0;
import com.zendevo.zendevo.entity.CustomDateCalendar;
import com.zendevo.zendevo.entity.FosVideo;
import com.zendevo.zendevo.entity.SDPlaybackParam;
import com.zendevo.zendevo.util.DateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/** The playback timelines (jobs 17, 18): dragging maps pixels to time, limits, and the record under the cursor. */
@RunWith(RobolectricTestRunner.class)
public class TimeLineViewTest {
	/**
	 * Noon, in seconds, on the date given to DateUtils.toTimestamp; every time below is an offset
	 * from it.
	 */
	private static final long NOON = DateUtils.toTimestamp(2024, 2, 1) + 12 * 3600;

	@Test
	public void draggingTheWholeDayRulerMovesSixtySecondsPerPixelAndStopsAtTheLatestVideo() {
		Context context = RuntimeEnvironment.getApplication();
		TimeLineView line = laidOut(new TimeLineView(context));
		// A one-element array, so the anonymous listener can hand back the value passed to
		// onScrollEnd.
		long[] end = new long[1];
		line.setScrollListener(new TimeLineView.TimeLineScrollListener() {
			public void onScrollStart(long value) {
			}

			public void onScrolling() {
			}

			public void onScrollEnd(long value) {
				end[0] = value;
			}
		});
		FosVideo video = new FosVideo();
		video.setStartTime(NOON);
		video.setEndTime(NOON + 600);
		line.setCloudVideoMap(new HashMap<>(Collections.singletonMap("12:00", Collections.singletonList(video))));
		line.scrollToTime(NOON + 300);
		assertFalse(line.isNoVideoAtCursor());

		// Dragging 120 px to the left moves the time later by 120 × 60 = 7200 s: NOON + 300
		// becomes NOON + 7500, past the video's end at NOON + 600, so nothing lies under the
		// cursor.
		drag(line, 720, 600);
		assertEquals(NOON + 300 + 7200, end[0]);
		assertTrue(line.isNoVideoAtCursor());
		// Another 720 px drag would add 43200 s, but with a latest video end of NOON + 10800 the
		// value stops there.
		line.setLastestVideoEndTime(NOON + 3 * 3600);
		drag(line, 720, 0);
		assertEquals(NOON + 3 * 3600, end[0]);
	}

	@Test
	public void recordUnderTheCursorIsFoundByItsDayAndProgressFollowsThePlayRange() {
		PlayBackTimeLineView line = laidOut(new PlayBackTimeLineView(RuntimeEnvironment.getApplication()));
		ArrayList<SDPlaybackParam> records = new ArrayList<>();
		records.add(record(NOON, NOON + 600));
		records.add(record(NOON + 86400, NOON + 86400 + 600));
		line.setRecordData(line.groupRecords(records), records);
		// The first record covers NOON up to NOON + 600, with the end excluded: NOON + 599 finds
		// it and NOON + 600 finds nothing.
		assertSame(records.get(0), line.findRecordAt(NOON + 599, new CustomDateCalendar(2024, 3, 1)));
		assertNull(line.findRecordAt(NOON + 600, new CustomDateCalendar(2024, 3, 1)));
		// With a null day, the record of the next day is found by its time alone.
		assertSame(records.get(1), line.findRecordAt(NOON + 86400, null));
		line.setPlayRange(NOON, NOON + 600);
		// Progress 1 of 4 over the 600 s play range gives NOON + 600 × 1 / 4 = NOON + 150.
		line.updatePlayProgress(1, 4);
		assertEquals(NOON + 150, line.getValue());
	}

	private static SDPlaybackParam record(long start, long end) {
		SDPlaybackParam param = new SDPlaybackParam();
		param.playbackRecordInfo = new PlaybackRecordListInfoArgsType0();
		param.playbackRecordInfo.startTime = start;
		param.playbackRecordInfo.endTime = end;
		return param;
	}

	/**
	 * Gives the view a parent and a 1440 × 100 px frame; 1440 px over a day of 86400 s is the 60 s
	 * per pixel the first test expects.
	 */
	private static <V extends View> V laidOut(V view) {
		new FrameLayout(view.getContext()).addView(view);
		view.layout(0, 0, 1440, 100);
		return view;
	}

	/**
	 * Sends a down, one move and an up at y 50, the middle of the 100 px height; the up ends the
	 * scroll and so triggers onScrollEnd.
	 */
	private static void drag(View view, float fromX, float toX) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 50, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, toX, 50, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, toX, 50, 0));
	}
}
