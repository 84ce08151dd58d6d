package com.zendevo.zendevo.module.cloudvideo.view;

/**
 * Callbacks for refresh, start and end time changes, and item selection.
 */
public interface CloudVideoListener {
    void onRefresh();

    void onStartTimeChanged(long eightSecond);

    void onEndTimeChanged(long eightSecond);

    void onItemSelected(int position);
}
