package com.ellara.sdk.ipc;

/**
 * Motion detection model of Ingenic devices: like MotionDetectConfig, with area1 in place of
 * area and no sensitivity. Gson reads it by field name.
 */
public class MotionDetectConfig2 {
    /**
     * cfgType starts at 1, as in MotionDetectConfig.
     */
    public int cfgType = 1;
    public int enable;
    public int pirAlarmEnable;
    public int moveAlarmEnable;
    public int linkage;
    public int snapInterval;
    public int triggerInterval;
    public int[] area1;
    public long[] schedule;
}
