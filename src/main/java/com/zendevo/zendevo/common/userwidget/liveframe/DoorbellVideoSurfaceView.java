/*
 * Pulls video from a camera handle through EllaRaJNI and shows it on this view's surface. There
 * are two paths: raw H.264/HEVC frames fed to a MediaCodec that renders straight onto the surface,
 * or decoded pixels copied into a bitmap that is drawn on a locked canvas. startDecoding picks the
 * path from a device list, and the hardware thread hands off to a software thread when the codec
 * fails. Both threads share the volatile running flag, cameraHandle, bitmap, latestKeyFrame and
 * the flow counters. The canPostFrame flag lets one frame reach the listener on the handler thread
 * until clearFrame re-arms it.
 */
package com.zendevo.zendevo.common.userwidget.liveframe;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.SoundPool;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.AppGlobals;
import com.ellara.sdk.ipc.EllaRaJNI;
import com.ivyio.sdk.FrameData;
import com.ivyio.sdk.IvyIoInteger;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Date;

/**
 * 门铃项目取视频帧
 */
public class DoorbellVideoSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

    /**
     * Callbacks are posted through the view's handler, so they run on the thread that built the
     * view. onFrameData comes only from the hardware path and onBitmap only from the software
     * path. Each fires at most once between clearFrame calls.
     */
    public interface VideoSurfaceListener {

        /**
         * 回调解码数据
         */
        void onFrameData(FrameData frame);

        /**
         * 回调解码的BITMAP
         */
        void onBitmap(Bitmap bitmap);

    }

    /**
     * Taken in initView. Decode threads use it to wait for a valid surface and to lock and post
     * canvases.
     */
    private SurfaceHolder holder;

    /**
     * Written by startDecoding/stopDecoding on the caller's thread and polled by the decode
     * threads; volatile so that clearing it ends their loops.
     */
    private volatile boolean running = false;


    /**
     * Null while the view is detached, because onDetachedFromWindow releases it and
     * onAttachedToWindow rebuilds it; the capture methods check for null before playing.
     */
    private SoundPool soundPool;

    /**
     * Zero means no camera. Both decode loops keep sleeping while it is zero or below, and
     * stopDecoding sets it back to zero.
     */
    private int cameraHandle = 0;
    private SoftDecodeThread softThread;
    private HardDecodeThread hardThread;

    /**
     * srcRect covers the whole bitmap and dstRect the whole view, so drawBitmap stretches each
     * frame to fill the view without keeping its aspect ratio; for example a 1280x720 frame on a
     * 1080x1920 view is scaled by 0.84 across and 2.67 down.
     */
    private Rect srcRect;
    private Rect dstRect;
    /**
     * Holds the canvas the software thread has locked, so its finally block can post that same
     * canvas back.
     */
    private Canvas canvas;
    private VideoSurfaceListener listener;

    /**
     * Bitmap是否可以发送到主线程
     */
    public boolean canPostFrame = true;

    /**
     * 绘图可重用bitmap
     */
    private Bitmap bitmap = null;
    /**
     * View size in pixels, set by surfaceChanged; resetRects copies it into dstRect.
     */
    public int width = 0;
    public int height = 0;

    /**
     * Set only by the hardware thread, for frames whose key flag is 1; returned by
     * captureFrameData and passed to onFrameData.
     */
    private FrameData latestKeyFrame;

    /**
     * Ring of the last ten flow readings, filled one slot per getCurrFlowValue call; flowValue
     * holds the newest integer that a stream call returned.
     */
    private int[] flowSamples = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    private int sampleIndex = 0;
    private int flowValue;
    /**
     * Milliseconds from System.currentTimeMillis, the same base as the Date().getTime() that
     * flowResetTask compares it with; 0 means no frame yet.
     */
    public long lastFrameTime = 0;
    /**
     * Created with no looper argument, so it binds to the constructing thread's looper; every post
     * to the listener runs there.
     */
    private Handler handler = new Handler();

    /**
     * An entry blocks hardware decoding when it is a suffix of Build.MODEL or equals
     * Build.MANUFACTURER exactly, with case counted.
     */
    private String[] blacklistedModels = new String[]{"HUAWEI P6-T00", "samsung", "H60-L01", "Coolpad 8675", "smartisan", "Redmi 6 Pro"};

    /**
     * Before layout, getWidth and getHeight return 0, so the call from initView usually stores
     * zeros until surfaceChanged gives real sizes.
     */
    private void updateSize() {
        width = getWidth();
        height = getHeight();
    }

    /**
     * Constructor used when the view is inflated from XML; all setup happens in initView.
     */
    public DoorbellVideoSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * 通知解码到的帧已准备好，可交由主线程处理。
     */
    private void notifyFrameReady() {
        // Called by the hardware thread after each rendered output buffer, but the flag lets only
        // the first call through until clearFrame. It also starts the self-repeating
        // flowResetTask. latestKeyFrame is read when the runnable runs, not when it is posted, so
        // the listener may get a later key frame, or null if none has arrived.
        if (canPostFrame && listener != null) {
            canPostFrame = false;
            handler.post(flowResetTask);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onFrameData(latestKeyFrame);
                }
            });

        }
    }

    /**
     * Reschedules itself every 3000 ms until clearFrame removes it. If frames stop, it zeroes the
     * samples so getCurrFlowValue falls to 0; for example lastFrameTime 10000 and now 13500 gives
     * 3500 >= 3000, so it resets.
     */
    Runnable flowResetTask = new Runnable() {

        @Override
        public void run() {
            if (lastFrameTime != 0 && new Date().getTime() - lastFrameTime >= 3000) {
                flowValue = 0;
                for (int i = 0; i < flowSamples.length; i++) {
                    flowSamples[i] = 0;
                }
            }
            handler.postDelayed(flowResetTask, 3000);
        }
    };

    /**
     * 判断设备是否可以进行硬解码
     */
    private boolean supportsHardwareDecode() {
        // Logs the device identity, then checks each blacklist entry. A model such as "Redmi 6
        // Pro" matches by suffix, and a manufacturer matches only by exact equality.
        AppLogger.logDebug("DoorbellVideoSurface", "Android OS Version:" + Build.VERSION.SDK_INT + "\nModel:" + Build.MODEL + "\nManufacturer:" + Build.MANUFACTURER);
        boolean rslt = true;

        for (String name : blacklistedModels) {
            if (Build.MODEL.endsWith(name)) {
                rslt = false;
                break;
            }
            if (Build.MANUFACTURER.equals(name)) {
                rslt = false;
                break;
            }
        }

        return rslt;
    }

    /**
     * 创建/调整画笔的源图像绘图区域与目标画布绘图区域
     */
    private void resetRects(int srcWidth, int srcHeight) {
        // The source is the bitmap's own size; the destination uses the width and height fields at
        // the time of the call. It is called only after a bitmap is allocated or reallocated.
        srcRect.left = 0;
        srcRect.top = 0;
        srcRect.right = srcWidth;
        srcRect.bottom = srcHeight;

        dstRect.left = 0;
        dstRect.top = 0;
        dstRect.right = width;
        dstRect.bottom = height;
    }

    /**
     * 重新分配Bitmap，内存不足时返回null
     */
    private Bitmap allocBitmap(int width, int height) {
        // ARGB_8888 takes 4 bytes a pixel, so 1920x1080 needs 8,294,400 bytes, and
        // copyPixelsFromBuffer later needs at least that many in the frame. On OutOfMemoryError it
        // logs and returns null; callers then skip that frame.
        Bitmap bmp = null;
        try {
            AppLogger.logDebug("DoorbellVideoSurface", "createBitmap start. width=" + width + ",height=" + height);
            bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            AppLogger.logDebug("DoorbellVideoSurface", "createBitmap end.");
        } catch (OutOfMemoryError e) {
            AppLogger.logError("DoorbellVideoSurface", "createBitmap OutOfMemoryError, run System.gc()");
        }

        return bmp;
    }

    /**
     * 初始化控件
     */
    private void initView(Context context) {

        // Registering the callback is what sends surfaceChanged and surfaceDestroyed to this view.
        holder = getHolder();
        holder.addCallback(this);

        canvas = new Canvas();
        srcRect = new Rect();
        dstRect = new Rect();

        // Up to five streams on the ring stream. Its one loaded clip is the shutter sound that the
        // capture methods play.
        soundPool = new SoundPool(5, AudioManager.STREAM_RING, 5);
        soundPool.load(context, R.raw.paizhao, 1);

        updateSize();

    }

    /**
     * 开始解码
     *
     * @param handle the handle
     */
    public void startDecoding(int handle) {
        // The handle and running are set before any thread starts, since both loops read them at
        // once. A hardware thread is created only if none exists, while a software thread is
        // always created and replaces the stored reference.
        cameraHandle = handle;
        running = true;
        AppLogger.logError("DoorbellVideoSurface", "门铃项目拿视频帧 start");
        // Records the start time in a global, for use outside this view.
        AppGlobals.doorbellVideoStartTime = System.currentTimeMillis();

        boolean supportHard = supportsHardwareDecode();
        if (supportHard) {
            if (hardThread == null) {
                hardThread = new HardDecodeThread(holder.getSurface());
                hardThread.start();
            }
        } else {
            softThread = new SoftDecodeThread();
            softThread.start();
        }
    }

    /**
     * 结束解码
     */
    public void stopDecoding() {
        // Clearing running ends both loops. The bitmap is recycled only after the software thread
        // has joined, so that thread is no longer copying into it. The handle is cleared last,
        // after both joins.
        running = false;
        if (softThread != null) {
            try {
                softThread.join();
            } catch (InterruptedException e) {
            }
        }
        softThread = null;

        canvas = null;

        if ((bitmap != null) && (!bitmap.isRecycled())) {
            bitmap.recycle();
        }
        bitmap = null;

        if (hardThread != null) {
            try {
                hardThread.join();
            } catch (InterruptedException e) {
            }
        }
        hardThread = null;
        cameraHandle = 0;
        AppLogger.logError("DoorbellVideoSurface", "关闭解码器+++++++++++++++++++++++");

    }

    /**
     * 获取当前码流值
     *
     * @return 结果
     */
    public int getCurrFlowValue() {

        // Each call writes the current flowValue into the next of the ten slots and averages only
        // the positive slots, so empty slots do not pull the mean down. For example, slots 500 and
        // 600 plus a new 700 give 1800 / 3 = 600. Integer division truncates, and how often
        // callers poll sets the window.
        int avgValue = 0;
        if (sampleIndex >= flowSamples.length) {
            sampleIndex = 0;
        }

        int sucessCount = 0;
        int sum = 0;
        if (flowValue < 0) {
            flowValue = 0;
        }
        flowSamples[sampleIndex] = flowValue;
        for (int i : flowSamples) {
            if (i > 0) {
                sum += i;
                sucessCount++;
            }
        }
        sampleIndex++;
        if (sucessCount != 0) {
            avgValue = sum / sucessCount;
        }
        return avgValue;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {

        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onAttachedToWindow() {
        // Rebuilds the pool that onDetachedFromWindow released, so the shutter sound works again
        // after re-attaching.
        super.onAttachedToWindow();
        if (soundPool == null) {
            soundPool = new SoundPool(5, AudioManager.STREAM_RING, 5);
            soundPool.load(getContext(), R.raw.paizhao, 1);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Releases audio resources while detached; the field is nulled so capture calls skip
        // playback.
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
        super.onDetachedFromWindow();
    }

    /**
     * 设置Surface监听器
     */
    public void setVideoSurfaceExtendsListener(VideoSurfaceListener vl) {
        listener = vl;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
        // updateSize reads the view's bounds, then the surface's reported size overwrites them;
        // setFixedSize pins the surface buffer to that size.
        updateSize();
        this.width = width;
        this.height = height;
        if (this.holder != null) {
            this.holder.setFixedSize(width, height);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        setDrawingCacheEnabled(true);
    }

    // /////////////////////////////////////////////
    // 回调相关函数
    // /////////////////////////////////////////////

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Stops and joins the decode threads before the surface goes away, so nothing locks a
        // canvas or renders onto a dead surface.
        stopDecoding();
        if (hardThread != null) {
            hardThread.interrupt();
            hardThread = null;
        }
    }

    /**
     * 获取当前画面（bitmap）
     *
     * @param playSound 是否播放咔嚓的声音
     * @return 当前展示的bitmap
     */
    public Bitmap captureBitmap(boolean playSound) {
        // Returns the live bitmap that the software thread keeps overwriting, not a copy. It is
        // null on the hardware path, since only the software thread allocates it.
        if (playSound && soundPool != null) {
            // Sound ID 1 refers to the clip loaded in initView or onAttachedToWindow, the only load on
            // this pool.
            soundPool.play(1, 1, 1, 0, 0, 1);
        }
        if (bitmap != null) {

            return bitmap;
        }
        return null;
    }

    /**
     * 获取当前帧数据
     *
     * @param playSound 是否播放快门声音
     * @return 成功返回当前帧，失败返回null
     */
    public FrameData captureFrameData(boolean playSound) {
        // Returns the stored key frame object itself. It is null on the software path or before
        // the first key frame arrives.
        if (playSound && soundPool != null) {
            soundPool.play(1, 1, 1, 0, 0, 1);
        }
        if (latestKeyFrame != null) {
            return latestKeyFrame;
        }

        return null;
    }

    /**
     * 清除帧率计算与回调（退出实时预览调用）
     */
    public void clearFrame() {
        // Re-arms canPostFrame so the next frame calls the listener again, and stops the 3-second
        // reset loop. Decoding itself keeps running.
        bitmap = null;
        canPostFrame = true;
        handler.removeCallbacks(flowResetTask);
    }

    /**
     * 软解码线程
     */
    private class SoftDecodeThread extends Thread {
        /**
         * Frames are dropped until a key frame arrives, since later frames cannot be shown without
         * one. frame is reused on each pass and set to null after an exception so the next pass
         * gets a fresh one.
         */
        private boolean keyFrameSeen;
        private FrameData frame;

        @Override
        public void run() {
            AppLogger.logDebug("DoorbellVideoSurface", "SoftDecodeThread start.");
            // 循环检测，等待SurfaceView显示
            while ((running) && (!holder.getSurface().isValid())) {
                AppLogger.logError("DoorbellVideoSurface", "surface is invalid.");
                SystemClock.sleep(50L);
            }

            int result;
            IvyIoInteger outPtsRet;
            while (running) {
                if (cameraHandle <= 0) {
                    AppLogger.logError("DoorbellVideoSurface", "cameraHandlerNo is invalid. cameraHandlerNo=" + cameraHandle);

                    SystemClock.sleep(15L);
                    continue;
                }

                if (frame == null) {
                    frame = new FrameData();
                }

                // Resets the length so a call that fills nothing cannot pass the dataLen > 0 check
                // with the previous frame's length.
                frame.dataLen = 0;
                long start = System.currentTimeMillis();
                long end = 0;
                outPtsRet = new IvyIoInteger(0);
                AppLogger.logDebug("DoorbellVideoSurface", "EllaRaJNI.GetVideoData2 start. cameraHandlerNo=" + cameraHandle);
                // A result of 0 with dataLen > 0 counts as a frame. The integer written to
                // outPtsRet later becomes flowValue.
                result = EllaRaJNI.doorBellGetStreamData(cameraHandle, 0, frame, outPtsRet, 2);
                end = System.currentTimeMillis() - start;

                AppLogger.logDebug("DoorbellVideoSurface", "GetVideoData2time" + end);
                AppLogger.logDebug("DoorbellVideoSurface", "EllaRaJNI.GetVideoData2 end. cameraHandlerNo=" + cameraHandle
                        + ",result=" + result + ",mediatype=" + frame.type + ",decfmt=" + frame.fmt
                        + ",isKey=" + frame.key + ",frameTag=" + frame.frameTag + ",picWidth=" + frame.video_w
                        + ",picHeight=" + frame.video_h + ",\nframeRate=" + frame.video_frameRate
                        + ",videobitRate=" + frame.video_bitRate + ",channel=" + frame.channel
                        + ",sampale=" + frame.audio_samples + ",pts=" + frame.pts
                        + ",len=" + frame.dataLen);
                // Both a zero result and a non-empty payload are needed; otherwise the thread
                // waits 15 ms and polls again.
                if ((frame.dataLen > 0) && (result == 0)) {
                    // 从关键帧开始解码

                    if ((!keyFrameSeen) && (frame.key == 0)) {
                        SystemClock.sleep(15L);
                        continue;
                    }
                    keyFrameSeen = true;

                    try {

                        // lockCanvas can return null. Drawing is then skipped, and the finally
                        // block only unlocks a non-null canvas.
                        canvas = holder.lockCanvas();
                        AppLogger.logDebug("DoorbellVideoSurface", "canvas locked.");
                        lastFrameTime = System.currentTimeMillis();
                        flowValue = outPtsRet.intValue();
                        // Wraps the whole frame.data array. copyPixelsFromBuffer reads from
                        // position 0 and throws if it holds fewer than width*height*4 bytes; the
                        // catch below handles that.
                        ByteBuffer buf = ByteBuffer.wrap(frame.data);
                        if (buf.capacity() > 0) {
                            if (bitmap == null) {
                                bitmap = allocBitmap(frame.video_w, frame.video_h);
                                if (bitmap == null) {
                                    AppLogger.logError("DoorbellVideoSurface", "bitmap init" + ",bitmap is null.");

                                    // continue inside the try still runs the finally block, so the
                                    // locked canvas is posted back.
                                    continue;
                                }
                                resetRects(bitmap.getWidth(), bitmap.getHeight());

                            }

                            // 分辨率变化，需要重新申请内存。
                            if ((bitmap.getWidth() != frame.video_w)
                                    || (bitmap.getHeight() != frame.video_h)) {
                                // The old bitmap is recycled before allocating, so two full-size
                                // bitmaps are not held at once.
                                if (!bitmap.isRecycled()) {
                                    bitmap.recycle();
                                    bitmap = null;
                                }

                                bitmap = allocBitmap(frame.video_w, frame.video_h);
                                if (bitmap == null) {
                                    AppLogger.logError("DoorbellVideoSurface", "resolution change" + ",bitmap is null.");
                                    continue;
                                }
                                resetRects(bitmap.getWidth(), bitmap.getHeight());
                            }

                            // Only the first drawn frame after clearFrame is posted. The runnable
                            // reads the bitmap field when it runs, so it sees whatever bitmap is
                            // current then.
                            if ((listener != null) && canPostFrame) {
                                canPostFrame = false;
                                handler.post(flowResetTask);
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onBitmap(bitmap);
                                    }
                                });

                            }

                            if (bitmap != null) {
                                // Copy first, then draw. The rects scale the frame to the view
                                // size.
                                bitmap.copyPixelsFromBuffer(buf);
                                if (canvas != null) {
                                    canvas.drawBitmap(bitmap, srcRect, dstRect, null);
                                }
                                AppLogger.logDebug("DoorbellVideoSurface", "绘图time" + (System.currentTimeMillis() - start));
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        AppLogger.logError("DoorbellVideoSurface", "soft decode thread exception.msg=" + e.getMessage());

                        // Dropping the frame object makes the next pass allocate a fresh
                        // FrameData.
                        frame = null;
                    } finally {
                        try {
                            // Every successful lockCanvas needs unlockCanvasAndPost, or the
                            // surface stays locked and later locks fail.
                            if (canvas != null) {
                                holder.unlockCanvasAndPost(canvas);
                                AppLogger.logDebug("DoorbellVideoSurface", "canvas unlocked and post.");
                            } else {
                                AppLogger.logError("DoorbellVideoSurface", "canvas is null.");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            AppLogger.logError("DoorbellVideoSurface", "unlockCanvasAndPost exception.msg=" + e
                                    .getMessage());
                        }
                    }
                } else {
                    // No data or a failed call waits 15 ms before polling again.
                    SystemClock.sleep(15L);
                }

            }
        }
    }

    /**
     * 硬解码线程，解码出错时改为软解码
     */
    private class HardDecodeThread extends Thread {
        /**
         * Surface taken when the thread is built; the codec renders decoded frames straight onto
         * it.
         */
        private Surface surface;
        private MediaCodec codec;
        MediaFormat format;
        /**
         * Set when the loop breaks on errors; the end of run then starts a software thread.
         */
        boolean softFallback;
        ByteBuffer[] inputBuffers;
        /**
         * 0 means AVC and 1 means HEVC, the same values as FrameData.fmt; a frame whose fmt
         * differs triggers a codec rebuild.
         */
        private int codecType = 0;
        /**
         * Counts consecutive failed dequeues; a rendered output resets it, and more than 1000
         * triggers the software fallback.
         */
        int errorCount;
        /**
         * A frame already read while probing the format or at a format switch. It is fed to the
         * new codec first, and pendingUsed marks it as used.
         */
        FrameData pendingFrame = new FrameData();
        boolean pendingUsed = false;

        HardDecodeThread(Surface s) {
            surface = s;
        }

        private void configureCodec(String mime) throws IOException {
            // The width and height passed here are fixed values, not the frame's size. pendingUsed
            // is reset so the pending frame goes into the fresh codec. The order is create,
            // configure with the surface, start, and then getInputBuffers.
            format = MediaFormat.createVideoFormat(mime, 1920, 1080);
            pendingUsed = false;
            codec = MediaCodec.createDecoderByType(mime);

            format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 0);
            format.setInteger(MediaFormat.KEY_FRAME_RATE, 15);

            codec.configure(format, surface, null, 0);
            codec.start();
            AppLogger.logDebug("DoorbellVideoSurface", "decoder start.");

            softFallback = false;
            inputBuffers = codec.getInputBuffers();
            errorCount = 0;
        }

        @Override
        public void run() {

            int outEncFmt;
            AppLogger.logDebug("DoorbellVideoSurface", "MediaCodecLowThread thread start.");

            // 循环检测，等待SurfaceView显示
            while ((running) && (!holder.getSurface().isValid())) {
                AppLogger.logError("DoorbellVideoSurface", "surface is invalid.");
                SystemClock.sleep(50L);
            }

            String mime = "video/avc";
            int hard_ret;
            // Reads raw frames until a non-empty one arrives, then picks the MIME type from fmt: 0
            // is AVC, 1 is HEVC, and anything else falls back to AVC with codecType left
            // unchanged. The frame stays in pendingFrame.
            while (running) {
                IvyIoInteger outPtsRet = new IvyIoInteger(0);
                hard_ret = EllaRaJNI.doorBellGetRawStreamData(cameraHandle, 0, pendingFrame, outPtsRet);
                if (hard_ret != 0) {
                    SystemClock.sleep(50L);
                    continue;
                }
                if (pendingFrame.dataLen <= 0) {
                    SystemClock.sleep(50L);
                    continue;
                }

                outEncFmt = pendingFrame.fmt;
                if (outEncFmt == 0) {
                    codecType = 0;
                    mime = "video/avc";

                } else if (outEncFmt == 1) {
                    codecType = 1;
                    mime = "video/hevc";
                } else {
                    mime = "video/avc";
                }
                break;
            }

            try {
                // If creating or configuring the codec fails, any codec is released and a software
                // thread takes over; this thread then ends.
                configureCodec(mime);
            } catch (IOException e) {
                AppLogger.logError("DoorbellVideoSurface", "硬解码初始化或配置时异常，改为软解码，Exception=" + e.getMessage());
                e.printStackTrace();
                if (codec != null) {
                    codec.stop();
                    codec.release();
                    codec = null;
                }
                softThread = new SoftDecodeThread();
                softThread.start();
                return;
            }

            int result;
            // Each pass does a non-blocking input dequeue, fills and queues the buffer, then makes
            // one non-blocking attempt to render an output.
            while (running) {
                if (cameraHandle <= 0) {
                    AppLogger.logDebug("DoorbellVideoSurface", "cameraHandlerNo is invalid. cameraHandlerNo=" + cameraHandle);

                    SystemClock.sleep(15L);
                    continue;
                }

                try {
                    AppLogger.logDebug("DoorbellVideoSurface", "mediaCodec start");
                    int inputBufferIndex = codec.dequeueInputBuffer(0L);
                    AppLogger.logDebug("DoorbellVideoSurface", "dequeueInputBuffer index=" + inputBufferIndex);
                    IvyIoInteger outPtsRet;
                    int inputCount = 0;
                    long start = System.currentTimeMillis();

                    if (inputBufferIndex >= 0) {
                        outPtsRet = new IvyIoInteger(0);
                        AppLogger.logDebug("DoorbellVideoSurface", "EllaRaJNI.GetRawData2 start. cameraHandlerNo=" + cameraHandle);
                        FrameData frameData = new FrameData();

                        // 先送入格式探测或切换时已取到的那一帧
                        boolean useDiscardFrame = pendingFrame != null && !pendingUsed;
                        if (useDiscardFrame) {
                            pendingUsed = true;
                            frameData = pendingFrame;
                        } else {
                            result = EllaRaJNI.doorBellGetRawStreamData(cameraHandle, 0, frameData, outPtsRet);
                            long currentTimeMillis = System.currentTimeMillis();
                            AppLogger.logError("DoorbellVideoSurface", "测试耗时 硬解码GetRawData3Ex接口" + (currentTimeMillis - start));
                            AppLogger.logDebug("DoorbellVideoSurface", "EllaRaJNI.GetRawData3Ex end. cameraHandlerNo=" + cameraHandle
                                    + ",result=" + result + ",outLength=" + inputCount);
                        }

                        inputCount = frameData.dataLen;
                        if (inputCount > 0) {

                            AppLogger.logDebug("DoorbellVideoSurface",
                                    "EllaRaJNI.GetRawData3Ex end. " + "frameData.fmt="
                                            + frameData.fmt + "   frameData.key=" + frameData.key + "  frameData.data.length="
                                            + frameData.data.length + " frameData.video_h=" + frameData.video_h + "frameData.video_w="
                                            + frameData.video_w);

                            // On a format change the codec is torn down and rebuilt, and this
                            // frame is kept as pending for the new codec. continue skips queueing
                            // into a buffer index of the released codec.
                            if (frameData.fmt != codecType) {
                                codec.stop();
                                codec.release();
                                codec = null;
                                format = null;

                                outEncFmt = frameData.fmt;
                                if (outEncFmt == 0) {
                                    codecType = 0;
                                    mime = "video/avc";
                                } else if (outEncFmt == 1) {
                                    codecType = 1;
                                    mime = "video/hevc";
                                }
                                pendingFrame = frameData;
                                try {
                                    configureCodec(mime);
                                } catch (IOException e) {
                                    AppLogger.logError("DoorbellVideoSurface", "硬解码初始化或配置时异常，改为软解码，Exception=" + e.getMessage());
                                    e.printStackTrace();
                                    if (codec != null) {
                                        codec.stop();
                                        codec.release();
                                        codec = null;
                                    }
                                    softThread = new SoftDecodeThread();
                                    softThread.start();
                                    return;
                                }
                                continue;
                            }

                            if (frameData.key == 1) {
                                latestKeyFrame = frameData;
                            }

                            lastFrameTime = System.currentTimeMillis();
                            flowValue = outPtsRet.intValue();
                            ((Buffer) inputBuffers[inputBufferIndex]).clear();
                            inputBuffers[inputBufferIndex].put(frameData.data, 0, frameData.dataLen);
                        } else {
                            SystemClock.sleep(15L);
                        }
                        // The dequeued index is always queued, with size 0 when no data came, so
                        // the buffer goes back to the codec.
                        codec.queueInputBuffer(inputBufferIndex, 0, inputCount, 0L, 0);
                    } else {
                        // No free input buffer counts as a failure; more than 1000 in a row gives
                        // up on hardware decoding.
                        errorCount += 1;
                        if (errorCount > 1000) {
                            AppLogger.logDebug("DoorbellVideoSurface", "dequeueInputBuffer<0 " + errorCount + " times,change to soft decode.");
                            softFallback = true;
                            break;
                        }
                    }
                    MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
                    int outputBufferIndex = codec.dequeueOutputBuffer(info, 0L);
                    AppLogger.logDebug("DoorbellVideoSurface", "dequeueOutputBuffer index=" + outputBufferIndex);
                    if (outputBufferIndex >= 0) {
                        // Passing true renders this output buffer onto the surface.
                        codec.releaseOutputBuffer(outputBufferIndex, true);
                        AppLogger.logInfo("DoorbellVideoSurface", "mediaCodec end.");
                        Log.e("DoorbellVideoSurface", "测试耗时 硬解码结束" + (System.currentTimeMillis() - start));
                        notifyFrameReady();
                        errorCount = 0;
                    } else if (inputCount > 0) {
                        errorCount += 1;
                        AppLogger.logDebug("DoorbellVideoSurface", "outputBufferIndexIllegalityTimes=" + errorCount);
                        if (errorCount > 1000) {
                            AppLogger.logDebug("DoorbellVideoSurface", "dequeueOutputBuffer<0 " + errorCount + " times,change to soft decode.");
                            softFallback = true;
                            break;
                        }
                    }
                } catch (Throwable t) {
                    // Any codec error ends the loop and leads to the software fallback.
                    AppLogger.logError("DoorbellVideoSurface", "硬解码数据播放异常，改为软解码，Throwable=" + t.getMessage());
                    softFallback = true;
                    break;
                }

            }
            // Wrapped in a try because stop or release can throw when the codec is in an error
            // state.
            try {
                codec.stop();
                codec.release();
                codec = null;
            } catch (Throwable t) {
                AppLogger.logError("DoorbellVideoSurface", "解码器释放时异常，Throwable=" + t.getMessage());
            }
            // Only an error exit starts a software thread; a normal stop through running does not.
            if (softFallback) {
                softThread = new SoftDecodeThread();
                softThread.start();
            }
        }
    }

}
