package com.zendevo.zendevo.entity;

public class ZendevoRtmpInfo {

	public int isEnable;
	public int iProperty;
	public int isEnableAudio;
	public String szStreamId;
	public int isMainStream;
	public int szPublishToken;
	public int szGuid;
	public String szDevId;
	public String szAccessToken;
	public String szPortal;
	public String szSecurityPortal;
}
