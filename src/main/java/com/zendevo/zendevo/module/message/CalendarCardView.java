/*
 * Draws one month as a grid of up to six week rows of seven day cells, padding the grid with the
 * last days of the previous month and the first days of the next. The view marks days that appear
 * in AlarmMessageFragment.messageDates with a dot, highlights today and the listener's selected
 * date, and turns taps into date selections. fillDays builds WeekRow and DayCell objects from the
 * static currentDate, onDraw paints them, and onMeasure sizes the height by the week count. Taps
 * go through onDateClicked to the listener and then refresh, which rebuilds the grid;
 * previousMonth and nextMonth change currentDate in place and also call refresh.
 */
package com.zendevo.zendevo.module.message;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.entity.CustomDateCalendar;
import com.zendevo.zendevo.entity.DateUtilCalendar;
import com.zendevo.zendevo.module.main.AlarmMessageFragment;

import java.util.ArrayList;
import java.util.List;

public class CalendarCardView extends View {
    private final String TAG = "CalendarCardRichMedia";

    private Paint textPaint;
    private Paint selectedCirclePaint;
    private Paint videoDotPaint;
    private Paint faintVideoDotPaint;

    /**
     * Keys are a four-digit year followed by a two-digit month and a two-digit day, built the same
     * way in fillDays; for example month 3 and day 5 append "0305" after the year. hasVideo
     * matches keys as exact strings, so the padding must agree.
     */
    private List<String> videoDates = new ArrayList<>();

    /**
     * Has six slots, but fillDays rebuilds only the first getWeekCount() rows, so a slot past that
     * count can still hold a row from an earlier month; onDraw and onCellClicked never read past
     * the count.
     */
    private WeekRow[] weekRows;

    private static int MAX_WEEKS = 6;

    /**
     * The month on display. It is static, so it is shared by every instance of this view, and
     * previousMonth and nextMonth mutate it rather than replacing it.
     */
    public static CustomDateCalendar currentDate;
    private float density;
    /**
     * Stays 0 until onSizeChanged runs, so drawing and tap mapping depend on layout having
     * happened first.
     */
    private int cellWidth;
    private float cellHeight;
    private int viewWidth;

    private CalendarListener listener;
    // A tap is only recognised when down and up lie within this distance
    private int touchSlop;
    private float downX;
    private float downY;

    /**
     * The listener is assigned before init because init ends in fillDays, which calls
     * listener.getSelectedDate() while the view is still being constructed.
     */
    public CalendarCardView(Context context, CalendarListener listener) {
        super(context);
        this.listener = listener;
        weekRows = new WeekRow[MAX_WEEKS];
        init(context);
    }

    private void init(Context context) {
        // Converts dp to pixels for the cell height, text size and dot radius.
        density = getContext().getResources().getDisplayMetrics().density;

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        selectedCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectedCirclePaint.setStyle(Paint.Style.FILL);
        selectedCirclePaint.setColor(Color.parseColor(AppGlobals.appSetting.variableColorNor));

        videoDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        videoDotPaint.setStyle(Paint.Style.FILL);
        // Theme style 0 picks one orange and any other style picks the second; the faint paint
        // below uses the same two colours with alpha byte 4D added, for dots on days outside the
        // shown month.
        String color = AppGlobals.appSetting.themeStyle == 0 ? "#FF9500" : "#FF9F0A";
        videoDotPaint.setColor(Color.parseColor(color));
        videoDotPaint.setStrokeWidth(1);

        faintVideoDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        faintVideoDotPaint.setStyle(Paint.Style.FILL);
        String color2 = AppGlobals.appSetting.themeStyle == 0 ? "#4DFF9500" : "#4DFF9F0A";
        faintVideoDotPaint.setColor(Color.parseColor(color2));
        faintVideoDotPaint.setStrokeWidth(1);

        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        cellHeight = 40 * density;

        loadVideoDates();
    }

    /**
     * Replaces the shared currentDate with a newly constructed CustomDateCalendar, so creating
     * another instance also resets the month used by any existing one, and then builds the grid.
     */
    private void loadVideoDates() {
        videoDates = AlarmMessageFragment.messageDates;
        currentDate = new CustomDateCalendar();
        fillDays();
    }

