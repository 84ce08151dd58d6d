/*
 * Opens a MediaPlayer only once both a URL and a drawing surface exist. setVideoURI or
 * onSurfaceTextureAvailable can supply the second of the two, and either one triggers the open.
 * Preparation runs asynchronously: on success the view sets prepared, applies mute, any pending
 * seek and speed, starts playback and reports ready to the listener. Errors and completion are
 * reported to the same listener. Losing the surface releases the player but keeps the URL, so a
 * new surface or startPlayback replays the video from the beginning. The prepared flag guards
 * every call to the player that is illegal before preparation.
 */
package com.zendevo.zendevo.module.cloudvideo.userwidget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;

import java.io.IOException;

/**
 * Plays a cloud recording from its URL with the platform MediaPlayer on a TextureView and reports
 * to a Player.EventListener: state 3 (ready) once playing, 4 (ended) at the end, errors as
 * ExoPlaybackException. Supports mute, a faster speed and grabbing the current picture.
 */
public class FosCloudVideoView extends TextureView implements TextureView.SurfaceTextureListener {

    /**
     * These numbers match ExoPlayer's Player.STATE_READY and Player.STATE_ENDED, which the
     * listener expects.
     */
    private static final int STATE_READY = 3;
    private static final int STATE_ENDED = 4;

    private MediaPlayer player;
    private Surface surface;
    private Uri uri;
    private Player.EventListener listener;
    private boolean prepared;
    private boolean mute;
    private boolean doubleSpeed;
    private float speedValue = 1f;
    /**
     * A value of -1 means no seek is waiting. A seek asked for before preparation is kept here and
     * done in the prepared callback.
     */
    private int pendingSeek = -1;

    public FosCloudVideoView(Context context) {
        this(context, null);
    }

    public FosCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    public void setOnEventListener(Player.EventListener listener) {
        this.listener = listener;
    }

    /** Plays uri from its start; null stops and releases playback. */
    public void setVideoURI(Uri uri) {
        this.uri = uri;
        releasePlayer();
        if (uri != null) {
            openPlayer();
        }
    }

    private void openPlayer() {
        // Returns quietly without a surface; onSurfaceTextureAvailable opens the player once a
        // surface exists.
        if (uri == null || surface == null) {
            return;
        }
        player = new MediaPlayer();
        prepared = false;
        try {
            player.setDataSource(getContext(), uri);
        } catch (IOException | RuntimeException e) {
            // Releasing the player leaves it null, so a later startPlayback tries the kept URL
            // again.
            reportError(e);
            releasePlayer();
            return;
        }
        player.setSurface(surface);
        player.setOnPreparedListener(mp -> {
            prepared = true;
            applyVolume();
            if (pendingSeek >= 0) {
                mp.seekTo(pendingSeek);
                pendingSeek = -1;
            }
            mp.start();
            // Speed is set after start, because applySpeed does nothing unless the player is
            // playing.
            applySpeed();
            if (listener != null) {
                listener.onPlayerStateChanged(true, STATE_READY);
            }
        });
        player.setOnCompletionListener(mp -> {
            if (listener != null) {
                listener.onPlayerStateChanged(false, STATE_ENDED);
            }
        });
        player.setOnErrorListener((mp, what, extra) -> {
            reportError(new IOException("MediaPlayer error " + what + "/" + extra));
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener.
            return true;
        });
        player.prepareAsync();
    }

    private void reportError(Exception e) {
        if (listener != null) {
            // createForSource takes only an IOException, so other exceptions are wrapped in one.
            listener.onPlayerError(ExoPlaybackException.createForSource(
                    e instanceof IOException ? (IOException) e : new IOException(e)));
        }
    }

    private void releasePlayer() {
        if (player != null) {
            try {
                // reset can throw in some player states; the exception is ignored so that release
                // still runs.
                player.reset();
            } catch (IllegalStateException ignored) {
            }
            player.release();
            player = null;
        }
        prepared = false;
    }

    /** Called once playback is ready: applies mute and speed again. */
    public void onPlaybackReady() {
        applyVolume();
        applySpeed();
    }

    public void startPlayback() {
        if (player != null && prepared && !player.isPlaying()) {
            player.start();
            applySpeed();
        } else if (player == null && uri != null) {
            openPlayer();
        }
    }

    public void pausePlayback() {
        if (player != null && prepared && player.isPlaying()) {
            player.pause();
        }
    }

    /** Stops and releases playback; setVideoURI or startPlayback opens it again. */
    public void stopPlayback() {
        releasePlayer();
    }

    public boolean isPlaying() {
        return player != null && prepared && player.isPlaying();
    }

    /** Milliseconds played. */
    public int getCurrentPosition() {
        return player != null && prepared ? player.getCurrentPosition() : 0;
    }

    /** Length in milliseconds, 0 before it is known. */
    public int getDuration() {
        // MediaPlayer reports -1 when the length is unknown; that case becomes 0 here.
        return player != null && prepared ? Math.max(0, player.getDuration()) : 0;
    }

    public void seekTo(int millis) {
        if (player != null && prepared) {
            player.seekTo(millis);
        } else {
            // With no prepared player, the seek is kept and done in the next prepared callback.
            pendingSeek = millis;
        }
    }

    public void setMute(boolean mute) {
        this.mute = mute;
        applyVolume();
    }

    /** Turns the faster speed (setDoubleSpeedValue) on or off. */
    public void setDoubleSpeed(boolean doubleSpeed) {
        this.doubleSpeed = doubleSpeed;
        applySpeed();
    }

    public void setDoubleSpeedValue(float value) {
        // Zero or a negative value falls back to normal speed 1.
        this.speedValue = value > 0 ? value : 1f;
        applySpeed();
    }

    /** The picture shown now, or null. */
    public Bitmap captureFrame() {
        return isAvailable() ? getBitmap() : null;
    }

    private void applyVolume() {
        if (player != null) {
            float v = mute ? 0f : 1f;
            player.setVolume(v, v);
        }
    }

    private void applySpeed() {
        if (player != null && prepared && player.isPlaying()) {
            try {
                PlaybackParams params = player.getPlaybackParams();
                // Uses speedValue only while doubleSpeed is on, and 1 otherwise.
                player.setPlaybackParams(params.setSpeed(doubleSpeed ? speedValue : 1f));
            } catch (IllegalStateException | IllegalArgumentException ignored) {
                // the platform refuses this speed; playback goes on at the old one
            }
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        // The new surface either goes to the existing player or lets a waiting URL open.
        surface = new Surface(texture);
        if (player != null) {
            player.setSurface(surface);
        } else if (uri != null) {
            openPlayer();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        // The player cannot draw without a surface, so both are released. The URL is kept for the
        // next surface.
        releasePlayer();
        if (surface != null) {
            surface.release();
            surface = null;
        }
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
