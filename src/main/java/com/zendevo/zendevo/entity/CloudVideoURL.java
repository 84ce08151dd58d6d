package com.zendevo.zendevo.entity;


public class CloudVideoURL {
	private boolean doubleSpeed;
	private String cloudVideoUrl;
	private int playPosition;
	private boolean supportDoubleSpeed;

	// [6] {'void': 6}
	public void setDoubleSpeed(boolean doubleSpeed) {
		this.doubleSpeed = doubleSpeed;
	}

	// [10] {'String': 3, None: 7}
	public String getCloudVideoUrl() {
		return cloudVideoUrl;
	}

	// [3] {None: 3}
	public boolean isDoubleSpeed() {
		return doubleSpeed;
	}

	// [3] {None: 3}
	public int getPlayPosition() {
		return playPosition;
	}

	// [3] {'void': 3}
	public void setPlayPosition(int playPosition) {
		this.playPosition = playPosition;
	}

	// [6] {'boolean': 6}
	public boolean isSupportDoubleSpeed() {
		return supportDoubleSpeed;
	}
}
// callers: BSCloudVideoPlayActivity.java CloudVideoPlayActivity.java CloudVideoPlayFragment.java
