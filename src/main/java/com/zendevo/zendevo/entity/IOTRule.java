package com.zendevo.zendevo.entity;

import java.util.List;

public class IOTRule {
	private int ruleType;
	private String ruleId;
	private String ruleName;
	private IOTRuleExecute iotRuleExecutes;
	private int status;
	private IOTRuleCondition iotRuleConditions;
	private String stime;
	private String etime;
	private int order;

	// [8] {'int': 7, None: 1}
	public int getRuleType() {
		return ruleType;
	}

	// [4] {None: 4}
	public String getRuleId() {
		return ruleId;
	}

	// [5] {None: 2, 'String': 3}
	public String getRuleName() {
		return ruleName;
	}

	// [8] {None: 2, 'LIST': 2, 'List<IOTRuleExecute>': 3, 'boolean': 1}
	public IOTRuleExecute getIotRuleExecutes() {
		return iotRuleExecutes;
	}

	// [2] {'void': 2}
	public void setStatus(int status) {
		this.status = status;
	}

	// [7] {'LIST': 1, 'List<IOTRuleCondition>': 2, 'boolean': 1, None: 1, 'no': 2}
	public IOTRuleCondition getIotRuleConditions() {
		return iotRuleConditions;
	}

	// [2] {'boolean': 2}
	public int getStatus() {
		return status;
	}

	// [2] {'void': 2}
	public void setIotRuleConditions(IOTRuleCondition iotRuleConditions) {
		this.iotRuleConditions = iotRuleConditions;
	}

	// [2] {'void': 2}
	public void setIotRuleExecutes(IOTRuleExecute iotRuleExecutes) {
		this.iotRuleExecutes = iotRuleExecutes;
	}

	// [2] {'void': 2}
	public void setStime(String stime) {
		this.stime = stime;
	}

	// [2] {'void': 2}
	public void setEtime(String etime) {
		this.etime = etime;
	}

	// [6] {'String': 4, None: 2}
	public String getStime() {
		return stime;
	}

	// [6] {'String': 3, None: 3}
	public String getEtime() {
		return etime;
	}

	// [3] {'void': 3}
	public void setRuleType(int ruleType) {
		this.ruleType = ruleType;
	}

	// [2] {'void': 2}
	public void setRuleName(String ruleName) {
		this.ruleName = ruleName;
	}

	// [1] {None: 1}
	public int getOrder() {
		return order;
	}

	// [1] {'void': 1}
	public void setRuleId(String ruleId) {
		this.ruleId = ruleId;
	}

	// [1] {'void': 1}
	public void setOrder(int order) {
		this.order = order;
	}
}
// callers: AutomationRuleFragment.java IOTRuleListActivity.java IOTRuleManageActivity.java QueryUserIotRuleRequest.java RuleListAdapter.java RuleTapToRunAdapter.java SmartFragment.java TapToRunRuleFragment.java
