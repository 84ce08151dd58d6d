package com.zendevo.zendevo.entity;

import java.io.Serializable;

/**
 * A gateway's timed arming entry: the days it repeats on (dupTime), the time it runs ("HH:mm"),
 * whether it is on (flag), the arming mode it sets (gwModel) and its server id.
 */
public class GwArmingTimeInfo implements Serializable {
	private String dupTime;
	private String runTime;
	private int flag;
	private int gwModel;
	private int id;

	public GwArmingTimeInfo(String dupTime, String runTime, int flag, int gwModel, int id) {
		this.dupTime = dupTime;
		this.runTime = runTime;
		this.flag = flag;
		this.gwModel = gwModel;
		this.id = id;
	}

	public String getDupTime() {
		return dupTime;
	}

	public String getRunTime() {
		return runTime;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public int getGwModel() {
		return gwModel;
	}

	public int getId() {
		return id;
	}
}
