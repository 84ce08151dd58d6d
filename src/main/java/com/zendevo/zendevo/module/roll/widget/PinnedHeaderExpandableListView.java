/*
 * Draws one extra header view over an ExpandableListView. The list registers itself as its own
 * scroll listener, and each scroll calls refreshHeaders. That asks the header listener to fill the
 * header for the first visible group, then lays it out at the top or pushed up by the next group's
 * first row. onMeasure and onLayout size the header and keep it in place, and dispatchDraw paints
 * it after the rows so it sits on top. When header taps are enabled, dispatchTouchEvent keeps a
 * touch that starts on the header away from the rows and reports a release on it as
 * onSectionClick.
 */
package com.zendevo.zendevo.module.roll.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

/**
 * An ExpandableListView whose first visible group's header stays pinned at the top while its
 * children scroll under it; the next group's header pushes it up. Tapping the pinned header is
 * reported to the header listener (onSectionClick) when allowed.
 */
public class PinnedHeaderExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {

    /** Supplies and fills the pinned header. */
    public interface OnHeaderUpdateListener {
        View createHeaderView();

        void updatePinnedHeader(View headerView, int firstVisibleGroupPos);

        /** The pinned header of group groupPosition was tapped. */
        default void onSectionClick(int groupPosition) {
        }
    }

    private OnHeaderUpdateListener headerUpdateListener;
    private boolean headerClickable;
    private View headerView;
    private int headerWidth;
    /**
     * Measured in onMeasure. It stays zero until then, and again after the listener is removed.
     */
    private int headerHeight;
    /**
     * The caller's scroll listener; it only gets events forwarded from this view's own onScroll
     * and onScrollStateChanged.
     */
    private OnScrollListener scrollListener;
    /**
     * Set when a down lands on the header, so the rest of that gesture is kept from the rows.
     */
    private boolean headerTouched;

    public PinnedHeaderExpandableListView(Context context) {
        this(context, null);
    }

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFadingEdgeLength(0);
        // The list stays its own scroll listener, and setOnScrollListener below only stores the
        // caller's one, so the pinned header keeps moving whatever listener is set.
        super.setOnScrollListener(this);
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        scrollListener = l;
    }

    public void setOnHeaderUpdateListener(OnHeaderUpdateListener listener) {
        headerUpdateListener = listener;
        if (listener == null) {
            headerView = null;
            headerWidth = headerHeight = 0;
            return;
        }
        headerView = listener.createHeaderView();
        if (headerView != null && headerView.getLayoutParams() == null) {
            // measureChild reads the child's layout params, so a header without any gets full
            // width and content height here.
            headerView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        refreshHeaders();
        requestLayout();
    }

    /** Sets the group click listener; headerClickable reports taps on the pinned header. */
    public void setOnGroupClickListener(OnGroupClickListener listener, boolean headerClickable) {
        this.headerClickable = headerClickable;
        super.setOnGroupClickListener(listener);
    }

    /** Refills and re-places the pinned header, e.g. after the data changed. */
    public void refreshHeaders() {
        if (headerView == null || headerUpdateListener == null) {
            return;
        }
        int firstVisiblePos = getFirstVisiblePosition();
        int pos = firstVisiblePos + 1;
        // getPackedPositionGroup gives -1 when the flat position maps to no item, as on an empty
        // list.
        int firstVisibleGroupPos = getPackedPositionGroup(getExpandableListPosition(firstVisiblePos));
        int group = getPackedPositionGroup(getExpandableListPosition(pos));
        if (firstVisibleGroupPos >= 0) {
            headerUpdateListener.updatePinnedHeader(headerView, firstVisibleGroupPos);
        }
        // The header is pushed only when the row right below the first visible one starts the next
        // group. Trace: a header 48 px high and that row's top at 30 give delta 18, so the header
        // spans -18 to 30 and its lower edge meets the incoming group.
        if (group == firstVisibleGroupPos + 1) {
            View view = getChildAt(1);
            if (view != null && view.getTop() <= headerHeight) {
                int delta = headerHeight - view.getTop();
                headerView.layout(0, -delta, headerWidth, headerHeight - delta);
            } else {
                headerView.layout(0, 0, headerWidth, headerHeight);
            }
        } else {
            headerView.layout(0, 0, headerWidth, headerHeight);
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (headerView != null) {
            measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
            headerWidth = headerView.getMeasuredWidth();
            headerHeight = headerView.getMeasuredHeight();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (headerView != null) {
            // Keeps the header's current top, which may be negative after a push, instead of
            // snapping it back on every list layout.
            int delta = headerView.getTop();
            headerView.layout(0, delta, headerWidth, headerHeight + delta);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Drawn after the rows so it covers them; an empty list shows no header.
        if (headerView != null && getCount() > 0) {
            drawChild(canvas, headerView, getDrawingTime());
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (headerView != null && headerClickable && getCount() > 0) {
            // Only the vertical span is tested, since the header is laid out from x 0 across the
            // full header width.
            boolean onHeader = ev.getY() >= headerView.getTop() && ev.getY() <= headerView.getBottom();
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    headerTouched = onHeader;
                    if (onHeader) {
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (headerTouched) {
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (headerTouched) {
                        headerTouched = false;
                        if (onHeader && headerUpdateListener != null) {
                            // The group under the header is read from the first visible position
                            // at release time.
                            int group = getPackedPositionGroup(getExpandableListPosition(getFirstVisiblePosition()));
                            if (group >= 0) {
                                headerUpdateListener.onSectionClick(group);
                            }
                        }
                        // The release is consumed even when it lands off the header, ending the
                        // gesture without a row click.
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    headerTouched = false;
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // refreshHeaders is skipped while the list has no items.
        if (totalItemCount > 0) {
            refreshHeaders();
        }
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
