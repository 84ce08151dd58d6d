package com.ellara.sdk.ipc;


public class ScheduleRecordConfig {

	public int isEnable; // [3] {'int': 2, None: 1}
	public Object schedule; // [4] {None: 4}
	public int isEnableAudio; // [2] {'int': 1, None: 1}
	public int spaceFullMode; // [2] {'int': 1, None: 1}
}
// callers: AlertCycleActivity2.java ScheduleRecordingActivity.java
