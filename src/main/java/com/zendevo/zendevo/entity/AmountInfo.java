package com.zendevo.zendevo.entity;


public class AmountInfo {

	public String currency; // [2] {None: 1, 'String': 1}
	public String amount; // [1] {'String': 1}
	public Object originAmount; // [1] {None: 1}
	public Object recurringPrice; // [1] {None: 1}
}
// callers: CouponCodeActivateActivity.java GetCouponCodeRequest.java
