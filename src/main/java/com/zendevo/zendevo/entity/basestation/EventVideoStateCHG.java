package com.zendevo.zendevo.entity.basestation;

public class EventVideoStateCHG {

	public String[] mac;
	public int[] enCh;
	public int[] state;
	public String[] name;
	public int[] wifiLevel;
	public int[] battery_level;
	public int[] power_status;
	public int[] temperature;
}
