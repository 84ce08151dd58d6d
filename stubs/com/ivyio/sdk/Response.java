// Stand-in for the camera SDK type com.ivyio.sdk.Response (device SDK not available).
package com.ivyio.sdk;

public class Response implements java.io.Serializable {
    public String resp;
}
