/*
 * Plays back recorded NVR video on a SurfaceView. After setPlayHandle and setChannel, startPlaying
 * creates an empty FrameData and a DrawThread that repeatedly fills it with GetVideoPBData. Each
 * frame then waits in getSleepTime to be paced against the clock or the audio position, and its
 * pixels are copied into an ARGB_8888 bitmap drawn scaled into dstRect. The first drawn frame
 * starts an AudioThread whose marker callback advances audioTime, which the pacing reads under
 * audioLock. stopDraw, which surfaceDestroyed also runs, clears playing and joins the threads
 * before freeing what they used.
 */
package com.zendevo.zendevo.module.setting.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.AudioTrack;
import android.media.MediaCodec;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.zendevo.zendevo.log.AppLogger;
import com.ellara.sdk.nvr.FosNVRJNI;
import com.ivyio.sdk.FrameData;
import com.ivyio.sdk.IvyIoInteger;

import java.nio.ByteBuffer;
import java.util.concurrent.locks.ReentrantLock;

public class VideoSurfaceViewNVRDiskPB extends SurfaceView implements SurfaceHolder.Callback {

    private static final String LOG_TAG = "VideoSurfaceViewPB";
    private SurfaceHolder holder;
    private Canvas canvas;
    private VideoSurfaceViewNVRDiskPB.DrawThread mDrawThread;
    private PlayerThread mPlayerThread;
    private AudioThread mAudioThread;
    private boolean firstFrame = true;
    /**
     * Stays -1 until setPlayHandle; the draw loop reads frames only while it is above 0.
     */
    public int playHandle = -1;
    public int channel = 0;
    private Rect srcRect, dstRect; // 源图像Rect
    private FrameData frameData = null;
    /**
     * videoTime is the current frame's pts, audioTime the furthest position reported by the audio
     * marker, and lastAudioTime the audioTime last used for pacing; getSleepTime compares their
     * differences with the wall-clock millis in currentTime and lastFrameTime.
     */
    private long videoTime, audioTime, currentTime, lastFrameTime, lastAudioTime;
    /**
     * volatile so the draw thread sees stopDraw clearing it and leaves its loop.
     */
    private volatile boolean playing;
    private long lastPts = 0;
    private ByteBuffer buffer = null;
    private FrameDataListener frameDataListener; // 帧数据监听
    public int viewWidth, viewHeight; // View的宽高
    private int prevWidth, prevHeight; // 记录上次View的大小
    public Handler mainHandler = new Handler(); // 主线程Handler

    /**
     * sleepTime is the wait for the current frame and delayCorrection the lateness carried into
     * the next one; the read timers track how long GetVideoPBData takes.
     */
    private long sleepTime = 0, delayCorrection = 0, drawStartTime = -1
            , readEndTime = -1, avgReadTime = -1;
    /**
     * Replaced by each frame's video_frameRate; the pacing caps delayCorrection at 1000 /
     * frameRate, which is 40 ms at 25.
     */
    private int frameRate = 25;
    /**
     * Size used for the rects when surfaceChanged runs before any frame bitmap exists.
     */
    private int defaultWidth = 1920;
    private int defaultHeight = 1080;
    private int drawCount;
    private Bitmap frameBitmap;

    /**
     * prevWidth and prevHeight are set to the view size first, so both offsets are 0 and dstRect
     * spans the whole view. A 1280x720 frame in a 1080x1920 view is therefore stretched to
     * 0,0,1080,1920, while srcRect holds the full frame size.
     */
    private void updateRects(int width, int height) {
        prevWidth = viewWidth;
        prevHeight = viewHeight;
        srcRect.left = 0;
        srcRect.top = 0;
        srcRect.right = width;
        srcRect.bottom = height;
        dstRect.left = (viewWidth - prevWidth) / 2;
        dstRect.top = (viewHeight - prevHeight) / 2;
        dstRect.right = prevWidth + dstRect.left;
        dstRect.bottom = prevHeight + dstRect.top;
    }

    /**
     * Returns null for a non-positive size, or after asking for a collection when allocation runs
     * out of memory. The draw loop then skips drawing, and because frameBitmap stays null it tries
     * again on the next frame.
     */
    private Bitmap createFrameBitmap(int width, int height) {
        Bitmap bitmap = null;
        if( width > 0 && height > 0 ) {
            try {
                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            } catch(OutOfMemoryError e) {
                System.gc();
                System.runFinalization();
            }
        }
        return bitmap;
    }

