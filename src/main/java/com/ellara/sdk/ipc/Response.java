package com.ellara.sdk.ipc;


public class Response {

	public int result; // [7] {'int': 6, None: 1}
}
// callers: BehaviorLogUploader.java EllaRaJNI.java
