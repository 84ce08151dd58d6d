package com.ellara.sdk.ipc;

public class WifiDetail {

	public String ssid;
	public int isEncrypt;
	public int quality;
}
