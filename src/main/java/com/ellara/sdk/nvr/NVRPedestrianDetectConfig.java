package com.ellara.sdk.nvr;

public class NVRPedestrianDetectConfig {

	public int isEnable;
	public Object channel;
}
