package com.ellara.sdk.ipc;

import java.io.Serializable;
public class PedestrianDetectConfig implements Serializable {

	public int isEnable;
	public int isTrackEnable;
}
