package com.zendevo.zendevo.entity;


public class OrderInfo {
	private int _orderStatus;
	private String payChannel;
	private String recurring;
	private String valid;
	private String couponCode;
	private String _redirectUrl;
	private AddressInfo addressInfo;
	private String type;
	private String treatyProductNo;

	// [1] {None: 1}
	public String get_redirectUrl() {
		return null;
	}

	// [2] {None: 2}
	public Object get_capitalOrderNo() {
		return null;
	}

	// [22] {None: 22}
	public Object get_orderStatus() {
		return null;
	}

	// [4] {None: 3, 'String': 1}
	public String get_tradeOrderNo() {
		return null;
	}

	// [3] {'void': 3}
	public void set_orderStatus(int _orderStatus) {
		this._orderStatus = _orderStatus;
	}

	// [2] {'String': 2}
	public String get_ipcMac() {
		return null;
	}

	// [2] {'String': 2}
	public String getPayChannel() {
		return payChannel;
	}

	// [1] {'String': 1}
	public String get_productName() {
		return null;
	}

	// [1] {None: 1}
	public Object get_currency() {
		return null;
	}

	// [1] {None: 1}
	public Object get_productPrice() {
		return null;
	}

	// [1] {None: 1}
	public Object get_orderTime() {
		return null;
	}

	// [1] {'String': 1}
	public String getRecurring() {
		return recurring;
	}

	// [2] {None: 2}
	public String getValid() {
		return valid;
	}

	// [1] {'String': 1}
	public String get_deviceName() {
		return null;
	}

	// [2] {'String': 2}
	public String getCouponCode() {
		return couponCode;
	}

	// [1] {'void': 1}
	public void set_redirectUrl(String _redirectUrl) {
		this._redirectUrl = _redirectUrl;
	}

	// [1] {'void': 1}
	public void setAddressInfo(AddressInfo addressInfo) {
		this.addressInfo = addressInfo;
	}

	// [1] {'void': 1}
	public void setValid(String valid) {
		this.valid = valid;
	}

	// [1] {'void': 1}
	public void setType(String type) {
		this.type = type;
	}

	// [1] {'void': 1}
	public void setPayChannel(String payChannel) {
		this.payChannel = payChannel;
	}

	// [1] {'void': 1}
	public void setRecurring(String recurring) {
		this.recurring = recurring;
	}

	// [1] {'void': 1}
	public void setTreatyProductNo(String treatyProductNo) {
		this.treatyProductNo = treatyProductNo;
	}
}
// callers: CommonPayActivity.java MultiPurchaseRequest.java MyPlanActivity.java MyPlanFragment.java OrderListAdapter.java QueryOrderListRequest.java
