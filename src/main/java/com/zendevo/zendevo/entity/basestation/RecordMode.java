package com.zendevo.zendevo.entity.basestation;

import java.io.Serializable;

/**
 * Recording mode of a camera: mode 0 records whole alarm events, mode 1 records clips of a set
 * duration in seconds.
 */
public class RecordMode implements Serializable {
	private int mode;
	private int duration;

	public RecordMode() {
	}

	public RecordMode(int mode, int duration) {
		this.mode = mode;
		this.duration = duration;
	}

	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public int getDuration() {
		return duration;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}
}
