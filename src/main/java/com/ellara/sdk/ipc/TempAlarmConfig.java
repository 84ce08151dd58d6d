/*
 * Holds temperature alarm settings: flags, intervals, a schedule and two limits.
 */
package com.ellara.sdk.ipc;

public class TempAlarmConfig {
    public int enable;
    public int linkage;
    public int triggerInterval;
    public int snapInterval;
    public long[] schedule;
    public int lowerLimit;
    public int topLimit;
}
