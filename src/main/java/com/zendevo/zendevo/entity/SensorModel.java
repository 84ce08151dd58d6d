package com.zendevo.zendevo.entity;


public class SensorModel {
	private String sensorId;
	private String sensorName;
	public Object sensorId; // [3] {None: 3}
	public int sensorType; // [2] {'int': 2}
	public Object sensorName; // [1] {None: 1}

	// [1] {None: 1}
	public String getSensorId() {
		return sensorId;
	}

	// [1] {'String': 1}
	public String getSensorName() {
		return sensorName;
	}
}
// callers: SensorListAdapter.java SensorResponseParser.java SensorsActivity.java
