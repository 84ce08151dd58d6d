package com.zendevo.zendevo.common.userwidget.liveframe;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.MediaActionSound;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.ellara.sdk.ipc.EllaRaJNI;
import com.ivyio.sdk.FrameData;
import com.ivyio.sdk.IvyIoInteger;

/**
 * Shows the live video of a camera: decoded frames are read from the camera's SDK handle and
 * drawn scaled to the view. The first frame after startDisplay goes to the listener.
 */
public class VideoSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

    /** ARGB output of the SDK decoder. */
    private static final int MEDIA_TYPE_ARGB = 2;

    public interface VideoSurfaceListener {
        void onFrameData(FrameData frame);

        void onBitmapReceived(Bitmap bitmap);
    }

    private final FramePuller puller = new FramePuller();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Rect dst = new Rect();
    private VideoSurfaceListener listener;
    private volatile boolean firstFrame = true;
    private MediaActionSound shutter;

    public VideoSurfaceView(Context context) {
        this(context, null);
    }

    public VideoSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public void setVideoSurfaceExtendsListener(VideoSurfaceListener listener) {
        this.listener = listener;
    }

    /** Starts reading and drawing the video of the camera with this SDK handle. */
    public void startDisplay(final int handle) {
        firstFrame = true;
        puller.start(frame -> EllaRaJNI.GetVideoData2(handle, frame, MEDIA_TYPE_ARGB, new IvyIoInteger(0)),
                this::drawFrame);
    }

    public void stopDisplay() {
        puller.stop();
    }

    /** Forgets the last frame and blanks the view. */
    public void clearDisplay() {
        puller.clear();
        firstFrame = true;
        SurfaceHolder holder = getHolder();
        if (holder.getSurface() != null && holder.getSurface().isValid()) {
            Canvas canvas = holder.lockCanvas();
            if (canvas != null) {
                canvas.drawColor(Color.BLACK);
                holder.unlockCanvasAndPost(canvas);
            }
        }
    }

    /** The last frame read, or null; plays the shutter sound when playSound. */
    public FrameData captureFrame(boolean playSound) {
        if (playSound) {
            playShutter();
        }
        return puller.getLastFrame();
    }

    /** A copy of the picture shown, or null; plays the shutter sound when playSound. */
    public Bitmap captureBitmap(boolean playSound) {
        if (playSound) {
            playShutter();
        }
        Bitmap bmp = puller.getBitmap();
        return bmp == null ? null : bmp.copy(Bitmap.Config.ARGB_8888, false);
    }

    /** Received bytes per second. */
    public int getCurrFlowValue() {
        return puller.getFlowValue();
    }

    private void playShutter() {
        if (shutter == null) {
            shutter = new MediaActionSound();
        }
        shutter.play(MediaActionSound.SHUTTER_CLICK);
    }

    private void drawFrame(final FrameData frame, final Bitmap bitmap) {
        SurfaceHolder holder = getHolder();
        if (holder.getSurface() != null && holder.getSurface().isValid()) {
            Canvas canvas = holder.lockCanvas();
            if (canvas != null) {
                dst.set(0, 0, canvas.getWidth(), canvas.getHeight());
                canvas.drawBitmap(bitmap, null, dst, null);
                holder.unlockCanvasAndPost(canvas);
            }
        }
        if (firstFrame) {
            // Decoded pixels go to the listener as a bitmap, an encoded frame as it came.
            firstFrame = false;
            final boolean decoded = frame.dataLen >= frame.video_w * frame.video_h * 4;
            final Bitmap copy = bitmap.copy(Bitmap.Config.ARGB_8888, false);
            mainHandler.post(() -> {
                if (listener == null) {
                    return;
                }
                if (decoded) {
                    listener.onBitmapReceived(copy);
                } else {
                    listener.onFrameData(frame);
                }
            });
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        puller.stop();
        if (shutter != null) {
            shutter.release();
            shutter = null;
        }
    }
}
