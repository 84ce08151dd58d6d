/*
 * Checks the live views of a camera still on its factory account, against StandInDevice. setUp
 * launches the app, lets its start-up settle, then makes a single camera with user admin and an
 * empty password. That camera is both the only entry of cameraList and the current camera. The
 * tests then change the account from the account screen, or check the confirm screen's popup, or
 * play the camera in the multi view, reading the change back from the camera and from the device.
 */
package com.zendevo.zendevo.module.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.espsmart2k.espsmart2k.R;
import com.ivyio.sdk.StandInDevice;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.TestApp;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.common.userwidget.CommonEditText;
import com.zendevo.zendevo.common.userwidget.liveframe.VideoSurfaceView;
import com.zendevo.zendevo.entity.Camera;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

/**
 * Job 16: a camera still on its factory account sends the live view to the account change, which
 * the camera keeps; the multi view plays it with the new account.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveModifyAccountTest {
	/**
	 * Shared by setUp and the tests, which poll its username to see the new account applied.
	 */
	private Camera camera;

	@Before
	public void setUp() throws Exception {
		TestApp.cloud();
		TestApp.launch();
		// The start's LAN discovery polls for 3 s of real time, logs a listed camera in again, and
		// each SystemClock.sleep in it moves the test's clock on past the screens' timers.
		TestApp.settle();
		StandInDevice.reset();
		camera = new Camera();
		camera.setIpcUid("STANDINIPC000000000000001");
		camera.setMacAddr("00AA11BB2201");
		camera.setDeviceName("Hall");
		camera.setUsername("admin");
		camera.setPassword("");
		// Clearing the list first leaves this camera as the only one the live screens can find.
		AppGlobals.cameraList.clear();
		AppGlobals.cameraList.add(camera);
		ZendevoApplication.getInstance().putAttribute("global_current_camera", camera);
	}

	@Test
	public void factoryAccountIsChangedFromTheLiveView() throws Exception {
		LiveVideoActivity live = Robolectric.setupActivity(LiveVideoActivity.class);
		// The live view starts the account screen on its own; nextScreen is polled because the
		// login result arrives later.
		TestApp.await("the account screen", () -> LiveModifyAccountActivity.class.getName().equals(TestApp.nextScreen(live)));

		LiveModifyAccountActivity modify = Robolectric.setupActivity(LiveModifyAccountActivity.class);
		((CommonEditText) modify.findViewById(R.id.et_username)).editText.setText("owner");
		((CommonEditText) modify.findViewById(R.id.et_password1)).editText.setText("Secret123");
		((CommonEditText) modify.findViewById(R.id.et_password2)).editText.setText("Secret123");
		modify.findViewById(R.id.btn_modify_save).performClick();
		StandInDevice device = StandInDevice.all().get(0);
		// The camera's username changing is awaited first; only then are the device's stored user
		// and password checked.
		TestApp.await("the device's new account", () -> "owner".equals(camera.getUsername()));
		assertEquals("owner", device.user);
		assertEquals("Secret123", device.password);
	}

	@Test
	public void aWrongDevicePasswordIsToldOnTheConfirmScreen() throws Exception {
		StandInDevice device = StandInDevice.all().get(0);
		// The device now expects a password while the camera still sends an empty one, so the live
		// view goes to the confirm screen.
		device.password = "Secret123";
		LiveVideoActivity live = Robolectric.setupActivity(LiveVideoActivity.class);
		Intent next = TestApp.awaitScreen(live, LiveAccountConfirmActivity.class);
		LiveAccountConfirmActivity confirm = Robolectric.buildActivity(LiveAccountConfirmActivity.class, next).setup().get();
		// Runs the main looper's tasks due within one second, after which the popup is expected to
		// be up.
		shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup != null && popup.isShowing());
		assertEquals(confirm.getString(R.string.user_pwd_is_error),
				((TextView) popup.getContentView().findViewById(R.id.tv_popup_message)).getText().toString());
	}

	@Test
	public void theMultiViewPlaysACameraAfterItsAccountChange() throws Exception {
		// The camera is logged in (0) before its account is changed.
		assertEquals(0, camera.login());
		LiveModifyAccountActivity modify = Robolectric.setupActivity(LiveModifyAccountActivity.class);
		((CommonEditText) modify.findViewById(R.id.et_username)).editText.setText("keeper");
		((CommonEditText) modify.findViewById(R.id.et_password1)).editText.setText("Keeper123");
		((CommonEditText) modify.findViewById(R.id.et_password2)).editText.setText("Keeper123");
		modify.findViewById(R.id.btn_modify_save).performClick();
		TestApp.await("the new account", () -> "keeper".equals(camera.getUsername()));

		MultiDeviceLiveVideoActivity multi = Robolectric.setupActivity(MultiDeviceLiveVideoActivity.class);
		VideoSurfaceView view = multi.findViewById(R.id.multi_live_surface_view);
		// A captured bitmap means a frame was drawn with the new account.
		TestApp.await("a video frame", () -> view.captureBitmap(false) != null);
	}
}
