/*
 * Draws rows 0..6 with a label column on the left, and the rest of the width stands for 24 hours.
 * Each day's int array in slots is read in groups of four and drawn as filled bars, and vertical
 * grid lines mark every six hours. Taps are mapped back to a row using the same equal row height
 * as drawing, then passed to the listener with the table itself, so one listener can serve several
 * tables. setSlots keeps the array it is given by reference, without copying it.
 */
package com.zendevo.zendevo.common.userwidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

import java.text.DateFormatSymbols;

/**
 * A week schedule: one row per day (Sunday first) over 24 hours, with each day's time ranges
 * filled in. A day's ranges are an int array of (startHour, startMinute, endHour, endMinute)
 * groups. Tapping a row reports that day; with detection off the ranges are drawn grey.
 */
public class ScheduleTable extends View {

    private static final int DAYS = 7;

    public interface OnTableClickListener {
        void onTableClick(ScheduleTable table, int day);
    }

    private final Paint gridPaint = new Paint();
    private final Paint fillPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final String[] dayNames = new String[DAYS];
    /**
     * Keys are row indexes 0..6; a missing key means that day has no ranges.
     */
    private SparseArray<int[]> slots = new SparseArray<>();
    private OnTableClickListener listener;
    private boolean detectEnable = true;

    public ScheduleTable(Context context) {
        this(context, null);
    }

    public ScheduleTable(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        gridPaint.setColor(Color.LTGRAY);
        // The grid line is at least one pixel wide on low-density screens.
        gridPaint.setStrokeWidth(Math.max(1, density / 2));
        textPaint.setColor(Color.GRAY);
        textPaint.setTextSize(11 * density);
        String[] weekdays = new DateFormatSymbols().getShortWeekdays();
        for (int i = 0; i < DAYS; i++) {
            // getShortWeekdays is indexed by Calendar's day numbers, which start at 1 for Sunday,
            // so the shift makes row 0 Sunday.
            dayNames[i] = weekdays[i + 1];
        }
    }

    public void setSlots(SparseArray<int[]> slots) {
        // A null argument becomes an empty array, so slots.get in onDraw always has a map to read.
        this.slots = slots == null ? new SparseArray<>() : slots;
        invalidate();
    }

    public void setDectedEnable(boolean enable) {
        this.detectEnable = enable;
        invalidate();
    }

    public void setOnTableClickListener(OnTableClickListener listener) {
        this.listener = listener;
    }

    private float labelWidth() {
        // The label column is as wide as four 'W' characters at the label text size.
        return textPaint.measureText("WWWW");
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = labelWidth();
        float width = getWidth() - left;
        float rowH = getHeight() / (float) DAYS;
        fillPaint.setColor(detectEnable ? accentColor() : Color.LTGRAY);
        for (int day = 0; day < DAYS; day++) {
            float top = rowH * day;
            canvas.drawText(dayNames[day], 0, top + rowH / 2 - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
            int[] ranges = slots.get(day);
            if (ranges != null) {
                // i + 3 < length skips an incomplete trailing group, so an array of length 6 draws
                // one range.
                for (int i = 0; i + 3 < ranges.length; i += 4) {
                    // Converts to minutes since midnight over 1440; 6:30 is 390 / 1440, about 0.27
                    // of the width, and 24:00 reaches the right edge.
                    float start = (ranges[i] * 60 + ranges[i + 1]) / 1440f;
                    float end = (ranges[i + 2] * 60 + ranges[i + 3]) / 1440f;
                    // A 2-pixel gap at the top and bottom keeps the bars off the row lines.
                    canvas.drawRect(left + width * start, top + 2, left + width * end, top + rowH - 2, fillPaint);
                }
            }
            canvas.drawLine(left, top + rowH, getWidth(), top + rowH, gridPaint);
        }
        // Hours 0, 6, 12, 18 and 24 give five lines, including both edges of the time area.
        for (int h = 0; h <= 24; h += 6) {
            float x = left + width * h / 24f;
            canvas.drawLine(x, 0, x, getHeight(), gridPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Taking the down event is what makes the view receive the matching up event.
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP && getHeight() > 0) {
            // With height 700 each row is 100 high, so a tap at y 350 falls in row 3.
            int day = (int) (event.getY() / (getHeight() / (float) DAYS));
            if (day >= 0 && day < DAYS && listener != null) {
                listener.onTableClick(this, day);
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    /** The theme's accent colour. */
    private int accentColor() {
        android.content.res.TypedArray a = getContext().obtainStyledAttributes(new int[]{android.R.attr.colorAccent});
        int color = a.getColor(0, Color.parseColor("#2196F3"));
        a.recycle();
        return color;
    }
}
