/*
 * Plain holder filled field by field through setters and read through getters; the only logic is
 * the price list, which only grows. Because this class, CurrencyInfo and ArrayList are all
 * Serializable, a whole product with its prices serializes as one object.
 */
package com.zendevo.zendevo.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A cloud service product on sale: name, description, serial number, validity text, recurring
 * payment flag, its prices per currency, and the promotion details (activity, popup, pictures,
 * where a tap leads, start and end time) when it is offered in one.
 */
public class CloudProductInfo implements Serializable {
	/**
	 * Promotion fields stay null, or 0 for the times, until a setter fills them, so a product
	 * outside a promotion reads as null flags and zero times.
	 */
	private String ipcName;
	private String popupFlag;
	private String activityFlag;
	private String ipcMac;
	private String activityCode;
	/**
	 * Both are longs that nothing here compares; an end before the start is kept as given.
	 */
	private long startTime;
	private long endTime;
	private String name;
	private String serialNo;
	private String validDesc;
	private String recurring;
	/**
	 * Final and created with the object, so getCurrencys never returns null; setCurrencys appends
	 * without checking for duplicates or null, so calling it twice for one currency leaves two
	 * entries.
	 */
	private final ArrayList<CurrencyInfo> currencys = new ArrayList<CurrencyInfo>();
	/**
	 * Selection state kept with the product; it defaults to false and is serialized like the other
	 * fields.
	 */
	private boolean select;
	private String desc;
	private int defaultFlag;
	private String downloadUrl;
	private String productListImgUrl;
	/**
	 * Stored as an int without range checks; whatever code reads it decides what each value means.
	 */
	private int forwardType;
	private String forwardUrl;
	private String liveBottomImgUrl;

	public void setIpcName(String ipcName) {
		this.ipcName = ipcName;
	}

	/**
	 * The flags are strings, not booleans, so callers compare their text.
	 */
	public String getPopupFlag() {
		return popupFlag;
	}

	public String getActivityFlag() {
		return activityFlag;
	}

	public String getIpcMac() {
		return ipcMac;
	}

	public String getActivityCode() {
		return activityCode;
	}

	public long getStartTime() {
		return startTime;
	}

	public long getEndTime() {
		return endTime;
	}

	public String getName() {
		return name;
	}

	public String getSerialNo() {
		return serialNo;
	}

	public String getValidDesc() {
		return validDesc;
	}

	public String getRecurring() {
		return recurring;
	}

	/**
	 * The product's prices, one per currency; the list itself, filled by setCurrencys.
	 */
	public ArrayList<CurrencyInfo> getCurrencys() {
		return currencys;
	}

	public boolean isSelect() {
		return select;
	}

	public String getDesc() {
		return desc;
	}

	public int getDefaultFlag() {
		return defaultFlag;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public String getProductListImgUrl() {
		return productListImgUrl;
	}

	public int getForwardType() {
		return forwardType;
	}

	public String getForwardUrl() {
		return forwardUrl;
	}

	public String getIpcName() {
		return ipcName;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setDefaultFlag(int defaultFlag) {
		this.defaultFlag = defaultFlag;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setSerialNo(String serialNo) {
		this.serialNo = serialNo;
	}

	public void setValidDesc(String validDesc) {
		this.validDesc = validDesc;
	}

	public void setRecurring(String recurring) {
		this.recurring = recurring;
	}

	/**
	 * Adds one currency's price.
	 */
	public void setCurrencys(CurrencyInfo currency) {
		currencys.add(currency);
	}

	public void setForwardType(int forwardType) {
		this.forwardType = forwardType;
	}

	public void setForwardUrl(String forwardUrl) {
		this.forwardUrl = forwardUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public void setLiveBottomImgUrl(String liveBottomImgUrl) {
		this.liveBottomImgUrl = liveBottomImgUrl;
	}

	public void setProductListImgUrl(String productListImgUrl) {
		this.productListImgUrl = productListImgUrl;
	}

	public void setActivityFlag(String activityFlag) {
		this.activityFlag = activityFlag;
	}

	public void setActivityCode(String activityCode) {
		this.activityCode = activityCode;
	}

	public void setPopupFlag(String popupFlag) {
		this.popupFlag = popupFlag;
	}

	public void setIpcMac(String ipcMac) {
		this.ipcMac = ipcMac;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}


	/**
	 * Its setter sits with the other image setters above; the value is null until set.
	 */
	public String getLiveBottomImgUrl() {
		return liveBottomImgUrl;
	}
}
