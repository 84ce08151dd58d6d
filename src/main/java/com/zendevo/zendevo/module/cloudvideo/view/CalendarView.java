/*
 * Draws a month grid of day numbers for picking a date with recorded video. It marks the selected
 * day with a filled circle and each day that has recordings with a small dot. setData stores the
 * selected date and the yyyyMMdd keys of days with video, then fillDays builds six WeekRow objects
 * of seven DayCell each, giving every cell a DayType by whether it is today, inside the shown
 * month, selected and has video. onDraw paints only the rows getWeekCount reports, and a tap found
 * in onTouchEvent maps to a cell, is compared with the shown month through the listener, and the
 * grid is rebuilt. displayDate is static and shared by every instance, and measuring, drawing and
 * month stepping all read it, so setData or another instance must have set it first.
 */
package com.zendevo.zendevo.module.cloudvideo.view;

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

import java.util.ArrayList;
import java.util.List;

/**
 * Cells form seven equal columns of width cellWidth and rows of height cellHeight; column 0 is the
 * week day that DateUtilCalendar numbers 0, which the fillDays comment gives as Sunday.
 */
public class CalendarView extends View {
    /**
     * The Log tag.
     */
    private String logTag = "CalendarCard";
    /**
     * 视图的宽度
     */
    private int viewWidth;
    /**
     * 设备的像素密度
     */
    private float density;
    /**
     * 每行日期的高度
     */
    private float cellHeight;
    /**
     * 平均分给每个日的宽度
     *
     */
    private int cellWidth;
    /**
     * 最大行数
     */
    private static int MAX_WEEK_ROWS = 6;

    /**
     * Pixel distance under which a down/up pair counts as a tap rather than a drag; set from
     * ViewConfiguration in initPaints.
     */
    private int touchSlop;
    /**
     * Position of the last ACTION_DOWN, used on ACTION_UP both for the slop test and to choose the
     * tapped cell.
     */
    private float downX;
    private float downY;
    /**
     * Filled with the variable accent colour from AppGlobals.appSetting, read once at
     * construction.
     */
    private Paint selectedCirclePaint;
    private Paint videoMarkPaint;
    /**
     * Translucent form of the video dot, used for days outside the shown month.
     */
    private Paint dimmedMarkPaint;
    /**
     * One paint is shared by all cells, so each DayCell.draw sets its colour before drawing text;
     * the selected cases get their colour from drawSelectedCircle.
     */
    private Paint textPaint;

    /**
     * The enum Day type.
     */
    enum DayType {
        /**
         * 今天选中，有录像
         */
        TODAY_CHOSE_HAVE_VIDEO,
        /**
         * 今天选中，没录像
         */
        TODAY_CHOSE_HAVE_NOT_VIDEO,
        /**
         * 今天没选中。有录像
         */
        TODAY_UNCHOSE_HAVE_VIDEO,
        /**
         * 今天没选中。没录像
         */
        TODAY_UNCHOSE_HAVE_NOT_VIDEO,

        /**
         * 显示月份的其他日期。选中。有录像
         */
        CURRENT_MONTH_DAY_CHOSE_HAVE_VIDEO,
        /**
         * 显示月份的其他日期。选中。没录像
         */
        CURRENT_MONTH_DAY_CHOSE_HAVE_NOT_VIDEO,
        /**
         * 显示月份的其他日期。未选中。有录像
         */
        CURRENT_MONTH_DAY_UNCHOSE_HAVE_VIDEO,
        /**
         * 显示月份的其他日期。未选中。没录像
         */
        CURRENT_MONTH_DAY_UNCHOSE_HAVE_NOT_VIDEO,

        /**
         * 上个月的日期。没录像
         */
        PAST_MONTH_DAY,
        /**
         * 上个月的日期。有录像
         */
        PAST_MONTH_DAY_HAVE_VIDEO,
        /**
         * 下个月的日期。没录像
         */
        NEXT_MONTH_DAY,
        /**
         * 下个月的日期。有录像
         */
        NEXT_MONTH_DAY_HAVE_VIDEO,

        /**
         * fillDays assigns no type like this; in DayCell.draw it reaches the default branch, so
         * only the number is drawn, in whatever colour textPaint last held.
         */
        UNREACH_DAY
    }

