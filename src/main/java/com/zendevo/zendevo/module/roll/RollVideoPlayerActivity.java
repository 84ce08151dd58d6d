package com.zendevo.zendevo.module.roll;

import a.d.a.a.a1;
import a.d.a.a.b0;
import a.d.a.a.m1.w;
import a.d.a.a.o1.a_2;
import a.d.a.a.o1.c_2;
import a.d.a.a.p1.i0;
import a.d.a.a.r0;
import a.d.a.a.v;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.util.WindowUtils;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.s;

import java.io.File;

/**
 * Plays one local video file passed in the launch intent, and switches between an inline 16:9
 * frame below the nav bar and a landscape fullscreen layout.
 */
public class RollVideoPlayerActivity extends BaseActivity {
    @BindView(R.id.navigate_title)
    TextView navigate_title;
    @BindView(R.id.btn_navigate_right)
    View btn_navigate_right;
    @BindView(R.id.pv_video_player)
    PlayerView pv_video_player;
    @BindView(R.id.fl_roll_video_window)
    FrameLayout fl_roll_video_window;
    @BindView(R.id.nav_bar)
    View nav_bar;
    @BindView(R.id.iv_back_fullscreen)
    ImageView iv_back_fullscreen;
    private boolean fullscreen;
    private a1 player;
    boolean paused = false;
    /**
     * Height-to-width ratio of the inline player; a screen width of 1080 gives a height of
     * (int)(1080 * 0.5625) = 607.
     */
    private double aspectRatio = 9.0 / 16.0;

    /**
     * Builds a new player into the player field, so nothing may use player before this has run.
     */
    private void playVideo(File video) {
        c_2.d_2 trackSelectionFactory = new c_2.d_2(this);
        // API 21 及以上
        if (i0.a_5 >= 21) {
            trackSelectionFactory.g(v.a(this));
        }

        a_2.d_2 videoTrackSelectionFactory =
                new a_2.d_2();

        c_2.c_3 aVersion = trackSelectionFactory.a();

        c_2 renderersFactory = new c_2(this, videoTrackSelectionFactory);
        renderersFactory.I(aVersion);


        a1.b_2 builder = new a1.b_2(this);
        builder.c(renderersFactory);
        player = builder.a();
        player.q(new r0.a_2() {


            @Override
            public void j(b0 playbackParameters) {

            }

            @Override
            public void z(boolean playWhenReady, int playbackState) {
                Log.e("RollVideoPlayerActivity", "onPlayerStateChanged. playWhenReady:" + playWhenReady + ",player state:" + playbackState);
            }
        });

        a.d.a.a.i1.f_2 extractorsFactory = new a.d.a.a.i1.f_2();

        String deviceName = i0.W(this, "ExoPlayerInfo");
        s dataSourceFactory = new s(
                this, deviceName);

        //数据源
        w videoSource = new w.a_2(
                dataSourceFactory, extractorsFactory).
                a(Uri.fromFile(video));
        player.A0(videoSource);
    }


    /**
     * Keeps the fullscreen field in step with the layout; the field is written last, so inside
     * this method it still holds the previous mode.
     */
    private void setFullscreen(boolean fullscreen) {
        Window window = getWindow();
        if (fullscreen) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            nav_bar.setVisibility(View.GONE);
            iv_back_fullscreen.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams fl_Params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            fl_roll_video_window.setLayoutParams(fl_Params);
            FrameLayout.LayoutParams pv_Params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            pv_Params.gravity = Gravity.CENTER;
            pv_video_player.setLayoutParams(pv_Params);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            nav_bar.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams fl_nf_Params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            fl_nf_Params.addRule(RelativeLayout.BELOW, R.id.nav_bar);
            fl_roll_video_window.setLayoutParams(fl_nf_Params);
            iv_back_fullscreen.setVisibility(View.GONE);
            // Same size as in initControl, so both paths give the same inline frame for a given
            // screen width.
            FrameLayout.LayoutParams pv_nf_Params = new FrameLayout.LayoutParams(
                    AppGlobals.screenWidth, (int) (AppGlobals.screenWidth * aspectRatio));
            pv_nf_Params.gravity = Gravity.CENTER;
            pv_video_player.setLayoutParams(pv_nf_Params);
        }
        this.fullscreen = fullscreen;
    }

    private void initControl() {
        btn_navigate_right.setVisibility(View.GONE);
        nav_bar.setBackgroundResource(R.color.viewfinder_mask);
        Bundle bundle = getIntent().getExtras();
        // The launching intent must carry a File under "current_video"; without extras the bundle
        // is null and this call throws.
        File video = (File) bundle.get("current_video");
        FrameLayout.LayoutParams pv_nf_Params = new FrameLayout.LayoutParams(
                AppGlobals.screenWidth, (int) (AppGlobals.screenWidth * aspectRatio));
        pv_nf_Params.gravity = Gravity.CENTER;
        pv_video_player.setLayoutParams(pv_nf_Params);
        // The player is created here before it is attached to the view and before y(true) is
        // called on it.
        playVideo(video);
        pv_video_player.setPlayer(player);
        player.y(true);
    }

    @Override
    public void create() {
        setTheme(R.style.zendevo_app_theme_dark);
        WindowUtils.setStatusBar(this, false, R.color.viewfinder_mask);
        setContentView(R.layout.roll_video_player_view);
        ButterKnife.bind(this);
        initControl();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void destroy() {
        // The null check and reset make repeat calls harmless and let onStop, onResume and onclick
        // skip the released player.
        if (player != null) {
            player.Y();
            player.C0();
            player = null;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (player != null) {
            player.y(false);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // paused holds the user's last play or pause tap, so coming back to the activity does not
        // override an explicit pause.
        if (!paused) {
            if (player != null) {
                player.y(true);
            }
        }
    }

    @OnClick({R.id.iv_back_fullscreen, R.id.btn_navigate_left, R.id.exo_play, R.id.exo_pause})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.iv_back_fullscreen:
                // Toggle first, because the orientation request below reads the field that
                // setFullscreen has just updated.
                setFullscreen(!fullscreen);
                if (fullscreen) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                break;
            case R.id.btn_navigate_left:
                finish();
                break;
            case R.id.exo_play:
                // Clearing paused lets onResume act again after later stops.
                paused = false;
                if (player != null) {
                    // 4: 播放已结束，从头开始
                    if (player.getPlaybackState() == 4) {
                        player.X(0L);
                    }
                    player.y(true);
                }
                break;
            case R.id.exo_pause:
                paused = true;
                if (player != null) {
                    player.y(false);
                }
                break;
        }

    }

    @Override
    public void onBackPressed() {
        if (fullscreen) {
            // Leaving fullscreen works only by requesting portrait; the layout switch happens in
            // onConfigurationChanged, which Android calls only for changes the activity declares
            // it handles.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        // Orientations other than portrait and landscape leave the layout as it is.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                setFullscreen(false);
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                setFullscreen(true);
                break;
        }
        super.onConfigurationChanged(newConfig);
    }
}
