package com.zendevo.zendevo.entity;

/**
 * Kind of device an IoT rule or function belongs to.
 */
public enum EIotDeviceType {
	TYPE_CAMERA, TYPE_RINGBELL
}
