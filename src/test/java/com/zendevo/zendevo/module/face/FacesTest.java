/*
 * Drives the face screens under Robolectric against CloudStub: each test registers or logs in a
 * user, may upload labelled faces with uploadFace, then builds each screen from the intent the
 * previous one started and waits on its views or on the local database. A second test checks that
 * free human detection is not activated, for two kinds of camera, when the licence is refused.
 * strangersAlarm leaves the alarm it opened in the alarm field, so the two stranger tests must
 * call it before reading that field. Afterwards they check where the alarm's face record is filed,
 * first by the "0" id and then by a known face's base id.
 */
package com.zendevo.zendevo.module.face;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.android.volley.toolbox.Volley;
import com.ellara.sdk.ipc.EllaRaJNI;
import com.ellara.sdk.ipc.ProductAllInfo;
import com.espsmart2k.espsmart2k.R;
import com.ivyio.sdk.StandInDevice;
import com.zendevo.cloudstub.CloudStub;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.AppLaunchState;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.TestApp;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.constant.IntentKeys;
import com.zendevo.zendevo.database.DatabaseQueries;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.BaseFaceInfo;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.EFosCloudZone;
import com.zendevo.zendevo.entity.FaceDetectMessage;
import com.zendevo.zendevo.entity.MessageAlarm;
import com.zendevo.zendevo.module.login.LoginActivity;
import com.zendevo.zendevo.module.message.MessagePicDetailActivity;
import com.zendevo.zendevo.module.setting.alert.HumanDetectIntroduceActivity;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.FaceUploadRequest;
import com.zendevo.zendevo.request.AddCameraRequest;
import com.zendevo.zendevo.request.LoginFosCloudRequest;
import com.zendevo.zendevo.request.UserRegRequest;
import com.zendevo.zendevo.util.CameraUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Job 30: a face marked as a family member in the cloud is shown on the face screen, before the Add tile; a stranger's
 * face alarm shows the face cropped from its picture, opens the mark screen and is listed among the strangers; marked
 * as a known face and moved back to the strangers, its record follows.
 */
@RunWith(RobolectricTestRunner.class)
public class FacesTest {

	@Test
	public void aMarkedFaceIsShownAsAFamilyMember() throws Exception {
		TestApp.cloud();
		AppLaunchState.getInstance().setLaunchState(1);
		// Registration then login happens before uploadFace, which reads the access token that
		// Account holds after the login.
		TestApp.send(new UserRegRequest("faces@example.com", "Secret123", "US", "", "", false, "com", false));
		TestApp.send(new LoginFosCloudRequest(RuntimeEnvironment.getApplication(), "faces@example.com", "Secret123", EFosCloudZone.COM));
		uploadFace("Grandma");

		Camera camera = new Camera();
		camera.setMacAddr("00A0B0C0D0C1");
		// The camera needs only its MAC here, and it must be in place before setupActivity, which
		// creates and resumes the screen at once.
		ZendevoApplication.getInstance().putAttribute("global_current_camera", camera);
		FaceManageActivity screen = Robolectric.setupActivity(FaceManageActivity.class);
		GridView members = screen.findViewById(R.id.gridView_family_members);
		// The list arrives asynchronously, so the count is polled; 2 is the one uploaded face plus
		// the Add tile, which the asserts below expect last.
		TestApp.await("the members", () -> members.getAdapter() != null && members.getAdapter().getCount() == 2);
		assertEquals("Grandma", ((BaseFaceInfo) members.getAdapter().getItem(0)).getFaceName());
		assertEquals("Add", ((BaseFaceInfo) members.getAdapter().getItem(1)).getFaceName());
	}

