package com.ellara.sdk.nvr;

import java.io.Serializable;

/**
 * Motion detection of a base station's battery camera: on or off (isEnable), what triggers it
 * (alarmType 0 motion, 5 human), linkage bits, intervals, the week schedule (schedules, one long
 * per day) and up to three areas given by parallel arrays (x, y, width, height, valid,
 * sensitivity). MotionConfigParser fills it from the device's reply.
 */
public class MotionDetectConfig1 implements Serializable {
	public int isEnable;
	public int alarmType;
	public int linkage;
	public int snapInterval;
	public int triggerInterval;
	public long[] schedules;
	public int[] x;
	public int[] y;
	public int[] width;
	public int[] height;
	public int[] valid;
	public int[] sensitivity;
}
