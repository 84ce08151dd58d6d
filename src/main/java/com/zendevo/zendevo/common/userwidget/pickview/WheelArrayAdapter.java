/*
 * Returns the array's strings as they are. A null array counts as empty, and an index outside the
 * array gives null.
 */
package com.zendevo.zendevo.common.userwidget.pickview;

/** The texts of an array, in order. */
public class WheelArrayAdapter implements WheelAdapter {

    private final String[] items;

    public WheelArrayAdapter(String[] items) {
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items == null ? 0 : items.length;
    }

    @Override
    public String getItem(int index) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        return items[index];
    }

    @Override
    public int getMaximumLength() {
        int len = 0;
        for (int i = 0; i < getItemsCount(); i++) {
            // Null entries are skipped and add no width; an empty array gives 0.
            if (items[i] != null) {
                len = Math.max(len, items[i].length());
            }
        }
        return len;
    }
}
