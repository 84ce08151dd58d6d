package com.zxing.activity;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.network.RequestManager;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.network.ResponseListener;
import com.zendevo.zendevo.sdk.impl.ELLARAMethodImpl;
import com.zendevo.zendevo.entity.EAddCameraType;
import com.zendevo.zendevo.entity.ECaptureType;
import com.zendevo.zendevo.entity.EIotDeviceType;
import com.zendevo.zendevo.entity.Gateway;
import com.zendevo.zendevo.entity.GatewaySensor;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.request.GetIotDeviceConfigRequest;
import com.zendevo.zendevo.request.AddSubDeviceRequest;
import com.zendevo.zendevo.util.AnalyticsTracker;
import com.zendevo.zendevo.util.CameraUtils;
import com.zendevo.zendevo.util.PermissionUtils;
import com.zendevo.zendevo.util.UiUtils;
import com.zendevo.zendevo.module.add.AddCameraChooseWay;
import com.zendevo.zendevo.module.add.AddCameraControl;
import com.zendevo.zendevo.module.add.AddCameraOtherWay;
import com.zendevo.zendevo.module.add.AddCameraWifiConfig;
import com.zendevo.zendevo.module.add.AddCameraWiredWayActivity;
import com.zendevo.zendevo.module.add.AddDeviceGuideTip1Activity;
import com.zendevo.zendevo.module.add.AddFosNVRControl;
import com.zendevo.zendevo.module.add.AddGwSubDeviceActivity;
import com.zendevo.zendevo.module.add.AddIotCameraActivity;
import com.zendevo.zendevo.module.add.AddIotDeviceWifiConfig;
import com.zendevo.zendevo.module.add.AddOutdoorGuide1;
import com.zendevo.zendevo.module.add.AddRingBellTip2Activity;
import com.zendevo.zendevo.module.add.AddRingbellActivity;
import com.zendevo.zendevo.module.add.AddSelectDeviceTypeActivity;
import com.zendevo.zendevo.module.add.AddStationControl;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.ivyio.sdk.DiscoveryNode;
import com.zxing.camera.CameraManager;
import com.zxing.decoding.RGBLuminanceSource;
import com.zxing.view.ViewfinderView;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves as the callback for its own preview surface and as the click listener for the torch,
 * back, album and no-code buttons.
 */
public class DeviceCaptureActivity extends CaptureActivity implements SurfaceHolder.Callback, View.OnClickListener {

	/**
	 * Tag used by every log call in this class.
	 */
	final String TAG = "BaseStationCaptureActivity";
	private static final float BEEP_VOLUME = 0.10f;
	private static final long VIBRATE_DURATION = 200L;
	/**
	 * Request code given to checkAndRequestPermissions and matched again in
	 * onRequestPermissionsResult.
	 */
	private static final int PERMISSIONS_CODE_CAMERA = 1;
	private CameraManager cameraManager;
	/**
	 * Decoding handler for the live preview. It is null while paused or before the camera opens,
	 * and setScanErrorTip relies on it to post the delayed clearing of an error.
	 */
	private CaptureActivityHandler handler;
	private InactivityTimer inactivityTimer;
	private MediaPlayer mediaPlayer;
	/**
	 * Tells doresume whether the preview surface already exists, so it either opens the camera
	 * right away or registers for surfaceCreated.
	 */
	private boolean hasSurface;
	private boolean playBeep;
	private boolean vibrate;
	private ImageView iv_scan_line;
	private LinearLayout ll_qrcode_operate_2;
	private ViewfinderView mViewfinderView2;
	private CheckBox mCbOpenlamp2;
	private ProgressDialog mProgress;
	/**
	 * Request code for the gallery picker; the two codes after it are the message what values that
	 * the background decode thread sends to CaptureHandler.
	 */
	private static final int PARSE_QRCODE_REQUEST_CODE = 100;
	private static final int PARSE_QRCODE_FAIL = 300;
	private static final int PARSE_QRCODE_SUCC = 200;
	// 是否触发权限申请返回回调
	private boolean isTriggerPermission = false;

	// 摄像机申请成功后  用于初始化 surfacview
	private SurfaceHolder mSurfaceHolder;
	// 扫描线的移动时间
	private static final int SCAN_LINE_ANIM_TIME = 3000;
	/**
	 * Handler scan parameter
	 */
	private Vector<BarcodeFormat> decodeFormats;
	private String characterSet;
	/**
	 * Debounce for the album and no-code buttons: cleared on click and set back by a background
	 * thread one second later.
	 */
	boolean enableCancel = true;
	private Map<DecodeHintType, ?> decodeHints;
	/**
	 * Main-thread handler that receives the gallery decode result. initHandler or parseBitmap
	 * creates it, whichever runs first.
	 */
	private CaptureHandler mHandler;
	// 网关的ivid
	protected String mIvid;
	// 网关实体
	private Gateway mGateway;

	//对网关子设备的处理
	boolean dealWithGwSubDevice;

	// 对IVID的处理
	boolean dealWithIvid = false;
	// 对RingBell MAC的处理
	boolean dealWithMac = false;

