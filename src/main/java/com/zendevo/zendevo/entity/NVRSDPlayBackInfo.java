/*
 * Pairs a total record count with a list of SD-card playback records. The count is stored on its
 * own, and nothing here ties it to videoArr.size().
 */
package com.zendevo.zendevo.entity;

import com.ivyio.sdk.PlaybackRecordListInfoArgsType0;

import java.util.ArrayList;

/**
 * {@link NVRSDPlayBackInfo} Recored total count and SDCard video details.
 *
 */
public class NVRSDPlayBackInfo {

    private int totalRecordCount;
    private ArrayList<PlaybackRecordListInfoArgsType0> videoArr;

    public NVRSDPlayBackInfo(int total, ArrayList<PlaybackRecordListInfoArgsType0> videoArr) {
        this.totalRecordCount = total;
        this.videoArr = videoArr;
    }

    public int getTotalRecordCount() {
        return totalRecordCount;
    }

    public ArrayList<PlaybackRecordListInfoArgsType0> getVideoArr() {
        // Returns the list passed to the constructor by reference, which may be null.
        return videoArr;
    }
}
