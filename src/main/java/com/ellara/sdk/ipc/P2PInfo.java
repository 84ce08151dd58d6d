package com.ellara.sdk.ipc;

public class P2PInfo {

	public String uid;
}
