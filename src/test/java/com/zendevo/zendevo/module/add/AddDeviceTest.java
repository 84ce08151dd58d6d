/*
 * Adds each kind of device the way a user would: Robolectric builds the screens, CloudStub serves
 * the cloud and StandInDevice provides the LAN devices. setUp registers a new user for each test,
 * puts an IPC, an NVR and a base station on the LAN, and empties the static AppGlobals device
 * lists. The tests then feed in decoded QR text, LAN search picks, typed fields or activity
 * results, and follow each started intent to the next screen. Many end by clearing a list and
 * rerunning DeviceListQueryTask, which checks the device as the cloud stores it rather than as the
 * app holds it.
 */
package com.zendevo.zendevo.module.add;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.Uri;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.VideoView;

import com.espsmart2k.espsmart2k.R;
import com.google.zxing.Result;
import com.ivyio.sdk.DiscoveryNode;
import com.ivyio.sdk.StandInDevice;
import com.zendevo.cloudstub.CloudStub;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.AppLaunchState;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.TestApp;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.common.userwidget.CommonEditText;
import com.zendevo.zendevo.entity.Gateway;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.ECaptureType;
import com.zendevo.zendevo.entity.basestation.BpiInfo;
import com.zendevo.zendevo.entity.EFosCloudZone;
import com.zendevo.zendevo.request.AddGatewayRequest;
import com.zendevo.zendevo.request.DeviceListQueryTask;
import com.zendevo.zendevo.request.LoginFosCloudRequest;
import com.zendevo.zendevo.request.UserRegRequest;
import com.zendevo.zendevo.module.setting.BaseStationSettingActivity;
import com.zendevo.zendevo.module.setting.StationBpiListActivity;

import qrcode.util.encoder.QrCodeGenerator;

import com.zxing.activity.DeviceCaptureActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import java.util.concurrent.TimeUnit;

/** Jobs 9-14: a camera, an NVR, a base station, a gateway sensor, a ring bell and an IoT camera are added to the account. */
@RunWith(RobolectricTestRunner.class)
public class AddDeviceTest {
	/**
	 * These are the uids the LAN devices report; pickFromLanSearch finds their search rows by
	 * them.
	 */
	private static final String IPC = "ZLANIPC00000000000001111";
	private static final String NVR = "ZLANNVR00000000000004111";
	private static final String STATION = "ZLANBS000000000000001111";
	private static final String IOT = "ZIOTCAM00000000000001111";
	/** Another IoT camera: the app's LAN search keeps what it found of IOT, under another MAC, from other tests. */
	private static final String QR_IOT = "ZIOTCAM00000000000021111";
	/**
	 * nanoTime in the address gives each test its own account, so no earlier test's devices appear
	 * in its cloud lists.
	 */
	private String user;

