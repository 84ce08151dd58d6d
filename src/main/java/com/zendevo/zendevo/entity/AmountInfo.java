package com.zendevo.zendevo.entity;

/**
 * A coupon price in one currency: the amount to pay, the original amount and the recurring price.
 */
public class AmountInfo {

	public String currency;
	public String amount;
	public String originAmount;
	public String recurringPrice;
}
