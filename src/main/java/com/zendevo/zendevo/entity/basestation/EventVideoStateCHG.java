package com.zendevo.zendevo.entity.basestation;

/**
 * A station event with the state of every channel, by parallel arrays indexed by channel: MAC,
 * enabled (1), online state, name, Wi-Fi level, battery level, power status and temperature.
 */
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
