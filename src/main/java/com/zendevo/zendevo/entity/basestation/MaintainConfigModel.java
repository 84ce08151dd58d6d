package com.zendevo.zendevo.entity.basestation;

/**
 * A device's timed maintenance (reboot) setting: day (date) and time of day.
 */
public class MaintainConfigModel {

	public int date;
	public int hour;
	public int minute;
	public int second;
}
