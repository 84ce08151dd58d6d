package com.zendevo.zendevo.entity;


public class FaceDetectMessage {
	private String userid;
	private String baseFaceId;
	private String messageId;
	private String picFilePath;
	private String deviceMac;
	private String createTime;
	private String id;
	private boolean _isChecked;

	// [1] {None: 1}
	public String getUserid() {
		return userid;
	}

	// [6] {None: 3, 'String': 3}
	public String getBaseFaceId() {
		return baseFaceId;
	}

	// [10] {None: 8, 'String': 2}
	public String getMessageId() {
		return messageId;
	}

	// [7] {None: 3, 'String': 4}
	public String getPicFilePath() {
		return picFilePath;
	}

	// [3] {None: 3}
	public String getDeviceMac() {
		return deviceMac;
	}

	// [3] {None: 1, 'String': 2}
	public String getCreateTime() {
		return createTime;
	}

	// [1] {'void': 1}
	public void setId(String id) {
		this.id = id;
	}

	// [2] {'void': 2}
	public void setUserid(String userid) {
		this.userid = userid;
	}

	// [2] {'void': 2}
	public void setBaseFaceId(String baseFaceId) {
		this.baseFaceId = baseFaceId;
	}

	// [1] {'void': 1}
	public void setPicFilePath(String picFilePath) {
		this.picFilePath = picFilePath;
	}

	// [2] {'void': 2}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	// [1] {'void': 1}
	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	// [2] {'void': 2}
	public void setDeviceMac(String deviceMac) {
		this.deviceMac = deviceMac;
	}

	// [6] {'void': 4, None: 2}
	public void set_isChecked(boolean _isChecked) {
		this._isChecked = _isChecked;
	}

	// [1] {'boolean': 1}
	public boolean is_isChecked() {
		return false;
	}

	// [2] {None: 2}
	public String getId() {
		return id;
	}
}
// callers: DatabaseQueries.java FaceFamilyMemberActivity.java FaceMarkActivity.java FaceRollAdapter.java FaceStrangersAdapter.java MediaFileUtil.java MessagePicDetailActivity.java StrangersActivity.java
