package com.zendevo.zendevo.entity.basestation;

import android.text.TextUtils;

import com.ellara.sdk.ipc.EllaRaJNI;
import com.ellara.sdk.nvr.FosNVRJNI;
import com.ivyio.sdk.IvyIoInteger;
import com.ivyio.sdk.IvyIoSdkJni;
import com.ivyio.sdk.Url;
import com.zendevo.zendevo.base.BaseDevice;
import com.zendevo.zendevo.entity.ActiveGrant;
import com.zendevo.zendevo.entity.ECameraPermission;
import com.zendevo.zendevo.entity.PushConfigInfo;
import com.zendevo.zendevo.entity.UsingCloudService;
import com.zendevo.zendevo.log.AppLogger;

/**
 * A base station with its battery cameras (BPI), one slot per channel. The slots start as empty
 * BpiInfo objects (online -1, no MAC) and are filled from the station's events and the database.
 * login() connects through the camera SDK like an NVR: it creates the SDK handle (by UID, or by
 * IP when there is no UID) and logs in; release() drops the handle.
 */
public class BaseStation extends BaseDevice {
	private static final String TAG = "BaseStation";
	/** Channels of a station, the size of getBpiInfos(). */
	private static final int MAX_CHANNELS = 4;
	private static final int LOGIN_TIMEOUT_MS = 30 * 1000;

	private String uid;
	private String ip;
	private int port;
	private String ddns;
	private String user;
	private String pwd;
	private String stationId;
	private String productName;
	private String appVersion;
	private String sysVersion;
	private String appClientVersion;
	private int productType;
	private int hasusertag;
	private int channelCount;
	private int deviceCount;
	private int handleState;
	private int supportRichMedia;
	private int supportStor;
	private int pushSwitch;
	private int storeSwitch;
	private boolean needUpdateBpiInfo;
	private boolean settingCompensation;
	private ECameraPermission permission = ECameraPermission.UNKNOW;
	private final BpiInfo[] bpiInfos = new BpiInfo[MAX_CHANNELS];
	private CloudServiceInfo cloudServiceInfo;
	private ActiveGrant activeGrant = new ActiveGrant();
	private PushConfigInfo pushConfigInfo;
	private UsingCloudService usingCloudService;

	public BaseStation() {
		super(EDeviceType.BASE_STATION);
		for (int i = 0; i < bpiInfos.length; i++) {
			bpiInfos[i] = new BpiInfo();
			bpiInfos[i].setChannel(i);
			bpiInfos[i].setParent(this);
		}
	}

	/**
	 * The channel slots; the array itself, so callers fill and replace slots in place.
	 */
	public BpiInfo[] getBpiInfos() {
		return bpiInfos;
	}

	public int getMaxChannels() {
		return bpiInfos.length;
	}

	// ---- SDK connection ----

	/**
	 * Creates the SDK handle unless there is one: by UID, or by IP and port when there is no UID.
	 */
	private void create() {
		if (getSDKHandler() > 0) return;
		Url url = new Url();
		if (TextUtils.isEmpty(uid)) {
			url.url = ip;
			url.port = port;
		}
		int handle = IvyIoSdkJni.create(url, uid == null ? "" : uid, getMacAddr(), user, pwd, 2);
		setSDKHandler(handle);
		IvyIoSdkJni.setCPUCount(handle, 1);
		AppLogger.logInfo(TAG, "create: mac=" + getMacAddr() + ", handle=" + handle);
	}

	/**
	 * 0 when logged in (already or now), 3 for a wrong user name or password, 8 when too many
	 * users are connected, otherwise the SDK's login result.
	 */
	public synchronized int login() {
		create();
		int state = IvyIoSdkJni.checkHandle(getSDKHandler());
		handleState = state;
		switch (state) {
			case 0x2:
			case 0xb:
				return 0;
			case 0x6:
				return 3;
			case 0x4:
				return 8;
			default:
				IvyIoInteger right = new IvyIoInteger(-1);
				int ret = FosNVRJNI.Login(getSDKHandler(), right, LOGIN_TIMEOUT_MS);
				permission = ECameraPermission.getTypeOf(right.intValue());
				AppLogger.logDebug(TAG, "login: mac=" + getMacAddr() + ", result=" + ret);
				return ret;
		}
	}

