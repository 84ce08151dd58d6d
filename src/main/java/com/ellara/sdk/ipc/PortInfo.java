package com.ellara.sdk.ipc;


public class PortInfo {

	public int webPort; // [8] {'int': 1, None: 7}
	public Object mediaPort; // [2] {None: 2}
}
// callers: AddCameraPresenter.java AddIotCameraPresenter.java CloudCompensator.java EllaRaJNI.java