	@Before
	public void setUp() throws Exception {
		TestApp.cloud();
		AppLaunchState.getInstance().setLaunchState(1);
		// Reset drops the devices earlier tests added. The NVR and the station then get ports 8000
		// and 8001, and the tests that add more devices use 8002 to 8004, so no two LAN devices
		// share a port.
		StandInDevice.reset();
		StandInDevice.add(new StandInDevice(StandInDevice.TYPE_IPC, IPC, "00AA11BB3301", "IPCamera"));
		StandInDevice nvr = new StandInDevice(StandInDevice.TYPE_NVR, NVR, "00AA11BB3302", "NVR");
		nvr.port = 8000;
		StandInDevice.add(nvr);
		StandInDevice station = new StandInDevice(StandInDevice.TYPE_STATION, STATION, "00AA11BB3303", "BaseStation");
		station.port = 8001;
		StandInDevice.add(station);
		// These lists are static and outlive a test, and the checks below read get(0), so each
		// test starts with them empty.
		AppGlobals.cameraList.clear();
		AppGlobals.nvrList.clear();
		AppGlobals.baseStationList.clear();
		user = "add" + System.nanoTime() + "@example.com";
		TestApp.send(new UserRegRequest(user, "Secret123", "US", "", "", false, "com", false));
		Context context = RuntimeEnvironment.getApplication();
		TestApp.send(new LoginFosCloudRequest(context, user, "Secret123", EFosCloudZone.COM));
		// The login went by request rather than through the login screen, so the flag that
		// screen's login sets is set here by hand.
		Account.getInstance().setIsLogin(true);
		((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_SILENT);
		// Every connectivity check then sees a connected Wi-Fi network as the active one.
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
				ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
	}

	/**
	 * Follows the choice screen's LAN search path to the search screen and waits until it lists at
	 * least one device. It then clicks the row whose DiscoveryNode tag carries the uid and returns
	 * the intent that click started, which names the add screen for that device's type. It fails
	 * the test when no row has the uid.
	 */
	private Intent pickFromLanSearch(String uid) throws Exception {
		NewAddDeviceChoiceActivity choice = Robolectric.setupActivity(NewAddDeviceChoiceActivity.class);
		choice.findViewById(R.id.ly_wlan_search).performClick();
		Intent next = shadowOf(choice).getNextStartedActivity();
		AddDeviceWlanSearchActivity search = Robolectric.buildActivity(AddDeviceWlanSearchActivity.class, next).setup().get();
		ListView list = search.findViewById(R.id.lv_camerasearch);
		// Advancing the looper clock three seconds lets anything the search schedules within that
		// time run before polling starts.
		shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
		TestApp.await("the LAN search", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		for (int i = 0; i < list.getCount(); i++) {
			// getView with no recycled row builds a fresh row, so its tag can be read without a
			// laid-out list.
			View row = list.getAdapter().getView(i, null, list);
			if (uid.equals(((DiscoveryNode) row.getTag()).uid)) {
				list.performItemClick(row, i, i);
				return shadowOf(search).getNextStartedActivity();
			}
		}
		throw new AssertionError(uid + " not listed");
	}

	@Test
	public void sensorScannedForAGatewayIsAdded() throws Exception {
		// Registers a gateway to this account by its MAC, then rereads the device list so that
		// get(0) is that gateway with the ivid the cloud gave it.
		TestApp.send(new AddGatewayRequest("00AA11BB3305", 1));
		AppGlobals.gatewayList.clear();
		TestApp.send(new DeviceListQueryTask());
		Gateway gateway = AppGlobals.gatewayList.get(0);
		// The capture screen gets the gateway twice: the entity through the application's
		// attribute store under this key, and its ivid as an extra.
		ZendevoApplication.getInstance().putAttribute("extra_gateway_entity", gateway);
		Intent scan = new Intent(RuntimeEnvironment.getApplication(), DeviceCaptureActivity.class);
		scan.putExtra("extra_gateway_ivid", gateway.getIvid());
		// The capture type is passed as the enum's ordinal.
		scan.putExtra("capture_type", ECaptureType.CAPTURE_GATEWAY_ACCESSORIES_IMEI.ordinal());
		DeviceCaptureActivity capture = Robolectric.buildActivity(DeviceCaptureActivity.class, scan).setup().get();
		// Calling handleDecode directly feeds in the text as if the camera had decoded it.
		capture.handleDecode("SENSOR00000000000001" + "0A", null);
		Intent[] next = new Intent[1];
		// The assignment keeps the first intent started, which is the naming screen for the new
		// sensor.
		TestApp.await("the sensor added", () -> (next[0] = shadowOf(capture).getNextStartedActivity()) != null);
		AddGwSubDeviceActivity name = Robolectric.buildActivity(AddGwSubDeviceActivity.class, next[0]).setup().get();
		((EditText) name.findViewById(R.id.et_gateway_sub_device_name)).setText("Hall door");
		name.findViewById(R.id.btn_gw_sub_device_name_commit).performClick();
		// The screen closes once the name commit has finished.
		TestApp.await("the name", name::isFinishing);

		// A fresh list from the cloud shows the name was stored on the server under the gateway's
		// first sensor.
		AppGlobals.gatewayList.clear();
		TestApp.send(new DeviceListQueryTask());
		assertEquals("Hall door", AppGlobals.gatewayList.get(0).getSensors().get(0).getDeviceName());
	}

	@Test
	public void ringBellFromItsStickerIsSetUpBySoundWave() throws Exception {
		// The cloud now holds a bell-type IoT device for this user, with its server info and a MAC
		// that matches the sticker text, so decoding the sticker can find it.
		CloudStub.announceIotDevice("IVIDBELL000001", user, "bell", "00AA11BB3306", new JSONObject()
				.put("devServerInfo", new JSONObject().put("ipOrHost", "mqtt.invalid").put("port", 1883)));
		DeviceCaptureActivity capture = Robolectric.setupActivity(DeviceCaptureActivity.class);
		// The sticker text's m= value is that MAC.
		capture.handleDecode("m=00AA11BB3306;t=abcdef", null);
		Intent[] next = new Intent[1];
		TestApp.await("the bell's config", () -> (next[0] = shadowOf(capture).getNextStartedActivity()) != null);
		assertEquals(AddRingBellTip2Activity.class.getName(), next[0].getComponent().getClassName());

		// The tip screen is skipped: the test adds the Wi-Fi name and password and retargets the
		// same intent, with its extras, to the sound wave screen.
		next[0].putExtra("add_wifi_ssid", "Home").putExtra("add_wifi_pwd", "Secret123");
		next[0].setClass(RuntimeEnvironment.getApplication(), RingbellSoundWaveActivity.class);
		RingbellSoundWaveActivity wave = Robolectric.buildActivity(RingbellSoundWaveActivity.class, next[0]).setup().get();
		wave.findViewById(R.id.chk_scannext_agree).performClick();
		wave.findViewById(R.id.btn_scan_generate_next).performClick();
		Intent add = shadowOf(wave).getNextStartedActivity();
		assertEquals(AddRingbellActivity.class.getName(), add.getComponent().getClassName());
		// The ivid from the cloud carries through to the add screen.
		assertEquals("IVIDBELL000001", add.getStringExtra("iot_device_ivid"));

		// The bell joins the LAN only now, under the announced MAC, after the sound wave step has
		// run.
		StandInDevice.add(new StandInDevice(StandInDevice.TYPE_RINGBELL, "ZLANBELL0000000000001111", "00AA11BB3306", "Bell"));
		AddRingbellActivity bell = Robolectric.buildActivity(AddRingbellActivity.class, add).setup().get();
		// The add screen hides its animation when setup ends, and the success panel has to be
		// showing by then.
		TestApp.await("the bell set up", () -> bell.findViewById(R.id.iv_add_gateway_anim).getVisibility() == View.GONE);
		assertEquals(View.VISIBLE, bell.findViewById(R.id.ll_add_gateway_success).getVisibility());
		bell.findViewById(R.id.btn_add_gateway_name_commit).performClick();
		TestApp.awaitScreen(bell, MainActivity.class);
	}

	@Test
	public void ringBellNamingScreenClosesByItsBackButton() throws Exception {
		SetingRingbellNameActivity name = Robolectric.setupActivity(SetingRingbellNameActivity.class);
		// tap sends a real down and up touch through the activity rather than calling
		// performClick.
		TestApp.tap(name, name.findViewById(R.id.btn_navigate_left));
		TestApp.await("the screen closed", name::isFinishing);
	}

	@Test
	public void iotCameraFromItsQrCodeIsAdded() throws Exception {
		StandInDevice.add(new StandInDevice(StandInDevice.TYPE_IPC, QR_IOT, "00AA11BB3304", "IoT camera"));
		// The announced device names QR_IOT as both uid and ipcUid, the uid just put on the LAN.
		CloudStub.announceIotDevice("IVIDIOTCAM0001", user, "smart_camera", "00AA11BB3304", new JSONObject().put("uid", QR_IOT).put("ipcUid", QR_IOT)
				.put("devServerInfo", new JSONObject().put("ipOrHost", "mqtt.invalid").put("port", 1883)));
		DeviceCaptureActivity capture = Robolectric.setupActivity(DeviceCaptureActivity.class);
		// QR text of the form ivid=<id> leads the capture screen to the cloud's config for that
		// device.
		capture.handleDecode("ivid=IVIDIOTCAM0001", null);
		Intent[] next = new Intent[1];
		TestApp.await("the device's config", () -> (next[0] = shadowOf(capture).getNextStartedActivity()) != null);
		assertEquals(AddIotCameraActivity.class.getName(), next[0].getComponent().getClassName());

		AddIotCameraActivity adding = Robolectric.buildActivity(AddIotCameraActivity.class, next[0]).setup().get();
		// added once the app's own device-list check has found it (the naming panel shows)
		TestApp.await("the IoT camera added", () -> adding.findViewById(R.id.ll_add_success).isShown()
				&& !AppGlobals.cameraList.isEmpty() && QR_IOT.equals(AppGlobals.cameraList.get(0).getIpcUid()));
		AppGlobals.cameraList.clear();
		TestApp.send(new DeviceListQueryTask());
		assertEquals(QR_IOT, AppGlobals.cameraList.get(0).getIpcUid());
	}

	@Test
	public void iotCameraNotOnTheLanIsGivenTheWifiByQrCode() throws Exception {
		// No device with this MAC is on the LAN here, and the screen the capture opens is the
		// Wi-Fi config.
		CloudStub.announceIotDevice("IVIDIOTCAM0002", user, "smart_camera", "00AA11BB3309", new JSONObject().put("uid", IOT)
				.put("devServerInfo", new JSONObject().put("ipOrHost", "mqtt.invalid").put("port", 1883)));
		DeviceCaptureActivity capture = Robolectric.setupActivity(DeviceCaptureActivity.class);
		capture.handleDecode("ivid=IVIDIOTCAM0002", null);
		Intent[] next = new Intent[1];
		TestApp.await("the device's config", () -> (next[0] = shadowOf(capture).getNextStartedActivity()) != null);
		AddIotDeviceWifiConfig wifi = Robolectric.buildActivity(AddIotDeviceWifiConfig.class, next[0]).setup().get();
		((CommonEditText) wifi.findViewById(R.id.et_ssid)).setText("Home");
		((CommonEditText) wifi.findViewById(R.id.et_wifi_pwd)).setText("Secret123");
		wifi.findViewById(R.id.btn_conn).performClick();
		Intent tips = shadowOf(wifi).getNextStartedActivity();
		assertEquals(IotDeviceScanHelperActivity.class.getName(), tips.getComponent().getClassName());

		// The helper's intent is retargeted to the QR screen, keeping the ivid and Wi-Fi extras it
		// carries.
		IotDeviceScanQRCodeActivity qr = Robolectric.buildActivity(IotDeviceScanQRCodeActivity.class,
				tips.setClass(RuntimeEnvironment.getApplication(), IotDeviceScanQRCodeActivity.class)).setup().get();
		qr.findViewById(R.id.chk_scannext_agree).performClick();
		qr.findViewById(R.id.btn_scan_generate_next).performClick();
		Intent add = shadowOf(qr).getNextStartedActivity();
		assertEquals(AddIotCameraActivity.class.getName(), add.getComponent().getClassName());
		// One string checks that all three extras, the ivid, the SSID and the password, reach the
		// add screen.
		assertEquals("IVIDIOTCAM0002 Home Secret123", add.getStringExtra("iot_device_ivid") + " "
				+ add.getStringExtra("add_wifi_ssid") + " " + add.getStringExtra("add_wifi_pwd"));
	}

	@Test
	public void wifiQrCodeShownToACameraLeadsToItsAdding() throws Exception {
		// The QR screen starts directly with the extras of a camera being added: device type 2,
		// camera type 0 and encrypt type 3 given as a byte.
		Intent shown = new Intent(RuntimeEnvironment.getApplication(), ScanGenerateQRActivity.class)
				.putExtra("add_device_type", 2).putExtra("add_device_uid", IPC).putExtra("add_camera_type", 0)
				.putExtra("add_wifi_ssid", "Home").putExtra("add_wifi_pwd", "Secret123").putExtra("add_wifi_encrypt_type", (byte) 3);
		ScanGenerateQRActivity qr = Robolectric.buildActivity(ScanGenerateQRActivity.class, shown).setup().get();
		qr.findViewById(R.id.chk_scannext_agree).performClick();
		qr.findViewById(R.id.btn_scan_generate_next).performClick();
		Intent next = shadowOf(qr).getNextStartedActivity();
		assertEquals(AddCameraControl.class.getName(), next.getComponent().getClassName());
		// The uid, the SSID and device type 2 pass on to AddCameraControl unchanged.
		assertEquals(IPC + " Home 2", next.getStringExtra("add_device_uid") + " " + next.getStringExtra("add_wifi_ssid")
				+ " " + next.getIntExtra("add_device_type", 0));
	}

	/**
	 * Native graphics mode gives bitmaps real pixels, so the generated QR picture can be drawn and
	 * then decoded by scanningImage.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void cameraFromAQrPictureIsAdded() throws Exception {
		Uri picture = qrPicture(IPC);
		NewAddDeviceChoiceActivity choice = Robolectric.setupActivity(NewAddDeviceChoiceActivity.class);
		choice.findViewById(R.id.ly_capture).performClick();
		DeviceCaptureActivity capture = Robolectric.buildActivity(DeviceCaptureActivity.class,
				shadowOf(choice).getNextStartedActivity()).setup().get();
		// scanningImage decodes the picture named by the intent's data, in the form an album pick
		// returns it, and gives IPC as its text.
		Result result = capture.scanningImage(new Intent().setData(picture));
		capture.handleDecode(result.getText(), null);
		Intent next = shadowOf(capture).getNextStartedActivity();
		assertEquals(AddCameraControl.class.getName(), next.getComponent().getClassName());

		// Once AddCameraControl is set up, the wait ends when IPC heads the app's camera list.
		Robolectric.buildActivity(AddCameraControl.class, next).setup().get();
		TestApp.await("the camera added", () -> !AppGlobals.cameraList.isEmpty()
				&& IPC.equals(AppGlobals.cameraList.get(0).getIpcUid()));
		AppGlobals.cameraList.clear();
		TestApp.send(new DeviceListQueryTask());
		assertEquals(IPC, AppGlobals.cameraList.get(0).getIpcUid());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void cameraFromAQrPictureInTheAlbumIsAddedWithTheCameraRefused() throws Exception {
		Uri picture = qrPicture(IPC);
		NewAddDeviceChoiceActivity choice = Robolectric.setupActivity(NewAddDeviceChoiceActivity.class);
		choice.findViewById(R.id.ly_capture).performClick();
		DeviceCaptureActivity capture = Robolectric.buildActivity(DeviceCaptureActivity.class,
				shadowOf(choice).getNextStartedActivity()).setup().get();
		// the preview's surface comes up and the camera is refused in the system dialog: no preview
		SurfaceView preview = capture.findViewById(R.id.preview_view_2);
		// Calling surfaceCreated on each registered callback does what the preview surface's
		// appearance would; the screen then asks for the camera permission that is read back
		// below.
		for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(preview.getHolder());
		}
		ShadowActivity.PermissionsRequest asked = shadowOf(capture).getLastRequestedPermission();
		// The answer uses the request code and permissions the screen asked with, as the system
		// dialog would.
		capture.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});

		// The album button starts a pick for a result; answering RESULT_OK with the picture as
		// data is what the album returns.
		TestApp.tap(capture, capture.findViewById(R.id.btn_openalbum_2));
		shadowOf(capture).receiveResult(shadowOf(capture).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().setData(picture));
		// Even with the camera refused, the picture still leads to AddCameraControl.
		TestApp.awaitScreen(capture, AddCameraControl.class);
	}

	@Test
	public void nvrIsAdded() throws Exception {
		// The NVR's search row leads to AddFosNVRControl, and setting that screen up is enough to
		// bring the NVR into the app's list.
		Intent next = pickFromLanSearch(NVR);
		assertEquals(AddFosNVRControl.class.getName(), next.getComponent().getClassName());
		Robolectric.buildActivity(AddFosNVRControl.class, next).setup().get();
		TestApp.await("the NVR added", () -> !AppGlobals.nvrList.isEmpty() && NVR.equals(AppGlobals.nvrList.get(0).getUid()));
		AppGlobals.nvrList.clear();
		TestApp.send(new DeviceListQueryTask());
		assertEquals(NVR, AppGlobals.nvrList.get(0).getUid());
	}

	@Test
	public void baseStationIsAdded() throws Exception {
		// This follows the NVR's path, with the station's uid and AddStationControl.
		Intent next = pickFromLanSearch(STATION);
		assertEquals(AddStationControl.class.getName(), next.getComponent().getClassName());
		Robolectric.buildActivity(AddStationControl.class, next).setup().get();
		TestApp.await("the base station added", () -> !AppGlobals.baseStationList.isEmpty()
				&& STATION.equals(AppGlobals.baseStationList.get(0).getUid()));
		AppGlobals.baseStationList.clear();
		TestApp.send(new DeviceListQueryTask());
		assertEquals(STATION, AppGlobals.baseStationList.get(0).getUid());
	}

	@Test
	public void batteryCameraGuidePlaysTheIntroVideo() throws Exception {
		AddBpiVideoActivity guide = Robolectric.setupActivity(AddBpiVideoActivity.class);
		// The video URI ends in a resource id. Its last segment parses to an int whose resource
		// name is "package:raw/add_bpi_guide", and splitting that on the colon gives
		// "raw/add_bpi_guide".
		Uri video = Uri.parse(shadowOf((VideoView) guide.findViewById(R.id.vv_add_bpi)).getVideoURIString());
		assertEquals("raw/add_bpi_guide", guide.getResources().getResourceName(Integer.parseInt(video.getLastPathSegment())).split(":")[1]);
	}

	@Test
	public void batteryCamerasPairedWithTheStationAreListedUnderTheirNames() throws Exception {
		// A fresh station with its own uid, MAC and port 8002, added beside the devices from
		// setUp.
		StandInDevice station = new StandInDevice(StandInDevice.TYPE_STATION, "ZLANBS000000000000002111", "00AA11BB3308", "BaseStation");
		station.port = 8002;
		StandInDevice.add(station);
		AddStationControl control = Robolectric.buildActivity(AddStationControl.class, pickFromLanSearch(station.uid)).setup().get();
		TestApp.await("the base station added", () -> !AppGlobals.baseStationList.isEmpty());
		shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
		// MainActivity is built from the intent AddStationControl started, so it opens as the add
		// flow leaves it.
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, TestApp.awaitScreen(control, MainActivity.class)).setup();
		// Each row holds a camera's MAC and the name it gets; the loop index is its channel.
		String[][] cameras = {{"00AA11BB3307", "Garden"}, {"00AA11BB3311", "Patio"}};
		for (int ch = 0; ch < cameras.length; ch++) {
			// The main screen is paused and stopped while the add screens cover it, then restarted
			// and resumed after each round, as the lifecycle would run.
			main.pause().stop();
			AddBpiStep1Activity step1 = Robolectric.setupActivity(AddBpiStep1Activity.class);
			step1.findViewById(R.id.btn_add_bpi_tip_next).performClick();
			AddBpiStep2Activity step2 = Robolectric.buildActivity(AddBpiStep2Activity.class, shadowOf(step1).getNextStartedActivity()).setup().get();
			// Pairing ZBPI0 and then ZBPI1 puts a battery camera under the station on channels 0
			// and 1.
			station.pair(new StandInDevice(StandInDevice.TYPE_IPC, "ZBPI" + ch, cameras[ch][0], "BatteryCam"));
			// The channel's info object is taken before the pairing shows; the wait passes once
			// the app has filled in its MAC on that same object.
			BpiInfo camera = AppGlobals.baseStationList.get(0).getBpiInfos()[ch];
			String mac = cameras[ch][0];
			TestApp.await("the camera linked and listed", () -> step2.findViewById(R.id.ll_add_bpi_success).getVisibility() == View.VISIBLE
					&& mac.equals(camera.getMacAddr()));
			((EditText) step2.findViewById(R.id.et_add_bpi_set_name)).setText(cameras[ch][1]);
			step2.findViewById(R.id.btn_add_bpi_name_commit).performClick();
			TestApp.await("the name", step2::isFinishing);
			main.restart().resume();
		}
		main.get().findViewById(R.id.ib_bpi_setting).performClick();
		BaseStationSettingActivity settings = Robolectric.buildActivity(BaseStationSettingActivity.class, shadowOf(main.get()).getNextStartedActivity()).setup().get();
		settings.findViewById(R.id.ly_bpi_setting).performClick();
		StationBpiListActivity list = Robolectric.buildActivity(StationBpiListActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
		for (Activity screen : new Activity[] {main.get(), list}) {
			for (String[] camera : cameras) {
				ArrayList<View> shown = new ArrayList<>();
				// FIND_VIEWS_WITH_TEXT matches views whose text contains the name, ignoring case.
				// Neither "Garden" nor "Patio" contains the other, so a count of 1 means each name
				// is shown exactly once on each screen.
				screen.getWindow().getDecorView().findViewsWithText(shown, camera[1], View.FIND_VIEWS_WITH_TEXT);
				assertEquals(screen + " " + camera[1], 1, shown.size());
			}
		}
		main.pause().stop().destroy(); // its list refreshes would reach the next test's account
	}

	@Test
	public void batteryCameraGivenTheNameItAlreadyHasClosesTheAddFlow() throws Exception {
		// Its own station on port 8004, paired below with a camera that already carries the name
		// Garden.
		StandInDevice station = new StandInDevice(StandInDevice.TYPE_STATION, "ZLANBS000000000000003111", "00AA11BB3312", "BaseStation");
		station.port = 8004;
		StandInDevice.add(station);
		AddStationControl control = Robolectric.buildActivity(AddStationControl.class, pickFromLanSearch(station.uid)).setup().get();
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, TestApp.awaitScreen(control, MainActivity.class)).setup();
		main.pause().stop();
		AddBpiStep1Activity step1 = Robolectric.setupActivity(AddBpiStep1Activity.class);
		step1.findViewById(R.id.btn_add_bpi_tip_next).performClick();
		AddBpiStep2Activity step2 = Robolectric.buildActivity(AddBpiStep2Activity.class, shadowOf(step1).getNextStartedActivity()).setup().get();
		station.pair(new StandInDevice(StandInDevice.TYPE_IPC, "ZBPI0", "00AA11BB3313", "Garden"));
		BpiInfo camera = AppGlobals.baseStationList.get(0).getBpiInfos()[0];
		// The wait requires the camera to be named Garden already, so the commit below gives it
		// the name it has.
		TestApp.await("the camera linked and listed", () -> step2.findViewById(R.id.ll_add_bpi_success).getVisibility() == View.VISIBLE
				&& "Garden".equals(camera.getDeviceName()));
		((EditText) step2.findViewById(R.id.et_add_bpi_set_name)).setText("Garden");
		step2.findViewById(R.id.btn_add_bpi_name_commit).performClick();
		TestApp.await("the add flow closed", step2::isFinishing);
		main.destroy(); // its list refreshes would reach the next test's account
	}

	@Test
	public void iotCameraIsAddedAfterWaitingOnTheScanScreen() throws Exception {
		CloudStub.announceIotDevice("IVIDIOTCAM0002", user, "smart_camera", "00AA11BB3309", new JSONObject().put("uid", IOT).put("ipcUid", IOT)
				.put("devServerInfo", new JSONObject().put("ipOrHost", "mqtt.invalid").put("port", 1883)));
		DeviceCaptureActivity capture = Robolectric.setupActivity(DeviceCaptureActivity.class);
		capture.handleDecode("ivid=IVIDIOTCAM0002", null);
		// The Wi-Fi config screen is passed over: its intent gets the SSID and password and is
		// retargeted to the QR scan screen.
		Intent wait = TestApp.awaitScreen(capture, AddIotDeviceWifiConfig.class)
				.putExtra("add_wifi_ssid", "Home").putExtra("add_wifi_pwd", "Secret123").setClass(capture, IotDeviceScanQRCodeActivity.class);
		// Every sound a MediaPlayer loads lasts 1000 ms with no preparation delay, so the spoken
		// hint can end as looper time passes.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		IotDeviceScanQRCodeActivity scan = Robolectric.buildActivity(IotDeviceScanQRCodeActivity.class, wait).setup().get();
		// Each poll advances the looper one second, until the app has started the service that
		// sets up the Wi-Fi.
		TestApp.await("the spoken hint, then the Wi-Fi setup", () -> {
			shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
			return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null;
		});
		// The camera appears on the LAN only after the Wi-Fi setup has started, as a camera
		// joining the network would.
		StandInDevice.add(new StandInDevice(StandInDevice.TYPE_IPC, IOT, "00AA11BB3309", "IoT camera"));

		Robolectric.buildActivity(AddIotCameraActivity.class, TestApp.awaitScreen(scan, AddIotCameraActivity.class)).setup().get();
		TestApp.await("the IoT camera added", () -> !AppGlobals.cameraList.isEmpty()
				&& IOT.equals(AppGlobals.cameraList.get(0).getIpcUid()));
	}

	@Test
	public void nvrIsAddedWithItsPasswordAfterAWrongOne() throws Exception {
		StandInDevice nvr = new StandInDevice(StandInDevice.TYPE_NVR, "ZLANNVR00000000000005111", "00AA11BB3310", "NVR");
		nvr.port = 8003;
		// The NVR takes password Secret1 on port 8003, so the first try with Wrong1 fails before
		// Secret1 is accepted.
		nvr.password = "Secret1";
		StandInDevice.add(nvr);
		AddFosNVRControl control = Robolectric.buildActivity(AddFosNVRControl.class, pickFromLanSearch(nvr.uid)).setup().get();
		for (String password : new String[] {"Wrong1", "Secret1"}) {
			// On each try the test waits for the control to start the account screen, fills in
			// admin and the password, confirms, and hands that screen's result back to the
			// control.
			Intent ask = TestApp.awaitScreen(control, AddCameraModifyAccount.class);
			AddCameraModifyAccount account = Robolectric.buildActivity(AddCameraModifyAccount.class, ask).setup().get();
			((CommonEditText) account.findViewById(R.id.et_add_camera_username)).editText.setText("admin");
			((CommonEditText) account.findViewById(R.id.et_add_camera_password)).editText.setText(password);
			account.findViewById(R.id.btn_conn).performClick();
			shadowOf(control).receiveResult(ask, shadowOf(account).getResultCode(), shadowOf(account).getResultIntent());
			if (password.startsWith("Wrong")) {
				// After the wrong password the control shows its failure panel, and another second
				// passes before it asks again.
				TestApp.await("the refusal", () -> control.findViewById(R.id.rl_add_nvr_fail).getVisibility() == View.VISIBLE);
				shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
			}
		}
		TestApp.await("the NVR added", () -> !AppGlobals.nvrList.isEmpty() && nvr.uid.equals(AppGlobals.nvrList.get(0).getUid()));
		AppGlobals.nvrList.clear();
		TestApp.send(new DeviceListQueryTask());
		// The cloud keeps the password that worked, not the wrong one.
		assertEquals("Secret1", AppGlobals.nvrList.get(0).getPassword());
	}

	/** A picture in the album with the QR code of the text, as the app's own generator draws it. */
	private static Uri qrPicture(String text) throws Exception {
		// Every call writes the same qr.png in the cache directory, overwriting the last one; the
		// returned file Uri is what the album pick and scanningImage receive.
		File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "qr.png");
		try (FileOutputStream out = new FileOutputStream(picture)) {
			// PNG is lossless, so the quality of 100 passed to compress is ignored.
			new QrCodeGenerator(RuntimeEnvironment.getApplication(), text, 400, false).createBitmap()
					.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return Uri.fromFile(picture);
	}
}
