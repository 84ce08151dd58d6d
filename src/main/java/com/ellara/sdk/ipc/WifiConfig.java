package com.ellara.sdk.ipc;

/**
 * The Wi-Fi network the camera is set to join: its SSID and encryption type.
 */
public class WifiConfig {
    public String ssid;
    public int encryptType;
}
