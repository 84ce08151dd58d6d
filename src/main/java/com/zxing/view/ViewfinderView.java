/*
 * Each onDraw reads the framing rectangle from CameraManager and paints four mask bands around it,
 * eight corner bars and, while in error, the error text. The setters only store their values and
 * call invalidate, so every change shows up on the next draw. Listener calls are posted from
 * onDraw, so they run after the drawing has finished. onStartSucc fires once after each new
 * listener or camera manager. The remaining height is reported each time it changes from the last
 * reported value.
 */
package com.zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.zxing.camera.CameraManager;

/**
 * Drawn over the camera preview: darkens (or lightens) everything outside the framing rectangle,
 * marks its corners and shows an error text in it. Tells once that the frame is known
 * (onStartSucc) and how much height is left below it.
 */
public final class ViewfinderView extends View {

    public interface ScanFindViewListener {
        void onStartSucc();
    }

    public interface RemainingHeightListeners {
        void getRemainingHeight(int height);
    }

    private final Paint maskPaint = new Paint();
    private final Paint cornerPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CameraManager cameraManager;
    private ScanFindViewListener scanFindViewListener;
    private RemainingHeightListeners remainingHeightListener;
    private boolean frameReported;
    /**
     * -1 means nothing has been reported yet, so the first draw after a listener is set always
     * reports.
     */
    private int reportedRemaining = -1;
    private boolean error;
    private String errorText;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // Starts as the dark mask, the same colour setMaskColor uses for dark = true.
        maskPaint.setColor(Color.argb(0x99, 0, 0, 0));
        cornerPaint.setColor(Color.parseColor("#2196F3"));
        textPaint.setColor(Color.WHITE);
        // Scaled by screen density, so 14 becomes 28 px when density is 2.
        textPaint.setTextSize(14 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setCameraManager(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
        // Clearing the flag lets onStartSucc fire again for the new camera manager.
        frameReported = false;
        invalidate();
    }

    /** dark: a dark mask outside the frame, else a light one. */
    public void setMaskColor(Context context, boolean dark) {
        // Both choices keep alpha 0x99; only the colour under it changes.
        maskPaint.setColor(dark ? Color.argb(0x99, 0, 0, 0) : Color.argb(0x99, 0xff, 0xff, 0xff));
        invalidate();
    }

    public void setScanFindViewListener(ScanFindViewListener listener) {
        this.scanFindViewListener = listener;
        frameReported = false;
        invalidate();
    }

    public void setRemainingHeightListeners(RemainingHeightListeners listener) {
        this.remainingHeightListener = listener;
        reportedRemaining = -1;
        invalidate();
    }

    /** Shows text in the frame while error, clears it otherwise. */
    public void setError(boolean error, String text) {
        this.error = error;
        this.errorText = text;
        invalidate();
    }

    public void drawViewfinder() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Until a camera manager is set, nothing is drawn and neither listener is called.
        if (cameraManager == null) {
            return;
        }
        Rect frame = cameraManager.getFramingRect();
        if (frame == null) {
            return;
        }
        int width = getWidth();
        int height = getHeight();
        // The top and bottom bands span the full width, and the side bands cover only frame.top to
        // frame.bottom, so no area is masked twice.
        canvas.drawRect(0, 0, width, frame.top, maskPaint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, maskPaint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, maskPaint);
        canvas.drawRect(0, frame.bottom, width, height, maskPaint);
        // Each bar is a tenth of the frame width long and a sixth of that thick, but at least 4
        // px. A 600 px frame gives len 60 and t 10; a 120 px frame gives len 12 and t max(4, 2) =
        // 4.
        int len = frame.width() / 10;
        int t = Math.max(4, len / 6);
        // Each corner gets one horizontal and one vertical bar that meet at the corner point.
        canvas.drawRect(frame.left, frame.top, frame.left + len, frame.top + t, cornerPaint);
        canvas.drawRect(frame.left, frame.top, frame.left + t, frame.top + len, cornerPaint);
        canvas.drawRect(frame.right - len, frame.top, frame.right, frame.top + t, cornerPaint);
        canvas.drawRect(frame.right - t, frame.top, frame.right, frame.top + len, cornerPaint);
        canvas.drawRect(frame.left, frame.bottom - t, frame.left + len, frame.bottom, cornerPaint);
        canvas.drawRect(frame.left, frame.bottom - len, frame.left + t, frame.bottom, cornerPaint);
        canvas.drawRect(frame.right - len, frame.bottom - t, frame.right, frame.bottom, cornerPaint);
        canvas.drawRect(frame.right - t, frame.bottom - len, frame.right, frame.bottom, cornerPaint);
        if (error && !TextUtils.isEmpty(errorText)) {
            // The y value is the text baseline; Align.CENTER centres the text horizontally on
            // centerX.
            canvas.drawText(errorText, frame.centerX(), frame.centerY(), textPaint);
        }
        if (!frameReported && scanFindViewListener != null) {
            frameReported = true;
            // Posted, so the callback runs after this draw returns rather than in the middle of
            // it.
            post(scanFindViewListener::onStartSucc);
        }
        // This is the height in view pixels below the frame's bottom edge; it is reported only
        // when it differs from the value last reported.
        int remaining = height - frame.bottom;
        if (remainingHeightListener != null && remaining != reportedRemaining) {
            reportedRemaining = remaining;
            // A final copy of remaining, so the posted lambda can capture it.
            final int h = remaining;
            post(() -> remainingHeightListener.getRemainingHeight(h));
        }
    }
}
