// Stand-in for the camera SDK type com.ivyio.sdk.DiscoveryNode (device SDK not available).
package com.ivyio.sdk;

public class DiscoveryNode implements java.io.Serializable {
    public int type;
    public String name;
    public String uid;
    public String mac;
    public String ip;
    public String mask;
    public String dns;
    public int port;
    public String version;
}
