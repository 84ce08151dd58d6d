/*
 * Plays a looping guide video in a 16:9 box sized to the screen width, with a spinning loading
 * image shown until the player reports info. Clicks pause or resume the video, close the screen,
 * or open AddRingBellTypeActivity. initView sets the layout and binds views, then calls
 * setupVideo, which needs the bound fields. onPause saves the playback position in savedPosition,
 * and onResume seeks back to it and restarts. releaseResources stops playback.
 */
package com.zendevo.zendevo.module.add;

import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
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
import com.zendevo.zendevo.util.ScreenUtils;
import com.zendevo.zendevo.util.UiUtils;

public class AddRingbellTipVideoActivity extends BaseActivity2 implements View.OnClickListener {
    @BindView(R.id.navigate_title)
    TextView mNavigateTitle;
    @BindView(R.id.vv_add_doorbell)
    VideoView mVvAddBpi;
    /**
     * Playback position in milliseconds, taken in onPause. It starts at 0, so a resume before any
     * pause plays from the beginning.
     */
    private int savedPosition;
    @BindView(R.id.btn_navigate_left)
    RelativeLayout btnNavigateLeft;
    @BindView(R.id.imgv_loading)
    ImageView imgv_loading;

    private void setupVideo() {
        mNavigateTitle.setText(getString(R.string.activity_add_ring_bell_tip1_select_chime));
        imgv_loading.setVisibility(View.VISIBLE);
        Animation inAnim = AnimationUtils.loadAnimation(this, R.anim.dialog_rotate);
        LinearInterpolator interpolator = new LinearInterpolator();
        inAnim.setInterpolator(interpolator);
        imgv_loading.startAnimation(inAnim);

        int screenWidth = ScreenUtils.getScreenWidth(this);
        // Height is width * 9 / 16 with integer division: a 1080 px wide screen gives 9720 / 16 =
        // 607.5, truncated to 607 px.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (screenWidth * 9 / 16));
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mVvAddBpi.setLayoutParams(layoutParams);
        // Any info event hides and stops the spinner; returning true marks the event as handled.
        mVvAddBpi.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
                // The unbinder sets imgv_loading to null, so a callback after unbinding must not
                // touch it.
                if (imgv_loading != null) {
                    imgv_loading.setVisibility(View.GONE);
                    imgv_loading.clearAnimation();
                }
                return true;
            }
        });
        // Restarting on completion makes the clip loop without end.
        mVvAddBpi.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mVvAddBpi.start();
            }
        });
        // No start() call here; within this class, playback starts in onResume or on a tap on the
        // video.
        mVvAddBpi.setVideoURI(Uri.parse("https://media.example/user-guide/chime_type_description.mp4"));

    }

    @Override
    @OnClick({R.id.vv_add_doorbell, R.id.confirm, R.id.btn_navigate_left})
    public void onClick(View v) {
        // Only the three ids wired in the binder reach this method; any other id falls to the
        // no-op default.
        switch (v.getId()) {
            case R.id.vv_add_doorbell:
                // A tap on the video toggles between pause and play.
                if (mVvAddBpi.isPlaying()) {
                    mVvAddBpi.pause();
                } else {
                    mVvAddBpi.start();
                }
                break;
            case R.id.btn_navigate_left:
                finish();
                break;
            case R.id.confirm:
                UiUtils.startActivity(this, AddRingBellTypeActivity.class, false);
                break;
            default:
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
        if (mVvAddBpi != null) {
            if (mVvAddBpi.isPlaying()) {
                mVvAddBpi.pause();
            }
            // The position is read after pausing, so onResume continues from where playback
            // stopped.
            savedPosition = mVvAddBpi.getCurrentPosition();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The seek and restart happen only when the clip is not already playing, so a running clip
        // is not jumped back.
        if (mVvAddBpi != null && !mVvAddBpi.isPlaying()) {
            mVvAddBpi.seekTo(savedPosition);
            mVvAddBpi.start();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_add_ringbell_tip_video);
        ButterKnife.bind(this);
        setupVideo();
    }

    @Override
    protected void releaseResources() {
        // Uses mVvAddBpi without a null check, so the view must still be bound when this runs.
        mVvAddBpi.pause();
        mVvAddBpi.stopPlayback();
        mVvAddBpi.destroyDrawingCache();
    }
}
