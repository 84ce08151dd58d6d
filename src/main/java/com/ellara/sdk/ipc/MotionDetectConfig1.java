package com.ellara.sdk.ipc;

/**
 * Motion detection with up to several rectangular areas, each with its own sensitivity
 * (the area-based model of MotionDetectConfig). Gson reads and writes it by field name.
 */
public class MotionDetectConfig1 {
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
    public AreaInfo[] area;
    public long[] schedule;

    /**
     * Same rule as MotionDetectConfig.getEnable: with checkAlarmEnable, enable must be 1 and the
     * OR of the PIR and move flags must equal 1.
     */
    public boolean getEnable(boolean checkAlarmEnable) {
        if (checkAlarmEnable) {
            return enable == 1 && ((pirAlarmEnable | moveAlarmEnable) == 1);
        } else {
            return 1 == enable;
        }
    }

    /**
     * One detection rectangle in the device's area coordinates.
     */
    public static class AreaInfo {
        public int enable;
        public int sensitivity;
        public int x;
        public int y;
        public int width;
        public int height;
    }
}
