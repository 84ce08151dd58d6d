package com.ellara.sdk.nvr;


public class MotionDetectConfig1 {

	public Object linkage; // [1] {None: 1}
	public Object snapInterval; // [1] {None: 1}
	public Object triggerInterval; // [1] {None: 1}
	public int[] x;
	public int[] y;
	public int[] width;
	public int[] height;
	public int[] valid; // [2] {'ARRAY': 1, 'int[]': 1}
	public long[] schedules; // [14] {'long[]': 1, None: 11, 'ARRAY': 2}
	public int[] sensitivity; // [8] {'ARRAY': 5, None: 1, 'int[]': 2}
	public int isEnable; // [8] {None: 5, 'int': 3}
	public int alarmType; // [7] {'int': 3, None: 4}
}
// callers: AlerTypeActivity.java BpiAlarmSettingActivity.java BpiScheduleActivity.java BpiSensitivityActivity.java NvrMethodImpl.java SettingWizardStep3Activity.java
