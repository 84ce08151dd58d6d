package com.zendevo.myrsa;

public class MyRSA {

	public static int loadRSAPublicKey(String arg0) {
		return 0;
	}

	public static byte[] encryptRSA(String arg0) {
		return null;
	}

	public static void unloadRSAPublicKey() {
		// TODO
	}
}
