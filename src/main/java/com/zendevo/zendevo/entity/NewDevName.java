package com.zendevo.zendevo.entity;

/**
 * A device rename waiting to be sent to the cloud: the device id and its new name.
 */
public class NewDevName {
	public String ipcID;
	public String newDevName;
}
