package com.zendevo.zendevo.entity;

/**
 * State of a device's cloud recording service as the server's "status" number gives it:
 * 0 no service, 1 free service, 2 grant failed, 3 bought but not activated, 4 active.
 */
public enum ECloudServiceStatus {
	NO_SERVER(0), FREE_SERVICE(1), GRANT_FAIL(2), NOT_ACTIVE(3), ACTIVE_SUCCESS(4);

	private final int value;

	ECloudServiceStatus(int value) {
		this.value = value;
	}

	/**
	 * Unknown numbers give NO_SERVER, the default of CurrentCloudServcer.
	 */
	public static ECloudServiceStatus getServiceState(int status) {
		for (ECloudServiceStatus s : values()) {
			if (s.value == status) return s;
		}
		return NO_SERVER;
	}
}
