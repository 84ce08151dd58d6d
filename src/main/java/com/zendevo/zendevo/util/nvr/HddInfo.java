package com.zendevo.zendevo.util.nvr;

/**
 * An NVR disk as NvrInfoParser reads it. Sizes are in MB on Fos NVRs and in KB on others.
 */
public class HddInfo {
    public int index;
    public long freeSpace;
    public long totalSpace;
    public int state;
    public int type;
}
