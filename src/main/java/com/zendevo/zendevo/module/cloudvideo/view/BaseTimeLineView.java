/*
 * Draws a horizontal time ruler whose centre line marks cursor, with the subclass's segments as
 * coloured bars, an optional highlighted play range and labelled ticks. Every position comes from
 * secondsPerPixel, timeToX and xToTime, all relative to cursor, so each cursor change must be
 * followed by invalidate. Touch events feed a scale detector, which steps scaleMode, and a gesture
 * detector, whose scrolls move cursor through setCursor and fire the drag hooks. onTouchEvent ends
 * a drag on up or cancel.
 */
package com.zendevo.zendevo.module.cloudvideo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import java.util.Calendar;
import java.util.Locale;

/**
 * A horizontal time ruler with a fixed cursor in the middle. Times are epoch seconds; the time
 * under the cursor is the timeline's value. x = width / 2 + (t - value) / secondsPerPixel, where
 * the visible span depends on the scale mode (0: 24 h, 1: 6 h, 2: 1 h, 3: 10 min). Dragging
 * moves the time, pinching changes the scale mode. Subclasses supply the recorded segments.
 */
public abstract class BaseTimeLineView extends View {

    /** Seconds shown across the whole width per scale mode. */
    static final int[] SPANS = {24 * 3600, 6 * 3600, 3600, 600};
    /** Label and value step per scale mode, in seconds. */
    static final int[] STEPS = {60, 30, 10, 2};
    /**
     * Highest index into SPANS and STEPS; pinching never steps scaleMode past it or below 0.
     */
    static final int MAX_SCALE_MODE = SPANS.length - 1;

    private final Paint segmentPaint = new Paint();
    private final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint cursorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rangePaint = new Paint();
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;
    /** Time under the cursor, epoch seconds. */
    protected long cursor;
    protected int scaleMode;
    /**
     * playStart and playEnd bound the highlighted range, which onDraw draws only when playEnd >
     * playStart.
     */
    protected long playStart;
    protected long playEnd;
    /** Latest time the cursor may reach; 0 for no limit. */
    protected long maxTime;
    /**
     * True from the first scroll of a gesture until its up or cancel event.
     */
    protected boolean dragging;
    /**
     * Product of the scale factors since the last mode step, reset to 1 at each pinch start and
     * each step.
     */
    private float pinchScale = 1f;
    private int backgroundColor = Color.TRANSPARENT;

