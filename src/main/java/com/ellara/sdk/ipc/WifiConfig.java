package com.ellara.sdk.ipc;


public class WifiConfig {

	public String ssid; // [13] {'String': 9, None: 4}
	public int encryptType; // [3] {'int': 2, None: 1}
}
// callers: AddCameraPresenter.java CameraSettingActivity.java CameraSettingPresenter.java EllaRaJNI.java NetworkActivity.java WifiSettingPresenter.java
