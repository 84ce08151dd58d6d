package com.zendevo.zendevo.entity;

import java.io.Serializable;

/**
 * A user a camera is shared with, or a family member: user id, nickname, account (email or
 * phone), invite status, days left of the share and whether the member is family.
 */
public class Member implements Serializable {
	private String userId;
	private String name;
	private String email;
	private int status;
	private int days;
	private boolean familyMember;

	public Member(String userId, String name, String email, int status) {
		this.userId = userId;
		this.name = name;
		this.email = email;
		this.status = status;
	}

	public Member(String userId, String name, String email, int status, int days, boolean familyMember) {
		this(userId, name, email, status);
		this.days = days;
		this.familyMember = familyMember;
	}

	public String getUserId() {
		return userId;
	}

	public String getName() {
		return name;
	}

	public String getEmail() {
		return email;
	}

	public int getStatus() {
		return status;
	}

	public int getDays() {
		return days;
	}

	public void setDays(int days) {
		this.days = days;
	}

	public boolean isFamilyMember() {
		return familyMember;
	}
}
