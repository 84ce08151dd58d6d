/*
 * Holds the status of one camera on an NVR channel and orders entries by their version strings.
 */
package com.zendevo.zendevo.entity.nvr;

public class NVRIPCInfo implements Comparable<NVRIPCInfo> {
    public String ip;                 //IP地址
    public String devName;            //设备名称
    public String macAddr;            //mac地址
    public int isOnline;              //是否在线
    public int channel;               //通道号
    public int workState;             //工作状态
    public int protocol;              //协议
    public int temperature;           //设备的温度
    public int wifiLevel;             //wifi信号强度
    public int powerStatus;           //电源状态
    public int batteryLevel;          //电池电量
    public String sysVer;             //系统版本号
    public String appVer;             //App版本号
    public boolean connected;

    @Override
    public int compareTo(NVRIPCInfo another) {
        // Uses plain string order on sysVer_appVer, not numeric order: "1.10_2" sorts before
        // "1.9_2" because '1' < '9'. A null version becomes the text null.
        String arg = sysVer+"_"+appVer;
        String argAnother = another.sysVer+"_"+another.appVer;

        return arg.compareTo(argAnother);
    }
}
