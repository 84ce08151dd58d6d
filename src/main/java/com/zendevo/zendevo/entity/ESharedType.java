package com.zendevo.zendevo.entity;

/**
 * Sharing state of a camera: NOT_SHARE (own, not shared), SHARE (own, shared to others), SHARED
 * (shared to this user by another). value() is the number stored in the camera table.
 */
public enum ESharedType {
	NOT_SHARE(0), SHARE(1), SHARED(2);

	private final int value;

	ESharedType(int value) {
		this.value = value;
	}

	public int value() {
		return value;
	}

}
