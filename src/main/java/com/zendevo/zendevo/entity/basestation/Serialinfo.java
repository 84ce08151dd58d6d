package com.zendevo.zendevo.entity.basestation;

import java.io.Serializable;

/**
 * A cloud service serial (voucher) as the server describes it: order number, description, grant
 * value, channels and storage it covers, its service status and whether it is free.
 */
public class Serialinfo implements Serializable {
	private String tradeOrderNo;
	private String serialDesc;
	private String grantValue;
	private int channelCount;
	private int serviceStatus;
	private int capacity;
	private int free;

	public Serialinfo(String tradeOrderNo, String serialDesc, String grantValue, int channelCount, int serviceStatus,
			int capacity, int free) {
		this.tradeOrderNo = tradeOrderNo;
		this.serialDesc = serialDesc;
		this.grantValue = grantValue;
		this.channelCount = channelCount;
		this.serviceStatus = serviceStatus;
		this.capacity = capacity;
		this.free = free;
	}

	public String getTradeOrderNo() {
		return tradeOrderNo;
	}

	public String getSerialDesc() {
		return serialDesc;
	}

	public String getGrantValue() {
		return grantValue;
	}

	public int getChannelCount() {
		return channelCount;
	}

	public int getServiceStatus() {
		return serviceStatus;
	}

	public int getCapacity() {
		return capacity;
	}

	public int getFree() {
		return free;
	}
}
