// Stand-in for the camera SDK type com.ivyio.sdk.PlaybackRecordListArgsType3 (device SDK not available).
package com.ivyio.sdk;

public class PlaybackRecordListArgsType3 extends PlaybackRecordListArgs implements java.io.Serializable {
    public int totalCnt;
    public int curCnt;
    public FosNvrRecordInfo[] recordInfo;
}
