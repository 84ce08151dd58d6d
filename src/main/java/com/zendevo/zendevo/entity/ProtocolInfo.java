package com.zendevo.zendevo.entity;


public class ProtocolInfo {
	private Object protocolType;

	// [1] {None: 1}
	public Object get_url() {
		return null;
	}

	// [1] {None: 1}
	public Object getProtocolType() {
		return protocolType;
	}
}
// callers: ProtocolDialog.java
