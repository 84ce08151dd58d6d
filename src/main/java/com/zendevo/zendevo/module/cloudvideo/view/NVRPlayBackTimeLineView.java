/*
 * Adapts the SDK's NVR playback records to the record timeline: start, end and type come straight
 * from the record's sTime, eTime and recordType fields, which RecordTimeLineView uses for drawing,
 * grouping by day and colouring by type.
 */
package com.zendevo.zendevo.module.cloudvideo.view;

import android.content.Context;
import android.util.AttributeSet;

import com.ivyio.sdk.PlaybackRecordListInfoArgsType0;

/** The timeline of an NVR channel's recordings of one day. */
public class NVRPlayBackTimeLineView extends RecordTimeLineView<PlaybackRecordListInfoArgsType0> {

    /**
     * Code-only constructor; passes null attributes to the shared one.
     */
    public NVRPlayBackTimeLineView(Context context) {
        this(context, null);
    }

    public NVRPlayBackTimeLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected long recordStart(PlaybackRecordListInfoArgsType0 record) {
        // Read as epoch seconds, like every time on the timeline.
        return record.sTime;
    }

    @Override
    protected long recordEnd(PlaybackRecordListInfoArgsType0 record) {
        return record.eTime;
    }

    @Override
    protected int recordType(PlaybackRecordListInfoArgsType0 record) {
        return record.recordType;
    }
}