    /**
     * 一个星期占的位置
     */
    class WeekRow {
        /**
         * The Cells.
         */
        public DayCell[] cells = new DayCell[7];

        /**
         * Instantiates a new Week row.
         *
         * @param row the row
         */
        WeekRow(int row) {
        }

        /**
         * Draw.
         *
         * @param canvas the canvas
         */
        public void draw(Canvas canvas) {
            // Cells can be null when fillDays stops early, so each slot is checked before drawing.
            for (int i = 0; i < this.cells.length; i++) {
                if (this.cells[i] != null) {
                    cells[i].draw(canvas);
                }
            }
        }
    }

    /**
     * 有录像的日期
     */
    private List<String> videoDates = new ArrayList<>();
    /**
     * The Weeks.
     */
    private WeekRow[] weeks = new WeekRow[MAX_WEEK_ROWS];
    /**
     * The Listener.
     */
    private OnDateChangeListener listener;
    /**
     * 日历中显示的年月
     */
    public static CustomDateCalendar displayDate;
    /**
     * 选中的日期，翻到其他月份时仍按该日期判断是否选中
     */
    private CustomDateCalendar selectedDate;


    /**
     * 构造方法
     *
     * @param context  the context
     * @param listener the listener
     */
    public CalendarView(Context context, OnDateChangeListener listener) {
        super(context);
        this.listener = listener;
        // Paint colours are read from AppGlobals.appSetting here once, so a theme change affects
        // only views built after it.
        initPaints(context);
    }

    /**
     * Centre is the middle of the cell, ((col+0.5)·cellWidth, (row+0.5)·cellHeight); the radius is
     * 1.5 times the width of one "0" glyph at the current text size. It also sets the text colour
     * so the day number drawn next shows on the fill.
     */
    private void drawSelectedCircle(Canvas canvas, int weekDay, int line) {
        textPaint.setColor(getResources().getColor(R.color.dark_text_style_3));
        canvas.drawCircle((float) ((weekDay + 0.5) * cellWidth), (float) ((line + 0.5) * cellHeight), (float) (textPaint.measureText("00", 0, 1) * 1.5), selectedCirclePaint);
    }

    /**
     * A 3dp dot centred in the column, placed at 0.6 of the row plus 1.5 glyph widths; for row 0
     * with a 40dp row that is 24dp plus 1.5 glyph widths, below the number.
     */
    private void drawVideoMark(Canvas canvas, int weekDay, int line) {
        canvas.drawCircle(cellWidth * weekDay + cellWidth / 2, (float) ((line + 0.6) * cellHeight + textPaint.measureText("00", 0, 1) * 1.5), 3 * density, videoMarkPaint);
    }

    /**
     * Same position as drawVideoMark, but with the translucent paint for days outside the shown
     * month.
     */
    private void drawDimmedMark(Canvas canvas, int weekDay, int line) {
        canvas.drawCircle(cellWidth * weekDay + cellWidth / 2, (float) ((line + 0.6) * cellHeight + textPaint.measureText("00", 0, 1) * 1.5), 3 * density, dimmedMarkPaint);
    }

