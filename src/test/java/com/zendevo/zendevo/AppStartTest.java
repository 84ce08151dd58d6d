/*
 * Robolectric tests of the start flow. TestApp.launch starts the launcher activity, the main
 * looper is advanced past the splash delay, and the activity it starts next is read. The first
 * test launches twice on the same state and expects the guide, then the login screen. The second
 * test registers an account on the test cloud and marks the guide as seen. It then logs in through
 * the real login views, adds a camera on the server, and checks that the main screen lists it.
 */
package com.zendevo.zendevo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.zendevo.zendevo.common.userwidget.CommonEditText;
import com.zendevo.zendevo.common.userwidget.pulltorefresh.PullToRefreshListView;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.g.dialog.AppPrefs;
import com.zendevo.zendevo.module.login.LoginActivity;
import com.zendevo.zendevo.request.AddCameraRequest;
import com.zendevo.zendevo.request.UserRegRequest;
import com.espsmart2k.espsmart2k.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

/** Job 1 and 3: the start, from the manifest's launcher to the guide, the login and the main screen. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@Before
	public void setUp() {
		TestApp.cloud();
	}

	private String screenAfterSplash() throws Exception {
		Activity load = TestApp.launch();
		// Advancing 3 s runs the splash screen's delayed start of the next screen.
		shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
		return TestApp.nextScreen(load);
	}

	@Test
	public void firstRunShowsTheGuideOnce() throws Exception {
		assertEquals(GuideActivity.class.getName(), screenAfterSplash());
		// On the second launch within the same test, the screen is login, so the guide appears
		// only on the first run.
		assertEquals(LoginActivity.class.getName(), screenAfterSplash());
	}

	@Test
	public void loginOpensMainWithTheDeviceList() throws Exception {
		// With "lastversion" set to 3, the launch goes to the login screen, which the following
		// lines build from the started intent.
		new AppPrefs(RuntimeEnvironment.getApplication()).setPrefInt("lastversion", 3);
		// Registers the account on the server first, so the login below has credentials to match.
		TestApp.send(new UserRegRequest("start@example.com", "Secret123", "US", "", "", false, "com", false));

		Activity load = TestApp.launch();
		shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(load).getNextStartedActivity()).setup().get();
		((CommonEditText) login.findViewById(R.id.ei_username)).editText.setText("start@example.com");
		((CommonEditText) login.findViewById(R.id.pi_pwd)).editText.setText("Secret123");
		((Button) login.findViewById(R.id.btn_login)).performClick();
		// Login completes asynchronously, so await polls until Account reports a logged-in state.
		TestApp.await("login", () -> Account.getInstance().getIsLogin());
		Intent next = shadowOf(login).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

		Camera camera = new Camera();
		camera.setMacAddr("00A0B0C0D0E1");
		camera.setIpcUid("PORCH0000000000000000000");
		camera.setDeviceName("Porch");
		camera.setUsername("admin");
		camera.setPassword("");
		// The camera is added on the server after login but before MainActivity is built, so the
		// main screen's first load must include it.
		TestApp.send(new AddCameraRequest(camera, false));

		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		ListView list = ((PullToRefreshListView) main.findViewById(R.id.lv_mycameras)).getRefreshableView();
		// The pull-to-refresh header wraps the list's adapter in a HeaderViewListAdapter, so rows
		// are counted on the wrapped adapter, which excludes the header.
		TestApp.await("the device list", () -> list.getAdapter() instanceof HeaderViewListAdapter
				&& ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 1);
		assertEquals("Porch", AppGlobals.cameraList.get(0).getDeviceName());
	}
}
