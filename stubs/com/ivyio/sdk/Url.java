// Stand-in for the camera SDK type com.ivyio.sdk.Url (device SDK not available).
package com.ivyio.sdk;

public class Url implements java.io.Serializable {
    public String url = "";
    public int port;
}
