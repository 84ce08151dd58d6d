package com.zendevo.zendevo.entity;

/**
 * Firmware state of a device: not yet checked, newer firmware available, already latest, or
 * online upgrade not supported.
 */
public enum EFirmwareVersion {
	UNKNOW, HASNEWVERSION, LATESTVERSION, NOSUPPORT
}
