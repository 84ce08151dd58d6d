package com.zendevo.zendevo.module.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.espsmart2k.espsmart2k.R;
import com.ellara.sdk.ipc.ProductAllInfo;
import com.ivyio.sdk.StandInDevice;
import com.zendevo.zendevo.TestApp;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.SDPlaybackParam;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.module.cloudvideo.PlaybackManageActivity;
import com.zendevo.zendevo.module.cloudvideo.view.CalendarUtils;
import com.zendevo.zendevo.module.cloudvideo.view.NVRPlayBackTimeLineView;
import com.zendevo.zendevo.module.cloudvideo.view.PlayBackTimeLineView;
import com.zendevo.zendevo.module.setting.adapter.SdPlaybackAdapter;
import com.zendevo.zendevo.util.CameraUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

/**
 * Job 17: the SD-card playback screens (timeline or not) list the camera's recordings of the day,
 * a drag of the timeline plays the record it reaches, and one downloads; an NVR's timeline holds
 * the recordings of the day its label shows; on a small window, finger drags on the record list scroll
 * it and then its page to the date, type and search row, on its own screen and on the merged
 * playback screen's SD tab; on its own screen the type list then opened shows its rows at once to a
 * finger's tap, and a search lists the type tapped.
 */
@RunWith(RobolectricTestRunner.class)
public class SDPlaybackTest {
	private Camera camera;

	@Before
	public void setUp() throws Exception {
		TestApp.cloud();
		TestApp.launch();
		StandInDevice.reset();
		camera = new Camera();
		camera.setIpcUid("STANDINIPC000000000000001");
		camera.setMacAddr("00AA11BB2201");
		camera.setUsername("admin");
		camera.setPassword("");
		assertEquals(0, camera.login());
		ZendevoApplication.getInstance().putAttribute("global_current_camera", camera);
	}

