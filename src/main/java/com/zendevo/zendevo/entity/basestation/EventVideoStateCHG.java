package com.zendevo.zendevo.entity.basestation;

/**
 * A station event with the state of every channel, by parallel arrays indexed by channel: MAC,
 * enabled (1), online state, name, Wi-Fi level, battery level, power status and temperature; one
 * slot per channel of a base station (4).
 */
public class EventVideoStateCHG {

	public String[] mac = new String[4];
	public int[] enCh = new int[4];
	public int[] state = new int[4];
	public String[] name = new String[4];
	public int[] wifiLevel = new int[4];
	public int[] battery_level = new int[4];
	public int[] power_status = new int[4];
	public int[] temperature = new int[4];
}
