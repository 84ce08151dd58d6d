// Stand-in for the camera SDK type com.ivyio.sdk.PlaybackRecordListArgsArrayType1 (device SDK not available).
package com.ivyio.sdk;

public class PlaybackRecordListArgsArrayType1 extends PlaybackRecordListArgs implements java.io.Serializable {
    public PlaybackRecordListArgsType1[] list;
}
