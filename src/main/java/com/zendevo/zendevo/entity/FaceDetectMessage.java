package com.zendevo.zendevo.entity;

import java.io.Serializable;

/**
 * A face picture taken from an alarm: the stored message and picture, the device, the known
 * face (baseFaceId) it was matched to and when. _isChecked marks it in the roll's edit mode.
 */
public class FaceDetectMessage implements Serializable {
	private String id;
	private String userid;
	private String baseFaceId;
	private String messageId;
	private String picFilePath;
	private String deviceMac;
	private String createTime;
	private boolean _isChecked;

	public FaceDetectMessage() {
	}

	public FaceDetectMessage(String messageId, String picFilePath) {
		this.messageId = messageId;
		this.picFilePath = picFilePath;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getBaseFaceId() {
		return baseFaceId;
	}

	public void setBaseFaceId(String baseFaceId) {
		this.baseFaceId = baseFaceId;
	}

	public String getMessageId() {
		return messageId;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public String getPicFilePath() {
		return picFilePath;
	}

	public void setPicFilePath(String picFilePath) {
		this.picFilePath = picFilePath;
	}

	public String getDeviceMac() {
		return deviceMac;
	}

	public void setDeviceMac(String deviceMac) {
		this.deviceMac = deviceMac;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public boolean is_isChecked() {
		return _isChecked;
	}

	public void set_isChecked(boolean _isChecked) {
		this._isChecked = _isChecked;
	}
}
