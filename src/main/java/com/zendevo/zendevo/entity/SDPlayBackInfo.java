package com.zendevo.zendevo.entity;

import java.util.ArrayList;

/**
 * One page of a camera's SD card recordings: the total number of recordings on the card and the
 * recordings of this page (kept as given).
 */
public class SDPlayBackInfo {
	private final int totalRecordCount;
	private final ArrayList<SDPlaybackParam> videoArr;

	public SDPlayBackInfo(int totalRecordCount, ArrayList<SDPlaybackParam> videoArr) {
		this.totalRecordCount = totalRecordCount;
		this.videoArr = videoArr;
	}

	public int getTotalRecordCount() {
		return totalRecordCount;
	}

	public ArrayList<SDPlaybackParam> getVideoArr() {
		return videoArr;
	}
}
