/*
 * Holds a smoke sensor's state as a plain device record. The constructor marks the inherited type
 * SMOKESENSOR, and all ten fields are set afterwards through setters. The sensor refers to its
 * parent by MAC and name, not by holding the parent object, so reaching the parent takes a lookup
 * by parentDeviceMac.
 */
package com.zendevo.zendevo.entity;

import com.zendevo.zendevo.base.IpcDevice;
import com.zendevo.zendevo.entity.basestation.EDeviceType;

/**
 * A smoke sensor behind a gateway or camera (its parent): the last message and its time, low
 * battery and smoke alarms, and whether it is invalid (removed).
 */
public class SmokeSensor extends IpcDevice {
	private String uid;
	/**
	 * An int flag rather than a boolean like the two alarms; it starts at 0 until setInvalid
	 * stores another value.
	 */
	private int invalid;
	private String lastMsgType;
	/**
	 * Kept as the string given and never parsed, so any ordering by time needs the caller to parse
	 * it.
	 */
	private String lastMsgTime;
	private String parentDeviceMac;
	private boolean lowBatteryAlarm;
	private boolean smokeAlarm;
	private String parentDeviceName;
	private long userId;
	private String key;

	public SmokeSensor() {
		// Sets the inherited type so this sensor is told apart from the other IpcDevice
		// subclasses.
		type = EDeviceType.SMOKESENSOR;
	}

	public String getUid() {
		return uid;
	}

	public int getInvalid() {
		return invalid;
	}

	public String getLastMsgType() {
		return lastMsgType;
	}

	public String getLastMsgTime() {
		return lastMsgTime;
	}

	public String getParentDeviceMac() {
		return parentDeviceMac;
	}

	public boolean isLowBatteryAlarm() {
		return lowBatteryAlarm;
	}

	public boolean isSmokeAlarm() {
		return smokeAlarm;
	}

	public String getParentDeviceName() {
		return parentDeviceName;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setParentDeviceName(String parentDeviceName) {
		this.parentDeviceName = parentDeviceName;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setParentDeviceMac(String parentDeviceMac) {
		this.parentDeviceMac = parentDeviceMac;
	}

	public void setLastMsgTime(String lastMsgTime) {
		this.lastMsgTime = lastMsgTime;
	}

	public void setLastMsgType(String lastMsgType) {
		this.lastMsgType = lastMsgType;
	}

	public void setInvalid(int invalid) {
		this.invalid = invalid;
	}

	public void setLowBatteryAlarm(boolean lowBatteryAlarm) {
		this.lowBatteryAlarm = lowBatteryAlarm;
	}

	public void setSmokeAlarm(boolean smokeAlarm) {
		this.smokeAlarm = smokeAlarm;
	}
}
