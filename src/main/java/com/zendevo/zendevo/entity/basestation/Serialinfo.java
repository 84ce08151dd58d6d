package com.zendevo.zendevo.entity.basestation;


public class Serialinfo {
	private String serialDesc;
	private int channelCount;
	private Object capacity;
	private int free;
	private String grantValue;
	private Object tradeOrderNo;
	private int serviceStatus;

	// [3] {'String': 3}
	public String getSerialDesc() {
		return serialDesc;
	}

	// [5] {None: 3, 'int': 1, 'String': 1}
	public int getChannelCount() {
		return channelCount;
	}

	// [3] {None: 3}
	public Object getCapacity() {
		return capacity;
	}

	// [3] {'int': 3}
	public int getFree() {
		return free;
	}

	// [4] {'String': 4}
	public String getGrantValue() {
		return grantValue;
	}

	// [1] {None: 1}
	public Object getTradeOrderNo() {
		return tradeOrderNo;
	}

	// [3] {'int': 3}
	public int getServiceStatus() {
		return serviceStatus;
	}
}
// callers: BaseStationMyPlanActivity.java CloudServicePresenter.java SettingWizardStep4Activity.java StationPresenter.java
