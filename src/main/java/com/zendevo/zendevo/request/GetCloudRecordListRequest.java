/*
 * Fetches a device's cloud recording list and reduces it to FosVideo time ranges. The constructor
 * derives both the query URL and a minimum start timestamp from the same year, month and start
 * values. parseResponse drops records that begin before that timestamp and merges each remaining
 * record into the last kept one when their ranges overlap. Some error codes map to results that
 * are not lists, so callers must check the returned type.
 */
package com.zendevo.zendevo.request;

import android.text.TextUtils;

import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.entity.EVideoType;
import com.zendevo.zendevo.entity.FosVideo;
import com.zendevo.zendevo.util.DateUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GetCloudRecordListRequest extends Response2 {
	private String logTag="GetCloudRecodeListEntity";	//TAG
	private String url;
	/**
	 * Result of DateUtils.toTimestamp(year, month, start); records whose start time is lower are
	 * skipped.
	 */
	private final long minStartTime;
	
	public GetCloudRecordListRequest(String deviceId, int year, int month, int start) {
		super("GetCloudRecodeList", 0, 0);
		minStartTime=DateUtils.toTimestamp(year, month, start);
		url = ApiUrlBuilder.getCloudVideoListUrl(deviceId, year, month, start);
	}

	@Override
	public Object parseResponse(JSONObject result) {
		try {
			if (result == null || TextUtils.isEmpty(result.toString())) {
				return null;
			}

			String errCode = result.getString("errorCode");
			String failureDetails = "";
			if (!result.isNull("failureDetails")) {
				failureDetails = result.getString("failureDetails");
			}

			AppLogger.logDebug(logTag,"cloudVideoList errCode="+errCode+";failureDetails="+failureDetails);

			// Codes 50109 and 50110 return the Integer 1822, 50102 returns an empty String, and
			// 50106 returns an empty list; any other non-empty code falls through to null.
			if (errCode.equals("50109") 
					|| errCode.equals("50110")) {
				return 1822;
			
			} else if(errCode.equals("50102")) {
				return "";
			
			} else if(errCode.equals("50106")) {
				return new ArrayList<FosVideo>();
			} else if (TextUtils.isEmpty(errCode) && !result.isNull("recordList")) {

				List<FosVideo> videoList = new ArrayList<FosVideo>();
				FosVideo fosVideo = null;
				JSONArray records = result.getJSONArray("recordList");
				if (records != null && records.length() > 0) {

					for (int i = 0; i < records.length(); i++) {

						fosVideo = new FosVideo();
						// Each record is read as a three-element array of start time, end time and
						// a cloud video type code.
						if (records.getJSONArray(i).length() == 3) {
							if(records.getJSONArray(i).getLong(0)<minStartTime){
								continue;
							}
							fosVideo.setStartTime(records.getJSONArray(i).getLong(0));
							fosVideo.setEndTime(records.getJSONArray(i).getLong(1));

							fosVideo.setVideoType(EVideoType.getCloudVideoType(records.getJSONArray(i).getInt(2)));
						}

						// Only the last kept entry is compared, so a record that overlaps an
						// earlier entry is not merged into it. Example: with 100–200 kept, a
						// record 150–260 takes the first branch and extends the entry to 100–260;
						// a following 300–400 matches no branch and is appended.
						if (videoList.size() == 0) {
							videoList.add(fosVideo);
						} else {

							// overlapping records are merged into the previous one
							FosVideo temp = videoList.get(videoList.size() - 1);
							if (fosVideo.getStartTime() >= temp.getStartTime() && fosVideo.getStartTime() < temp.getEndTime()) {
								temp.setStartTime(temp.getStartTime());
								temp.setEndTime(fosVideo.getEndTime() >= temp.getEndTime() ? fosVideo.getEndTime() : temp.getEndTime());
							} else if (fosVideo.getStartTime() >= temp.getStartTime() && fosVideo.getEndTime() < temp.getEndTime()) {
								temp.setStartTime(fosVideo.getStartTime());
								temp.setEndTime(temp.getEndTime());
							} else if (fosVideo.getStartTime() == temp.getStartTime() && fosVideo.getEndTime() > temp.getEndTime()) {
								temp.setStartTime(fosVideo.getStartTime());
								temp.setEndTime(fosVideo.getEndTime());
							} else if (fosVideo.getStartTime() > temp.getStartTime() && fosVideo.getStartTime() < temp.getEndTime() && fosVideo.getEndTime() > temp.getEndTime()) {
								temp.setStartTime(temp.getStartTime());
								temp.setEndTime(fosVideo.getEndTime());
							} else {
								videoList.add(fosVideo);
							}
						}
					}
				}
				AppLogger.logDebug(logTag,"cloudlist-----size------->" + videoList.size());

				return videoList;
			}
		} catch (Exception e) {
			AppLogger.logError(logTag,e.getMessage());
		}
		return null;
	}

	@Override
	public String getUrl() {
		return url;
	}

	@Override
	public Map<String, String> getParams() {
		return null;
	}

	@Override
	public String getApiName() {
		return "record.query";
	}
}
