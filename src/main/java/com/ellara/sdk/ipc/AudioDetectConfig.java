/*
 * Plain mutable holder of audio-detection settings; schedule starts as seven zeros, areas stays
 * null.
 */
package com.ellara.sdk.ipc;

public class AudioDetectConfig {
    public int enable; //0关闭,1打开
    public int linkage;
    public int snapInterval;
    public int triggerInterval;
    public int sensitivity;
    public long[] schedule = new long[7];
    public int[] areas;

}
