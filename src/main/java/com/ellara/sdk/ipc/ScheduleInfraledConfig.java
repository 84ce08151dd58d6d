package com.ellara.sdk.ipc;

/**
 * Up to three periods when the night light (IR LED) is on, by start and end hour and minute.
 * The arrays start with three zeroed entries, which Get and SetScheduleInfraLedConfig need.
 */
public class ScheduleInfraledConfig {
    public int[] startHour = new int[3];
    public int[] startMin = new int[3];
    public int[] endHour = new int[3];
    public int[] endMin = new int[3];
}
