/*
 * Runs a QR scan screen: a camera preview with a viewfinder and an album button. Each resume opens
 * the camera once the surface exists and the camera permission is granted, and then creates a
 * CaptureActivityHandler on cameraManager. Each pause stops that handler and closes the driver. A
 * code read by the handler or from a picked picture reaches handleDecode, which returns its text
 * and finishes. hasSurface is shared by the surface callbacks, doresume, doPause and the
 * permission result to decide when the camera may open.
 */
package com.zxing.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.espsmart2k.espsmart2k.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.zendevo.zendevo.entity.ECaptureType;
import com.zxing.camera.CameraManager;
import com.zxing.decoding.RGBLuminanceSource;
import com.zxing.view.ViewfinderView;

import java.io.IOException;
import java.io.InputStream;
import java.util.EnumMap;
import java.util.Map;

/**
 * Scans a code with the camera, or reads it from a picture chosen in the album, and returns its
 * text to the caller as "extra_capture_coupon_code". Subclasses scan for devices: they build
 * their own screen in initControl and handle the text in handleDecode.
 *
 * The steps of the screen's life go through initControl (create), doresume, doPause and
 * doDestroy.
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback {

    /**
     * These request codes tell the album pick result apart from the camera permission result.
     */
    private static final int PICK_IMAGE_REQUEST = 100;
    private static final int CAMERA_PERMISSION_REQUEST = 101;
    private static final long ERROR_TIP_MS = 2000L;
    /** Pictures are shrunk to about this height before decoding. */
    private static final int DECODE_IMAGE_HEIGHT = 800;

    /** The ECaptureType ordinal from the "capture_type" extra. */
    protected int capture_type;
    /**
     * Created on the first resume and kept across pauses; doPause only closes its driver.
     */
    private CameraManager cameraManager;
    /**
     * Exists only while the camera is open. doPause sets it to null, so getHandler can return
     * null.
     */
    private CaptureActivityHandler handler;
    private InactivityTimer inactivityTimer;
    private ViewfinderView viewfinderView;
    private SurfaceView surfaceView;
    /**
     * Set by surfaceCreated and cleared by surfaceDestroyed. It decides whether doresume opens the
     * camera at once or waits for the callback.
     */
    private boolean hasSurface;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initControl();
    }

    @Override
    protected void onResume() {
        super.onResume();
        doresume();
    }

    @Override
    protected void onPause() {
        // The camera and the handler are stopped before the superclass completes the pause.
        doPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        doDestroy();
        super.onDestroy();
    }

    /** Builds the screen: the preview, the viewfinder and an album button. */
    protected void initControl() {
        // Without the extra, the scan counts as CAPTURE_UID.
        capture_type = getIntent().getIntExtra("capture_type", ECaptureType.CAPTURE_UID.ordinal());
        FrameLayout root = new FrameLayout(this);
        surfaceView = new SurfaceView(this);
        root.addView(surfaceView);
        viewfinderView = new ViewfinderView(this, null);
        root.addView(viewfinderView);
        TextView album = new TextView(this);
        album.setText(R.string.phto_album_from);
        album.setTextColor(Color.WHITE);
        // 16 dp in pixels, e.g. 48 at a density of 3.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        album.setPadding(pad, pad, pad, pad);
        album.setOnClickListener(v -> {
            Intent pick = new Intent(Intent.ACTION_PICK);
            pick.setType("image/*");
            startActivityForResult(pick, PICK_IMAGE_REQUEST);
        });
        root.addView(album, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        setContentView(root);
        // doresume, doPause and doDestroy all use the timer, so it must exist before the first
        // onResume.
        inactivityTimer = new InactivityTimer(this);
    }

    protected void doresume() {
        if (cameraManager == null) {
            cameraManager = new CameraManager(getApplication());
        }
        viewfinderView.setCameraManager(cameraManager);
        inactivityTimer.onResume();
        SurfaceHolder holder = surfaceView.getHolder();
        // If the surface outlived the pause, the camera opens now. Otherwise it opens when
        // surfaceCreated arrives.
        if (hasSurface) {
            initCamera(holder);
        } else {
            holder.addCallback(this);
        }
    }

    protected void doPause() {
        if (handler != null) {
            // The handler was built on cameraManager, so it is stopped before the driver is
            // closed.
            handler.quitSynchronously();
            handler = null;
        }
        inactivityTimer.onPause();
        if (cameraManager != null) {
            cameraManager.closeDriver();
        }
        // When the surface never arrived, the pending callback is dropped so a late surfaceCreated
        // cannot open the camera while paused.
        if (!hasSurface) {
            surfaceView.getHolder().removeCallback(this);
        }
    }

    protected void doDestroy() {
        inactivityTimer.shutdown();
    }

    private void initCamera(SurfaceHolder holder) {
        // Without permission nothing opens here; onRequestPermissionsResult calls back in once the
        // user grants it.
        if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION_REQUEST);
            return;
        }
        // Prevents a second open when both the permission result and surfaceCreated try to start
        // the camera.
        if (cameraManager.isOpen()) {
            return;
        }
        try {
            cameraManager.openDriver(holder);
            if (handler == null) {
                // A new handler is made after each pause, since doPause sets it to null.
                handler = new CaptureActivityHandler(this, null, null, null, cameraManager);
            }
        } catch (IOException | RuntimeException e) {
            // When the driver fails to open, no handler is made and no scanning runs; only the tip
            // is shown.
            setScanErrorTip(R.string.add_camera_scan_fail);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Retries only while the surface exists. Otherwise surfaceCreated will open the camera
        // later.
        if (requestCode == CAMERA_PERMISSION_REQUEST && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED && hasSurface && surfaceView != null) {
            initCamera(surfaceView.getHolder());
        }
    }

    public Handler getHandler() {
        return handler;
    }

    public CameraManager getCameraManager() {
        return cameraManager;
    }

    public void drawViewfinder() {
        if (viewfinderView != null) {
            viewfinderView.drawViewfinder();
        }
    }

    /** A code was read: its text goes back to the caller. */
    public void handleDecode(String result, Bitmap barcode) {
        inactivityTimer.onActivity();
        dealWithPageForword(result);
    }

    /** Returns text to the caller and closes. */
    protected void dealWithPageForword(String text) {
        Intent data = new Intent();
        data.putExtra("extra_capture_coupon_code", text);
        setResult(RESULT_OK, data);
        finish();
    }

    /** Shows the tip resId in the viewfinder for two seconds. */
    public void setScanErrorTip(int resId) {
        // A subclass that builds its own screen leaves viewfinderView unset, so the window's views
        // are searched instead.
        final ViewfinderView finder = viewfinderView != null ? viewfinderView : findViewfinder(getWindow().getDecorView());
        if (finder == null) {
            return;
        }
        finder.setError(true, getString(resId));
        finder.postDelayed(() -> finder.setError(false, ""), ERROR_TIP_MS);
    }

    /** The viewfinder in a subclass's own screen. */
    private static ViewfinderView findViewfinder(android.view.View view) {
        // Depth-first search; the first viewfinder found wins.
        if (view instanceof ViewfinderView) {
            return (ViewfinderView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ViewfinderView found = findViewfinder(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or an empty result is ignored.
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == RESULT_OK && data != null) {
            parseBitmap(data);
        }
    }

    /** Reads the code in the picture data points at, off the main thread, then handles it. */
    public void parseBitmap(final Intent data) {
        new Thread(() -> {
            final Result result = scanningImage(data);
            // Back on the UI thread, because handleDecode finishes the activity and
            // setScanErrorTip changes views.
            runOnUiThread(() -> {
                if (result != null) {
                    // No bitmap is passed because the code came from a picture, not from a camera
                    // frame.
                    handleDecode(result.getText(), null);
                } else {
                    setScanErrorTip(R.string.add_camera_scan_fail);
                }
            });
        }, "parseBitmap").start();
    }

    /** The QR code in the picture data points at, or null when there is none. */
    public Result scanningImage(Intent data) {
        if (data == null || data.getData() == null) {
            return null;
        }
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the size, so the picture's stream is opened twice.
            options.inJustDecodeBounds = true;
            try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                BitmapFactory.decodeStream(in, null, options);
            }
            options.inJustDecodeBounds = false;
            // For example, a picture 3000 px tall gives 3, which the decoder rounds down to a
            // power of two (2), giving about 1500 px. Pictures under 1600 px tall are decoded
            // whole.
            options.inSampleSize = Math.max(1, options.outHeight / DECODE_IMAGE_HEIGHT);
            Bitmap bitmap;
            try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            }
            if (bitmap == null) {
                return null;
            }
            Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
            hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
            hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(bitmap))), hints);
        } catch (IOException | ReaderException | RuntimeException e) {
            return null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A repeated surfaceCreated does not start a second open.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The next doresume then waits for surfaceCreated before it opens the camera.
        hasSurface = false;
    }
}
