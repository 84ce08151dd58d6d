/*
 * Draws a rounded grey track with one highlighted segment for the current page. updateIndicator
 * and setTotalCount store the counts, clamp the position and trigger a redraw. onDraw then places
 * the segment from those two values.
 */
package com.zendevo.zendevo.common.userwidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A page indicator for a pager: a track split into one segment per page with the current
 * page's segment highlighted. Hidden when there is at most one page.
 */
public class SliderView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int totalCount;
    private int position;

    public SliderView(Context context) {
        this(context, null);
    }

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
        // Keeps the position in range when the page count shrinks: position 5 with 3 pages becomes
        // 2, and 0 pages gives 0.
        if (position >= totalCount) {
            position = Math.max(0, totalCount - 1);
        }
        setVisibility(totalCount > 1 ? VISIBLE : GONE);
        invalidate();
    }

    public void updateIndicator(int totalCount, int position) {
        // The position is stored first so that the page-count clamp in setTotalCount then applies
        // to it; negative positions become 0.
        this.position = Math.max(0, position);
        setTotalCount(totalCount);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (totalCount <= 0) {
            return;
        }
        float h = getHeight();
        float r = h / 2f;
        rect.set(0, 0, getWidth(), h);
        paint.setColor(Color.LTGRAY);
        canvas.drawRoundRect(rect, r, r, paint);
        // Each page gets an equal share of the width: a width of 300 with 3 pages and position 1
        // highlights 100 to 200.
        float seg = getWidth() / (float) totalCount;
        rect.set(seg * position, 0, seg * (position + 1), h);
        paint.setColor(accentColor());
        canvas.drawRoundRect(rect, r, r, paint);
    }

    /** The theme's accent colour. */
    private int accentColor() {
        android.content.res.TypedArray a = getContext().obtainStyledAttributes(new int[]{android.R.attr.colorAccent});
        // Looked up on each draw; the given colour is the fallback when the theme sets no accent.
        int color = a.getColor(0, Color.parseColor("#2196F3"));
        a.recycle();
        return color;
    }
}