    /**
     * Cell index count = i*7+j runs over the grid, and firstDayWeek is the column where day 1
     * falls. With firstDayWeek 3 and 30 days, counts 3..32 are days 1..30, counts 0..2 belong to
     * the previous month and counts 33..34 to the next, in a 5-row grid of 35 cells. Every cell in
     * a built row gets a DayCell, because each count falls in exactly one of the three ranges.
     */
    private void fillDays() {
        int currentMonthDay = DateUtilCalendar.getCurrentMonthDay();
        int preMonthDays = DateUtilCalendar.getMonthDays(currentDate.year, currentDate.month - 1);
        int curMonthDays = DateUtilCalendar.getMonthDays(currentDate.year, currentDate.month);
        int firstDayWeek = DateUtilCalendar.getWeekDayFromDate(currentDate.year, currentDate.month);
        boolean isCurrentMonth = DateUtilCalendar.isCurrentMonth(currentDate);
        int weeks = getWeekCount();

        // day_current_month only advances on in-month cells, so it yields day numbers
        // 1..curMonthDays in grid order.
        for(int i = 0, day_current_month = 0; i < weeks; i++) {
            weekRows[i] = new WeekRow(i);
            for(int j = 0; j < 7; j++) {
                StringBuffer uid = new StringBuffer();
                uid.append(currentDate.year);
                int count = i * 7 + j;
                if (count >= firstDayWeek && count < firstDayWeek + curMonthDays) { // 是当月的某一天
                    day_current_month++;
                    uid.append(
                            currentDate.month < 10 ? "0" + currentDate.month : currentDate.month
                    ).append(
                            day_current_month < 10 ? "0" + day_current_month : day_current_month
                    );
                    // Asked again for every in-month cell and compared field by field; a null
                    // result means no cell is marked as chosen.
                    CustomDateCalendar selectedDate = this.listener.getSelectedDate();
                    // Only the month that contains today distinguishes a TODAY cell; in any other
                    // month every in-month day gets a CURRENT_MONTH_DAY type.
                    if (isCurrentMonth) { // 当前月份
                        //今天 之前 之后 未选中  选中 有视频 无视频的颜色不一样有背景 文字颜色不一样有无视频的小圆点
                        if (day_current_month == currentMonthDay) {//今天
                            CustomDateCalendar date = CustomDateCalendar.modifiDayForObject(currentDate, day_current_month);
                            if(selectedDate != null && selectedDate.year == date.year && selectedDate.month == date.month && selectedDate.day == date.day ){
                                weekRows[i].cells[j] = new DayCell(date, hasVideo(uid.toString()) ? DayType.TODAY_CHOSE_HAVE_VIDEO : DayType.TODAY_CHOSE_HAVE_NOT_VIDEO, j, i);
                            }else{
                                weekRows[i].cells[j] = new DayCell(date, hasVideo(uid.toString()) ? DayType.TODAY_UNCHOSE_HAVE_VIDEO : DayType.TODAY_UNCHOSE_HAVE_NOT_VIDEO, j, i);
                            }
                        } else {//之前或者之后的某一天
                            CustomDateCalendar date = CustomDateCalendar.modifiDayForObject(currentDate, day_current_month);
                            if(selectedDate != null && selectedDate.year == date.year && selectedDate.month == date.month && selectedDate.day == date.day ){
                                weekRows[i].cells[j] = new DayCell(date, hasVideo(uid.toString()) ? DayType.CURRENT_MONTH_DAY_CHOSE_HAVE_VIDEO : DayType.CURRENT_MONTH_DAY_CHOSE_HAVE_NOT_VIDEO, j, i);
                            }else{
                                weekRows[i].cells[j] = new DayCell(date, hasVideo(uid.toString()) ? DayType.CURRENT_MONTH_DAY_UNCHOSE_HAVE_VIDEO : DayType.CURRENT_MONTH_DAY_UNCHOSE_HAVE_NOT_VIDEO, j, i);
                            }
                        }
                    } else { // 不是当前月份
                        CustomDateCalendar date = CustomDateCalendar.modifiDayForObject(currentDate, day_current_month);
                        if(selectedDate != null && selectedDate.year == date.year && selectedDate.month == date.month && selectedDate.day == date.day ){
                            weekRows[i].cells[j] = new DayCell(date, hasVideo(uid.toString()) ? DayType.CURRENT_MONTH_DAY_CHOSE_HAVE_VIDEO : DayType.CURRENT_MONTH_DAY_CHOSE_HAVE_NOT_VIDEO, j, i);
                        }else{
                            weekRows[i].cells[j] = new DayCell(date, hasVideo(uid.toString()) ? DayType.CURRENT_MONTH_DAY_UNCHOSE_HAVE_VIDEO : DayType.CURRENT_MONTH_DAY_UNCHOSE_HAVE_NOT_VIDEO, j, i);
                        }
                    }
                } else {
                    // Leading cells take the previous month's key; the year-only prefix is
                    // rewritten because January wraps to December of the previous year.
                    if (count < firstDayWeek) { // 是上一个月的某一天
                        int month = currentDate.month == 1 ? 12 : currentDate.month - 1;
                        int year = currentDate.month == 1 ? currentDate.year - 1 : currentDate.year;
                        uid.replace(0, uid.length(), String.valueOf(year));
                        // Counts back from the previous month's last day: with preMonthDays 31 and
                        // firstDayWeek 3, count 0 gives 29 and count 2 gives 31.
                        int day = preMonthDays - (firstDayWeek-count - 1);
                        uid.append(month < 10 ? "0" + month : month).append(day < 10 ? "0" + day : day);
                        DayType type = hasVideo(uid.toString()) ? DayType.PAST_MONTH_DAY_HAVE_VIDEO : DayType.PAST_MONTH_DAY;
                        CustomDateCalendar date = new CustomDateCalendar(year, month, day);
                        weekRows[i].cells[j] = new DayCell(date, type, j, i);
                    } else if (count >= firstDayWeek + curMonthDays) { // 是下一个月的某一天
                        int month = currentDate.month == 12 ? 1 : currentDate.month + 1;
                        int year = currentDate.month == 12 ? currentDate.year + 1 : currentDate.year;
                        uid.replace(0, uid.length(), String.valueOf(year));
                        // With firstDayWeek 3 and curMonthDays 30, count 33 gives day 1 and count
                        // 34 gives day 2 of the next month, wrapping December to January of the
                        // next year.
                        int day = count-firstDayWeek-curMonthDays + 1;
                        uid.append(month < 10 ? "0" + month : month).append(day < 10 ? "0" + day : day);
                        DayType type = hasVideo(uid.toString()) ? DayType.NEXT_MONTH_DAY_HAVE_VIDEO : DayType.NEXT_MONTH_DAY;
                        CustomDateCalendar date = new CustomDateCalendar(year, month, day);
                        weekRows[i].cells[j] = new DayCell(date, type, j, i);
                    }
                }
            }
        }

        // Runs after every rebuild, including construction and each tap through refresh, not only
        // when the month actually changes.
        if (null != listener) {
            listener.onMonthChanged(currentDate);
        }
    }

