package com.zendevo.zendevo.module.cloudvideo.view;

/**
 * Callbacks for the start, movement and end of a timeline drag, and for a record type's colour.
 */
public interface CloudVideoListener {
    void onTimeScrollStart();

    void onTimeScrollMove(long seconds);

    void onTimeScrollEnd(long seconds);

    void onTypeColorRequested(int recordType);
}
