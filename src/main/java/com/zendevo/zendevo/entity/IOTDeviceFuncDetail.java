package com.zendevo.zendevo.entity;

import java.util.List;

public class IOTDeviceFuncDetail {
	private IOTDeviceFunction iotDeviceFunctions;
	private String productType;
	private String uid;
	private String ivid;
	private String deviceName;
	private String prdTypeId;
	private String productName;

	// [5] {'List<IOTDeviceFunction>': 3, None: 1, 'LIST': 1}
	public IOTDeviceFunction getIotDeviceFunctions() {
		return iotDeviceFunctions;
	}

	// [5] {None: 5}
	public String getProductType() {
		return productType;
	}

	// [2] {None: 2}
	public String getUid() {
		return uid;
	}

	// [4] {None: 4}
	public String getIvid() {
		return ivid;
	}

	// [2] {None: 1, 'String': 1}
	public String getDeviceName() {
		return deviceName;
	}

	// [1] {None: 1}
	public String getPrdTypeId() {
		return prdTypeId;
	}

	// [1] {None: 1}
	public String getProductName() {
		return productName;
	}

	// [1] {'void': 1}
	public void setIotDeviceFunctions(IOTDeviceFunction iotDeviceFunctions) {
		this.iotDeviceFunctions = iotDeviceFunctions;
	}

	// [1] {'void': 1}
	public void setProductName(String productName) {
		this.productName = productName;
	}

	// [1] {'void': 1}
	public void setIvid(String ivid) {
		this.ivid = ivid;
	}

	// [1] {'void': 1}
	public void setUid(String uid) {
		this.uid = uid;
	}

	// [1] {'void': 1}
	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	// [1] {'void': 1}
	public void setProductType(String productType) {
		this.productType = productType;
	}
}
// callers: DeviceOptionAdapter.java IOTDFunctionOptionActivity.java IOTDeviceOptionActivity.java IOTPresetNameChoseActivity.java IOTRuleManageActivity.java QueryUserIotDeviceDetailRequest.java
