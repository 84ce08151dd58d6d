package com.zendevo.zendevo.entity;


public class IOTDeviceFunction {
	private EIOTEventMode funcMode;
	private String[] secondOptions;
	private String presetName;
	private String deviceName;
	private String logicId;
	private String relationId;
	private Object ivid;
	private int smartCtrl;

	// [10] {'EIOTEventMode': 3, None: 7}
	public EIOTEventMode getFuncMode() {
		return funcMode;
	}

	// [3] {None: 2, 'String[]': 1}
	public String[] getSecondOptions() {
		return secondOptions;
	}

	// [1] {'void': 1}
	public void setPresetName(String presetName) {
		this.presetName = presetName;
	}

	// [4] {None: 4}
	public String getDeviceName() {
		return deviceName;
	}

	// [2] {None: 2}
	public String getLogicId() {
		return logicId;
	}

	// [2] {None: 2}
	public String getRelationId() {
		return relationId;
	}

	// [4] {None: 4}
	public Object getIvid() {
		return ivid;
	}

	// [2] {None: 2}
	public String getPresetName() {
		return presetName;
	}

	// [4] {'int': 4}
	public int getSmartCtrl() {
		return smartCtrl;
	}

	// [1] {'void': 1}
	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}
}
// callers: FunctionOptionAdapter.java IOTDFunctionOptionActivity.java IOTFunctionOptionSecActivity.java IOTRuleManageActivity.java QueryUserIotDeviceDetailRequest.java
