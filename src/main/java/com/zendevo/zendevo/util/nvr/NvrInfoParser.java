package com.zendevo.zendevo.util.nvr;

import org.json.JSONObject;

public class NvrInfoParser {

	public static HddInfo parseFosHddInfo(JSONObject arg0) {
		return null;
	}

	public static RecordSetting parseRecordSetting(JSONObject arg0) {
		return null;
	}

	public static HddInfo parseHddInfo(JSONObject arg0) {
		return null;
	}
}