    /**
     * 填充天数
     */
    private void fillDays() {
        // 当前日期
        int refreshCurrentMonthDay = DateUtilCalendar.getCurrentMonthDay();
        // 获取前一个月总天数
        int passMonthDays = DateUtilCalendar.getMonthDays(displayDate.month == 1 ? displayDate.year - 1 : displayDate.year, displayDate.month == 1 ? 12 : displayDate.month - 1);
        // 获取当前月的总天数
        int currentMonthDays = DateUtilCalendar.getMonthDays(displayDate.year, displayDate.month);

        // 表示每个月开始的第一天是星期几,(周日~周6所对应的值为0~6)
        int weekDay = DateUtilCalendar.getWeekDayFromDate(displayDate.year, displayDate.month);
        // Only when the shown month is the current one can a cell get a TODAY type.
        boolean isCurrentMonth = DateUtilCalendar.isCurrentMonth(displayDate);
        getWeekCount();
        // Counts 1 up to currentMonthDays, advancing only at positions inside the shown month.
        int day = 0;
        // 总是填满最大行数
        for (int i = 0; i < MAX_WEEK_ROWS; i++) {
            // Every row is rebuilt on each fill, so old cells are dropped; all six rows are
            // filled, and onDraw shows only the first getWeekCount of them.
            weeks[i] = new WeekRow(i);
            for (int j = 0; j < 7; j++) {
                // Builds the yyyyMMdd key that hasVideo looks up in videoDates.
                StringBuffer thisDay = new StringBuffer();

                thisDay.append(displayDate.year);
                // Linear index 0..41 across the grid, row by row.
                int position = i * 7 + j;
                // If the month starts on week day 3 and has 30 days, positions 3..32 are this
                // month, 0..2 the previous month and 33..41 the next.
                if (position >= weekDay && position < weekDay + currentMonthDays) {
                    // 在本月中
                    day++;

                    // Month and day are zero padded, so month 3 day 5 ends the key with 0305.
                    thisDay.append(displayDate.month < 10 ? "0" + displayDate.month : displayDate.month);
                    thisDay.append(day < 10 ? "0" + day : day);

                    // With no selected date the fill stops at the month's first day: earlier slots
                    // keep previous-month cells, the rest stay null, and onMonthLoaded is not
                    // called.
                    if (selectedDate == null) {
                        return;
                    }

                    if (isCurrentMonth) {// 当前月
                        // Only the day equal to today's day of month, within the current month,
                        // gets a TODAY type.
                        if (day == refreshCurrentMonthDay) {// 说明是当前日期

                            // 今天
                            CustomDateCalendar todayCalendar = CustomDateCalendar.modifiDayForObject(displayDate, day);
                            // 是否为选中的日期
                            if (selectedDate != null && selectedDate.year == todayCalendar.year && selectedDate.month == todayCalendar.month
                                    && (selectedDate.day == todayCalendar.day)) {
                                DayType type;
                                if (hasVideo(thisDay.toString())) {
                                    // 有录像
                                    type = DayType.TODAY_CHOSE_HAVE_VIDEO;
                                } else {
                                    // 没录像
                                    type = DayType.TODAY_CHOSE_HAVE_NOT_VIDEO;
                                }
                                // The cell keeps column j and row i, which drawing and hit testing
                                // use as grid coordinates.
                                weeks[i].cells[j] = new DayCell(todayCalendar, type, j, i);
                            } else {// 未选中
                                DayType type;
                                if (hasVideo(thisDay.toString())) {
                                    // 有录像
                                    type = DayType.TODAY_UNCHOSE_HAVE_VIDEO;
                                } else {
                                    // 没录像
                                    type = DayType.TODAY_UNCHOSE_HAVE_NOT_VIDEO;
                                }
                                weeks[i].cells[j] = new DayCell(todayCalendar, type, j, i);
                            }

                        } else {
                            // 当前日期之外的日期
                            CustomDateCalendar calendar = CustomDateCalendar.modifiDayForObject(displayDate, day);
                            // 是否为选中的日期
                            if (selectedDate != null &&
                                    (selectedDate.year == calendar.year
                                            && selectedDate.month == calendar.month && (selectedDate.day == (calendar.day)))) {
                                DayType type;
                                if (hasVideo(thisDay.toString())) {
                                    // 有录像
                                    type = DayType.CURRENT_MONTH_DAY_CHOSE_HAVE_VIDEO;
                                } else {
                                    // 没录像
                                    type = DayType.CURRENT_MONTH_DAY_CHOSE_HAVE_NOT_VIDEO;
                                }
                                weeks[i].cells[j] = new DayCell(calendar, type, j, i);
                            } else {// 未选中
                                DayType type;
                                if (hasVideo(thisDay.toString())) {
                                    // 有录像
                                    type = DayType.CURRENT_MONTH_DAY_UNCHOSE_HAVE_VIDEO;
                                } else {
                                    // 没录像
                                    type = DayType.CURRENT_MONTH_DAY_UNCHOSE_HAVE_NOT_VIDEO;
                                }
                                weeks[i].cells[j] = new DayCell(calendar, type, j, i);
                            }
                        }
                    } else {
                        // 显示的是其他月份，只有与选中日期相同的那天才显示为选中
                        CustomDateCalendar calendar = CustomDateCalendar.modifiDayForObject(displayDate, day);
                        // 是否为选中的日期
                        if (selectedDate != null && selectedDate.year == calendar.year
                                && selectedDate.month == calendar.month && (selectedDate.day == (calendar.day))) {
                            // In other months the same CURRENT_MONTH types are used as for the
                            // current month, since no cell there can be today.
                            DayType type;
                            if (hasVideo(thisDay.toString())) {
                                // 有录像
                                type = DayType.CURRENT_MONTH_DAY_CHOSE_HAVE_VIDEO;
                            } else {
                                // 没录像
                                type = DayType.CURRENT_MONTH_DAY_CHOSE_HAVE_NOT_VIDEO;
                            }
                            weeks[i].cells[j] = new DayCell(calendar, type, j, i);
                        } else {// 未选中
                            DayType type;
                            if (hasVideo(thisDay.toString())) {
                                // 有录像
                                type = DayType.CURRENT_MONTH_DAY_UNCHOSE_HAVE_VIDEO;
                            } else {
                                // 没录像
                                type = DayType.CURRENT_MONTH_DAY_UNCHOSE_HAVE_NOT_VIDEO;
                            }
                            weeks[i].cells[j] = new DayCell(calendar, type, j, i);
                        }
                    }

                } else if (position < weekDay) {// 前一个月
                    // 本月第一天之前的位置用上个月的最后几天填充
                    int tempM = displayDate.month == 1 ? 12 : displayDate.month - 1;
                    int tempY = displayDate.month == 1 ? displayDate.year - 1 : displayDate.year;
                    // The buffer is reset to the previous month's year, which is one less when the
                    // shown month is January.
                    thisDay.replace(0, thisDay.length(), String.valueOf(tempY));
                    // Fills the slots before the first with the last weekDay days of the previous
                    // month: with 31 days and weekDay 3, position 0 gives 29 and position 2 gives
                    // 31.
                    int tempD = (passMonthDays - (weekDay - position - 1));
                    // The key is completed inside the hasVideo argument, so thisDay holds the full
                    // previous-month key afterwards.
                    if (hasVideo(thisDay.append(tempM < 10 ? "0" + tempM : tempM).append(tempD < 10 ? "0" + tempD : tempD).toString())) {
                        // 有
                        DayType type = DayType.PAST_MONTH_DAY_HAVE_VIDEO;
                        // Past cells carry their own year and month, so a tap on one reports a
                        // date in the previous month.
                        CustomDateCalendar pastDate = new CustomDateCalendar(tempY, tempM, tempD);
                        weeks[i].cells[j] = new DayCell(pastDate, type, j, i);
                    } else {
                        // 没有
                        DayType type = DayType.PAST_MONTH_DAY;
                        CustomDateCalendar pastDate = new CustomDateCalendar(tempY, tempM, tempD);
                        weeks[i].cells[j] = new DayCell(pastDate, type, j, i);
                    }

                } else if (position >= (weekDay + currentMonthDays)) {// 后一个月
                    // December rolls over to January of the next year.
                    int tempM = displayDate.month == 12 ? 1 : displayDate.month + 1;
                    int tempY = displayDate.month == 12 ? displayDate.year + 1 : displayDate.year;
                    thisDay.replace(0, thisDay.length(), String.valueOf(tempY));
                    // With weekDay 3 and 30 days, position 33 gives day 1 and position 41 gives
                    // day 9.
                    int tempD = (position - weekDay - currentMonthDays + 1);
                    DayType type;

                    if (hasVideo(thisDay.append(tempM < 10 ? "0" + tempM : tempM).append(tempD < 10 ? "0" + tempD : tempD).toString())) {
                        // 有
                        type = DayType.NEXT_MONTH_DAY_HAVE_VIDEO;
                        CustomDateCalendar futureDate = new CustomDateCalendar(tempY, tempM, tempD);
                        weeks[i].cells[j] = new DayCell(futureDate, type, j, i);
                    } else {
                        // 没有
                        type = DayType.NEXT_MONTH_DAY;
                        CustomDateCalendar futureDate = new CustomDateCalendar(tempY, tempM, tempD);
                        weeks[i].cells[j] = new DayCell(futureDate, type, j, i);
                    }
                }
            }
        }

        // Called only after a complete fill, passing the shared displayDate.
        if (listener != null) {
            listener.onMonthLoaded(displayDate);
        }
    }

