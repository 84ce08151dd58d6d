package com.zendevo.zendevo.common.userwidget.pickview;

/** The items a WheelView shows. */
public interface WheelAdapter {
    int getItemsCount();

    String getItem(int index);

    /** Length in characters of the longest item, used to size the wheel. */
    int getMaximumLength();
}
