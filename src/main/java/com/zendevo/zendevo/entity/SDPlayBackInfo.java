package com.zendevo.zendevo.entity;

import java.util.ArrayList;

public class SDPlayBackInfo {
	private ArrayList<SDPlaybackParam> videoArr;
	private Object totalRecordCount;

	// [4] {'ArrayList<SDPlaybackParam>': 4}
	public ArrayList<SDPlaybackParam> getVideoArr() {
		return videoArr;
	}

	// [2] {None: 2}
	public Object getTotalRecordCount() {
		return totalRecordCount;
	}
}
// callers: PlaybackPresenter.java SDPlayBackSetting.java SDPlayBackTimeLineActivity.java SDPlayBackTimeLineFragment.java SDPlaybackFragment.java
