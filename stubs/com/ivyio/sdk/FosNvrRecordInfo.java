// Stand-in for the camera SDK type com.ivyio.sdk.FosNvrRecordInfo (device SDK not available).
package com.ivyio.sdk;

public class FosNvrRecordInfo implements java.io.Serializable {
    public int channel;
    public long startTime;
    public long endTime;
    public int recordType;
}
