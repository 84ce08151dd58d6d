package com.ellara.sdk.ipc;

/**
 * Plain field holder. Every field starts at null or 0 until it is assigned.
 */
public class DevState {
    public String wifiConnectedAP;   // wifi AP
    public String url;               // 设备注册上来的服务器地址
    public int soundAlarm;         // 声音告警
    /**
     * The SD space values are strings, so they must be parsed before they are compared or added.
     */
    public String sdFreeSpace;     // 设备SD卡剩余空间(KB)
    public String sdTotalSpace;    // 设备SD卡总容量(KB)
    public int record;             // 录像（0:停止状态, 1:正在手动录像, 2:正在定时录像, 3:正在报警录像）
    public int isWiiConnected;       // wwii是否成功连接, 0 ：wwii模块没正常连接,１： wwii模块正常连接
    public int upnpState;          // upnp状态,0表示未启动，１表示启动中，２表示已启动成功，３表示启动失败
    // > 0 = 启动
    // = 0 = 未注册
    // < 0 = upnp 错误
    public int ddnsState;          // ddns是否成功连接
    // 0 : 表示未启动或者启动了，但没注册上，
    // 1 : 表示成功，
    // -1 : 表示DDNS域名解析错误
    // -2 ：表示连接域名服务器错误
    // -3 ：表示注册错误
    public int ntpState;
    public int motionDetectAlarm;        // 使能移动侦测　0：没有使能移动侦测　１：有使能移动侦测
    public int IOAlarm;                 // 使能ＩＯ报警　0：没有使能IO报警　１：有使能IO报警
    public int sdState;                 // 0:未初始化,1:正在使用,6:无SD卡
    public int infraLedState;           // 0:表示关闭,1:表示打开,2:表示自动,3:开启定时
}