    /**
     * 判断该天是否有视频
     *
     * @param yearMonthDay 年月日(yyyyMMdd)
     * @return boolean
     */
    private boolean hasVideo(String yearMonthDay) {
        // Exact string match, so keys must be yyyyMMdd with zero padding; an empty list gives no
        // marks.
        return videoDates != null && videoDates.size() > 0 && videoDates.contains(yearMonthDay);
    }

    /**
     * The type Day cell.
     */
    class DayCell {
        /**
         * The Date.
         */
        public CustomDateCalendar date;
        /**
         * The Type.
         */
        public DayType type;

        /**
         * The Column.
         */
        public int column;
        /**
         * The Row.
         */
        public int row;

        /**
         * Instantiates a new Day cell.
         *
         * @param day  the day
         * @param type the type
         * @param j    the column
         * @param i    the row
         */
        public DayCell(CustomDateCalendar day, DayType type, int j, int i) {
            // The cell keeps the date object itself; onCellClick later writes week into it.
            this.date = day;
            this.type = type;
            this.column = j;
            this.row = i;

        }

        /**
         * Draw.
         * @param canvas the canvas
         */
        public void draw(Canvas canvas) {
            // 区分是否被选中
            switch (type) {
                // 今天选中，有录像,无录像
                case TODAY_CHOSE_HAVE_NOT_VIDEO:
                    // Circle only; the text colour comes from drawSelectedCircle.
                    drawSelectedCircle(canvas, column, row);
                    break;

                case TODAY_CHOSE_HAVE_VIDEO:
                    drawSelectedCircle(canvas, column, row);
                    drawVideoMark(canvas, column, row);
                    break;

                // 今天没选中。有录像,无录像
                case TODAY_UNCHOSE_HAVE_NOT_VIDEO:
                    // An unselected today is drawn in the accent colour, the same as the selected
                    // fill, to set it apart from other days.
                    textPaint.setColor(Color.parseColor(AppGlobals.appSetting.variableColorNor));
                    break;
                case TODAY_UNCHOSE_HAVE_VIDEO:
                    textPaint.setColor(Color.parseColor(AppGlobals.appSetting.variableColorNor));
                    drawVideoMark(canvas, column, row);
                    break;

                // 显示月份的其他日期。选中。有录像
                case CURRENT_MONTH_DAY_CHOSE_HAVE_VIDEO:
                    drawSelectedCircle(canvas, column, row);
                    drawVideoMark(canvas, column, row);
                    break;
                // 显示月份的其他日期。选中。没录像
                case CURRENT_MONTH_DAY_CHOSE_HAVE_NOT_VIDEO:
                    drawSelectedCircle(canvas, column, row);
                    break;

                // 显示月份的其他日期。未选中。有录像
                case CURRENT_MONTH_DAY_UNCHOSE_HAVE_VIDEO:
                    // Theme style 0 picks the light palette colour, any other value the dark one.
                    textPaint.setColor(getResources().getColor(AppGlobals.appSetting.themeStyle == 0 ? R.color.light_text_style_4 : R.color.dark_text_style_4));
                    drawVideoMark(canvas, column, row);
                    break;
                // 显示月份的其他日期。未选中。没录像
                case CURRENT_MONTH_DAY_UNCHOSE_HAVE_NOT_VIDEO:
                    textPaint.setColor(getResources().getColor(AppGlobals.appSetting.themeStyle == 0 ? R.color.light_text_style_4 : R.color.dark_text_style_4));
                    break;

                // 上个月或下个月的日期。没录像
                case PAST_MONTH_DAY:
                case NEXT_MONTH_DAY:
                    // Days outside the shown month get a translucent colour chosen by theme style.
                    textPaint.setColor(Color.parseColor(AppGlobals.appSetting.themeStyle != 0 ? "#4DFFFFFF" : "#4D000000"));
                    break;
                // 上个月或下个月的日期。有录像
                case PAST_MONTH_DAY_HAVE_VIDEO:
                case NEXT_MONTH_DAY_HAVE_VIDEO:
                    textPaint.setColor(Color.parseColor(AppGlobals.appSetting.themeStyle != 0 ? "#4DFFFFFF" : "#4D000000"));
                    // Outside days with video get the dimmed dot rather than the full one.
                    drawDimmedMark(canvas, column, row);
                    break;
                default:
                    break;
            }

            // 画日期()
            String day = "" + date.day;
            // x centres the text: (col+0.5)·cellWidth minus half its width, so column 0 with
            // cellWidth 50 and text width 16 starts at 17; y is 0.7 of the row less half a glyph
            // width.
            canvas.drawText(day, (float) ((column + 0.5) * cellWidth - textPaint.measureText(day) / 2),
                    (float) ((row + 0.7) * cellHeight - textPaint.measureText(day, 0, 1) / 2), textPaint);
        }
    }

