// Stand-in for the camera SDK type com.ivyio.sdk.OpenVideoArgsType1 (device SDK not available).
package com.ivyio.sdk;

public class OpenVideoArgsType1 extends OpenVideoArgs implements java.io.Serializable {
    public int streamType;
    public int videoMode;
    public int qcMode;
    public int chMode;
    public int reDecChs;
}
