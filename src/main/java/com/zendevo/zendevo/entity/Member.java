package com.zendevo.zendevo.entity;


public class Member {
	private String email;
	private String name;
	private String userId;
	private int status;
	private boolean familyMember;
	private int days;

	// [10] {'String': 5, None: 5}
	public String getEmail() {
		return email;
	}

	// [12] {'String': 9, None: 3}
	public String getName() {
		return name;
	}

	// [18] {None: 14, 'String': 4}
	public String getUserId() {
		return userId;
	}

	// [5] {'int': 4, None: 1}
	public int getStatus() {
		return status;
	}

	// [2] {'boolean': 2}
	public boolean isFamilyMember() {
		return familyMember;
	}

	// [3] {None: 2, 'int': 1}
	public int getDays() {
		return days;
	}

	// [1] {'void': 1}
	public void setDays(int days) {
		this.days = days;
	}
}
// callers: MemberAdapter.java MemberAdapter.java MemberDropDownDialog.java MemberListAdapter.java MemberManagementActivity.java MemberStatusAdapter.java MyFamilyActivity.java ShareCameraActivity.java ShareIpcActivity.java ShareWithFamilyActivity.java ShareWithFamilyDetailActivity.java ShareWithStrangerDetailActivity.java
