/*
 * Public-field holder of humidity alarm settings; schedule starts null, unlike the audio and human
 * configs.
 */
package com.ellara.sdk.ipc;

public class HumidityAlarmConfig {
    public int enable;
    public int linkage;
    public int snapInterval;
    public int triggerInterval;
    public int topLimit;
    public int lowerLimit;
    public long[] schedule;

}
