/*
 * Animates a turning beam over three rings without an Animator. startScan records a start time.
 * While scanning, each onDraw computes the beam angle from the elapsed time and asks for the next
 * frame with postInvalidateOnAnimation. stopScan clears the flag, so the next draw paints only the
 * rings and stops asking for frames. Because the angle comes from the clock, the turning speed
 * does not depend on the frame rate.
 */
package com.zendevo.zendevo.common.userwidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

/** A radar screen whose beam turns while a search runs (startScan to stopScan). */
public class RadarView extends View {

    /**
     * One full turn of the beam takes this many milliseconds.
     */
    private static final long TURN_MILLIS = 2000L;

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint beamPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean scanning;
    private long startTime;
    private float angle;

    public RadarView(Context context) {
        this(context, null);
    }

    public RadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    public void startScan() {
        // The guard keeps a second startScan from resetting the start time, which would make the
        // beam jump.
        if (!scanning) {
            scanning = true;
            startTime = System.currentTimeMillis();
            invalidate();
        }
    }

    public void stopScan() {
        scanning = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy);
        if (radius <= 0) {
            return;
        }
        int color = accentColor();
        ringPaint.setColor(color);
        for (int i = 1; i <= 3; i++) {
            // The rings sit at one, two and three thirds of the radius, pulled in by one stroke
            // width so the outer ring is not clipped; radius 90 at density 2 gives 28, 58 and 88.
            canvas.drawCircle(cx, cy, radius * i / 3f - ringPaint.getStrokeWidth(), ringPaint);
        }
        if (!scanning) {
            return;
        }
        // Elapsed time is wrapped to one turn and scaled to degrees; 2500 ms elapsed leaves 500
        // ms, which gives 90 degrees.
        angle = (System.currentTimeMillis() - startTime) % TURN_MILLIS * 360f / TURN_MILLIS;
        // The gradient is transparent for the first three quarters of the sweep and fades in over
        // the last quarter, giving a bright edge that the rotation carries round.
        beamPaint.setShader(new SweepGradient(cx, cy, new int[]{Color.TRANSPARENT, color}, new float[]{0.75f, 1f}));
        canvas.save();
        canvas.rotate(angle, cx, cy);
        canvas.drawCircle(cx, cy, radius, beamPaint);
        canvas.restore();
        // Asks for the next frame, and is reached only while scanning.
        postInvalidateOnAnimation();
    }

    /** The theme's accent colour. */
    private int accentColor() {
        android.content.res.TypedArray a = getContext().obtainStyledAttributes(new int[]{android.R.attr.colorAccent});
        int color = a.getColor(0, Color.parseColor("#2196F3"));
        a.recycle();
        return color;
    }
}