	public void logout() {
		if (getSDKHandler() <= 0) return;
		IvyIoSdkJni.logout(getSDKHandler());
	}

	/**
	 * Drops the SDK handle; the next login() makes a new one.
	 */
	public void release() {
		if (getSDKHandler() <= 0) return;
		EllaRaJNI.Release(getSDKHandler());
		setSDKHandler(-1);
		permission = ECameraPermission.UNKNOW;
	}

	/**
	 * Whether the SDK handle is logged in (state 0x2 or 0xb).
	 */
	public boolean checkHandle() {
		int state = IvyIoSdkJni.checkHandle(getSDKHandler());
		return state == 0x2 || state == 0xb;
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

	// ---- addresses and account ----

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public String getDdns() {
		return ddns;
	}

	public void setDdns(String ddns) {
		this.ddns = ddns;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getPwd() {
		return pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public String getStationId() {
		return stationId;
	}

	public void setStationId(String stationId) {
		this.stationId = stationId;
	}

	// ---- product ----

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setProductType(int productType) {
		this.productType = productType;
	}

	public String getAppVersion() {
		return appVersion;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public String getSysVersion() {
		return sysVersion;
	}

	public void setSysVersion(String sysVersion) {
		this.sysVersion = sysVersion;
	}

	public void setAppClientVersion(String appClientVersion) {
		this.appClientVersion = appClientVersion;
	}

	/**
	 * The firmware check's view of the station, when set by setDevInfo with a DevInfoModel.
	 */
	public DevInfoModel getDevInfoModel() {
		return getDevInfo() instanceof DevInfoModel ? (DevInfoModel) getDevInfo() : null;
	}

	public int getHasusertag() {
		return hasusertag;
	}

	public void setHasusertag(int hasusertag) {
		this.hasusertag = hasusertag;
	}

	public int getChannelCount() {
		return channelCount;
	}

	public void setChannelCount(int channelCount) {
		this.channelCount = channelCount;
	}

	public int getDeviceCount() {
		return deviceCount;
	}

	public void setDeviceCount(int deviceCount) {
		this.deviceCount = deviceCount;
	}

	public boolean isNeedUpdateBpiInfo() {
		return needUpdateBpiInfo;
	}

	public void setNeedUpdateBpiInfo(boolean needUpdateBpiInfo) {
		this.needUpdateBpiInfo = needUpdateBpiInfo;
	}

	public boolean isSettingCompensation() {
		return settingCompensation;
	}

	public void setSettingCompensation(boolean settingCompensation) {
		this.settingCompensation = settingCompensation;
	}

	// ---- cloud ----

	public CloudServiceInfo getCloudServiceInfo() {
		return cloudServiceInfo;
	}

	public void setCloudServiceInfo(CloudServiceInfo cloudServiceInfo) {
		this.cloudServiceInfo = cloudServiceInfo;
	}

	public ActiveGrant getActiveGrant() {
		return activeGrant;
	}

	public void setActiveGrant(ActiveGrant activeGrant) {
		this.activeGrant = activeGrant;
	}

	public PushConfigInfo getPushConfigInfo() {
		return pushConfigInfo;
	}

	public void setPushConfigInfo(PushConfigInfo pushConfigInfo) {
		this.pushConfigInfo = pushConfigInfo;
	}

	public void setUsingCloudService(UsingCloudService usingCloudService) {
		this.usingCloudService = usingCloudService;
	}

	public int getSupportRichMedia() {
		return supportRichMedia;
	}

	public void setSupportRichMedia(int supportRichMedia) {
		this.supportRichMedia = supportRichMedia;
	}

	public int getSupportStor() {
		return supportStor;
	}

	public void setSupportStor(int supportStor) {
		this.supportStor = supportStor;
	}

	public void setPushSwitch(int pushSwitch) {
		this.pushSwitch = pushSwitch;
	}

	public void setStoreSwitch(int storeSwitch) {
		this.storeSwitch = storeSwitch;
	}
}
