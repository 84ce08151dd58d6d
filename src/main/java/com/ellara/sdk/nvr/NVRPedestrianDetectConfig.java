package com.ellara.sdk.nvr;

/**
 * Pedestrian (human) detection of one NVR channel: on (1) or off. Gson reads it from the
 * device's reply.
 */
public class NVRPedestrianDetectConfig {
	public int isEnable;
	public int channel;
}
