package com.zendevo.zendevo.entity;

import java.io.Serializable;

/**
 * Serializable description of a rule condition: the device function (ivid, event mode and its
 * server ids) that triggers the rule.
 */
public class IOTRuleCondition implements Serializable {
	private String ivid;
	private EIOTEventMode ruleMode;
	private int relationId;
	private int logicId;
	private String deviceName;
	private String productType;

	public IOTRuleCondition(String ivid, EIOTEventMode ruleMode, int relationId, int logicId, String deviceName,
			String productType) {
		this.ivid = ivid;
		this.ruleMode = ruleMode;
		this.relationId = relationId;
		this.logicId = logicId;
		this.deviceName = deviceName;
		this.productType = productType;
	}

	public String getIvid() {
		return ivid;
	}

	public EIOTEventMode getRuleMode() {
		return ruleMode;
	}

	public int getRelationId() {
		return relationId;
	}

	public int getLogicId() {
		return logicId;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public String getProductType() {
		return productType;
	}
}
