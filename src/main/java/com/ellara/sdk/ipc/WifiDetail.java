package com.ellara.sdk.ipc;


public class WifiDetail {

	public String ssid; // [5] {None: 1, 'String': 4}
	public int isEncrypt; // [4] {'int': 4}
	public int quality; // [1] {'int': 1}
}
// callers: NetworkActivity.java WifiListAdapter.java
