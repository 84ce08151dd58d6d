package com.zendevo.zendevo.entity;

import java.util.ArrayList;

/**
 * The RF sensors paired with a camera, parsed from its reply (result is the text between the reply's result tags).
 */
public class SensorsModel {

	public ArrayList<SensorModel> sensorModelList = new ArrayList<SensorModel>();
	public String result;
}
