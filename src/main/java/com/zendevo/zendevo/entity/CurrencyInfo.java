/*
 * Holds one currency's prices as text, set through setters and read back unchanged, so amounts
 * keep whatever format they arrived in; Serializable so it can travel inside CloudProductInfo.
 */
package com.zendevo.zendevo.entity;

import java.io.Serializable;
/**
 * A product's price in one currency: price, recurring price and the original (struck out) price.
 */
public class CurrencyInfo implements Serializable {
	/**
	 * All four start null; an unset price reads as null, not zero.
	 */
	private String currency;
	private String recurringPrice;
	private String price;
	private String originPrice;

	public String getCurrency() {
		return currency;
	}

	public String getRecurringPrice() {
		return recurringPrice;
	}

	public String getPrice() {
		return price;
	}

	public String getOriginPrice() {
		return originPrice;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setRecurringPrice(String recurringPrice) {
		this.recurringPrice = recurringPrice;
	}

	public void setOriginPrice(String originPrice) {
		this.originPrice = originPrice;
	}
}
