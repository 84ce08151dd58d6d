package com.zendevo.zendevo.util.channel;

/**
 * NVR record searches take channels as a bit mask: channel n (from 0) is bit n.
 */
public class ChannelMapper {

	public static int toSearchChannel(int channel) {
		return 1 << channel;
	}
}
