package com.zendevo.zendevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zendevo.zendevo.common.userwidget.pulltorefresh.PullToRefreshListView;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.module.add.NewAddDeviceChoiceActivity;
import com.zendevo.zendevo.module.main.adapter.AllDeviceHorizenAdapter;
import com.zendevo.zendevo.module.login.LoginActivity;
import com.zendevo.zendevo.module.main.SmartFragment;
import com.zendevo.zendevo.request.AddBaseStationRequest;
import com.zendevo.zendevo.request.AddCameraRequest;
import com.zendevo.zendevo.request.AddGatewayRequest;
import com.zendevo.zendevo.request.DeleteCameraRequest;
import com.zendevo.zendevo.util.CameraUtils;
import com.espsmart2k.espsmart2k.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 8: the main screen: its add entry, the device tab, a pull on the device list picks up a device added on the server; the Smart and Mine tabs. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
	private String user;
	private MainActivity main;
	private PullToRefreshListView list;
	private Intent next;

	private static void addCamera(String name) throws InterruptedException {
		Camera camera = new Camera();
		camera.setMacAddr(String.format("%012X", System.nanoTime() & 0xFFFFFFFFFFFFL));
		camera.setIpcUid(name.toUpperCase() + "00000000000000000000");
		camera.setDeviceName(name);
		camera.setUsername("admin");
		camera.setPassword("");
		TestApp.send(new AddCameraRequest(camera, false));
	}

	private int listed() {
		ListView view = list.getRefreshableView();
		return view.getAdapter() instanceof HeaderViewListAdapter
				? ((HeaderViewListAdapter) view.getAdapter()).getWrappedAdapter().getCount() : -1;
	}

	private static void pull(PullToRefreshListView view) {
		long t = SystemClock.uptimeMillis();
		view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		view.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 10, 600, 0));
		view.onTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 10, 600, 0));
	}

	/** Opens the main screen that the login started, with these cameras on the account. */
	private void open(String... cameras) throws InterruptedException {
		for (String camera : cameras) {
			addCamera(camera);
		}
		main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		list = main.findViewById(R.id.lv_mycameras);
		TestApp.await("the device list", () -> listed() == cameras.length);
	}

	/** The add entry shows and opens the add choices. */
	private void assertAddOpens(int id) {
		View add = main.findViewById(id);
		assertTrue(add.isShown());
		add.performClick();
		assertEquals(NewAddDeviceChoiceActivity.class.getName(), TestApp.nextScreen(main));
	}

	@Before
	public void setUp() throws Exception {
		CameraUtils.logout(false);
		TestApp.cloud();
		user = "main" + System.nanoTime() + "@example.com";
		LoginActivity login = TestApp.logIn(user);
		next = shadowOf(login).getNextStartedActivity();
	}

	@Test
	public void anEmptyAndAFlatListOfferTheAddChoices() throws Exception {
		open();
		assertAddOpens(R.id.tv_camera_list_empty_add);
		addCamera("Porch");
		pull(list);
		TestApp.await("the camera", () -> listed() == 1);
		assertFalse(main.findViewById(R.id.tv_camera_list_empty_add).isShown());
		assertAddOpens(R.id.im_navigate_rightadd);
	}

	@Test
	public void theDeviceTabShowsOnlyItsList() throws Exception {
		open("Porch");
		TestApp.send(new AddGatewayRequest("00AA11BB4403", 1));
		pull(list);
		PullToRefreshListView all = main.findViewById(R.id.lv_mycameras_2);
		TestApp.await("device mode", () -> all.isShown());
		assertFalse(main.findViewById(R.id.tv_head_device).isShown());
		main.findViewById(R.id.img_navigate_switch).performClick();
		main.findViewById(R.id.tv_head_device).performClick();
		boolean[] changed = {false};
		list.getRefreshableView().getAdapter().registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				changed[0] = true;
			}
		});
		pull(all);
		TestApp.await("the camera list's next change", () -> changed[0]);
		assertFalse(list.isShown());
		assertTrue(all.getRefreshableView().isShown());
	}

	@Test
	public void pullPicksUpADeviceAddedOnTheServer() throws Exception {
		open("Porch");
		addCamera("Garden");
		pull(list);
		TestApp.await("the refreshed list", () -> listed() == 2 && !list.isRefreshing());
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
		assertEquals(2, adapter.getCount());
		for (int row = 0; row < adapter.getCount(); row++) {
			adapter.getView(row, null, all);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}
}
