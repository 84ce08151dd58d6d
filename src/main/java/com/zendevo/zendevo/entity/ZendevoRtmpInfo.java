package com.zendevo.zendevo.entity;

import java.io.Serializable;

/**
 * A camera's cloud recording (RTMP) stream: on or off, property, audio, main or sub stream, the
 * stream id and device id, the tokens, and the portals it streams to.
 */
public class ZendevoRtmpInfo implements Serializable {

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
