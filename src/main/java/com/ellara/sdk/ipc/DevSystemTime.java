/*
 * Public-field holder of a device's clock and time settings; ints default to 0 and ntpServer to
 * null.
 */
package com.ellara.sdk.ipc;

public class DevSystemTime {
    public int year;
    public int mon;
    public int day;
    public int hour;
    public int minute;
    public int sec;
    public int timeZone;
    public int isDst;               // dst 表示是否使用 NTP server的时间  
    public int dst;                 // 会伴随set_ntp标志位一起设置给服务器
    public int timeSource;
    public String ntpServer;
    public int aheadOfTime;
    public int dateFormat;
    public int timeFormat;
}
