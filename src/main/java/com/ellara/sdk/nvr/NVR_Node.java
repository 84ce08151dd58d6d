package com.ellara.sdk.nvr;

/**
 * An NVR (or station) found on the local network: its address settings, ports, versions and
 * UID. type is the discovery type (1002 for an NVR).
 */
public class NVR_Node {
    public String mac;
    public String name;
    public String ip;
    public String mask;
    public String gateway;
    public String dns;
    public int type;
    public int port;
    public int mediaPort;
    public String sys_ver;
    public String app_ver;
    public int dhcp_enabled;
    public String uid;
}
