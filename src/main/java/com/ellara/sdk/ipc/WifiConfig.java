package com.ellara.sdk.ipc;

public class WifiConfig {

	public String ssid;
	public int encryptType;
}
