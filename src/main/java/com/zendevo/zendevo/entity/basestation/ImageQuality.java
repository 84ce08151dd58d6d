package com.zendevo.zendevo.entity.basestation;

/**
 * Image quality choice of the setting wizard; resolution is the "streamMode" sent to the device
 * (high = best video, low = best battery life).
 */
public enum ImageQuality {
	QUALITY_HIGH(0), QUALITY_MID(1), QUALITY_LOW(2);

	public final int resolution;

	ImageQuality(int resolution) {
		this.resolution = resolution;
	}
}
