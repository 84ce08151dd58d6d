// Stand-in for the camera SDK type com.ivyio.sdk.GetPlaybackListArgsType1 (device SDK not available).
package com.ivyio.sdk;

public class GetPlaybackListArgsType1 extends GetPlaybackListArgs implements java.io.Serializable {
    public int year;
    public int month;
    public int day;
}
