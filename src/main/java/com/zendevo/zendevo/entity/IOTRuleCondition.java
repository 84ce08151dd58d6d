package com.zendevo.zendevo.entity;


public class IOTRuleCondition {
	private Object productType;
	private String ivid;
	private Object ruleMode;
	private String relationId;
	private String logicId;
	private String deviceName;

	// [2] {None: 2}
	public Object getProductType() {
		return productType;
	}

	// [3] {'String': 2, None: 1}
	public String getIvid() {
		return ivid;
	}

	// [6] {None: 6}
	public Object getRuleMode() {
		return ruleMode;
	}

	// [1] {None: 1}
	public String getRelationId() {
		return relationId;
	}

	// [1] {None: 1}
	public String getLogicId() {
		return logicId;
	}

	// [1] {'String': 1}
	public String getDeviceName() {
		return deviceName;
	}
}
// callers: ConditionListAdapter.java IOTRuleManageActivity.java RuleListAdapter.java
