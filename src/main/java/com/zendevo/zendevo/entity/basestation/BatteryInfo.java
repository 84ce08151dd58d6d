package com.zendevo.zendevo.entity.basestation;

public class BatteryInfo {
	private int status;
	private int level;

	public int getStatus() {
		return status;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
