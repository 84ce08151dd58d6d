/*
 * Holds a count and a list of Wi-Fi details; nothing here keeps count equal to the list's size.
 */
package com.zendevo.zendevo.module.setting;

import com.ellara.sdk.ipc.WifiDetail;

import java.util.LinkedList;

public class WifiScanResult
{
    public int count;
    public LinkedList<WifiDetail> wifiDetails;

    public WifiScanResult()
    {
        wifiDetails = new LinkedList<WifiDetail>();
    }

}
