/*
 * Drives cloud-recording playback on a FosCloudVideoView and turns its player events into
 * PlayerCallback calls. A handler bound to the constructing thread runs a runnable that reports
 * position and duration once a second while the view is playing. playVideo loads a path, pause
 * records the position and halts updates, and resume restarts playback and seeks back to that
 * position. The static stopped flag is set on error and cleared by playVideo, and it keeps resume
 * from restarting after a failure. Because it is static, it is shared by every instance.
 */
package com.zendevo.zendevo.module.cloudvideo;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;

import android.annotation.TargetApi;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.module.cloudvideo.userwidget.FosCloudVideoView;

class MoviePlayer implements Player.EventListener {
    /**
     * The progress runnable also reads this flag and reports nothing while it is set.
     */
    static boolean stopped;
    /**
     * This is static as well; pause writes it, playVideo clears it, and resume and saveState read it.
     */
    private static int savedPosition;
    /**
     * Created without a looper argument, so it binds to the looper of the thread that builds this
     * object. The constructor's thread check keeps that thread the main one.
     */
    private final Handler         handler   = new Handler();
    private final FosCloudVideoView videoView;
    private       PlayerCallback  callback;
    /**
     * Set by pause and by playVideo; resume does nothing unless it is true.
     */
    private       boolean         paused    = false;
    private final Runnable        progressRunnable = new Runnable() {
        @Override
        public void run() {
            // When this check fails, nothing is reported, but the runnable still reposts itself
            // below, so the one-second loop keeps running.
            if (videoView != null && videoView.isPlaying() && !stopped && callback != null) {
                int currentPosition = videoView.getCurrentPosition();
                int duration = videoView.getDuration();

                callback.onProgressChanged(currentPosition, duration);
            }

            // Reschedules every time; the loop ends only when stopProgressUpdates,
            // pauseProgressUpdates or resume removes the runnable from the handler.
            handler.postDelayed(progressRunnable, 1000);
        }
    };

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    MoviePlayer(FosCloudVideoView videoView) {
        // On API levels below Honeycomb the main-thread check is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            if (!isOnMainThread()) {
                throw new IllegalThreadStateException();
            }
        }

        this.videoView = videoView;
        this.videoView.setOnEventListener(this);
    }

    void stopProgressUpdates() {
        handler.removeCallbacks(progressRunnable);
        // A null token removes every pending callback and message on this handler, not only the
        // progress runnable.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {

        stopProgressUpdates();
        // Setting the shared flag makes any later resume skip playback until playVideo clears it.
        stopped = true;
        if (null != callback) {
            callback.onError();
        }
        if (videoView != null) {
            videoView.pausePlayback();
        }
        AppLogger.logDebug("MoviePlayer", "onError what=" +
                error.getMessage() + ",extra=" + error.type);
    }

    /**
     * Unlike stopProgressUpdates, this removes only the progress runnable and leaves other posted
     * work on the handler.
     */
    void pauseProgressUpdates() {
        handler.removeCallbacks(progressRunnable);
    }

    void startProgressUpdates() {
        handler.post(progressRunnable);
    }

    public boolean isOnMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    public void pause() {
        paused = true;
        stopProgressUpdates();
        if (callback != null) {
            callback.onPause();
        }
        if (videoView != null) {
            // Read before pausing so that resume can seek back to this position.
            savedPosition = videoView.getCurrentPosition();
            videoView.pausePlayback();
        }
    }

    public void resume() {
        try {
            if (paused) {
                paused = false;
                if (!stopped) {
                    if (callback != null) {
                        callback.onStart();
                    }
                    // Start dispatching play position progress events.
                    handler.removeCallbacks(progressRunnable);
                    handler.post(progressRunnable);
                    videoView.startPlayback();
                    AppLogger.logDebug("TAG", " mPlayer.onResume()---------启动播放成功----------->");
                    // Seeks after starting, to the position stored by the last pause. If playVideo
                    // ran since then, that position is 0.
                    videoView.seekTo(savedPosition);
                }
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onError();
            }
            AppLogger.logError("MoviePlayer", e.getMessage());
        }
    }

    /**
     * This writes the static position, which pause updates and playVideo clears.
     */
    void saveState(Bundle outState) {

        outState.putInt("video-position", savedPosition);
    }

    public void releaseVideo() {
        if (videoView != null) {
            videoView.setVideoURI(null);
        }
    }

    void setCallback(PlayerCallback callback) {
        this.callback = callback;
    }


    void playVideo(final String path) {
        AppLogger.logError("", "startVideo" + path);
        stopProgressUpdates();
        // Marks the player as paused so that a later resume call goes through its restart path.
        paused = true;
        videoView.setVisibility(View.VISIBLE);
        try {
            stopped = false;
            savedPosition = 0;

            if (callback != null) {
                callback.onStart();
            }
            // Start dispatching play position progress events.
            handler.post(progressRunnable);
            // Any exception in this block is only logged; no onError callback is made here.
            videoView.setVideoURI(Uri.parse(path));
        } catch (Exception e) {
            AppLogger.logFatal("MoviePlayer", "Exception播放云录像视频失败", e);
        }
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // Only the ended (4) and ready (3) states are handled. Other states, such as buffering,
        // pass through with no effect.
        switch (playbackState) {
            // playback ended
            case 4:
                int duration = videoView.getDuration();
                if (callback != null) {
                    // Reports the position as equal to the duration before onCompletion, so a
                    // progress display ends full; a duration of 30000 gives
                    // onProgressChanged(30000, 30000).
                    callback.onProgressChanged(duration, duration);
                    callback.onCompletion();
                }
                AppLogger.logDebug("MoviePlayer", "onCompletion,MediaPlayer:Duration=");
                stopProgressUpdates();
                break;
            // ready to play
            case 3:
                // A ready state with playWhenReady false is ignored, so onPrepared fires only when
                // playback is set to run.
                if (playWhenReady) {
                    if (videoView != null) {
                        videoView.onPlaybackReady();
                    }
                    if (callback != null)
                        callback.onPrepared();
                    AppLogger.logDebug("MoviePlayer", "onPrepared,MediaPlayer:Duration=");
                }
                break;
        }
    }

}
