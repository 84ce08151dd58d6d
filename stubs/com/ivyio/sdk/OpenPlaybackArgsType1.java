// Stand-in for the camera SDK type com.ivyio.sdk.OpenPlaybackArgsType1 (device SDK not available).
package com.ivyio.sdk;

public class OpenPlaybackArgsType1 extends OpenPlaybackArgs implements java.io.Serializable {
    public int year;
    public int month;
    public int day;
    public int hour;
    public int minute;
    public int second;
}
