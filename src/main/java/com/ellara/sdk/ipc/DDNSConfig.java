package com.ellara.sdk.ipc;


public class DDNSConfig {

	public int isEnable; // [1] {'int': 1}
	public int ddnsServer; // [4] {'int': 4}
	public String hostName; // [4] {'String': 1, None: 3}
	public String user; // [1] {'String': 1}
	public String password; // [1] {'String': 1}
	public String factoryDDNS; // [4] {'String': 1, None: 3}
}
// callers: AddCameraPresenter.java AddIotCameraPresenter.java CloudCompensator.java EllaRaJNI.java
