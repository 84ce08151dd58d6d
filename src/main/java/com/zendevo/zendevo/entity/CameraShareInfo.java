package com.zendevo.zendevo.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Sharing of a camera: the share code, the members it is shared with (added one by one), and
 * the days left until the share expires with its expiry time.
 */
public class CameraShareInfo {
	private String shareCode;
	private final List<Member> members = new ArrayList<Member>();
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

	/**
	 * Adds one member.
	 */
	public void setMembers(Member member) {
		members.add(member);
	}

	public void setExpireTime(String expireTime) {
		this.expireTime = expireTime;
	}

	public void setLeftDays(int leftDays) {
		this.leftDays = leftDays;
	}
}
