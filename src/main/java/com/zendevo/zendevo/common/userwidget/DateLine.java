/*
 * Draws seven day numbers ending with today and lets the user pick among the days that have data.
 * dayAt reads the current clock on every draw and every tap, so the strip moves forward by itself
 * after midnight. Days are compared through key(), a zero-padded "yyyyMMdd" string, so entries
 * given to setDataList must use that exact form to count as having data. onDraw and onTouchEvent
 * both split the width into DAYS equal cells, so a tap lands in the cell drawn under it.
 */
package com.zendevo.zendevo.common.userwidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zendevo.zendevo.entity.CustomDateCalendar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * A row of the last DAYS days ending today. Days with recordings (setDataList, "yyyyMMdd") are
 * drawn dark and can be tapped, which selects them and tells the listener; the chosen day is
 * highlighted.
 */
public class DateLine extends View {

    private static final int DAYS = 7;

    public interface OnDateChangeListener {
        void onDateChange(CustomDateCalendar date);
    }

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<String> dataList = new ArrayList<>();
    private CustomDateCalendar chosenDay = new CustomDateCalendar();
    private OnDateChangeListener listener;

    public DateLine(Context context) {
        this(context, null);
    }

    public DateLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().density);
    }

    public void setDataList(List<String> dates) {
        dataList.clear();
        if (dates != null) {
            dataList.addAll(dates);
        }
        invalidate();
    }

    /**
     * A null day is ignored, so chosenDay is never null, which key(chosenDay) in onDraw and
     * onTouchEvent relies on; this setter does not call the listener and does not check dataList.
     */
    public void setChosenDay(CustomDateCalendar day) {
        if (day != null) {
            chosenDay = day;
            invalidate();
        }
    }

    public void setOnDateChangeListener(OnDateChangeListener listener) {
        this.listener = listener;
    }

    /** The day in cell i, 0 the oldest and DAYS - 1 today. */
    private static CustomDateCalendar dayAt(int i) {
        Calendar c = Calendar.getInstance();
        // Steps back from today by DAYS - 1 - i days: cell 0 is six days back and cell 6 is today,
        // and Calendar carries the change across month and year ends.
        c.add(Calendar.DAY_OF_MONTH, i - (DAYS - 1));
        // Calendar months count from 0, so 1 is added to give 1..12, matching the month field in
        // key.
        return new CustomDateCalendar(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
    }

    private static String key(CustomDateCalendar d) {
        // Locale.US keeps the digits ASCII whatever the device language, so the result can be
        // compared with stored strings; year 5, month 3, day 9 gives "00050309".
        return String.format(Locale.US, "%04d%02d%02d", d.year, d.month, d.day);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With a width of 700 each cell is 100 wide, and cell 3 is centred at x 350.
        float cell = getWidth() / (float) DAYS;
        float cy = getHeight() / 2f;
        int accent = accentColor();
        for (int i = 0; i < DAYS; i++) {
            CustomDateCalendar d = dayAt(i);
            float cx = cell * i + cell / 2f;
            boolean chosen = key(d).equals(key(chosenDay));
            if (chosen) {
                markPaint.setColor(accent);
                // The radius is the smaller of cell width and view height divided by 2.4, so the
                // circle fits inside its cell with a margin.
                canvas.drawCircle(cx, cy, Math.min(cell, getHeight()) / 2.4f, markPaint);
            }
            // White text on the accent circle for the chosen day, dark grey for days with data,
            // and light grey for the rest.
            textPaint.setColor(chosen ? Color.WHITE : (dataList.contains(key(d)) ? Color.DKGRAY : Color.LTGRAY));
            // ascent is negative, so subtracting half of descent + ascent centres the digits
            // vertically on cy.
            canvas.drawText(String.valueOf(d.day), cx, cy - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Taking the down event is what makes the view receive the matching up event.
            return true;
        }
        // The width check avoids dividing by a zero cell width before layout.
        if (event.getAction() == MotionEvent.ACTION_UP && getWidth() > 0) {
            // With width 700, a tap at x 250 falls in cell 2.
            int i = (int) (event.getX() / (getWidth() / (float) DAYS));
            if (i >= 0 && i < DAYS) {
                CustomDateCalendar d = dayAt(i);
                if (dataList.contains(key(d)) && !key(d).equals(key(chosenDay))) {
                    chosenDay = d;
                    invalidate();
                    if (listener != null) {
                        listener.onDateChange(d);
                    }
                }
            }
            // The up event is consumed even when the tapped day has no data or is already chosen.
            return true;
        }
        return super.onTouchEvent(event);
    }

    /** The theme's accent colour. */
    private int accentColor() {
        // Reads the accent from the current theme on each call, falling back to a fixed colour
        // when the theme does not set it; recycle frees the TypedArray.
        android.content.res.TypedArray a = getContext().obtainStyledAttributes(new int[]{android.R.attr.colorAccent});
        int color = a.getColor(0, Color.parseColor("#2196F3"));
        a.recycle();
        return color;
    }
}
