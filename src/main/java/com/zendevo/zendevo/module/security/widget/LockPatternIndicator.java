/*
 * Keeps a 3 x 3 grid of flags, filled from a pattern's cells by setIndicator and emptied by reset.
 * onDraw paints flagged dots as circles filled with the accent colour and the rest as light grey
 * outlines.
 */
package com.zendevo.zendevo.module.security.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

/** A small 3 x 3 preview of a pattern: the dots of the pattern filled, the others hollow. */
public class LockPatternIndicator extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final boolean[][] chosen = new boolean[LockPatternView.SIZE][LockPatternView.SIZE];

    public LockPatternIndicator(Context context) {
        this(context, null);
    }

    public LockPatternIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The outline of each hollow dot is one density-independent pixel wide.
        paint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    public void setIndicator(List<LockPatternView.Cell> pattern) {
        clear();
        if (pattern != null) {
            for (LockPatternView.Cell cell : pattern) {
                // Cells are flagged by row and column, so order and repeats in pattern do not
                // change the preview.
                chosen[cell.row][cell.column] = true;
            }
        }
        invalidate();
    }

    public void reset() {
        clear();
        invalidate();
    }

    private void clear() {
        for (boolean[] row : chosen) {
            java.util.Arrays.fill(row, false);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = LockPatternView.SIZE;
        // The grid fills the largest centred square. Trace: a 90 x 120 view gives cells of 30,
        // radius 9, left 0 and top 15, so the first dot is centred at (15, 30).
        float cell = Math.min(getWidth(), getHeight()) / (float) n;
        float radius = cell * 0.3f;
        float left = (getWidth() - cell * n) / 2f;
        float top = (getHeight() - cell * n) / 2f;
        int accent = accentColor();
        for (int r = 0; r < n; r++) {
            for (int c = 0; c < n; c++) {
                paint.setStyle(chosen[r][c] ? Paint.Style.FILL : Paint.Style.STROKE);
                paint.setColor(chosen[r][c] ? accent : Color.LTGRAY);
                canvas.drawCircle(left + cell * (c + 0.5f), top + cell * (r + 0.5f), radius, paint);
            }
        }
    }

    /** The theme's accent colour. */
    private int accentColor() {
        // Read on each draw; when the theme has no colorAccent the fixed fallback colour is used.
        android.content.res.TypedArray a = getContext().obtainStyledAttributes(new int[]{android.R.attr.colorAccent});
        int color = a.getColor(0, Color.parseColor("#2196F3"));
        a.recycle();
        return color;
    }
}
