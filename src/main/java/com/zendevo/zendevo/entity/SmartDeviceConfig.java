package com.zendevo.zendevo.entity;

/**
 * A camera's link to a smart speaker service (type "alexa" by default): the nickname the
 * speaker knows it by, the service region, and its status.
 */
public class SmartDeviceConfig {
	private String nickName;
	private String type;
	private String region;
	private String userId;
	private String macAddr;
	private int status;

	public SmartDeviceConfig(String nickName, String type, String region, String userId, String macAddr, int status) {
		this.nickName = nickName;
		this.type = type;
		this.region = region;
		this.userId = userId;
		this.macAddr = macAddr;
		this.status = status;
	}

	public String getNickName() {
		return nickName;
	}

	public String getRegion() {
		return region;
	}

	public int getStatus() {
		return status;
	}
}
