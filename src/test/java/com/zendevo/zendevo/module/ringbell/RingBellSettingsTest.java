/*
 * Drives two ring bell screens under Robolectric against the cloud stub and checks what each
 * leaves behind. Each test registers and logs in an account, announces the bell to the cloud stub
 * and queries it, in that order, before any screen opens. The screens read the bell from the
 * application attribute "extra_ringbell_entity", so an entity is put there before each screen is
 * built. The first test checks the saved value through a second screen; the second test checks it
 * through the entity object itself.
 */
package com.zendevo.zendevo.module.ringbell;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.cloudstub.CloudStub;
import com.zendevo.zendevo.AppLaunchState;
import com.zendevo.zendevo.TestApp;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.common.userwidget.CommonEditText;
import com.zendevo.zendevo.entity.EFosCloudZone;
import com.zendevo.zendevo.entity.Ringbell;
import com.zendevo.zendevo.request.LoginFosCloudRequest;
import com.zendevo.zendevo.request.QueryAddIotDeviceInfoRequest;
import com.zendevo.zendevo.request.UserRegRequest;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 28: a ring bell setting (ring duration) changed on its screen is kept by the cloud and shown on the ring bell's settings. */
@RunWith(RobolectricTestRunner.class)
public class RingBellSettingsTest {

	/**
	 * Stores a new bell holding only its ivid under the attribute the screens read, and returns
	 * it. Each call replaces the earlier object, so a screen opened after it starts with no field
	 * left over from an earlier screen.
	 */
	private static Ringbell ringbell() {
		Ringbell ringbell = new Ringbell();
		ringbell.setIvid("RINGBELL0001");
		ZendevoApplication.getInstance().putAttribute("extra_ringbell_entity", ringbell);
		return ringbell;
	}

	@Test
	public void ringDurationIsKeptByTheCloudAndShownAgain() throws Exception {
		AppLaunchState.getInstance().setLaunchState(1);
		TestApp.cloud();
		TestApp.send(new UserRegRequest("bell@example.com", "Secret123", "US", "", "", false, "com", false));
		TestApp.send(new LoginFosCloudRequest(RuntimeEnvironment.getApplication(), "bell@example.com", "Secret123", EFosCloudZone.COM));
		CloudStub.announceIotDevice("RINGBELL0001", "bell@example.com", "bell", "00AA11BB2205", new JSONObject());
		TestApp.send(new QueryAddIotDeviceInfoRequest("RINGBELL0001"));

		ringbell();
		RingBellDurationActivity screen = Robolectric.setupActivity(RingBellDurationActivity.class);
		ListView durations = screen.findViewById(R.id.listview);
		// Position 4 of the duration list is the choice that the later checks expect back as 7
		// seconds, shown as "7s".
		durations.performItemClick(null, 4, 4);
		TestApp.await("the set", screen::isFinishing);

		// A fresh entity goes in before the settings screen, so the 7 can only come from the
		// cloud's answer and not from the set. The wait reads this object, so it passes once the
		// screen writes that answer into it.
		Ringbell fresh = ringbell();
		ZendevoRingBellActivity settings = Robolectric.setupActivity(ZendevoRingBellActivity.class);
		TestApp.await("the get", () -> fresh.getRing_setting_time() == 7);
		assertEquals("7s", ((TextView) settings.findViewById(R.id.tv_ringtone_duration)).getText().toString());
	}

	@Test
	public void aNewDeviceAccountKeepsTheRingBellsName() throws Exception {
		AppLaunchState.getInstance().setLaunchState(1);
		TestApp.cloud();
		TestApp.send(new UserRegRequest("bellaccount@example.com", "Secret123", "US", "", "", false, "com", false));
		TestApp.send(new LoginFosCloudRequest(RuntimeEnvironment.getApplication(), "bellaccount@example.com", "Secret123", EFosCloudZone.COM));
		CloudStub.announceIotDevice("RINGBELL0002", "bellaccount@example.com", "bell", "00AA11BB2206", new JSONObject());
		TestApp.send(new QueryAddIotDeviceInfoRequest("RINGBELL0002"));

		Ringbell ringbell = new Ringbell();
		ringbell.setIvid("RINGBELL0002");
		ringbell.setDeviceName("Front door");
		ringbell.setResetStatus(true);
		ZendevoApplication.getInstance().putAttribute("extra_ringbell_entity", ringbell);
		RingBellModifyAccountActivity screen = Robolectric.setupActivity(RingBellModifyAccountActivity.class);
		((CommonEditText) screen.findViewById(R.id.et_username)).editText.setText("owner");
		((CommonEditText) screen.findViewById(R.id.et_password1)).editText.setText("abc123");
		((CommonEditText) screen.findViewById(R.id.et_password2)).editText.setText("abc123");
		screen.findViewById(R.id.btn_modify_save).performClick();
		TestApp.await("the set", screen::isFinishing);

		// These checks read the same object that was put in as the attribute. So the save writes
		// the new account into it in place, while the name given before the save stays.
		assertEquals("Front door", ringbell.getDeviceName());
		assertEquals("owner", ringbell.getUserName());
		assertEquals("abc123", ringbell.getPassword());
	}
}
