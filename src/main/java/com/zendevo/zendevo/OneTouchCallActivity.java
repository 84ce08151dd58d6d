/*
 * Shows an incoming one-touch call. It looks up the calling camera by the MAC in the intent, loops
 * the default ringtone with vibration, and closes itself after 45 s. Accept stops the alert, marks
 * the message answered, opens live video with two-way audio and stores the camera as an app
 * attribute. Refuse stops the alert and either opens MainActivity or just finishes. destroy
 * cancels the timer and stops the alert, so leaving by any route ends the ringing.
 */
package com.zendevo.zendevo;

import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.constant.IntentKeys;
import com.zendevo.zendevo.database.AlarmMsgSql;
import com.zendevo.zendevo.database.DatabaseHelper;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.module.live.LiveVideoActivity;
import com.zendevo.zendevo.module.main.AlarmMessageFragment;
import com.zendevo.zendevo.util.UiUtils;
import com.zendevo.zendevo.util.WindowUtils;

import java.io.IOException;

public class OneTouchCallActivity extends BaseActivity {

    /**
     * Stays null when no camera with the intent's MAC is in the list; accepting then only closes
     * the screen.
     */
    private Camera caller = null;
    private String callUid;
    private MediaPlayer ringPlayer;
    private Vibrator vibrator;
    private Handler handler = new Handler();

    /**
     * Posted for 45 s in initControl and removed in destroy.
     */
    Runnable timeoutRunnable = new Runnable() {
        public void run() {
            stopRingAndVibrate();
            finish();
        }
    };


    /**
     * Type 1 is RingtoneManager.TYPE_RINGTONE. If preparing the player fails, it is released and
     * nulled, but vibration still starts. The pattern {1000, 1000} with repeat index 0 means 1 s
     * off, 1 s on, repeated until cancel().
     */
    private void startRingAndVibrate() {
        ringPlayer = new MediaPlayer();
        try {
            ringPlayer.setDataSource(this, RingtoneManager.getDefaultUri(1));
            ringPlayer.prepare();
            ringPlayer.start();
            ringPlayer.setLooping(true);
        } catch (IOException e) {
            e.printStackTrace();
            ringPlayer.release();
            ringPlayer = null;
        }

        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        long[] pattern = {1000, 1000};
        vibrator.vibrate(pattern, 0);
    }

    /**
     * Nulling both fields makes repeat calls from the buttons, the timeout and destroy do nothing
     * after the first.
     */
    private void stopRingAndVibrate() {
        if (ringPlayer != null) {
            ringPlayer.setLooping(false);
            ringPlayer.stop();
            ringPlayer.release();
            ringPlayer = null;
        }

        if (vibrator != null) {
            vibrator.cancel();
            vibrator = null;
        }
    }

    /**
     * 查找来电的摄像机，开始响铃并启动超时计时
     */
    private void initControl() {
        Intent intent = getIntent();
        if (intent != null) {
            String macAddr = intent.getStringExtra(IntentKeys.EXTRA_MAC_ADDR);
            callUid = intent.getStringExtra(IntentKeys.EXTRA_CALL_UID);
            if (!TextUtils.isEmpty(macAddr) &&
                    AppGlobals.cameraList != null &&
                    AppGlobals.cameraList.size() > 0) {
                for (Camera cam : AppGlobals.cameraList) {
                    // The first camera with a matching MAC becomes the caller.
                    if (cam.getMacAddr().equals(macAddr)) {
                        caller = cam;
                        break;
                    }
                }
            }
        }

        handler.postDelayed(this.timeoutRunnable, 45000);
        startRingAndVibrate();
    }

    @Override
    public void create() {
        setTheme(android.R.style.Theme_Light_NoTitleBar);
        WindowUtils.applyNavigationBar(this, false, com.espsmart2k.espsmart2k.R.color.dark_navigate_bar_bg);
        setContentView(com.espsmart2k.espsmart2k.R.layout.one_touch_call_view);
        ButterKnife.bind(this);
        initControl();
    }

    @Override
    public void destroy() {
        handler.removeCallbacks(timeoutRunnable);
        stopRingAndVibrate();
    }


    /**
     * 24 and 25 are the volume-up and volume-down keys. They raise or lower stream 3
     * (STREAM_MUSIC) by one step and show the volume UI (flag 1). Every other key, Back included,
     * is consumed.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        switch (keyCode) {
            case 24:
                audioManager.adjustStreamVolume(3, 1, 1);
                return true;
            case 25:
                audioManager.adjustStreamVolume(3, -1, 1);
                return true;
            default:
                return true;
        }
    }

    protected void onStop() {
        super.onStop();
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @OnClick
    public void onClick(View view) {
        // Set before either button is handled, so the alarm list refreshes on its next resume
        // whichever button was pressed.
        AlarmMessageFragment.shouldUpdateOnResume = true;

        switch (view.getId()) {
            case com.espsmart2k.espsmart2k.R.id.ib_call_accept:
                stopRingAndVibrate();

                if (caller != null) {
                    // An empty call UID skips the database update but still opens live video.
                    if (!TextUtils.isEmpty(callUid)) {
                        DatabaseHelper.getInstance().executeSql(AlarmMsgSql.markAnswered(callUid));
                    }

                    Intent intent = new Intent(this, LiveVideoActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("isOpenDoubleAudio", true);
                    startActivity(intent);
                    // The camera is stored under two keys, the global one and the current-camera
                    // key.
                    ZendevoApplication.getInstance().putAttribute("global_current_camera", caller);
                    ZendevoApplication.getInstance().putAttribute(IntentKeys.KEY_CURRENT_CAMERA, caller);
                }

                finish();
                break;

            case com.espsmart2k.espsmart2k.R.id.ib_call_refuse:
                stopRingAndVibrate();
                // Before the app is initialised, refusing opens MainActivity instead of only
                // closing this screen.
                if (!AppGlobals.isAppInitialized) {
                    UiUtils.startActivity(this, MainActivity.class, true);
                } else {
                    finish();
                }
                break;
        }
    }
}
