package com.zendevo.zendevo.entity.basestation;

import java.io.Serializable;

/**
 * Device information an NVR or base station reports: MAC, UID, names, hardware and firmware
 * versions, product, platform, sensor, Wi-Fi type, language, serial number and maker code (all
 * as the device's text). Serializable, as devices carry it.
 */
public class DevInfo implements Serializable {
	public String mac;
	public String uid;
	public String devName;
	public String hardwareVersion;
	public String firmwareVersion;
	public String productName;
	public String devType;
	public String platType;
	public String sensorType;
	public String wifiType;
	public String language;
	public String serialNo;
	public String oemCode;
}
