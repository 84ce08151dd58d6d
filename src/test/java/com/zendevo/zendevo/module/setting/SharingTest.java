/*
 * Tests camera sharing through the cloud set up by TestApp.cloud. In one test an owner shares a
 * camera, picks a period on ShareCameraActivity's day wheel, and checks the left days the cloud
 * reports. In the other an owner invites a family member, shares through
 * ShareWithFamilyDetailActivity with a 7-day period and chosen permissions, checks the cloud's
 * share info, and reopens the screen to see the share restored. The requests are sent in order:
 * registration before login, login before adding the camera, and adding before sharing.
 */
package com.zendevo.zendevo.module.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppLaunchState;
import com.zendevo.zendevo.TestApp;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CameraShareInfo;
import com.zendevo.zendevo.entity.EFosCloudZone;
import com.zendevo.zendevo.entity.Member;
import com.zendevo.zendevo.request.AddCameraRequest;
import com.zendevo.zendevo.request.GetCameraShareInfoRequest;
import com.zendevo.zendevo.request.InviteShareUserRequest;
import com.zendevo.zendevo.request.LoginFosCloudRequest;
import com.zendevo.zendevo.request.QueryFamilyMemberRequest;
import com.zendevo.zendevo.request.ShareDeviceRequest;
import com.zendevo.zendevo.request.UserRegRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.TimeUnit;

/** Job 29: a camera shared with a family member for a period and with permissions, and the share shown again. */
@RunWith(RobolectricTestRunner.class)
public class SharingTest {

