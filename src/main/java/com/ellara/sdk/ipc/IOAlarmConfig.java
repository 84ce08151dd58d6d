/*
 * Public-field holder of IO alarm settings; schedule starts null until assigned.
 */
package com.ellara.sdk.ipc;

public class IOAlarmConfig {
    public int enable;
    public int alarmLevel;
    public int snapInterval;
    public int triggerInterval;
    public int linkage;
    public long[] schedule;
}
