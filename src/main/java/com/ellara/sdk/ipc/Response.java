package com.ellara.sdk.ipc;

/**
 * Holder for a single device result value (e.g. UPnP on or off).
 */
public class Response {
    public int result;
}
