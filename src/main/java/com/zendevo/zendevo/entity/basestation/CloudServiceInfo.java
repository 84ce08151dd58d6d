package com.zendevo.zendevo.entity.basestation;

public class CloudServiceInfo {

	public int isEnable;
	public int channelSvrNum;
	public int channelSvrEnableBits;
	public String streamId;
	public String userTag;
	public String portal;
}
