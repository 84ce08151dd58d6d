package com.ellara.sdk.ipc;


public class LeaveMsgInfo {

	public int isEnable; // [10] {None: 5, 'int': 4, 'boolean': 1}
	public int LeaveMsgType; // [9] {None: 5, 'int': 3, 'boolean': 1}
	public int LeaveMsgRingtone; // [9] {None: 5, 'int': 3, 'boolean': 1}
	public int isExistAudiofile; // [6] {None: 1, 'int': 5}
}
// callers: CameraSettingActivity.java CameraSettingPresenter.java VoiceLeaveMessageActivity.java VoiceMessageMethodActivity.java VoiceMessageSettingActivity.java
