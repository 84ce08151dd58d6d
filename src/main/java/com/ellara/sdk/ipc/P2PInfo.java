package com.ellara.sdk.ipc;


public class P2PInfo {

	public String uid; // [3] {'String': 1, None: 2}
}
// callers: AddCameraPresenter.java AddIotCameraPresenter.java EllaRaJNI.java
