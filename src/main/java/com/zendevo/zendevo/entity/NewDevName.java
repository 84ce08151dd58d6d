package com.zendevo.zendevo.entity;

public class NewDevName {

	public Object ipcID;
	public Object newDevName;
}
