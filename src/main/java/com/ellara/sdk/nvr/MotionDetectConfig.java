/*
 * Mutable holder that FosNVRJNI fills from device replies and serializes with Gson when setting.
 */
package com.ellara.sdk.nvr;

public class MotionDetectConfig {
    public int enable;
    public int channel;
    public int linkage;
    public int snapInterval;
    public int triggerInterval;
    public int moveAlarmEnable;
    public int pirAlarmEnable;
    public long[] schedule;
    public int sensitivity;
    public int[] area;
}
