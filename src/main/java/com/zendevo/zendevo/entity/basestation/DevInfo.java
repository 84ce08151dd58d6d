package com.zendevo.zendevo.entity.basestation;

public class DevInfo {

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
