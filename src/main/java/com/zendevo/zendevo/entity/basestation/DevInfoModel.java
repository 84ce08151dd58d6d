package com.zendevo.zendevo.entity.basestation;

public class DevInfoModel {

	public String result;
	public String devName;
	public String productType;
	public String firmwareVersion;
	public String hardwareVersion;
}
