package com.zendevo.zendevo.entity;


import java.util.ArrayList;
import java.util.List;

public class CouponCodeInfo {

	public List<AmountInfo> amoutListMap = new ArrayList<>();
	public String defaultCurrency; // [3] {'String': 1, None: 2}
	public String percent; // [2] {'String': 2}
	public String serialNo; // [2] {'String': 2}
	public String serialName; // [6] {'String': 6}
	public String currencyDesc; // [4] {'String': 4}
	public String couponCode; // [6] {'String': 6}
	public int type; // [3] {'boolean': 1, 'int': 2}
	public String recurring; // [2] {'String': 1, 'int': 1}
	public int id; // [3] {None: 2, 'int': 1}
	public int errorCode; // [4] {None: 1, 'int': 3}
}
// callers: ConfirmOrderActivity.java CouponCodeActivateActivity.java CouponCodeResultActivity.java CouponErrorActivity.java GetCouponCodeRequest.java
