package com.zendevo.zendevo.entity.basestation;

/**
 * A base station's device information as the cloud firmware check needs it: the DevInfo fields
 * plus the product type and the query result. BaseStation keeps it as its DevInfo.
 */
public class DevInfoModel extends DevInfo {
	public String result;
	public String productType;
}
