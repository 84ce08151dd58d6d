// Stand-in for the camera SDK type com.ivyio.sdk.OpenPlaybackArgsType2 (device SDK not available).
package com.ivyio.sdk;

public class OpenPlaybackArgsType2 extends OpenPlaybackArgs implements java.io.Serializable {
    public int sTime;
    public int eTime;
    public int offsetTime;
    public int videoMode;
}
