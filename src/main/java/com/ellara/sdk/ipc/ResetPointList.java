package com.ellara.sdk.ipc;

/**
 * The camera's PTZ preset points: the device's ret of the last preset command (result) and the
 * point names with their count.
 */
public class ResetPointList {
    public int result;
    public int pointCnt;
    public String[] pointName;
}
