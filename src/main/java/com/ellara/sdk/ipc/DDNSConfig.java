package com.ellara.sdk.ipc;

/**
 * DDNS setting of a camera, as GetDDNSConfig reads it: on or off, the DDNS service, the host
 * name with its account, and the factory-assigned DDNS name.
 */
public class DDNSConfig {
    public int isEnable;
    public int ddnsServer;
    public String hostName;
    public String user;
    public String password;
    public String factoryDDNS;
}
