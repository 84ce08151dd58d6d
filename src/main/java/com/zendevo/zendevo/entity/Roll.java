package com.zendevo.zendevo.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * A dated group of the face/human picture roll: the title ("yyyy-MM-dd") and its rows, each row
 * an array of up to four items (FaceDetectMessage or MessageAlarm). Each setRollFiles call adds
 * one row.
 */
public class Roll {
	private String _title;
	private final List<Object[]> rollFiles = new ArrayList<Object[]>();

	public void set_title(String _title) {
		this._title = _title;
	}

	public String get_title() {
		return _title;
	}

	public void setRollFiles(Object[] row) {
		rollFiles.add(row);
	}

	public void setRollFiles(MessageAlarm a, MessageAlarm b, MessageAlarm c, MessageAlarm d) {
		rollFiles.add(new MessageAlarm[]{a, b, c, d});
	}

	public List<Object[]> getRollFiles() {
		return rollFiles;
	}
}
