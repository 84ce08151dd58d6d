package com.zendevo.zendevo.entity;

import java.util.ArrayList;

public class CloudProductInfo {
	private String ipcName;
	private String popupFlag;
	private String activityFlag;
	private String ipcMac;
	private String activityCode;
	private long startTime;
	private long endTime;
	private String name;
	private String serialNo;
	private String validDesc;
	private String recurring;
	private CurrencyInfo currencys;
	private boolean select;
	private String desc;
	private int defaultFlag;
	private String downloadUrl;
	private String productListImgUrl;
	private int forwardType;
	private String forwardUrl;
	private String liveBottomImgUrl;

	// [2] {'void': 2}
	public void setIpcName(String ipcName) {
		this.ipcName = ipcName;
	}

	// [2] {'String': 2}
	public String getPopupFlag() {
		return popupFlag;
	}

	// [2] {'String': 2}
	public String getActivityFlag() {
		return activityFlag;
	}

	// [3] {None: 3}
	public String getIpcMac() {
		return ipcMac;
	}

	// [4] {None: 4}
	public String getActivityCode() {
		return activityCode;
	}

	// [2] {'long': 1, 'Long': 1}
	public long getStartTime() {
		return startTime;
	}

	// [2] {'long': 1, 'Long': 1}
	public long getEndTime() {
		return endTime;
	}

	// [6] {None: 4, 'String': 2}
	public String getName() {
		return name;
	}

	// [4] {None: 4}
	public String getSerialNo() {
		return serialNo;
	}

	// [6] {None: 4, 'String': 2}
	public String getValidDesc() {
		return validDesc;
	}

	// [4] {None: 4}
	public String getRecurring() {
		return recurring;
	}

	// [7] {'ArrayList<CurrencyInfo>': 1, None: 6}
	public CurrencyInfo getCurrencys() {
		return currencys;
	}

	// [2] {'boolean': 2}
	public boolean isSelect() {
		return select;
	}

	// [1] {'String': 1}
	public String getDesc() {
		return desc;
	}

	// [6] {'int': 6}
	public int getDefaultFlag() {
		return defaultFlag;
	}

	// [6] {'void': 6}
	public void setSelect(boolean select) {
		this.select = select;
	}

	// [3] {'String': 3}
	public String getDownloadUrl() {
		return downloadUrl;
	}

	// [4] {None: 4}
	public String getProductListImgUrl() {
		return productListImgUrl;
	}

	// [4] {'int': 4}
	public int getForwardType() {
		return forwardType;
	}

	// [8] {None: 2, 'String': 6}
	public String getForwardUrl() {
		return forwardUrl;
	}

	// [1] {None: 1}
	public String getIpcName() {
		return ipcName;
	}

	// [5] {'void': 5}
	public void setName(String name) {
		this.name = name;
	}

	// [4] {'void': 4}
	public void setDefaultFlag(int defaultFlag) {
		this.defaultFlag = defaultFlag;
	}

	// [2] {'void': 2}
	public void setDesc(String desc) {
		this.desc = desc;
	}

	// [5] {'void': 5}
	public void setSerialNo(String serialNo) {
		this.serialNo = serialNo;
	}

	// [5] {'void': 5}
	public void setValidDesc(String validDesc) {
		this.validDesc = validDesc;
	}

	// [5] {'void': 5}
	public void setRecurring(String recurring) {
		this.recurring = recurring;
	}

	// [5] {'void': 5}
	public void setCurrencys(CurrencyInfo currencys) {
		this.currencys = currencys;
	}

	// [2] {'void': 2}
	public void setForwardType(int forwardType) {
		this.forwardType = forwardType;
	}

	// [4] {'void': 4}
	public void setForwardUrl(String forwardUrl) {
		this.forwardUrl = forwardUrl;
	}

	// [2] {'void': 2}
	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	// [1] {'void': 1}
	public void setLiveBottomImgUrl(String liveBottomImgUrl) {
		this.liveBottomImgUrl = liveBottomImgUrl;
	}

	// [1] {'void': 1}
	public void setProductListImgUrl(String productListImgUrl) {
		this.productListImgUrl = productListImgUrl;
	}

	// [1] {'void': 1}
	public void setActivityFlag(String activityFlag) {
		this.activityFlag = activityFlag;
	}

	// [1] {'void': 1}
	public void setActivityCode(String activityCode) {
		this.activityCode = activityCode;
	}

	// [1] {'void': 1}
	public void setPopupFlag(String popupFlag) {
		this.popupFlag = popupFlag;
	}

	// [1] {'void': 1}
	public void setIpcMac(String ipcMac) {
		this.ipcMac = ipcMac;
	}

	// [1] {'void': 1}
	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	// [1] {'void': 1}
	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}
}
// callers: BaseStationProductActivity.java CloudProductAdapter.java CloudProductGroupQuery.java CloudProductPresenter.java CloudServiceProductActivity.java ExpandableProductAdapter.java GetMarketActivityStatusRequest.java LiveVideoPresenter.java PanicBuyingFragment.java PopupPurchaseRequest.java PromotionAdFragment.java PromotionPresenter.java QueryCloudProductGroupRequest.java UpgradeProductQuery.java
