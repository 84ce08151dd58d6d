package com.zendevo.zendevo.entity;


public class CloudRecordEntry {
	private Object playTime;
	private String url;

	// [3] {None: 3}
	public Object getPlayTime() {
		return playTime;
	}

	// [3] {None: 3}
	public String getUrl() {
		return url;
	}
}
// callers: BSCloudVideoPlayActivity.java CloudVideoPlayActivity.java CloudVideoPlayFragment.java
