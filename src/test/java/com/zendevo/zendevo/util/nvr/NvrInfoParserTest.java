/*
 * Checks how the NVR status reply is read for the playback settings: the disk comes from the first
 * hddInfo entry, or from the object itself when there is no such list, and the record settings
 * come from top-level fields, with 0 for any field that is missing.
 */
package com.zendevo.zendevo.util.nvr;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;

/** The NVR status reply read for the playback settings screen (job 25): disk and record settings. */
public class NvrInfoParserTest {

	@Test
	public void diskIsTheFirstHddEntryOrTheReplyItselfAndRecordSettingsComeFromTheReply() throws Exception {
		JSONObject reply = new JSONObject("{\"hddInfo\":[{\"index\":1,\"freeSpace\":512,\"totalSpace\":2048,\"state\":2},"
				+ "{\"index\":2,\"freeSpace\":9}],\"recordState\":1,\"overwrite\":1,\"compression\":3}");
		// Takes entry index 1 with its 512/2048 space; the second entry (freeSpace 9) is ignored.
		HddInfo disk = NvrInfoParser.parseFosHddInfo(reply);
		assertEquals(1, disk.index);
		assertEquals(512, disk.freeSpace);
		assertEquals(2048, disk.totalSpace);
		assertEquals(2, disk.state);
		// An object without hddInfo is read as the disk itself.
		assertEquals(7, NvrInfoParser.parseHddInfo(new JSONObject("{\"freeSpace\":7}")).freeSpace);
		RecordSetting setting = NvrInfoParser.parseRecordSetting(reply);
		assertEquals(1, setting.recordState);
		assertEquals(1, setting.overwrite);
		assertEquals(3, setting.compression);
		// enableAudio is absent from the reply, so it reads as 0.
		assertEquals(0, setting.enableAudio);
	}
}
