/*
 * A single sensor attached to a gateway. It carries a numeric type code, a number, a name, an
 * online flag and two identifier strings. It is Serializable, so it can be passed whole wherever
 * Java serialization is used.
 */
package com.zendevo.zendevo.entity;

import android.content.Context;

import com.espsmart2k.espsmart2k.R;

import java.io.Serializable;

public class GatewaySensor implements Serializable {
	private int deviceType;
	private int deviceNo;
	private String deviceName;
	private boolean isOnline;
	private String Imei;
	private String ivid;

	public String getDeviceName() {
		return deviceName;
	}

	public int getDeviceNo() {
		return deviceNo;
	}

	public int getDeviceType() {
		return deviceType;
	}

	/**
	 * Maps the type code to a localized label using the supplied Context. Codes 1, 3–9 and 11 have
	 * labels; any other code, including 2 and 10, returns an empty string rather than null.
	 */
	public String getDeviceTypeName(Context ctx) {
		switch (this.deviceType) {
			case 1:
				return ctx.getString(R.string.remote_controller_01);
			case 3:
				return ctx.getString(R.string.gas_detector);
			case 4:
				return ctx.getString(R.string.emergency_call_button);
			case 5:
				return ctx.getString(R.string.door_detector);
			case 6:
				return ctx.getString(R.string.smoke_detector);
			case 7:
				return ctx.getString(R.string.water_leakage_detector);
			case 8:
				return ctx.getString(R.string.fire_detector);
			case 9:
				return ctx.getString(R.string.infrared_detector_02);
			case 11:
				return ctx.getString(R.string.medical_call_button);
		}
		return "";
	}

	public String getImei() {
		return this.Imei;
	}

	public String getIvid() {
		return this.ivid;
	}

	public boolean isOnline() {
		return isOnline;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public void setDeviceNo(int deviceNo) {
		this.deviceNo = deviceNo;
	}

	public void setDeviceType(int deviceType) {
		this.deviceType = deviceType;
	}

	public void setImei(String imei) {
		this.Imei = imei;
	}

	/**
	 * The argument is stored in ivid; the differing parameter name has no effect.
	 */
	public void setIvid(String ipcid) {
		this.ivid = ipcid;
	}

	public void setOnline(boolean isOnline) {
		this.isOnline = isOnline;
	}
}
