package com.zendevo.zendevo.common.userwidget.liveframe;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.ellara.sdk.nvr.FosNVRJNI;
import com.ivyio.sdk.IvyIoInteger;
import com.zendevo.zendevo.module.live.callback.LiveVideoListener;

/**
 * Shows the live video of one battery camera of a base station: frames are read for the
 * station's SDK handle and the camera's channel and drawn scaled to the view. The first frame
 * goes to the live video view as a snapshot.
 */
public class VideoSurfaceView_Bpi extends SurfaceView implements SurfaceHolder.Callback {

    /** ARGB output of the SDK decoder. */
    private static final int MEDIA_TYPE_ARGB = 2;

    private final FramePuller puller = new FramePuller();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Rect dst = new Rect();
    private LiveVideoListener liveVideoView;
    private volatile boolean firstFrame = true;

    public VideoSurfaceView_Bpi(Context context) {
        this(context, null);
    }

    public VideoSurfaceView_Bpi(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public void setLiveVideoView(LiveVideoListener view) {
        this.liveVideoView = view;
    }

    public void startStream(final int handle, final int channel) {
        firstFrame = true;
        puller.start(frame -> FosNVRJNI.GetVideoData(handle, channel, frame, MEDIA_TYPE_ARGB, new IvyIoInteger(0)),
                (frame, bitmap) -> {
                    drawPicture(bitmap);
                    if (firstFrame) {
                        firstFrame = false;
                        final Bitmap copy = bitmap.copy(Bitmap.Config.ARGB_8888, false);
                        mainHandler.post(() -> {
                            if (liveVideoView != null) {
                                liveVideoView.showSnapshot(copy);
                            }
                        });
                    }
                });
    }

    public void stopStream() {
        puller.stop();
    }

    public boolean isStreaming() {
        return puller.isRunning();
    }

    /** Forgets the last frame and blanks the view. */
    public void resetSurface() {
        puller.clear();
        firstFrame = true;
        drawPicture(null);
    }

    /** Draws the picture saved at path, e.g. the last snapshot, until video arrives. */
    public void showSnapshot(String path) {
        Bitmap bmp = BitmapFactory.decodeFile(path);
        if (bmp != null) {
            drawPicture(bmp);
        }
    }

    /** Received bytes per second. */
    public int getCurrFlowValue() {
        return puller.getFlowValue();
    }

    private void drawPicture(Bitmap bitmap) {
        SurfaceHolder holder = getHolder();
        if (holder.getSurface() == null || !holder.getSurface().isValid()) {
            return;
        }
        Canvas canvas = holder.lockCanvas();
        if (canvas == null) {
            return;
        }
        if (bitmap == null) {
            canvas.drawColor(Color.BLACK);
        } else {
            dst.set(0, 0, canvas.getWidth(), canvas.getHeight());
            canvas.drawBitmap(bitmap, null, dst, null);
        }
        holder.unlockCanvasAndPost(canvas);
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
    }
}
