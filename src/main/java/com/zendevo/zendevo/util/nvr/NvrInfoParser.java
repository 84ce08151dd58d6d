package com.zendevo.zendevo.util.nvr;

import org.json.JSONObject;

/**
 * Reads an NVR's disk and record settings from its status reply. The disk is the first entry of
 * "hddInfo" (an array) or, without one, the reply itself, with the keys index, freeSpace,
 * totalSpace, state and type; the record settings are the reply's recordState, overwrite,
 * recordType, enableAudio and compression. Missing keys read as 0.
 */
public class NvrInfoParser {

	/** Fos NVRs report sizes in MB. */
	public static HddInfo parseFosHddInfo(JSONObject reply) {
		return parseHddInfo(reply);
	}

	/** Other NVRs report sizes in KB; the keys are the same. */
	public static HddInfo parseHddInfo(JSONObject reply) {
		if (reply == null) return null;
		JSONObject disk = reply;
		if (reply.optJSONArray("hddInfo") != null && reply.optJSONArray("hddInfo").length() > 0) {
			disk = reply.optJSONArray("hddInfo").optJSONObject(0);
			if (disk == null) disk = reply;
		}
		HddInfo info = new HddInfo();
		info.index = disk.optInt("index");
		info.freeSpace = disk.optLong("freeSpace");
		info.totalSpace = disk.optLong("totalSpace");
		info.state = disk.optInt("state");
		info.type = disk.optInt("type");
		return info;
	}

	public static RecordSetting parseRecordSetting(JSONObject reply) {
		if (reply == null) return null;
		RecordSetting setting = new RecordSetting();
		setting.recordState = reply.optInt("recordState");
		setting.overwrite = reply.optInt("overwrite");
		setting.recordType = reply.optInt("recordType");
		setting.enableAudio = reply.optInt("enableAudio");
		setting.compression = reply.optInt("compression");
		return setting;
	}
}
