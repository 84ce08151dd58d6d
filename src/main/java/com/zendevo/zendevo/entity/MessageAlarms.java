package com.zendevo.zendevo.entity;


import java.util.ArrayList;

public class MessageAlarms {
	private ArrayList<MessageAlarm> messageAlarms;
	private String title;

	// [13] {None: 6, 'ArrayList<MessageAlarm>': 7}
	public ArrayList<MessageAlarm> getMessageAlarms() {
		return messageAlarms;
	}

	// [2] {None: 2}
	public String getTitle() {
		return title;
	}

	// [2] {'void': 2}
	public void setTitle(String title) {
		this.title = title;
	}
}
// callers: AlarmMessageAdapter.java AlarmMessageFragment.java DatabaseQueries.java