	@Test
	public void theDaysRecordingsAreListed() throws Exception {
		SDPlayBackTimeLineActivity screen = Robolectric.setupActivity(SDPlayBackTimeLineActivity.class);
		ListView list = screen.findViewById(R.id.lv_sdvideo);
		TestApp.await("the record list", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		SDPlaybackParam first = (SDPlaybackParam) list.getAdapter().getItem(0);
		assertEquals(600, first.playbackRecordInfo.endTime - first.playbackRecordInfo.startTime);
	}

	@Test
	public void draggingTheTimelineToARecordsTimePlaysThatRecord() throws Exception {
		SDPlayBackTimeLineActivity screen = Robolectric.setupActivity(SDPlayBackTimeLineActivity.class);
		ListView list = screen.findViewById(R.id.lv_sdvideo);
		TestApp.await("the record list", () -> list.getAdapter() != null && list.getAdapter().getCount() > 3);
		SdPlaybackAdapter rows = (SdPlaybackAdapter) list.getAdapter();
		// the list runs back from the day's last record to its first, which the screen opened at 00:00
		int third = rows.getCount() - 4;
		long start = ((SDPlaybackParam) rows.getItem(third)).playbackRecordInfo.startTime;
		PlayBackTimeLineView line = screen.findViewById(R.id.playback_timeline);
		((View) line.getParent().getParent()).scrollTo(0, line.getBottom());
		int[] at = new int[2];
		line.getLocationInWindow(at);
		// a finger drags the whole day's ruler leftwards to five minutes into that record
		float x = at[0] + line.getWidth() * 0.75f, y = at[1] + line.getHeight() / 2f;
		float dx = (start + 300 - line.getValue()) * line.getWidth() / 86400f;
		long t = SystemClock.uptimeMillis();
		screen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x - dx / 2, y, 0));
		screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x - dx, y, 0));
		screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, x - dx, y, 0));
		assertEquals(third, rows.getSelectedPosition());
		assertEquals(start, line.getValue());
	}

	@Test
	public void aCameraWithoutTimelineListsTheDaysRecordingsOfTheTypeChosen() throws Exception {
		SDPlayBackSetting screen = Robolectric.setupActivity(SDPlayBackSetting.class);
		ListView list = screen.findViewById(R.id.lv_sdvideo);
		TextView type = screen.findViewById(R.id.tv_type);
		int[] names = {R.string.sd_playback_all_type, R.string.sd_playback_alert_records};
		int[] types = {2, 1};
		for (int i = 0; i < names.length; i++) {
			type.setText(names[i]);
			screen.findViewById(R.id.iv_search).performClick();
			TestApp.await("the record list", () -> list.getAdapter().getCount() > 0);
			assertEquals(types[i], ((SDPlaybackParam) list.getAdapter().getItem(0)).playbackRecordInfo.recordType);
			assertEquals(View.GONE, screen.findViewById(R.id.tv_no_sdcard).getVisibility());
		}
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // text as tall as on a phone
	public void dragsOnTheRecordListScrollItThenThePageToTheSearchRowWhoseTypeLabelShowsTheTypesAtOnceAndTheTypeTappedIsSearched() throws Exception {
		InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
		SDPlayBackSetting screen = Robolectric.setupActivity(SDPlayBackSetting.class);
		// on the default 320x470 window the page under the video shows 175 px, all of them the list
		dragToTheSearchRow(screen);
		// the type list opens where the search row was, its rows in view with no drag
		TextView type = screen.findViewById(R.id.tv_type);
		ListView types = screen.findViewById(R.id.lv_sdtype);
		TestApp.tap(screen, type);
		TestApp.await("the type list", () -> types.getChildCount() == 3);
		assertTrue(shownWhole(types.getChildAt(1)));
		TestApp.tap(screen, types.getChildAt(1));
		assertEquals(screen.getString(R.string.sd_playback_alert_records), type.getText().toString());
		dragToTheSearchRow(screen);
		TestApp.tap(screen, screen.findViewById(R.id.iv_search));
		ListView list = screen.findViewById(R.id.lv_sdvideo);
		TestApp.await("the alert records", () -> list.getAdapter().getCount() > 0);
		assertEquals(1, ((SDPlaybackParam) list.getAdapter().getItem(0)).playbackRecordInfo.recordType);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // rows as tall as on a phone
	public void theMergedPlaybackScreensSdTabShowsItsListAndDragsReachItsSearchRow() throws Exception {
		InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
		// as a camera card's cloud entry opens it when the cloud's CloudSDCardMerge switch is on
		ZendevoApplication.getInstance().putAttribute("current_custom_date", CalendarUtils.getCurrentDate());
		PlaybackManageActivity screen = Robolectric.setupActivity(PlaybackManageActivity.class);
		assertEquals(View.GONE, screen.findViewById(R.id.btn_navigate_right).getVisibility());
		TestApp.tap(screen, screen.findViewById(R.id.rb_title_multi_right));
		ListView list = screen.findViewById(R.id.lv_sdvideo);
		TestApp.await("the record list", () -> list.getAdapter() != null && list.getAdapter().getCount() > 3);
		// the pages take the height that the screen's bars leave: a whole record shows under the video
		View first = list.getChildAt(0);
		Rect at = new Rect();
		assertTrue(first.getGlobalVisibleRect(at) && at.height() == first.getHeight());
		dragToTheSearchRow(screen);
	}

	/**
	 * Finger drags of 100 px up from 5 px above the bottom of what the page under the video shows (at
	 * first all of it the record list) take the list to its end and then the page on, until the search
	 * row shows whole; a second passes after each lift, as the page flings even after the rest (its
	 * speed comes from the moves alone) and a fling not yet over takes the next touch.
	 */
	private static void dragToTheSearchRow(Activity screen) throws InterruptedException {
		ListView list = screen.findViewById(R.id.lv_sdvideo);
		TestApp.await("the record list", () -> list.getAdapter() != null && list.getAdapter().getCount() > 3);
		View page = (View) list.getParent().getParent().getParent();
		View search = screen.findViewById(R.id.iv_search);
		Rect shown = new Rect();
		for (int i = 0; i < 20 && !shownWhole(search); i++) {
			assertTrue(page.getGlobalVisibleRect(shown));
			float x = shown.exactCenterX(), y = shown.bottom - 5;
			long t = SystemClock.uptimeMillis();
			screen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
			for (int step = 1; step <= 10; step++) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
				screen.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y - 10 * step, 0));
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
			screen.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y - 100, 0));
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		}
		assertTrue("20 drags fell short", shownWhole(search));
		assertEquals(list.getCount() - 1, list.getLastVisiblePosition());
	}

	private static boolean shownWhole(View view) {
		Rect shown = new Rect();
		return view.getGlobalVisibleRect(shown) && shown.height() == view.getHeight();
	}

	@Test
	public void aRecordingDownloadsAndStays() throws Exception {
		SDPlayBackSetting screen = Robolectric.setupActivity(SDPlayBackSetting.class);
		ListView list = screen.findViewById(R.id.lv_sdvideo);
		TestApp.await("the record list", () -> list.getAdapter().getCount() > 0);
		list.getAdapter().getView(0, null, list).findViewById(R.id.iv_download).performClick();
		String done = screen.getString(R.string.download_success);
		TestApp.await("the download", () -> done.equals(ShadowToast.getTextOfLatestToast()));

		// past the screen's 30 s watch for a stalled download
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40));
		File[] files = new File(CameraUtils.getRecordDir(camera)).listFiles();
		assertEquals(1, files.length);
		assertTrue(files[0].getName().endsWith(".mp4") && files[0].length() > 0);
		assertEquals(done, ShadowToast.getTextOfLatestToast());
	}

	@Test
	@Config(qualifiers = "en-rUS") // the date label reads month first
	public void anNvrTimelineHoldsTheRecordingsOfTheDayItsLabelShows() throws Exception {
		StandInDevice.add(new StandInDevice(StandInDevice.TYPE_NVR, "STANDINNVR00000000004201", "00AA11BB2205", "NVR"));
		NVR nvr = new NVR();
		nvr.setUid("STANDINNVR00000000004201"); // "42" at 20: not a FosNVR, so its playback is a timeline
		nvr.setMacAddr("00AA11BB2205");
		nvr.setUserName("admin");
		nvr.setPassword("");
		ZendevoApplication.getInstance().putAttribute("global_current_nvr", nvr);
		NVRSettingActivity settings = Robolectric.setupActivity(NVRSettingActivity.class);
		settings.findViewById(R.id.ly_nvr_sd_playback).performClick();
		NVRSDPlayBackTimeLineActivity screen = Robolectric.buildActivity(NVRSDPlayBackTimeLineActivity.class,
				TestApp.awaitScreen(settings, NVRSDPlayBackTimeLineActivity.class)).setup().get();
		TestApp.await("the record list", () -> screen.findViewById(R.id.iv_loading_sdfile_nvr).getVisibility() == View.GONE);
		NVRPlayBackTimeLineView timeline = screen.findViewById(R.id.nvr_playback_timeline);
		// the first record plays, under the cursor, and is found under the label's day as a drag finds it
		assertNotNull(timeline.findRecordAt(timeline.getValue(), CalendarUtils.parseDate(screen.findViewById(R.id.tv_date_nvr))));
	}

	@Test
	public void theTimelineTabListsTheDaysRecordingsSearchedWhileItsCursorIsBetweenThem() throws Exception {
		// a camera whose product info asks for the SD card timeline: the merged screen's SD tab is the timeline
		ProductAllInfo product = new ProductAllInfo();
		product.isEnableSDCardTimeLine = 1;
		camera.setProductAllInfo(product);
		ZendevoApplication.getInstance().putAttribute("current_custom_date", CalendarUtils.getCurrentDate());
		ActivityController<PlaybackManageActivity> app = Robolectric.buildActivity(PlaybackManageActivity.class).setup();
		PlaybackManageActivity screen = app.get();
		TestApp.tap(screen, screen.findViewById(R.id.rb_title_multi_right));
		ListView list = screen.findViewById(R.id.lv_sdvideo);
		TestApp.await("the record list", () -> list.getCount() > 3);
		int records = list.getCount();
		// a record plays (the device has opened it and the bar has its length) until the user leaves the app
		SeekBar progress = screen.findViewById(R.id.sb_progress);
		TestApp.await("the record's playback", () -> progress.getMax() > 100);
		app.pause().resume();
		PlayBackTimeLineView line = screen.findViewById(R.id.playback_timeline);
		View page = (View) line.getParent().getParent();
		page.scrollTo(0, line.getBottom());
		int[] at = new int[2];
		line.getLocationInWindow(at);
		// back in it, a finger drags the whole day's ruler to half past three, between two records
		long midnight = ((SDPlaybackParam) list.getItemAtPosition(records - 1)).playbackRecordInfo.startTime;
		float x = at[0] + line.getWidth() * 0.75f, y = at[1] + line.getHeight() / 2f;
		float dx = (midnight + 3 * 3600 + 1800 - line.getValue()) * line.getWidth() / 86400f;
		long t = SystemClock.uptimeMillis();
		screen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x - dx / 2, y, 0));
		screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x - dx, y, 0));
		screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, x - dx, y, 0));
		assertEquals(midnight + 3 * 3600 + 1800, line.getValue());
		// and searches the day again: the list shows all its records, though none is under the cursor
		View search = screen.findViewById(R.id.iv_search);
		page.scrollTo(0, ((View) search.getParent()).getTop());
		TestApp.tap(screen, search);
		TestApp.await("the search", () -> search.isEnabled());
		assertEquals(midnight + 3 * 3600 + 1800, line.getValue());
		assertEquals(records, list.getCount());
		assertEquals(View.GONE, screen.findViewById(R.id.tv_no_sdcard).getVisibility());
	}
}
