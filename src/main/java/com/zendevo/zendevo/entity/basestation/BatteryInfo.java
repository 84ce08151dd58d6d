package com.zendevo.zendevo.entity.basestation;


public class BatteryInfo {
	private int status;
	private int level;

	// [1] {'int': 1}
	public int getStatus() {
		return status;
	}

	// [2] {'int': 1, None: 1}
	public int getLevel() {
		return level;
	}

	// [1] {'void': 1}
	public void setLevel(int level) {
		this.level = level;
	}

	// [1] {'void': 1}
	public void setStatus(int status) {
		this.status = status;
	}
}
// callers: BpiLiveVideoActivity.java BpiPresenter.java
