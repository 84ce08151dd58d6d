package com.zendevo.zendevo.entity;

import java.util.ArrayList;

public class MessageAlarms {
	private ArrayList<MessageAlarm> messageAlarms;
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
