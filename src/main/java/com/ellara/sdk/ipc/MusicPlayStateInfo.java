package com.ellara.sdk.ipc;

public class MusicPlayStateInfo {

	public String listName;
	public int musicTotal;
	public int mode;
	public int index;
	public int isPlaying;
}