    private void initPaints(Context context) {
        // density turns the dp constants (40dp rows, 3dp dots, 15dp text) into pixels.
        density = getContext().getResources().getDisplayMetrics().density;

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectedCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectedCirclePaint.setStyle(Paint.Style.FILL);
        selectedCirclePaint.setColor(Color.parseColor(AppGlobals.appSetting.variableColorNor));

        // 录像Flag
        videoMarkPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        videoMarkPaint.setStyle(Paint.Style.FILL);
        // Theme style 0 selects the first colour, any other value the second.
        videoMarkPaint.setColor(Color.parseColor(AppGlobals.appSetting.themeStyle == 0 ? "#FF9500" : "#FF9F0A"));
        videoMarkPaint.setStrokeWidth(1);

        // 录像Flag 非本月的日期
        dimmedMarkPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dimmedMarkPaint.setStyle(Paint.Style.FILL);
        dimmedMarkPaint.setColor(Color.parseColor(AppGlobals.appSetting.themeStyle == 0 ? "#4DFF9500" : "#4DFF9F0A"));
        dimmedMarkPaint.setStrokeWidth(1);

        // Scaled to the device so the tap threshold stays the same physical size.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        // 每行的高度
        cellHeight = 40 * density;
    }

    /**
     * Column and row come from the touch position; values past the grid or below the visible rows
     * are ignored.
     */
    private void onCellClick(int weekDay, int line) {
        if (weekDay >= 7 || line >= getWeekCount()) {
            return;
        }
        if (weeks[line] == null) {
            return;
        }
        // Cell is picked by row, then column.
        DayCell dayCell = weeks[line].cells[weekDay];
        CustomDateCalendar calendar = dayCell.date;
        // Writes the tapped column into the cell's own date object before reporting it.
        calendar.week = weekDay;
        onDateSelected(calendar);
    }