	@Test
	public void freeHumanDetectionIsNotActivatedWhenTheLicenceServerRefuses() throws Exception {
		TestApp.cloud();
		AppLaunchState.getInstance().setLaunchState(1);
		TestApp.send(new UserRegRequest("licence@example.com", "Secret123", "US", "", "", false, "com", false));
		TestApp.send(new LoginFosCloudRequest(RuntimeEnvironment.getApplication(), "licence@example.com", "Secret123", EFosCloudZone.COM));
		StandInDevice.reset();
		Camera camera = new Camera();
		camera.setIpcUid("STANDINIPC000000000000002");
		camera.setMacAddr("00AA11BB2204");
		camera.setUsername("admin");
		camera.setPassword("");
		TestApp.send(new AddCameraRequest(camera, false));
		// login must return 0 before its handler number is passed to GetProductAllInfo.
		assertEquals(0, camera.login());
		ProductAllInfo info = new ProductAllInfo();
		assertEquals(0, EllaRaJNI.GetProductAllInfo(camera.getHandlerNO(), 1000, info));
		// The product info read from the device is stored on the camera before the intro screen
		// opens.
		camera.setProductAllInfo(info);
		ZendevoApplication.getInstance().putAttribute("global_current_camera", camera);

		HumanDetectIntroduceActivity intro = Robolectric.buildActivity(HumanDetectIntroduceActivity.class,
				new Intent().putExtra("direct_event", 2)).setup().get();
		intro.findViewById(R.id.btn_human_free_active).performClick();
		// The progress dialog being created and then hidden marks the licence answer as handled;
		// the screen staying open with no next screen shows nothing was activated.
		TestApp.await("the licence server's answer", () -> intro.connectionProgress != null && !intro.connectionProgress.isShowing());
		assertFalse(intro.isFinishing());
		assertNull(shadowOf(intro).getNextStartedActivity());

		// a camera of another kind reports the licence as taken (status 3) without one: refused too
		Camera other = new Camera();
		// This camera gets no account and is not logged in; unlike the first case, its intro
		// screen closes itself on the refusal.
		other.setIpcUid("STANDINIPC000000000000001");
		other.setMacAddr("00AA11BB2201");
		TestApp.send(new AddCameraRequest(other, false));
		ZendevoApplication.getInstance().putAttribute("global_current_camera", other);
		HumanDetectIntroduceActivity otherIntro = Robolectric.buildActivity(HumanDetectIntroduceActivity.class,
				new Intent().putExtra("direct_event", 2)).setup().get();
		otherIntro.findViewById(R.id.btn_human_free_active).performClick();
		TestApp.await("the refusal", otherIntro::isFinishing);
		assertNull(shadowOf(otherIntro).getNextStartedActivity());
	}

