package com.zendevo.zendevo.entity;

/**
 * An emergency (SOS) contact: name, phone number and server id (-1 when absent).
 */
public class SosInfo {
	private final String name;
	private final String number;
	private final int id;

	public SosInfo(String name, String number, int id) {
		this.name = name;
		this.number = number;
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public String getNumber() {
		return number;
	}

	public int getId() {
		return id;
	}
}
