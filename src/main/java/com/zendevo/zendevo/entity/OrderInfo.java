/*
 * Holds one cloud service order as a value object. The constructor fixes ten order fields, and the
 * setters fill the rest later. Of those ten, only the status can change afterwards, through
 * set_orderStatus. The redirect address, address, channel, recurring, valid, type and agreement
 * product fields start null and stay null until their own setters run.
 */
package com.zendevo.zendevo.entity;

import java.io.Serializable;

/**
 * A cloud service order: order numbers, product, price and currency, time ("yyyy-MM-dd
 * HH:mm:ss"), status (EOrderStatus values), device, coupon, and the payment details set after
 * construction.
 */
public class OrderInfo implements Serializable {
	private String _tradeOrderNo;
	private String _productName;
	private String _productPrice;
	private String _orderTime;
	/**
	 * An int rather than a string like the other order fields, so it is compared directly against
	 * the numeric EOrderStatus values.
	 */
	private int _orderStatus;
	private String _capitalOrderNo;
	private String _currency;
	private String _deviceName;
	private String _ipcMac;
	private String couponCode;
	/**
	 * Null after construction and until set_redirectUrl stores a value; callers must handle the
	 * null case.
	 */
	private String _redirectUrl;
	private AddressInfo addressInfo;
	private String payChannel;
	private String recurring;
	private String valid;
	private String type;
	private String treatyProductNo;

	/**
	 * Arguments follow field order, from the trade order number to the coupon code. The time and
	 * price strings are stored as given and never parsed, so format and number checks are left to
	 * whoever builds or reads the order.
	 */
	public OrderInfo(String tradeOrderNo, String productName, String productPrice, String orderTime, int orderStatus,
			String capitalOrderNo, String currency, String deviceName, String ipcMac, String couponCode) {
		this._tradeOrderNo = tradeOrderNo;
		this._productName = productName;
		this._productPrice = productPrice;
		this._orderTime = orderTime;
		this._orderStatus = orderStatus;
		this._capitalOrderNo = capitalOrderNo;
		this._currency = currency;
		this._deviceName = deviceName;
		this._ipcMac = ipcMac;
		this.couponCode = couponCode;
	}

	public String get_tradeOrderNo() {
		return _tradeOrderNo;
	}

	public String get_productName() {
		return _productName;
	}

	public String get_productPrice() {
		return _productPrice;
	}

	public String get_orderTime() {
		return _orderTime;
	}

	public int get_orderStatus() {
		return _orderStatus;
	}

	/**
	 * The only setter for a constructor field, so the status is the one part of a created order
	 * that can move.
	 */
	public void set_orderStatus(int _orderStatus) {
		this._orderStatus = _orderStatus;
	}

	public String get_capitalOrderNo() {
		return _capitalOrderNo;
	}

	public String get_currency() {
		return _currency;
	}

	public String get_deviceName() {
		return _deviceName;
	}

	public String get_ipcMac() {
		return _ipcMac;
	}

	public String getCouponCode() {
		return couponCode;
	}

	public String get_redirectUrl() {
		return _redirectUrl;
	}

	public void set_redirectUrl(String _redirectUrl) {
		this._redirectUrl = _redirectUrl;
	}

	public void setAddressInfo(AddressInfo addressInfo) {
		this.addressInfo = addressInfo;
	}

	public String getPayChannel() {
		return payChannel;
	}

	public void setPayChannel(String payChannel) {
		this.payChannel = payChannel;
	}

	public String getRecurring() {
		return recurring;
	}

	public void setRecurring(String recurring) {
		this.recurring = recurring;
	}

	public String getValid() {
		return valid;
	}

	public void setValid(String valid) {
		this.valid = valid;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setTreatyProductNo(String treatyProductNo) {
		this.treatyProductNo = treatyProductNo;
	}
}
