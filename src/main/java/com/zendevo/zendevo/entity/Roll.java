package com.zendevo.zendevo.entity;


public class Roll {
	private String _title;
	private FaceDetectMessage[] rollFiles;

	// [3] {'void': 3}
	public void set_title(String _title) {
		this._title = _title;
	}

	// [5] {'void': 5}
	public void setRollFiles(FaceDetectMessage[] rollFiles) {
		this.rollFiles = rollFiles;
	}

	// [10] {'String': 10}
	public String get_title() {
		return null;
	}

	// [16] {'LIST': 13, None: 3}
	public FaceDetectMessage[] getRollFiles() {
		return rollFiles;
	}

	// [1] {None: 1}
	public Object setRollFiles(MessageAlarm arg0, MessageAlarm arg1, MessageAlarm arg2, MessageAlarm arg3) {
		return null;
	}
}
// callers: FaceFamilyMemberActivity.java FaceRollAdapter.java HumanDetecteActivity.java RollAdapter.java RollAdapter.java StrangersActivity.java
