package com.zendevo.zendevo.entity;

import java.util.ArrayList;

public class SDPlayBackInfo {
	private ArrayList<SDPlaybackParam> videoArr;
	private Object totalRecordCount;

	public ArrayList<SDPlaybackParam> getVideoArr() {
		return videoArr;
	}

	public Object getTotalRecordCount() {
		return totalRecordCount;
	}
}
