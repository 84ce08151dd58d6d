/*
 * Shows a wifi-config tip before QR scanning, with an animated image or GIF picked by the camera
 * type passed in the intent. initView reads the uid and type extras, then updateTipView sets the
 * visuals and starts a four-second countdown that keeps the start button disabled until it ends.
 * Clicking start forwards the same intent to ScanGenerateQRActivity, and the back button finishes.
 * releaseResources cancels the timer, destroys the GIF and removes the activity from the shared
 * foreground list that initView added it to.
 */
package com.zendevo.zendevo.module.add;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.base.BaseActivity2;
import com.zendevo.zendevo.common.userwidget.gif.GifView;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.entity.EAddCameraType;
import com.zendevo.zendevo.util.AnalyticsTracker;

public class IPCScanCodeTipActivity extends BaseActivity2 {

    /**
     * Set once in initView; when true, updateTipView shows the sound wave note, and otherwise the
     * note keeps its layout visibility.
     */
    private boolean uidMatched = false;
    /**
     * Ordinal of EAddCameraType, defaulting to TYPE_IPC when the intent has no add_camera_type
     * extra.
     */
    private int cameraType;
    private CountDownTimer countDownTimer;

    @BindView(R.id.navigate_title)
    TextView navigateTitle;
    @BindView(R.id.got_it_start_scanning)
    Button got_it_start_scanning;
    @BindView(R.id.scan_code)
    ImageView scan_code;
    @BindView(R.id.tv_sound_wave_note)
    TextView tv_sound_wave_note;
    @BindView(R.id.gif)
    GifView gif;
    @BindView(R.id.ipcscan_code_tip)
    TextView ipcscan_code_tip;

    /**
     * Needs the bound views and cameraType, so it runs only after ButterKnife.bind and after the
     * extras are read. Doorbell and any unlisted type show the animated ImageView and hide the
     * GIF; spotlight and floodlight do the reverse.
     */
    private void updateTipView() {
        if (uidMatched) {
            tv_sound_wave_note.setVisibility(View.VISIBLE);
        }
        navigateTitle.setText(this.getString(R.string.add_camera_wifi_config));
        if (cameraType == EAddCameraType.TYPE_DOORBELL.ordinal()) {
            scan_code.setVisibility(View.VISIBLE);
            gif.setVisibility(View.GONE);
            // This drawable must be an AnimationDrawable, or the cast that starts it throws.
            scan_code.setImageResource(R.drawable.animation_doorbell_scancode_tip);
            ipcscan_code_tip.setText(this.getString(R.string.doorbell_ipcscan_code_tip));
            ((AnimationDrawable) scan_code.getDrawable()).start();
        } else if (cameraType == EAddCameraType.TYPE_SPOTLIGHT.ordinal()) {
            scan_code.setVisibility(View.GONE);
            gif.setVisibility(View.VISIBLE);

            scan_code.setImageResource(R.drawable.add_spotcam_guide_tip2_anim);
            // A themeStyle of 0 selects the lm image, and any other value selects the dm image.
            int resImgId = (AppGlobals.appSetting.themeStyle == 0) ? R.drawable.lm_add_spotcam_scanning_note : R.drawable.dm_add_spotcam_scanning_note;
            gif.setGifImage(resImgId);
            // The GIF is 80% of screenWidth wide and half that tall. For example, 1000 gives 800
            // x 400 after int truncation.
            int sidx = (int) (AppGlobals.screenWidth * 0.8);
            gif.setShowDimension(sidx, (int) (sidx * 0.5));
            gif.setGifImageType(GifView.GifImageType.COVER);

        }else if (cameraType == EAddCameraType.TYPE_FLOODLIGHT.ordinal()){
            scan_code.setVisibility(View.GONE);
            gif.setVisibility(View.VISIBLE);
            int resImgId = (AppGlobals.appSetting.themeStyle == 0) ? R.drawable.lm_add_floodlight_scanning_note : R.drawable.dm_add_floodlight_scanning_note;
            gif.setGifImage(resImgId);
            int sidx = (int) (AppGlobals.screenWidth * 0.8);
            gif.setShowDimension(sidx, (int) (sidx * 0.5));
            gif.setGifImageType(GifView.GifImageType.COVER);
        } else {
            scan_code.setVisibility(View.VISIBLE);
            gif.setVisibility(View.GONE);
            scan_code.setImageResource(R.drawable.animation_scancode_tip);
            ((AnimationDrawable) scan_code.getDrawable()).start();
        }
        // Every branch reaches this call, so every camera type gets the same 4000 ms lock on the
        // start button.
        startCountdown(4000);
    }

    private void startCountdown(long duration) {
        // Ticks each second. onTick shows the remaining whole seconds, so 2500 ms left gives
        // "(2S)", and disables the button; onFinish restores the plain label and enables it. The
        // null checks cover ticks that arrive after unbind has cleared the field.
        countDownTimer = new CountDownTimer(duration, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (got_it_start_scanning != null) {
                    got_it_start_scanning.setText((IPCScanCodeTipActivity.this.getString(R.string.got_it_start_scanning) + "(" + millisUntilFinished / 1000 + "S)"));
                    got_it_start_scanning.setEnabled(false);
                }
            }

            @Override
            public void onFinish() {
                if (got_it_start_scanning != null) {
                    got_it_start_scanning.setText((IPCScanCodeTipActivity.this.getString(R.string.got_it_start_scanning)));
                    got_it_start_scanning.setEnabled(true);
                }
            }
        }.start();
    }

    @OnClick
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.got_it_start_scanning:
                AnalyticsTracker.getInstance().logEvent("ScanQRCode_Wifi", null, null);
                // Reuses this activity's own intent, so the uid and camera type extras travel on
                // to ScanGenerateQRActivity unchanged.
                Intent intent = this.getIntent();
                intent.setClass(this, ScanGenerateQRActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_navigate_left:
                finish();
                break;
            default:
                break;
        }
    }


    @Override
    public void initView() {
        this.setContentView(R.layout.activity_ipcscan_code_tip);
        ButterKnife.bind(this);
        AppGlobals.foregroundActivities.add(this);

        String uid = getIntent().getStringExtra("add_device_uid");
        cameraType = getIntent().getIntExtra("add_camera_type", EAddCameraType.TYPE_IPC.ordinal());
        if (!TextUtils.isEmpty(uid)) {
            // The sound wave note is shown only for IPC devices whose UID matches this pattern
            uidMatched = (uid.length() > 20 && uid.matches("^[0-9A-Za-z]{20}[9FfIiJjKkPp][0-9A-Za-z]+$") && cameraType == EAddCameraType.TYPE_IPC.ordinal());
        }

        updateTipView();
    }

    @Override
    protected void releaseResources() {
        // Cancelling stops any tick or finish callback from firing after teardown.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        gif.destroy();
        gif = null;
        AppGlobals.foregroundActivities.remove(this);
    }
}
