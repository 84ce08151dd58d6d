/*
 * A gateway device that owns a list of GatewaySensor sub-devices and holds its own arming,
 * battery, alarm, temperature, humidity, host LAN and phone MAC values. Sensors are added and
 * removed through addSubDevice and removeSubDevice, or the whole list is replaced with setSensors.
 */
package com.zendevo.zendevo.entity;

import com.zendevo.zendevo.base.IpcDevice;
import com.zendevo.zendevo.entity.basestation.EDeviceType;

import java.util.ArrayList;

public class Gateway extends IpcDevice {

	private ArrayList<GatewaySensor> mSensors;
	private int armingStatus;
	private int batteryStatus;
	private boolean isAlarming;
	private String phoneMac;
	/**
	 * Starts at 2 rather than 0 when no value has been set.
	 */
	private int hasusertag = 2;

	public Gateway() {
		// type is the inherited device-type field, fixed here to GATEWAY.
		type = EDeviceType.GATEWAY;
		mSensors = new ArrayList<GatewaySensor>();
	}

	public void addSubDevice(GatewaySensor sensor) {
		if (sensor == null)
			return;
		// setSensors can store null, so the list is recreated on demand instead of throwing.
		if (mSensors == null)
			mSensors = new ArrayList<GatewaySensor>();
		mSensors.add(sensor);
	}

	public int getArmingStatus() {
		return armingStatus;
	}

	public int getBatteryStatus() {
		return batteryStatus;
	}

	/**
	 * Returns the live list, not a copy, so a caller's changes alter this gateway's sensors.
	 */
	public ArrayList<GatewaySensor> getSensors() {
		return mSensors;
	}

	public boolean isAlarming() {
		return isAlarming;
	}

	public void removeSubDevice(GatewaySensor sensor) {
		if (sensor == null)
			return;
		if (mSensors == null)
			return;
		// GatewaySensor does not override equals, so only the same object instance is removed.
		mSensors.remove(sensor);
	}

	public void setAlarming(boolean isAlarming) {
		this.isAlarming = isAlarming;
	}

	public void setArmingStatus(int armingStatus) {
		this.armingStatus = armingStatus;
	}

	public void setBatteryStatus(int batteryStatus) {
		this.batteryStatus = batteryStatus;
	}

	public void setSensors(ArrayList<GatewaySensor> sensors) {
		// Keeps the caller's list by reference; null is accepted.
		mSensors = sensors;
	}


	/**
	 * Temperature and humidity are held as strings, in whatever form the setter receives them.
	 */
	private String tempereture;


	private String humidity;


	private String hostLan;

	public String getTempereture() {
		return tempereture;
	}


	public void setTempereture(String tempereture) {
		this.tempereture = tempereture;
	}


	public String getHumidity() {
		return humidity;
	}


	public void setHumidity(String humidity) {
		this.humidity = humidity;
	}

	public String getHostLan() {
		return hostLan;
	}

	public void setHostLan(String hostLan) {
		this.hostLan = hostLan;
	}

	public String getPhoneMac() {
		return phoneMac;
	}

	public void setPhoneMac(String phoneMac) {
		this.phoneMac = phoneMac;
	}

	public int getHasusertag() {
		return hasusertag;
	}

	public void setHasusertag(int hasusertag) {
		this.hasusertag = hasusertag;
	}
}
