package com.ellara.sdk.ipc;

public class ScheduleInfraledConfig {

	public int[] startHour;
	public int[] startMin;
	public int[] endHour;
	public int[] endMin;
}
