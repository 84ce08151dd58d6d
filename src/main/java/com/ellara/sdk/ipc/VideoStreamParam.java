package com.ellara.sdk.ipc;

public class VideoStreamParam {

	public Object streamType;
	public Object resolution;
	public Object bitRate;
	public Object frameRate;
	public Object GOP;
}
