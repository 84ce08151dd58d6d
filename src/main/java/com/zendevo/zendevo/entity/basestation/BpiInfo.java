package com.zendevo.zendevo.entity.basestation;

import com.ellara.sdk.nvr.MotionDetectConfig1;
import com.zendevo.zendevo.base.BaseDevice;

public class BpiInfo {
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

	// [20] {'int': 18, None: 2}
	public int isOnline() {
		return online;
	}

	// [17] {None: 16, 'int': 1}
	public int getChannel() {
		return channel;
	}

	// [22] {None: 22}
	public BatteryInfo getBatteryInfo() {
		return batteryInfo;
	}

	// [5] {'void': 5}
	public void setOnline(int online) {
		this.online = online;
	}

	// [7] {None: 6, 'String': 1}
	public String getStation_mac() {
		return station_mac;
	}

	// [1] {None: 1}
	public String getUserId() {
		return userId;
	}

	// [5] {None: 1, 'String': 2, 'RET:String': 2}
	public String getUid() {
		return uid;
	}

	// [5] {None: 5}
	public int getWifi_level() {
		return wifi_level;
	}

	// [2] {'void': 2}
	public void setChannel(int channel) {
		this.channel = channel;
	}

	// [1] {'void': 1}
	public void setUid(String uid) {
		this.uid = uid;
	}

	// [2] {'void': 2}
	public void setStation_mac(String station_mac) {
		this.station_mac = station_mac;
	}

	// [1] {'void': 1}
	public void setUserId(String userId) {
		this.userId = userId;
	}

	// [5] {'boolean': 5}
	public boolean getIsConnected() {
		return isConnected;
	}

	// [1] {'void': 1}
	public void setIsConnected(boolean isConnected) {
		this.isConnected = isConnected;
	}

	// [5] {'BaseDevice': 1, None: 4}
	public BaseStation getParent() {
		return parent;
	}

	// [5] {'void': 5}
	public void setWifi_level(int wifi_level) {
		this.wifi_level = wifi_level;
	}

	// [4] {'void': 4}
	public void setStationFirmwareUpgrading(boolean stationFirmwareUpgrading) {
		this.stationFirmwareUpgrading = stationFirmwareUpgrading;
	}

	// [1] {'void': 1}
	public void setParent(BaseStation parent) {
		this.parent = parent;
	}

	// [2] {'void': 2}
	public void setCloudStoreActived(boolean cloudStoreActived) {
		this.cloudStoreActived = cloudStoreActived;
	}

	// [1] {'boolean': 1}
	public boolean isCloudStoreActived() {
		return cloudStoreActived;
	}

	// [2] {'MotionDetectConfig1': 2}
	public MotionDetectConfig1 getDetecConfig() {
		return detecConfig;
	}

	// [2] {'void': 2}
	public void setDetecConfig(MotionDetectConfig1 detecConfig) {
		this.detecConfig = detecConfig;
	}

	// [4] {None: 1, 'int': 3}
	public int getRecordAudioStatus() {
		return recordAudioStatus;
	}

	// [4] {None: 4}
	public RecordMode getRecordMode() {
		return recordMode;
	}

	// [6] {None: 3, 'String': 3}
	public String getSysVer() {
		return sysVer;
	}

	// [6] {None: 4, 'String': 2}
	public String getAppver() {
		return appver;
	}

	// [1] {'void': 1}
	public void setBatteryInfo(BatteryInfo batteryInfo) {
		this.batteryInfo = batteryInfo;
	}

	// [3] {'String': 2, None: 1}
	public String getModelName() {
		return modelName;
	}

	// [2] {'void': 2}
	public void setRecordAudioStatus(int recordAudioStatus) {
		this.recordAudioStatus = recordAudioStatus;
	}

	// [3] {None: 3}
	public EStreamType getStreamType() {
		return streamType;
	}

	// [2] {'void': 2}
	public void setStreamType(EStreamType streamType) {
		this.streamType = streamType;
	}

	// [2] {'void': 2}
	public void setRecordMode(RecordMode recordMode) {
		this.recordMode = recordMode;
	}
}
// callers: AlarmMessageFragment.java AlerTypeActivity.java BSCameraManageActivity.java BaseStationViewHolder.java BpiAlarmSettingActivity.java BpiFirmwareLatestRequest.java BpiFirmwareUpgradeActivity.java BpiInfoActivity.java BpiInfoListView.java BpiLiveVideoActivity.java BpiLiveVideoPresenter.java BpiPresenter.java BpiRecordAudioSwitchActivity.java BpiSensitivityActivity.java BpiStatusListener.java BpiVideoSettingActivity.java DatabaseQueries.java ImageQualityActivity.java IpcGroupAdapter.java LoadActivity.java MediaFileUtil.java MessagePicDetailActivity.java RecordModeSettingActivity.java RollActivity.java StationBpiListActivity.java
