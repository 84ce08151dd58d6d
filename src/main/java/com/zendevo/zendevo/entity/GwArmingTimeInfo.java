package com.zendevo.zendevo.entity;


public class GwArmingTimeInfo {
	private int id;
	private String runTime;
	private String dupTime;
	private int gwModel;
	private int flag;

	// [3] {'int': 1, None: 2}
	public int getId() {
		return id;
	}

	// [3] {'String': 3}
	public String getRunTime() {
		return runTime;
	}

	// [4] {'String': 2, None: 2}
	public String getDupTime() {
		return dupTime;
	}

	// [8] {'int': 6, None: 2}
	public int getGwModel() {
		return gwModel;
	}

	// [4] {'int': 4}
	public int getFlag() {
		return flag;
	}

	// [1] {'void': 1}
	public void setFlag(int flag) {
		this.flag = flag;
	}
}
// callers: GatewayDefenseAddActivity.java GwArmingTimeAdapter.java
