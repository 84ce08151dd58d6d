package com.zendevo.zendevo.module.add;

import qrcode.util.encoder.QrCodeGenerator;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.EAddCameraType;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.module.add.service.EZLinkService;
import com.zendevo.zendevo.sdk.impl.CameraOps;
import com.zendevo.zendevo.sdk.impl.ELLARAMethodImpl;
import com.zendevo.zendevo.util.UiUtils;
import com.ivyio.sdk.DiscoveryNode;

/**
 * Shows the Wi-Fi name, password and encryption as a QR code for the camera to scan (the
 * add_device_* counterpart of IotDeviceScanQRCodeActivity). For an IPC it also starts EZLink and
 * waits up to 90 s for the camera on the LAN; then, or on "next", AddCameraControl takes over
 * with the same extras and scanTimeOut.
 */
public class ScanGenerateQRActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "ScanGenerateQRActivity";
    private final Object lock = new Object();
    private boolean isResumed = true;
    private boolean keepScanning = true;
    private boolean serviceStarted = false;
    private CameraOps deviceDiscoverer;
    private DiscoveryNode discoveredNode;
    private PowerManager.WakeLock wakeLock;
    private MediaPlayer mediaPlayer;
    private int savedBrightness = -1;
    private ImageView qrImageView;
    private Button nextButton;
    private CheckedTextView agreeCheckBox;
    private Bitmap qrBitmap;
    private String qrContent;
    private int qrSize;
    private boolean inBackground;

    private String deviceUid;
    private int deviceType;
    private int cameraType;
    private String wifiSsid;
    private String wifiPwd;
    private byte wifiEncryptType = -1;

    @Override
    public void create() {
        setContentView(R.layout.activity_iot_device_scan_qr_code);
        AppGlobals.foregroundActivities.add(this);
        deviceDiscoverer = new ELLARAMethodImpl();
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        if (pm != null) {
            wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "myApp:myLock");
        }
        initControl();
    }

    @Override
    public void destroy() {
        AppGlobals.foregroundActivities.remove(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_navigate_left) {
            keepScanning = false;
            sendBroadcast(new Intent(EZLinkService.ACTION_STOP));
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            keepScanning = false;
            sendBroadcast(new Intent(EZLinkService.ACTION_STOP));
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        synchronized (lock) {
            isResumed = true;
        }
        if (wakeLock != null) {
            wakeLock.acquire(1000 * 60 * 100);
        }
        if (UiUtils.getScreenBrightnessMode(this) == 1) {
            UiUtils.setScreenBrightness(this, 0.7f);
        } else {
            savedBrightness = UiUtils.getScreenBrightness(this);
            if (savedBrightness < 0.4f || savedBrightness > 0.9f) {
                UiUtils.setScreenBrightness(this, 0.7f);
            } else {
                savedBrightness = -1;
            }
        }
        // Coming back to the screen plays the prompt again and restarts the wait.
        if (inBackground) {
            inBackground = false;
            prepareScanSound();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        synchronized (lock) {
            isResumed = false;
        }
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        inBackground = true;
    }

    private void initControl() {
        Intent intent = getIntent();
        deviceUid = intent.getStringExtra("add_device_uid");
        deviceType = intent.getIntExtra("add_device_type", 2);
        cameraType = intent.getIntExtra("add_camera_type", EAddCameraType.TYPE_IPC.ordinal());
        wifiSsid = intent.getStringExtra("add_wifi_ssid");
        wifiPwd = intent.getStringExtra("add_wifi_pwd");
        wifiEncryptType = intent.getByteExtra("add_wifi_encrypt_type", (byte) -1);

        findViewById(R.id.btn_navigate_left).setOnClickListener(this);
        ((TextView) findViewById(R.id.navigate_title)).setText(R.string.add_camera_wifi_config);
        findViewById(R.id.btn_navigate_right).setVisibility(View.GONE);
        qrImageView = findViewById(R.id.iv_scan_generate_qr);
        agreeCheckBox = findViewById(R.id.chk_scannext_agree);
        agreeCheckBox.setOnClickListener(v -> {
            agreeCheckBox.setChecked(!agreeCheckBox.isChecked());
            nextButton.setEnabled(agreeCheckBox.isChecked());
        });
        nextButton = findViewById(R.id.btn_scan_generate_next);
        nextButton.setOnClickListener(v -> launchAddCamera(false));
        ((TextView) findViewById(R.id.hear_beep_sound)).setText(getString(R.string.doorbell_ipcscan_code_tip));

        ImageView soundWaveView = findViewById(R.id.iv_sound_wave_anim);
        boolean soundWave = !TextUtils.isEmpty(deviceUid) && deviceUid.length() > 20
                && deviceUid.matches("^[0-9A-Za-z]{20}[9FfIiJjKkPp][0-9A-Za-z]+$")
                && cameraType == EAddCameraType.TYPE_IPC.ordinal();
        if (soundWave) {
            soundWaveView.setVisibility(View.VISIBLE);
            soundWaveView.setImageResource(R.drawable.add_camera_sound_wave_anim);
            ((AnimationDrawable) soundWaveView.getDrawable()).start();
        } else {
            soundWaveView.setVisibility(View.GONE);
        }

        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            Display display = windowManager.getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            qrSize = Math.min(size.x, size.y);
        }
        qrSize = qrSize * 7 / 8;
        qrContent = "<S>" + wifiSsid + "</S>" + "<P>" + wifiPwd + "</P>" + "<T>"
                + ((wifiEncryptType == -1) ? "255" : wifiEncryptType) + "</T>";
        AppGlobals.threadPool.submit(() -> {
            qrBitmap = new QrCodeGenerator(this, qrContent, qrSize, false).createBitmap();
            runOnUiThread(this::showQrCode);
        });
    }

    private void showQrCode() {
        if (qrBitmap != null) {
            qrImageView.setBackgroundColor(getResources().getColor(R.color.text_white));
            qrImageView.setImageBitmap(qrBitmap);
        }
        prepareScanSound();
    }

    /** Plays the "scan the code" prompt; the LAN wait starts when it ends. */
    private void prepareScanSound() {
        try {
            mediaPlayer = MediaPlayer.create(this, UiUtils.isChineseLocale() ? R.raw.scan_qr_zh : R.raw.scan_qr_en);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(mp -> {
                mp.release();
                mediaPlayer = null;
                startEzLinkService();
            });
            mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
            startEzLinkService();
        }
    }

    private synchronized void startEzLinkService() {
        if (!keepScanning || serviceStarted || cameraType != EAddCameraType.TYPE_IPC.ordinal()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("add_device_uid", deviceUid);
        bundle.putString("add_wifi_ssid", wifiSsid);
        bundle.putString("add_wifi_pwd", wifiPwd);
        bundle.putByte("add_wifi_encrypt_type", wifiEncryptType);
        Intent intent = new Intent(this, EZLinkService.class);
        intent.putExtras(bundle);
        startService(intent);
        serviceStarted = true;
        AppGlobals.threadPool.submit(this::waitForDevice);
    }

    private void waitForDevice() {
        long tStart = System.currentTimeMillis();
        while (true) {
            long elapsed = System.currentTimeMillis() - tStart;
            if ((discoveredNode = deviceDiscoverer.findNode(deviceUid)) != null || elapsed >= 90 * 1000) {
                AppLogger.logInfo(TAG, "SCAN discovery device=" + discoveredNode + ", elapsed=" + elapsed);
                break;
            }
            SystemClock.sleep(20);
            synchronized (lock) {
                if (!isResumed) {
                    return;
                }
            }
        }
        runOnUiThread(() -> launchAddCamera(discoveredNode == null));
    }

    private void launchAddCamera(boolean timedOut) {
        synchronized (lock) {
            if (!isResumed) {
                return;
            }
        }
        if (savedBrightness != -1) {
            UiUtils.setScreenBrightness(this, savedBrightness);
        }
        keepScanning = false;
        if (!timedOut) {
            sendBroadcast(new Intent(EZLinkService.ACTION_STOP));
        }
        Intent intent = new Intent(this, AddCameraControl.class);
        intent.putExtra("add_device_type", deviceType);
        intent.putExtra("add_device_uid", deviceUid);
        intent.putExtra("add_camera_type", cameraType);
        intent.putExtra("add_wifi_ssid", wifiSsid);
        intent.putExtra("add_wifi_pwd", wifiPwd);
        intent.putExtra("add_wifi_encrypt_type", wifiEncryptType);
        intent.putExtra("scanTimeOut", timedOut);
        startActivity(intent);
    }
}
