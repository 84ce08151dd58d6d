/*
 * Plays one local video file with ExoPlayer and switches between a portrait layout under a
 * navigation bar and a landscape full-window layout. create binds the views, then initControl
 * reads the File from the intent extras, builds and prepares the player in playVideo, attaches it
 * to the PlayerView and starts playback. Taps on the back/fullscreen, left navigation, play and
 * pause views all go through onclick, while orientation changes reach setFullscreen through
 * onConfigurationChanged. The paused flag, set only by the play and pause buttons, decides whether
 * onResume restarts playback after onStop halted it.
 */
package com.zendevo.zendevo.module.roll;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.Player;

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
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

import java.io.File;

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
    /**
     * Mirrors the last mode applied by setFullscreen, the only method that assigns it; onclick and
     * onBackPressed read it to choose the next orientation.
     */
    private boolean fullscreen;
    private SimpleExoPlayer player;
    /**
     * Set by the pause button and cleared by the play button, so leaving and returning to the
     * activity does not override a user's explicit pause.
     */
    boolean paused = false;
    /**
     * Height-to-width ratio of the non-fullscreen player box; with a screen width of 1080 the
     * player is 1080 by (int)(1080 * 0.5625) = 607 pixels.
     */
    private double aspectRatio = 9.0 / 16.0;

    /**
     * Builds a new SimpleExoPlayer into the player field and prepares it with the file, but
     * neither attaches it to a view nor starts playback; initControl does both afterwards.
     */
    private void playVideo(File video) {
        DefaultTrackSelector.ParametersBuilder trackSelectionFactory = new DefaultTrackSelector.ParametersBuilder(this);
        // API 21 及以上
        if (Util.SDK_INT >= 21) {
            trackSelectionFactory.setTunnelingEnabled(true);
        }

        AdaptiveTrackSelection.Factory videoTrackSelectionFactory =
                new AdaptiveTrackSelection.Factory();

        // The built parameters are applied to the selector before it is handed to the builder, so
        // the player starts with tunneling already configured.
        DefaultTrackSelector.Parameters aVersion = trackSelectionFactory.build();

        DefaultTrackSelector renderersFactory = new DefaultTrackSelector(this, videoTrackSelectionFactory);
        renderersFactory.setParameters(aVersion);


        SimpleExoPlayer.Builder builder = new SimpleExoPlayer.Builder(this);
        builder.setTrackSelector(renderersFactory);
        player = builder.build();
        // State changes are only logged, at error level; nothing here reacts to them, so playback
        // stays under the control of the buttons and lifecycle callbacks.
        player.addListener(new Player.EventListener() {


            @Override
            public void onPlayerError(ExoPlaybackException playbackParameters) {

            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                Log.e("RollVideoPlayerActivity", "onPlayerStateChanged. playWhenReady:" + playWhenReady + ",player state:" + playbackState);
            }
        });

        com.google.android.exoplayer2.extractor.DefaultExtractorsFactory extractorsFactory = new com.google.android.exoplayer2.extractor.DefaultExtractorsFactory();

        // Uri.fromFile below yields a file scheme, which DefaultDataSourceFactory serves from
        // local storage; the user agent only matters for network schemes.
        String deviceName = Util.getUserAgent(this, "ExoPlayerInfo");
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(
                this, deviceName);

        //数据源
        ProgressiveMediaSource videoSource = new ProgressiveMediaSource.Factory(
                dataSourceFactory, extractorsFactory).
                createMediaSource(Uri.fromFile(video));
        // prepare only starts loading; playback begins when initControl later sets playWhenReady.
        player.prepare(videoSource);
    }


    /**
     * Replaces the layout params on both the container and the PlayerView, then records the mode.
     * Fullscreen hides the nav bar, shows the back button and stretches both views to the parent;
     * normal mode places the container below nav_bar and sizes the player to the screen width by
     * width times aspectRatio.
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
            // Without this rule the container would overlap the now-visible nav bar, since
            // RelativeLayout places children at the top by default.
            fl_nf_Params.addRule(RelativeLayout.BELOW, R.id.nav_bar);
            fl_roll_video_window.setLayoutParams(fl_nf_Params);
            iv_back_fullscreen.setVisibility(View.GONE);
            FrameLayout.LayoutParams pv_nf_Params = new FrameLayout.LayoutParams(
                    AppGlobals.screenWidth, (int) (AppGlobals.screenWidth * aspectRatio));
            pv_nf_Params.gravity = Gravity.CENTER;
            pv_video_player.setLayoutParams(pv_nf_Params);
        }
        this.fullscreen = fullscreen;
    }

    /**
     * Needs the launching intent to carry a File under current_video; an intent without extras
     * makes the call on the null bundle throw before any player is built.
     */
    private void initControl() {
        btn_navigate_right.setVisibility(View.GONE);
        nav_bar.setBackgroundResource(R.color.viewfinder_mask);
        Bundle bundle = getIntent().getExtras();
        File video = (File) bundle.get("current_video");
        // Applies the normal-mode player size up front because setFullscreen is not called at
        // start-up; the values match its non-fullscreen branch.
        FrameLayout.LayoutParams pv_nf_Params = new FrameLayout.LayoutParams(
                AppGlobals.screenWidth, (int) (AppGlobals.screenWidth * aspectRatio));
        pv_nf_Params.gravity = Gravity.CENTER;
        pv_video_player.setLayoutParams(pv_nf_Params);
        // The player is created here before it is attached to the view and before
        // setPlayWhenReady(true) is called on it.
        playVideo(video);
        pv_video_player.setPlayer(player);
        player.setPlayWhenReady(true);
    }

    /**
     * Order matters: the theme is set before setContentView inflates the layout, and
     * ButterKnife.bind runs before initControl touches any bound view.
     */
    @Override
    public void create() {
        setTheme(R.style.zendevo_app_theme_dark);
        WindowUtils.setStatusBarColor(this, false, R.color.viewfinder_mask);
        setContentView(R.layout.roll_video_player_view);
        ButterKnife.bind(this);
        initControl();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Stops and releases the player and clears the field, so the null checks in onStop, onResume
     * and onclick turn later calls into no-ops.
     */
    @Override
    public void destroy() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Playback is halted but the paused flag is left alone, so onResume can tell a lifecycle
        // stop from a user pause.
        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Example: the user taps pause (paused is true), leaves and comes back, and the video
        // stays paused; without that tap playback resumes on its own.
        if (!paused) {
            if (player != null) {
                player.setPlayWhenReady(true);
            }
        }
    }

    @OnClick({R.id.iv_back_fullscreen, R.id.btn_navigate_left, R.id.exo_play, R.id.exo_pause})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.iv_back_fullscreen:
                // The layout flips before the orientation request, and the request follows the new
                // flag: entering fullscreen asks for landscape, leaving it asks for portrait.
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
                paused = false;
                if (player != null) {
                    // 4: 播放已结束，从头开始
                    if (player.getPlaybackState() == 4) {
                        player.seekTo(0L);
                    }
                    player.setPlayWhenReady(true);
                }
                break;
            case R.id.exo_pause:
                paused = true;
                if (player != null) {
                    player.setPlayWhenReady(false);
                }
                break;
        }

    }

    @Override
    public void onBackPressed() {
        // In fullscreen, back only requests sensor portrait instead of leaving; the layout returns
        // to normal when that orientation change is delivered to onConfigurationChanged.
        if (fullscreen) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        // Orientations other than portrait and landscape match no case and leave the layout as it
        // is.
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
