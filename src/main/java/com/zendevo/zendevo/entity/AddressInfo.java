/*
 * Keeps an order's shipping address as eight strings assigned only by the constructor;
 * Serializable lets the address travel with the object that holds it.
 */
package com.zendevo.zendevo.entity;

import java.io.Serializable;

/**
 * Shipping address of an order.
 */
public class AddressInfo implements Serializable {
	private String firstName;
	private String lastName;
	private String phone;
	private String city;
	private String province;
	private String zipCode;
	private String address;
	private String country;

	/**
	 * Values are stored unchecked, so null or empty parts stay as given.
	 */
	public AddressInfo(String firstName, String lastName, String phone, String city, String province, String zipCode,
			String address, String country) {
		this.firstName = firstName;
		this.lastName = lastName;
		this.phone = phone;
		this.city = city;
		this.province = province;
		this.zipCode = zipCode;
		this.address = address;
		this.country = country;
	}
}
