package com.zendevo.zendevo.entity;


public class NewDevName {

	public Object ipcID; // [1] {None: 1}
	public Object newDevName; // [1] {None: 1}
}
// callers: DeviceListController.java
