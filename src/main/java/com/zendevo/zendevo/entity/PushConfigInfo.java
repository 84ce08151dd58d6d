package com.zendevo.zendevo.entity;

public class PushConfigInfo {

	public int isEnable;
	public String FosTag;
	public int port;
	public int pushServer;
	public int richMediaEnable;
	public int richMediaType;
	public String server;
	public String securityServer;
	public String statusMsg;
	public String tag;
	public int securityPort;
}
