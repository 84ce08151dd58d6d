package com.zendevo.zendevo.entity;

import java.io.Serializable;

/**
 * A device's push setting: on or off, push server and ports (plain and secure), the tags it
 * pushes under, rich media (pictures) on or off with its type, and the status text.
 */
public class PushConfigInfo implements Serializable {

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
