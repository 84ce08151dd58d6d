/*
 * Carries a service's expiry for one device: an expiry timestamp shown as a date, and the
 * remaining seconds turned into whole days.
 */
package com.zendevo.zendevo.entity;

import com.zendevo.zendevo.util.DateUtils;

public class CloudServiceExpiredInfo {
	
	private long expireTime;

	private long leftSeconds;

	private String ipcMac;
	
	private String productName;

	private static final int ONE_DAY = 24 * 60 * 60;

	public String getExpireDate() {
		// Formats expireTime with the pattern month-day-year via DateUtils.
		return DateUtils.formatDate("MM-dd-yyyy", expireTime);
	}

	public long getExpireTime() {
		return expireTime;
	}

	public String getIpcMac() {
		return ipcMac;
	}

	public long getLeftDays() {
		// A negative remainder maps to -1. Otherwise integer division truncates, so 200000 seconds
		// gives 2 days and 86399 gives 0.
		if (leftSeconds < 0)
			return -1;
		return leftSeconds / ONE_DAY;
	}
	
	public String getProductName() {
		return productName;
	}

	public void setExpireTime(long expireTime) {
		this.expireTime = expireTime;
	}

	public void setIpcMac(String ipcMac) {
		this.ipcMac = ipcMac;
	}

	public void setLeftSeconds(long leftSeconds) {
		this.leftSeconds = leftSeconds;
	}
	
	public void setProductName(String productName) {
		this.productName = productName;
	}

}
