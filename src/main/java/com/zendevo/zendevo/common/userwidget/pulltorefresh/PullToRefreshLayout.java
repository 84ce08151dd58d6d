/*
 * Shifts the first PullListView child with the finger, at half the finger's travel, once the list
 * is at its top or bottom and no scrolling ancestor can still scroll that way. On release it
 * either holds the shift at the threshold and calls the listener, or springs back to zero. state
 * goes from IDLE to PULLING during a drag, then to WORKING until finishRefresh; while WORKING, all
 * touches go straight to the children.
 */
package com.zendevo.zendevo.common.userwidget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.RelativeLayout;

/**
 * Holds a PullListView: pulling it down from its top past a threshold asks the listener to
 * refresh, pulling it up from its bottom asks it to load more. The content stays shifted until
 * finishRefresh.
 */
public class PullToRefreshLayout extends RelativeLayout {

    private static final int IDLE = 0;
    private static final int PULLING = 1;
    private static final int WORKING = 2;

    private final int threshold;
    private RefreshListener refreshListener;
    private int state = IDLE;
    private float downY;
    /** Current shift of the content: positive pulled down, negative pulled up. */
    private float offset;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 60 dp in pixels; e.g. at density 3 the content must shift 180 px, which takes 360 px of
        // finger travel.
        threshold = (int) (60 * getResources().getDisplayMetrics().density);
    }

    public void setOnRefreshListener(RefreshListener listener) {
        this.refreshListener = listener;
    }

    /** Ends a refresh or load and puts the content back. */
    public void finishRefresh(boolean succeed) {
        state = IDLE;
        setOffset(0);
    }

    private PullListView content() {
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            if (v instanceof PullListView) {
                return (PullListView) v;
            }
        }
        return null;
    }

    private void setOffset(float value) {
        offset = value;
        PullListView list = content();
        if (list != null) {
            list.setTranslationY(offset);
        }
    }

    /** Whether a scrolling view that holds this layout can still scroll that way (-1 up, 1 down). */
    private boolean parentCanScroll(int direction) {
        // Checks every ancestor, so inside a scrolled page the page scrolls first and the pull
        // only starts once the page is at its end.
        for (ViewParent p = getParent(); p instanceof View; p = p.getParent()) {
            if (((View) p).canScrollVertically(direction)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        PullListView list = content();
        if (list == null || state == WORKING) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                state = IDLE;
                break;
            case MotionEvent.ACTION_MOVE:
                // For example, 120 px of finger travel shifts the content 60 px.
                float dy = (ev.getY() - downY) / 2;
                // Once PULLING, every move is followed, even one crossing back past zero, and none
                // of these moves reaches the children.
                if (state == PULLING || (dy > 0 && list.canPullDown() && !parentCanScroll(-1))
                        || (dy < 0 && list.canPullUp() && !parentCanScroll(1))) {
                    state = PULLING;
                    setOffset(dy);
                    return true;
                }
                // While there is no pull, the start point tracks the finger, so only travel after
                // the list reaches its edge counts.
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (state == PULLING) {
                    // With no listener, every release springs back.
                    if (offset >= threshold && refreshListener != null) {
                        state = WORKING;
                        setOffset(threshold);
                        refreshListener.onPullDownRefresh(this);
                    } else if (-offset >= threshold && refreshListener != null) {
                        state = WORKING;
                        setOffset(-threshold);
                        refreshListener.onPullUpLoadMore(this);
                    } else {
                        state = IDLE;
                        setOffset(0);
                    }
                    // The children saw the down but none of the pull moves, so they get a cancel
                    // in place of the up and a row won't treat the release as a click.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    public interface RefreshListener {
        void onPullDownRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onPullUpLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }
}
