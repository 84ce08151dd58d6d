/*
 * Holds motion-detection settings and derives an enabled flag from them; cfgType starts at 1, area
 * and schedule null.
 */
package com.ellara.sdk.ipc;

public class MotionDetectConfig {
    public int cfgType = 1;
    public int sensitivity;
    public int triggerInterval;
    public int enable;
    public int pirAlarmEnable;
    public int moveAlarmEnable;
    public int linkage;
    public int snapInterval;
    public int[] area;
    public long[] schedule;

    public boolean getEnable(boolean checkAlarmEnable) {
        if (checkAlarmEnable) {
            // Uses a bitwise OR, so pir=1 with move=0 gives 1 (true), both 0 gives 0 (false), and
            // pir=2 gives 2 (false).
            return enable == 1 && ((pirAlarmEnable | moveAlarmEnable) == 1);
        } else {
            return 1 == enable;
        }
    }
}
