package com.zendevo.zendevo.module.cloudvideo.view;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zendevo.zendevo.entity.CustomDateCalendar;
import com.zendevo.zendevo.module.cloudvideo.adaper.CalendarViewAdapter;
import com.zendevo.zendevo.module.message.CalendarCardView;
import com.zendevo.zendevo.util.CameraUtils;

import java.util.Calendar;
import java.util.Locale;

/**
 * Date helpers for the playback and message calendars: the date label shown to the user
 * ("yyyy-MM-dd", or "MM-dd-yyyy" where the locale puts the month first), its digits
 * ("yyyyMMdd"), day steps, the sliding calendar panel and the month pages of the pager.
 */
public final class CalendarUtils {

    /** Which way the calendar pager was moved: LEFT to the previous month, RIGHT to the next. */
    public enum SlideDirection {
        LEFT, RIGHT, NO_SILDE
    }

    private static final long PANEL_MILLIS = 250L;

    private CalendarUtils() {
    }

    /** value as at least two digits, e.g. 7 gives "07". */
    public static String padTwoDigits(int value) {
        return value < 10 && value >= 0 ? "0" + value : String.valueOf(value);
    }

    /** The date label for date in the user's order. */
    public static String formatDate(CustomDateCalendar date) {
        String month = padTwoDigits(date.month);
        String day = padTwoDigits(date.day);
        return CameraUtils.isYearFirstDate() ? date.year + "-" + month + "-" + day
                : month + "-" + day + "-" + date.year;
    }

    /** The "yyyyMMdd" digits of a date label in either order; "" when it is not a date. */
    public static String toDigits(String label) {
        if (label == null) {
            return "";
        }
        String[] parts = label.trim().split("[-/.]");
        if (parts.length != 3) {
            return "";
        }
        try {
            int a = Integer.parseInt(parts[0].trim());
            int b = Integer.parseInt(parts[1].trim());
            int c = Integer.parseInt(parts[2].trim());
            if (parts[0].trim().length() == 4) {
                return String.format(Locale.US, "%04d%02d%02d", a, b, c);
            }
            if (parts[2].trim().length() == 4) {
                return String.format(Locale.US, "%04d%02d%02d", c, a, b);
            }
        } catch (NumberFormatException e) {
            return "";
        }
        return "";
    }

    /** The date of the label shown in view; today when it holds no date. */
    public static CustomDateCalendar parseDate(TextView view) {
        String digits = view == null ? "" : toDigits(view.getText().toString());
        if (digits.length() != 8) {
            return new CustomDateCalendar();
        }
        return new CustomDateCalendar(Integer.parseInt(digits.substring(0, 4)),
                Integer.parseInt(digits.substring(4, 6)), Integer.parseInt(digits.substring(6)));
    }

    /** A group title "yyyyMMdd" as "yyyy-MM-dd"; anything else unchanged. */
    public static String normalizeDate(String title) {
        if (title != null && title.length() == 8 && title.matches("\\d{8}")) {
            return title.substring(0, 4) + "-" + title.substring(4, 6) + "-" + title.substring(6);
        }
        return title;
    }

    public static CustomDateCalendar getCurrentDate() {
        return new CustomDateCalendar();
    }

    public static boolean isToday(CustomDateCalendar date) {
        CustomDateCalendar today = new CustomDateCalendar();
        return date != null && date.year == today.year && date.month == today.month && date.day == today.day;
    }

    /** True for a real day that is not after today. */
    public static boolean isSelectable(CustomDateCalendar date) {
        if (date == null || date.month < 1 || date.month > 12 || date.day < 1) {
            return false;
        }
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(date.year, date.month - 1, 1);
        if (date.day > c.getActualMaximum(Calendar.DAY_OF_MONTH)) {
            return false;
        }
        CustomDateCalendar today = new CustomDateCalendar();
        long key = date.year * 10000L + date.month * 100L + date.day;
        long todayKey = today.year * 10000L + today.month * 100L + today.day;
        return key <= todayKey;
    }

    /** Moves date one day on, in place. */
    public static void nextDay(CustomDateCalendar date) {
        addDays(date, 1);
    }

    /** Moves date one day back, in place. */
    public static void previousDay(CustomDateCalendar date) {
        addDays(date, -1);
    }

    private static void addDays(CustomDateCalendar date, int days) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(date.year, date.month - 1, date.day);
        c.add(Calendar.DAY_OF_MONTH, days);
        date.year = c.get(Calendar.YEAR);
        date.month = c.get(Calendar.MONTH) + 1;
        date.day = c.get(Calendar.DAY_OF_MONTH);
    }

    /** Slides the calendar panel down into view. */
    public static void showCalendar(View panel, Context context) {
        if (panel == null || panel.getVisibility() == View.VISIBLE) {
            return;
        }
        panel.setVisibility(View.VISIBLE);
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0));
        set.addAnimation(new AlphaAnimation(0f, 1f));
        set.setDuration(PANEL_MILLIS);
        panel.startAnimation(set);
    }

    /** Slides the calendar panel up out of view. */
    public static void hideCalendar(View panel, Context context) {
        if (panel == null || panel.getVisibility() != View.VISIBLE) {
            return;
        }
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1));
        set.addAnimation(new AlphaAnimation(1f, 0f));
        set.setDuration(PANEL_MILLIS);
        panel.startAnimation(set);
        panel.setVisibility(View.GONE);
    }

    /** Scrolls the month grid in scrollView to the week row (of six) holding day. */
    public static void scrollToDay(ScrollView scrollView, int day) {
        if (scrollView == null || scrollView.getChildCount() == 0) {
            return;
        }
        int rowHeight = scrollView.getChildAt(0).getHeight() / 6;
        int row = Math.max(0, (day - 1) / 7);
        scrollView.smoothScrollTo(0, rowHeight * row);
    }

    /**
     * After the pager showed position: the page there moves one month on when the pager was
     * slid RIGHT, one month back when slid LEFT. pages are the adapter's pages when null.
     */
    public static void updateCalendarPages(int position, View[] pages, SlideDirection direction,
                                           CalendarViewAdapter adapter) {
        if (pages == null && adapter != null) {
            pages = adapter.getPages();
        }
        if (pages == null || pages.length == 0 || direction == null || direction == SlideDirection.NO_SILDE) {
            return;
        }
        View page = pages[position % pages.length];
        boolean next = direction == SlideDirection.RIGHT;
        if (page instanceof CalendarView) {
            if (next) {
                ((CalendarView) page).toNextMonth();
            } else {
                ((CalendarView) page).toPreviousMonth();
            }
        } else if (page instanceof CalendarCardView) {
            if (next) {
                ((CalendarCardView) page).nextMonth();
            } else {
                ((CalendarCardView) page).previousMonth();
            }
        }
    }
}
