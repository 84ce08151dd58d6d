package com.ellara.sdk.ipc;

public class OSDSetting {

	public int isEnableTimeStamp;
	public int isEnableDevName;
	public int isEnableTempAndHumid;
	public boolean isEnableOSDMask;
	public int dispPos;
}
