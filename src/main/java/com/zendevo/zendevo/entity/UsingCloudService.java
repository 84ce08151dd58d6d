package com.zendevo.zendevo.entity;

import java.io.Serializable;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The cloud service a device is using, as the server lists it: product names and description,
 * whether it includes recording (isCrv 1), its functions (funList), end time, how it was given
 * (isGive; 1 to 4 are activities) and its recurring payment.
 */
public class UsingCloudService implements Serializable {
	private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

	private String macAddr;
	private boolean activity;
	private String freeProductName;
	private String productDesc;
	private String richMediaProductName;
	private int isCrv;
	private String funList;
	private long endTime;
	private int isGive;
	private int recurring;
	private String recurringType;

	public UsingCloudService(String macAddr, boolean activity, String freeProductName, String productDesc,
			String richMediaProductName, int isCrv, String funList, long endTime, int isGive, int recurring,
			String recurringType) {
		this.macAddr = macAddr;
		this.activity = activity;
		this.freeProductName = freeProductName;
		this.productDesc = productDesc;
		this.richMediaProductName = richMediaProductName;
		this.isCrv = isCrv;
		this.funList = funList;
		this.endTime = endTime;
		this.isGive = isGive;
		this.recurring = recurring;
		this.recurringType = recurringType;
	}

	public String getMacAddr() {
		return macAddr;
	}

	public String getProductDesc() {
		return productDesc;
	}

	public int getIsCrv() {
		return isCrv;
	}

	/**
	 * Whether the functions include downloading recordings ("download" in funList).
	 */
	public boolean isSupportDownload() {
		return funList != null && funList.toLowerCase(Locale.US).contains("download");
	}

	/**
	 * How long rich media pictures are kept, in milliseconds: the number of days in the rich
	 * media product's name ("7-day ..." keeps 7 days), 0 when it names none.
	 */
	public long getRichMediaExpireTime() {
		if (richMediaProductName == null) return 0;
		Matcher m = Pattern.compile("\\d+").matcher(richMediaProductName);
		return m.find() ? Long.parseLong(m.group()) * DAY_MILLIS : 0;
	}

	/**
	 * "1" for a service given by an activity, else "0".
	 */
	public String getCloudServiceStatus() {
		return activity ? "1" : "0";
	}

	public String getIsRecurring() {
		return String.valueOf(recurring);
	}

	public String getOrderType() {
		return recurringType;
	}
}
