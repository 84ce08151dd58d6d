package com.zendevo.zendevo.entity.basestation;

import java.io.Serializable;

/**
 * A base station's cloud recording setting: on or off, how many channels have the service and
 * which (bit n = channel n), and the stream id, user tag and portal it records to.
 */
public class CloudServiceInfo implements Serializable {

	public int isEnable;
	public int channelSvrNum;
	public int channelSvrEnableBits;
	public String streamId;
	public String userTag;
	public String portal;
}
