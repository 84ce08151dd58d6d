package com.zendevo.zendevo.entity;

/**
 * One RF sensor paired with a camera: id, type and name.
 */
public class SensorModel {
	public String sensorId;
	public int sensorType;
	public String sensorName;

	public String getSensorId() {
		return sensorId;
	}

	public String getSensorName() {
		return sensorName;
	}
}
