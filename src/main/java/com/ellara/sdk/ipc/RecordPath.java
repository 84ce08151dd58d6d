package com.ellara.sdk.ipc;

/**
 * The camera's record location code ("location" of its reply).
 */
public class RecordPath {
    public int path;
}
