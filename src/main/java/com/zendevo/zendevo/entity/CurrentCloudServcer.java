/*
 * Holds one cloud service record for a user's camera: the owner id, the camera MAC, the service
 * name and description, the start and end times, a validity text, a status, a flag and an
 * activation code. All of these are fixed at construction and can only be read afterwards. Only
 * the AI status and the valid-period text have setters, and both stay empty strings until set. The
 * class is Serializable, so instances can be passed through Java serialization.
 */
package com.zendevo.zendevo.entity;

import java.io.Serializable;

public class CurrentCloudServcer implements Serializable{
    private String userId = "";									//用户id
    private String macAddr = "";								//摄像头mac
    private String serviceName = "";							//服务名
    private String description = "";							//服务描述
    private long startTime = 0 ;								//服务起始时间
    private long endTime = 0 ;									//服务截止时间
    private String validity = "";								//服务有效期 - 描述
    private ECloudServiceStatus status = ECloudServiceStatus.NO_SERVER;	//服务状态
    private int flag = 0;										//服务标识
    private String activityCode = "";							//激活码
    /**
     * The constructor does not set this field; it starts as an empty string and changes only
     * through setAiStatus.
     */
    private String aiStatus = "";
    private String validPeriod = "";
    /**
     * Copies the ten arguments as given, with no checks. A null argument therefore replaces the
     * empty-string or NO_SERVER default for that field, because field initializers run before this
     * body.
     */
    public CurrentCloudServcer(String userId, String macAddr, String serviceName, String description, long startTime, long endTime, String validity, ECloudServiceStatus status, int flag, String activityCode) {
        super();
        this.userId = userId;
        this.macAddr = macAddr;
        this.serviceName = serviceName;
        this.description = description;
        this.startTime = startTime;
        this.endTime = endTime;
        this.validity = validity;
        this.status = status;
        this.flag = flag;
        this.activityCode = activityCode;
    }
    public String getActivityCode() {
        return activityCode;
    }
    public String getAiStatus() {
        return aiStatus;
    }
    public String getDescription() {
        return description;
    }
    public long getEndTime() {
        return endTime;
    }
    public int getFlag() {
        return flag;
    }
    public String getMacAddr() {
        return macAddr;
    }
    public String getServiceName() {
        return serviceName;
    }
    public long getStartTime() {
        return startTime;
    }
    public ECloudServiceStatus getStatus() {
        return status;
    }
    public String getUserId() {
        return userId;
    }
    public String getValidPeriod() {
        return validPeriod;
    }
    public String getValidity() {
        return validity;
    }
    public void setAiStatus(String aiStatus) {
        this.aiStatus = aiStatus;
    }
    public void setValidPeriod(String validPeriod) {
        this.validPeriod = validPeriod;
    }
}
