package com.zendevo.zendevo.entity;


import java.util.ArrayList;
import java.util.List;

public class SensorsModel {

	public List<SensorModel> sensorModelList = new ArrayList<>();
	public String result; // [2] {'String': 1, None: 1}
}
// callers: SensorPresenter.java SensorResponseParser.java SensorsActivity.java
