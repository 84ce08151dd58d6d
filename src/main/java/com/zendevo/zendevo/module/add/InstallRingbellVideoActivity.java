/*
 * Shows a looping install video with a spinning loader until the player reports, and keeps the
 * confirm button tied to an agreement checkbox. initView sets the layout, binds views and then
 * runs initVideo. initVideo sizes the VideoView to 16:9 and attaches info and completion listeners
 * before setting the source, so they exist when the stream loads. onClick handles back, the
 * checkbox, tap-to-pause and confirm; confirm either just closes or clears the add flow and opens
 * MainActivity, depending on the "from" extra. onPause saves the playback position, onResume seeks
 * back to it, and releaseResources stops playback.
 */
package com.zendevo.zendevo.module.add;

import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.base.BaseActivity2;
import com.zendevo.zendevo.util.CameraUtils;
import com.zendevo.zendevo.util.ScreenUtils;
import com.zendevo.zendevo.util.UiUtils;

/**
 * 此页面不知是名字起错还是是什么魔鬼
 * 其实是介绍powerkit的
 */
public class InstallRingbellVideoActivity extends BaseActivity2 implements View.OnClickListener {


    @BindView(R.id.confirm)
    Button confirm;
    @BindView(R.id.chk_scannext_agree)
    CheckedTextView chkScannextAgree;
    @BindView(R.id.navigate_title)
    TextView mNavigateTitle;

    @BindView(R.id.vv_add_doorbell)
    VideoView mVvAddBpi;
    @BindView(R.id.imgv_loading)
    ImageView imgv_loading;


    /**
     * Milliseconds into the video, written in onPause and read in onResume; it starts at 0, so a
     * resume before any pause seeks to the start.
     */
    private int playbackPosition;


    /**
     * 初始化视频
     */
    private void initVideo() {
        mNavigateTitle.setText(getString(R.string.install_the_device));
        imgv_loading.setVisibility(View.VISIBLE);
        Animation rotate = AnimationUtils.loadAnimation(this, R.anim.dialog_rotate);
        LinearInterpolator lin = new LinearInterpolator();
        rotate.setInterpolator(lin);
        imgv_loading.startAnimation(rotate);
        int widthPixels = ScreenUtils.getScreenWidth(this);
        // Height is 9/16 of the screen width for a 16:9 frame; on a 1080-pixel-wide screen, 9 *
        // 1080 / 16 = 9720 / 16 = 607 after integer division.
        RelativeLayout.LayoutParams videoViewParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 9 * widthPixels / 16);
        videoViewParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        mVvAddBpi.setLayoutParams(videoViewParam);
        // Any info event from the player, not a particular one, hides and stops the loader; the
        // null check covers the callback arriving after the loader field was cleared.
        mVvAddBpi.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (null != imgv_loading) {
                    imgv_loading.setVisibility(View.GONE);
                    imgv_loading.clearAnimation();
                }
                return true;
            }
        });
        // Restarting on completion makes the video loop for as long as the screen is open.
        mVvAddBpi.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mVvAddBpi.start();
            }
        });

        mVvAddBpi.setVideoURI(Uri.parse("https://media.example/user-guide/how_to_install_powerkit_no_logo.mp4"));

    }

    @Override
    @OnClick({R.id.btn_navigate_left, R.id.confirm, R.id.chk_scannext_agree, R.id.vv_add_doorbell})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_navigate_left:
                finish();
                break;
            case R.id.chk_scannext_agree:
                // The CheckedTextView is toggled by hand here, and confirm's enabled state then
                // mirrors the new checked value.
                chkScannextAgree.setChecked(!chkScannextAgree.isChecked());
                if (chkScannextAgree.isChecked()) {
                    confirm.setEnabled(true);
                } else {
                    confirm.setEnabled(false);
                }
                break;
            case R.id.vv_add_doorbell:
                if (mVvAddBpi.isPlaying()) {
                    mVvAddBpi.pause();
                } else {
                    mVvAddBpi.start();
                }
                break;
            case R.id.confirm:
                // Calling equals on the constant means a missing "from" extra (null) takes the
                // else branch instead of throwing.
                if ("TraditionalRingBellActivity".equals(getIntent().getStringExtra("from"))) {
                    finish();
                } else {
                    CameraUtils.clearAddFlow();
                    UiUtils.startActivity(this, MainActivity.class, true);
                }
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null != mVvAddBpi) {
            if (mVvAddBpi.isPlaying()) {
                mVvAddBpi.pause();
            }
            // Read after pausing so the saved position matches where playback stopped.
            playbackPosition = mVvAddBpi.getCurrentPosition();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only restarts when the video is not already playing, so a resume during running playback
        // does not seek backwards.
        if (null != mVvAddBpi && !mVvAddBpi.isPlaying()) {
            mVvAddBpi.seekTo(playbackPosition);
            mVvAddBpi.start();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    @Override
    public void initView() {
        setContentView(R.layout.activity_install_ringbell_video);
        ButterKnife.bind(this);

        initVideo();

    }

    @Override
    protected void releaseResources() {
        // Pausing comes before stopPlayback to halt playback; mVvAddBpi is used without a null
        // check, so the views must still be bound here.
        mVvAddBpi.pause();
        mVvAddBpi.stopPlayback();
        mVvAddBpi.destroyDrawingCache();
    }


}
