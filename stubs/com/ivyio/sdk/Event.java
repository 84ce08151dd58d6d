// Stand-in for the camera SDK type com.ivyio.sdk.Event (device SDK not available).
package com.ivyio.sdk;

public class Event implements java.io.Serializable {
    public int id;
    public String data;
}
