/*
 * Plays recorded video from a native playback handle on this SurfaceView, with sound handled by a
 * separate AudioPlayer. startPlayback starts a fetch thread that copies each frame returned by
 * EllaRaJNI into a bounded queue. It also starts one of two decode threads: a MediaCodec thread
 * that renders straight to the surface, or a software thread that copies raw pixel buffers into a
 * bitmap and draws it on a locked canvas. The fetch thread holds playback back (canPlay false)
 * until enough frames are queued and reports buffering progress through PlayListener on the
 * Handler. It also pauses and resumes the native stream as the queue fills and drains. The flags
 * running, fetching, paused and canPlay are shared by all threads; stopPlayback joins every thread
 * and drops the queue, while the surface callbacks restart or stop only the decode threads, and
 * only while started is set.
 */
package com.zendevo.zendevo.module.setting.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.ellara.sdk.ipc.EllaRaJNI;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.module.setting.presenter.AudioPlayer;
import com.ivyio.sdk.FrameData;
import com.ivyio.sdk.IvyIoInteger;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * playHandle must be positive before startPlayback: the fetch thread reads nothing while it is
 * zero or below, and AudioPlayer is built with its value.
 */
public class SDVideoSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    private static final String TAG = "SDVideoSurfaceView";
    /**
     * Two thirds of the heap limit, set once in initView; the fetch thread divides it by the first
     * frame's byte length to size the queue.
     */
    private int maxCacheBytes;
    private PlayListener playListener;
    private SurfaceHolder surfaceHolder;
    public int playHandle = 0;    //视频播放句柄
    private Canvas canvas;
    private SoftDecodeThread softThread;
    private MediaCodecLowThread decodeThread;
    private FetchThread fetchThread;
    private AudioPlayer audioHelper;
    private volatile boolean running = false;
    private Bitmap frameBitmap;
    private Rect srcRect;
    private Rect dstRect;
    private BlockingQueue<FrameData> frameQueue;
    public int viewWidth = 0;
    public int viewHeight = 0;
    private boolean paused = false;
    /**
     * Static, so shared by every instance. The hardware thread uses it as the minimum gap per
     * frame when not ptsPaced, and the software fetch path sleeps this long after each read; the
     * default 0 means no such wait.
     */
    public static int frameDelayMs;    //每帧间隔(ms)
    /**
     * The software thread only wraps idleCount back to zero on reaching this value.
     */
    private int maxIdleCount = 4000;  //空闲计数上限
    private int idleCount = 0;
    /**
     * Stays true until the first frame is shown; that frame posts onProgress(100), starts audio
     * writing and calls onPlayStart.
     */
    public boolean firstFrame = true;
    /**
     * With ptsPaced set, the fetch thread discards frames while this is true, until a frame tagged
     * 1179861584 arrives, and then clears it.
     */
    public boolean seekPending;
    /**
     * Each entry is tested both as a suffix of Build.MODEL and as an exact, case-sensitive match
     * of Build.MANUFACTURER.
     */
    private String[] blackList = {"HUAWEI P6-T00", "H60-L01", "Coolpad 8675", "smartisan", "HM 2A"};
    /**
     * Overwritten from the fmt of every fetched frame; the hardware thread reads it once, when the
     * first frame is queued, to pick HEVC or AVC.
     */
    public int videoFormat; //编码格式，1 为 H.265
    private boolean fetching = false;
    /**
     * Latest frame handed to a decoder; getPTS reports its pts.
     */
    private FrameData lastFrame = new FrameData();
    /**
     * Bound to the looper of the thread that builds the view, so the listener callbacks posted
     * through it run on that thread.
     */
    private Handler handler = new Handler();
    /**
     * Chosen from the blacklist in startPlayback and cleared when MediaCodec setup fails; it also
     * picks which native read call the fetch thread uses.
     */
    private boolean hardwareDecode = true;   //硬解
    private long frameCount = 0;      //当前播放的帧数
    private long totalFrameCount = 0;  //总帧数
    /**
     * False while buffering; the decode threads only poll the queue when it is true. The fetch
     * thread sets it once its threshold is met.
     */
    private volatile boolean canPlay = false;   //控制暂停、播放
    /**
     * Capacity of frameQueue, worked out each time the queue is created and capped at 4000; the
     * buffering, pause and resume thresholds are fractions of it.
     */
    private int maxCacheSize = 0;     //最大缓存帧数
    /**
     * Set by startPlayback and cleared by stopPlayback; the surface callbacks act only while it is
     * set.
     */
    private boolean started = false;      //开始
    /**
     * When true, frames are spaced by the difference between their pts values instead of
     * frameDelayMs, and the fetch thread uses other buffering thresholds.
     */
    private boolean ptsPaced = false;     //自适应帧
    /**
     * onProgress gets a buffering percentage. onPlayFail is also called when a frame tagged
     * 1178944080 is decoded. The hardware thread calls onPlayStart directly on its own thread, not
     * through the Handler.
     */
    public interface PlayListener {
        void onPlayFail();
        void onPlayStart();
        void onProgress(int percent);
    }

    public SDVideoSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The view has not been laid out yet, so the sizes read in initView are zero; the real
        // ones arrive in surfaceChanged.
        initView();
    }

    //Surface大小调整时，调整图层范围
    private void updateRects(int bitmatWidth, int bitmapHeight) {
        // The source covers the whole bitmap and the target the whole view, so the frame is
        // stretched to fill the view without keeping its aspect ratio; for example, a 1280x720
        // frame drawn into a 1080x1920 view is stretched on both axes.
        srcRect.left = 0;
        srcRect.top = 0;
        srcRect.right = bitmatWidth;
        srcRect.bottom = bitmapHeight;
        dstRect.left = 0;
        dstRect.top = 0;
        dstRect.right = viewWidth;
        dstRect.bottom = viewHeight;
    }

    /**
     * Returns null when the heap cannot hold the bitmap, after asking the VM to collect and
     * finalize.
     */
    private Bitmap allocateBitmap(int width, int height) {
        Bitmap bitmap = null;
        try {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError oom) {
            bitmap = null;
            System.gc();
            System.runFinalization();
        }
        return bitmap;
    }

    private void initView() {
        surfaceHolder = getHolder();
        surfaceHolder.addCallback(this);
        //初始化图层
        canvas = new Canvas();
        srcRect = new Rect();
        dstRect = new Rect();
        viewWidth = getWidth();
        viewHeight = getHeight();
        // Worked in long before the cast; for example, a 256 MB heap limit gives about 170 MB of
        // frame cache.
        maxCacheBytes = (int) (2 * Runtime.getRuntime().maxMemory() / 3);
        AppLogger.logDebug(TAG, "cacheSize------------->>>" + maxCacheBytes);
    }

    /**
     * The AudioPlayer is created once, with the playHandle of that moment, and reused afterwards;
     * only the track and the reading are restarted. Writing begins later, when the first video
     * frame is shown.
     */
    private void startReading() {
        //声音初始化
        if (audioHelper == null) {
            audioHelper = new AudioPlayer(playHandle);
        }
        audioHelper.createTrack();
        audioHelper.startReading();
    }

    /**
     * Joins any running decode threads first, then starts the one chosen by hardwareDecode. The
     * fetch thread and the queue are left alone, so buffered frames survive a surface change.
     */
    private void startThreads() {
        stopThreads();
        running = true;
        idleCount = 0;
        if (hardwareDecode) {
            if (decodeThread == null) {
                decodeThread = new MediaCodecLowThread();
                decodeThread.start();
            }
        } else {
            if (softThread == null) {
                softThread = new SoftDecodeThread();
                softThread.start();
            }
        }
    }

    /**
     * Stops the player but keeps the instance, so the next startReading reuses it.
     */
    private void releaseAudio() {
        if (null != audioHelper) {
            audioHelper.stop();
        }
    }

    //黑名单中的机型不使用硬解码
    private boolean isHardwareDecodeSupported() {
        AppLogger.logDebug(TAG, "Android OS Version:" + Build.VERSION.SDK_INT + "\nModel:" + Build.MODEL + "\nManufacturer:"
                + Build.MANUFACTURER);
        // For example, a model string ending in "H60-L01" falls back to software decoding, while
        // "smartisan" only matches a manufacturer spelled exactly that way.
        for (String model : blackList) {
            if (Build.MODEL.endsWith(model)) {
                return false;
            }
            if (Build.MANUFACTURER.equals(model)) {
                return false;
            }
        }
        return true;
    }


    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // The view size is stored first. Once a bitmap exists, the surface size overrides it and
        // dstRect is rebuilt; before that, the rects are first set when the software thread
        // allocates its bitmap.
        viewWidth = getWidth();
        viewHeight = getHeight();
        if (frameBitmap != null) {
            this.viewWidth = width;
            this.viewHeight = height;
            updateRects(frameBitmap.getWidth(), frameBitmap.getHeight());
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Rebuilds the decode thread when the surface comes back during playback; MediaCodec needs
        // the new Surface object.
        if (started) {
            startThreads();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Joins the decode threads before the surface goes away, so none of them draws on a dead
        // surface; fetching goes on.
        if (started) {
            stopThreads();
        }
    }

    //硬解码线程
    class MediaCodecLowThread extends Thread {
        private MediaCodec decoder;
        private FrameData frame = new FrameData();
        private long frameStartMs = 0;
        long lastPts = 0;
        private int frameDelta = 0;

        @Override
        public void run() {
            AppLogger.logDebug(TAG, "MediaCodecLowThread thread start.");
            // Keeps waiting while the surface is invalid, until running is cleared.
            while (running && !surfaceHolder.getSurface().isValid()) {
                AppLogger.logError(TAG, "surface is invalid.");
                SystemClock.sleep(50);
            }
            //等待第一帧数据以确定编码格式
            String mimeType;
            // videoFormat is only known once the fetch thread has stored a frame, so this waits
            // for a non-empty queue; mimeType is reset to AVC on each pass and only switched to
            // HEVC when the format is 1.
            while (true) {
                mimeType = "video/avc";
                if (!running) {
                    break;
                }
                if (frameQueue == null || frameQueue.size() <= 0) {
                    SystemClock.sleep(50);
                    continue;
                }
                if (videoFormat == 1) {
                    mimeType = "video/hevc";
                }
                break;
            }
            // The format is always declared as 1920x1080, whatever the stream's real size is.
            MediaFormat format = MediaFormat.createVideoFormat(mimeType, 1920, 1080);
            try {
                decoder = MediaCodec.createDecoderByType(mimeType);
                format.setInteger("max-input-size", 0);
                format.setInteger("frame-rate", 30);
                if (Build.VERSION.SDK_INT >= 21) {
                    // The bitrate-mode key exists only from API 21 on, hence the version check.
                    format.setInteger("bitrate-mode", 1);
                }
                decoder.configure(format, surfaceHolder.getSurface(), null, 0);
                decoder.start();
                AppLogger.logDebug(TAG, "decoder start.");
            } catch (Throwable e) {
                // Fallback: the queue is cleared and dropped so the fetch thread builds a new one
                // and, with hardwareDecode false, switches to GetVideoPBData. canPlay is set true
                // so the software thread draws at once, skipping the buffering phase.
                AppLogger.logError(TAG, "硬解码初始化或配置时异常，改为软解码，Exception=" + e.getMessage());
                e.printStackTrace();
                if (decoder != null) {
                    decoder.stop();
                    decoder.release();
                }
                decoder = null;
                frame = new FrameData();
                canPlay = true;
                if (frameQueue != null) {
                    frameQueue.clear();
                    frameQueue = null;
                }
                //改用软解码线程
                softThread = new SoftDecodeThread();
                hardwareDecode = false;
                softThread.start();
                frameCount = 0;
                return;
            }
            // Array form of the input buffers, indexed by the index that dequeueInputBuffer
            // returns.
            ByteBuffer[] inputBuffers = decoder.getInputBuffers();
            while (running) {
                try {
                    // While paused, the thread polls every 300 ms and leaves queued frames in
                    // place.
                    if (paused) {
                        SystemClock.sleep(300);
                        continue;
                    }
                    if (!canPlay || frameQueue == null) {
                        continue;
                    }
                    // The clock starts before poll, so the time spent decoding counts toward this
                    // frame's interval.
                    frameStartMs = System.currentTimeMillis();
                    if ((frame = frameQueue.poll()) == null) {
                        continue;
                    }
                    // Each polled frame is counted, even one without data; getCurrFrameCount
                    // reports this number.
                    frameCount++;
                    if (frame.data != null) {
                        // A frame with this tag posts onPlayFail and moves frameCount to the
                        // total, so progress reads as complete.
                        if (1178944080 == frame.frameTag) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (playListener != null) {
                                        playListener.onPlayFail();
                                    }
                                }
                            });
                            frameCount = totalFrameCount;
                        }
                        // A timeout of 0 does not block; the loop retries every 15 ms until a
                        // buffer frees up or running is cleared.
                        int inputIndex = decoder.dequeueInputBuffer(0);
                        while (inputIndex < 0 && running) {
                            inputIndex = decoder.dequeueInputBuffer(0);
                            SystemClock.sleep(15);
                        }
                        idleCount = 0;
                        ByteBuffer buffer = inputBuffers[inputIndex];
                        ((Buffer) buffer).clear();
                        buffer.put(frame.data, 0, frame.data.length);
                        lastFrame = frame;
                        // The presentation time is passed as 0; display timing comes from the
                        // sleeps below.
                        decoder.queueInputBuffer(inputIndex, 0, frame.dataLen, 0, 0);
                        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
                        // Non-blocking; at most one output buffer is released per input, and
                        // render=true sends it to the surface.
                        int outputIndex = decoder.dequeueOutputBuffer(info, 0);
                        if (outputIndex >= 0) {
                            decoder.releaseOutputBuffer(outputIndex, true);
                            if (firstFrame) {
                                firstFrame = false;
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (playListener != null) {
                                            playListener.onProgress(100);
                                        }
                                    }
                                });
                                if (audioHelper != null) {
                                    audioHelper.startWriting();
                                }
                                if (playListener != null) {
                                    playListener.onPlayStart();
                                }
                            }
                        }
                    }
                    // Elapsed milliseconds since this frame was polled.
                    int delay = (int) (System.currentTimeMillis() - frameStartMs);
                    // frameDelta is the pts gap to the previous frame, used directly as
                    // milliseconds. The previous gap is kept for the first frame and for frames
                    // tagged 1179861584. Example: pts 1000 then 1040 gives 40; if decoding took 12
                    // ms, the thread sleeps 28.
                    if (ptsPaced) {
                        AppLogger.logDebug(TAG, "EllaRaJNI.frameData.pts当前时间戳 " + frame.pts + ",,frameTag:" + frame.frameTag);
                        if (lastPts > 0 && 1179861584 != frame.frameTag) {
                            frameDelta = (int) (frame.pts - lastPts);
                        }
                        lastPts = frame.pts;
                        if (delay < frameDelta) {
                            Thread.sleep(frameDelta - delay);
                        }
                        continue;
                    }
                    // Fixed pacing: with frameDelayMs 40 and 10 ms spent, the thread sleeps 30.
                    if (delay < frameDelayMs) {
                        Thread.sleep(frameDelayMs - delay);
                    }
                } catch (Throwable e) {
                    AppLogger.logError(TAG, "硬解码数据播放异常，Throwable = " + e.getMessage());
                    break;
                }
            }
            try {
                decoder.stop();
                decoder.release();
            } catch (Throwable e) {
                AppLogger.logError(TAG, "解码器释放时异常，Throwable = " + e.getMessage());
            }
        }
    }

    //软解码线程
    private class SoftDecodeThread extends Thread {
        private FrameData frame = new FrameData();
        private long frameStartMs = 0;
        long lastPts = 0;
        private int frameDelta = 0;

        @Override
        public void run() {
            while (running) {
                // Waits for a valid surface and exits the thread if running is cleared meanwhile.
                while (!surfaceHolder.getSurface().isValid()) {
                    AppLogger.logError(TAG, "surface不可用");
                    SystemClock.sleep(5);
                    if (!running) {
                        return;
                    }
                }
                if (paused) {
                    try {
                        Thread.sleep(300);
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                    }
                } else {
                    if (canPlay && frameQueue != null) {
                        frameStartMs = System.currentTimeMillis();
                        frame = frameQueue.poll();
                        if (frame != null) {
                            frameCount++;
                            // A frame with this tag posts notifyPlayReady, which reports
                            // onPlayFail, and moves frameCount to the total.
                            if (1178944080 == frame.frameTag) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        notifyPlayReady();
                                    }
                                });
                                frameCount = totalFrameCount;
                            }
                            if (frame.data != null && frame.data.length > 0) {
                                lastFrame = frame;
                                try {
                                    idleCount = 0;
                                    // The canvas is released in finally, whatever happens while
                                    // drawing.
                                    canvas = surfaceHolder.lockCanvas();
                                    ByteBuffer buffer = ByteBuffer.wrap(frame.data);
                                    if(buffer!=null && buffer.capacity()>0){
                                        // The bitmap is rebuilt whenever the frame size changes.
                                        // copyPixelsFromBuffer needs width*height*4 bytes for
                                        // ARGB_8888, for example 921,600 bytes for 640x360.
                                        if (frameBitmap == null || frameBitmap.getWidth() != frame.video_w || frameBitmap.getHeight() != frame.video_h) {
                                            if (frameBitmap != null && !frameBitmap.isRecycled()) {
                                                frameBitmap.recycle();
                                            }
                                            frameBitmap = null;
                                            frameBitmap = allocateBitmap(frame.video_w, frame.video_h);
                                            updateRects(frameBitmap.getWidth(), frameBitmap.getHeight());
                                        }
                                    }
                                    if (firstFrame) {
                                        firstFrame = false;
                                        handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (playListener != null) {
                                                    playListener.onProgress(100);
                                                }
                                            }
                                        });
                                        if (audioHelper != null) {
                                            audioHelper.startWriting();
                                        }
                                        if (playListener != null) {
                                            playListener.onPlayStart();
                                        }
                                    }
                                    if (frameBitmap != null) {
                                        // The wrapped buffer starts at position 0, so the pixels
                                        // are read from the start of frame.data.
                                        frameBitmap.copyPixelsFromBuffer(buffer);
                                        canvas.drawBitmap(frameBitmap, srcRect, dstRect, null);
                                        int delay = (int) (System.currentTimeMillis() - frameStartMs);
                                        // Only ptsPaced mode sleeps here; otherwise the pace is
                                        // set by the fetch thread sleeping frameDelayMs after each
                                        // software read.
                                        if (ptsPaced) {
                                            if (lastPts > 0 && 1179861584 != frame.frameTag) {
                                                frameDelta = (int) (frame.pts - lastPts);
                                                AppLogger.logDebug(TAG, "EllaRaJNI.frameData.pts  - last_pts ,播放等待时间=" + frameDelta);
                                            }
                                            lastPts = frame.pts;
                                            if (delay < frameDelta) {
                                                Thread.sleep(frameDelta - delay);
                                            }
                                        }
                                    }
                                } catch (Exception ex) {
                                    // On a drawing error, the frame's data is dropped and the loop
                                    // goes on with the next frame.
                                    if (frame != null) {
                                        if (frame.data != null) {
                                            frame.data = null;
                                        }
                                        frame = null;
                                    }
                                    ex.printStackTrace();
                                } finally {
                                    // Posts what was drawn and releases the surface lock taken by
                                    // lockCanvas.
                                    if (canvas != null) {
                                        surfaceHolder.unlockCanvasAndPost(canvas);
                                    }
                                }
                                frame = null;
                            } else {
                                // Frames without data are skipped with a 5 ms pause.
                                SystemClock.sleep(5);
                                idleCount++;
                                if (idleCount >= maxIdleCount) {
                                    idleCount = 0;
                                }
                            }
                        }
                    }
                }
            }
        }

        /**
         * Runs on the Handler thread and calls onPlayFail.
         */
        private void notifyPlayReady() {
            if (playListener != null) {
                playListener.onPlayFail();
            }
        }
    }

    //获取流线程
    class FetchThread extends Thread {
        FrameData currentFrame;
        private int fetchCount = 0;     //请求流数量
        /**
         * Passed to each native read call; its value is not read in this class.
         */
        private IvyIoInteger pbStatus = new IvyIoInteger(0);
        /**
         * True while this thread holds the native stream paused because the queue was nearly full.
         */
        private boolean flowPaused = false;

        @Override
        public void run() {
            while (fetching) {
                // A fresh FrameData is used for each native read.
                currentFrame = new FrameData();
                if (playHandle > 0) {
                    currentFrame.dataLen = 0;
                    int result = 0;
                    // Hardware mode reads raw encoded data with GetRawPBData3; software mode reads
                    // with GetVideoPBData and then sleeps frameDelayMs, which paces software
                    // playback.
                    if (hardwareDecode) {
                        result = EllaRaJNI.GetRawPBData3(playHandle, currentFrame, pbStatus);
                    } else {
                        result = EllaRaJNI.GetVideoPBData(playHandle, currentFrame, 2, pbStatus);
                        try {
                            Thread.sleep(frameDelayMs);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    AppLogger.logDebug(TAG, "Get Video Data result :" + result + ",,getFrameData.frameTag:" + currentFrame.frameTag);
                    // A result of 0 means a frame was read; any other result waits 10 ms before
                    // trying again.
                    if (result == 0) {//请求成功
                        fetchCount++;
                        // The fields and bytes are deep-copied, so the queued frame shares no
                        // array with currentFrame.
                        FrameData frame_data = new FrameData();
                        frame_data.dataLen = currentFrame.dataLen;
                        frame_data.video_w = currentFrame.video_w;
                        frame_data.video_h = currentFrame.video_h;
                        frame_data.frameTag = currentFrame.frameTag;
                        frame_data.pts = currentFrame.pts;
                        videoFormat = currentFrame.fmt;
                        if (currentFrame.data != null) {
                            // The queue is created when the first frame with data arrives, sized
                            // by that frame. Example: a cache of about 179,000,000 bytes with
                            // 200,000-byte frames gives 894 slots; 20,000-byte frames would give
                            // 8,947, capped at 4000.
                            if (null == frameQueue) {
                                //maxCacheBytes/单帧数据大小
                                maxCacheSize = maxCacheBytes / currentFrame.data.length;
                                AppLogger.logDebug(TAG, "MAX_CACHE_SIZE:" + maxCacheSize);
                                if (maxCacheSize > 4000) {
                                    maxCacheSize = 4000;
                                }
                                frameQueue = new LinkedBlockingQueue<FrameData>(maxCacheSize);
                            }
                            frame_data.data = new byte[currentFrame.data.length];
                            System.arraycopy(currentFrame.data, 0, frame_data.data, 0, currentFrame.data.length);
                        }
                        // Read into a local once, since other threads may set the field to null at
                        // any time.
                        BlockingQueue<FrameData> queue = frameQueue;
                        if (null != queue) {
                            // continue skips queueing, the thresholds and the resume check for
                            // each discarded frame.
                            if (ptsPaced && seekPending) {
                                //跳转后丢弃数据，直到收到回放起始帧
                                if (1179861584 != frame_data.frameTag) {
                                    AppLogger.logDebug(TAG, "isIvySeekSend  frame_data.frameTag!= FrameTag.PLAYBACK_S_FRAME  continue");
                                    continue;
                                }
                                seekPending = false;
                            }
                            AppLogger.logDebug(TAG, "frame_data.pts:" + frame_data.pts + ",,frame_data.dataLen：" + frame_data.dataLen);
                            // offer does not block; when the queue is at capacity, the frame is
                            // discarded.
                            queue.offer(frame_data);
                            int size = queue.size();
                            if (ptsPaced) {
                                // Pause when the queue is above three quarters of capacity, or
                                // above full capacity when three quarters is under 100; for
                                // example, a capacity of 800 pauses above 600.
                                int limit = maxCacheSize * 3 / 4;
                                if (100 > limit) {
                                    limit = maxCacheSize;
                                }
                                if (size > limit && !flowPaused) {
                                    flowPaused = true;
                                    EllaRaJNI.PausePBVideo(playHandle, ptsPaced);
                                    AppLogger.logError("", "HardGetVideoData EllaRaJNI.PausePBVideo 暂停播放: " + result);
                                }
                            } else if (size > maxCacheSize * 3 / 4 && !flowPaused) {
                                flowPaused = true;
                                EllaRaJNI.PausePBVideo(playHandle, ptsPaced);
                                AppLogger.logError("", "HardGetVideoData EllaRaJNI.PausePBVideo 暂停播放: " + result);
                            }
                            // Buffering phase: frames pile up until a threshold is met, and only
                            // then may the decode threads poll.
                            if (!canPlay) {
                                if (ptsPaced) {
                                    // The target is the smaller of the capacity and 60. Below it,
                                    // progress is size*100/limit, for example 30 of 60 gives 50.
                                    // With a single queued frame and under 9 left between
                                    // totalFrameCount and pts/1000, play starts at once without a
                                    // progress post.
                                    int limit = maxCacheSize < 60 ? maxCacheSize : 60;
                                    if (size < limit) {
                                        if (1 == size && (totalFrameCount - (currentFrame.pts / 1000)) < 9) {
                                            canPlay = true;
                                        } else {
                                            handler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (playListener != null) {
                                                        playListener.onProgress(size * 100 / limit);
                                                    }
                                                }
                                            });
                                        }
                                        continue;
                                    } else {
                                        handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                notifyDone();
                                            }
                                        });
                                        canPlay = true;
                                    }
                                } else {
                                    // The target is capacity/20, for example 200 for 4000, and
                                    // progress is size*100/200. A single frame starts play when
                                    // fewer than that many frames remain to the total, so a short
                                    // tail is not held back.
                                    if (size < maxCacheSize / 20) {
                                        if (1 == size && (totalFrameCount - frameCount) < maxCacheSize / 20) {
                                            handler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    notifyStart();
                                                }
                                            });

                                            canPlay = true;
                                        } else {
                                            handler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    reportProgress(size);
                                                }
                                            });
                                        }
                                        continue;
                                    } else {
                                        handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                notifyDone();
                                            }
                                        });
                                        canPlay = true;
                                    }
                                }

                            }
                        }
                    } else {
                        try {
                            Thread.sleep(10);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }

                    // Resume when the queue drains below capacity/40, and at least 1 slot; for
                    // example, below 100 for a capacity of 4000.
                    if (flowPaused) {
                        BlockingQueue<FrameData> queue = frameQueue;
                        if (null != queue && queue.size() < Math.max(1, maxCacheSize / 40)) {
                            flowPaused = false;
                            EllaRaJNI.ResumePBVideo(playHandle, ptsPaced);
                            AppLogger.logError("", "HardGetVideoData EllaRaJNI.ResumePBVideo 继续播放: " + result);
                        }
                    }
                }
            }

        }

        /**
         * Posted through the Handler when playback starts early near the end of the recording.
         */
        private void notifyStart() {
            if (playListener != null) {
                playListener.onProgress(100);
            }
        }

        /**
         * Percent of the non-ptsPaced buffering target reached; for example, 50 frames against a
         * target of 200 gives 25.
         */
        private void reportProgress(final int size) {
            if (playListener != null) {
                playListener.onProgress(size * 100 / (maxCacheSize / 20));
            }
        }

        /**
         * Posted once the buffering threshold is reached, just before canPlay turns true.
         */
        private void notifyDone() {
            if (playListener != null) {
                playListener.onProgress(100);
            }
        }
    }

    //重置缓存
    public void resetBuffer() {
        canPlay = false;
        if (frameQueue != null) {
            frameQueue.clear();
        }
        if (audioHelper != null) {
            audioHelper.clearQueue();
        }
    }

    /**
     * Returns false while no queue exists, so it is true only for an existing, empty queue.
     */
    public boolean isQueueEmpty() {
        if (frameQueue != null && frameQueue.size() <= 0) {
            return true;
        } else {
            return false;
        }
    }

    //暂停播放
    public void pausePlayback(boolean ptsPaced) {
        paused = true;
        if (audioHelper != null) {
            audioHelper.pause();
        }
        EllaRaJNI.PausePBVideo(playHandle, ptsPaced);
        AppLogger.logError("", "pauseDraw EllaRaJNI.PausePBVideo 暂停播放: ");
    }

    //开始
    public void resumePlayback(boolean ptsPaced) {
        paused = false;
        if (audioHelper != null) {
            audioHelper.play();
        }
        EllaRaJNI.ResumePBVideo(playHandle, ptsPaced);
        AppLogger.logError("", "resumeDraw EllaRaJNI.ResumePBVideo 继续播放: ");
    }

    //开始播放
    public void startPlayback(boolean ptsPaced) {
        started = true;
        paused = false;
        running = true;
        idleCount = 0;
        this.ptsPaced = ptsPaced;
        fetching = true;
        firstFrame = true;
        canPlay = false;
        seekPending = false;
        hardwareDecode = isHardwareDecodeSupported();
        frameCount = 0;
        maxCacheSize = 0;
        if (frameQueue != null) {
            frameQueue.clear();
            frameQueue = null;
        }
        if (hardwareDecode) {
            if (decodeThread == null) {
                decodeThread = new MediaCodecLowThread();
                decodeThread.start();
            }
        } else {
            if (softThread == null) {
                softThread = new SoftDecodeThread();
                softThread.start();
            }
        }
        startReading();
        if (fetchThread == null) {
            fetchThread = new FetchThread();
            fetchThread.start();
        }

    }

    //暂停线程
    public void stopThreads() {
        running = false;
        if (frameBitmap != null && !frameBitmap.isRecycled()) {
            frameBitmap.recycle();
        }
        frameBitmap = null;
        if (softThread != null) {
            while (true) {
                try {
                    softThread.join();
                    break;
                } catch (InterruptedException e) {
                }
            }
        }
        softThread = null;
        canvas = null;
        if (decodeThread != null) {
            while (true) {
                try {
                    decodeThread.join();
                    break;
                } catch (InterruptedException e) {
                }
            }
        }
        decodeThread = null;
    }

    //停止
    public void stopPlayback() {
        started = false;
        running = false;
        fetching = false;
        lastFrame = null;
        firstFrame = true;
        canPlay = false;
        seekPending = false;
        if (frameBitmap != null && !frameBitmap.isRecycled()) {
            frameBitmap.recycle();
        }
        frameBitmap = null;
        if (softThread != null) {
            while (true) {
                try {
                    softThread.join();
                    break;
                } catch (InterruptedException e) {
                }
            }
        }
        softThread = null;
        canvas = null;
        if (decodeThread != null) {
            while (true) {
                try {
                    decodeThread.join();
                    break;
                } catch (InterruptedException e) {
                }
            }
        }
        decodeThread = null;
        if (fetchThread != null) {
            while (true) {
                try {
                    fetchThread.join();
                    break;
                } catch (InterruptedException e) {
                }
            }
        }
        fetchThread = null;
        if (null != frameQueue) {
            frameQueue.clear();
            frameQueue = null;
        }
        releaseAudio();
        playListener = null;
        frameCount = 0;
        totalFrameCount = 0;
    }

    /**
     * Counts frames polled by the decode threads; it jumps to the total when a frame tagged
     * 1178944080 is decoded.
     */
    public long getCurrFrameCount() {//当前进度
        return frameCount;
    }

    public void setCurrFrameCount(long currCount) {//当前已经播放完数量
        frameCount = currCount;
    }

    public void setOnPlayFail(PlayListener listener) {
        playListener = listener;
    }

    /**
     * Returns -1 after stopPlayback until a new frame reaches a decoder.
     */
    public long getPTS() {
        return lastFrame != null ? lastFrame.pts : -1;
    }

    /**
     * Compared with frameCount, or with pts/1000 in ptsPaced mode, to decide whether playback may
     * start before the buffer is full.
     */
    public void setTotalFrameCount(long totalFrameCount) {
        this.totalFrameCount = totalFrameCount;
    }



}
