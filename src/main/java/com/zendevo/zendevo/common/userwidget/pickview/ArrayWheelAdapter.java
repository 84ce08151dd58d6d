/*
 * Shows each value through String.format with Locale.US, so digits do not follow the device
 * locale. A null array counts as empty, and any index outside the array yields null.
 */
package com.zendevo.zendevo.common.userwidget.pickview;

import java.util.Locale;

/** Whole numbers from an array, each shown through format (or as is when format is null). */
public class ArrayWheelAdapter implements WheelAdapter {

    private final int[] values;
    private final String format;

    public ArrayWheelAdapter(int[] values, String format) {
        this.values = values;
        this.format = format;
    }

    @Override
    public int getItemsCount() {
        return values == null ? 0 : values.length;
    }

    @Override
    public String getItem(int index) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        return format != null ? String.format(Locale.US, format, values[index]) : Integer.toString(values[index]);
    }

    @Override
    public int getMaximumLength() {
        int len = 0;
        for (int i = 0; i < getItemsCount(); i++) {
            // Formats every item to measure it, so the length matches what getItem returns; format
            // "%02d" on {5, 100} gives 3.
            len = Math.max(len, getItem(i).length());
        }
        return len;
    }
}
