package com.ellara.sdk.ipc;


public class MusicPlayStateInfo {

	public String listName; // [3] {None: 2, 'String': 1}
	public int musicTotal; // [3] {'int': 3}
	public int mode; // [4] {'int': 3, None: 1}
	public int index; // [4] {'int': 3, None: 1}
	public int isPlaying; // [4] {'int': 2, None: 2}
}
// callers: CameraAdvancedSettingActivity.java EllaRaJNI.java
