/*
 * Turns touches into a list of Cells. A down clears the last pattern and starts drawing. Each down
 * or move that lands in a dot's hit box adds that dot through add, which also inserts a skipped
 * middle dot. An up hands a copy of the list to the listener while the dots stay shown. The chosen
 * grid mirrors the pattern list so each dot is taken once. onDraw strokes lines through the dots
 * in order, plus a trailing segment to the finger while drawing. clearPattern resets the list,
 * grid and display mode, whether called directly, after a delay or on a new touch.
 */
package com.zendevo.zendevo.module.security.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A 3 x 3 grid of dots on which the user draws a pattern by dragging through dots. Each dot can
 * be used once; a dot passed over between two chosen dots is added too. The finished pattern
 * goes to the listener; the pattern stays shown in the current display mode (ERROR in red)
 * until cleared.
 */
public class LockPatternView extends View {

    public static final int SIZE = 3;

    /** One dot of the grid; the same instance for the same row and column. */
    public static final class Cell {
        /**
         * Every Cell is made here once, so two Cells for the same dot are the same object and can
         * be compared with ==. of throws for a row or column outside 0 to 2.
         */
        private static final Cell[][] CELLS = new Cell[SIZE][SIZE];

        static {
            for (int r = 0; r < SIZE; r++) {
                for (int c = 0; c < SIZE; c++) {
                    CELLS[r][c] = new Cell(r, c);
                }
            }
        }

        public final int row;
        public final int column;

        private Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public static Cell of(int row, int column) {
            return CELLS[row][column];
        }

        /** Position 0 to 8, row by row. */
        public int getIndex() {
            // Trace: row 1, column 2 gives 1 * 3 + 2 = 5.
            return row * SIZE + column;
        }

        @Override
        public String toString() {
            return "(" + row + "," + column + ")";
        }
    }

    public enum DisplayMode {
        DEFAULT, ERROR
    }

    public interface PatternListener {
        default void onPatternStart() {
        }

        /** A touch began away from every dot, so no pattern is being drawn. */
        default void onPatternCleared() {
        }

        void onPatternDetected(List<Cell> pattern);
    }

    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final List<Cell> pattern = new ArrayList<>();
    /**
     * Mirrors pattern by row and column, so the move handler can tell whether a dot is used with a
     * single lookup.
     */
    private final boolean[][] chosen = new boolean[SIZE][SIZE];
    private PatternListener listener;
    private DisplayMode displayMode = DisplayMode.DEFAULT;
    private boolean drawing;
    private float touchX;
    private float touchY;
    /**
     * A single Runnable instance, so removeCallbacks can withdraw a clear posted earlier.
     */
    private final Runnable clearTask = this::clearPattern;

    public LockPatternView(Context context) {
        this(context, null);
    }

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        linePaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    public void setOnPatternListener(PatternListener listener) {
        this.listener = listener;
    }

    /** Shows the current pattern in mode (ERROR draws it red). */
    public void setPattern(DisplayMode mode) {
        // Only the colour changes; the pattern and chosen dots stay as they are.
        this.displayMode = mode;
        invalidate();
    }

    public void clearPattern() {
        // A pending delayed clear is withdrawn so it cannot wipe a pattern drawn after this.
        removeCallbacks(clearTask);
        pattern.clear();
        for (boolean[] row : chosen) {
            java.util.Arrays.fill(row, false);
        }
        displayMode = DisplayMode.DEFAULT;
        drawing = false;
        invalidate();
    }

    /** Clears the pattern after delayMillis. */
    public void clearPatternDelayed(long delayMillis) {
        // A second call replaces the first one's pending clear instead of adding another.
        removeCallbacks(clearTask);
        postDelayed(clearTask, delayMillis);
    }

