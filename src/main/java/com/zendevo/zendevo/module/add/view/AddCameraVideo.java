/*
 * Custom layout that plays a bundled setup video in a VideoView, with tap-to-pause, a replay
 * button, a seconds countdown and a portrait/landscape full-screen toggle. setActivity (or an
 * orientation setter) must supply the Activity before showVideo, because orientation changes and
 * the countdown's UI updates go through it. showVideo wires the listeners and loads the video;
 * playback begins in onPrepared once the MediaPlayer is ready. Each startPlayback runs a worker
 * thread that updates the countdown through runOnUiThread until the clip nearly ends, is paused or
 * is closed. The flags playing and paused coordinate that thread with the UI.
 */
package com.zendevo.zendevo.module.add.view;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.util.ScreenUtils;
import com.zendevo.zendevo.util.UiUtils;

public class AddCameraVideo extends RelativeLayout {
    private Activity activity;
    private VideoView videoView;
    private RelativeLayout videoAllLayout;
    private RelativeLayout videoLayout;
    private ImageView playButton;
    private ImageView fullScreenButton;

    /**
     * Assigned only in onPrepared, so it is null until the video is prepared, and startPlayback
     * skips start() until then.
     */
    private MediaPlayer mediaPlayer;

    private Context context;
    /**
     * Guarded by playLock: set by a tap that pauses, cleared by startPlayback; the worker loop
     * exits when it reads true.
     */
    private boolean paused = false;
    private final Object playLock = new Object();
    /**
     * Set by showVideo and cleared by the close button; the worker loop and onPrepared both check
     * it.
     */
    private volatile boolean playing = false;
    private TextView closeText;
    private RelativeLayout closeLayout;

    private void initViews() {
        videoAllLayout = (RelativeLayout) findViewById(R.id.rl_video_all);
        videoLayout = (RelativeLayout) findViewById(R.id.rl_add_camera_video);
        playButton = (ImageView) findViewById(R.id.iv_add_camera_video_play);
        fullScreenButton = (ImageView) findViewById(R.id.iv_add_video_full_screen);
        closeLayout = (RelativeLayout)findViewById(R.id.rl_close_add_camera_video);
        closeText = (TextView)findViewById(R.id.tv_close_add_camera_video);
    }

