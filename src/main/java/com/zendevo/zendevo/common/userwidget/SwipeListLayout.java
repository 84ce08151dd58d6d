/*
 * Turns horizontal drags into a horizontal scroll of the whole row, clamped between closed (0) and
 * the hidden view's width. The hidden view sits just past the right edge. Touches move the row
 * directly. On release, setStatus settles the row open or closed, animating through the Scroller
 * that computeScroll steps frame by frame, and reports to the listener.
 */
package com.zendevo.zendevo.common.userwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.Scroller;

/**
 * A list row that slides its front view left to uncover the view behind it (e.g. a delete
 * button). The first child is the hidden view, the second the front view.
 */
public class SwipeListLayout extends FrameLayout {

    public enum SwipeState {
        Open, Close
    }

    private final Scroller scroller;
    private final int touchSlop;
    private SwipeState state = SwipeState.Close;
    private SwipeStatusListener listener;
    private float downX;
    private float lastX;

    public SwipeListLayout(Context context) {
        this(context, null);
    }

    public SwipeListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private View hiddenView() {
        // With fewer than two children there is nothing to uncover, so hiddenWidth is 0 and the
        // row cannot move.
        return getChildCount() > 1 ? getChildAt(0) : null;
    }

    private int hiddenWidth() {
        View v = hiddenView();
        return v == null ? 0 : v.getMeasuredWidth();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View hidden = hiddenView();
        if (hidden != null) {
            int w = hidden.getMeasuredWidth();
            int width = right - left;
            // Lays the hidden view just past the right edge: a 400 px row with a 120 px hidden
            // view puts it at 400 to 520, fully shown at scrollX 120.
            hidden.layout(width, 0, width + w, hidden.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // Once the finger has moved sideways past the touch slop, the row takes the
                // gesture from its children and stops the parent, such as a list, from
                // intercepting it.
                if (Math.abs(ev.getX() - downX) > touchSlop) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                // A finger moving left gives a positive dx and scrolls further open; the result is
                // clamped to the range 0 to hiddenWidth.
                int dx = (int) (lastX - ev.getX());
                lastX = ev.getX();
                int target = Math.max(0, Math.min(hiddenWidth(), getScrollX() + dx));
                scrollTo(target, 0);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Settles at the half-way point: with a 120 px hidden view, a scrollX of 70 opens
                // the row and 60 closes it.
                setStatus(getScrollX() > hiddenWidth() / 2 ? SwipeState.Open : SwipeState.Close, true);
                return true;
        }
        return super.onTouchEvent(ev);
    }

    /** Opens or closes the row, sliding when smooth is true. */
    public void setStatus(SwipeState newState, boolean smooth) {
        int target = newState == SwipeState.Open ? hiddenWidth() : 0;
        // onSwipeStart or onSwipeEnd fires on every call, even when the state does not change;
        // onSwipeStatusChanged below fires only on a real change.
        if (listener != null) {
            if (newState == SwipeState.Open) {
                listener.onSwipeStart();
            } else {
                listener.onSwipeEnd();
            }
        }
        if (smooth) {
            // Starts a 200 ms slide from the current offset, which computeScroll applies frame by
            // frame.
            scroller.startScroll(getScrollX(), 0, target - getScrollX(), 0, 200);
            invalidate();
        } else {
            // Stops any running slide first, so that computeScroll does not move the row away from
            // the new offset.
            scroller.forceFinished(true);
            scrollTo(target, 0);
        }
        boolean changed = state != newState;
        state = newState;
        if (changed && listener != null) {
            listener.onSwipeStatusChanged(newState);
        }
    }

    /** True while the row is open. */
    public boolean getStatus() {
        return state == SwipeState.Open;
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidate();
        }
    }

    public void setOnSwipeStatusListener(SwipeStatusListener listener) {
        this.listener = listener;
    }

    public interface SwipeStatusListener {
        void onSwipeStatusChanged(SwipeState state);

        /** The row starts to open. */
        void onSwipeStart();

        /** The row starts to close. */
        void onSwipeEnd();
    }
}
