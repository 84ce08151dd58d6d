/*
 * Robolectric tests of the main screen. Each test starts logged in as a new account and keeps the
 * intent that login started. open() adds cameras on the server, builds MainActivity from that
 * intent and waits until the list shows them; calling it again stands for the app's next start.
 * pull() sends a real drag through the window, so the pull-to-refresh gesture code runs as it does
 * for a finger. The tests cover the add entries, refreshing on the camera and device tabs, station
 * and gateway rows, a station's paired cameras fitting in view, the Smart and Mine tabs,
 * FaceLoadTask's callback and an update offer.
 */
package com.zendevo.zendevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.ivyio.sdk.StandInDevice;
import com.zendevo.zendevo.common.userwidget.ConfirmDialog;
import com.zendevo.zendevo.common.userwidget.pulltorefresh.PullToRefreshListView;
import com.zendevo.zendevo.entity.AppVersionInfo;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.module.add.NewAddDeviceChoiceActivity;
import com.zendevo.zendevo.module.main.adapter.AllDeviceHorizenAdapter;
import com.zendevo.zendevo.module.main.adapter.PairedItemAdapter;
import com.zendevo.zendevo.module.main.task.FaceLoadTask;
import com.zendevo.zendevo.module.main.task.TaskCallback;
import com.zendevo.zendevo.module.login.LoginActivity;
import com.zendevo.zendevo.module.main.SmartFragment;
import com.zendevo.zendevo.request.AddBaseStationRequest;
import com.zendevo.zendevo.request.AddGatewayRequest;
import com.zendevo.zendevo.request.DeleteCameraRequest;
import com.zendevo.zendevo.util.CameraUtils;
import com.espsmart2k.espsmart2k.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Objects;

