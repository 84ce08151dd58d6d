package com.zendevo.zendevo.entity.basestation;

import com.zendevo.zendevo.base.BaseDevice;

import com.zendevo.zendevo.entity.ActiveGrant;
import com.zendevo.zendevo.entity.ECameraPermission;
import com.zendevo.zendevo.entity.PushConfigInfo;
import com.zendevo.zendevo.entity.UsingCloudService;

public class BaseStation extends BaseDevice {
	private String ip;
	private int port;
	private Object ddns;
	private String uid;
	private BpiInfo[] bpiInfos;
	private int deviceCount;
	private int channelCount;
	private boolean needUpdateBpiInfo;
	private String user;
	private String pwd;
	private String stationId;
	private int hasusertag;
	private String productName;
	private String appVersion;
	private String sysVersion;
	private int productType;
	private int handleState;
	private ECameraPermission permission;
	private int maxChannels;
	private boolean settingCompensation;
	private CloudServiceInfo cloudServiceInfo;
	private ActiveGrant activeGrant;
	private PushConfigInfo pushConfigInfo;
	private DevInfoModel devInfoModel;
	private int supportRichMedia;
	private int supportStor;
	private int pushSwitch;
	private String appClientVersion;
	private int storeSwitch;
	private UsingCloudService usingCloudService;

	public String getIp() {
		return ip;
	}

	public int getPort() {
		return port;
	}

	public Object getDdns() {
		return ddns;
	}

	public String getUid() {
		return uid;
	}

	public int login() {
		return 0;
	}

	public BpiInfo[] getBpiInfos() {
		return bpiInfos;
	}

	public void setDeviceCount(int deviceCount) {
		this.deviceCount = deviceCount;
	}

	public int getDeviceCount() {
		return deviceCount;
	}

	public int getChannelCount() {
		return channelCount;
	}

	public void logout() {
		// TODO
	}

	public boolean isNeedUpdateBpiInfo() {
		return needUpdateBpiInfo;
	}

	public void setNeedUpdateBpiInfo(boolean needUpdateBpiInfo) {
		this.needUpdateBpiInfo = needUpdateBpiInfo;
	}

	public String getUser() {
		return user;
	}

	public String getPwd() {
		return pwd;
	}

	public String getStationId() {
		return stationId;
	}

	public int getHasusertag() {
		return hasusertag;
	}

	public String getProductName() {
		return productName;
	}

	public String getAppVersion() {
		return appVersion;
	}

	public String getSysVersion() {
		return sysVersion;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public void setStationId(String stationId) {
		this.stationId = stationId;
	}

	public void setProductType(int productType) {
		this.productType = productType;
	}

	public void setHasusertag(int hasusertag) {
		this.hasusertag = hasusertag;
	}

	public void setChannelCount(int channelCount) {
		this.channelCount = channelCount;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public void setSysVersion(String sysVersion) {
		this.sysVersion = sysVersion;
	}

	public int getHandleState() {
		return handleState;
	}

	public void setHandleState(int handleState) {
		this.handleState = handleState;
	}

	public ECameraPermission getPermission() {
		return permission;
	}

	public void release() {
		// TODO
	}

	public int getMaxChannels() {
		return maxChannels;
	}

	public boolean isSettingCompensation() {
		return settingCompensation;
	}

	public void setSettingCompensation(boolean settingCompensation) {
		this.settingCompensation = settingCompensation;
	}

	public CloudServiceInfo getCloudServiceInfo() {
		return cloudServiceInfo;
	}

	public void setCloudServiceInfo(CloudServiceInfo cloudServiceInfo) {
		this.cloudServiceInfo = cloudServiceInfo;
	}

	public ActiveGrant getActiveGrant() {
		return activeGrant;
	}

	public PushConfigInfo getPushConfigInfo() {
		return pushConfigInfo;
	}

	public void setPushConfigInfo(PushConfigInfo pushConfigInfo) {
		this.pushConfigInfo = pushConfigInfo;
	}

	public DevInfoModel getDevInfoModel() {
		return devInfoModel;
	}

	public int getSupportRichMedia() {
		return supportRichMedia;
	}

	public int getSupportStor() {
		return supportStor;
	}

	public boolean checkHandle() {
		return false;
	}

	public void setActiveGrant(ActiveGrant activeGrant) {
		this.activeGrant = activeGrant;
	}

	public void setSupportRichMedia(int supportRichMedia) {
		this.supportRichMedia = supportRichMedia;
	}

	public void setPushSwitch(int pushSwitch) {
		this.pushSwitch = pushSwitch;
	}

	public void setAppClientVersion(String appClientVersion) {
		this.appClientVersion = appClientVersion;
	}

	public void setStoreSwitch(int storeSwitch) {
		this.storeSwitch = storeSwitch;
	}

	public void setSupportStor(int supportStor) {
		this.supportStor = supportStor;
	}

	public void setUsingCloudService(UsingCloudService usingCloudService) {
		this.usingCloudService = usingCloudService;
	}


	public void setDdns(int ddns) {
		this.ddns = ddns;
	}
}
