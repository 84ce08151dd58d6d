/*
 * Plain mutable holder of scan settings as public fields with defaults, such as a 60_000 timeoutMs
 * and a 1000 intervalMs.
 */
package com.zendevo.zendevo.module.face;

public class ScanConfig {

    public int mode = 1;

    public long startTime = 0L;
    public long endTime = 0L;
    public float speed = 1.0f;

    public long delayMs = 200L;
    public long intervalMs = 1000L;
    public boolean enabled = true;
    public boolean paused = false;
    public long timeoutMs = 60_000L;

    public int level = 1;
}
