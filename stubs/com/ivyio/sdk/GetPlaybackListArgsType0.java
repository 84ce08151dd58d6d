// Stand-in for the camera SDK type com.ivyio.sdk.GetPlaybackListArgsType0 (device SDK not available).
package com.ivyio.sdk;

public class GetPlaybackListArgsType0 extends GetPlaybackListArgs implements java.io.Serializable {
    public long sTime;
    public long eTime;
    public int type;
    public int startNo;
    public int cnt;
}
