package com.ellara.sdk.ipc;

public class ScheduleRecordConfig {

	public int isEnable;
	public Object schedule;
	public int isEnableAudio;
	public int spaceFullMode;
}
