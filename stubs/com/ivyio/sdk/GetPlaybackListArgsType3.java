// Stand-in for the camera SDK type com.ivyio.sdk.GetPlaybackListArgsType3 (device SDK not available).
package com.ivyio.sdk;

public class GetPlaybackListArgsType3 extends GetPlaybackListArgs implements java.io.Serializable {
    public long startTime;
    public long endTime;
    public int recordType;
    public int startNo;
}
