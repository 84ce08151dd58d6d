package com.ellara.sdk.ipc;

import java.io.Serializable;
public class LeaveMsgInfo implements Serializable {

	public int isEnable;
	public int LeaveMsgType;
	public int LeaveMsgRingtone;
	public int isExistAudiofile;
}
