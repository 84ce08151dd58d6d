package com.zendevo.zendevo.entity;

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
