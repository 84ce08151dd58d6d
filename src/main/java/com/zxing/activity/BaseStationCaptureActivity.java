/*
 * Runs a camera QR scanner for adding a base station, and also decodes QR codes from an image
 * picked from the album. When the preview surface exists and camera permission is granted, the
 * camera is opened through CameraManager and a CaptureActivityHandler is created for live
 * decoding, whose text reaches handleDecode. handleDecode pulls a UID out of several accepted text
 * layouts and passes it to dealWithPageForword. Album images are decoded on a worker thread by
 * scanningImage, and the outcome is posted to CaptureHandler, which dismisses the progress dialog
 * on the main thread and either forwards the text or shows a short error tip. The hasSurface and
 * isTriggerPermission flags tie the surface lifetime and permission prompts to the resume path.
 */
package com.zxing.activity;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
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
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.entity.ECaptureType;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.util.PermissionUtils;
import com.zendevo.zendevo.util.UiUtils;
import com.zendevo.zendevo.module.add.AddStationWlanSearch;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.zxing.camera.CameraManager;
import com.zxing.decoding.RGBLuminanceSource;
import com.zxing.view.ViewfinderView;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Lifecycle work lives in the initControl, doresume, doPause and doDestroy overrides; onCreate,
 * onPause, onStop and onDestroy here only call super.
 */
