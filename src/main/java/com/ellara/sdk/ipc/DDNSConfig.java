package com.ellara.sdk.ipc;

public class DDNSConfig {

	public int isEnable;
	public int ddnsServer;
	public String hostName;
	public String user;
	public String password;
	public String factoryDDNS;
}
