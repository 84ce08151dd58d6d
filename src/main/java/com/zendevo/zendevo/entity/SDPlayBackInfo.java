package com.zendevo.zendevo.entity;

import java.util.ArrayList;

public class SDPlayBackInfo {
	private ArrayList<SDPlaybackParam> videoArr;
	private Object totalRecordCount;

	public SDPlayBackInfo(Object totalRecordCount, ArrayList<SDPlaybackParam> videoArr) {
		this.totalRecordCount = totalRecordCount;
		this.videoArr = videoArr;
	}

	public ArrayList<SDPlaybackParam> getVideoArr() {
		return videoArr;
	}

	public Object getTotalRecordCount() {
		return totalRecordCount;
	}
}
