package com.zendevo.zendevo.entity.basestation;

/**
 * The ability report of one station channel (chn): model, versions, language, sensor and Wi-Fi
 * type, and the capability flags (1 = supported).
 */
public class EventAbilityModel {

	public int chn;
	public int ptFlag;
	public int zoomFlag;
	public String modelName;
	public int model;
	public String appVer;
	public int language;
	public int sensorType;
	public int wifiType;
	public String sysVer;
	public String mcuVer;
	public int sdFlag;
	public int outdoorFlag;
	public int rs485Flag;
	public int ioAlarmFlag;
	public int onvifFlag;
	public int p2pFlag;
	public int wpsFlag;
	public int audioFlag;
	public int talkFlag;
}
