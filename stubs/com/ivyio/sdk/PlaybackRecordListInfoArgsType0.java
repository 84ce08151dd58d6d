// Stand-in for the camera SDK type com.ivyio.sdk.PlaybackRecordListInfoArgsType0 (device SDK not available).
package com.ivyio.sdk;

public class PlaybackRecordListInfoArgsType0 implements java.io.Serializable {
    public int channel;
    public long sTime;
    public long eTime;
    public int recordType;
    /** SD-card records: the recording file and its time span in seconds. */
    public String fileName;
    public long startTime;
    public long endTime;
}
