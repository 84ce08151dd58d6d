package com.zendevo.zendevo.entity;

/**
 * Kind of a cloud or SD recording; the number is the type code of the cloud record list
 * (LIVE is a plain, not alarm-triggered, recording).
 */
public enum EVideoType {
	LIVE(0), MOTION(1), SOUND(2), IO(3), TEMPERATURE(4), HUMIDITY(5), HUMAN(6), FACE(7), CrossLine(8),
	DoorBellAlarm(9), DoorBellLeave(10);

	private final int code;

	EVideoType(int code) {
		this.code = code;
	}

	/**
	 * Unknown codes give MOTION, the type FosVideo starts with.
	 */
	public static EVideoType getCloudVideoType(int code) {
		for (EVideoType t : values()) {
			if (t.code == code) return t;
		}
		return MOTION;
	}
}
