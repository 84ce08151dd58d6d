package com.zendevo.zendevo.entity;

/**
 * @类描述：条形码扫描返回类型
 */
public enum ECaptureType {
	/**
	 * No code values are attached, so ordinal() follows this declaration order.
	 */
	CAPTURE_UID,  //扫描uid
	CAPTURE_COUPON, //扫描coupon码
	CAPTURE_BASESTATION_UID, //扫描basestation uid
    CAPTURE_NVR_UID, //扫描 nvr uid
    CAPTURE_GATEWAY_ACCESSORIES_IMEI //扫描网关配件imei
}
