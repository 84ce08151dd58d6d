// Stand-in for the camera SDK type com.ivyio.sdk.PlaybackRecordListArgsType0 (device SDK not available).
package com.ivyio.sdk;

public class PlaybackRecordListArgsType0 extends PlaybackRecordListArgs implements java.io.Serializable {
    public int totalCnt;
    public int curCnt;
    public PlaybackRecordListInfoArgsType0[] list;
}
