/*
 * Shows a QR code holding the Wi-Fi SSID, password and encryption type for a device to scan, then
 * opens AddIotCameraActivity once the device is found or the wait ends. Each onResume runs
 * initControl, which reads the intent extras and builds the QR bitmap on AppGlobals.threadPool.
 * showQrCode then starts a spoken prompt, and when that prompt ends, onSoundCompleted starts
 * EZLinkService and, for matching UIDs, plays the Wi-Fi data as AES-encrypted sound segments. For
 * IPC devices, waitForDevice polls the LAN on a pool thread and posts launchAddCamera back to the
 * UI thread. isResumed, guarded by lock, lets onPause stop the polling, the sound chain and the
 * hand-off.
 */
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
import com.fos.crypt.FosCryptJNI;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.EAddCameraType;
import com.zendevo.zendevo.entity.EIotDeviceType;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.sdk.impl.CameraOps;
import com.zendevo.zendevo.sdk.impl.ELLARAMethodImpl;
import com.zendevo.zendevo.util.StringUtils;
import com.zendevo.zendevo.util.UiUtils;
import com.zendevo.zendevo.module.add.service.EZLinkService;
import com.ivyio.sdk.DiscoveryNode;

import voice.encoder.DataEncoder;
import voice.encoder.VoicePlayer;
import voice.encoder.VoicePlayerListener;

public class IotDeviceScanQRCodeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Cleared in onPause and set in onResume under lock. The polling thread and launchAddCamera
     * read it to drop the wait and the hand-off once the screen is paused, and the voice chain
     * reads it before playing another segment.
     */
    private boolean isResumed = true;
    private CameraOps deviceDiscoverer;
    /**
     * Monitor guarding isResumed between the UI thread and the waitForDevice pool thread.
     */
    private final Object lock = new Object();
    /**
     * -1 means not set and is written into the QR text as 255; initControl overwrites it with the
     * intent extra, whose default is 0.
     */
    private byte wifiEncryptType = -1;
    private ImageView qrImageView; // 二维码ImageView
    private QrCodeGenerator zxing; // 二维码工具
    private MediaPlayer mediaPlayer; // 播放语音提示
    private int savedBrightness = -1; // 调整前的屏幕亮度，-1表示未调整
    private Button nextButton;
    private String wifiSsid;
    private PowerManager.WakeLock wakeLock = null; // 电源锁
    private DiscoveryNode discoveredNode = null;
    private String deviceUid;
    private String deviceIvid;
    private String deviceIp;
    private int devicePort;
    private String wifiPwd;
    /**
     * Cleared by the back key or the left navigation button; once false, startEzLinkService does
     * nothing, so a prompt that finishes later starts no service.
     */
    private boolean keepScanning = true;
    /**
     * launchAddCamera starts the next screen only while this is false.
     */
    private boolean isLaunched;
    /**
     * Set by initControl from the UID pattern and the device type; it gates the sound wave
     * animation and playVoiceSegments.
     */
    private boolean useVoiceConfig = false;
    private VoicePlayer voicePlayer; // 听声音配网
    /**
     * Makes the IPC branch of startEzLinkService run at most once per instance, even though the
     * prompt, and so onSoundCompleted, can play again after a later resume.
     */
    private boolean serviceStarted = false;
    /**
     * Tracks the screen's phase; prepareScanSound stays silent once a pause from the initial phase
     * has moved it to BACKGROUND.
     */
    private Stage stage;
    private String qrContent;
    private int qrSize;
    private Bitmap qrBitmap;
    /**
     * Ordinal from the iot_device_type extra, compared with EAddCameraType.TYPE_IPC.ordinal() to
     * decide on EZLink and voice configuration.
     */
    private int deviceType;
    TextView hearBeepSoundView;
    CheckedTextView agreeCheckBox;
    ImageView soundWaveView;

    @Override
    public void create() {
        stage = Stage.ON_CREATE;
        setContentView(R.layout.activity_iot_device_scan_qr_code);
        // Added here and removed in destroy, so the global list holds this screen for its
        // lifetime.
        AppGlobals.foregroundActivities.add(this);
        deviceDiscoverer = new ELLARAMethodImpl();

        PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
        if (pm != null) {
            // The screen is kept on, dimmed at most, while the QR code is shown; the lock is
            // acquired in onResume and released in onPause, and it stays null if no PowerManager
            // is returned.
            wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "myApp:myLock");
        }
    }

    @Override
    public void destroy() {
        AppGlobals.foregroundActivities.remove(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_navigate_left:
                keepScanning = false;
                // Tells EZLinkService to stop before closing, in case startEzLinkService already
                // launched it.
                sendBroadcast(new Intent(EZLinkService.ACTION_STOP));
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key stops future scanning, but every key press sends the stop broadcast
        // before normal key handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            keepScanning = false;
        }
        sendBroadcast(new Intent(EZLinkService.ACTION_STOP));
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // Cleared under lock so that waitForDevice leaves its loop on its next pass and
            // launchAddCamera refuses to start the next screen.
            synchronized (lock) {
                isResumed = false;
            }
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
            }
            mediaPlayer = null;
            wakeLock.release(); // 释放电源锁
            // Only a pause from the initial phase marks BACKGROUND; after that, prepareScanSound
            // stays silent on later resumes.
            if (stage == Stage.ON_CREATE) {
                stage = Stage.BACKGROUND;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Stops the segment being played; any later end callback sees isResumed false and plays no
        // further segment.
        if (voicePlayer != null) {
            voicePlayer.stop();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        synchronized (lock) {
            isResumed = true;
        }
        // Re-reads the intent and rebuilds the QR code on every resume, not only the first.
        initControl();
        wakeLock.acquire(1000 * 60 * 100); // 持有100分钟
        // Mode 1 takes the non-manual branch: brightness is raised to 0.7 without saving, so
        // savedBrightness keeps its old value.
        if (UiUtils.getScreenBrightnessMode(this) == 1) {
            UiUtils.setScreenBrightness(this, 0.7f);
        } else { // 手动亮度模式
            savedBrightness = UiUtils.getScreenBrightness(this);
            // 如果在40%和90%之间的亮度则不调了
            if (savedBrightness < 0.4f * 255 || savedBrightness > 0.9f * 255) {
                UiUtils.setScreenBrightness(this, 0.7f);
            } else {
                savedBrightness = -1;
            }
        }
    }

    /**
     * 启动EZLink配网服务并等待设备
     */
    private synchronized void startEzLinkService() {
        // 启动智能设备（IPC）扫描
        if (!keepScanning || serviceStarted) {
            // Skips if scanning was cancelled or the service already runs; synchronized so that
            // two prompt completions cannot both start it.
            return;
        }
        if (deviceType == EAddCameraType.TYPE_IPC.ordinal()) {
            Bundle bundle = new Bundle();
            // These keys match the ones initControl reads from this activity's own intent.
            bundle.putString("add_device_uid", deviceUid);
            bundle.putString("add_wifi_ssid", wifiSsid);
            bundle.putString("add_wifi_pwd", wifiPwd);
            bundle.putByte("add_wifi_encrypt_type", wifiEncryptType);
            Intent intent = new Intent(this, EZLinkService.class);
            intent.putExtras(bundle);
            startService(intent);

            // The 90-second LAN poll runs off the UI thread; serviceStarted then blocks any second
            // start.
            AppGlobals.threadPool.submit(() -> waitForDevice());
            serviceStarted = true;
        }
    }

    private void playVoiceSegments() {
        if (useVoiceConfig) {
            // The result is null when the UID or SSID is empty, and then nothing is played.
            final String[] encodedStrings = encodeVoiceSegments();
            if (encodedStrings == null) {
                return;
            }
            if (voicePlayer == null) {
                voicePlayer = new VoicePlayer(44100, 8000);
            }
                // A fresh listener replaces the earlier one on every call, so its index restarts
                // at 0. It chains the segments: with three, playback runs 0, then 1, then 2, and
                // after the third end the index is 3 and playback stops. It also stops early once
                // isResumed is false.
                voicePlayer.setListener(new VoicePlayerListener() {
                    int index = 0;

                    @Override
                    public void onPlayEnd() {
                        ++index;
                        if (isResumed && index < encodedStrings.length) {
                            voicePlayer.play(encodedStrings[index]);
                        }
                    }

                    @Override
                    public void onPlayStart() {
                    }
                });
            // Starts the chain; the listener plays the rest.
            if (encodedStrings.length > 0) {
                voicePlayer.play(encodedStrings[0]);
            }
        }
    }

    /**
     * 字节数组转十六进制字符串
     */
    private static String bytesToHex(byte[] bytes, int length) {
        // Returns an empty string for a null array or a length past its end; otherwise only the
        // first length bytes are converted, two uppercase hex digits each.
        if (bytes == null || length > bytes.length) {
            return "";
        }
        final StringBuffer result = new StringBuffer(2 * length);
        for (int index = 0; index < length; index++) {
            appendHexPair(result, bytes[index]);
        }
        return result.toString();
    }

    private static void appendHexPair(StringBuffer stringBuffer, byte b) {
        final String hexString = "0123456789ABCDEF";
        // Masking after the shift undoes sign extension: for byte 0xA5 (-91), b >> 4 is -6 and &
        // 0x0F gives 10, so the pair is "A5".
        stringBuffer.append(hexString.charAt((b >> 4) & 0x0F)).append(hexString.charAt(b & 0x0F));
    }

    private String[] encodeVoiceSegments() {
        if (TextUtils.isEmpty(deviceUid) || TextUtils.isEmpty(wifiSsid)) {
            return null;
        }
        // Plain payload, for example "[S:Home][P:abc123]"; string concatenation writes a null
        // password as "null".
        String wifiInfo = "[S:" + wifiSsid + "][P:" + wifiPwd + "]";
        // The key is the 16 characters at positions 8 to 23 of StringUtils.md5(deviceUid), sent as
        // their bytes.
        String aesKey = StringUtils.md5(deviceUid).substring(8, 24);
        // The output buffer is twice the payload length; AesEncrypt returns how many bytes it
        // filled, and only those are hex-encoded.
        byte[] byResult = new byte[wifiInfo.length() * 2];
        int outLen = FosCryptJNI.AesEncrypt(wifiInfo.getBytes(), wifiInfo.getBytes().length, byResult, aesKey.getBytes());
        String hexString = bytesToHex(byResult, outLen);

        AppLogger.logError("", "发送的总内容：" + hexString);
        // Ceiling of length/32: 64 hex characters give 2 segments, 65 give 3, and an empty string
        // still gives 1 with an empty chunk.
        int segmentTotal = (hexString.length() - 1) / 32 + 1; // 总包数
        String[] encodedStrings = new String[segmentTotal];
        for (int index = 0; index < segmentTotal; index++) {
            // Every segment except the last takes exactly 32 characters; the last takes whatever
            // remains.
            String substring = hexString.substring(index * 32, (segmentTotal == index + 1) ? hexString.length() : (index + 1) * 32);
            // The prefix is the total followed by the index as plain digits, so the first of 2
            // segments becomes "20" plus its chunk.
            String command = segmentTotal + "" + index + substring;
            String encoded = DataEncoder.encodeString(command);
            AppLogger.logError("", "总包数：" + segmentTotal + ";包序：" + index + ";\n发送文本：" + command + "\n编码后文本：" + encoded);
            encodedStrings[index] = encoded;
        }
        return encodedStrings;
    }

    /**
     * UI初始化
     */
    private void initControl() {
        Intent intent = getIntent();
        deviceType = intent.getIntExtra("iot_device_type", EIotDeviceType.TYPE_CAMERA.ordinal());
        intent.getIntExtra("iot_device_add_method", 2); // 暂时没用上
        deviceUid = intent.getStringExtra("iot_device_uid");
        deviceIvid = intent.getStringExtra("iot_device_ivid");
        deviceIp = intent.getStringExtra("iot_device_ip");
        devicePort = intent.getIntExtra("iot_device_port", 0);

        wifiSsid = intent.getStringExtra("add_wifi_ssid");
        wifiPwd = intent.getStringExtra("add_wifi_pwd");
        wifiEncryptType = intent.getByteExtra("add_wifi_encrypt_type", (byte) 0);

        if (!TextUtils.isEmpty(deviceUid)) {
            // Voice config needs the IPC device type and a UID longer than 21 alphanumerics whose
            // 21st character is 9, F, I, J, K or P (letters in either case). If the UID is empty,
            // the flag keeps its previous value.
            useVoiceConfig = deviceUid.length() > 20 && deviceUid.matches("^[0-9A-Za-z]{20}[9FfIiJjKkPp][0-9A-Za-z]+$") && deviceType == EAddCameraType.TYPE_IPC.ordinal();
        }

        findViewById(R.id.btn_navigate_left).setOnClickListener(this);
        TextView title = findViewById(R.id.navigate_title);
        hearBeepSoundView = findViewById(R.id.hear_beep_sound);
        title.setText(R.string.add_camera_wifi_config);
        findViewById(R.id.btn_navigate_right).setVisibility(View.GONE);

        soundWaveView = findViewById(R.id.iv_sound_wave_anim);

        agreeCheckBox = findViewById(R.id.chk_scannext_agree);
        agreeCheckBox.setOnClickListener(this::onAgreeToggled);

        qrImageView = findViewById(R.id.iv_scan_generate_qr);

        nextButton = findViewById(R.id.btn_scan_generate_next);
        nextButton.setOnClickListener(this::openAddCameraNext);
        WindowManager windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            Display display = windowManager.getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int width = size.x;
            int height = size.y;
            // The shorter side of the default display, for example 1080 for a 1080x2340 screen.
            qrSize = width < height ? width : height;
        }

        // Scaled to 7/8 of that side, so 1080 * 7 / 8 = 945. If no WindowManager is returned, the
        // previous qrSize (0 on the first run) is scaled instead.
        qrSize = qrSize * 7 / 8;
        // For example, SSID "Home", password "abc123" and type 3 give
        // <S>Home</S><P>abc123</P><T>3</T>; a type of -1 is written as 255.
        qrContent = "<S>" + wifiSsid + "</S>" + "<P>" + wifiPwd + "</P>" + "<T>" + ((wifiEncryptType == -1) ? "255" : wifiEncryptType) + "</T>";
        // The bitmap is built off the UI thread; generateQrCode then posts showQrCode, which in
        // turn prepares the prompt.
        AppGlobals.threadPool.submit(() -> generateQrCode());

        if (useVoiceConfig) {
            soundWaveView.setVisibility(View.VISIBLE);
            soundWaveView.setImageResource(R.drawable.add_camera_sound_wave_anim);
            // The cast relies on add_camera_sound_wave_anim being an animation drawable.
            AnimationDrawable animationDrawable = (AnimationDrawable) soundWaveView.getDrawable();
            animationDrawable.start();
        } else {
            soundWaveView.setVisibility(View.GONE);
        }

        nextButton.setVisibility(View.VISIBLE);
        agreeCheckBox.setVisibility(View.VISIBLE);
        hearBeepSoundView.setText(getString(R.string.doorbell_ipcscan_code_tip));
    }


    /**
     * 准备播放提示音
     */
    private void prepareScanSound() {
        // After a pause from the initial phase no prompt plays, so onSoundCompleted, and with it
        // the EZLink service and the voice chain, never start on that resume.
        if (stage == Stage.BACKGROUND) {
            return;
        }
        try {
            // The clip language follows the locale check; any exception leaves the prompt unplayed
            // and is only printed.
            if (UiUtils.isChineseLocale()) {
                mediaPlayer = MediaPlayer.create(this, R.raw.scan_qr_zh);
            } else {
                mediaPlayer = MediaPlayer.create(this, R.raw.scan_qr_en);
            }

            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // The end of the prompt is what starts the service and the voice segments.
            mediaPlayer.setOnCompletionListener(this::onSoundCompleted);
            mediaPlayer.setOnPreparedListener(this::onSoundPrepared);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 勾选同意后才能点击下一步
     */
    private void onAgreeToggled(View view) {
        // CheckedTextView does not toggle itself on click, so the state is flipped here and Next
        // is enabled exactly while the box is checked.
        agreeCheckBox.setChecked(!agreeCheckBox.isChecked());
        if (agreeCheckBox.isChecked()) {
            nextButton.setEnabled(true);
        } else {
            nextButton.setEnabled(false);
        }
    }

    private void openAddCameraNext(View view) {
        // Restores the manual brightness saved in onResume before leaving.
        if (savedBrightness != -1) {
            UiUtils.setScreenBrightness(this, savedBrightness);
        }
        Intent intent = new Intent();
        intent.setClass(IotDeviceScanQRCodeActivity.this, AddIotCameraActivity.class);
        intent.putExtra("iot_device_type", deviceType);
        intent.putExtra("iot_device_add_method", 2);
        intent.putExtra("iot_device_uid", deviceUid);
        intent.putExtra("iot_device_ivid", deviceIvid);
        intent.putExtra("iot_device_ip", deviceIp);
        intent.putExtra("iot_device_port", devicePort);
        intent.putExtra("add_wifi_ssid", wifiSsid);
        intent.putExtra("add_wifi_pwd", wifiPwd);
        intent.putExtra("add_wifi_encrypt_type", wifiEncryptType);
        // 默认不是超时
        intent.putExtra("scanTimeOut", false);
        // START_ACTIVITY keeps a later pause from marking BACKGROUND, so the prompt plays again if
        // the user comes back.
        stage = Stage.START_ACTIVITY;
        startActivity(intent);
    }

    private void generateQrCode() {
        // Runs on AppGlobals.threadPool and touches no views itself.
        zxing = new QrCodeGenerator(this, qrContent, qrSize, false);
        qrBitmap = zxing.createBitmap();
        runOnUiThread(this::showQrCode);
    }

    /**
     * The parameter is ignored; the field holding the same player is stopped and released. The
     * service starts first, and the voice segments play once the prompt is silent.
     */
    private void onSoundCompleted(MediaPlayer mediaPlayer) {
        startEzLinkService();
        this.mediaPlayer.stop();
        this.mediaPlayer.release();
        this.mediaPlayer = null;
        playVoiceSegments();
    }

    private void onSoundPrepared(MediaPlayer mediaPlayer) {
        this.mediaPlayer.start();
    }

    private void showQrCode() {
        // If no bitmap was built the view is left as it is, but the prompt is still prepared.
        if (qrBitmap != null) {
            qrImageView.setBackgroundColor(getResources().getColor(R.color.text_white));
            qrImageView.setImageBitmap(qrBitmap);
        }
        prepareScanSound();
    }

    /**
     * 设备发现结束或超时后跳转到添加页面
     */
    private void launchAddCamera() {
        // Holds lock while checking isResumed and starting the activity, so a pause recorded by
        // onPause stops the hand-off.
        synchronized (lock) {
            if (!isResumed) {
                return;
            }
            if (savedBrightness != -1) {
                UiUtils.setScreenBrightness(this, savedBrightness);
            }
            Intent intent = new Intent(IotDeviceScanQRCodeActivity.this, AddIotCameraActivity.class);
            intent.putExtra("iot_device_add_method", 2);
            intent.putExtra("iot_device_uid", deviceUid);
            intent.putExtra("iot_device_ivid", deviceIvid);
            intent.putExtra("iot_device_ip", deviceIp);
            intent.putExtra("iot_device_port", devicePort);
            intent.putExtra("iot_device_type", deviceType);

            intent.putExtra("add_wifi_ssid", wifiSsid);
            intent.putExtra("add_wifi_pwd", wifiPwd);
            intent.putExtra("add_wifi_encrypt_type", wifiEncryptType);
            // No node means the 90-second wait ran out, so the next screen gets scanTimeOut true;
            // a found node stops EZLinkService first.
            if (discoveredNode == null) {
                intent.putExtra("scanTimeOut", true);
            } else {
                sendBroadcast(new Intent(EZLinkService.ACTION_STOP));
                intent.putExtra("scanTimeOut", false);
            }
            stage = Stage.START_ACTIVITY;
            if (!isLaunched) {
                startActivity(intent);
            }
        }
    }

    private void waitForDevice() {
        long tStart = System.currentTimeMillis();
        do {
            long tEnd = System.currentTimeMillis();
            // Each poll's result is stored in discoveredNode for launchAddCamera to read; the loop
            // ends on a hit or once 90,000 ms have passed.
            if ((discoveredNode = deviceDiscoverer.findNode(deviceUid)) != null || (tEnd - tStart) >= 90 * 1000) {
                AppLogger.logInfo("ScanGenerateQRActivity", "SCAN CommonUtils.discoveryDeviceInWLAN device=" + discoveredNode + ",(endTime - startTime)=" + (tEnd - tStart));
                break;
            }
            // Polls about every 20 ms, and after each sleep leaves early if the screen has been
            // paused.
            SystemClock.sleep(20);
            synchronized (lock) {
                if (!isResumed) {
                    break;
                }
            }
        } while (true);
        // Posted on every exit path; launchAddCamera itself returns when the screen is paused.
        runOnUiThread(this::launchAddCamera);
    }

    private enum Stage {
        ON_CREATE, BACKGROUND, START_ACTIVITY,
    }

}
