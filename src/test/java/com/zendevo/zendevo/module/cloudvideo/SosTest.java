/*
 * Robolectric tests that log a new user in to the stubbed cloud and drive two cloud screens. The
 * first adds an SOS contact through the add dialog, waits for the list to show it, then reads it
 * back with a query request to check what the cloud kept. The second adds a camera, activates its
 * free cloud plan and seeds a recording in the stub. It then opens the cloud video screen, checks
 * the listed start time, taps the entry and downloads what the player was pointed at to compare
 * its bytes with the seeded ones.
 */
package com.zendevo.zendevo.module.cloudvideo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.cloudstub.CloudStub;
import com.zendevo.zendevo.AppLaunchState;
import com.zendevo.zendevo.TestApp;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CurrentCloudServcer;
import com.zendevo.zendevo.entity.CustomDateCalendar;
import com.zendevo.zendevo.entity.EFosCloudZone;
import com.zendevo.zendevo.entity.FosVideo;
import com.zendevo.zendevo.entity.SosInfo;
import com.zendevo.zendevo.module.cloudvideo.userwidget.FosCloudVideoView;
import com.zendevo.zendevo.request.ActiveFreePermission;
import com.zendevo.zendevo.request.AddCameraRequest;
import com.zendevo.zendevo.request.GetCurrentCloudServerRequest;
import com.zendevo.zendevo.request.LoginFosCloudRequest;
import com.zendevo.zendevo.request.QuerySosRequest;
import com.zendevo.zendevo.request.UserRegRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.Calendar;

/**
 * Job 18: the SOS contacts of the cloud recordings section, added on their screen and kept by the cloud; a camera's
 * cloud recording listed on the cloud video screen and played from the cloud.
 */
@RunWith(RobolectricTestRunner.class)
public class SosTest {

	/**
	 * Starts the cloud stub, sets the launch state, then registers the given address and logs it
	 * in with the same password, so the login runs against the account just created.
	 */
	static void login(String user) throws Exception {
		TestApp.cloud();
		AppLaunchState.getInstance().setLaunchState(1);
		TestApp.send(new UserRegRequest(user, "Secret123", "US", "", "", false, "com", false));
		TestApp.send(new LoginFosCloudRequest(RuntimeEnvironment.getApplication(), user, "Secret123", EFosCloudZone.COM));
	}

	@Test
	public void aContactAddedOnTheScreenIsListedAndKept() throws Exception {
		login("sos@example.com");
		SosActivity screen = Robolectric.setupActivity(SosActivity.class);
		RecyclerView list = screen.findViewById(R.id.rcl_list_contacter);
		screen.findViewById(R.id.btn_navigate_add_contacter).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.et_sos_add_name)).setText("Mum");
		((EditText) dialog.findViewById(R.id.et_sos_add_num)).setText("5550100");
		dialog.findViewById(R.id.tv_sos_add_confirm).performClick();
		// The add shows up in the list asynchronously, so the test polls until the adapter exists
		// and holds exactly one row before it queries the cloud.
		TestApp.await("the list", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);

		// The query goes straight to the cloud, so these assertions check what was kept there, not
		// just what the screen shows.
		SosInfo kept = ((SosInfo[]) TestApp.send(new QuerySosRequest()))[0];
		assertEquals("Mum", kept.getName());
		assertEquals("5550100", kept.getNumber());
	}

	@Test
	public void aCloudRecordingIsListedAndPlayed() throws Exception {
		login("cloudvideo@example.com");
		Camera camera = new Camera();
		camera.setMacAddr("00A0B0C0D0E1");
		camera.setIpcUid("CLOUD0000000000000000000");
		camera.setDeviceName("Yard");
		TestApp.send(new AddCameraRequest(camera, false));
		// The activation code comes from the current-server request for the same MAC and is passed
		// to ActiveFreePermission together with the camera.
		String code = ((CurrentCloudServcer) TestApp.send(new GetCurrentCloudServerRequest("00A0B0C0D0E1"))).getActivityCode();
		TestApp.send(new ActiveFreePermission(camera, code));
		// The start is 00:01 of the current day, with the current seconds and milliseconds kept,
		// divided by 1000 to get seconds, the unit getStartTime is compared in below; a 30-second
		// clip from there stays within the same day.
		Calendar today = Calendar.getInstance();
		today.set(Calendar.HOUR_OF_DAY, 0);
		today.set(Calendar.MINUTE, 1);
		long start = today.getTimeInMillis() / 1000;
		// These exact bytes are compared with the played stream at the end.
		byte[] video = {0x47, 0x40, 0x00, 0x10};
		CloudStub.addCloudRecording("00A0B0C0D0E1", start, start + 30, 1, video);

		// The camera and date are put into the application attributes before setupActivity, so
		// they are in place when the screen is created.
		ZendevoApplication.getInstance().putAttribute("global_current_camera", camera);
		ZendevoApplication.getInstance().putAttribute("current_custom_date", new CustomDateCalendar());
		CloudVideoPlayActivity screen = Robolectric.setupActivity(CloudVideoPlayActivity.class);
		ListView list = screen.findViewById(R.id.lv_cloud_video_list);
		TestApp.await("the recording", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		assertEquals(start, ((FosVideo) list.getAdapter().getItem(0)).getStartTime());

		// The private uri field is made readable by reflection; the test takes a non-null value as
		// the sign that playback was requested.
		Field uri = FosCloudVideoView.class.getDeclaredField("uri");
		uri.setAccessible(true);
		FosCloudVideoView player = screen.findViewById(R.id.videoView);
		// With a null view and id 0, this clicks position 0, the single listed recording.
		list.performItemClick(null, 0, 0);
		TestApp.await("the video", () -> {
			try {
				// Field.get throws the checked IllegalAccessException, which the lambda cannot
				// declare, so it is rethrown unchecked.
				return uri.get(player) != null;
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		});
		// Opening the uri as a URL fetches what the player would stream, and every byte must match
		// the seeded recording.
		try (InputStream played = new URL(uri.get(player).toString()).openStream()) {
			assertArrayEquals(video, played.readAllBytes());
		}
	}
}
