package com.ellara.sdk.ipc;


public class RecordPath {

	public int path; // [1] {'int': 1}
}
// callers: EllaRaJNI.java
