package com.zendevo.zendevo.entity.basestation;

import com.zendevo.zendevo.entity.ActiveGrant;
import com.zendevo.zendevo.entity.ECameraPermission;
import com.zendevo.zendevo.entity.PushConfigInfo;
import com.zendevo.zendevo.entity.UsingCloudService;

public class BaseStation {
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

	// [7] {None: 7}
	public String getIp() {
		return ip;
	}

	// [7] {None: 7}
	public int getPort() {
		return port;
	}

	// [5] {None: 5}
	public Object getDdns() {
		return ddns;
	}

	// [18] {None: 15, 'String': 3}
	public String getUid() {
		return uid;
	}

	// [7] {'void': 5, 'int': 2}
	public int login() {
		return 0;
	}

	// [106] {'ARRAY': 92, None: 11, 'BpiInfo[]': 3}
	public BpiInfo[] getBpiInfos() {
		return bpiInfos;
	}

	// [3] {'void': 3}
	public void setDeviceCount(int deviceCount) {
		this.deviceCount = deviceCount;
	}

	// [7] {None: 3, 'int': 3, 'String': 1}
	public int getDeviceCount() {
		return deviceCount;
	}

	// [7] {None: 7}
	public int getChannelCount() {
		return channelCount;
	}

	// [2] {'void': 2}
	public void logout() {
		// TODO
	}

	// [1] {'boolean': 1}
	public boolean isNeedUpdateBpiInfo() {
		return needUpdateBpiInfo;
	}

	// [3] {'void': 3}
	public void setNeedUpdateBpiInfo(boolean needUpdateBpiInfo) {
		this.needUpdateBpiInfo = needUpdateBpiInfo;
	}

	// [11] {None: 5, 'String': 6}
	public String getUser() {
		return user;
	}

	// [12] {None: 5, 'String': 7}
	public String getPwd() {
		return pwd;
	}

	// [5] {None: 5}
	public String getStationId() {
		return stationId;
	}

	// [5] {None: 3, 'int': 2}
	public int getHasusertag() {
		return hasusertag;
	}

	// [4] {None: 3, 'String': 1}
	public String getProductName() {
		return productName;
	}

	// [5] {None: 4, 'String': 1}
	public String getAppVersion() {
		return appVersion;
	}

	// [5] {None: 3, 'String': 2}
	public String getSysVersion() {
		return sysVersion;
	}

	// [3] {'void': 3}
	public void setUid(String uid) {
		this.uid = uid;
	}

	// [2] {'void': 2}
	public void setIp(String ip) {
		this.ip = ip;
	}

	// [2] {'void': 2}
	public void setPort(int port) {
		this.port = port;
	}

	// [10] {'void': 10}
	public void setUser(String user) {
		this.user = user;
	}

	// [10] {'void': 9, None: 1}
	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	// [3] {'void': 3}
	public void setStationId(String stationId) {
		this.stationId = stationId;
	}

	// [2] {'void': 2}
	public void setProductType(int productType) {
		this.productType = productType;
	}

	// [4] {'void': 4}
	public void setHasusertag(int hasusertag) {
		this.hasusertag = hasusertag;
	}

	// [3] {'void': 3}
	public void setChannelCount(int channelCount) {
		this.channelCount = channelCount;
	}

	// [2] {'void': 2}
	public void setProductName(String productName) {
		this.productName = productName;
	}

	// [3] {'void': 3}
	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	// [3] {'void': 3}
	public void setSysVersion(String sysVersion) {
		this.sysVersion = sysVersion;
	}

	// [1] {None: 1}
	public int getHandleState() {
		return handleState;
	}

	// [1] {'void': 1}
	public void setHandleState(int handleState) {
		this.handleState = handleState;
	}

	// [3] {'ECameraPermission': 3}
	public ECameraPermission getPermission() {
		return permission;
	}

	// [6] {'void': 6}
	public void release() {
		// TODO
	}

	// [2] {'int': 2}
	public int getMaxChannels() {
		return maxChannels;
	}

	// [1] {'boolean': 1}
	public boolean isSettingCompensation() {
		return settingCompensation;
	}

	// [4] {'void': 4}
	public void setSettingCompensation(boolean settingCompensation) {
		this.settingCompensation = settingCompensation;
	}