	//权限处理
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		AppLogger.logDebug(TAG, "onRequestPermissionsResult-----requestCode=" + requestCode + "grantResults.len=" +
				grantResults.length + ",, grantResults[0]=" + (grantResults.length > 0 ? String.valueOf(grantResults[0]) : "none"));
		if (requestCode == PERMISSIONS_CODE_CAMERA) {
			// Only the camera permission is requested, so exactly one result equal to granted is
			// required.
			if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				if (!hasSurface) {
					// Android delivers this result before onResume, so the flag set below makes
					// the following doresume keep the camera opened here instead of building a new
					// CameraManager.
					hasSurface = true;
				}
				// 触发权限申请后，返回才初始化摄像头
				isTriggerPermission = true;
				// 初始化  摄像机surface
				initCamera(mSurfaceHolder);
			} else {
				// On denial the camera stays closed and only the toast is shown.
				ToastUtil.showShortToast(R.string.add_camera_open_preview_fail);
			}
		} else {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	/**
	 * Holds the activity only weakly, so a queued message does not keep a finished activity alive.
	 * Each message first dismisses the progress dialog and then reports success or failure.
	 */
	private static class CaptureHandler extends Handler {
		private WeakReference<DeviceCaptureActivity> weak_capture;

		CaptureHandler(DeviceCaptureActivity activity) {
			weak_capture = new WeakReference<>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			DeviceCaptureActivity activity_capture = weak_capture.get ();

			// The activity has already been collected, so the message is dropped.
			if (activity_capture == null) {
				return;
			}
			if (activity_capture.mProgress != null) {
				activity_capture.mProgress.dismiss();
			}
			switch (msg.what) {
				case PARSE_QRCODE_FAIL:
					activity_capture.setScanErrorTip(R.string.add_camera_scan_fail);
					break;
				case PARSE_QRCODE_SUCC:
					// 防止空指针
					Result result = (Result) msg.obj;
					// Line breaks are stripped because every pattern in handleDecode matches a
					// whole single-line string.
					if (result != null && !TextUtils.isEmpty(result.getText())) {
						activity_capture.handleDecode(result.getText().replaceAll("\n", ""), null);
					} else {
						activity_capture.setScanErrorTip(R.string.add_camera_scan_fail);
					}
					break;
			}
		}
	}
	
	@Override
	protected void dealWithPageForword(String realUID) {
		if (TextUtils.isEmpty(realUID)) {
			AppLogger.logError(TAG, "uid is empty.");
			return;
		}
		// 网关
		if (realUID.length() > 20 && realUID.charAt(20) == '8') { // 网关
			if (CameraUtils.isSupportedUid(realUID)) {
				Map<String, Serializable> maps = new HashMap<>();
				maps.put("uid_result", realUID);
				maps.put("addStationType", 3);
				UiUtils.startActivityWithExtras(this, AddStationControl.class, false, maps);

			} else {
				setScanErrorTip(R.string.s_qr_code_not_support);
			}
		} else if (CameraUtils.isDoorbell(realUID)) { // 门铃
			if (CameraUtils.isSupportedUid(realUID)) {
				Map<String, Serializable> maps = new HashMap<>();
				maps.put("add_device_uid", realUID);
				// A non-null discovery node means the device was found locally: add type 3 and
				// AddCameraControl. Otherwise add type 2 and the guide screen. The spotlight and
				// floodlight branches repeat this with their own camera type.
				DiscoveryNode node = new ELLARAMethodImpl().findNode(realUID);
				maps.put("add_camera_type", EAddCameraType.TYPE_DOORBELL.ordinal());
				if (node != null) {
					maps.put("add_device_type", 3);
					UiUtils.startActivityWithExtras(this, AddCameraControl.class, false, maps);
				} else {
					maps.put("add_device_type", 2);
					UiUtils.startActivityWithExtras(this, AddDeviceGuideTip1Activity.class, false, maps);
				}
			} else {
				setScanErrorTip(R.string.s_qr_code_not_support);
			}
		} else if (CameraUtils.isSpotlight(realUID)) { // 聚光灯
			if (CameraUtils.isSupportedUid(realUID)) {
				Map<String, Serializable> maps = new HashMap<>();
				maps.put("add_device_uid", realUID);
				DiscoveryNode node = new ELLARAMethodImpl().findNode(realUID);
				maps.put("add_camera_type", EAddCameraType.TYPE_SPOTLIGHT.ordinal());
				if (node != null) {
					// 局域网
					maps.put("add_device_type", 3);
					UiUtils.startActivityWithExtras(this, AddCameraControl.class, false, maps);
				} else {
					// 局域网 不可到达
					maps.put("add_device_type", 2);
					UiUtils.startActivityWithExtras(this, AddDeviceGuideTip1Activity.class, false, maps);
				}
			} else {
				setScanErrorTip(R.string.s_qr_code_not_support);
			}
		} else if (CameraUtils.isFloodlight(realUID)) { // 泛光灯
			if (CameraUtils.isSupportedUid(realUID)) {
				Map<String, Serializable> maps = new HashMap<>();
				maps.put("add_device_uid", realUID);
				DiscoveryNode node = new ELLARAMethodImpl().findNode(realUID);
				maps.put("add_camera_type", EAddCameraType.TYPE_FLOODLIGHT.ordinal());
				if (node != null) {
					// 局域网
					maps.put("add_device_type", 3);
					UiUtils.startActivityWithExtras(this, AddCameraControl.class, false, maps);
				} else {
					// 局域网 不可到达
					maps.put("add_device_type", 2);
					UiUtils.startActivityWithExtras(this, AddDeviceGuideTip1Activity.class, false, maps);
				}
			} else {
				setScanErrorTip(R.string.s_qr_code_not_support);
			}
		} else if (realUID.length() == 24 && "42".equals(realUID.toUpperCase().substring(20, 22))) {
			if (CameraUtils.isSupportedUid(realUID)) {
				NVR nvr = new NVR();
				nvr.setUid(realUID);
				nvr.setAddNvrType(3);
				// 先移除旧值再写入，防止出现重复扫码情况
				ZendevoApplication.getInstance().takeAttribute("add_nvr_type_method_info");
				ZendevoApplication.getInstance().putAttribute("add_nvr_type_method_info", nvr);
				UiUtils.startActivity(this, AddFosNVRControl.class, false);
			} else {
				setScanErrorTip(R.string.s_qr_code_not_support);
			}
		} else if (realUID.length() == 24 && realUID.charAt(20) == '4') {
			if (CameraUtils.isSupportedUid(realUID)) {
				NVR nvr = new NVR();
				nvr.setUid(realUID);
				nvr.setAddNvrType(3);
				// 先移除旧值再写入，防止出现重复扫码情况
				ZendevoApplication.getInstance().takeAttribute("add_nvr_type_method_info");
				ZendevoApplication.getInstance().putAttribute("add_nvr_type_method_info", nvr);
				UiUtils.startActivity(this, AddFosNVRControl.class, false);
			} else {
				setScanErrorTip(R.string.s_qr_code_not_support);
			}
		} else if (realUID.length() == 20) {
			Map<String, Serializable> maps = new HashMap<>();
			maps.put("add_device_uid", realUID);
			UiUtils.startActivityWithExtras(this, AddSelectDeviceTypeActivity.class, false, maps);
		} else {
			// From handleDecode only 24-character values reach this point, because 20-character
			// ones stop at the branch above.
			if (CameraUtils.isSupportedUid(realUID)) {
				Map<String, Serializable> maps = new HashMap<>();
				maps.put("add_device_uid", realUID);
				maps.put("add_camera_type", EAddCameraType.TYPE_IPC.ordinal());
				DiscoveryNode node = new ELLARAMethodImpl().findNode(realUID);
				if (node != null) {
					maps.put("add_device_type", 3);
					UiUtils.startActivityWithExtras(this, AddCameraControl.class, false, maps);
				} else if (realUID.length() == 20 || (realUID.length() > 20 && realUID.matches("^[0-9A-Za-z]{20}[Aa23][0-9A-Za-z]+$"))) {
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					if (!TextUtils.isEmpty(realUID)) {
						bundle.putString("add_device_uid", realUID);
					}
					bundle.putInt("add_device_type", 4);
					intent.putExtras(bundle);
					if (realUID.matches("^[0-9A-Za-z]{20}[Aa23][0-9A-Za-z]+$") && realUID.matches("^[0-9A-Za-z]{22}[468AaCcEe][0-9A-Za-z]+$")) {
						intent.setClass(DeviceCaptureActivity.this, AddOutdoorGuide1.class);
					} else {
						intent.setClass(DeviceCaptureActivity.this, AddCameraWiredWayActivity.class);
						AnalyticsTracker.getInstance().logEvent("ScanQRCode_scan", null, null);
					}
					startActivity(intent);
				} else if (realUID.length() > 20 && realUID.matches("^[0-9A-Za-z]{20}[CcDdEeFfGgHhIiJjOoKk][0-9A-Za-z]+$")) {
					maps.put("add_device_type", 2);
					UiUtils.startActivityWithExtras(this, AddCameraChooseWay.class, false, maps);
				} else if (realUID.length() > 20 && realUID.matches("^[0-9A-Za-z]{20}[59Pp][0-9A-Za-z]+$")) {
					//wifi
					maps.put("add_device_type", 2);
					UiUtils.startActivityWithExtras(this, AddCameraWifiConfig.class, false, maps);
				} else if (realUID.length() > 20 && (realUID.charAt(20) == '4' || realUID.charAt(20) == '8')) {
					//不支持nvr扫一扫
					setScanErrorTip(R.string.s_qr_code_not_support);
				} else {
					maps.put("add_device_type", 1);
					UiUtils.startActivityWithExtras(this, AddCameraChooseWay.class, false, maps);
				}
			} else {
				setScanErrorTip(R.string.s_qr_code_not_support);
			}
		}
	}

	// 对网关子设备的处理
	private void dealWithGwSubDeviceForward(String realUid) {
		// Blocks a second request while one is in flight. Both callbacks clear the flag, so
		// repeated scans of the same code send only one request at a time.
		if (dealWithGwSubDevice) {
			return;
		}
		dealWithGwSubDevice = true;
		// 1、向网关发送添加子设备的请求
		String uid = realUid.substring(0, 20);
		String subDeviceType = realUid.substring(20, 22);
		int intFlag = 1;
		AddSubDeviceRequest request = new AddSubDeviceRequest(uid, intFlag, mIvid, subDeviceType);

		RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
			@Override
			public void onResponseFailed(Response2 response, int errorCode, String errorMsg) {
				dealWithGwSubDevice = false;
				// For this error code the server's own message is shown as the tip; every other
				// code gets the generic failure text.
				if (errorCode == 20040) {
					setScanErrorTip(errorMsg);
				} else {
					// 子设备添加失败
					setScanErrorTip(R.string.gateway_add_sub_device_fail_tip);
				}
			}

			@Override
			public void onResponseSucceed(Response2 response, Object result) {
				dealWithGwSubDevice = false;
				if (result != null) {
					JSONObject responseBody = (JSONObject) result;
					GatewaySensor gatewaySensor = new GatewaySensor();
					try {
						if (!responseBody.isNull("deviceName")) {
							gatewaySensor.setDeviceName(responseBody.getString("deviceName"));
						}
						if (!responseBody.isNull("subDeviceType")) {
							// The sub-device type is read as hexadecimal, so "1A" becomes 26.
							gatewaySensor.setDeviceType(Integer.parseInt(responseBody.getString("subDeviceType"), 16));
						}
						if (!responseBody.isNull("ivid")) {
							gatewaySensor.setIvid(responseBody.getString("ivid"));
						}
						if (!responseBody.isNull("imei")) {
							gatewaySensor.setImei(responseBody.getString("imei"));
						}
						// 2、将结果加入网关子设备列表中
						mGateway.addSubDevice(gatewaySensor);

						// 3、跳转子设备添加页
						ZendevoApplication.getInstance().putAttribute("extra_gateway_sensor", gatewaySensor);
						Intent intent = new Intent(DeviceCaptureActivity.this, AddGwSubDeviceActivity.class);
						startActivity(intent);
						// The scanner closes once the sub-device screen opens, with a
						// left-to-right transition.
						finish();
						overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}, request).build());
	}

	// 对IVID的处理
	private void dealWithIvidForward(final String ivid) {
		// Same in-flight guard as the sub-device request, cleared in both callbacks.
		if (dealWithIvid) {
			return;
		}
		dealWithIvid = true;
		GetIotDeviceConfigRequest request = new GetIotDeviceConfigRequest(ivid, "mqtt");

		RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
			@Override
			public void onResponseFailed(Response2 response, int errorCode, String errorMsg) {
				dealWithIvid = false;
				setScanErrorTip(R.string.s_err_uid_reg_err);
			}

			@Override
			public void onResponseSucceed(Response2 response, Object result) {
				dealWithIvid = false;
				JSONObject data;
				try {
					data = (JSONObject) result;

					String tmpUid = null;
					String tmpIp = null;
					int tmpPort = 0;

					if (!data.isNull("uid")) {
						tmpUid = data.getString("uid");
					}

					if (!data.isNull("devServerInfo")) {
						JSONObject devServerInfo = data.getJSONObject("devServerInfo");
						if (!devServerInfo.isNull("ipOrHost")) {
							tmpIp = devServerInfo.getString("ipOrHost");
						}
						if (!devServerInfo.isNull("port")) {
							tmpPort = devServerInfo.getInt("port");
						}
					}

					// All three values are required, and a port of 0 counts as missing. On this
					// failure, or on a JSON error, no screen opens.
					if (TextUtils.isEmpty(tmpUid) || TextUtils.isEmpty(tmpIp) || tmpPort == 0) {
						setScanErrorTip(R.string.s_err_uid_reg_err);
					} else {
						final String realUID = tmpUid;
						final String realIp = tmpIp;
						final int realPort = tmpPort;
						playBeepSoundAndVibrate();
						Map<String, Serializable> maps = new HashMap<>();
						maps.put("iot_device_uid", realUID);
						maps.put("iot_device_ivid", ivid);
						maps.put("iot_device_ip", realIp);
						maps.put("iot_device_port", realPort);
						// The local lookup uses the uid returned by the server, not the scanned
						// ivid.
						DiscoveryNode node = new ELLARAMethodImpl().findNode(realUID);
						maps.put("iot_device_type", EIotDeviceType.TYPE_CAMERA.ordinal());
						if (node != null) {
							maps.put("iot_device_add_method", 3);
							UiUtils.startActivityWithExtras(DeviceCaptureActivity.this, AddIotCameraActivity.class, false, maps);
						} else {
							maps.put("iot_device_add_method", 2);
							UiUtils.startActivityWithExtras(DeviceCaptureActivity.this, AddIotDeviceWifiConfig.class, false, maps);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, request).build());
	}

	// 对RingBell MAC的处理
	private void dealWithRingbellForward(final String mac) {
		// Same in-flight guard pattern, using its own flag.
		if (dealWithMac) {
			return;
		}
		dealWithMac = true;
		GetIotDeviceConfigRequest request = new GetIotDeviceConfigRequest(mac, "mqtt");

		RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
			@Override
			public void onResponseFailed(Response2 response, int errorCode, String errorMsg) {
				dealWithMac = false;
				setScanErrorTip(R.string.s_err_uid_reg_err);
			}

			@Override
			public void onResponseSucceed(Response2 response, Object result) {
				dealWithMac = false;
				JSONObject data;
				try {
					data = (JSONObject) result;

					String tmpIvid = null;
					String tmpIp = null;
					int tmpPort = 0;

					if (!data.isNull("ivid")) {
						tmpIvid = data.getString("ivid");
					}

					if (!data.isNull("devServerInfo")) {
						JSONObject devServerInfo = data.getJSONObject("devServerInfo");
						if (!devServerInfo.isNull("ipOrHost")) {
							tmpIp = devServerInfo.getString("ipOrHost");
						}
						if (!devServerInfo.isNull("port")) {
							tmpPort = devServerInfo.getInt("port");
						}
					}

					if (TextUtils.isEmpty(tmpIvid) || TextUtils.isEmpty(tmpIp) || tmpPort == 0) {
						setScanErrorTip(R.string.s_err_uid_reg_err);
					} else {
						final String realIvid = tmpIvid;
						final String realIp = tmpIp;
						final int realPort = tmpPort;
						playBeepSoundAndVibrate();
						Map<String, Serializable> maps = new HashMap<>();
						maps.put("iot_device_ivid", realIvid);
						maps.put("iot_device_ip", realIp);
						maps.put("iot_device_port", realPort);
						maps.put("iot_device_mac", mac);
						// Here the local lookup uses the scanned MAC. On the non-local path no
						// iot_device_add_method is put.
						DiscoveryNode node = new ELLARAMethodImpl().findNode(mac);
						maps.put("iot_device_type", EIotDeviceType.TYPE_RINGBELL.ordinal());
						if (node != null) {
							// 局域网
							maps.put("iot_device_add_method", 3);
							UiUtils.startActivityWithExtras(DeviceCaptureActivity.this, AddRingbellActivity.class, false, maps);
						} else {
							// 局域网 不可到达
							UiUtils.startActivityWithExtras(DeviceCaptureActivity.this, AddRingBellTip2Activity.class, false, maps);
						}
					}
				} catch (JSONException e) {
					setScanErrorTip(R.string.s_err_uid_reg_err);
					e.printStackTrace();
				}
			}
		}, request).build());
	}

	/**
	 * Returns the first run of twelve word characters. For "m=0A1B2C3D4E5F;t=abcdef" the '='
	 * breaks the run after "m", so the result is "0A1B2C3D4E5F". With no such run, the input comes
	 * back unchanged.
	 */
	private String getRealMac(String mac) {
        // \w{12}
        Pattern p = Pattern.compile("\\w{12}");
        Matcher m = p.matcher(mac);
        if(m.find())
            mac = m.group(0);
        return mac;

    }

	@Override
	protected void doDestroy() {
		// Unregisters the surface callback that doresume adds while it waits for surfaceCreated.
		if (!hasSurface) {
			SurfaceView surfaceView2 = (SurfaceView) findViewById(R.id.preview_view_2);
			SurfaceHolder surfaceHolder = surfaceView2.getHolder();
			surfaceHolder.removeCallback(this);
		}
		if (null != inactivityTimer) {
			inactivityTimer.shutdown();
		}
	}

	@Override
	protected void doPause() {
		// Decoding stops before the driver closes. Nulling the handler lets initHandler build a
		// new one next time, and it silences setScanErrorTip while paused.
		if (handler != null) {
			handler.quitSynchronously();
			handler = null;
		}
		if (null != inactivityTimer)
			inactivityTimer.onPause();

		if (cameraManager != null) {
			cameraManager.closeDriver();
		}
	}

	@Override
	protected void doresume() {
		// 权限申请返回时相机已初始化，跳过
		if (isTriggerPermission) {
			isTriggerPermission = false;
			return;
		}
		// A fresh CameraManager is built on every resume and shared with the viewfinder view, so
		// the framing rect and preview use the same camera.
		cameraManager = new CameraManager(getApplication());
		mViewfinderView2.setCameraManager(cameraManager);
		inactivityTimer.onResume();
		decodeHints = DecodeHintManager.parseDecodeHints(getIntent());

		SurfaceView surfaceView2 = (SurfaceView) findViewById(R.id.preview_view_2);
		SurfaceHolder surfaceHolder = surfaceView2.getHolder();
		if (hasSurface) {
			// The activity was paused but not stopped, so the surface still exists. Therefore
			// surfaceCreated() won't be called, so init the camera here.
			mSurfaceHolder = surfaceHolder;
			AppLogger.logDebug(TAG,"doresumE-------chkPermission------------------->>>>>>>>>>");
			// Returns true when the permission is already held. Otherwise a request starts, the
			// scan line stays hidden, and onRequestPermissionsResult opens the camera later.
			if(PermissionUtils.checkAndRequestPermissions(this,new String[]{Manifest.permission.CAMERA}, PERMISSIONS_CODE_CAMERA)){
				initCamera(mSurfaceHolder);
			}else{
				iv_scan_line.setVisibility(View.GONE);
			}
		} else {
			// Install the callback and wait for surfaceCreated() to init the camera.
			surfaceHolder.addCallback(this);
		}

		// Null formats and character set are what initHandler passes to CaptureActivityHandler.
		decodeFormats = null;
		characterSet = null;

		playBeep = true;
		AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
		// The beep plays only in normal ringer mode; silent and vibrate modes turn it off, but
		// vibration stays on.
		if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
			playBeep = false;
		}
		initBeepSound();
		vibrate = true;
		mViewfinderView2.setScanFindViewListener(new ViewfinderView.ScanFindViewListener() {
			@Override
			public void onStartSucc() {
				Rect rect = cameraManager.getFramingRect();
				if (rect != null) {
					setLayout(iv_scan_line, rect.left, rect.top);
					// The scan line is pinned to the framing rect's top-left and slides down by
					// the rect height minus its own height, once every 3000 ms, forever. For
					// example, a rect from 300 to 900 with a 10 px line gives travel from 0 to
					// 590.
					ObjectAnimator animator = ObjectAnimator.ofFloat(iv_scan_line, "translationY", new float[]{0, rect.bottom - rect.top - iv_scan_line.getMeasuredHeight()});
					animator.setDuration(SCAN_LINE_ANIM_TIME);
					animator.setRepeatCount(Animation.INFINITE);
					animator.start();
				}
			}
		});
	}

	@Override
	protected void initControl() {
		// Runs before any resume. It reads capture_type, which defaults to UID capture, and the
		// gateway ivid from the launching intent.
		setContentView(R.layout.activity_capcure_device);
		ll_qrcode_operate_2 = (LinearLayout) findViewById(R.id.ll_qrcode_operate_2);
		iv_scan_line = (ImageView) findViewById(R.id.iv_scan_line_2);
		TextView mTitle = (TextView) findViewById(R.id.navigate_title);
		mViewfinderView2 = (ViewfinderView) findViewById(R.id.viewfinder_view_2);
		// 操作区高度跟随取景框下方的剩余高度
		mViewfinderView2.setRemainingHeightListeners(new ViewfinderView.RemainingHeightListeners() {
			@Override
			public void getRemainingHeight(int height) {
				RelativeLayout.LayoutParams currentLayoutParams = (RelativeLayout.LayoutParams) ll_qrcode_operate_2
						.getLayoutParams();
				// The operation area keeps its current width; only its height follows the
				// viewfinder.
				currentLayoutParams.width = ll_qrcode_operate_2.getWidth();
				currentLayoutParams.height = height;
				ll_qrcode_operate_2.setLayoutParams(currentLayoutParams);
			}
		});

		mCbOpenlamp2 = (CheckBox) findViewById(R.id.cb_openlamp_2);
		mCbOpenlamp2.setOnClickListener(this);
		findViewById(R.id.btn_navigate_left).setOnClickListener(this);
		findViewById(R.id.btn_openalbum_2).setOnClickListener(this);
		findViewById(R.id.btn_nocode_2).setOnClickListener(this);
		hasSurface = false;
		inactivityTimer = new InactivityTimer(DeviceCaptureActivity.this);
		capture_type = getIntent().getIntExtra("capture_type", ECaptureType.CAPTURE_UID.ordinal());
		mIvid = getIntent().getStringExtra("extra_gateway_ivid");
		mTitle.setText(R.string.add_camera_sacnqr_title);
		mViewfinderView2.setMaskColor(this, true);
		// Gateway-accessory mode changes the hint picture and loads the gateway that
		// dealWithGwSubDeviceForward adds the new sub-device to.
		if (capture_type == ECaptureType.CAPTURE_GATEWAY_ACCESSORIES_IMEI.ordinal()) {
			ImageView iv = (ImageView) findViewById(R.id.iv_pic_add_scan);
			iv.setImageResource(R.drawable.pic_add_scan_control);
			mGateway = (Gateway) ZendevoApplication.getInstance().getAttribute("extra_gateway_entity", false);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	/**
	 * Copies the view's size and sets its left and top margins, so the view sits at (left, top) in
	 * a RelativeLayout parent.
	 */
	public static void setLayout(View view, int left, int top) {
		ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(view.getLayoutParams());
		margin.setMargins(left, top, left + margin.width, top + margin.height);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(margin);
		view.setLayoutParams(layoutParams);
	}

	/**
	 * A valid barcode has been found, so give an indication of success and show
	 * the results.
	 * 
	 * @param rawResult
	 *            The contents of the barcode.
	 * @param bundle
	 *            The barcode image, may be null
	 */
	@Override
	public void handleDecode(String rawResult, Bitmap bundle) {
		// Each decode resets the inactivity timer.
		inactivityTimer.onActivity();
		AppLogger.logDebug(TAG,"realUID----------------->>>>>>>" + rawResult);
		// Patterns must match the whole text. "ivid=" with at least ten alphanumerics goes to the
		// server lookup, and the beep for this path and the MAC path plays only after the server
		// succeeds.
		if (rawResult.matches("ivid=[a-zA-Z0-9]{10,}")) {
			// ivid=*****
			String tmpIvid;
			tmpIvid = rawResult.substring(rawResult.indexOf("ivid=") + 5);
			dealWithIvidForward(tmpIvid);
		} else if (rawResult.matches("m=[a-zA-Z0-9]{12};t=[a-zA-Z]{6}")) {
			// m=*****;t=*****
			dealWithRingbellForward(getRealMac(rawResult));
		} else {
			// Every other code beeps and vibrates before it is checked, so an unusable code still
			// gives feedback before the error tip.
			playBeepSoundAndVibrate();
			// 网关子设备 IMEI
			if (capture_type == ECaptureType.CAPTURE_GATEWAY_ACCESSORIES_IMEI.ordinal() && rawResult.matches("[a-zA-Z0-9]{22}")) {
				dealWithGwSubDeviceForward(rawResult);
				return;
			}

			String realUID = rawResult;
			// Supported shapes include a plain UID, "UID:" or "u=" prefixes, and split "u=…;e=…"
			// codes. For example, "u=ABCDEFGHIJ;e=KLMNOPQRSTUVWX" joins 10 and 14 characters into
			// a 24-character UID.
			if (rawResult.matches("[a-zA-Z0-9]{20}") || rawResult.matches("[a-zA-Z0-9]{24}")) {
				realUID = rawResult;
			} else if (rawResult.matches("UID:[a-zA-Z0-9]{20,}")) {
				String tmp;
				tmp = rawResult.substring(rawResult.indexOf("UID:") + 4);
				realUID = tmp;
			} else if (rawResult.matches("u=[a-zA-Z0-9]+;e=[a-zA-Z0-9]+")) {
				// raw="u=xxx;e=xxx"
				String[] strings = rawResult.split(";");

				rawResult = strings[0];
				String uid = rawResult.substring(rawResult.indexOf("u=") + 2);

				rawResult = strings[1];
				String web = rawResult.substring(rawResult.indexOf("e=") + 2);

				realUID = uid + web;
			} else if (rawResult.matches("u=[a-zA-Z0-9]{20,}")) {
				String tmp;
				tmp = rawResult.substring(rawResult.indexOf("u=") + 2);
				realUID = tmp;
			} else {
				try {
					// Takes the first "[uid=…]" in the text. If none is found, realUID stays the
					// raw text and fails the check below.
					Pattern p = Pattern.compile("\\[uid=[a-zA-Z0-9]+\\]+?");
					Matcher m = p.matcher(rawResult);
					while (m.find()) {
						String result = m.group(0);
						String tmp = result.substring(result.indexOf("uid=") + 4, result.indexOf("]"));
						realUID = tmp;
						break;
					}
				} catch (Exception e) {
					setScanErrorTip(R.string.s_err_uid_reg_err);
				}
			}
			// Only 20 or 24 alphanumeric characters go on to routing.
			if (realUID.matches("[a-zA-Z0-9]{20}") || realUID.matches("[a-zA-Z0-9]{24}")) {
				dealWithPageForword(realUID);
			} else {
				setScanErrorTip(R.string.s_err_uid_reg_err);
			}
		}
	}

	/**
	 * Builds the player once, at volume 0.10, from the raw beep resource. On IOException the
	 * player is released and left null, so playBeepSoundAndVibrate skips the sound.
	 */
	private void initBeepSound() {
		if (playBeep && mediaPlayer == null) {
			// Play on the music stream.
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnCompletionListener(beepListener);

			AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
			try {
				mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
				file.close();
				mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
				mediaPlayer.prepare();
			} catch (IOException e) {
				mediaPlayer.release();
				mediaPlayer = null;
				try {
					file.close();
				} catch (IOException ignored) {
				}
			}
		}
	}

	/**
	 * When the beep has finished playing, rewind to queue up another one.
	 */
	private final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {
		@Override
		public void onCompletion(MediaPlayer mediaPlayer) {
			mediaPlayer.seekTo(0);
		}
	};

	private void playBeepSoundAndVibrate() {
		// Sound needs both the ringer-mode flag and a prepared player; vibration lasts 200 ms.
		if (playBeep && mediaPlayer != null) {
			mediaPlayer.start();
		}
		if (vibrate) {
			Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
			vibrator.vibrate(VIBRATE_DURATION);
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// A null holder is only logged; initCamera then returns without opening anything.
		if (holder == null) {
			AppLogger.logError(TAG,"*** WARNING *** surfaceCreated() gave us a null surface!");
		}
		mSurfaceHolder = holder;

		if(PermissionUtils.checkAndRequestPermissions(this,new String[]{Manifest.permission.CAMERA}, PERMISSIONS_CODE_CAMERA)){
			if (!hasSurface) {
				hasSurface = true;
			}
			initCamera(mSurfaceHolder);
		}else{
			iv_scan_line.setVisibility(View.GONE);
		}


	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Stops the inactivity timer and decoding before closing the driver, the same order
		// doPause uses.
		hasSurface = false;
		inactivityTimer.shutdown();
		if (handler != null) {
			handler.quitSynchronously();
			handler = null;
		}
		cameraManager.closeDriver();
		hasSurface = false;
	}

	@Override
	public CameraManager getCameraManager() {
		return cameraManager;
	}

	/**
	 * Needs the CameraManager from doresume. The isOpen check stops a second open when both
	 * surfaceCreated and the permission result reach here.
	 */
	private void initCamera(SurfaceHolder surfaceHolder) {
		if (surfaceHolder == null) {
			return;
		}
		iv_scan_line.setVisibility(View.VISIBLE);
		if (cameraManager.isOpen()) {
			return;
		}
		try {
			cameraManager.openDriver(surfaceHolder);
			// Creating the handler starts the preview, which can also throw a
			// RuntimeException.
			initHandler();
		} catch (Exception ioe) {
			// An exception from opening the driver or from initHandler leaves the scanner without
			// a preview and shows a toast.
			ToastUtil.showLongToast(R.string.add_camera_open_preview_fail);
		}
	}

	/**
	 * Creates CaptureHandler if it is still missing. If the decoding handler cannot be built, the
	 * activity finishes.
	 */
	private void initHandler() {
		if (mHandler == null) {
			mHandler = new CaptureHandler(this);
		}
		if (handler == null) {
			try {
				handler = new CaptureActivityHandler(this, decodeFormats, decodeHints, characterSet, cameraManager);
			} catch (Exception ioe) {
				ioe.printStackTrace();
				ToastUtil.showLongToast(R.string.add_camera_open_preview_fail);
				finish();
			}
		}
	}

	@Override
	public void drawViewfinder() {
		mViewfinderView2.drawViewfinder();
	}

	@Override
	public Handler getHandler() {
		return handler;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cb_openlamp_2:
			// The torch follows the checkbox state after each click.
			if (mCbOpenlamp2.isChecked()) {
				cameraManager.setTorch(true);
			} else {
				cameraManager.setTorch(false);
			}
			break;
		case R.id.btn_navigate_left:
			finish();
			break;
		case R.id.btn_openalbum_2:
			// The one-second thread that sets enableCancel back starts on every click, whether or
			// not the picker opened.
			if (enableCancel) {
				enableCancel = false;
				Intent innerIntent = new Intent(Intent.ACTION_GET_CONTENT); // "android.intent.action.GET_CONTENT"
				innerIntent.setType("image/*");
				Intent wrapperIntent = Intent.createChooser(innerIntent, null);
				startActivityForResult(wrapperIntent, PARSE_QRCODE_REQUEST_CODE);
			}

				new Thread(new Runnable() {

					@Override
					public void run() {
						SystemClock.sleep(1000);
						enableCancel = true;
					}
				}).start();
			break;
		case R.id.btn_nocode_2:
			if (enableCancel) {
				enableCancel = false;
				Map<String, Serializable> maps = new HashMap<>();
				maps.put("from", "DeviceCaptureActivity");
				UiUtils.startActivityWithExtrasAndTransition(this, AddCameraOtherWay.class, false, maps, false);
			}
				new Thread(new Runnable() {
					@Override
					public void run() {
						SystemClock.sleep(1000);
						enableCancel = true;
					}
				}).start();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful pick from the album request is decoded; a cancel does nothing.
		if (resultCode == Activity.RESULT_OK && requestCode == PARSE_QRCODE_REQUEST_CODE) {
			parseBitmap(data);
		}
	}

	@Override
	public void parseBitmap(final Intent data) {
		// The dialog cannot be cancelled and stays up until CaptureHandler handles the result
		// message. Decoding runs off the main thread, and its Result travels back in the message.
		mProgress = new ProgressDialog(DeviceCaptureActivity.this);
		mProgress.setMessage("正在扫描...");
		mProgress.setCancelable(false);
		mProgress.show();
		if (mHandler == null) {
			mHandler = new CaptureHandler(this);
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				Result result;
				AppLogger.logInfo(TAG, "scanning");
				result = scanningImage(data);
				AppLogger.logInfo(TAG, "result = " + result);
				// mHandler is created in initHandler or, at the latest, before this thread starts.
				Message m = mHandler.obtainMessage();
				if (result != null) {
					AppLogger.logInfo(TAG, "result test= " + result.getText());
					m.what = PARSE_QRCODE_SUCC;
					m.obj = result;
				} else {
					m.what = PARSE_QRCODE_FAIL;
				}
				mHandler.sendMessage(m);
			}
		}).start();
	}

	@Override
	public Result scanningImage(Intent data) {
		Result result = null;
		if (data != null) {
			try {
				Hashtable<DecodeHintType, String> hst = new Hashtable<>();
				hst.put(DecodeHintType.CHARACTER_SET, "UTF8"); // 设置二维码内容的编码
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				InputStream boundsStream = getContentResolver().openInputStream(data.getData());
				BitmapFactory.decodeStream(boundsStream, null, options);
				boundsStream.close();
				options.inJustDecodeBounds = false;
				int sampleSize = (int) (options.outHeight / (float) 400);
				if (sampleSize <= 0)
					sampleSize = 1;
				options.inSampleSize = sampleSize;
				InputStream imageStream = getContentResolver().openInputStream(data.getData());
				Bitmap scanBitmap = BitmapFactory.decodeStream(imageStream, null, options);
				imageStream.close();
				// A bitmap that cannot be decoded returns null, which becomes PARSE_QRCODE_FAIL.
				if (scanBitmap == null)
					return null;
				RGBLuminanceSource source = new RGBLuminanceSource(scanBitmap);
				BinaryBitmap bitmap1 = new BinaryBitmap(new HybridBinarizer(source));
				QRCodeReader reader = new QRCodeReader();
				result = reader.decode(bitmap1, hst);
			} catch (NotFoundException | ChecksumException | FormatException | IOException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
	}

	@Override
	protected void onDestroy() {
		// Frees the beep player built by initBeepSound.
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		super.onDestroy();
	}

	@Override
	public void setScanErrorTip(int id) {
		// Shows the tip only while the decoding handler exists, and uses it to clear the tip after
		// 2000 ms. A gallery scan with no open camera therefore shows no tip.
		if(handler==null){
			return;
		}
		mViewfinderView2.setError(true, getString(id));
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				mViewfinderView2.setError(false, "");
			}
		}, 2000);
	}

	/**
	 * Same as the resource-id version but takes ready text, such as a server error message.
	 */
	public void setScanErrorTip(String tip) {
		if(handler==null){
			return;
		}
		mViewfinderView2.setError(true, tip);
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				mViewfinderView2.setError(false, "");
			}
		}, 2000);

	}

	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		// The back key finishes the activity and still passes the event to the base class.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
}
