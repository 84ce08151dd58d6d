// Stand-in for the camera SDK type com.ivyio.sdk.PlaybackVideoInfo (device SDK not available).
package com.ivyio.sdk;

public class PlaybackVideoInfo implements java.io.Serializable {
    public int totalFrame;
    public int totalTime;
}
