package com.ellara.sdk.ipc;

/**
 * A Wi-Fi network the camera sees: SSID, whether it is encrypted (1) and its signal quality.
 */
public class WifiDetail {
    public String ssid;
    public int isEncrypt;
    public int quality;
}
