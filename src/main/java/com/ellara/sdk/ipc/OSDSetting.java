package com.ellara.sdk.ipc;

/**
 * On-screen display: the four osdType bits (time stamp, device name, temperature and humidity,
 * privacy mask), each 0 or 1, and the text position.
 */
public class OSDSetting {
    public int isEnableTimeStamp;
    public int isEnableDevName;
    public int isEnableTempAndHumid;
    public int isEnableOSDMask;
    public int dispPos;
}
