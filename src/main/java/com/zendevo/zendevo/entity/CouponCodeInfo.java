package com.zendevo.zendevo.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * A redeemed coupon code: its product (serial), discount type and percent, recurring flag, the
 * prices per currency (amoutListMap) with the default currency, and the server's errorCode
 * (0 when the code is valid).
 */
public class CouponCodeInfo {

	public List<AmountInfo> amoutListMap = new ArrayList<>();
	public String defaultCurrency;
	public String percent;
	public String serialNo;
	public String serialName;
	public String currencyDesc;
	public String couponCode;
	public int type;
	public int recurring;
	public int id;
	public int errorCode;
}
