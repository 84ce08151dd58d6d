package com.zendevo.zendevo.util;


public class CommonUtils {


	// [11] {None: 11}
	public static Object getBit(int arg0, int arg1) {
		return null;
	}
}
// callers: BaseStationEventDispatcher.java