	// [6] {None: 6}
	public CloudServiceInfo getCloudServiceInfo() {
		return cloudServiceInfo;
	}

	// [2] {'void': 2}
	public void setCloudServiceInfo(CloudServiceInfo cloudServiceInfo) {
		this.cloudServiceInfo = cloudServiceInfo;
	}

	// [33] {None: 28, 'ActiveGrant': 4, 'LIST': 1}
	public ActiveGrant getActiveGrant() {
		return activeGrant;
	}

	// [7] {'PushConfigInfo': 1, None: 6}
	public PushConfigInfo getPushConfigInfo() {
		return pushConfigInfo;
	}

	// [2] {'void': 2}
	public void setPushConfigInfo(PushConfigInfo pushConfigInfo) {
		this.pushConfigInfo = pushConfigInfo;
	}

	// [12] {'DevInfoModel': 1, None: 11}
	public DevInfoModel getDevInfoModel() {
		return devInfoModel;
	}

	// [2] {'int': 1, None: 1}
	public int getSupportRichMedia() {
		return supportRichMedia;
	}

	// [1] {'int': 1}
	public int getSupportStor() {
		return supportStor;
	}

	// [8] {'boolean': 8}
	public boolean checkHandle() {
		return false;
	}

	// [3] {'void': 3}
	public void setActiveGrant(ActiveGrant activeGrant) {
		this.activeGrant = activeGrant;
	}

	// [1] {None: 1}
	public void setSupportRichMedia(int supportRichMedia) {
		this.supportRichMedia = supportRichMedia;
	}

	// [1] {'void': 1}
	public void setPushSwitch(int pushSwitch) {
		this.pushSwitch = pushSwitch;
	}

	// [1] {'void': 1}
	public void setAppClientVersion(String appClientVersion) {
		this.appClientVersion = appClientVersion;
	}

	// [1] {'void': 1}
	public void setStoreSwitch(int storeSwitch) {
		this.storeSwitch = storeSwitch;
	}

	// [1] {'void': 1}
	public void setSupportStor(int supportStor) {
		this.supportStor = supportStor;
	}

	// [1] {'void': 1}
	public void setUsingCloudService(UsingCloudService usingCloudService) {
		this.usingCloudService = usingCloudService;
	}
}
// callers: AddBpiStep2Activity.java AddStationControl.java AddStationPresenter.java AlarmMessageFragment.java AlerTypeActivity.java BSCameraManageActivity.java BSCloudVideoPlayActivity.java BSFirmwareUpgradeActivity.java BaseStationInfoActivity.java BaseStationLoginTask.java BaseStationMyPlanActivity.java BaseStationPaymentResultActivity.java BaseStationSecurityActivity.java BaseStationSettingActivity.java BaseStationViewHolder.java BehaviorLogUploader.java BpiAlarmSettingActivity.java BpiFirmwareUpgradeActivity.java BpiInfoActivity.java BpiLiveVideoActivity.java BpiLiveVideoPresenter.java BpiRecordAudioSwitchActivity.java BpiScheduleActivity.java BpiSensitivityActivity.java BpiSettingActivity.java BpiSettingPresenter.java BpiStatusListener.java BpiVideoSettingActivity.java CloudCompensator.java CloudGrantManager.java DatabaseQueries.java DeleteStationRequest.java DeviceListFragment2.java DeviceListQueryTask.java EventPollThread.java FirmwareUpgradePresenter.java GeneralActivity.java GrantCallback.java ImageQualityActivity.java IpcGroupAdapter.java LiveAccountConfirmActivity.java LoadActivity.java LoginTask.java MediaFileUtil.java MirrorFlipFragment_bpi.java ModifyStationAccountActivity.java MultiChannelPurchaseActivity.java NightVisionSwitchFragment_bpi.java NvrMethodImpl.java NvrMethodImpl2.java QueryOrderNotActiveRequest.java QueryUserUsingServiceRequest.java RecordModeSettingActivity.java StationBpiListActivity.java StationSettingPresenter.java SyncSdkThread.java UpdateStationUserPwdRequest.java UserValidGrantQuery.java ValidGrantRequest.java
