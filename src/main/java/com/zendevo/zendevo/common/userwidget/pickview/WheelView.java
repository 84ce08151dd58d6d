/*
 * Keeps the selection in currentItem and the drag in scrollOffset, a pixel shift of less than one
 * row. moveBy adds movement to the offset and turns each whole row into a setCurrentItem step.
 * Finger moves call moveBy directly; on lift a Scroller fling feeds its deltas to moveBy from
 * computeScroll, and justify then snaps what is left to the nearest item.
 */
package com.zendevo.zendevo.common.userwidget.pickview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker wheel: shows VISIBLE_ITEMS items of its adapter with the current one in the
 * middle; dragging or flinging scrolls it and it settles on the nearest item.
 */
public class WheelView extends View {

    private static final int VISIBLE_ITEMS = 5;

    private final Paint itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private final Scroller scroller;
    private final List<OnWheelChangedListener> changedListeners = new ArrayList<>();
    private WheelAdapter adapter;
    private int currentItem;
    /**
     * When cyclic, indexes wrap around the adapter; otherwise the wheel stops at the first and
     * last item.
     */
    private boolean cyclic;
    private String label = "";
    /** Offset of the drawn items from their rest position, in pixels. */
    private float scrollOffset;
    private float lastY;
    private android.view.VelocityTracker velocityTracker;
    /**
     * Scroller position at the previous computeScroll, so only the change since then goes to
     * moveBy.
     */
    private int lastScrollerY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        itemPaint.setTextSize(16 * density);
        itemPaint.setColor(Color.GRAY);
        itemPaint.setTextAlign(Paint.Align.CENTER);
        centerPaint.setTextSize(20 * density);
        centerPaint.setColor(Color.BLACK);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(Color.LTGRAY);
        linePaint.setStrokeWidth(density);
        scroller = new Scroller(context);
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        scrollOffset = 0;
        requestLayout();
        invalidate();
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setLabel(String label) {
        this.label = label == null ? "" : label;
        invalidate();
    }

    public void addChangedListener(OnWheelChangedListener listener) {
        changedListeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Selects index (wrapped when cyclic, ignored when out of range otherwise). */
    public void setCurrentItem(int index) {
        int count = itemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!cyclic) {
                return;
            }
            // Wraps negatives too: index -1 with 10 items gives ((-1 % 10) + 10) % 10 = 9.
            index = ((index % count) + count) % count;
        }
        // Listeners hear only real changes, with the old and new index.
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener l : changedListeners) {
                l.onChanged(this, old, currentItem);
            }
        }
        invalidate();
    }

    private int itemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private int itemHeight() {
        return (int) (centerPaint.getTextSize() * 2);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxLen = adapter == null ? 2 : Math.max(2, adapter.getMaximumLength());
        // Width allows for the longest item, the label and two spare characters, each as wide as
        // "0", counting at least two characters for the item.
        int w = (int) (centerPaint.measureText("0") * (maxLen + label.length() + 2));
        int h = itemHeight() * VISIBLE_ITEMS;
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    private String textAt(int index) {
        int count = itemsCount();
        if (count == 0) {
            return null;
        }
        if (cyclic) {
            index = ((index % count) + count) % count;
        } else if (index < 0 || index >= count) {
            return null;
        }
        return adapter.getItem(index);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int h = itemHeight();
        float centerY = getHeight() / 2f;
        float x = getWidth() / 2f;
        canvas.drawLine(0, centerY - h / 2f, getWidth(), centerY - h / 2f, linePaint);
        canvas.drawLine(0, centerY + h / 2f, getWidth(), centerY + h / 2f, linePaint);
        // VISIBLE_ITEMS / 2 + 1 = 3 draws rows -3 to 3, one more on each side than is visible, so
        // items scrolling in at the edges are already drawn.
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            String text = textAt(currentItem + i);
            if (text == null) {
                continue;
            }
            float y = centerY + i * h + scrollOffset;
            // The centre style goes to whichever row is within half a row of the middle, so it
            // passes to the next item partway through a scroll.
            Paint p = Math.abs(y - centerY) < h / 2f ? centerPaint : itemPaint;
            // Subtracting the mean of descent and ascent puts the text's vertical middle on y; the
            // label follows only the current item.
            canvas.drawText(i == 0 ? text + label : text, x, y - (p.descent() + p.ascent()) / 2, p);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (itemsCount() == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = android.view.VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops a running fling, so the wheel follows the finger from where it
                // is.
                scroller.forceFinished(true);
                lastY = event.getY();
                // Keeps parents such as a scroll view from taking the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveBy(event.getY() - lastY);
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                int vy = (int) velocityTracker.getYVelocity();
                // Clearing the tracker lets the next touch start fresh and tells computeScroll
                // that no finger is down.
                velocityTracker.recycle();
                velocityTracker = null;
                lastScrollerY = 0;
                // The fling starts at 0, matching lastScrollerY, and may travel up to one row per
                // item in either direction.
                scroller.fling(0, 0, 0, vy, 0, 0, -itemHeight() * itemsCount(), itemHeight() * itemsCount());
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }

    /** Moves the items by dy pixels, stepping the current item whenever a whole item passes. */
    private void moveBy(float dy) {
        int h = itemHeight();
        scrollOffset += dy;
        // The cast truncates toward zero: offset 100 with 80-pixel rows gives 1 step, so
        // currentItem drops by 1 and 20 is kept; -100 gives -1 and moves to the next item.
        int steps = (int) (scrollOffset / h);
        if (steps != 0) {
            int target = currentItem - steps;
            int count = itemsCount();
            if (!cyclic) {
                target = Math.max(0, Math.min(count - 1, target));
            }
            setCurrentItem(target);
            scrollOffset -= steps * h;
        }
        // At the first item a downward pull, and at the last an upward pull, is dropped, so the
        // wheel cannot be dragged past its ends.
        if (!cyclic && ((currentItem == 0 && scrollOffset > 0) || (currentItem == itemsCount() - 1 && scrollOffset < 0))) {
            scrollOffset = 0;
        }
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            moveBy(y - lastScrollerY);
            lastScrollerY = y;
            if (scroller.isFinished()) {
                justify();
            } else {
                // Asks for another frame so computeScroll runs again while the fling lasts.
                postInvalidate();
            }
        } else if (scrollOffset != 0 && velocityTracker == null) {
            // Settles an offset left over when no fling is running and no finger is down.
            justify();
        }
    }

    /** Settles on the nearest item. */
    private void justify() {
        int h = itemHeight();
        // More than half a row rounds to the neighbour: offset 50 with 80-pixel rows moves by 30,
        // reaching 80 and stepping to the previous item; offset 30 just drops back to 0.
        if (Math.abs(scrollOffset) > h / 2f) {
            moveBy(scrollOffset > 0 ? h - scrollOffset : -h - scrollOffset);
        }
        scrollOffset = 0;
        invalidate();
    }
}
