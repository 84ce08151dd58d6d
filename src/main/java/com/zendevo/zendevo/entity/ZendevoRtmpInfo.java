package com.zendevo.zendevo.entity;


public class ZendevoRtmpInfo {

	public int isEnable; // [2] {'int': 1, None: 1}
	public int iProperty; // [2] {'int': 1, None: 1}
	public int isEnableAudio; // [2] {'int': 1, None: 1}
	public String szStreamId; // [2] {'String': 2}
	public int isMainStream; // [2] {'int': 1, None: 1}
	public int szPublishToken; // [2] {'int': 1, None: 1}
	public int szGuid; // [2] {'int': 1, None: 1}
	public String szDevId; // [2] {'String': 1, None: 1}
	public String szAccessToken; // [2] {'String': 1, None: 1}
	public String szPortal; // [2] {'String': 1, None: 1}
	public String szSecurityPortal; // [2] {'String': 1, None: 1}
}
// callers: CloudCompensator.java
