package com.zendevo.zendevo.entity;


public class UsingCloudService {
	private boolean richMediaExpireTime;
	private Object productDesc;
	private Object macAddr;
	private boolean supportDownload;
	private int isCrv;
	private Object cloudServiceStatus;
	private Object isRecurring;
	private Object orderType;

	// [2] {'boolean': 1, 'int': 1}
	public boolean getRichMediaExpireTime() {
		return richMediaExpireTime;
	}

	// [3] {None: 3}
	public Object getProductDesc() {
		return productDesc;
	}

	// [1] {None: 1}
	public Object getMacAddr() {
		return macAddr;
	}

	// [2] {'boolean': 2}
	public boolean isSupportDownload() {
		return supportDownload;
	}

	// [2] {'int': 2}
	public int getIsCrv() {
		return isCrv;
	}

	// [1] {None: 1}
	public Object getCloudServiceStatus() {
		return cloudServiceStatus;
	}

	// [1] {None: 1}
	public Object getIsRecurring() {
		return isRecurring;
	}

	// [1] {None: 1}
	public Object getOrderType() {
		return orderType;
	}
}
// callers: AlarmMessageAdapter.java AnalyticsTracker.java CloudVideoPlayActivity.java CloudVideoPlayFragment.java FreeCloudServiceIntroduceActivity.java
