package com.zendevo.myrsa;


public class MyRSA {


	// [2] {'int': 2}
	public static int loadRSAPublicKey(String arg0) {
		return 0;
	}

	// [2] {'void': 1, 'byte[]': 1}
	public static byte[] encryptRSA(String arg0) {
		return null;
	}

	// [2] {'void': 2}
	public static void unloadRSAPublicKey() {
		// TODO
	}
}
// callers: ElianSmartConfig.java MtkEzlinkConnector.java
