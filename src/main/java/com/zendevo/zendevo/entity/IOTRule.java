package com.zendevo.zendevo.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A smart-control rule: its conditions and actions, type, on/off status and optional active
 * period (stime to etime, "HH:mm"). The lists start empty and are returned as they are, so
 * callers fill them in place; setIotRuleConditions and setIotRuleExecutes add one entry.
 */
public class IOTRule implements Serializable {
	private String ruleId;
	private String ruleName;
	private int ruleType;
	private int status;
	private int order;
	private String stime;
	private String etime;
	private final List<IOTRuleCondition> iotRuleConditions = new ArrayList<IOTRuleCondition>();
	private final List<IOTRuleExecute> iotRuleExecutes = new ArrayList<IOTRuleExecute>();

	public String getRuleId() {
		return ruleId;
	}

	public void setRuleId(String ruleId) {
		this.ruleId = ruleId;
	}

	public String getRuleName() {
		return ruleName;
	}

	public void setRuleName(String ruleName) {
		this.ruleName = ruleName;
	}

	public int getRuleType() {
		return ruleType;
	}

	public void setRuleType(int ruleType) {
		this.ruleType = ruleType;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	public String getStime() {
		return stime;
	}

	public void setStime(String stime) {
		this.stime = stime;
	}

	public String getEtime() {
		return etime;
	}

	public void setEtime(String etime) {
		this.etime = etime;
	}

	public List<IOTRuleCondition> getIotRuleConditions() {
		return iotRuleConditions;
	}

	public void setIotRuleConditions(IOTRuleCondition condition) {
		iotRuleConditions.add(condition);
	}

	public List<IOTRuleExecute> getIotRuleExecutes() {
		return iotRuleExecutes;
	}

	public void setIotRuleExecutes(IOTRuleExecute execute) {
		iotRuleExecutes.add(execute);
	}
}
