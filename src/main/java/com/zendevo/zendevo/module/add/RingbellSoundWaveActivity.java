/*
 * Plays WiFi credentials to a doorbell as sound. Each onResume reruns initControl, which reads the
 * SSID, password, encryption type, MAC and IVID from the launching Intent, wires the views and
 * starts a spoken guide clip. When that clip completes, playback of the encrypted, chunked
 * sound-wave data begins. The create hook records ON_CREATE and builds a screen wake lock;
 * onResume acquires the lock and adjusts brightness, and onPause clears the shared active flag
 * under lock, stops both players and releases the lock. Only a pause taken straight from ON_CREATE
 * marks BACKGROUND, which stops a later resume from replaying the guide.
 */
package com.zendevo.zendevo.module.add;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.espsmart2k.espsmart2k.R;
import com.fos.crypt.FosCryptJNI;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.gif.GifView;
import com.zendevo.zendevo.entity.EAddCameraType;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.util.ConvertUtils;
import com.zendevo.zendevo.util.StringUtils;
import com.zendevo.zendevo.util.UiUtils;

import voice.encoder.DataEncoder;
import voice.encoder.VoicePlayer;
import voice.encoder.VoicePlayerListener;

/**
 * wifi配置 播放声波
 */
public class RingbellSoundWaveActivity extends BaseActivity implements OnClickListener {

    /**
     * Holds the guide clip only while it plays; onCompletion and onPause release it and set it to
     * null.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Starts at -1, but initControl replaces it with the Intent extra, which defaults to 0 when
     * absent.
     */
    private byte encryptType = -1;
    private String ssid, password;
    /**
     * Cleared in onPause and set in onResume; the chunk listener reads it to decide whether to
     * chain the next chunk.
     */
    private boolean active = true;
    ImageView soundWaveView;
    CheckedTextView agreeCheck;
    private GifView gifView;
    TextView hearBeepText;
    private Button nextButton;
    String deviceMac;
    String deviceIvid;
    private int gifSize;
    private final Object lock = new Object();
    private VoicePlayer voicePlayer;
    /**
     * Manual brightness saved so Next can restore it; -1 means there is nothing to restore.
     */
    private int brightness = -1;

    /**
     * ON_CREATE lasts until the first pause; BACKGROUND blocks replaying the guide clip;
     * START_ACTIVITY marks a move to the next screen, so the pause that follows leaves the state
     * unchanged.
     */
    private enum ActivityState {
        ON_CREATE, BACKGROUND, START_ACTIVITY
    }

    private ActivityState state;