    /**
     * fillDays rebuilds the cells, invalidate redraws, and requestLayout re-measures because the
     * row count, and so the height, can change between months.
     */
    private void refresh() {
        fillDays();
        invalidate();
        requestLayout();
    }

    /**
     * On date selected.
     *
     * @param date the date
     */
    public void onDateSelected(CustomDateCalendar date) {
        // Logs the tapped date at debug level.
        AppLogger.logDebug(logTag, "手指点击的日期------->" + date.year + "--" + date.month + "--" + date.day);
        // 年份
        if (date.year == displayDate.year && date.month == displayDate.month) {
            // 中间
            listener.onDateCompared(date, 0);
        } else if (date.year > displayDate.year || (date.year == displayDate.year && date.month > displayDate.month)) {
            // 未来
            listener.onDateCompared(date, 1);
        } else if (date.year < displayDate.year || date.month < displayDate.month) {
            // 过去
            listener.onDateCompared(date, -1);
        }

        String month;
        if (date.month < 10) {
            month = "0" + date.month;
        } else {
            month = date.month + "";
        }

        String day;
        if (date.day < 10) {
            day = "0" + date.day;
        } else {
            day = date.day + "";
        }

        // Rebuilds from the unchanged displayDate and selectedDate fields.
        refresh();
    }