	/**
	 * Both screens of the family test are opened with the same extras. Its mac matches the camera
	 * that test adds, not the one in the other test.
	 */
	private ShareWithFamilyDetailActivity detail(Member member) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareWithFamilyDetailActivity.class)
				.putExtra("share_camera_mac", "00A0B0C0D0A1").putExtra("share_member", member);
		return Robolectric.buildActivity(ShareWithFamilyDetailActivity.class, intent).setup().get();
	}

	/** A finger presses the view's centre in its own window (a popup's too), moves dy slowly, and lifts. */
	private static void drag(View view, float dy) {
		// getLocationInWindow gives coordinates within the view's own window, and the events go to
		// that window's root view. So a view in a popup gets them in its own frame rather than the
		// activity's.
		int[] at = new int[2];
		view.getLocationInWindow(at);
		float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// The move comes 500 ms after the press and the lift 1000 ms after it. The idle of one
		// second then lets any scroll finish before the next step reads state. With dy of 0 it is
		// a press and a lift on one spot.
		view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, x, y + dy, 0));
		view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x, y + dy, 0));
		shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
	}

	@Test
	public void theCameraIsSharedForTheDaysChosenOnTheWheel() throws Exception {
		TestApp.cloud();
		AppLaunchState.getInstance().setLaunchState(1);
		// The user is registered and then logged in with the same credentials, so the camera and
		// share below belong to this account.
		TestApp.send(new UserRegRequest("lender@example.com", "Secret123", "US", "", "", false, "com", false));
		TestApp.send(new LoginFosCloudRequest(RuntimeEnvironment.getApplication(), "lender@example.com", "Secret123", EFosCloudZone.COM));
		Camera camera = new Camera();
		camera.setMacAddr("00A0B0C0D0A2");
		camera.setIpcUid("PORCH0000000000000000000");
		camera.setDeviceName("Porch");
		camera.setUsername("admin");
		camera.setPassword("");
		TestApp.send(new AddCameraRequest(camera, false));
		// The camera is shared before the screen opens, and the wait below is for the share-code
		// row to show.
		TestApp.send(new ShareDeviceRequest("123456", "00A0B0C0D0A2"));

		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareCameraActivity.class).putExtra("share_camera_mac", "00A0B0C0D0A2");
		ShareCameraActivity screen = Robolectric.buildActivity(ShareCameraActivity.class, intent).setup().get();
		View days = screen.findViewById(R.id.rl_select_share_days);
		TextView shown = screen.findViewById(R.id.tv_share_days);
		TestApp.await("the share code", days::isShown);
		// The text is saved so the wait below can detect the new period, whatever format it shows.
		String before = shown.getText().toString();
		TestApp.tap(screen, days);
		View wheel = screen.daysView.findViewById(R.id.wv_share_days);
		// With a wheel 500 px tall, each of its five rows is 100 px, so the drag is -220 px.
		drag(wheel, -wheel.getHeight() * 2.2f / 5); // two of its five rows up: 3, 7, 30
		// The OK button lives in the popup's window, so a drag with dy of 0 presses it there.
		drag(screen.daysView.findViewById(R.id.btn_share_day_ok), 0);

		TestApp.await("the new period", () -> !shown.getText().toString().equals(before));
		assertEquals(30, ((CameraShareInfo) TestApp.send(new GetCameraShareInfoRequest("00A0B0C0D0A2"))).getLeftDays());
	}

	@SuppressWarnings("unchecked")
	@Test
	public void aFamilyMemberGetsTheCameraForTheChosenPeriod() throws Exception {
		TestApp.cloud();
		AppLaunchState.getInstance().setLaunchState(1);
		TestApp.send(new UserRegRequest("kin@example.com", "Secret123", "US", "", "", false, "com", false));
		// Both users are registered before the owner logs in, so the invite, query and share are
		// all sent as the owner.
		TestApp.send(new UserRegRequest("owner@example.com", "Secret123", "US", "", "", false, "com", false));
		TestApp.send(new LoginFosCloudRequest(RuntimeEnvironment.getApplication(), "owner@example.com", "Secret123", EFosCloudZone.COM));
		Camera camera = new Camera();
		camera.setMacAddr("00A0B0C0D0A1");
		camera.setIpcUid("HALL00000000000000000000");
		camera.setDeviceName("Hall");
		camera.setUsername("admin");
		camera.setPassword("");
		TestApp.send(new AddCameraRequest(camera, false));
		TestApp.send(new InviteShareUserRequest("Kin", "kin@example.com"));
		// Only one member was invited, so the first member the query returns is Kin.
		Member kin = ((List<Member>) TestApp.send(new QueryFamilyMemberRequest("2"))).get(0);

		ShareWithFamilyDetailActivity screen = detail(kin);
		((RadioGroup) screen.findViewById(R.id.rg_share_detail_period)).check(R.id.rb_share_period_7);
		((ToggleButton) screen.findViewById(R.id.tb_alarm_messages)).setChecked(true);
		((ToggleButton) screen.findViewById(R.id.tb_control_device)).setChecked(false);
		screen.findViewById(R.id.btn_share_family_detail_share).performClick();
		TestApp.await("the share", screen::isFinishing);
		// The screen set result code 1001 before finishing.
		assertEquals(1001, shadowOf(screen).getResultCode());

		// The cloud's share info for the camera lists Kin as its first member, with the period
		// chosen on the screen.
		Member shared = ((CameraShareInfo) TestApp.send(new GetCameraShareInfoRequest("00A0B0C0D0A1"))).getMembers().get(0);
		assertEquals(kin.getUserId(), shared.getUserId());
		assertEquals(7, shared.getDays());
		assertTrue(shared.isFamilyMember());

		// The screen is reopened with the same member, and the wait covers the shared state it
		// loads.
		ShareWithFamilyDetailActivity again = detail(kin);
		RadioGroup period = again.findViewById(R.id.rg_share_detail_period);
		ToggleButton alarms = again.findViewById(R.id.tb_alarm_messages);
		TestApp.await("the shared state", () -> period.getCheckedRadioButtonId() == R.id.rb_share_period_7 && alarms.isChecked());
		// Device control was turned off before sharing, so it must come back off.
		assertFalse(((ToggleButton) again.findViewById(R.id.tb_control_device)).isChecked());
	}
}
