package com.zendevo.zendevo.entity.basestation;

/**
 * Kind of a device in the device list. getValue is the number stored with alarm messages and
 * passed as "device_type"; BASE_STATION is 2 (messages of a station's cameras may carry it).
 * Free is the list's placeholder entry, not a device.
 */
public enum EDeviceType {
	CAMERA(0), NVR(1), BASE_STATION(2), BPI(3), GATEWAY(4), RINGBELL(5), SMOKESENSOR(6), Free(-1);

	private final int value;

	EDeviceType(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
