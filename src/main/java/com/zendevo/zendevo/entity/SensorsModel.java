package com.zendevo.zendevo.entity;

import java.util.ArrayList;
import java.util.List;

public class SensorsModel {

	public List<SensorModel> sensorModelList = new ArrayList<>();
	public String result;
}