    /**
     * Does nothing unless startPlaying has set playing; the new thread is given maximum priority.
     */
    private void startDrawThread() {
        if (!playing) {
            return;
        }
        mDrawThread = new VideoSurfaceViewNVRDiskPB.DrawThread();
        mDrawThread.setPriority(Thread.MAX_PRIORITY);
        mDrawThread.start();
    }

    private void initView(Context context) {
        holder = getHolder();
        holder.addCallback(this); // 为SurfaceView添加状态监听
        srcRect = new Rect();
        dstRect = new Rect();
        // Runs before layout, so the size is usually 0 here; surfaceChanged later sets the real
        // size.
        updateViewSize();
    }

    private void updateViewSize() {
        viewWidth = getWidth();
        viewHeight = getHeight();
    }

    /**
     * 读取回放视频帧并绘制到Surface
     */
    class DrawThread extends Thread {

        /**
         * The same index object is passed to every GetVideoPBData call this thread makes.
         */
        private IvyIoInteger index = new IvyIoInteger(-1);

        @Override
        public void run() {
            if (!playing) {
                return;
            }

            // Reset on each run, so a restarted playback starts audio and reports onFirstFrame
            // again.
            firstFrame = true;
            while (playing) {
                // Waits in 10 ms steps until the surface can be drawn on, instead of locking a
                // canvas.
                if (!holder.getSurface().isValid()) {
                    AppLogger.logDebug("VideoSurfaceViewPB", "  channels===" + channel + "  surface不可用");
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    continue;
                }

                try {
                    // Frames are read only with a handle above 0 and a FrameData from
                    // startPlaying; otherwise the pass does nothing.
                    if (playHandle > 0 && frameData != null) {

                        int result = -1;
                        drawCount = 0;
                        drawStartTime = System.currentTimeMillis();
                        result = FosNVRJNI.GetVideoPBData(playHandle, frameData, 2, index, channel);
                        if(frameData.data != null && result == 0) {
                            readEndTime = System.currentTimeMillis();
                            // The first read sets the average and later reads average it with the
                            // new duration, e.g. 20 ms followed by a 40 ms read gives 30 ms.
                            if(avgReadTime == -1) {
                                avgReadTime = readEndTime - drawStartTime;
                            } else {
                                avgReadTime = ( avgReadTime + readEndTime - drawStartTime ) / 2;
                            }
                            videoTime = (int) frameData.pts;
                            frameRate = frameData.video_frameRate;
                            // These callbacks run on the draw thread with the same frame object
                            // that the next read refills.
                            if (frameDataListener != null && frameData.data.length > 0) {
                                frameDataListener.onFrameData(frameData);
                            }
                            if (frameDataListener != null && 1178944080 == frameData.frameTag) {
                                frameDataListener.onSyncFrame();
                            }
                            // The pacing delay is waited out before the canvas is locked, so the
                            // frame appears at its paced time.
                            getSleepTime();

                            try {
                                canvas = holder.lockCanvas();
                                buffer = ByteBuffer.wrap(frameData.data);
                                if (buffer != null && buffer.capacity() > 0) {
                                    // The bitmap is reused while the frame size stays the same; a
                                    // new size recycles it and allocates a new one.
                                    if(frameBitmap == null || frameBitmap.getWidth() != frameData.video_w || frameBitmap.getHeight() != frameData.video_h) {
                                        if (frameBitmap != null && !frameBitmap.isRecycled()) {
                                            frameBitmap.recycle();
                                            frameBitmap = null;
                                        }
                                        frameBitmap = createFrameBitmap(frameData.video_w, frameData.video_h);
                                    }

                                    // Audio starts only here, on the first frame that has a
                                    // listener set, and onFirstFrame is posted to run on the main
                                    // thread.
                                    if (frameDataListener != null && firstFrame) {
                                        firstFrame = false;
                                        startAudio();
                                        mainHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                frameDataListener.onFirstFrame();
                                            }
                                        });
                                    }
                                    if (frameBitmap != null) {
                                        // The buffer must hold at least video_w * video_h * 4
                                        // bytes, e.g. 8,294,400 for 1920x1080, or the copy throws
                                        // and the catch drops the bitmap; rewind resets the
                                        // position the copy advanced.
                                        frameBitmap.copyPixelsFromBuffer(buffer);
                                        buffer.rewind();
                                        // Rects are recomputed every frame from the bitmap size
                                        // and the current view size.
                                        updateRects(frameBitmap.getWidth(), frameBitmap.getHeight());
                                        canvas.drawColor(Color.BLACK);
                                        canvas.drawBitmap(frameBitmap, null, dstRect, null);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // Any drawing error drops the bitmap, so the next frame allocates
                                // a fresh one.
                                if (frameBitmap != null && !frameBitmap.isRecycled()) {
                                    frameBitmap.recycle();
                                    System.gc();
                                }
                                frameBitmap = null;
                            } finally {
                                // 需要在finally里解锁Canvas以保证数据被提交
                                if (canvas != null) {
                                    holder.unlockCanvasAndPost(canvas);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Creates the audio thread once per playback; stopDraw clears mAudioThread, so the next
     * playback makes a new one. startTrack must come before setPositionListener, which needs the
     * track.
     */
    private void startAudio() {
        if (mAudioThread == null) {
            mAudioThread = new AudioThread(frameData.pts, playHandle, channel, null, AudioThread.AudioMode.PLAYBACK);
            mAudioThread.startTrack();
            mAudioThread.setAudioListener(new AudioThread.AudioEventListener() {
            });
            mAudioThread.setPositionListener(new AudioTrack.OnPlaybackPositionUpdateListener() {

                @Override
                public void onPeriodicNotification(AudioTrack track) {

                }

                @Override
                public void onMarkerReached(AudioTrack track) {
                    try {

                        // Held together with getSleepTime, so audioTime cannot change in the
                        // middle of a pacing decision.
                        synchronized (audioLock) {
                            if (!paused) {
                                // Reverses the pts / 100 marker set by AudioThread, e.g. marker
                                // 1234 gives 123400; audioTime only moves forward and never takes
                                // 0.
                                long currAudioTime = track.getNotificationMarkerPosition() * 100;
                                if (currAudioTime > audioTime && currAudioTime > 0) {
                                    audioTime = currAudioTime;
                                    AppLogger.logDebug("VideoSurfaceViewPB", "currAudioTime==" + audioTime);
                                }
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            mAudioThread.start();
            mAudioThread.setPlaying(true);
        }
    }

    private MediaCodec codec;

    /**
     * 释放解码器
     */
    private synchronized void releaseCodec() {
        try {
            if (codec != null) {
                codec.stop();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        try {
            if (codec != null) {
                codec.release();
            }
            codec = null;
        } catch (Throwable e1) {
            e1.printStackTrace();
            codec = null;
        }
    }

    private boolean paused = false;
    /**
     * audioLock is held by the marker callback and the pacing while they use audioTime; codecLock
     * is held by stopDraw around releaseCodec.
     */
    private Object audioLock = new Object(), codecLock = new Object();

    /**
     * 根据音频进度和帧时间戳计算并等待下一帧的间隔
     */
    private void getSleepTime() {
        currentTime = System.currentTimeMillis();
        try {
            // Audio that is less than 500 ms ahead of video, or behind it, clears paused and
            // resumes the audio thread; e.g. video 10,000 with audio 10,300 qualifies, but audio
            // 10,600 does not.
            if (audioTime - videoTime < 500 || videoTime >= audioTime) {
                paused = false;
                if (mAudioThread != null) {
                    mAudioThread.setPaused(false);
                    mAudioThread.setStartTime(videoTime);
                }

            }
            synchronized (audioLock) {
                if (paused) {
                    // The wait is the pts gap, minus the time already spent since the last frame,
                    // minus the carried lateness. E.g. a gap of 40, 55 spent and correction 0 give
                    // -15, so there is no wait and 15 is carried into the next frame. The carry is
                    // capped at one frame interval.
                    sleepTime = frameData.pts - lastPts - (currentTime - lastFrameTime) - delayCorrection;
                    if (sleepTime < 0) {
                        delayCorrection = 0 - sleepTime;
                        if (delayCorrection > 1000 / frameRate) {
                            delayCorrection = 1000 / frameRate;
                        }
                    } else {
                        delayCorrection = 0;
                    }

                } else {
                    // While audio keeps advancing but trails video, the frame waits for the gap,
                    // e.g. video 10,200 and audio 10,120 give 80 ms.
                    if (audioTime >= lastAudioTime && lastAudioTime > 0 && audioTime < videoTime) {
                        sleepTime = videoTime - audioTime;
                        lastAudioTime = audioTime;
                    } else if (audioTime > lastAudioTime && audioTime >= videoTime) {
                        lastAudioTime = audioTime;
                        sleepTime = 0;
                    } else {
                        // In the remaining cases, such as audio not having moved, pacing falls
                        // back to the timestamp formula above.
                        sleepTime = frameData.pts - lastPts - (currentTime - lastFrameTime) - delayCorrection;
                        if (sleepTime < 0) {
                            delayCorrection = 0 - sleepTime;
                            if (delayCorrection > 1000 / frameRate) {
                                delayCorrection = 1000 / frameRate;
                            }
                        } else {
                            delayCorrection = 0;
                        }
                    }
                }
            }

            // Waits of 500 ms or more are skipped, so a jump in timestamps does not stall drawing.
            if (sleepTime > 0 && sleepTime < 500) {
                SystemClock.sleep(sleepTime);
            }
            // Recorded after the wait, so the next frame's elapsed time covers drawing this frame
            // and reading the next one.
            lastPts = frameData.pts;
            lastFrameTime = System.currentTimeMillis();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public VideoSurfaceViewNVRDiskPB(Context context, AttributeSet attrs) {
        super(context, attrs);
        new ReentrantLock();
        new IvyIoInteger(0);
        new IvyIoInteger(-1);
        new FrameData();
        initView(context);
    }

    public void setOnPlayFail(VideoSurfaceViewNVRDiskPB.OnPlayFailListener listener) {
    }

    public void setPlayHandle(int handle) {
        this.playHandle = handle;
    }

    /**
     * A fresh FrameData is needed because stopDraw discards it; call setPlayHandle first, since
     * the loop reads nothing while the handle is not above 0.
     */
    public void startPlaying() {
        playing = true;
        frameData = new FrameData();
        startDrawThread();
    }

    /**
     * Call from outside the draw thread: it blocks until the draw loop finishes its current pass,
     * retrying the join on interrupt, then stops audio and frees the frame data and buffer.
     * keepBitmap leaves the last bitmap for reuse by the next playback when the frame size
     * matches.
     */
    public void stopDraw(boolean keepBitmap) {
        AppLogger.logInfo(LOG_TAG, "  channels===" + channel + "  stopDraw begin");
        playing = false;
        if (mDrawThread != null) {
            while (true) {
                try {
                    AppLogger.logInfo(LOG_TAG, "mDrawThread.join() before channel==" + channel);
                    mDrawThread.join();
                    AppLogger.logInfo(LOG_TAG, "mDrawThread.join() after channel==" + channel);
                    break;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

        }
        mDrawThread = null;
        if (mPlayerThread != null) {
            while(true) {
                try {
                    AppLogger.logInfo(LOG_TAG, "mPlayerThread.join() before channel==" + channel);
                    mPlayerThread.join();
                    AppLogger.logInfo(LOG_TAG, "mPlayerThread.join() after channel==" + channel);
                    break;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // The codec is released only after the player thread has ended.
            synchronized (codecLock) {
                releaseCodec();
            }
        }

        // Audio stops only after the draw thread has ended, so no first frame can start a new
        // audio thread afterwards.
        if (mAudioThread != null) {
            mAudioThread.stopPlayback();
        }
        mAudioThread = null;

        if (frameData != null) {
            frameData.data = null;
            frameData = null;
        }

        AppLogger.logInfo(LOG_TAG, "  channels===" + channel + "  stopDraw end");

        if( buffer != null ) {
            buffer.clear();
        }
        buffer = null;

        if( !keepBitmap ) {
            if (frameBitmap != null && !frameBitmap.isRecycled()) {
                frameBitmap.recycle();
                System.gc();
            }
            frameBitmap = null;
        }
        canvas = null;
    }

    /**
     * 获取播放帧时间戳
     */
    public long getFramePTS() {
        // Returns -1 before startPlaying and after stopDraw, when there is no frame data.
        return frameData != null ? frameData.pts : -1;
    }

    /**
     * 获取播放状态
     *
     */
    public boolean getPlayingState() {
        return playing;
    }

    /**
     * 更新播放通道
     *
     * @param channel
     */
    public void setChannel(int channel) {
        // The draw thread reads this on every frame read, but a running audio thread keeps the
        // channel it was created with.
        this.channel = channel;
    }


    /**
     * 设置帧数据监听器
     *
     * @param listener
     */
    public void setOnFrameDataChangeListener(FrameDataListener listener) {
        this.frameDataListener = listener;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        AppLogger.logInfo(LOG_TAG, "  channels===" + channel + "  surfaceChanged");
        // The rects use the current bitmap size, or the default size before any frame has been
        // drawn.
        updateViewSize();
        if( frameBitmap != null ) {
            updateRects( frameBitmap.getWidth(), frameBitmap.getHeight() );
        } else {
            updateRects( defaultWidth, defaultHeight );
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        AppLogger.logError(LOG_TAG, "  channels===" + channel + "  surfaceDestroyed");
        // The surface is gone, so playback stops and the bitmap is dropped too.
        stopDraw(false);
    }

    public interface OnPlayFailListener {
    }

    private class PlayerThread extends Thread {
    }

}
