package com.ellara.sdk.ipc;


public class OSDSetting {

	public int isEnableTimeStamp; // [7] {None: 6, 'int': 1}
	public int isEnableDevName; // [7] {None: 6, 'int': 1}
	public int isEnableTempAndHumid; // [6] {None: 5, 'int': 1}
	public boolean isEnableOSDMask; // [2] {None: 2}
	public int dispPos; // [2] {'int': 1, None: 1}
}
// callers: CameraAdvancedSettingActivity.java CameraSettingActivity.java EllaRaJNI.java
