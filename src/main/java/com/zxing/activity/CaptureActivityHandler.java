/*
 * Builds the reader's hints, starts a decode HandlerThread and the camera preview, then requests
 * the first frame. Each frame arrives on the decode thread as DECODE, and decode() posts
 * DECODE_SUCCEEDED or DECODE_FAILED back to this main-looper handler. On failure this handler asks
 * for the next frame at once; on success it asks after a pause, so only one frame is ever in
 * flight. The running flag gates every step on both threads, and once quitSynchronously clears it
 * nothing sets it back, so an instance serves a single scan session.
 */
package com.zxing.activity;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.zxing.camera.CameraManager;

import java.util.Collection;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

/**
 * Runs the live scan for a CaptureActivity: starts the preview and decodes preview frames one
 * after another on a decode thread until one holds a code, whose text (and a picture of it) goes
 * to the activity's handleDecode; scanning resumes a few seconds later while the activity stays.
 */
final class CaptureActivityHandler extends Handler {

    /**
     * The "what" codes travel on two handlers: DECODE and QUIT go to decodeHandler on the decode
     * thread, and DECODE_SUCCEEDED and DECODE_FAILED come back to this handler.
     */
    private static final int DECODE = 1;
    private static final int DECODE_SUCCEEDED = 2;
    private static final int DECODE_FAILED = 3;
    private static final int QUIT = 4;
    /**
     * After a successful decode, the next frame is requested only after 3000 ms.
     */
    private static final long RESCAN_DELAY_MS = 3000L;

    private final CaptureActivity activity;
    private final CameraManager cameraManager;
    private final HandlerThread decodeThread;
    private final Handler decodeHandler;
    /**
     * Used only on the decode thread, inside decode(), and reset there after every frame.
     */
    private final MultiFormatReader reader = new MultiFormatReader();
    private boolean running = true;

    CaptureActivityHandler(CaptureActivity activity, Collection<BarcodeFormat> decodeFormats,
                           Map<DecodeHintType, ?> baseHints, String characterSet, CameraManager cameraManager) {
        // Tied to the main looper, so handleMessage and the activity callbacks run on the UI
        // thread whichever thread builds this handler.
        super(Looper.getMainLooper());
        this.activity = activity;
        this.cameraManager = cameraManager;
        // Entries go into a new map, so the caller's baseHints map is not changed.
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        if (baseHints != null) {
            hints.putAll(baseHints);
        }
        // A null or empty format collection falls back to these five formats.
        if (decodeFormats == null || decodeFormats.isEmpty()) {
            decodeFormats = EnumSet.of(BarcodeFormat.QR_CODE, BarcodeFormat.DATA_MATRIX, BarcodeFormat.CODE_128,
                    BarcodeFormat.CODE_39, BarcodeFormat.EAN_13);
        }
        // Put after putAll, so this value replaces any POSSIBLE_FORMATS from baseHints; a non-null
        // characterSet likewise replaces CHARACTER_SET.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        reader.setHints(hints);
        decodeThread = new HandlerThread("decode");
        decodeThread.start();
        // With running false, DECODE messages are dropped; QUIT stops this looper, which ends
        // decodeThread so the join in quitSynchronously can return.
        decodeHandler = new Handler(decodeThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == DECODE && running) {
                    decode((byte[]) msg.obj, msg.arg1, msg.arg2);
                } else if (msg.what == QUIT) {
                    Looper.myLooper().quit();
                }
            }
        };
        // The preview has to run first, because CameraManager.requestPreviewFrame sets no callback
        // while it is not previewing.
        cameraManager.startPreview();
        restartPreviewAndDecode();
    }

    /** On the decode thread: looks for a code in one preview frame. */
    private void decode(byte[] data, int width, int height) {
        // Any ReaderException or RuntimeException counts as no code in this frame; result is
        // assigned only after source is built, so source is non-null whenever result is.
        Result result = null;
        PlanarYUVLuminanceSource source = null;
        try {
            source = cameraManager.buildLuminanceSource(data, width, height);
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException | RuntimeException ignored) {
            // no code in this frame
        } finally {
            // In finally, so the reader's state is cleared after both a hit and a miss.
            reader.reset();
        }
        if (result != null) {
            int[] pixels = source.renderThumbnail();
            Bitmap thumb = Bitmap.createBitmap(pixels, source.getThumbnailWidth(), source.getThumbnailHeight(),
                    Bitmap.Config.ARGB_8888);
            // The text sits at index 0 and the thumbnail at index 1, and handleMessage unpacks
            // them by that order.
            obtainMessage(DECODE_SUCCEEDED, new Object[]{result.getText(), thumb}).sendToTarget();
        } else {
            // A miss makes the main thread request the next frame, which keeps frames flowing one
            // at a time.
            obtainMessage(DECODE_FAILED).sendToTarget();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // After quitSynchronously, results that arrive late are ignored.
        if (!running) {
            return;
        }
        if (msg.what == DECODE_SUCCEEDED) {
            Object[] found = (Object[]) msg.obj;
            activity.handleDecode((String) found[0], (Bitmap) found[1]);
            // scanning goes on after a pause, in case the activity stays (e.g. the code was refused)
            postDelayed(() -> {
                // This is checked again because a quit can land inside the 3 s wait, and then the
                // request is skipped.
                if (running) {
                    cameraManager.requestPreviewFrame(decodeHandler, DECODE);
                }
            }, RESCAN_DELAY_MS);
        } else if (msg.what == DECODE_FAILED) {
            cameraManager.requestPreviewFrame(decodeHandler, DECODE);
        }
    }

    /**
     * Requests the first frame and redraws the viewfinder overlay.
     */
    private void restartPreviewAndDecode() {
        cameraManager.requestPreviewFrame(decodeHandler, DECODE);
        activity.drawViewfinder();
    }

    /** Stops the preview and the decode thread and waits for it to end. */
    void quitSynchronously() {
        // Cleared first, so any DECODE or result that arrives during shutdown is dropped.
        running = false;
        // CameraManager.stopPreview also clears the one-shot callback, so no further frames are
        // delivered.
        cameraManager.stopPreview();
        decodeHandler.sendEmptyMessage(QUIT);
        try {
            // Waits at most 500 ms; an interrupt cuts the wait short and is ignored.
            decodeThread.join(500L);
        } catch (InterruptedException ignored) {
        }
        // Drops results that decode() already posted but this handler has not yet handled.
        removeMessages(DECODE_SUCCEEDED);
        removeMessages(DECODE_FAILED);
    }
}
