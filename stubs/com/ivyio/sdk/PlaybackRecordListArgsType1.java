// Stand-in for the camera SDK type com.ivyio.sdk.PlaybackRecordListArgsType1 (device SDK not available).
package com.ivyio.sdk;

public class PlaybackRecordListArgsType1 extends PlaybackRecordListArgs implements java.io.Serializable {
    /** One byte per minute of the day, nonzero where a recording exists. */
    public byte[] minuteMark;
}