public class BaseStationCaptureActivity extends CaptureActivity implements
		SurfaceHolder.Callback, View.OnClickListener {

	final String TAG = "BaseStationCaptureActivity";

	/**
	 * Live-decoding handler, null whenever no preview is running; setScanErrorTip needs it to
	 * schedule clearing the tip, so tips show only while the camera is active.
	 */
	private CaptureActivityHandler handler;
	private ViewfinderView mViewfinderView2;
	private LinearLayout ll_qrcode_operate_2;
	private CheckBox mCbOpenlamp2;

	private ImageView iv_scan_line;
	/**
	 * True once the preview surface has been created and camera permission granted; doresume uses
	 * it to open the camera at once instead of waiting for surfaceCreated.
	 */
	private boolean hasSurface;
	private SurfaceHolder mSurfaceHolder;

	private InactivityTimer inactivityTimer;
	private MediaPlayer mediaPlayer;
	private boolean playBeep;
	private boolean vibrate;
	private CameraManager cameraManager;
	private Vector<BarcodeFormat> decodeFormats;
	private String characterSet;
	private Map<DecodeHintType, ?> decodeHints;

	private ProgressDialog mProgress;

	/**
	 * Request code for the image chooser; the two values below are the message codes
	 * CaptureHandler switches on.
	 */
	private static final int PARSE_QRCODE_REQUEST_CODE = 100;
	private static final int PARSE_QRCODE_SUCC = 200;
	private static final int PARSE_QRCODE_FAIL = 300;

	private CaptureHandler mHandler;

	private static final long VIBRATE_DURATION = 200L;

	private static final float BEEP_VOLUME = 0.10f;

	/**
	 * Set when a permission grant has already opened the camera, so the next doresume clears it
	 * and returns early instead of building a new CameraManager and redoing setup.
	 */
	private boolean isTriggerPermission = false;

	/**
	 * 扫描横线动画时间
	 */
	private static final int SCAN_LINE_ANIM_TIME = 3000;

	private static final int PERMISSIONS_CODE_CAMERA = 1;

	/**
	 * Holds the activity only weakly, so messages posted by the album worker thread do not keep a
	 * finished activity alive; messages arriving after it has been collected are dropped.
	 */
	private static class CaptureHandler extends Handler {
		private WeakReference<BaseStationCaptureActivity> weak_capture;

		CaptureHandler(BaseStationCaptureActivity capture) {
			weak_capture = new WeakReference<BaseStationCaptureActivity>(capture);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			BaseStationCaptureActivity capture = weak_capture.get();
			if (capture == null) {
				return;
			}

			// The progress dialog is dismissed before branching, so both success and failure close
			// it.
			if (capture.mProgress != null) {
				capture.mProgress.dismiss();
			}

			switch (msg.what) {
			case PARSE_QRCODE_SUCC:

				com.google.zxing.Result result = (com.google.zxing.Result) msg.obj;

				if (result != null
						&& !TextUtils.isEmpty(result.getText())) {
					// Only the base-station capture type forwards album results; for any other
					// type the message is consumed with no further action.
					if (capture.capture_type == ECaptureType.CAPTURE_BASESTATION_UID
							.ordinal()) {
						capture.handleDecode(
								result.getText(), null);
					}
				} else {
					capture.setScanErrorTip(R.string.add_camera_scan_fail);
				}

				break;

			case PARSE_QRCODE_FAIL:
				capture.setScanErrorTip(R.string.add_camera_scan_fail);
				break;
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initControl() {
		setContentView(R.layout.activity_capcure_basestation);
		ll_qrcode_operate_2 = (LinearLayout) findViewById(R.id.ll_qrcode_operate_2);

		iv_scan_line = findViewById(R.id.iv_scan_line_2);

		TextView titleTV = findViewById(R.id.navigate_title);
		mViewfinderView2 = (ViewfinderView) findViewById(R.id.viewfinder_view_2);
		mViewfinderView2
				.setRemainingHeightListeners(new ViewfinderView.RemainingHeightListeners() {
					@Override
					public void getRemainingHeight(int height) {
						// Fits the operation panel into the height the viewfinder reports as left
						// below the scan frame, keeping the panel's current width.
						RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ll_qrcode_operate_2
								.getLayoutParams();
						layoutParams.width = ll_qrcode_operate_2.getWidth();
						layoutParams.height = height;
						ll_qrcode_operate_2.setLayoutParams(layoutParams);
					}
				});

		mCbOpenlamp2 = (CheckBox) findViewById(R.id.cb_openlamp_2);
		mCbOpenlamp2.setOnClickListener(this);
		findViewById(R.id.btn_navigate_left).setOnClickListener(this);
		findViewById(R.id.btn_openalbum_2).setOnClickListener(this);
		findViewById(R.id.btn_nocode_2).setOnClickListener(this);
		hasSurface = false;
		inactivityTimer = new InactivityTimer(this);

		// Defaults to the CAPTURE_UID ordinal, so album results are forwarded only when the caller
		// passes CAPTURE_BASESTATION_UID.
		capture_type = getIntent().getIntExtra("capture_type",
				ECaptureType.CAPTURE_UID.ordinal());

		titleTV.setText(R.string.add_camera_sacnqr_title);
		mViewfinderView2.setMaskColor(this, true);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void doDestroy() {
		// If the surface was never created or was already destroyed, this activity may still be
		// registered as its callback; removing it keeps surfaceCreated from reaching a destroyed
		// activity.
		if (!hasSurface) {
			SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view_2);
			surfaceView.getHolder().removeCallback(this);
		}
		if (inactivityTimer != null) {
			inactivityTimer.shutdown();
		}
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	@Override
	protected void doPause() {
		// Decoding is stopped before the camera driver is closed, because the handler works on the
		// open camera.
		if (handler != null) {
			handler.quitSynchronously();
			handler = null;
		}
		if (inactivityTimer != null) {
			inactivityTimer.onPause();
		}
		if (cameraManager != null) {
			cameraManager.closeDriver();
		}

	}

	@Override
	protected void doresume() {

		if (isTriggerPermission) {
			isTriggerPermission = false;
			return;
		}

		// CameraManager初期化cameraManager.isOpen()控制不能开启两个Camera链接
		cameraManager = new CameraManager(getApplication());
		mViewfinderView2.setCameraManager(cameraManager);

		inactivityTimer.onResume();
		// Decode hints are read again from the intent on every resume.
		decodeHints = DecodeHintManager.parseDecodeHints(getIntent());

		SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view_2);
		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		if (hasSurface) {
			// The activity was paused but not stopped, so the surface still
			// exists.
			// Therefore surfaceCreated() won't be called, so init the camera
			// here.
			mSurfaceHolder = surfaceHolder;
			AppLogger.logDebug(TAG, "doresumE-------chkPermission------------------->>>>>>>>>>");

			// When this returns false the camera stays closed and the scan line hidden until
			// onRequestPermissionsResult reports a grant.
			boolean result = PermissionUtils.checkAndRequestPermissions(this,
					new String[] { Manifest.permission.CAMERA },
					PERMISSIONS_CODE_CAMERA);

			if (result) {
				initCamera(mSurfaceHolder);
			} else {

				iv_scan_line.setVisibility(View.GONE);
			}
		} else {
			// Install the callback and wait for surfaceCreated() to init the
			// camera.
			surfaceHolder.addCallback(this);
		}

		decodeFormats = null;
		characterSet = null;

		// The beep plays only in normal ringer mode; silent or vibrate mode suppresses it, while
		// vibration stays on.
		playBeep = true;
		AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
		if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
			playBeep = false;
		}
		initBeepSound();
		vibrate = true;

		// When the viewfinder starts, the scan line is moved to the frame's top-left and swept
		// down repeatedly; for a frame from top 200 to bottom 700 with a 10-pixel line it travels
		// 490 pixels every 3000 ms.
		mViewfinderView2
				.setScanFindViewListener(new ViewfinderView.ScanFindViewListener() {
					@Override
					public void onStartSucc() {
						Rect rect = cameraManager.getFramingRect();
						if (rect != null) {
							setLayout(iv_scan_line, rect.left, rect.top);
							ObjectAnimator animator = ObjectAnimator.ofFloat(
									iv_scan_line,
									"translationY",
									0,
									rect.bottom - rect.top
											- iv_scan_line.getMeasuredHeight());
							animator.setDuration(SCAN_LINE_ANIM_TIME);
							animator.setRepeatCount(ValueAnimator.INFINITE);
							animator.start();
						}
					}
				});
	}

	/**
	 * 初始化相机
	 */
	private void initCamera(SurfaceHolder surfaceHolder) {
		// A null holder is a no-op; the scan line is shown before the isOpen check, so a repeat
		// call still restores it while the open camera is left untouched.
		if (surfaceHolder == null) {
			return;
		}
		iv_scan_line.setVisibility(View.VISIBLE);
		if (cameraManager.isOpen()) {
			return;
		}

		try {
			// If opening the driver or starting the handler throws, only a toast is shown and the
			// activity stays without a preview.
			cameraManager.openDriver(surfaceHolder);
			// Creating the handler starts the preview, which can also throw a
			// RuntimeException.
			initHandler();
		} catch (Exception e) {
			ToastUtil.showLongToast(R.string.add_camera_open_preview_fail);
		}
	}

	/**
	 * 初始化Handler
	 */
	private void initHandler() {
		// mHandler is also created lazily in parseBitmap, so album decoding works even when the
		// camera never opened.
		if (mHandler == null) {
			mHandler = new CaptureHandler(this);
		}
		if (handler == null) {
			try {
				handler = new CaptureActivityHandler(this, decodeFormats,
						decodeHints, characterSet, cameraManager);
			} catch (Exception e) {
				// A failed decode handler ends the activity, unlike a failed driver open in
				// initCamera.
				e.printStackTrace();
				ToastUtil.showLongToast(R.string.add_camera_open_preview_fail);
				finish();
			}
		}
	}

	/**
	 * 播放声音和振动
	 */
	private void playBeepSoundAndVibrate() {
		if (playBeep && mediaPlayer != null) {
			mediaPlayer.start();
		}
		if (vibrate) {
			Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
			vibrator.vibrate(VIBRATE_DURATION);
		}
	}

	/**
	 * Debounce flag for the no-code and album buttons: a click clears it and a background thread
	 * sets it again after about one second; every click, accepted or not, starts its own reset
	 * thread.
	 */
	boolean enableCancel = true;

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.cb_openlamp_2:
			// The torch follows the checkbox state after the click has toggled it.
			if (mCbOpenlamp2.isChecked()) {
				// 开闪光灯
				cameraManager.setTorch(true);
			} else {
				// 关闪光灯
				cameraManager.setTorch(false);
			}
			break;

		case R.id.btn_navigate_left:
			finish();
			break;

		case R.id.btn_nocode_2:
			if (enableCancel) {
				enableCancel = false;
				UiUtils.startActivity(this, AddStationWlanSearch.class, false);
			}
			new Thread(new Runnable() {
				public void run() {
					SystemClock.sleep(1000);
					enableCancel = true;
				}
			}).start();

			break;

		case R.id.btn_openalbum_2:

			if (enableCancel) {
				enableCancel = false;
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.setType("image/*");
				startActivityForResult(Intent.createChooser(intent, null),
						PARSE_QRCODE_REQUEST_CODE);
			}
			new Thread(new Runnable() {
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
		// Cancelled picks and other request codes are ignored.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case PARSE_QRCODE_REQUEST_CODE:

				parseBitmap(data);
				break;
			}
		}
	}

	/**
	 * 获取图片，解析二维码
	 */
	@Override
	public void parseBitmap(final Intent data) {
		// 开始扫描
		mProgress = new ProgressDialog(this);
		// The dialog cannot be cancelled; it closes only when CaptureHandler receives the worker
		// thread's success or failure message.
		mProgress.setMessage("正在扫描...");
		mProgress.setCancelable(false);
		mProgress.show();
		if (mHandler == null) {
			mHandler = new CaptureHandler(this);
		}

		// Decoding runs off the main thread; its result crosses back through mHandler.
		new Thread(new Runnable() {
			@Override
			public void run() {
				AppLogger.logInfo(TAG, "scanning");
				com.google.zxing.Result result = scanningImage(data);
				AppLogger.logInfo(TAG, "result = " + result);
				if (result != null) {
					AppLogger.logInfo(TAG, "result test= " + result.getText());
					Message m = mHandler.obtainMessage();
					m.what = PARSE_QRCODE_SUCC;
					m.obj = result;
					mHandler.sendMessage(m);
				} else {
					mHandler.sendEmptyMessage(PARSE_QRCODE_FAIL);
				}
			}
		}).start();
	}

	/**
	 * 扫描二维码图片的方法
	 */
	@Override
	public com.google.zxing.Result scanningImage(Intent data) {
		// The image URI is opened twice: once to read only the dimensions, then again to decode a
		// downsampled bitmap.
		if (data == null) {
			return null;
		}
		Hashtable<DecodeHintType, String> hints = new Hashtable<DecodeHintType, String>();
		hints.put(DecodeHintType.CHARACTER_SET, "UTF8"); // 设置二维码内容的编码

		QRCodeReader reader = null;
		Bitmap scanBitmap = null;
		reader = new QRCodeReader();

		// 获取到待解析的图片

		// 如果我们直接加载整张图片，很容易导致OOM(OutOfMemory)。
		// 而且没这个必要，我们只需要获取图片的大小，用于计算缩放比
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		scanBitmap = null;
		int sampleSize;
		try {
			InputStream boundsStream = getContentResolver()
					.openInputStream(data.getData());
			try {
				BitmapFactory.decodeStream(boundsStream, null, options);
			} finally {
				closeQuietly(boundsStream);
			}

			options.inJustDecodeBounds = false;
			// The sample size is the image height divided by 400, truncated; a 3000-pixel-tall
			// image gives 7, while an image under 400 pixels tall gives 0, which is raised to 1
			// for no downsampling.
			sampleSize = (int) (options.outHeight / (float) 400);
			if (sampleSize <= 0)
				sampleSize = 1;
			options.inSampleSize = sampleSize;
			InputStream imageStream = getContentResolver()
					.openInputStream(data.getData());
			try {
				scanBitmap = BitmapFactory.decodeStream(imageStream, null, options);
			} finally {
				closeQuietly(imageStream);
			}
			// A stream that BitmapFactory cannot decode yields null, which parseBitmap reports as
			// a failure.
			if (scanBitmap == null) {
				return null;
			}
			RGBLuminanceSource source = new RGBLuminanceSource(scanBitmap);
			BinaryBitmap bitmap1 = new BinaryBitmap(new HybridBinarizer(source));
			// Only QR codes are read, with the character set hint set to UTF8.
			return reader.decode(bitmap1, hints);
		} catch (NotFoundException e) {
			e.printStackTrace();
		} catch (ChecksumException e) {
			e.printStackTrace();
		} catch (FormatException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();

		}
		return null;
	}

	/**
	 * Null streams are skipped and close errors are only logged, so a failed close never replaces
	 * the decode result.
	 */
	private static void closeQuietly(InputStream in) {
		if (in == null) {
			return;
		}
		try {
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder surfaceHolder) {
		// A null holder is only logged and still stored; initCamera then does nothing with it.
		if (surfaceHolder == null) {
			AppLogger.logError(
					TAG,
					"*** WARNING *** surfaceCreated() gave us a null surface!");
		}
		mSurfaceHolder = surfaceHolder;
		boolean result = PermissionUtils.checkAndRequestPermissions(this,
				new String[] { Manifest.permission.CAMERA }, PERMISSIONS_CODE_CAMERA);

		if (result) {
			// hasSurface is set only when permission is already granted; otherwise
			// onRequestPermissionsResult sets it on grant.
			if (!hasSurface) {
				hasSurface = true;
			}
			initCamera(mSurfaceHolder);
		} else {
			iv_scan_line.setVisibility(View.GONE);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Stops the timer and decoding and closes the camera; with hasSurface false the next
		// resume waits for surfaceCreated again.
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
	public Handler getHandler() {
		return handler;
	}

	@Override
	public CameraManager getCameraManager() {
		return cameraManager;
	}

	@Override
	public void handleDecode(String result, Bitmap barcode) {
		// Beep and vibration happen for every decoded text, before its format is checked.
		inactivityTimer.onActivity();
		String realUID = result;

		AppLogger.logDebug(TAG, "realUID----------------->>>>>>>" + realUID);
		playBeepSoundAndVibrate();
		// 格式要求，固定的20位 英文字母+数字
		if (!realUID.matches("[a-zA-Z0-9]{20}")) {

			// 格式要求： 以UID:开头，后面紧跟20位，英文字母+数字（也只可支持大于20位的情况，字符个数UID:...)
			if (result.matches("UID:[a-zA-Z0-9]{20,}")) {
				// For "UID:" followed by 24 letters or digits, the UID is those 24 characters.
				realUID = realUID.substring(realUID.indexOf("UID:") + 4);
			} else {
				// 格式要求：如 u=xxxxx;e=xxxxx
				if (result.matches("u=[a-zA-Z0-9]+;e=[a-zA-Z0-9]+")) {
					// For "u=A1;e=B2" the two values are joined, giving "A1B2".
					String[] strings = result.split(";");
					realUID = strings[0].substring(strings[0].indexOf("u=") + 2)
							+ strings[1].substring(strings[1].indexOf("e=") + 2);

					// 格式要求：有可能参数里包含着u=, 要求u=之后的东西是数字或者字符（也只可支持大于20位的情况，字符个数u=...)
				} else if (result.matches("u=[a-zA-Z0-9]{20,}")) {
					// "u=" followed by at least 20 letters or digits yields everything after "u=".
					realUID = result.substring(result.indexOf("u=") + 2);

				} else {
					// 格式要求，uid当中含有[uid=123456],包含"[...]"中括号当中，试图去找到uid。出现异常时显示UID错误。
					Pattern pattern;
					Matcher matcher;

					try {
						// Finds a "[uid=...]" group anywhere in the text; for "x[uid=AB12]y" the
						// UID becomes "AB12". Text matching none of these layouts is forwarded
						// unchanged.
						pattern = Pattern.compile("\\[uid=[a-zA-Z0-9]+\\]+?");
						matcher = pattern.matcher(result);
						if (matcher.find()) {
							realUID = matcher.group(0);
							realUID = realUID.substring(realUID.indexOf("uid=")
									+ 4, realUID.indexOf("]"));
						}
					} catch (Exception e) {
						// After this tip the raw text is still forwarded below.
						setScanErrorTip(R.string.s_not_avilabel_uid);
					}
				}

			}
		}
		dealWithPageForword(realUID);
	}

	/**
	 * 初始化声音
	 */
	private void initBeepSound() {
		// The player is built once and reused across resumes, and released only in doDestroy.
		if (!playBeep || mediaPlayer != null) {
			return;
		}
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mediaPlayer.setOnCompletionListener(beepListener);

		AssetFileDescriptor file = getResources().openRawResourceFd(
				R.raw.beep);
		try {
			mediaPlayer.setDataSource(file.getFileDescriptor(),
					file.getStartOffset(), file.getLength());
			file.close();
			mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
			mediaPlayer.prepare();
		} catch (IOException e) {
			// On a setup failure the player is released and nulled, so playBeepSoundAndVibrate
			// skips the sound but still vibrates.
			mediaPlayer.release();
			mediaPlayer = null;
			try {
				file.close();
			} catch (IOException ignored) {
			}
		}
	}

	/**
	 * Rewinds after each play so the next start replays the beep from the beginning.
	 */
	private final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {
		@Override
		public void onCompletion(MediaPlayer mediaPlayer) {
			mediaPlayer.seekTo(0);
		}
	};

	/**
	 * 设置View的左、上边距
	 * 
	 * @param v
	 *            需要设置的View
	 * @param l
	 *            左边距
	 * @param t
	 *            上边距
	 */
	public static void setLayout(View v, int l, int t) {
		ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(
				v.getLayoutParams());
		// Left and top margins place the view; right and bottom are the offsets plus the existing
		// width and height.
		margin.setMargins(l, t, l + margin.width, t + margin.height);
		// The new params are RelativeLayout ones, so the view's parent is expected to be a
		// RelativeLayout.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				margin);
		v.setLayoutParams(layoutParams);
	}

	@Override
	public void drawViewfinder() {
		mViewfinderView2.drawViewfinder();
	}

	@Override
	public void setScanErrorTip(int messageResID) {
		// Without a live decode handler nothing is shown, since the handler is what clears the tip
		// after 2000 ms.
		if (handler == null) {
			return;
		}
		mViewfinderView2.setError(true, getString(messageResID));
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				mViewfinderView2.setError(false, "");
			}
		}, 2000);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity and the key is still passed to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			@NonNull String[] permissions,
			@NonNull int[] grantResults) {
		AppLogger.logDebug(
				TAG,
				"onRequestPermissionsResult-----requestCode="
						+ requestCode
						+ "grantResults.len="
						+ grantResults.length
						+ ",, grantResults[0]="
						+ ((grantResults.length > 0) ? grantResults[0]
								: "none"));

		if (requestCode == PERMISSIONS_CODE_CAMERA) {

			// A grant counts only when there is exactly one result and it is granted; the camera
			// then opens on the stored holder, and isTriggerPermission makes the following
			// doresume skip its rebuild.
			if (grantResults.length == 1
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {

				if (!hasSurface) {
					hasSurface = true;
				}
				isTriggerPermission = true;
				initCamera(mSurfaceHolder);

			} else {
				ToastUtil.showShortToast(R.string.add_camera_open_preview_fail);
			}

		} else {
			super.onRequestPermissionsResult(requestCode, permissions,
					grantResults);
		}
	}

}
