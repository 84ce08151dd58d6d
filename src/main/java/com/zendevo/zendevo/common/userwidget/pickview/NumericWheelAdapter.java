/*
 * Computes each item on demand instead of storing a list. A step of zero or less is taken as 1,
 * and formatted values use Locale.US.
 */
package com.zendevo.zendevo.common.userwidget.pickview;

import java.util.Locale;

/** Numbers from min to max in steps of step; item i is min + i * step. */
public class NumericWheelAdapter implements WheelAdapter {

    private final int minValue;
    private final int maxValue;
    private final int step;
    private final String format;

    public NumericWheelAdapter(int minValue, int maxValue, int step) {
        this(minValue, maxValue, step, null);
    }

    public NumericWheelAdapter(int minValue, int maxValue, int step, String format) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.step = step <= 0 ? 1 : step;
        this.format = format;
    }

    @Override
    public int getItemsCount() {
        // Integer division drops a partial last step: min 0, max 10, step 3 gives 10 / 3 + 1 = 4
        // items, 0, 3, 6 and 9, so maxValue itself need not be an item.
        return (maxValue - minValue) / step + 1;
    }

    @Override
    public String getItem(int index) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        int value = minValue + index * step;
        return format != null ? String.format(Locale.US, format, value) : Integer.toString(value);
    }

    @Override
    public int getMaximumLength() {
        // The minus sign counts as a character, so min -10 and max 5 give 3.
        int len = Math.max(Integer.toString(maxValue).length(), Integer.toString(minValue).length());
        if (format != null) {
            len = Math.max(len, String.format(Locale.US, format, maxValue).length());
        }
        return len;
    }
}
