/*
 * Public-field holder of human-detection settings; schedule starts as seven zeros, other fields as
 * 0 until assigned.
 */
package com.ellara.sdk.ipc;

public class HumanDetectConfig {
	public int cameraAngle;
	public int enable;
	public int humanCountEnable;
	public int humanNumber;
	public int isHumanBoxingEnable;
	public int linkage;
	public int sensitivity;
	public int settingType;        //0:高,1:中2:低 3:自定义
	public int snapInterval;
	public int triggerInterval;
	public long[] schedule = new long[7];

}
