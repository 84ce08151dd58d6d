/*
 * Holds what the app knows about one battery camera on a base station: its place (channel, uid,
 * station MAC, owning user, parent station), link and cloud state, the station's last status and
 * ability reports, and the camera's own settings. Data only enters through the setters and leaves
 * through the getters, with no checks or derived values. Each field therefore reads as whatever
 * the last caller set, or the Java default (0, false, null) until then. The exceptions are online,
 * which starts at -1, and batteryInfo, which starts as an empty object.
 */
package com.zendevo.zendevo.entity.basestation;

import com.ellara.sdk.nvr.MotionDetectConfig1;
import com.zendevo.zendevo.base.BaseDevice;

/**
 * A battery camera (BPI) on one channel of a base station. online is -1 for an empty channel
 * (the default), else the station's state of the camera (1 online). It keeps the station's
 * reports: battery, Wi-Fi level, temperature, versions and abilities, and the camera's settings
 * (motion detection, recording mode and audio, stream resolution).
 */
public class BpiInfo extends BaseDevice {
	/**
	 * Stays -1 until a station report sets it; any other number is stored as given.
	 */
	private int online = -1;
	/**
	 * Index of this camera's slot on the parent station.
	 */
	private int channel;
	private String uid;
	private String station_mac;
	private String userId;
	/**
	 * Back reference to the owning station; null until a caller links it.
	 */
	private BaseStation parent;
	private boolean isConnected;
	private boolean stationFirmwareUpgrading;
	private boolean cloudStoreActived;
	/**
	 * Created with the object, so battery updates can be written into it before the first status
	 * report.
	 */
	private BatteryInfo batteryInfo = new BatteryInfo();
	private int wifi_level;
	private int temperature;
	private String modelName;
	private int model;
	private String sysVer;
	private String appver;
	private String mcuVer;
	private int ptFlag;
	private int zoomFlag;
	private int sensorType;
	private int wifiType;
	private int channelLanguage;
	/**
	 * The motion detection, record mode and stream type fields stay null until they are read from
	 * the camera, so callers must check before use.
	 */
	private MotionDetectConfig1 detecConfig;
	private RecordMode recordMode;
	private int recordAudioStatus;
	private EStreamType streamType;

	public BpiInfo() {
		// Fixes the BaseDevice type to BPI (value 3), so the device list and alarm messages see
		// this object as a battery camera.
		super(EDeviceType.BPI);
	}

	/**
	 * Returns the raw state number, not a boolean as the name suggests: -1 for an empty channel, 1
	 * for online, other station values as received.
	 */
	public int isOnline() {
		return online;
	}

	public void setOnline(int online) {
		this.online = online;
	}

	public int getChannel() {
		return channel;
	}

	public void setChannel(int channel) {
		this.channel = channel;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getStation_mac() {
		return station_mac;
	}

	public void setStation_mac(String station_mac) {
		this.station_mac = station_mac;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public BaseStation getParent() {
		return parent;
	}

	public void setParent(BaseStation parent) {
		this.parent = parent;
	}

	/**
	 * Says whether the app has a live connection to the camera, separate from the station's online
	 * number.
	 */
	public boolean getIsConnected() {
		return isConnected;
	}

	public void setIsConnected(boolean isConnected) {
		this.isConnected = isConnected;
	}

	public void setStationFirmwareUpgrading(boolean stationFirmwareUpgrading) {
		this.stationFirmwareUpgrading = stationFirmwareUpgrading;
	}

	public boolean isCloudStoreActived() {
		return cloudStoreActived;
	}

	public void setCloudStoreActived(boolean cloudStoreActived) {
		this.cloudStoreActived = cloudStoreActived;
	}

	/**
	 * Never null: a new camera has an empty BatteryInfo.
	 */
	public BatteryInfo getBatteryInfo() {
		return batteryInfo;
	}

	public void setBatteryInfo(BatteryInfo batteryInfo) {
		this.batteryInfo = batteryInfo;
	}

	public int getWifi_level() {
		return wifi_level;
	}

	public void setWifi_level(int wifi_level) {
		this.wifi_level = wifi_level;
	}

	public void setTemperature(int temperature) {
		this.temperature = temperature;
	}

	public String getModelName() {
		return modelName;
	}

	public void setModelName(String modelName) {
		this.modelName = modelName;
	}

	public void setModel(int model) {
		this.model = model;
	}

	public String getSysVer() {
		return sysVer;
	}

	public void setSysVer(String sysVer) {
		this.sysVer = sysVer;
	}

	public String getAppver() {
		return appver;
	}

	public void setAppver(String appver) {
		this.appver = appver;
	}

	public void setMcuVer(String mcuVer) {
		this.mcuVer = mcuVer;
	}

	public void setPtFlag(int ptFlag) {
		this.ptFlag = ptFlag;
	}

	public void setZoomFlag(int zoomFlag) {
		this.zoomFlag = zoomFlag;
	}

	public void setSensorType(int sensorType) {
		this.sensorType = sensorType;
	}

	public void setWifiType(int wifiType) {
		this.wifiType = wifiType;
	}

	public void setChannelLanguage(int channelLanguage) {
		this.channelLanguage = channelLanguage;
	}

	public MotionDetectConfig1 getDetecConfig() {
		return detecConfig;
	}

	public void setDetecConfig(MotionDetectConfig1 detecConfig) {
		this.detecConfig = detecConfig;
	}

	public RecordMode getRecordMode() {
		return recordMode;
	}

	public void setRecordMode(RecordMode recordMode) {
		this.recordMode = recordMode;
	}

	public int getRecordAudioStatus() {
		return recordAudioStatus;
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
}