    /**
     * Does nothing while this view is not visible. Each call starts a new worker thread, which
     * exits at once if playing is false.
     */
    private void startPlayback() {
        if (getVisibility() != View.VISIBLE) {
            return;
        }
        if (mediaPlayer != null) {
            // Cleared before the worker starts, so the new thread does not break on a pause left
            // over from before.
            paused = false;
            mediaPlayer.start();
        }
        playButton.setVisibility(View.GONE);

        Thread music = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (playing) {
                        SystemClock.sleep(20);
                        synchronized (playLock) {
                            if (paused) {
                                break;
                            }

                            final int position = videoView.getCurrentPosition();
                            // Once playback moves past 0 ms, the placeholder snapshot is removed
                            // so video frames show.
                            if (position > 0) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        videoView.setBackground(null);
                                    }
                                });
                            }
                            final int duration = videoView.getDuration();
                            // Integer division truncates. For example, duration 41000 ms and
                            // position 12500 ms give value 28500 and secondsLeft 28, shown as
                            // "28s".
                            final int value = duration - position;
                            final int secondsLeft = value / 1000;
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (secondsLeft >= 0) {
                                        closeText.setText("" + secondsLeft + "s");
                                    }
                                    // Within the last 800 ms the locale snapshot is restored, so
                                    // the clip ends on a still image.
                                    if (duration - position <= 800) {
                                        if (videoView.getBackground() == null) {
                                            if (UiUtils.isChineseLocale()) {
                                                videoView.setBackgroundResource(R.drawable.add_camera_snap_zh);
                                            } else {
                                                videoView.setBackgroundResource(R.drawable.add_camera_snap_en);
                                            }
                                        }
                                    }
                                    // secondsLeft is 0 when under 1000 ms remain, so the replay
                                    // button appears at the end.
                                    if (secondsLeft == 0) {
                                        playButton.setVisibility(View.VISIBLE);
                                    }
                                }
                            });
                            // Uses the same 800 ms threshold, so the thread stops right after
                            // posting the final-frame update.
                            if (value <= 800) {
                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        music.start();
    }

    public AddCameraVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        LayoutInflater.from(context).inflate(R.layout.add_camera_video, this, true);

        initViews();
    }

    public VideoView getVideoView() {
        return videoView;
    }

    public void showVideo() {
        playing = true;
        videoAllLayout.setVisibility(RelativeLayout.VISIBLE);
        videoLayout.setVisibility(RelativeLayout.VISIBLE);
        // Looked up here rather than in initViews, so getVideoView returns null until showVideo
        // has run.
        videoView = (VideoView) findViewById(R.id.vv_add_camera_video);
        videoView.setVisibility(View.VISIBLE);
        fullScreenButton.setVisibility(View.VISIBLE);
        setVisibility(View.VISIBLE);
        setViewPortrait(activity);


        fullScreenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles on the requested orientation: landscape switches to portrait, and any
                // other value switches to landscape.
                if (activity.getRequestedOrientation()== ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
                    // 切换为竖屏
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    setViewPortrait(activity);
                    fullScreenButton.setImageResource(R.drawable.a_sel_add_video_full_screen);
                    if (fullScreenListener != null) {
                        fullScreenListener.onFullScreenEnter();
                    }

                }else {
                    // 切换为横屏
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    setViewLandscape(activity);
                    fullScreenButton.setImageResource(R.drawable.a_sel_add_video_exit_full_screen);
                    if (fullScreenListener != null) {
                        fullScreenListener.onFullScreenExit();
                    }
                }
            }
        });

        // Both branches load the same raw video; the locale only picks the placeholder snapshot.
        String path = "";
        if (UiUtils.isChineseLocale()) {
            path = "android.resource://" + context.getPackageName() + "/" + R.raw.add_cam;
            videoView.setBackgroundResource(R.drawable.add_camera_snap_zh);
        } else {
            path = "android.resource://" + context.getPackageName() + "/" + R.raw.add_cam;
            videoView.setBackgroundResource(R.drawable.add_camera_snap_en);
        }

        videoView.setVideoURI(Uri.parse(path));
        videoView.requestFocus();


        videoView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // A tap pauses while playing and otherwise starts playback; returning false still
                // passes the event to the VideoView.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    if (videoView.isPlaying()){
                        mediaPlayer.pause();
                        // Written under playLock, which the worker also holds while reading it, so
                        // the worker stops at its next 20 ms check.
                        synchronized (playLock) {
                            paused = true;
                        }
                    } else {
                        startPlayback();
                    }
                }
                return false;
            }
        });

        playButton.setVisibility(View.GONE);
        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                playButton.setVisibility(View.GONE);
                startPlayback();
            }
        });

        closeLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (videoView != null){
                    // Stops playback and hides the whole layout. Clearing playing ends any worker
                    // loop and stops a later onPrepared from auto-starting.
                    videoView.pause();
                    videoView.stopPlayback();
                    videoView.destroyDrawingCache();
                }
                if (videoAllLayout != null) {
                    videoAllLayout.setVisibility(View.GONE);
                }
                playing = false;
            }
        });

        // The label is set to this fixed text here and on completion; the worker overwrites it
        // once playback runs.
        closeText.setText("41s");

        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                closeText.setText("41s");
            }
        });

        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer player) {
                // Keeps the prepared player for the tap handler and startPlayback, and auto-starts
                // only if the view has not been closed meanwhile.
                mediaPlayer = player;
                if (playing) {
                    startPlayback();
                }
            }
        });
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    private FullScreenListener fullScreenListener;
    public interface FullScreenListener {
        void onFullScreenEnter();
        void onFullScreenExit();
    }

    public void setOnClickFullScreen(FullScreenListener listener){
        fullScreenListener = listener;
    }

    /**
     * Also stores the activity, then sets the full-screen window flag, makes the video fill its
     * parent and hides the close control.
     */
    public  void setViewLandscape(Activity activity) {
        if (activity == null) {
            return;
        }
        this.activity = activity;

        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        if (videoLayout != null) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            lp.addRule(CENTER_IN_PARENT);
            videoLayout.setLayoutParams(lp);
        }
        if (closeLayout != null) {
            closeLayout.setVisibility(View.GONE);
        }
    }

    public void setViewPortrait(Activity activity) {
        if (activity == null) {
            return;
        }
        this.activity = activity;

        WindowManager.LayoutParams attr = activity.getWindow().getAttributes();
        // Masks FLAG_FULLSCREEN out of the window attributes to undo setViewLandscape.
        attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity.getWindow().setAttributes(attr);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);


        if (videoLayout != null) {
            int height = ScreenUtils.getScreenWidth(activity);
            // The screen width gives a 16:9 height; for example, width 1080 gives 1080 * 9 / 16 =
            // 607 after integer division.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height * 9 /16);
            lp.addRule(CENTER_IN_PARENT);
            videoLayout.setLayoutParams(lp);
        }
        if (closeLayout != null) {
            closeLayout.setVisibility(View.VISIBLE);
        }
    }
}
