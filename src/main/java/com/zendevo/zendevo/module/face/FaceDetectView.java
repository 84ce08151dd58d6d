/*
 * Hosts a SurfaceView for the camera preview with a FaceRectView on top, both filling the layout.
 * The caller opens the camera and then starts the preview. The camera only shows a preview once
 * the surface exists, so startPreview and surfaceCreated each start it if the other has already
 * happened, and surfaceDestroyed stops it. Each NV21 frame becomes an upright bitmap through a
 * JPEG round trip and is kept as the latest frame. It is then held back by the delay, interval and
 * timeout in DetectConfig before the face search, whose hits are drawn through the main-thread
 * handler and passed to the listener.
 */
package com.zendevo.zendevo.module.face;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.media.FaceDetector;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import facedetect.FaceFrameListener;

/**
 * The front camera's preview with face detection: every preview frame goes to the frame
 * listener (onFrame); after detectDelay, frames are searched for faces every detectInterval
 * (android.media.FaceDetector), found faces are outlined when drawFaceRect and reported with
 * onFaceFrame. Detection stops after the first hit unless loopDetect, or after timeout.
 */
public class FaceDetectView extends FrameLayout implements SurfaceHolder.Callback, Camera.PreviewCallback {

    /** Settings of the detection, changed in place through getDetectConfig. */
    public static class DetectConfig {
        /**
         * Size of the result array given to FaceDetector; values below 1 are raised to 1 in
         * detect.
         */
        public int maxFaceCount = 1;
        public boolean drawFaceRect = true;
        /**
         * Minimum time in ms between two searches, counted from lastDetect; frames in between
         * still reach onFrame.
         */
        public long detectInterval = 200L;
        /** Frames are shrunk by this factor before detection. */
        public float scale = 1.0f;
        /**
         * Milliseconds after startPreview before the first search.
         */
        public long detectDelay = 0L;
        /**
         * When false, the first search that finds a face clears detecting, so later frames are no
         * longer searched.
         */
        public boolean loopDetect = true;
        /** Detection stops this long after the preview started; 0 for never. */
        public long timeout = 0L;
    }

    /** Draws the outlines of found faces over the preview. */
    public static class FaceRectView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final List<RectF> faces = new ArrayList<>();

