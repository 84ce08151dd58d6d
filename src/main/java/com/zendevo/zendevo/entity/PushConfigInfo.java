package com.zendevo.zendevo.entity;


public class PushConfigInfo {

	public int isEnable; // [6] {'int': 5, None: 1}
	public String FosTag; // [4] {'String': 4}
	public int port; // [2] {'int': 2}
	public int pushServer; // [3] {'int': 2, None: 1}
	public int richMediaEnable; // [4] {'int': 2, None: 2}
	public int richMediaType; // [3] {'int': 1, None: 2}
	public String server; // [4] {'String': 3, None: 1}
	public String securityServer; // [3] {'String': 2, None: 1}
	public String statusMsg; // [2] {'String': 1, None: 1}
	public String tag; // [2] {'String': 1, None: 1}
	public int securityPort; // [1] {'int': 1}
}
// callers: CloudCompensator.java
