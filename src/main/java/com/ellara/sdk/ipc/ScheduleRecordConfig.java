package com.ellara.sdk.ipc;

import java.io.Serializable;

/**
 * Timed recording: on or off, the week schedule (one long per day, bit n = half hour n),
 * whether audio is recorded, and what happens when the card is full (0 overwrite, 1 stop).
 */
public class ScheduleRecordConfig implements Serializable {
    public int isEnable;
    public long[] schedule;
    public int isEnableAudio;
    public int spaceFullMode;
}
