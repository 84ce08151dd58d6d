package com.zendevo.zendevo.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * A flash sale (panic buying) campaign: on/off switch with its name, type and text, the weekdays
 * it repeats on (cycleValue, "1,3,5" with 1 = Monday), its daily start and end time ("H:mm"),
 * the campaign period (startTime, endTime) and the products on sale.
 */
public class PanicBuyingInfo {
	private int swichStatus;
	private final List<CloudProductInfo> cloudProductInfo = new ArrayList<CloudProductInfo>();
	private String cycleValue;
	private String panicStartTime;
	private String panicEndTime;
	private long startTime;
	private long endTime;
	private String switchName;
	private int switchType;
	private String switchDesc;

	public int getSwichStatus() {
		return swichStatus;
	}

	public List<CloudProductInfo> getCloudProductInfo() {
		return cloudProductInfo;
	}

	public String getCycleValue() {
		return cycleValue;
	}

	public String getPanicStartTime() {
		return panicStartTime;
	}

	public String getPanicEndTime() {
		return panicEndTime;
	}

	public long getStartTime() {
		return startTime;
	}

	public long getEndTime() {
		return endTime;
	}

	public void setSwitchName(String switchName) {
		this.switchName = switchName;
	}

	public void setSwichStatus(int swichStatus) {
		this.swichStatus = swichStatus;
	}

	public void setSwitchType(int switchType) {
		this.switchType = switchType;
	}

	public void setSwitchDesc(String switchDesc) {
		this.switchDesc = switchDesc;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public void setCycleValue(String cycleValue) {
		this.cycleValue = cycleValue;
	}

	public void setPanicStartTime(String panicStartTime) {
		this.panicStartTime = panicStartTime;
	}

	public void setPanicEndTime(String panicEndTime) {
		this.panicEndTime = panicEndTime;
	}

	/**
	 * Adds one product of the sale.
	 */
	public void setCloudProductInfo(CloudProductInfo product) {
		cloudProductInfo.add(product);
	}
}
