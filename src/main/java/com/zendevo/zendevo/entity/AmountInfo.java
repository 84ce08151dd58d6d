package com.zendevo.zendevo.entity;

public class AmountInfo {

	public String currency;
	public String amount;
	public Object originAmount;
	public Object recurringPrice;
}
