/*
 * Feeds JSON answers built in the test straight to request classes' parseResponse, with no
 * network. The record-list test traces one day's records through the day limit, the merging of
 * overlapping ranges and the mapping of type codes to EVideoType. The status test maps service
 * status codes to ECloudServiceStatus, an unmapped code included.
 */
package com.zendevo.zendevo.request;

import static org.junit.Assert.assertEquals;

import com.zendevo.zendevo.entity.CurrentCloudServcer;
import com.zendevo.zendevo.entity.ECloudServiceStatus;
import com.zendevo.zendevo.entity.EVideoType;
import com.zendevo.zendevo.entity.FosVideo;
import com.zendevo.zendevo.util.DateUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The cloud's answers on recordings and service state (jobs 18, 33): record lists and status codes. */
@RunWith(RobolectricTestRunner.class)
public class CloudAnswerParsingTest {

	@Test
	@SuppressWarnings("unchecked")
	public void recordListKeepsTheDayMergesOverlapsAndTypesByCode() throws Exception {
		// All record times are offsets from the start of this day.
		long day = DateUtils.toTimestamp(2024, 2, 1);
		// Five records: one starts before the day, two overlap, one carries the code 99 and one
		// the code 7. Three entries come back: 100-200 and 150-300 merged into 100-300, then a
		// MOTION entry and a FACE entry; nothing starts before day + 100, so the first record is
		// not in the list.
		JSONArray records = new JSONArray("[[" + (day - 60) + "," + (day + 10) + ",1],[" + (day + 100) + "," + (day + 200)
				+ ",1],[" + (day + 150) + "," + (day + 300) + ",6],[" + (day + 300) + "," + (day + 400) + ",99],["
				+ (day + 500) + "," + (day + 600) + ",7]]");
		List<FosVideo> list = (List<FosVideo>) new CloudRecordListRequest("mac", "dev", 2024, 2, 1)
				.parseResponse(new JSONObject().put("errorCode", "").put("recordList", records));
		assertEquals(3, list.size());
		assertEquals(day + 100, list.get(0).getStartTime());
		assertEquals(day + 300, list.get(0).getEndTime());
		assertEquals(EVideoType.MOTION, list.get(1).getVideoType());
		assertEquals(EVideoType.FACE, list.get(2).getVideoType());
	}

	@Test
	public void serviceStatusCodesMapToStatesAndUnknownIsNoService() {
		assertEquals(ECloudServiceStatus.ACTIVE_SUCCESS, status(4));
		assertEquals(ECloudServiceStatus.FREE_SERVICE, status(1));
		// 9 maps to no listed state, so it must come out as NO_SERVER.
		assertEquals(ECloudServiceStatus.NO_SERVER, status(9));
	}

	/**
	 * Builds an answer holding a data object with macAddr and status, and wraps any checked
	 * exception from JSON or parsing in an AssertionError so the tests need no throws clause.
	 */
	private static ECloudServiceStatus status(int code) {
		try {
			JSONObject answer = new JSONObject().put("data", new JSONObject().put("macAddr", "m").put("status", code));
			return ((CurrentCloudServcer) new GetCurrentCloudServerRequest("uid").parseResponse(answer)).getStatus();
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}
}
