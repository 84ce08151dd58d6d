package com.zendevo.zendevo.entity;


public class SmartDeviceConfig {
	private int status;
	private String nickName;
	private String region;

	// [2] {'int': 2}
	public int getStatus() {
		return status;
	}

	// [2] {'String': 2}
	public String getNickName() {
		return nickName;
	}

	// [1] {'String': 1}
	public String getRegion() {
		return region;
	}
}
// callers: AlexaControlActivity.java
