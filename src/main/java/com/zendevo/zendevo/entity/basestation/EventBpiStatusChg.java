package com.zendevo.zendevo.entity.basestation;


public class EventBpiStatusChg {
	private int ch;
	private int battery_level;
	private int power_status;
	private int wifi_level;
	private int temperature;

	// [1] {'int': 1}
	public int getCh() {
		return ch;
	}

	// [1] {None: 1}
	public int getBattery_level() {
		return battery_level;
	}

	// [1] {None: 1}
	public int getPower_status() {
		return power_status;
	}

	// [1] {None: 1}
	public int getWifi_level() {
		return wifi_level;
	}

	// [1] {None: 1}
	public int getTemperature() {
		return temperature;
	}

	// [1] {'void': 1}
	public void setCh(int ch) {
		this.ch = ch;
	}

	// [1] {'void': 1}
	public void setPower_status(int power_status) {
		this.power_status = power_status;
	}

	// [1] {'void': 1}
	public void setBattery_level(int battery_level) {
		this.battery_level = battery_level;
	}

	// [1] {'void': 1}
	public void setWifi_level(int wifi_level) {
		this.wifi_level = wifi_level;
	}

	// [1] {'void': 1}
	public void setTemperature(int temperature) {
		this.temperature = temperature;
	}
}
// callers: BaseStationEventDispatcher.java BpiStatusListener.java
