// Stand-in for the camera SDK type com.ivyio.sdk.OpenVideoArgsType0 (device SDK not available).
package com.ivyio.sdk;

public class OpenVideoArgsType0 extends OpenVideoArgs implements java.io.Serializable {
    public int streamType;
}