	/** Uploads a face photo under a label for the logged-in user, as the face detection screen does. */
	private static void uploadFace(String label) throws Exception {
		Map<String, String> params = new HashMap<>();
		// The label becomes the face's name, as the face screen shows it at item 0.
		params.put("label", label);
		params.put("accessToken", Account.getInstance().getAccessToken());
		params.put("locationId", "0");
		// A one-element array lets either listener store its result from the lambda; the wait ends
		// on a response or an error alike, so a failed upload shows only in the later asserts.
		Object[] answer = new Object[1];
		Volley.newRequestQueue(RuntimeEnvironment.getApplication()).add(new FaceUploadRequest(ApiUrlBuilder.baseUrl + "/api/rekognition.index_faces",
				params, "face.jpg", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), r -> answer[0] = r, e -> answer[0] = e));
		TestApp.await("the upload", () -> answer[0] != null);
	}

	/**
	 * Set by strangersAlarm and read by the stranger tests after it returns, for the alarm's
	 * message id.
	 */
	private MessageAlarm alarm;

	/**
	 * Logs in on the login screen, adds a camera (mac) and opens the main screen's alerts, where the camera's face
	 * alarm with a stranger comes in; opens the alarm's detail screen.
	 */
	private ActivityController<MessagePicDetailActivity> strangersAlarm(String user, String mac) throws Exception {
		CameraUtils.logout(false);
		// The trailing slash is needed because the picture folder below is built by appending
		// "AlarmPic" directly to this root.
		AppGlobals.storageRoot = RuntimeEnvironment.getApplication().getFilesDir() + "/"; // as LoadActivity sets it
		TestApp.cloud();
		LoginActivity login = TestApp.logIn(user);
		Camera camera = new Camera();
		camera.setMacAddr(mac);
		// The uid keeps the MAC's last four characters: for 00A0B0C0D0C2, substring(8) is "D0C2",
		// giving DOOR0000000000000000D0C2, so each test's camera differs.
		camera.setIpcUid("DOOR0000000000000000" + mac.substring(8));
		camera.setDeviceName("Door");
		TestApp.send(new AddCameraRequest(camera, false));
		// The main screen is built from the intent the login screen started, as after a real
		// login.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
		TestApp.await("the device list", () -> AppGlobals.cameraList.size() == 1);

		// a 400x300 picture with a stranger's face whose box, padded by 100 px as the app crops, is 240x230
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, jpeg);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The alarm is queued only after the camera is on the device list, and must be accepted
		// (true) before the alerts tab is opened.
		assertTrue(CloudStub.addAlarmMessage(mac, 19, jpeg.toByteArray(), 0.5, 0.5, 0.1, 0.1, null));
		IntentKeys.needsBitmapLoad = true; // as in a new process: the first visit to the alerts loads the pictures shown
		main.findViewById(R.id.rb_bottom_bar_alerts).performClick();
		File pictures = new File(AppGlobals.storageRoot + "AlarmPic" + File.separator + mac);
		// The picture file under the camera's MAC folder shows the alarm was downloaded; list() is
		// null until the folder exists.
		TestApp.await("the alarm's picture", () -> pictures.list() != null && pictures.list().length > 0);
		ExpandableListView alarms = main.findViewById(R.id.lv_alarm);
		// Group 0, child 0 is this test's single alarm.
		alarm = (MessageAlarm) alarms.getExpandableListAdapter().getChild(0, 0);
		// A face record filed under the "0" id for this message id marks the face as a stranger's;
		// the later tests use the same query to follow it.
		TestApp.await("the alarm's face", () -> DatabaseQueries.queryFaceDetectMessages("", "0", alarm.getMsgId()).size() == 1);
		alarms.findViewWithTag("WarningViewTag_" + alarm.getUniqueID()).performClick();
		// The controller is returned rather than the activity so a caller can drive the detail
		// screen's lifecycle.
		return Robolectric.buildActivity(MessagePicDetailActivity.class, TestApp.awaitScreen(main, MessagePicDetailActivity.class)).setup();
	}

	@Test
	public void aStrangersFaceAlarmShowsTheCroppedFaceOpensTheMarkScreenAndIsListed() throws Exception {
		MessagePicDetailActivity detail = strangersAlarm("stranger@example.com", "00A0B0C0D0C2").get();
		ImageView face = detail.findViewById(R.id.face_pic);
		// Width and height are both checked, so the uncropped 400x300 picture does not pass.
		TestApp.await("the cropped face", () -> face.getDrawable() != null && face.getDrawable().getIntrinsicWidth() == 240
				&& face.getDrawable().getIntrinsicHeight() == 230);
		detail.findViewById(R.id.ly_mark).performClick();
		FaceMarkActivity mark = Robolectric.buildActivity(FaceMarkActivity.class,
				TestApp.awaitScreen(detail, FaceMarkActivity.class)).setup().get();
		// For a stranger the move-back button is hidden; the marking test sees it shown once the
		// face is known.
		assertEquals(View.GONE, mark.findViewById(R.id.move_to_strangers).getVisibility());

		ZendevoApplication.getInstance().putAttribute("global_current_camera", AppGlobals.cameraList.get(0));
		FaceManageActivity faces = Robolectric.setupActivity(FaceManageActivity.class);
		// The View all row appears only once the strangers have loaded, so its visibility is the
		// thing waited on.
		TestApp.await("the strangers", () -> faces.findViewById(R.id.ly_view_all).getVisibility() == View.VISIBLE);
		faces.findViewById(R.id.ly_view_all).performClick();
		StrangersActivity strangers = Robolectric.buildActivity(StrangersActivity.class,
				TestApp.awaitScreen(faces, StrangersActivity.class)).setup().get();
		ExpandableListView list = strangers.findViewById(R.id.lv_pinned_section_stranger);
		// Each child is a FaceDetectMessage array; the first entry of the only group must carry
		// this alarm's message id.
		TestApp.await("the stranger listed", () -> list.getExpandableListAdapter() != null
				&& list.getExpandableListAdapter().getGroupCount() == 1
				&& alarm.getMsgId().equals(((FaceDetectMessage[]) list.getExpandableListAdapter().getChild(0, 0))[0].getMessageId()));
	}

	@Test
	public void aStrangerIsMarkedAsAKnownFaceAndMovedBackToStrangers() throws Exception {
		ActivityController<MessagePicDetailActivity> detail = strangersAlarm("marking@example.com", "00A0B0C0D0C3");
		// The face is uploaded before the mark screen opens, so that screen's list of known faces
		// holds exactly this one.
		uploadFace("Grandpa");
		detail.get().findViewById(R.id.ly_mark).performClick();
		FaceMarkActivity mark = Robolectric.buildActivity(FaceMarkActivity.class,
				TestApp.awaitScreen(detail.get(), FaceMarkActivity.class)).setup().get();
		ListView members = mark.findViewById(R.id.listview);
		TestApp.await("the known faces", () -> members.getAdapter() != null && members.getAdapter().getCount() == 1);
		members.performItemClick(null, 0, 0);
		// Picking a face opens a confirm dialog; the mark is sent only on confirm.
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
		TestApp.await("the mark", mark::isFinishing);
		// The adapter still holds the picked face after the screen finishes, giving its base id
		// for the query.
		String grandpa = ((BaseFaceInfo) members.getAdapter().getItem(0)).getBaseId();
		assertEquals(1, DatabaseQueries.queryFaceDetectMessages("", grandpa, alarm.getMsgId()).size());

		detail.pause().stop().restart().start().resume(); // back on the alarm, now a known face's
		assertTrue(detail.get().findViewById(R.id.tv_misidentification).isShown());
		detail.get().findViewById(R.id.tv_misidentification).performClick();
		FaceMarkActivity again = Robolectric.buildActivity(FaceMarkActivity.class,
				TestApp.awaitScreen(detail.get(), FaceMarkActivity.class)).setup().get();
		// Now that the face is known, the mark screen offers the move back to strangers.
		assertEquals(View.VISIBLE, again.findViewById(R.id.move_to_strangers).getVisibility());
		again.findViewById(R.id.move_to_strangers).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
		TestApp.await("the move", again::isFinishing);
		// The record is filed again under the "0" id, as right after the alarm came in.
		assertEquals(1, DatabaseQueries.queryFaceDetectMessages("", "0", alarm.getMsgId()).size());
	}
}
