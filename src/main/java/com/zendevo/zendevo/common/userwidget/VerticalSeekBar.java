/*
 * SeekBar drawn and driven vertically. It swaps width and height in its measure and size
 * callbacks, and rotates the canvas before the stock drawing. Touch handling is replaced: a move
 * sets progress from the finger's vertical position. The listener is kept in a field here and
 * called by hand instead of by the base class.
 */
package com.zendevo.zendevo.common.userwidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * VerticalSeekBar
 * <p>
 * 提供垂直方向的进度显示
 * 将SeekBar垂直显示
 */
public class VerticalSeekBar extends SeekBar {

    /**
     * This is the only reference to the listener, because setOnSeekBarChangeListener never passes
     * it to the base class.
     */
    private SeekBar.OnSeekBarChangeListener listener;

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void disallowParentIntercept() {
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    /**
     * Passes fromUser as false, even though the only caller is touch handling.
     */
    void notifyProgressChanged() {
        if (listener != null) {
            listener.onProgressChanged(this, getProgress(), false);
        }
    }

    void notifyStartTracking() {
        if (listener != null) {
            listener.onStartTrackingTouch(this);
        }
    }

    void notifyStopTracking() {
        if (listener != null) {
            listener.onStopTrackingTouch(this);
        }
    }

    @Override
    protected void onDraw(Canvas c) {
        // Rotating by -90 degrees and then shifting by the height puts the start of the horizontal
        // bar at the bottom edge, so progress grows upward.
        c.rotate(-90);
        c.translate(-getHeight(), 0);

        super.onDraw(c);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The base class is measured with the specs swapped, then the result is swapped back. This
        // lets a horizontal bar fill the vertical space.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The base class always sees the rotated size, so its own track geometry stays horizontal.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            // Returning false leaves a disabled bar's touches unconsumed.
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setPressed(true);
                notifyStartTracking();
                break;
            case MotionEvent.ACTION_MOVE:
                disallowParentIntercept();
                // The top of the view maps to max and the bottom to 0. For example, with max 100,
                // height 400 and y 100, the result is 100 - (int)(100*100/400) = 75. A finger
                // above or below the view gives a value that setProgress clamps to its range.
                setProgress(getMax() - (int) (getMax() * event.getY() / getHeight()));
                notifyProgressChanged();
                break;
            case MotionEvent.ACTION_UP:
                notifyStopTracking();
                setPressed(false);
                break;
            case MotionEvent.ACTION_CANCEL:
                notifyStopTracking();
                setPressed(false);
                break;
        }
        // All actions are reported as handled, including ones not listed above.
        return true;
    }

    @Override
    public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener onSeekBarChangeListener) {
        // The listener is not passed to super, so the base class never calls it. Callbacks come
        // only from the notify methods above.
        listener = onSeekBarChangeListener;
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        // Calls the size callback again with the current size, so the base class redoes its
        // geometry after each progress change. The override above swaps the arguments, as it does
        // for a real resize.
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }

    @Override
    public void setThumb(Drawable thumb) {
        super.setThumb(thumb);
    }
}
