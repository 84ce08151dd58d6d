package com.zendevo.zendevo.entity.basestation;


public class DevInfo {

	public String mac; // [7] {None: 5, 'String': 2}
	public String uid; // [5] {None: 3, 'String': 2}
	public String devName; // [5] {None: 3, 'String': 2}
	public String hardwareVersion; // [11] {None: 9, 'String': 2}
	public String firmwareVersion; // [11] {None: 9, 'String': 2}
	public String productName; // [11] {None: 8, 'String': 3}
	public String devType; // [2] {'String': 2}
	public String platType; // [2] {'String': 2}
	public String sensorType; // [2] {'String': 2}
	public String wifiType; // [2] {'String': 2}
	public String language; // [2] {'String': 2}
	public String serialNo; // [2] {'String': 2}
	public String oemCode; // [2] {'String': 2}
}
// callers: AddNvrPresenter.java AddNvrPresenter2.java CameraInfoActivity.java NVRFirmwareUpgradeActivity.java NVRIPCFirmwareUpgradePresenter.java NVRLiveVideoActivity3.java NVRSettingPresenter2.java NvrFirmwareUpgradePresenter.java NvrMethodImpl2.java
