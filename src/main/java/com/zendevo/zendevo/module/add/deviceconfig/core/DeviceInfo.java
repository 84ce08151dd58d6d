/*
 * A serializable holder for one device's IP, MAC and optional name, filled by
 * WifiCommandCodec.parseDeviceInfo.
 */
package com.zendevo.zendevo.module.add.deviceconfig.core;

import java.io.Serializable;
import java.text.DecimalFormat;

public class DeviceInfo implements Serializable {

	private DecimalFormat indexFormat;

	private String ip;
	private String mac;
	private String name;
	private int index;

	public DeviceInfo() {
		indexFormat = new DecimalFormat("00");
	}

	public String getIp() {
		return ip;
	}

	public String getMac() {
		return mac;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		// index has no setter, so it stays 0 and prints as "00". A null name prints as empty text.
		return String.format("%s. %s  %s  %s", 
				indexFormat.format(index), 
				mac, 
				ip,
				name == null ? "" : name);
	}
}