    /**
     * 进入页面时防止待机
     */
    private PowerManager.WakeLock wakeLock = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 初始化控件并播放声波
     */
    private void initControl() {
        Intent it = getIntent();
        ssid = it.getStringExtra("add_wifi_ssid");
        password = it.getStringExtra("add_wifi_pwd");
        deviceIvid = it.getStringExtra("iot_device_ivid");
        deviceMac = it.getStringExtra("iot_device_mac");
        encryptType = it.getByteExtra("add_wifi_encrypt_type", (byte) 0);
        findViewById(R.id.btn_navigate_left).setOnClickListener(this);
        TextView navTitle = (TextView) findViewById(R.id.navigate_title);
        gifView = (GifView) findViewById(R.id.add_ringbell_gif);
        gifView.setGifImage(AppGlobals.appSetting.themeStyle == 0 ? R.drawable.lm_add_ringbell_scanning_note : R.drawable.dm_add_ringbell_scanning_note);
        // The gif is 80% of the screen width and half that high; for example, a width of 1080
        // gives 864 by 432.
        int size = (int) (AppGlobals.screenWidth * 0.8);
        gifView.setShowDimension(size, (int) (size * 0.5));
        gifView.setGifImageType(GifView.GifImageType.COVER);
        hearBeepText = (TextView) findViewById(R.id.hear_beep_sound);
        navTitle.setText(R.string.add_camera_wifi_config);
        findViewById(R.id.btn_navigate_right).setVisibility(View.GONE);
        soundWaveView = (ImageView) findViewById(R.id.iv_sound_wave_anim);
        agreeCheck = (CheckedTextView) findViewById(R.id.chk_scannext_agree);
        agreeCheck.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View paramView) {
                // Toggles the check by hand and mirrors it onto Next's enabled state.
                agreeCheck.setChecked(!agreeCheck.isChecked());
                if (agreeCheck.isChecked()) {
                    nextButton.setEnabled(true);
                } else {
                    nextButton.setEnabled(false);
                }
            }
        });
        nextButton = (Button) findViewById(R.id.btn_scan_generate_next);
        nextButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                //调整为原来的屏幕亮度
                if (brightness != -1) UiUtils.setScreenBrightness(RingbellSoundWaveActivity.this, brightness);
                // Without an IVID, the naming step starts with the WiFi values as new extras; with
                // one, the launching Intent is retargeted to AddRingbellActivity, so every
                // original extra passes through unchanged.
                if (TextUtils.isEmpty(deviceIvid)) {
                    Intent i = new Intent(RingbellSoundWaveActivity.this, SetingRingbellNameActivity.class);
                    i.putExtra("add_camera_type", EAddCameraType.TYPE_RINGBELL);
                    i.putExtra("add_device_type", 2);
                    i.putExtra("add_wifi_ssid", ssid);
                    i.putExtra("add_wifi_pwd", password);
                    i.putExtra("add_wifi_encrypt_type", encryptType);
                    i.putExtra("scanTimeOut", false);
                    // Set before startActivity so the onPause that follows does not mark
                    // BACKGROUND, which lets a return here replay the guide.
                    state = ActivityState.START_ACTIVITY;
                    startActivity(i);
                } else {
                    Intent i = getIntent();
                    i.setClass(RingbellSoundWaveActivity.this, AddRingbellActivity.class);
                    state = ActivityState.START_ACTIVITY;
                    startActivity(i);
                }
            }
        });
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            Display display = wm.getDefaultDisplay();
            Point point = new Point();
            display.getSize(point);
            int w = point.x;
            int h = point.y;
            gifSize = w < h ? w : h;
        }
        // Uses the smaller screen side scaled by 7/8; for example, a 1080x1920 display gives 945.
        gifSize = gifSize * 7 / 8;
        String beep = "<S>" + ssid + "</S>" + "<P>" + password + "</P>" + "<T>"
                + (encryptType == -1 ? 255 : encryptType) + "</T>";
        // Starts the guide clip; the sound-wave chunks follow from its completion listener, not
        // from here.
        playBeepSound();
        soundWaveView.setVisibility(View.VISIBLE);
        soundWaveView.setImageResource(R.drawable.add_camera_sound_wave_anim);
        // The cast holds only while add_camera_sound_wave_anim is an animation-list drawable.
        AnimationDrawable frameAnimation = (AnimationDrawable) soundWaveView.getDrawable();
        frameAnimation.start();
        nextButton.setVisibility(View.VISIBLE);
        agreeCheck.setVisibility(View.VISIBLE);
        hearBeepText.setText(getString(R.string.ringbell_hear_beep_sound));

    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // active is cleared first so a chunk that finishes during teardown does not start
            // another.
            synchronized (lock) {
                active = false;
            }
            if (null != mediaPlayer) {
                mediaPlayer.stop();
                mediaPlayer.release();
            }
            mediaPlayer = null;
            wakeLock.release();
            if (state == ActivityState.ON_CREATE) state = ActivityState.BACKGROUND;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sits outside the try, so the sound-wave player is stopped even if the release steps
        // above throw.
        if (voicePlayer != null) {
            voicePlayer.stop();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        synchronized (lock) {
            active = true;
        }
        // Runs on every resume, so the listeners, Intent values and animation are set up again
        // each time.
        initControl();
        // The timeout is 6,000,000 ms (100 minutes), after which the lock lapses on its own.
        wakeLock.acquire(6000000L);
        //控制屏幕亮度
        if (UiUtils.getScreenBrightnessMode(this) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
            UiUtils.setScreenBrightness(this, 0.7f);
        } else {
            brightness = UiUtils.getScreenBrightness(this);
            if (brightness < 0.4f * 255 || brightness > 0.9f * 255) {
                UiUtils.setScreenBrightness(this, 0.7f);
            } else {
                brightness = -1;
            }
        }
    }

    private void playBeepSound() {
        // Skips both the guide and, through its completion listener, the chunks when the screen
        // has returned from the background.
        if (state == ActivityState.BACKGROUND) return;
        try {
            if (UiUtils.isChineseLocale()) {//加导游声
                mediaPlayer = MediaPlayer.create(this, R.raw.add_sound_wave_ch);
            } else {
                mediaPlayer = MediaPlayer.create(this, R.raw.add_sound_wave_en);
            }
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // When the guide ends its player is freed and the encrypted chunks start, so the order
            // is guide first, then chunks.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = null;
                    // 播放声波
                    playSoundWaveChunks();
                }
            });
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mediaPlayer.start();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void playSoundWaveChunks() {
        // Null when the SSID is empty, in which case nothing plays.
        final String[] chunks = buildSoundWaveChunks();
        if (chunks != null) {
            // One VoicePlayer is kept across resumes; only its listener is replaced.
            if (voicePlayer == null) {
                voicePlayer = new VoicePlayer(44100, 8000);
            }
                // A new listener per call restarts its index at 0.
                voicePlayer.setListener(new VoicePlayerListener() {
                    int index = 0;

                    @Override
                    public void onPlayStart() {

                    }

                    @Override
                    public void onPlayEnd() {
                        ++index;
                        // Each finished chunk starts the next until all have played or active is
                        // cleared; for example, 3 chunks play indexes 0, 1 and 2, then stop.
                        if (active && index < chunks.length) voicePlayer.play(chunks[index]);
                    }

                });
            if (chunks.length > 0) voicePlayer.play(chunks[0]);
        }
    }

    /**
     * 根据WiFi信息和设备MAC组合声波数据（AES加密，声波编码）
     *
     * @return 声波数据
     */
    private String[] buildSoundWaveChunks() {
        if (TextUtils.isEmpty(ssid)) return null;
        // The plain text is framed as [S:ssid][P:password], with both values passed through
        // ConvertUtils.escapeBrackets.
        String params = "[S:" + ConvertUtils.escapeBrackets(ssid) + "][P:" + ConvertUtils.escapeBrackets(password) + "]";

        // The AES key is the 16 characters at positions 8 to 23 of the md5 string of the device
        // MAC.
        String key = StringUtils.md5(deviceMac).substring(8, 24);

        // The output buffer is twice the params length; AesEncrypt returns how many bytes it
        // wrote, and only those bytes are hex-encoded.
        byte[] buffer = new byte[params.length() * 2];
        int len = FosCryptJNI.AesEncrypt(params.getBytes(), params.getBytes().length, buffer, key.getBytes());
        String text = bytesToHex(buffer, len);

        String[] chunks = null;
        AppLogger.logError("", "发送的总内容：" + text);
        // Ceiling of length divided by 32; for example, 70 hex characters give 3 chunks of 32, 32
        // and 6.
        int count = ((text.length() - 1) / 32) + 1;
        chunks = new String[count];
        for (int i = 0; i < count; ++i) {
            // Each chunk is prefixed with the chunk count and its index as decimal text; a count
            // of 3 and index 1 give "31" before characters 32 to 63.
            String s = count + "" + i + text.substring(i * 32, count == i + 1 ? text.length() : (i + 1) * 32);
            // DataEncoder turns the numbered text into the code string that VoicePlayer plays.
            String code = DataEncoder.encodeString(s);
            AppLogger.logError("", "总包数：" + count + ";包序：" + i + ";\n" + "发送文本：" + s
                    + "\n编码后文本：" + code);
            chunks[i] = code;
        }
        return chunks;
    }

    @Override
    public void destroy() {
        AppGlobals.foregroundActivities.remove(this);
        gifView.destroy();
        gifView = null;
    }

    @Override
    public void create() {
        // Marks a fresh start so the first resume plays the guide.
        state = ActivityState.ON_CREATE;
        setContentView(R.layout.ringbell_sound_wave_activity);
        AppGlobals.foregroundActivities.add(this);
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        if (pm != null) wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "myApp:myLock");
    }


    private static String bytesToHex(byte b[], int length) {
        // Returns empty text for a null array or for a length beyond the array.
        if (b == null || length > b.length) return "";

        StringBuffer buffer = new StringBuffer(length * 2);

        for (int i = 0; i < length; ++i) {
            appendHexByte(buffer, b[i]);
        }

        return buffer.toString();
    }

    private static void appendHexByte(StringBuffer s, byte b) {
        final String hexD = "0123456789ABCDEF";
        // Masking with 0x0F drops the sign bits that >> carries in, so the byte 0xA3 (-93) yields
        // A, then 3.
        s.append(hexD.charAt((b >> 4) & 0x0F));
        s.append(hexD.charAt(b & 0x0F));
    }

    @Override
    public void onClick(View v) {
        // Only the back button is routed here; the check box and Next have their own listeners.
        switch (v.getId()) {
            case R.id.btn_navigate_left:
                finish();
                break;
        }
    }

}
