package com.zendevo.zendevo.util;


public class MessageBus {


	// [3] {None: 3}
	public static Object getInstance() {
		return null;
	}
}
// callers: DeviceCardFactory.java MainActivity.java
