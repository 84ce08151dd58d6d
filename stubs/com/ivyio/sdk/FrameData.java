// Stand-in for the camera SDK type com.ivyio.sdk.FrameData (device SDK not available).
package com.ivyio.sdk;

public class FrameData implements java.io.Serializable {
    public byte[] data;
    public int dataLen;
    public int type;
    public int fmt;
    public int key;
    public int frameTag;
    public int channel;
    public int video_w;
    public int video_h;
    public int video_frameRate;
    public int video_bitRate;
    public int audio_samples;
    public long pts;
}
