package com.ellara.sdk.ipc;


public class VideoStreamParam {

	public Object streamType; // [2] {None: 2}
	public Object resolution; // [2] {None: 2}
	public Object bitRate; // [2] {None: 2}
	public Object frameRate; // [2] {None: 2}
	public Object GOP; // [2] {None: 2}
}
// callers: EllaRaJNI.java
