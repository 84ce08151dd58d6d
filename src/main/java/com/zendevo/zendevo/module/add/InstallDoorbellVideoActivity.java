/*
 * Plays an installation video while a device is being added, showing a rotating loading icon until
 * the player reports info, and then either finishes or moves on to the next tip screen. initView
 * binds the views and calls updateView, which sizes the VideoView to 16:9, sets listeners and
 * picks the video from the camera type and the account's country. onPause records the playback
 * position, and onResume seeks back to it and restarts. The completion listener loops the video,
 * the volume keys adjust media volume, and releaseResources stops playback.
 */
package com.zendevo.zendevo.module.add;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.base.BaseActivity2;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.EAddCameraType;
import com.zendevo.zendevo.util.ScreenUtils;
import com.zendevo.zendevo.util.UiUtils;

public class InstallDoorbellVideoActivity extends BaseActivity2 implements View.OnClickListener {
    @BindView(R.id.navigate_title)
    TextView mNavigateTitle;
    @BindView(R.id.vv_add_doorbell)
    VideoView mVvAddBpi;
    @BindView(R.id.btn_navigate_left)
    RelativeLayout btnNavigateLeft;
    @BindView(R.id.imgv_loading)
    ImageView imgv_loading;


    /**
     * Read in updateView; onClick relies on it to choose between finishing and the ring bell tip.
     */
    private int cameraType;
    /**
     * Playback position in milliseconds from the last pause. It starts at 0, so a resume with no
     * earlier pause seeks to the start.
     */
    private int savedPosition;

    @OnClick
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.confirm:
                // Floodlight setup ends on this screen; every other type continues to
                // AddRingBellTip1Activity.
                if (cameraType == EAddCameraType.TYPE_FLOODLIGHT.ordinal()) {
                    finish();
                } else {
                    UiUtils.startActivity(this, AddRingBellTip1Activity.class, true);
                }
                break;
            case R.id.vv_add_doorbell:
                if (mVvAddBpi.isPlaying()) {
                    mVvAddBpi.pause();
                } else {
                    mVvAddBpi.start();
                }
                break;
            default:
                break;
        }
    }

    private void updateView() {
        mNavigateTitle.setText(this.getString(R.string.install_the_device));
        btnNavigateLeft.setVisibility(View.GONE);

        imgv_loading.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.dialog_rotate);
        animation.setInterpolator(new LinearInterpolator());
        imgv_loading.startAnimation(animation);
        int width = ScreenUtils.getScreenWidth(this);
        // The height is the screen width times 9/16 in integer math, so a 1080 px width gives 9720
        // / 16 = 607 px.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, width * 9 / 16);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mVvAddBpi.setLayoutParams(layoutParams);
        mVvAddBpi.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (imgv_loading != null) {
                    imgv_loading.setVisibility(View.GONE);
                    imgv_loading.clearAnimation();
                }
                return true;
            }
        });
        mVvAddBpi.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Restarting on completion makes the video loop until the screen is left.
                mVvAddBpi.start();
            }
        });
        cameraType = getIntent().getIntExtra("add_camera_type", EAddCameraType.TYPE_IPC.ordinal());
        String videoUrl = "https://resources.example/user-guide/how_to_install_the_doorbell_to_the_door_no_logo.mp4";
        // Floodlight picks the US guide when the account country code is US or CA, and the EU
        // guide otherwise; all other types keep the doorbell video.
        if (cameraType == EAddCameraType.TYPE_FLOODLIGHT.ordinal()) {
            boolean usCountry = "US".equals(Account.getInstance().getCountryCode()) || "CA".equals(Account.getInstance().getCountryCode());
            videoUrl = usCountry ? "https://resources.example/user-guide/Flootlight_setup_guide_US_no_logo.mp4" :
                    "https://resources.example/user-guide/Flootlight_setup_guide_EU_no_logo.mp4";
        }
        Uri uri = Uri.parse(videoUrl);
        mVvAddBpi.setVideoURI(uri);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume up and down change STREAM_MUSIC and show the system volume bar. Every key, volume
        // or not, returns true, so none reaches super.
        AudioManager audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);

        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
                return true;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing before reading the position keeps savedPosition at the frame shown when the
        // screen left the foreground.
        if (mVvAddBpi != null) {
            if (mVvAddBpi.isPlaying()) {
                mVvAddBpi.pause();
            }
            savedPosition = mVvAddBpi.getCurrentPosition();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mVvAddBpi != null) {
            // Skipped if playback is already running, so a video that is playing is not rewound.
            if (!mVvAddBpi.isPlaying()) {
                mVvAddBpi.seekTo(savedPosition);
                mVvAddBpi.start();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void initView() {
        this.setContentView(R.layout.activity_install_doorbell_video);
        ButterKnife.bind(this);
        updateView();
    }

    @Override
    protected void releaseResources() {
        // Unlike onPause, there is no null check here, so the VideoView must still be bound when
        // this runs.
        mVvAddBpi.pause();
        mVvAddBpi.stopPlayback();
        mVvAddBpi.destroyDrawingCache();
    }
}
