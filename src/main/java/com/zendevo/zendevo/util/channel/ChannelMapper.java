package com.zendevo.zendevo.util.channel;


public class ChannelMapper {


	// [5] {'int': 5}
	public static int toSearchChannel(int arg0) {
		return 0;
	}
}
// callers: NvrMethodImpl2.java
