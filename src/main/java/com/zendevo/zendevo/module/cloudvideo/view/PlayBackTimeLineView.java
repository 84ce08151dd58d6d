/*
 * Adapts SD card playback entries to the record timeline: start, end and type are read from each
 * entry's nested playbackRecordInfo, which RecordTimeLineView uses for drawing, grouping by day
 * and colouring by type.
 */
package com.zendevo.zendevo.module.cloudvideo.view;

import android.content.Context;
import android.util.AttributeSet;

import com.zendevo.zendevo.entity.SDPlaybackParam;

/** The timeline of a camera's SD card recordings of one day. */
public class PlayBackTimeLineView extends RecordTimeLineView<SDPlaybackParam> {

    /**
     * Code-only constructor; passes null attributes to the shared one.
     */
    public PlayBackTimeLineView(Context context) {
        this(context, null);
    }

    public PlayBackTimeLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected long recordStart(SDPlaybackParam record) {
        // Read as epoch seconds, like every time on the timeline.
        return record.playbackRecordInfo.startTime;
    }

    @Override
    protected long recordEnd(SDPlaybackParam record) {
        return record.playbackRecordInfo.endTime;
    }

    @Override
    protected int recordType(SDPlaybackParam record) {
        return record.playbackRecordInfo.recordType;
    }
}
