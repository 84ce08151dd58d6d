package com.zendevo.zendevo.entity;

import java.io.Serializable;

/**
 * A country a user can register in: its ISO code, name and cloud zone ("cn" or "com").
 */
public class RegisterCountry implements Serializable {
	private final String countryName;
	private final String code;
	private final String zone;

	public RegisterCountry(String code, String countryName, String zone) {
		this.countryName = countryName;
		this.code = code;
		this.zone = zone;
	}

	public String getCountryName() {
		return countryName;
	}

	public String getCode() {
		return code;
	}

	public String getZone() {
		return zone;
	}
}