/** Job 8: the main screen: its add entry, a finger pull on the camera and device tabs picks up devices added on the server, a station's two battery cameras; the Smart and Mine tabs; a card's face load hands its picture on. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
	/**
	 * Kept so the Mine tab's account name can be compared against it.
	 */
	private String user;
	private MainActivity main;
	private PullToRefreshListView list;
	/**
	 * The intent the login started; each open() builds a new MainActivity from it.
	 */
	private Intent next;

	/** A finger pulls down from the list's top, through the window as a touch comes. */
	private void pull(PullToRefreshListView view) {
		// Idles first so layout has run and getLocationInWindow returns the list's real position.
		shadowOf(Looper.getMainLooper()).idle();
		int[] at = new int[2];
		view.getLocationInWindow(at);
		long t = SystemClock.uptimeMillis();
		// Down, two moves and up, all sharing one timestamp. For a list at (0, 300), the down
		// lands at (10, 310), the moves at y 510 and 710, and the up at 710.
		for (int[] e : new int[][] {{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 200}, {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_UP, 400}}) {
			// Dispatched to the decor view, so the touch is routed through the parent views as it
			// would be on a device.
			main.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], at[0] + 10, at[1] + 10 + e[1], 0));
		}
	}

	/** Opens the main screen that the login started, with these cameras on the account. */
	private void open(String... cameras) throws InterruptedException {
		for (String camera : cameras) {
			// Cameras are added on the server before the activity exists, so its first load has to
			// list them.
			TestApp.addCamera(camera);
		}
		main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		list = main.findViewById(R.id.lv_mycameras);
		// Called with no cameras, it waits for an empty list.
		TestApp.await("the device list", () -> TestApp.listed(list) == cameras.length);
	}

	/** The add entry shows and opens the add choices. */
	private void assertAddOpens(int id) {
		View add = main.findViewById(id);
		// isShown requires the view and all its ancestors to be visible.
		assertTrue(add.isShown());
		add.performClick();
		assertEquals(NewAddDeviceChoiceActivity.class.getName(), TestApp.nextScreen(main));
	}

	@Before
	public void setUp() throws Exception {
		CameraUtils.logout(false);
		// A phone starts in touch mode, so no row is selected and the list stays at its top.
		InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
		TestApp.cloud();
		// A unique account per test keeps other tests' server-side devices off this list.
		user = "main" + System.nanoTime() + "@example.com";
		LoginActivity login = TestApp.logIn(user);
		next = shadowOf(login).getNextStartedActivity();
	}

	@Test
	public void anEmptyAndAFlatListOfferTheAddChoices() throws Exception {
		// An empty account shows the empty-list add entry; once a camera arrives through a pull,
		// that entry hides and the title-bar add entry must open the same choices.
		open();
		assertAddOpens(R.id.tv_camera_list_empty_add);
		TestApp.addCamera("Porch");
		pull(list);
		TestApp.await("the camera", () -> TestApp.listed(list) == 1);
		assertFalse(main.findViewById(R.id.tv_camera_list_empty_add).isShown());
		assertAddOpens(R.id.im_navigate_rightadd);
	}

	@Test
	public void aPullOnTheCameraTabAndTheDeviceTabPicksUpDevicesAddedOnTheServer() throws Exception {
		open("Porch");
		// A gateway on the account makes the next pull bring up the device list lv_mycameras_2,
		// and at that point tv_head_device is not shown.
		TestApp.send(new AddGatewayRequest("00AA11BB4403", 1));
		pull(list);
		PullToRefreshListView all = main.findViewById(R.id.lv_mycameras_2);
		TestApp.await("device mode", () -> all.isShown());
		assertFalse(main.findViewById(R.id.tv_head_device).isShown());
		// Switches back to the camera list, where the next pull must pick up the second camera.
		main.findViewById(R.id.img_navigate_switch).performClick();
		TestApp.addCamera("Garden");
		pull(list);
		// The !isRefreshing check makes the test wait for the refresh to finish, not just for the
		// rows to arrive.
		TestApp.await("the camera tab's refreshed list", () -> TestApp.listed(list) == 2 && !list.isRefreshing());
		// Moves to the device tab, whose own pull must pick up the second gateway.
		main.findViewById(R.id.tv_head_device).performClick();
		TestApp.send(new AddGatewayRequest("00AA11BB4404", 1));
		pull(all);
		// Counts the PairedItemAdapter's items, which are the device tab's rows.
		TestApp.await("the device tab's refreshed list", () -> ((PairedItemAdapter) ((HeaderViewListAdapter) all.getRefreshableView().getAdapter())
				.getWrappedAdapter()).items.size() == 2 && !all.isRefreshing());
		assertFalse(list.isShown());
		assertTrue(all.getRefreshableView().isShown());
	}

	@Test
	public void smartAndMineTabsOpen() throws Exception {
		open("Porch");
		main.findViewById(R.id.rb_bottom_bar_smart).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(main.getSupportFragmentManager().findFragmentByTag(SmartFragment.class.getName()).isVisible());
		main.findViewById(R.id.rb_bottom_bar_mine).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(user, ((TextView) main.findViewById(R.id.tv_account_name)).getText().toString());
	}

	@Test
	public void aGatewayAndAStationWithoutBatteryCamerasAreListed() throws Exception {
		open("Porch");
		// Deletes the only camera, so the rows come from the station and the gateway.
		TestApp.send(new DeleteCameraRequest(AppGlobals.cameraList.get(0)));
		BaseStation station = new BaseStation();
		station.setUid("STANDINBS0000000000000001");
		station.setMacAddr("00AA11BB4401");
		station.setDeviceName("Shed");
		TestApp.send(new AddBaseStationRequest(station));
		TestApp.send(new AddGatewayRequest("00AA11BB4402", 1));
		pull(list);
		ListView all = ((PullToRefreshListView) main.findViewById(R.id.lv_mycameras_2)).getRefreshableView();
		TestApp.await("the station and the gateway", () -> all.getAdapter() instanceof HeaderViewListAdapter
				&& ((HeaderViewListAdapter) all.getAdapter()).getWrappedAdapter() instanceof AllDeviceHorizenAdapter);
		AllDeviceHorizenAdapter adapter = (AllDeviceHorizenAdapter) ((HeaderViewListAdapter) all.getAdapter()).getWrappedAdapter();
		// Exactly two rows, one for the station and one for the gateway. Building each row's view
		// and idling runs the work those rows post, and the test passes if none of it throws.
		assertEquals(2, adapter.getCount());
		for (int row = 0; row < adapter.getCount(); row++) {
			adapter.getView(row, null, all);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	@Config(qualifiers = "h1000dp")
	public void bothBatteryCamerasOfAStationShowInTheList() throws Exception {
		open("Porch");
		StandInDevice device = new StandInDevice(StandInDevice.TYPE_STATION, "STANDINBS0000000000000007", "00AA11BB4407", "BaseStation");
		device.port = 8007;
		StandInDevice.add(device);
		BaseStation station = new BaseStation();
		station.setUid(device.uid);
		station.setMacAddr(device.mac);
		station.setDeviceName("Shed");
		station.setUser("admin");
		station.setPwd("");
		station.setChannelCount(4);
		TestApp.send(new AddBaseStationRequest(station));
		pull(list);
		TestApp.await("the station", () -> TestApp.listed(list) == 2);
		// Both cameras are paired after the station is already listed, so their rows must appear
		// through a later update.
		device.pair(new StandInDevice(StandInDevice.TYPE_IPC, "ZBPI7", "00AA11BB4408", "Garden"));
		device.pair(new StandInDevice(StandInDevice.TYPE_IPC, "ZBPI8", "00AA11BB4409", "Patio"));
		ArrayList<View> rows = new ArrayList<>();
		TestApp.await("both cameras' rows", () -> {
			// findViewsWithText appends to the list, so rows is cleared on every poll to avoid
			// counting matches from earlier polls.
			rows.clear();
			for (String name : new String[] {"Garden", "Patio"}) {
				main.getWindow().getDecorView().findViewsWithText(rows, name, View.FIND_VIEWS_WITH_TEXT);
			}
			return rows.size() == 2;
		});
		shadowOf(Looper.getMainLooper()).idle();
		Rect shown = new Rect();
		Rect at = new Rect();
		list.getGlobalVisibleRect(shown);
		for (View row : rows) {
			// Each row must have a non-zero visible width and lie wholly inside the list's visible
			// rectangle; the failure message names the row and the rectangle.
			assertTrue(row + " in " + shown, row.getGlobalVisibleRect(at) && at.width() > 0 && shown.contains(at));
		}
	}

	@Test
	public void aFinishedFaceLoadHandsItsPictureToTheCallback() throws Exception {
		Camera camera = new Camera();
		camera.setMacAddr("00AA11BB4410");
		// One-element arrays act as holders the anonymous callback can write, since captured
		// locals must be effectively final.
		Object[] result = new Object[1];
		boolean[] cancelled = new boolean[1];
		new FaceLoadTask(camera, null, null, new TaskCallback() {
			@Override
			public void onStart() {
			}

			@Override
			public void onResult(Object obj) {
				result[0] = obj;
			}

			@Override
			public void onCancel() {
				cancelled[0] = true;
			}
		}).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		TestApp.await("the face load's end", () -> result[0] != null || cancelled[0]);
		assertFalse(cancelled[0]);
		assertTrue(result[0] instanceof Bitmap);
	}

	@Test
	public void anUpdateListedAfterALeadingCommaIsOfferedOnTheNextStart() throws Exception {
		AppGlobals.latestVersionInfo = new AppVersionInfo();
		open();
		// The first start offers the gesture lock; once it is skipped, later starts check the version.
		ShadowDialog.getShownDialogs().stream().map(d -> d.<View>findViewById(R.id.btn_skip_gesture)).filter(Objects::nonNull).findFirst().get().performClick();
		// The old value is restored in finally, so later tests see the property as it was.
		String was = System.getProperty("zendevo.cloud.appVersion");
		// A version string that starts with a comma; the second open must still show the update
		// ConfirmDialog.
		System.setProperty("zendevo.cloud.appVersion", ",3");
		try {
			open();
			TestApp.await("the update offer", () -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ConfirmDialog && d.isShowing()));
		} finally {
			if (was == null) {
				System.clearProperty("zendevo.cloud.appVersion");
			} else {
				System.setProperty("zendevo.cloud.appVersion", was);
			}
		}
	}
}
