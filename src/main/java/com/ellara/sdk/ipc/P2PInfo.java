package com.ellara.sdk.ipc;

/**
 * The camera's P2P UID.
 */
public class P2PInfo {
    public String uid;
}
