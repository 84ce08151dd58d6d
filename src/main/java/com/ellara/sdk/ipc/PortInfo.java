package com.ellara.sdk.ipc;

/**
 * The camera's web (HTTP) port and media port.
 */
public class PortInfo {
    public int webPort;
    public int mediaPort;
}