        public FaceRectView(Context context) {
            super(context);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.GREEN);
            // 3 dp stroke; on a density of 2.0 the outlines are 6 px wide.
            paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        }

        /**
         * Copies the rects into its own list; called through mainHandler because invalidate must
         * run on the UI thread.
         */
        void setFaces(List<RectF> rects) {
            faces.clear();
            faces.addAll(rects);
            invalidate();
        }

        /**
         * detect never removes outlines itself, so old boxes stay until this call or the next hit
         * replaces them.
         */
        public void clearFaces() {
            faces.clear();
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            for (RectF r : faces) {
                canvas.drawRect(r, paint);
            }
        }
    }

    private final SurfaceView surfaceView;
    private final FaceRectView faceRectView;
    private final DetectConfig detectConfig = new DetectConfig();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private FaceFrameListener listener;
    private Camera camera;
    /**
     * -1 until openCamera has chosen a camera.
     */
    private int cameraId = -1;
    /**
     * Set by surfaceCreated and cleared by surfaceDestroyed; startPreview only starts the camera
     * while it is true.
     */
    private boolean surfaceReady;
    /**
     * Means a preview was asked for, not that one is running: startPreview sets it even without a
     * surface so surfaceCreated can start the preview later.
     */
    private boolean previewing;
    /**
     * Gate for the face search only; onPreviewFrame keeps delivering frames while it is false.
     */
    private boolean detecting;
    /**
     * elapsedRealtime at startPreview, the base for detectDelay and timeout.
     */
    private long previewStart;
    /**
     * elapsedRealtime of the last search; 0 after initDetector so the first eligible frame is
     * searched at once.
     */
    private long lastDetect;
    /**
     * volatile so a read from any thread sees the newest frame written by onPreviewFrame.
     */
    private volatile Bitmap currentBitmap;

    public FaceDetectView(Context context) {
        this(context, null);
    }

    public FaceDetectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        faceRectView = new FaceRectView(context);
        addView(faceRectView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setFramePreViewListener(FaceFrameListener listener) {
        this.listener = listener;
    }

    public DetectConfig getDetectConfig() {
        return detectConfig;
    }

    public FaceRectView getFaceRectView() {
        return faceRectView;
    }

    /** Opens the front camera (else the first one). */
    public void openCamera() {
        // A second call while a camera is open does nothing; call release first to open another.
        if (camera != null) {
            return;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                cameraId = i;
                break;
            }
        }
        // No front camera falls back to camera 0; with no camera at all cameraId stays -1 and
        // camera stays null.
        if (cameraId < 0 && Camera.getNumberOfCameras() > 0) {
            cameraId = 0;
        }
        // Camera.open throws a RuntimeException when the camera is busy or not allowed; camera
        // stays null, so isPrepared returns false.
        try {
            camera = cameraId >= 0 ? Camera.open(cameraId) : null;
        } catch (RuntimeException e) {
            camera = null;
        }
    }

    /** Readies detection for the next preview. */
    public void initDetector() {
        detecting = true;
        lastDetect = 0;
    }

    /** True once the camera is open and detection is set up. */
    public boolean isPrepared() {
        return camera != null && detecting;
    }

    public void startPreview() {
        // Needs a camera from openCamera; repeated calls while previewing are ignored and leave
        // previewStart unchanged.
        if (camera == null || previewing) {
            return;
        }
        previewStart = SystemClock.elapsedRealtime();
        detecting = true;
        if (surfaceReady) {
            beginPreview();
        }
        previewing = true;
    }

    private void beginPreview() {
        try {
            camera.setPreviewDisplay(surfaceView.getHolder());
            // Turns only the shown preview by 90° for portrait; the callback data stays in sensor
            // orientation, which toBitmap corrects.
            camera.setDisplayOrientation(90);
            // Registered before startPreview so the first frame is delivered too.
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            previewing = false;
        }
    }

    public void stopPreview() {
        if (camera != null && previewing) {
            // The callback is removed before stopping so no frame arrives after the stop.
            camera.setPreviewCallback(null);
            camera.stopPreview();
        }
        previewing = false;
    }

    public void release() {
        stopPreview();
        if (camera != null) {
            camera.release();
            camera = null;
        }
        // Cleared so isPrepared is false until initDetector or startPreview sets it again.
        detecting = false;
        currentBitmap = null;
    }

    /** A copy of the latest preview frame, upright, or null. */
    public Bitmap getCurrentBitmap() {
        Bitmap b = currentBitmap;
        // The caller gets its own copy, so it can change or recycle the result without touching
        // the latest frame.
        return b == null ? null : b.copy(Bitmap.Config.ARGB_8888, true);
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera cam) {
        Camera.Size size;
        try {
            // getParameters throws once the camera has been released, and the frame is then
            // dropped.
            size = cam.getParameters().getPreviewSize();
        } catch (RuntimeException e) {
            return;
        }
        Bitmap frame = toBitmap(data, size.width, size.height);
        if (frame == null) {
            return;
        }
        // Every decoded frame becomes the latest and reaches onFrame, whether or not it is
        // searched.
        currentBitmap = frame;
        if (listener != null) {
            listener.onFrame(frame);
        }
        long now = SystemClock.elapsedRealtime();
        // With detectDelay 0 and detectInterval 200, frames at 1000, 1100 and 1200 ms after
        // initDetector are searched at 1000, skipped at 1100 (100 < 200) and searched at 1200.
        if (!detecting || now - previewStart < detectConfig.detectDelay || now - lastDetect < detectConfig.detectInterval) {
            return;
        }
        // Checked only for frames that passed the gate above; once the timeout is past, detecting
        // stays false until initDetector or a new startPreview.
        if (detectConfig.timeout > 0 && now - previewStart > detectConfig.timeout) {
            detecting = false;
            return;
        }
        // Stamped before the search, so the interval counts from the start of a slow search.
        lastDetect = now;
        detect(frame);
    }

    private void detect(Bitmap frame) {
        // A scale of 0 or below is treated as 1.
        float scale = detectConfig.scale > 0 ? detectConfig.scale : 1f;
        // FaceDetector needs an even width, so the low bit is cleared: a 480 px frame at scale 3.0
        // gives 160, and 481 px at scale 1.0 gives 480; the height is not made even.
        int w = ((int) (frame.getWidth() / scale)) & ~1;
        int h = (int) (frame.getHeight() / scale);
        if (w <= 0 || h <= 0) {
            return;
        }
        // FaceDetector only accepts RGB_565 bitmaps of the size it was created with, hence the
        // scale to w by h and the copy.
        Bitmap small = Bitmap.createScaledBitmap(frame, w, h, true).copy(Bitmap.Config.RGB_565, false);
        int max = Math.max(1, detectConfig.maxFaceCount);
        FaceDetector.Face[] found = new FaceDetector.Face[max];
        // found is filled from slot 0, and count tells how many slots hold faces.
        int count = new FaceDetector(w, h, max).findFaces(small, found);
        if (count <= 0) {
            return;
        }
        // Trimmed so the listener's array holds only real faces.
        FaceDetector.Face[] faces = new FaceDetector.Face[count];
        System.arraycopy(found, 0, faces, 0, count);
        if (detectConfig.drawFaceRect) {
            final List<RectF> rects = new ArrayList<>();
            // Faces are found in the scaled bitmap, so their coordinates are stretched to the
            // view: a 240 px wide bitmap in a 720 px wide view gives sx 3.
            float sx = getWidth() / (float) w;
            float sy = getHeight() / (float) h;
            PointF mid = new PointF();
            for (FaceDetector.Face f : faces) {
                f.getMidPoint(mid);
                // A square around the eye midpoint, 1.5 eye distances from centre to edge: eyes 20
                // px apart give a 60 px box in bitmap pixels, before sx and sy.
                float r = f.eyesDistance() * 1.5f;
                rects.add(new RectF((mid.x - r) * sx, (mid.y - r) * sy, (mid.x + r) * sx, (mid.y + r) * sy));
            }
            // setFaces touches the view, so it is posted to the main thread.
            mainHandler.post(() -> faceRectView.setFaces(rects));
        }
        if (!detectConfig.loopDetect) {
            // Clearing here still lets this hit be reported below.
            detecting = false;
        }
        if (listener != null) {
            // The frame is full size while face positions are in the scaled bitmap: at scale 2.0 a
            // face at x 100 lies near x 200 in the frame.
            listener.onFaceFrame(frame, faces);
        }
    }

    /** An NV21 preview frame as an upright (front camera, mirrored) bitmap. */
    private Bitmap toBitmap(byte[] nv21, int width, int height) {
        YuvImage yuv = new YuvImage(nv21, ImageFormat.NV21, width, height, null);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG quality 90; if compression fails the frame is dropped.
        if (!yuv.compressToJpeg(new Rect(0, 0, width, height), 90, out)) {
            return null;
        }
        byte[] jpeg = out.toByteArray();
        Bitmap raw = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        if (raw == null) {
            return null;
        }
        Matrix m = new Matrix();
        m.postRotate(270);
        m.postScale(-1, 1);
        return Bitmap.createBitmap(raw, 0, 0, raw.getWidth(), raw.getHeight(), m, true);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Starts a preview that startPreview asked for before the surface existed.
        surfaceReady = true;
        if (previewing && camera != null) {
            beginPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        // stopPreview clears previewing, so surfaceCreated will not restart the preview; the
        // caller must call startPreview again once the surface is back.
        stopPreview();
    }
}
