package com.zendevo.zendevo.entity;

import java.util.List;

public class CameraShareInfo {
	private String shareCode;
	private Member members;
	private int leftDays;
	private String expireTime;

	// [2] {'void': 2}
	public void setShareCode(String shareCode) {
		this.shareCode = shareCode;
	}

	// [1] {'String': 1}
	public String getShareCode() {
		return shareCode;
	}

	// [11] {None: 4, 'LIST': 6, 'List<Member>': 1}
	public Member getMembers() {
		return members;
	}

	// [3] {None: 2, 'int': 1}
	public int getLeftDays() {
		return leftDays;
	}

	// [1] {'void': 1}
	public void setMembers(Member members) {
		this.members = members;
	}

	// [1] {'void': 1}
	public void setExpireTime(String expireTime) {
		this.expireTime = expireTime;
	}

	// [1] {'void': 1}
	public void setLeftDays(int leftDays) {
		this.leftDays = leftDays;
	}
}
// callers: GetCameraShareInfoRequest.java ShareCameraActivity.java ShareIpcActivity.java ShareWithFamilyDetailActivity.java