    /**
     * Gets week count.
     *
     * @return the week count
     */
    public int getWeekCount() {
        // Rows equal the month's days plus the leading offset, rounded up to whole weeks.
        int monthDays = DateUtilCalendar.getMonthDays(displayDate.year, displayDate.month);
        int weekDay = DateUtilCalendar.getWeekDayFromDate(displayDate.year, displayDate.month);
        int weekCount = monthDays + weekDay;
        // 31 days starting on week day 6 gives 37, so 6 rows; 28 days starting on week day 0 gives
        // 28, so exactly 4.
        return weekCount % 7 == 0 ? weekCount / 7 : weekCount / 7 + 1;
    }

    /**
     * To previous month.
     */
    public void toPreviousMonth() {
        // January steps back to December of the year before; the static displayDate is changed in
        // place, so every instance sees it.
        if (displayDate.month == 1) {
            displayDate.month = 12;
            displayDate.year -= 1;
        } else {
            displayDate.month -= 1;
        }
        refresh();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Six rows are built, but only the rows the month needs are drawn.
        int weekCount = getWeekCount();

        for (int i = 0; i < weekCount; i++) {
            if (weeks[i] != null) {
                weeks[i].draw(canvas);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 如果是6行显示，那么每行高度上加1
        int flagLineHeight = 0;
        // Five rows measure 5·41 = 205dp tall and six rows 6·42 = 252dp, while hit testing divides
        // by cellHeight of 40dp per row.
        if (getWeekCount() == 6) {
            flagLineHeight = 42;
        } else {
            flagLineHeight = 41;
        }

        // The width is AppGlobals.screenWidth minus 30dp; the height is rows times the per-row
        // dp.
        setMeasuredDimension((int) (AppGlobals.screenWidth - 30 * density), (int) (getWeekCount() * flagLineHeight * density));

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        // Integer division leaves spare pixels at the right: a width of 345 gives cells of 49 and
        // 2 pixels spare.
        cellWidth = w / 7;
        // Text size is set here, and every measureText used for circle, dot and text placement
        // depends on it.
        textPaint.setTextSize((int) (15 * density));

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;

            case MotionEvent.ACTION_UP:
                float dx = event.getX() - downX;
                float dy = event.getY() - downY;

                // Only a release within touchSlop of the press on both axes counts as a tap; drags
                // are ignored.
                if ((Math.abs(dx) < touchSlop) && (Math.abs(dy) < touchSlop)) {
                    // The cell is chosen from the press position, not the release.
                    int weekDay = (int) (downX / cellWidth);
                    int line = (int) (downY / cellHeight);
                    onCellClick(weekDay, line);
                }
                break;
            case MotionEvent.ACTION_MOVE:
            default:
                break;
        }
        // Returns true for every event so the view keeps getting the ACTION_UP that follows a
        // press.
        return true;
    }


    /**
     * Sets data.
     * @param selectedDate 选中的日
     * @param date         有录像的日期
     */
    public void setData(CustomDateCalendar selectedDate, List<String> date) {
        // A null selected date is ignored completely, leaving the data and display as they were.
        if (selectedDate == null) {
            return;
        }

        this.selectedDate = selectedDate;
        // A null list keeps the previous video dates; a non-null list is stored as given, not
        // copied.
        if (date != null) {
            videoDates = date;
        }
        // Replaces the shared static displayDate with a new no-argument CustomDateCalendar,
        // dropping any month the user moved to.
        displayDate = new CustomDateCalendar();
        fillDays();
        invalidate();
        // Re-measures because the new month can need a different number of rows.
        requestLayout();
    }

    public void toNextMonth() {
        // December steps forward to January of the next year; like toPreviousMonth this changes
        // the shared static date in place.
        if (displayDate.month == 12) {
            displayDate.month = 1;
            displayDate.year += 1;
        } else {
            displayDate.month += 1;
        }
        refresh();
    }

    /**
     * The interface On date change listener.
     */
    public interface OnDateChangeListener {
        /**
         * On date compared.
         *
         * @param date the date
         * @param type the type -1过去，0当前显示的月份，1未来
         */
        void onDateCompared(CustomDateCalendar date, int type);

        /**
         * On month loading finished.
         *
         * @param date
         *            the date
         */
        void onMonthLoaded(CustomDateCalendar date);
    }

}
