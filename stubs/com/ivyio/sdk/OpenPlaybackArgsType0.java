// Stand-in for the camera SDK type com.ivyio.sdk.OpenPlaybackArgsType0 (device SDK not available).
package com.ivyio.sdk;

public class OpenPlaybackArgsType0 extends OpenPlaybackArgs implements java.io.Serializable {
    public int argsType;
    public long sTime;
    public long eTime;
    public int streamType;
}
