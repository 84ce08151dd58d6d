package com.zendevo.zendevo.entity;


public class RegisterCountry {
	private String countryName;
	private String code;
	private String zone;

	// [10] {'String': 9, None: 1}
	public String getCountryName() {
		return countryName;
	}

	// [7] {'String': 4, None: 3}
	public String getCode() {
		return code;
	}

	// [3] {'String': 1, None: 2}
	public String getZone() {
		return zone;
	}
}
// callers: AccountsActivity.java ConfirmOrderActivity.java LocationActivity.java MineFragment.java ModifyAccountNameActivity.java RegisterActivity_1.java RegisterActivity_2.java
