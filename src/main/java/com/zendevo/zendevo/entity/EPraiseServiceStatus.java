package com.zendevo.zendevo.entity;

/**
 * Whether the praise (rate us) offer was popped up to the user; value() is the server's
 * "userOperation" number.
 */
public enum EPraiseServiceStatus {
	UNPOPPED(0);

	private final int value;

	EPraiseServiceStatus(int value) {
		this.value = value;
	}

	public int value() {
		return value;
	}
}
