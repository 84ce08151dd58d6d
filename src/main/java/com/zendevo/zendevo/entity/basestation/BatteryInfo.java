package com.zendevo.zendevo.entity.basestation;

import java.io.Serializable;

/**
 * A battery camera's battery: charge level (percent) and power status (charging or not) as the
 * station reports them.
 */
public class BatteryInfo implements Serializable {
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
