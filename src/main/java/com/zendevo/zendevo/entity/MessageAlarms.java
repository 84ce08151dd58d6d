package com.zendevo.zendevo.entity;

import java.util.ArrayList;

/**
 * The alarm messages of one day, titled by the day ("yyyyMMdd"). The list starts empty and is
 * returned as it is, so callers fill it in place.
 */
public class MessageAlarms {
	private final ArrayList<MessageAlarm> messageAlarms = new ArrayList<MessageAlarm>();
	private String title;

	public ArrayList<MessageAlarm> getMessageAlarms() {
		return messageAlarms;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
