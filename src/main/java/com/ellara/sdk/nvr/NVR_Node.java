package com.ellara.sdk.nvr;

public class NVR_Node {

	public String mac;
	public int type;
	public String uid;
	public String name;
	public String ip;
	public Object port;
	public Object dns;
	public Object mask;
	public String gateway;
	public Object mediaPort;
	public Object sys_ver;
	public Object app_ver;
	public int dhcp_enabled;
}
