package com.ellara.sdk.nvr;

public class MotionDetectConfig1 {

	public Object linkage;
	public Object snapInterval;
	public Object triggerInterval;
	public int[] x;
	public int[] y;
	public int[] width;
	public int[] height;
	public int[] valid;
	public long[] schedules;
	public int[] sensitivity;
	public int isEnable;
	public int alarmType;
}
