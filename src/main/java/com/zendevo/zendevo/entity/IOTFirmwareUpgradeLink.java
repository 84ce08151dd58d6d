package com.zendevo.zendevo.entity;

/**
 * A firmware upgrade of an IoT device (ring bell, doorbell): version, name and descriptions,
 * download and backup addresses, path, type and upgrade model, and the server's ids and status.
 */
public class IOTFirmwareUpgradeLink {

	public String downloadUri;
	public int detailsId;
	public int firmwareType;
	public String firmwareVersion;
	public String desChinese;
	public String desEnglish;
	public int status;
	public String firmwareName;
	public String desfirmware;
	public int id;
	public String backupUri;
	public int iotPrdTypeId;
	public String path;
	public int upgradeModel;
}
