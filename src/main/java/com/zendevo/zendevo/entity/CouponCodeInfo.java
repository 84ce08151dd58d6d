package com.zendevo.zendevo.entity;

import java.util.ArrayList;
import java.util.List;

public class CouponCodeInfo {

	public List<AmountInfo> amoutListMap = new ArrayList<>();
	public String defaultCurrency;
	public String percent;
	public String serialNo;
	public String serialName;
	public String currencyDesc;
	public String couponCode;
	public int type;
	public String recurring;
	public int id;
	public int errorCode;
}
