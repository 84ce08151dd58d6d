package com.zendevo.zendevo.entity;

import java.io.Serializable;
public class RegisterCountry implements Serializable {
	private String countryName;
	private String code;
	private String zone;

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
