/*
 * Keeps a range as two whole steps, with 0 <= from <= to <= MAX. xOf maps a step to an x position
 * and stepAt maps back, and both leave one thumb radius of padding at each end so the end thumbs
 * stay inside the view. On a touch down the nearer thumb is picked. Moves snap to the nearest step
 * and are clamped so the thumbs never cross, and each real change redraws and notifies the
 * listener. setRange changes the range without notifying.
 */
package com.zendevo.zendevo.common.userwidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bar of MAX steps (half hours of a day) with two thumbs marking a range. Dragging a thumb
 * moves it by whole steps, never past the other one, and reports the new range.
 */
public class RangeChooseView extends View {

    private static final int MAX = 48;

    public interface OnRangeChooseListener {
        /** from and to in steps, 0 to MAX. */
        void onRangeChoose(float from, float to);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnRangeChooseListener listener;
    private int from;
    /**
     * to starts at MAX, so at first the range covers the whole bar.
     */
    private int to = MAX;
    /** 0 none, 1 the from thumb, 2 the to thumb. */
    private int dragging;

    public RangeChooseView(Context context) {
        this(context, null);
    }

    public RangeChooseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRangeChooselistener(OnRangeChooseListener listener) {
        this.listener = listener;
    }

    /** Sets the range in steps, each clamped to 0..MAX, from not after to. */
    public void setRange(int from, int to) {
        this.from = Math.max(0, Math.min(MAX, from));
        // to is clamped to at least the clamped from, so setRange(30, 10) gives from 30 and to 30.
        this.to = Math.max(this.from, Math.min(MAX, to));
        invalidate();
    }

    private float radius() {
        // The thumb radius is a quarter of the height, so a thumb is half as tall as the view.
        return getHeight() / 4f;
    }

    private float xOf(int step) {
        float r = radius();
        // With width 500 and height 40, r is 10 and the usable width 480, so step 24 maps to 10 +
        // 480 * 24 / 48 = 250.
        return r + (getWidth() - 2 * r) * step / MAX;
    }

    private int stepAt(float x) {
        float r = radius();
        float usable = getWidth() - 2 * r;
        // Stops a division by zero when the view is narrower than two thumb radii.
        if (usable <= 0) {
            return 0;
        }
        // Rounds to the nearest step; in the example above x 254 gives 244 / 480 * 48 = 24.4, so
        // step 24. Touches past the ends give steps outside 0..MAX, which the caller clamps.
        return Math.round((x - r) / usable * MAX);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        float r = radius();
        int accent = accentColor();
        paint.setStrokeWidth(r / 2);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(xOf(0), cy, xOf(MAX), cy, paint);
        paint.setColor(accent);
        canvas.drawLine(xOf(from), cy, xOf(to), cy, paint);
        canvas.drawCircle(xOf(from), cy, r, paint);
        canvas.drawCircle(xOf(to), cy, r, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A tie picks the from thumb.
                dragging = Math.abs(x - xOf(from)) <= Math.abs(x - xOf(to)) ? 1 : 2;
                // When the thumbs meet, the distances are always tied. Without this, only from
                // would be picked, and it could not move right, so the range could never be
                // widened to the right; the side of the touch decides instead.
                if (from == to) {
                    dragging = x < xOf(from) ? 1 : 2;
                }
                // Stops scrolling parents from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                int step = Math.max(0, Math.min(MAX, stepAt(x)));
                if (dragging == 1) {
                    step = Math.min(step, to);
                    // The listener is called only when the step actually changes, not on every
                    // move event.
                    if (step != from) {
                        from = step;
                        changed();
                    }
                } else if (dragging == 2) {
                    step = Math.max(step, from);
                    if (step != to) {
                        to = step;
                        changed();
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clearing dragging means moves without a new down change nothing.
                dragging = 0;
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void changed() {
        invalidate();
        if (listener != null) {
            // The whole-number steps are widened to float for the listener.
            listener.onRangeChoose(from, to);
        }
    }

    /** The theme's accent colour. */
    private int accentColor() {
        android.content.res.TypedArray a = getContext().obtainStyledAttributes(new int[]{android.R.attr.colorAccent});
        int color = a.getColor(0, Color.parseColor("#2196F3"));
        a.recycle();
        return color;
    }
}
