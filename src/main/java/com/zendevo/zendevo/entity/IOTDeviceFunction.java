package com.zendevo.zendevo.entity;

import java.io.Serializable;

/**
 * One function of an IoT device that a rule can use as condition or action: the event mode with
 * its server ids (relationId, logicId). smartCtrl tells who may use it in rules (1 everyone, 2
 * main user, 3 sub-users). secondOptions, when the function has them, are the sub-choices shown
 * after it.
 */
public class IOTDeviceFunction implements Serializable {
	private int smartCtrl;
	private String funcName;
	private int dataType;
	private String ivid;
	private int relationId;
	private int logicId;
	private EIOTEventMode funcMode;
	private String deviceName;
	private String presetName;
	private String[] secondOptions;

	public IOTDeviceFunction(int smartCtrl, String funcName, int dataType, String ivid, int relationId, int logicId,
			EIOTEventMode funcMode) {
		this.smartCtrl = smartCtrl;
		this.funcName = funcName;
		this.dataType = dataType;
		this.ivid = ivid;
		this.relationId = relationId;
		this.logicId = logicId;
		this.funcMode = funcMode;
	}

	public int getSmartCtrl() {
		return smartCtrl;
	}

	public String getIvid() {
		return ivid;
	}

	public int getRelationId() {
		return relationId;
	}

	public int getLogicId() {
		return logicId;
	}

	public EIOTEventMode getFuncMode() {
		return funcMode;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public String getPresetName() {
		return presetName;
	}

	public void setPresetName(String presetName) {
		this.presetName = presetName;
	}

	public String[] getSecondOptions() {
		return secondOptions;
	}
}
