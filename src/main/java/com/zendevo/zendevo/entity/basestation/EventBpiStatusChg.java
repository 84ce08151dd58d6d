package com.zendevo.zendevo.entity.basestation;

/**
 * A station event: the battery level, power status, Wi-Fi level and temperature of the camera on
 * channel ch changed.
 */
public class EventBpiStatusChg {
	private int ch;
	private int battery_level;
	private int power_status;
	private int wifi_level;
	private int temperature;

	public int getCh() {
		return ch;
	}

	public int getBattery_level() {
		return battery_level;
	}

	public int getPower_status() {
		return power_status;
	}

	public int getWifi_level() {
		return wifi_level;
	}

	public int getTemperature() {
		return temperature;
	}

	public void setCh(int ch) {
		this.ch = ch;
	}

	public void setPower_status(int power_status) {
		this.power_status = power_status;
	}

	public void setBattery_level(int battery_level) {
		this.battery_level = battery_level;
	}

	public void setWifi_level(int wifi_level) {
		this.wifi_level = wifi_level;
	}

	public void setTemperature(int temperature) {
		this.temperature = temperature;
	}
}
