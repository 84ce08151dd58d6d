// Stand-in for the camera SDK type com.ivyio.sdk.ConnectionInfo (device SDK not available).
package com.ivyio.sdk;

public class ConnectionInfo implements java.io.Serializable {
    public int P2PMode;
    public int P2PType;
    public int localAddrType;
    public String localInternetAddr;
    public int remoteAddrType;
    public String remoteInternetAddr;
    public long startTime;
    public long endTime;
    public int countOfErrCodeArray;
    public int[] errCodeArray = new int[0];
}
