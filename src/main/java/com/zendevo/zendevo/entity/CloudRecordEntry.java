package com.zendevo.zendevo.entity;

/**
 * Download address of one cloud recording and its start time in seconds.
 */
public class CloudRecordEntry {
	private final String url;
	private final long playTime;

	public CloudRecordEntry(String url, long playTime) {
		this.url = url;
		this.playTime = playTime;
	}

	public String getUrl() {
		return url;
	}

	public long getPlayTime() {
		return playTime;
	}
}
