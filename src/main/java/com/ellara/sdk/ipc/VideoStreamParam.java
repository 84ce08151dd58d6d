package com.ellara.sdk.ipc;

/**
 * One video stream's parameters as Set(Sub)VideoStreamParam send them: stream mode, resolution,
 * bit rate, frame rate and key-frame interval (GOP).
 */
public class VideoStreamParam {
    public int streamType;
    public int resolution;
    public int bitRate;
    public int frameRate;
    public int GOP;
}
