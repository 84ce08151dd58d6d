package com.zendevo.zendevo.entity;

/**
 * A user agreement (terms, privacy) the user has not yet accepted: its page and type.
 */
public class ProtocolInfo {
	private final String _url;
	private final String protocolType;

	public ProtocolInfo(String url, String protocolType) {
		this._url = url;
		this.protocolType = protocolType;
	}

	public String get_url() {
		return _url;
	}

	public String getProtocolType() {
		return protocolType;
	}
}
