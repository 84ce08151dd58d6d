package com.zendevo.zendevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zendevo.zendevo.common.userwidget.CommonEditText;
import com.zendevo.zendevo.common.userwidget.pulltorefresh.PullToRefreshListView;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.module.main.adapter.AllDeviceHorizenAdapter;
import com.zendevo.zendevo.module.login.LoginActivity;
import com.zendevo.zendevo.module.main.SmartFragment;
import com.zendevo.zendevo.request.AddBaseStationRequest;
import com.zendevo.zendevo.request.AddCameraRequest;
import com.zendevo.zendevo.request.AddGatewayRequest;
import com.zendevo.zendevo.request.DeleteCameraRequest;
import com.zendevo.zendevo.request.UserRegRequest;
import com.zendevo.zendevo.util.CameraUtils;
import com.espsmart2k.espsmart2k.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 8: the main screen: a pull on the device list picks up a device added on the server; the Smart and Mine tabs. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
	private String user;
	private MainActivity main;
	private PullToRefreshListView list;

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

	@Before
	public void setUp() throws Exception {
		CameraUtils.logout(false);
		TestApp.cloud();
		user = "main" + System.nanoTime() + "@example.com";
		TestApp.send(new UserRegRequest(user, "Secret123", "US", "", "", false, "", false));
		AppLaunchState.getInstance().setLaunchState(1);
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((CommonEditText) login.findViewById(R.id.ei_username)).editText.setText(user);
		((CommonEditText) login.findViewById(R.id.pi_pwd)).editText.setText("Secret123");
		((Button) login.findViewById(R.id.btn_login)).performClick();
		TestApp.await("login", () -> Account.getInstance().getIsLogin());
		addCamera("Porch");
		main = Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
		list = main.findViewById(R.id.lv_mycameras);
		TestApp.await("the device list", () -> listed() == 1);
	}

	@Test
	public void pullPicksUpADeviceAddedOnTheServer() throws Exception {
		addCamera("Garden");
		long t = SystemClock.uptimeMillis();
		list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		list.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 10, 600, 0));
		list.onTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 10, 600, 0));
		TestApp.await("the refreshed list", () -> listed() == 2 && !list.isRefreshing());
	}

	@Test
	public void smartAndMineTabsOpen() throws Exception {
		main.findViewById(R.id.rb_bottom_bar_smart).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(main.getSupportFragmentManager().findFragmentByTag(SmartFragment.class.getName()).isVisible());
		main.findViewById(R.id.rb_bottom_bar_mine).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(user, ((TextView) main.findViewById(R.id.tv_account_name)).getText().toString());
	}

	@Test
	public void aGatewayAndAStationWithoutBatteryCamerasAreListed() throws Exception {
		TestApp.send(new DeleteCameraRequest(AppGlobals.cameraList.get(0)));
		BaseStation station = new BaseStation();
		station.setUid("STANDINBS0000000000000001");
		station.setMacAddr("00AA11BB4401");
		station.setDeviceName("Shed");
		TestApp.send(new AddBaseStationRequest(station));
		TestApp.send(new AddGatewayRequest("00AA11BB4402", 1));
		long t = SystemClock.uptimeMillis();
		list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		list.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 10, 600, 0));
		list.onTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 10, 600, 0));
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