    //this month and days have media file?
    private boolean hasVideo(String uid) {
        // Returns false for a null or empty list; otherwise the key must match an entry exactly.
        return videoDates != null && videoDates.size() > 0 && videoDates.contains(uid);
    }

    /**
     * Rounds (days in month + offset of day 1) up to whole weeks: 31 days with offset 5 gives 36
     * cells and 6 weeks, 28 days with offset 0 gives exactly 4.
     */
    public int getWeekCount() {
        int days = DateUtilCalendar.getMonthDays(currentDate.year, currentDate.month);
        int count = days + DateUtilCalendar.getWeekDayFromDate(currentDate.year, currentDate.month);
        return count % 7 != 0 ? count / 7 + 1 : count/ 7;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int weeks = getWeekCount();
        // Limited to the current week count so rows left over from a longer month are not painted;
        // the null check covers slots never built.
        for(int i = 0; i < weeks; i++) {
            if (null != weekRows[i]) {
                weekRows[i].draw(canvas);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        getWeekCount();
        // Width comes from AppGlobals.screenWidth regardless of the measure specs, and height
        // allows 42dp per week row, while cells are laid out 40dp tall.
        setMeasuredDimension(AppGlobals.screenWidth, (int) (getWeekCount() * 42 * density));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        // Integer division, so a few pixels can remain unused at the right edge; for example 1080
        // / 7 gives 154 with 2 pixels left over.
        cellWidth = w/7;
        textPaint.setTextSize((int)(density * 15));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only down and up are handled and move events are ignored; returning true for every event
        // keeps the whole gesture on this view.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                float x = event.getX() - downX;
                float y = event.getY() - downY;
                // A tap counts only if the finger moved less than touchSlop on both axes, and the
                // cell is taken from the down position.
                if ( Math.abs(x) < touchSlop && Math.abs(y) < touchSlop) {
                    onCellClicked((int)(downX / cellWidth), (int) (downY / cellHeight));
                }
                break;
        }
        return true;
    }

    private void onCellClicked(int column, int row) {
        // Rejects columns past 6, rows past the current week count and unbuilt rows.
        if (column < 7 && row < getWeekCount() && weekRows[row] != null) {
            CustomDateCalendar customDateCalendar = weekRows[row].cells[column].date;
            // Writes the column into the cell's own date object, so the value stays on that stored
            // cell until the next rebuild.
            customDateCalendar.week = column;
            onDateClicked(customDateCalendar);
        }
    }

    /**
     * Direction is 0 for a day in the shown month, -1 for an earlier month and 1 for a later one,
     * letting the listener move to the tapped month. refresh then rebuilds the grid so the new
     * selection from getSelectedDate is highlighted.
     */
    public void onDateClicked(CustomDateCalendar vdate) {
    	AppLogger.logDebug(TAG, "手指点击的日期------->"+vdate.year+"--"+vdate.month+"--"+vdate.day);
        if (vdate.year == currentDate.year && vdate.month == currentDate.month) {
            listener.onDateSelected(vdate, 0);
        } else if (vdate.year < currentDate.year || (vdate.year == currentDate.year && vdate.month < currentDate.month)) { //vdate表示的日期比currentDate小
            listener.onDateSelected(vdate, -1);
        } else if (vdate.year > currentDate.year || (vdate.year == currentDate.year && vdate.month > currentDate.month)) {
            listener.onDateSelected(vdate, 1);
        }

        refresh();
    }

    /**
     * January wraps to December of the previous year, then the grid is rebuilt for the new month.
     */
    public void previousMonth() {
        if (currentDate.month == 1) {
            currentDate.month = 12;
            currentDate.year--;
        } else {
            currentDate.month--;
        }
        refresh();
    }

    /**
     * December wraps to January of the next year before the rebuild.
     */
    public void nextMonth() {
        if (currentDate.month == 12) {
            currentDate.month = 1;
            currentDate.year++;
        } else {
            currentDate.month++;
        }
        refresh();
    }

    /**
     * Re-reads messageDates so newly loaded dates get dots. invalidate repaints, and requestLayout
     * is needed because a new month can have a different week count and therefore a different
     * height.
     */
    public void refresh() {
        videoDates = AlarmMessageFragment.messageDates;
        fillDays();
        invalidate();
        requestLayout();
    }

    /**
     * getSelectedDate is polled during every fillDays, and onMonthChanged is called at the end of
     * each one.
     */
    public interface CalendarListener {
        void onMonthChanged(CustomDateCalendar calendarDate);
        void onDateSelected(CustomDateCalendar vdate, int direction);
        CustomDateCalendar getSelectedDate();
    }

    /**
     * CHOSE types mark the listener's selected date. TODAY types arise only while the shown month
     * is the current one, and PAST and NEXT types never carry a selection.
     */
    enum DayType {
        TODAY_CHOSE_HAVE_VIDEO, TODAY_CHOSE_HAVE_NOT_VIDEO, TODAY_UNCHOSE_HAVE_VIDEO, TODAY_UNCHOSE_HAVE_NOT_VIDEO,
        CURRENT_MONTH_DAY_CHOSE_HAVE_VIDEO, CURRENT_MONTH_DAY_CHOSE_HAVE_NOT_VIDEO, CURRENT_MONTH_DAY_UNCHOSE_HAVE_VIDEO, CURRENT_MONTH_DAY_UNCHOSE_HAVE_NOT_VIDEO,
        PAST_MONTH_DAY, PAST_MONTH_DAY_HAVE_VIDEO, NEXT_MONTH_DAY, NEXT_MONTH_DAY_HAVE_VIDEO,
        UNREACH_DAY
    }

    class WeekRow {
        public DayCell[] cells;

        WeekRow(int index) {
            cells = new DayCell[7];
        }

        public void draw(Canvas canvas) {
            for(int i = 0; i < cells.length; i++) {
                if (cells[i] != null) {
                    cells[i].draw(canvas);
                }
            }
        }
    }

    class DayCell {
        public CustomDateCalendar date;
        public DayType type;
        public int column;
        public int row;

        public DayCell(CustomDateCalendar date, DayType type, int column, int row) {
            this.date = date;
            this.type = type;
            this.column = column;
            this.row = row;
        }

        /**
         * textPaint is shared by all cells, so each type sets its colour before the text is drawn;
         * selected types get theirs from drawSelectedCircle. Backgrounds and dots are drawn first
         * so the number sits on top.
         */
        public void draw(Canvas canvas) {

            switch(type) {
                case TODAY_UNCHOSE_HAVE_VIDEO:
                    textPaint.setColor(Color.parseColor(AppGlobals.appSetting.variableColorNor));
                    drawVideoDot(canvas, column, row);
                    break;
                case TODAY_UNCHOSE_HAVE_NOT_VIDEO:
                    textPaint.setColor(Color.parseColor(AppGlobals.appSetting.variableColorNor));
                    break;
                case TODAY_CHOSE_HAVE_VIDEO:
                    drawSelectedCircle(canvas, column, row);
                    drawVideoDot(canvas, column, row);
                    break;
                case TODAY_CHOSE_HAVE_NOT_VIDEO:
                    drawSelectedCircle(canvas, column, row);
                    break;
                case PAST_MONTH_DAY:
                case NEXT_MONTH_DAY:
                    String color = AppGlobals.appSetting.themeStyle != 0 ? "#4DFFFFFF" : "#4D000000";
                    textPaint.setColor(Color.parseColor(color));
                    break;
                case PAST_MONTH_DAY_HAVE_VIDEO:
                case NEXT_MONTH_DAY_HAVE_VIDEO:
                    String color2 = AppGlobals.appSetting.themeStyle != 0 ? "#4DFFFFFF" : "#4D000000";
                    textPaint.setColor(Color.parseColor((color2)));
                    drawFaintVideoDot(canvas, column, row);
                    break;
                case CURRENT_MONTH_DAY_CHOSE_HAVE_VIDEO:
                    drawSelectedCircle(canvas, column, row);
                    drawVideoDot(canvas, column, row);
                    break;
                case CURRENT_MONTH_DAY_CHOSE_HAVE_NOT_VIDEO:
                    drawSelectedCircle(canvas, column, row);
                    break;
                case CURRENT_MONTH_DAY_UNCHOSE_HAVE_VIDEO:
                    textPaint.setColor(getResources().getColor(AppGlobals.appSetting.themeStyle != 0 ? R.color.dark_text_style_4 : R.color.light_text_style_4));
                    drawVideoDot(canvas, column, row);
                    break;
                case CURRENT_MONTH_DAY_UNCHOSE_HAVE_NOT_VIDEO:
                    textPaint.setColor(getResources().getColor(AppGlobals.appSetting.themeStyle != 0 ? R.color.dark_text_style_4 : R.color.light_text_style_4));
                    break;
            }

            // Centres the number horizontally in its column; the baseline sits at 0.7 of the row
            // height, lifted by half the width of the first digit as a rough glyph height.
            String day = date.day + "";
            canvas.drawText(
            		day,
                    (float) ((column + 0.5) * cellWidth - textPaint.measureText(day) / 2),
                    (float) ((row + 0.7) * cellHeight - textPaint.measureText(day, 0, 1) / 2),
                    textPaint
            );
        }
    }

    /**
     * Also sets the text colour so the number drawn after it stays readable on the filled circle.
     * The radius is 1.5 times the width of one "0", and the circle is centred in the cell.
     */
    private void drawSelectedCircle(Canvas canvas, int xIndex, int yIndex) {
        textPaint.setColor(getResources().getColor(R.color.dark_text_style_3));
        canvas.drawCircle(
                (float) (cellWidth * (xIndex + 0.5)),
                (float) ((yIndex + 0.5) * cellHeight),
                (float) (textPaint.measureText("00", 0, 1) * 1.5), selectedCirclePaint
        );
    }

    /**
     * Puts a 3dp dot under the number at 0.6 of the row height plus 1.5 digit widths, using the
     * same offset as the selection circle radius, so the dot sits near the circle's lower edge.
     */
    private void drawVideoDot(Canvas canvas, int xIndex, int yIndex) {
        canvas.drawCircle(
                cellWidth * xIndex + cellWidth/2,
                (float) ((yIndex + 0.6) * cellHeight + textPaint.measureText("00", 0, 1) * 1.5),
                3 * density,
                videoDotPaint
        );
    }

    /**
     * Same position and size as drawVideoDot, but with the translucent paint, for days outside the
     * shown month.
     */
    private void drawFaintVideoDot(Canvas canvas, int xIndex, int yIndex) {
        canvas.drawCircle(
                cellWidth * xIndex + cellWidth/2,
                (float) ((yIndex + 0.6) * cellHeight + textPaint.measureText("00", 0, 1) * 1.5),
                3 * density,
                faintVideoDotPaint
        );
    }

}
