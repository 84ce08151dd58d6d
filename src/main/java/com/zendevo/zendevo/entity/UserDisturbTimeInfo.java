package com.zendevo.zendevo.entity;

import java.io.Serializable;

/**
 * A user's do-not-disturb period for alarm pushes: on or off, and the start and end times
 * ("HH:mm").
 */
public class UserDisturbTimeInfo implements Serializable {
	public String userId;
	public String startTime;
	public String endTime;
	public boolean isOpen;

	public UserDisturbTimeInfo() {
	}

	public UserDisturbTimeInfo(String userId, String startTime, String endTime, boolean isOpen) {
		this.userId = userId;
		this.startTime = startTime;
		this.endTime = endTime;
		this.isOpen = isOpen;
	}
}
