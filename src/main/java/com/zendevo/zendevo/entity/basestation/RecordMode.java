package com.zendevo.zendevo.entity.basestation;


public class RecordMode {
	private int duration;
	private int mode;

	// [2] {'void': 2}
	public void setDuration(int duration) {
		this.duration = duration;
	}

	// [2] {'void': 2}
	public void setMode(int mode) {
		this.mode = mode;
	}

	// [8] {'int': 8}
	public int getMode() {
		return mode;
	}

	// [6] {None: 6}
	public int getDuration() {
		return duration;
	}
}
// callers: BpiAlarmSettingActivity.java IPCRecordModeSettingActivity.java RecordModePresenter2.java RecordModeSettingActivity.java
