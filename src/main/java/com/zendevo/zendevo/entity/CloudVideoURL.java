package com.zendevo.zendevo.entity;

/**
 * Play addresses of a cloud recording: the normal stream and the I-frame stream used for fast
 * (double speed) play, with the position reached so a speed switch can resume there.
 */
public class CloudVideoURL {
	private final String secureUrl;
	private final String secureIFrameUrl;
	private boolean doubleSpeed;
	private int playPosition;

	public CloudVideoURL(String secureUrl, String secureIFrameUrl) {
		this.secureUrl = secureUrl;
		this.secureIFrameUrl = secureIFrameUrl;
	}

	/**
	 * Fast play needs the I-frame stream.
	 */
	public boolean isSupportDoubleSpeed() {
		return secureIFrameUrl != null && secureIFrameUrl.length() > 0;
	}

	public boolean isDoubleSpeed() {
		return doubleSpeed;
	}

	public void setDoubleSpeed(boolean doubleSpeed) {
		this.doubleSpeed = doubleSpeed;
	}

	/**
	 * The I-frame stream in double speed mode when there is one, otherwise the normal stream.
	 */
	public String getCloudVideoUrl() {
		return doubleSpeed && isSupportDoubleSpeed() ? secureIFrameUrl : secureUrl;
	}

	public int getPlayPosition() {
		return playPosition;
	}

	public void setPlayPosition(int playPosition) {
		this.playPosition = playPosition;
	}
}
