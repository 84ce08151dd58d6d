package com.zendevo.zendevo.module.setting.view;

/**
 * A weekly schedule screen as its ScheduleEditor calls it back.
 */
public interface SettingLoadView {
    /** The repeat row was tapped. */
    void showRepeatDialog();

    /** A time range of the day being edited changed or was removed. */
    void onTimeChanged();

    /** A range was removed, so another may be added. */
    void enableAddButton();

    /** The day holds the most ranges it can. */
    void disableAddButton();
}
