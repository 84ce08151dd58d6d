package com.ellara.sdk.ipc;

public class DevInfo {
    public String firmwareVer;       // 固件版本
    public String hardwareVer;       // 硬件版本
    public String mac;               // MAC地址
    public String serialNo;          // 产品编号
    public String productName;       // 产品名字(model)　
    public String devName;           // 产品别名
    public String oemCode;           // 制造商产品ID
    public int year;                 // 年
    public int mon;                  // 月(1-12)
    public int day;                  // 日
    public int hour;                 // 时
    public int min;                  // 分
    public int sec;                  // 秒
    public int timeZone;             // 时区

    /**
     * oemCode starts as an empty string rather than null. The other strings start null and the
     * ints start at 0.
     */
    public DevInfo() {
        this.oemCode = "";
    }
}