    /**
     * With wrap_content the grid is a square at most 240dp a side, so that the screen keeps room
     * below it for its tips and buttons; an exact size is taken as given.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Trace at density 2: preferred is 480. With wrap_content in both directions and room to
        // spare, side and both measured sizes are 480. With an exact width of 300 and wrap_content
        // height, side is 300 and the view is 300 x 300.
        int preferred = (int) (240 * getResources().getDisplayMetrics().density);
        int side = Math.min(resolveSize(preferred, widthMeasureSpec), resolveSize(preferred, heightMeasureSpec));
        setMeasuredDimension(resolveSize(side, widthMeasureSpec), resolveSize(side, heightMeasureSpec));
    }

    private float cellSize() {
        return Math.min(getWidth(), getHeight()) / (float) SIZE;
    }

    private float centerX(int column) {
        return (getWidth() - cellSize() * SIZE) / 2f + cellSize() * (column + 0.5f);
    }

    private float centerY(int row) {
        return (getHeight() - cellSize() * SIZE) / 2f + cellSize() * (row + 0.5f);
    }

    /** The dot within hit range of (x, y), or null. */
    private Cell hit(float x, float y) {
        // The hit box reaches 0.35 cell either side of the centre on each axis, so 30 percent of
        // each cell between boxes takes no dot. Trace: cells of 100 px take touches within 35 px
        // of a dot on both axes.
        float range = cellSize() * 0.35f;
        for (int r = 0; r < SIZE; r++) {
            for (int c = 0; c < SIZE; c++) {
                if (Math.abs(x - centerX(c)) <= range && Math.abs(y - centerY(r)) <= range) {
                    return Cell.of(r, c);
                }
            }
        }
        return null;
    }

    private void add(Cell cell) {
        if (!pattern.isEmpty()) {
            Cell last = pattern.get(pattern.size() - 1);
            int dr = cell.row - last.row;
            int dc = cell.column - last.column;
            // A middle dot exists only when both steps are even, that is 0 or 2 rows and columns
            // apart. Trace: (0,0) to (2,2) adds (1,1) first unless used, (0,0) to (0,2) adds
            // (0,1), and (0,0) to (1,2) adds nothing.
            if (Math.abs(dr) != 1 && Math.abs(dc) != 1 && (dr % 2 == 0) && (dc % 2 == 0)) {
                Cell middle = Cell.of(last.row + dr / 2, last.column + dc / 2);
                if (!chosen[middle.row][middle.column]) {
                    chosen[middle.row][middle.column] = true;
                    pattern.add(middle);
                }
            }
        }
        chosen[cell.row][cell.column] = true;
        pattern.add(cell);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                clearPattern();
                // Stops a scrolling parent from taking the drag over as a scroll.
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) {
                    // Tested before any dot is added. A down between dots reports onPatternCleared
                    // but drawing still begins, and a later move onto a dot adds it without
                    // onPatternStart.
                    if (hit(touchX, touchY) != null) {
                        listener.onPatternStart();
                    } else {
                        listener.onPatternCleared();
                    }
                }
                drawing = true;
                // fall through to take the first dot
            case MotionEvent.ACTION_MOVE:
                Cell cell = hit(touchX, touchY);
                // Dots already chosen are passed over, so crossing a used dot changes nothing.
                if (cell != null && !chosen[cell.row][cell.column]) {
                    add(cell);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                drawing = false;
                invalidate();
                if (!pattern.isEmpty() && listener != null) {
                    // The listener gets a read-only copy, so a later clear does not empty it. An
                    // up without any dot reports nothing.
                    listener.onPatternDetected(Collections.unmodifiableList(new ArrayList<>(pattern)));
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture is dropped without any listener callback.
                clearPattern();
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int accent = displayMode == DisplayMode.ERROR ? Color.RED
                : accentColor();
        // Trace: cells of 100 px give dots of radius 8, and chosen dots of radius 12.8.
        float radius = cellSize() * 0.08f;
        path.reset();
        for (int i = 0; i < pattern.size(); i++) {
            Cell c = pattern.get(i);
            if (i == 0) {
                path.moveTo(centerX(c.column), centerY(c.row));
            } else {
                path.lineTo(centerX(c.column), centerY(c.row));
            }
        }
        // While the finger is down, the path runs on from the last dot to the touch point.
        if (drawing && !pattern.isEmpty()) {
            path.lineTo(touchX, touchY);
        }
        linePaint.setColor(accent);
        canvas.drawPath(path, linePaint);
        for (int r = 0; r < SIZE; r++) {
            for (int c = 0; c < SIZE; c++) {
                dotPaint.setColor(chosen[r][c] ? accent : Color.LTGRAY);
                canvas.drawCircle(centerX(c), centerY(r), chosen[r][c] ? radius * 1.6f : radius, dotPaint);
            }
        }
    }

    /** The theme's accent colour. */
    private int accentColor() {
        android.content.res.TypedArray a = getContext().obtainStyledAttributes(new int[]{android.R.attr.colorAccent});
        int color = a.getColor(0, Color.parseColor("#2196F3"));
        a.recycle();
        return color;
    }
}
