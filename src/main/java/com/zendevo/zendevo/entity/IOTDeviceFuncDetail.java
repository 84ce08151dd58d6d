package com.zendevo.zendevo.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * An IoT device with the functions it offers to rules. The function list starts empty and is
 * returned as it is, so callers fill it in place.
 */
public class IOTDeviceFuncDetail implements Serializable {
	private final List<IOTDeviceFunction> iotDeviceFunctions = new ArrayList<IOTDeviceFunction>();
	private String productType;
	private String uid;
	private String ivid;
	private String deviceName;
	private String prdTypeId;
	private String productName;

	public List<IOTDeviceFunction> getIotDeviceFunctions() {
		return iotDeviceFunctions;
	}

	public String getProductType() {
		return productType;
	}

	public String getUid() {
		return uid;
	}

	public String getIvid() {
		return ivid;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public String getPrdTypeId() {
		return prdTypeId;
	}

	public String getProductName() {
		return productName;
	}

	/**
	 * Adds one function.
	 */
	public void setIotDeviceFunctions(IOTDeviceFunction function) {
		iotDeviceFunctions.add(function);
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setIvid(String ivid) {
		this.ivid = ivid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public void setProductType(String productType) {
		this.productType = productType;
	}


	public void setPrdTypeId(String prdTypeId) {
		this.prdTypeId = prdTypeId;
	}
}
