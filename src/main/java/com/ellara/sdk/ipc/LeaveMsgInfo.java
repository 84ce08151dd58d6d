package com.ellara.sdk.ipc;

import java.io.Serializable;

/**
 * Doorbell voice message setting: on or off, message type (1 = recorded by the user), ringtone,
 * and whether a recorded audio file exists (1). Field names are the device's keys.
 */
public class LeaveMsgInfo implements Serializable {
    public int isEnable;
    public int LeaveMsgType;
    public int LeaveMsgRingtone;
    public int isExistAudiofile;
}
