package com.zendevo.zendevo.entity;

import java.util.List;

public class CameraShareInfo {
	private String shareCode;
	private List<Member> members;
	private int leftDays;
	private String expireTime;

	public void setShareCode(String shareCode) {
		this.shareCode = shareCode;
	}

	public String getShareCode() {
		return shareCode;
	}

	public List<Member> getMembers() {
		return members;
	}

	public int getLeftDays() {
		return leftDays;
	}

	public void setMembers(List<Member> members) {
		this.members = members;
	}

	public void setExpireTime(String expireTime) {
		this.expireTime = expireTime;
	}

	public void setLeftDays(int leftDays) {
		this.leftDays = leftDays;
	}
}
