package com.zendevo.zendevo.entity;


public class PanicBuyingInfo {
	private int swichStatus;
	private CloudProductInfo cloudProductInfo;
	private String cycleValue;
	private String panicStartTime;
	private String panicEndTime;
	private long startTime;
	private long endTime;
	private String switchName;
	private int switchType;
	private String switchDesc;

	// [1] {'int': 1}
	public int getSwichStatus() {
		return swichStatus;
	}

	// [1] {None: 1}
	public CloudProductInfo getCloudProductInfo() {
		return cloudProductInfo;
	}

	// [1] {None: 1}
	public String getCycleValue() {
		return cycleValue;
	}

	// [1] {None: 1}
	public String getPanicStartTime() {
		return panicStartTime;
	}

	// [1] {None: 1}
	public String getPanicEndTime() {
		return panicEndTime;
	}

	// [1] {'Long': 1}
	public long getStartTime() {
		return startTime;
	}

	// [1] {'Long': 1}
	public long getEndTime() {
		return endTime;
	}

	// [1] {'void': 1}
	public void setSwitchName(String switchName) {
		this.switchName = switchName;
	}

	// [1] {'void': 1}
	public void setSwichStatus(int swichStatus) {
		this.swichStatus = swichStatus;
	}

	// [1] {'void': 1}
	public void setSwitchType(int switchType) {
		this.switchType = switchType;
	}

	// [1] {'void': 1}
	public void setSwitchDesc(String switchDesc) {
		this.switchDesc = switchDesc;
	}

	// [1] {'void': 1}
	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	// [1] {'void': 1}
	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	// [1] {'void': 1}
	public void setCycleValue(String cycleValue) {
		this.cycleValue = cycleValue;
	}

	// [1] {'void': 1}
	public void setPanicStartTime(String panicStartTime) {
		this.panicStartTime = panicStartTime;
	}

	// [1] {'void': 1}
	public void setPanicEndTime(String panicEndTime) {
		this.panicEndTime = panicEndTime;
	}

	// [2] {'void': 2}
	public void setCloudProductInfo(CloudProductInfo cloudProductInfo) {
		this.cloudProductInfo = cloudProductInfo;
	}
}
// callers: CloudServiceProductActivity.java GetMarketActivityStatusRequest.java PromotionPresenter.java
