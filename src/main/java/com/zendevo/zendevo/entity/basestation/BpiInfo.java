package com.zendevo.zendevo.entity.basestation;

import com.zendevo.zendevo.base.BaseDevice;

import com.ellara.sdk.nvr.MotionDetectConfig1;
import com.zendevo.zendevo.base.BaseDevice;

public class BpiInfo extends BaseDevice {
	private int online;
	private int channel;
	private BatteryInfo batteryInfo;
	private String station_mac;
	private String userId;
	private String uid;
	private int wifi_level;
	private boolean isConnected;
	private BaseStation parent;
	private boolean stationFirmwareUpgrading;
	private boolean cloudStoreActived;
	private MotionDetectConfig1 detecConfig;
	private int recordAudioStatus;
	private RecordMode recordMode;
	private String sysVer;
	private String appver;
	private String modelName;
	private EStreamType streamType;

	public int isOnline() {
		return online;
	}

	public int getChannel() {
		return channel;
	}

	public BatteryInfo getBatteryInfo() {
		return batteryInfo;
	}

	public void setOnline(int online) {
		this.online = online;
	}

	public String getStation_mac() {
		return station_mac;
	}

	public String getUserId() {
		return userId;
	}

	public String getUid() {
		return uid;
	}

	public int getWifi_level() {
		return wifi_level;
	}

	public void setChannel(int channel) {
		this.channel = channel;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setStation_mac(String station_mac) {
		this.station_mac = station_mac;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public boolean getIsConnected() {
		return isConnected;
	}

	public void setIsConnected(boolean isConnected) {
		this.isConnected = isConnected;
	}

	public BaseStation getParent() {
		return parent;
	}

	public void setWifi_level(int wifi_level) {
		this.wifi_level = wifi_level;
	}

	public void setStationFirmwareUpgrading(boolean stationFirmwareUpgrading) {
		this.stationFirmwareUpgrading = stationFirmwareUpgrading;
	}

	public void setParent(BaseStation parent) {
		this.parent = parent;
	}

	public void setCloudStoreActived(boolean cloudStoreActived) {
		this.cloudStoreActived = cloudStoreActived;
	}

	public boolean isCloudStoreActived() {
		return cloudStoreActived;
	}

	public MotionDetectConfig1 getDetecConfig() {
		return detecConfig;
	}

	public void setDetecConfig(MotionDetectConfig1 detecConfig) {
		this.detecConfig = detecConfig;
	}

	public int getRecordAudioStatus() {
		return recordAudioStatus;
	}

	public RecordMode getRecordMode() {
		return recordMode;
	}

	public String getSysVer() {
		return sysVer;
	}

	public String getAppver() {
		return appver;
	}

	public void setBatteryInfo(BatteryInfo batteryInfo) {
		this.batteryInfo = batteryInfo;
	}

	public String getModelName() {
		return modelName;
	}

	public void setRecordAudioStatus(int recordAudioStatus) {
		this.recordAudioStatus = recordAudioStatus;
	}

	public EStreamType getStreamType() {
		return streamType;
	}

	public void setStreamType(EStreamType streamType) {
		this.streamType = streamType;
	}

	public void setRecordMode(RecordMode recordMode) {
		this.recordMode = recordMode;
	}

	private int temperature;

	public void setTemperature(int temperature) {
		this.temperature = temperature;
	}

	private int ptFlag;

	public void setPtFlag(int ptFlag) {
		this.ptFlag = ptFlag;
	}

	private int zoomFlag;

	public void setZoomFlag(int zoomFlag) {
		this.zoomFlag = zoomFlag;
	}


	public void setModelName(String modelName) {
		this.modelName = modelName;
	}

	private int model;

	public void setModel(int model) {
		this.model = model;
	}


	public void setAppver(String appver) {
		this.appver = appver;
	}

	private int channelLanguage;

	public void setChannelLanguage(int channelLanguage) {
		this.channelLanguage = channelLanguage;
	}

	private int sensorType;

	public void setSensorType(int sensorType) {
		this.sensorType = sensorType;
	}

	private int wifiType;

	public void setWifiType(int wifiType) {
		this.wifiType = wifiType;
	}


	public void setSysVer(String sysVer) {
		this.sysVer = sysVer;
	}

	private String mcuVer;

	public void setMcuVer(String mcuVer) {
		this.mcuVer = mcuVer;
	}
}
