package com.zendevo.zendevo.module.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.RadioGroup;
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
import com.zendevo.zendevo.request.UserRegRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Job 29: a camera shared with a family member for a period and with permissions, and the share shown again. */
@RunWith(RobolectricTestRunner.class)
public class SharingTest {

	private ShareWithFamilyDetailActivity detail(Member member) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareWithFamilyDetailActivity.class)
				.putExtra("share_camera_mac", "00A0B0C0D0A1").putExtra("share_member", member);
		return Robolectric.buildActivity(ShareWithFamilyDetailActivity.class, intent).setup().get();
	}

	@SuppressWarnings("unchecked")
	@Test
	public void aFamilyMemberGetsTheCameraForTheChosenPeriod() throws Exception {
		TestApp.cloud();
		AppLaunchState.getInstance().setLaunchState(1);
		TestApp.send(new UserRegRequest("kin@example.com", "Secret123", "US", "", "", false, "com", false));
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
		Member kin = ((List<Member>) TestApp.send(new QueryFamilyMemberRequest("2"))).get(0);

		ShareWithFamilyDetailActivity screen = detail(kin);
		((RadioGroup) screen.findViewById(R.id.rg_share_detail_period)).check(R.id.rb_share_period_7);
		((ToggleButton) screen.findViewById(R.id.tb_alarm_messages)).setChecked(true);
		((ToggleButton) screen.findViewById(R.id.tb_control_device)).setChecked(false);
		screen.findViewById(R.id.btn_share_family_detail_share).performClick();
		TestApp.await("the share", screen::isFinishing);
		assertEquals(1001, shadowOf(screen).getResultCode());

		Member shared = ((CameraShareInfo) TestApp.send(new GetCameraShareInfoRequest("00A0B0C0D0A1"))).getMembers().get(0);
		assertEquals(kin.getUserId(), shared.getUserId());
		assertEquals(7, shared.getDays());
		assertTrue(shared.isFamilyMember());

		ShareWithFamilyDetailActivity again = detail(kin);
		RadioGroup period = again.findViewById(R.id.rg_share_detail_period);
		ToggleButton alarms = again.findViewById(R.id.tb_alarm_messages);
		TestApp.await("the shared state", () -> period.getCheckedRadioButtonId() == R.id.rb_share_period_7 && alarms.isChecked());
		assertFalse(((ToggleButton) again.findViewById(R.id.tb_control_device)).isChecked());
	}
}