    public BaseTimeLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Text size is 10 dp and the tick stroke half a dp, but at least 1 px.
        float density = getResources().getDisplayMetrics().density;
        tickPaint.setTextSize(10 * density);
        tickPaint.setStrokeWidth(Math.max(1, density / 2));
        cursorPaint.setColor(Color.parseColor("#FF9800"));
        cursorPaint.setStrokeWidth(2 * density);
        rangePaint.setColor(Color.argb(60, 255, 152, 0));
        applyStyle(false);
        cursor = startOfDay(System.currentTimeMillis() / 1000L);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (!dragging) {
                    dragging = true;
                    // The hook gets the time before this first move is applied.
                    onDragStart(cursor);
                }
                // dx is the previous minus the current x, so a finger moving left gives later
                // times: at 5 s per pixel, 10 px left adds 50 s.
                setCursor(cursor + Math.round(dx * secondsPerPixel()));
                onDragging(cursor);
                return true;
            }
        });
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                pinchScale = 1f;
                return true;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                pinchScale *= detector.getScaleFactor();
                // A total above 1.5 zooms in one mode and below 0.67 zooms out; factors 1.2 then
                // 1.3 give 1.56 and step up. Resetting to 1 lets one long pinch step several
                // modes.
                if (pinchScale > 1.5f && scaleMode < MAX_SCALE_MODE) {
                    scaleMode++;
                    pinchScale = 1f;
                    invalidate();
                } else if (pinchScale < 0.67f && scaleMode > 0) {
                    scaleMode--;
                    pinchScale = 1f;
                    invalidate();
                }
                return true;
            }
        });
    }

    /** Local midnight of the day holding time (epoch seconds). */
    static long startOfDay(long time) {
        // Calendar.getInstance uses the default time zone, so midnight is local.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time * 1000L);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis() / 1000L;
    }

    float secondsPerPixel() {
        // Width at least 1 avoids division by zero before layout; mode 2 (3600 s) on 720 px gives
        // 5 s per pixel.
        return SPANS[scaleMode] / (float) Math.max(1, getWidth());
    }

    /** The x position of time t. */
    float timeToX(long t) {
        // At 5 s per pixel on 720 px, a time 300 s after cursor lands at 360 + 60 = 420.
        return getWidth() / 2f + (t - cursor) / secondsPerPixel();
    }

    /** The time at x. */
    long xToTime(float x) {
        // Inverse of timeToX, rounded to whole seconds: x 420 gives back cursor + 300.
        return cursor + Math.round((x - getWidth() / 2f) * secondsPerPixel());
    }

    /** Moves the cursor to t, kept within its day and not after maxTime. */
    protected void setCursor(long t) {
        // Bounds come from cursor's day, not t's, so this never changes the day; a t one day later
        // clamps to 23:59:59. A maxTime of 0 or before this day is ignored.
        long day = startOfDay(cursor);
        long min = day;
        long max = day + 24 * 3600 - 1;
        if (maxTime > 0 && maxTime >= min) {
            max = Math.min(max, maxTime);
        }
        cursor = Math.max(min, Math.min(max, t));
        invalidate();
    }

    protected void applyStyle(boolean fullscreen) {
        // Fullscreen gives a half-transparent black background with white ticks, otherwise
        // transparent with grey ticks.
        backgroundColor = fullscreen ? Color.argb(128, 0, 0, 0) : Color.TRANSPARENT;
        tickPaint.setColor(fullscreen ? Color.WHITE : Color.GRAY);
        invalidate();
    }

    protected abstract int segmentCount();

    protected abstract long segmentStart(int i);

    protected abstract long segmentEnd(int i);

    protected abstract int segmentColor(int i);

    protected void onDragStart(long value) {
    }

    protected void onDragging(long value) {
    }

    protected void onDragEnd(long value) {
    }

    /** True when no segment holds the cursor's time. */
    protected boolean noSegmentAt(long t) {
        // Each segment covers start up to but not including end, so a time equal to an end is
        // outside it.
        for (int i = 0; i < segmentCount(); i++) {
            if (segmentStart(i) <= t && t < segmentEnd(i)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // Keeps a scrolling parent from taking the drag for the rest of this gesture.
            getParent().requestDisallowInterceptTouchEvent(true);
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && dragging) {
            dragging = false;
            onDragEnd(cursor);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        canvas.drawColor(backgroundColor);
        // Segment bars fill 35% to 75% of the height; ticks use the top half of the space above
        // them.
        float bandTop = h * 0.35f;
        float bandBottom = h * 0.75f;
        long from = xToTime(0);
        long to = xToTime(w);
        for (int i = 0; i < segmentCount(); i++) {
            long s = segmentStart(i);
            long e = segmentEnd(i);
            if (e < from || s > to) {
                continue;
            }
            segmentPaint.setColor(segmentColor(i));
            canvas.drawRect(timeToX(s), bandTop, timeToX(e), bandBottom, segmentPaint);
        }
        if (playEnd > playStart) {
            canvas.drawRect(timeToX(playStart), 0, timeToX(playEnd), h, rangePaint);
        }
        // Twelve ticks per span: 7200 s at mode 0, then 1800, 300 and 50 s; first is the multiple
        // of tick, in epoch seconds, at or below from.
        long tick = SPANS[scaleMode] / 12;
        long first = (from / tick) * tick;
        for (long t = first; t <= to; t += tick) {
            float x = timeToX(t);
            canvas.drawLine(x, 0, x, bandTop * 0.5f, tickPaint);
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(t * 1000L);
            // Seconds are shown only at the 10-minute scale, where ticks are 50 s apart.
            String label = scaleMode == MAX_SCALE_MODE
                    ? String.format(Locale.US, "%02d:%02d:%02d", c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND))
                    : String.format(Locale.US, "%02d:%02d", c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE));
            canvas.drawText(label, x + 2, bandTop * 0.8f, tickPaint);
        }
        canvas.drawLine(w / 2f, 0, w / 2f, h, cursorPaint);
    }
}
