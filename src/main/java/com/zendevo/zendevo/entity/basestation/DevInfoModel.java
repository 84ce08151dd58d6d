package com.zendevo.zendevo.entity.basestation;


public class DevInfoModel {

	public String result; // [3] {'String': 3}
	public String devName; // [3] {None: 1, 'String': 2}
	public String productType; // [4] {'String': 4}
	public String firmwareVersion; // [5] {'String': 5}
	public String hardwareVersion; // [5] {'String': 5}
}
// callers: AddStationPresenter.java CloudCompensator.java DeviceFirmwareLatestRequest.java StationSettingPresenter.java
