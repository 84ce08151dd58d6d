package com.ellara.sdk.nvr;


public class NVRPedestrianDetectConfig {

	public int isEnable; // [2] {None: 1, 'int': 1}
	public Object channel; // [1] {None: 1}
}
// callers: NVRMotionDetectionSetingActivity.java NvrMethodImpl2.java
