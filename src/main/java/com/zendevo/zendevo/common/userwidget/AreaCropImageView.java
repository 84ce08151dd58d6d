/*
 * Draws editable rectangles over a picture, all in view pixels, and lets a finger move or resize
 * them. The areas list holds the rectangles; this class never adds or removes entries, only draws
 * them and edits them in place, so any holder of one of these RectF objects sees the changes.
 * onDraw paints each area with a translucent fill, a border and a dot at each corner. On
 * ACTION_DOWN, onTouchEvent picks an area and a corner into touched and touchedCorner; each later
 * ACTION_MOVE either shifts that area by the finger's step or hands the corner to resizeCorner.
 */
package com.zendevo.zendevo.common.userwidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * A picture stretched over the whole view with rectangular areas drawn on it, in view pixels.
 * Dragging inside an area moves it, dragging near one of its corners resizes it; areas stay
 * inside the view and at least MIN_DP wide and high. The crop views build on this.
 */
public abstract class AreaCropImageView extends ImageView {

    public enum CropMode {
        /** Any width to height ratio. */
        RATIO_FREE
    }

    /**
     * Sizes in dp, turned into pixels by dp(). MIN_DP is the smallest side a corner drag can
     * leave. HANDLE_DP is how far from a corner, in x and in y, a touch still grabs that corner.
     */
    private static final int MIN_DP = 30;
    private static final int HANDLE_DP = 24;

    /**
     * Drawn in list order, so later entries lie on top.
     */
    protected final List<RectF> areas = new ArrayList<>();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint();
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CropMode cropMode = CropMode.RATIO_FREE;
    /**
     * The area being dragged, or null between gestures; it is an element of areas, not a copy.
     */
    private RectF touched;
    /** -1 moving, 0..3 the corner being dragged (tl, tr, bl, br). */
    private int touchedCorner;
    /**
     * Finger position of the previous event, used to turn moves into steps.
     */
    private float lastX;
    private float lastY;

    public AreaCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // FIT_XY stretches the picture over the whole view, so it fills the same pixel frame the
        // areas use.
        setScaleType(ScaleType.FIT_XY);
        float density = getResources().getDisplayMetrics().density;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * density);
        borderPaint.setColor(Color.WHITE);
        fillPaint.setColor(Color.argb(80, 255, 255, 255));
        handlePaint.setColor(Color.WHITE);
    }

    public void setCropMode(CropMode mode) {
        this.cropMode = mode;
        invalidate();
    }

    /**
     * Density-scaled pixels, e.g. 30 dp at density 2 gives 60 px.
     */
    private float dp(int v) {
        return v * getResources().getDisplayMetrics().density;
    }

    /** The whole view. */
    protected RectF fullRect() {
        return new RectF(0, 0, getWidth(), getHeight());
    }

    /** A centred rectangle of half the view's size. */
    protected RectF defaultRect() {
        // For a 400 by 200 view this gives left 100, top 50, right 300, bottom 150.
        float w = getWidth();
        float h = getHeight();
        return new RectF(w / 4, h / 4, w * 3 / 4, h * 3 / 4);
    }

    /** r moved and clipped into the view. */
    protected RectF clamp(RectF r) {
        // Works on a copy, so r is untouched. sort swaps inverted edges first, then each edge is
        // clipped on its own, e.g. (-20, 10, 120, 80) in a 100 by 100 view becomes (0, 10, 100,
        // 80). The right and bottom limits are skipped while the view has no size yet.
        RectF c = new RectF(r);
        c.sort();
        c.left = Math.max(0, c.left);
        c.top = Math.max(0, c.top);
        if (getWidth() > 0) {
            c.right = Math.min(getWidth(), c.right);
        }
        if (getHeight() > 0) {
            c.bottom = Math.min(getHeight(), c.bottom);
        }
        return c;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Corner dots are 4 dp in radius and are drawn over the fill and border.
        float hr = dp(4);
        for (RectF r : areas) {
            canvas.drawRect(r, fillPaint);
            canvas.drawRect(r, borderPaint);
            canvas.drawCircle(r.left, r.top, hr, handlePaint);
            canvas.drawCircle(r.right, r.top, hr, handlePaint);
            canvas.drawCircle(r.left, r.bottom, hr, handlePaint);
            canvas.drawCircle(r.right, r.bottom, hr, handlePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touched = null;
                // Areas are searched from the last, the one drawn on top. Within one area, the
                // corners are tested before the inside, so a touch just outside an edge can still
                // grab a corner; 24 dp at density 2 reaches 48 px each way.
                float handle = dp(HANDLE_DP);
                for (int i = areas.size() - 1; i >= 0 && touched == null; i--) {
                    RectF r = areas.get(i);
                    float[][] corners = {{r.left, r.top}, {r.right, r.top}, {r.left, r.bottom}, {r.right, r.bottom}};
                    for (int c = 0; c < 4; c++) {
                        if (Math.abs(x - corners[c][0]) <= handle && Math.abs(y - corners[c][1]) <= handle) {
                            touched = r;
                            touchedCorner = c;
                            break;
                        }
                    }
                    if (touched == null && r.contains(x, y)) {
                        touched = r;
                        touchedCorner = -1;
                    }
                }
                lastX = x;
                lastY = y;
                // Once an area is grabbed, parents such as scroll containers may no longer take
                // the gesture. Returning false for a touch on no area passes the gesture on, and
                // its later events do not arrive here.
                if (touched != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return touched != null;
            case MotionEvent.ACTION_MOVE:
                if (touched == null) {
                    return false;
                }
                float dx = x - lastX;
                float dy = y - lastY;
                lastX = x;
                lastY = y;
                // A move step is cut so no edge leaves the view and the size stays the same. For
                // example, with right at 380 in a 400 px view, dx can be at most 20.
                if (touchedCorner < 0) {
                    dx = Math.max(-touched.left, Math.min(getWidth() - touched.right, dx));
                    dy = Math.max(-touched.top, Math.min(getHeight() - touched.bottom, dy));
                    touched.offset(dx, dy);
                } else {
                    resizeCorner(touched, touchedCorner, x, y);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Ends the gesture; moves after this are refused until a new ACTION_DOWN.
                touched = null;
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void resizeCorner(RectF r, int corner, float x, float y) {
        float min = dp(MIN_DP);
        // The finger is first held inside the view, then each dragged edge stops MIN_DP short of
        // the opposite edge. For example, with right at 300 and a 60 px minimum, dragging a left
        // corner to 280 leaves left at 240. Corners 0 and 2 move the left edge, 1 and 3 the right;
        // 0 and 1 move the top, 2 and 3 the bottom.
        x = Math.max(0, Math.min(getWidth(), x));
        y = Math.max(0, Math.min(getHeight(), y));
        if (corner == 0 || corner == 2) {
            r.left = Math.min(x, r.right - min);
        } else {
            r.right = Math.max(x, r.left + min);
        }
        if (corner == 0 || corner == 1) {
            r.top = Math.min(y, r.bottom - min);
        } else {
            r.bottom = Math.max(y, r.top + min);
        }
    }
}
