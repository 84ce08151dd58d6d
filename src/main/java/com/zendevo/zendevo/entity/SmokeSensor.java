package com.zendevo.zendevo.entity;


public class SmokeSensor {
	private String uid;
	private int invalid;
	private String lastMsgType;
	private String lastMsgTime;
	private String parentDeviceMac;
	private boolean lowBatteryAlarm;
	private boolean smokeAlarm;
	private String parentDeviceName;
	private long userId;
	private String key;

	// [4] {None: 3, 'String': 1}
	public String getUid() {
		return uid;
	}

	// [3] {'int': 2, None: 1}
	public int getInvalid() {
		return invalid;
	}

	// [5] {'String': 4, None: 1}
	public String getLastMsgType() {
		return lastMsgType;
	}

	// [3] {'String': 2, None: 1}
	public String getLastMsgTime() {
		return lastMsgTime;
	}

	// [3] {'String': 2, None: 1}
	public String getParentDeviceMac() {
		return parentDeviceMac;
	}

	// [2] {'boolean': 1, None: 1}
	public boolean isLowBatteryAlarm() {
		return lowBatteryAlarm;
	}

	// [2] {'boolean': 1, None: 1}
	public boolean isSmokeAlarm() {
		return smokeAlarm;
	}

	// [2] {'String': 1, None: 1}
	public String getParentDeviceName() {
		return parentDeviceName;
	}

	// [2] {'void': 2}
	public void setUserId(long userId) {
		this.userId = userId;
	}

	// [2] {'void': 2}
	public void setUid(String uid) {
		this.uid = uid;
	}

	// [2] {None: 1, 'void': 1}
	public void setParentDeviceName(String parentDeviceName) {
		this.parentDeviceName = parentDeviceName;
	}

	// [2] {'void': 2}
	public void setKey(String key) {
		this.key = key;
	}

	// [2] {None: 1, 'void': 1}
	public void setParentDeviceMac(String parentDeviceMac) {
		this.parentDeviceMac = parentDeviceMac;
	}

	// [2] {None: 1, 'void': 1}
	public void setLastMsgTime(String lastMsgTime) {
		this.lastMsgTime = lastMsgTime;
	}

	// [2] {None: 1, 'void': 1}
	public void setLastMsgType(String lastMsgType) {
		this.lastMsgType = lastMsgType;
	}

	// [2] {'void': 2}
	public void setInvalid(int invalid) {
		this.invalid = invalid;
	}

	// [4] {'void': 4}
	public void setLowBatteryAlarm(boolean lowBatteryAlarm) {
		this.lowBatteryAlarm = lowBatteryAlarm;
	}

	// [4] {'void': 4}
	public void setSmokeAlarm(boolean smokeAlarm) {
		this.smokeAlarm = smokeAlarm;
	}
}
// callers: CameraSettingActivity.java DatabaseQueries.java DeviceCardFactory.java DeviceListQueryTask.java QueryIpcSubdeviceRequest.java SmokeSensorDetailsActivity.java SmokeSensorSettingsActivity.java
