package com.zendevo.zendevo.entity.basestation;

public class MaintainConfigModel {

	public int date;
	public int hour;
	public int minute;
	public int second;
}
