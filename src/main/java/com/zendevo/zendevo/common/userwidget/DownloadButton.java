/*
 * Draws a round download indicator in onDraw from two pieces of state, progress and imgSelected,
 * and each setter invalidates to trigger a redraw. Each draw paints a light grey ring, then the
 * accent progress arc over it, then an arrow whose colour depends on selection and enabled state.
 * The single Paint, RectF and Path are reused on every draw instead of being allocated per frame.
 */
package com.zendevo.zendevo.common.userwidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round download button: a down arrow in a circle, with a ring filling up with the download
 * progress (0 to 100). While selected (a download running) it is drawn in the theme color.
 */
public class DownloadButton extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final Path arrow = new Path();
    private int progress;
    private boolean imgSelected;

    public DownloadButton(Context context) {
        this(context, null);
    }

    public DownloadButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    /** Download progress in percent, clamped to 0..100. */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public void setImgSelected(boolean selected) {
        this.imgSelected = selected;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        float stroke = 2 * density;
        // The diameter is the smaller side minus one stroke width on each side so the ring is not
        // cut off; 48 by 48 at density 2 gives stroke 4 and diameter 40.
        float size = Math.min(getWidth(), getHeight()) - stroke * 2;
        // A view too small for the ring draws nothing.
        if (size <= 0) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        int accent = accentColor();
        // Selection wins over enabled state: the accent when selected, otherwise grey when enabled
        // and light grey when disabled.
        int color = imgSelected ? accent : (isEnabled() ? Color.GRAY : Color.LTGRAY);
        paint.setStrokeWidth(stroke);
        oval.set(cx - size / 2, cy - size / 2, cx + size / 2, cy + size / 2);
        paint.setColor(Color.LTGRAY);
        canvas.drawOval(oval, paint);
        if (progress > 0) {
            paint.setColor(accent);
            // The arc starts at -90 degrees, the top of the circle, and runs clockwise; progress
            // 25 sweeps 90 degrees to the right side.
            canvas.drawArc(oval, -90, 360f * progress / 100f, false, paint);
        }
        paint.setColor(color);
        // a is a quarter of the diameter: the shaft runs from cy - a to cy + a, and the head lines
        // go back from the tip 0.6a sideways and 0.6a up; a diameter of 40 gives a 10-pixel arm.
        float a = size / 4;
        // Clearing the path stops segments from earlier draws from piling up.
        arrow.reset();
        arrow.moveTo(cx, cy - a);
        arrow.lineTo(cx, cy + a);
        arrow.moveTo(cx - a * 0.6f, cy + a * 0.4f);
        arrow.lineTo(cx, cy + a);
        arrow.lineTo(cx + a * 0.6f, cy + a * 0.4f);
        canvas.drawPath(arrow, paint);
    }

    /** The theme's accent colour. */
    private int accentColor() {
        android.content.res.TypedArray a = getContext().obtainStyledAttributes(new int[]{android.R.attr.colorAccent});
        int color = a.getColor(0, Color.parseColor("#2196F3"));
        a.recycle();
        return color;
    }
}
