/*
 * Camera-specific device record built on BaseDevice, adding product identity, online state,
 * account credentials, firmware version and timing fields. Every member is a plain getter or
 * setter that stores and returns values unchanged, with no checks and no defaults beyond Java's
 * own (null, false, 0).
 */
package com.zendevo.zendevo.base;

public class IpcDevice extends BaseDevice {

    /**
     * IPC产品型号
     */
    private String productName;
    /**
     * IPC是否在线
     */
    private boolean online;
    /**
     * IPC设备号
     */
    private String ivid;
    /**
     * No range is checked here, so any int the caller supplies is returned as given.
     */
    private int wifiStatus;
    /**
     * IPC产品类型
     */
    private String productType;
    /**
     * IP摄像机的用户名
     */
    private String userName;
    /**
     * IPC的密码
     */
    private String password;
    /**
     * Defaults to 0 until set; this class applies no unit or range.
     */
    private long lastTime;
    /**
     * IPC固件版本号
     */
    private String softwareVersion;

    public int getWifiStatus() {
        return wifiStatus;
    }

    public void setWifiStatus(int wifiStatus) {
        this.wifiStatus = wifiStatus;
    }

    public String getIvid() {
        return ivid;
    }

    public boolean isOnline() {
        return online;
    }

    public void setIvid(String ivid) {
        this.ivid = ivid;
    }

    public void setOnline(boolean isOnline) {
        this.online = isOnline;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public long getLastTime() {
        return lastTime;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public String getSoftwareVersion() {
        return softwareVersion;
    }

    public void setSoftwareVersion(String softwareVersion) {
        this.softwareVersion = softwareVersion;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }
}
