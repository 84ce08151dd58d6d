package com.zendevo.zendevo.util.nvr;

import org.json.JSONObject;

public class NvrInfoParser {


	// [1] {'HddInfo': 1}
	public static HddInfo parseFosHddInfo(JSONObject arg0) {
		return null;
	}

	// [2] {'RecordSetting': 2}
	public static RecordSetting parseRecordSetting(JSONObject arg0) {
		return null;
	}

	// [1] {'HddInfo': 1}
	public static HddInfo parseHddInfo(JSONObject arg0) {
		return null;
	}
}
// callers: NVRSettingPresenter.java
