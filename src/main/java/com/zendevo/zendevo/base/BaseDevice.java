/*
 * Serializable record of device state shared by all device kinds, covering connection, firmware,
 * cloud, debug and face fields, most with a plain getter and setter. Many fields start at -1 or a
 * default enum value to mean not yet known. Devices sort through compareTo by priority, falling
 * back to creation time. getMacAddr and getDeviceName turn missing values into an empty string.
 */
package com.zendevo.zendevo.base;

import android.text.TextUtils;

import com.zendevo.zendevo.entity.EConnSelectType;
import com.zendevo.zendevo.entity.EFirmwareVersion;
import com.zendevo.zendevo.entity.basestation.DevInfo;
import com.zendevo.zendevo.entity.basestation.EDeviceType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BaseDevice implements Comparable<BaseDevice>, Serializable{

    protected EDeviceType type;
    /**
     * -1 means no priority is assigned; compareTo then orders by createTime instead.
     */
    private int priority = -1;
    private long createTime;
    protected boolean allowable;

    /**
     * Empty by default; getMacAddr also treats "-1" as no address.
     */
    protected String macAddr = "";
    protected int isOpenedVideoChannel = 0;
    /**
     * Stays -1 until setSDKHandler stores a handle.
     */
    private int nvrSDKHandler = -1;
    /**
     * Stays -1 until set_open_cloud stores a value.
     */
    private int is_open_cloud = -1;
    /**
     * getDateList returns this list itself, so changes made by callers alter the device's list;
     * setDateList stores the given reference without copying it.
     */
    private List<String> datelist = new ArrayList<String>();
    private boolean _isFirmwareUpgrading = false;
    private EFirmwareVersion firmwareState = EFirmwareVersion.UNKNOW;
    private EConnSelectType p2pConnType = EConnSelectType.P2P;
    private DevInfo devInfo;
    private boolean debug = false;
    /**
     * These are the possible values of debugStatus, which starts at DEBUGSTATUS_UNKNOW (-1).
     */
    public static final int DEBUGSTATUS_UNKNOW = -1;
    public static final int DEBUGSTATUS_UNAUTHORIZED = 0;//未授权
    public static final int DEBUGSTATUS_AUTHORIZED = 1;//已授权
    public static final int DEBUGSTATUS_REJECTED = 2;//已拒绝
    public static final int DEBUGSTATUS_CHECK_VERSION = 3;//检测固件升级
    public static final int DEBUGSTATUS_INIT = 4;//SDK初始化
    public static final int DEBUGSTATUS_ACCEPTED = 5;//答应调试
    public static final int DEBUGSTATUS_CHECK_ACCEPTED = 6;//检测是否可以调试
    public static final int DEBUGSTATUS_CHECK_INIT = 7; //初始化
    public static final int DEBUGSTATUS_CLOSED = 8; //关闭
    public static final int DEBUGSTATUS_FEEDBACK = 9; // 调试反馈通道
    private int debugStatus = -1;
    private HashMap<String, String> copyrightContent = null;
    private String deviceName;
    private boolean isReStarting;

    public HashMap<String, String> getCopyrightContent() {
        return copyrightContent;
    }

    public void setCopyrightContent(HashMap<String, String> copyrightContent) {
        this.copyrightContent = copyrightContent;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getCvrEndTime() {
        return cvrEndTime;
    }

    public void setCvrEndTime(String cvrEndTime) {
        this.cvrEndTime = cvrEndTime;
    }

    public long getCvrSysTime() {
        return cvrSysTime;
    }

    public void setCvrSysTime(long cvrSysTime) {
        this.cvrSysTime = cvrSysTime;
    }

    public String getCvrType() {
        return cvrType;
    }

    public void setCvrType(String cvrType) {
        this.cvrType = cvrType;
    }

    private long cvrSysTime;
    private String cvrEndTime;
    private String cvrType;

    /**
     * Records the device type; the no-argument constructor leaves type null.
     */
    public BaseDevice(EDeviceType type) {
        super();
        this.type = type;
    }

    public BaseDevice() {
    }

    public EDeviceType getType() {
        return type;
    }

    public List<String> getDateList() {
        return datelist;
    }

    public void setDateList(List<String> datelist) {
        this.datelist = datelist;
    }

    public boolean getIsFirmwareUpgrading() {
        return _isFirmwareUpgrading;
    }

    public void setIsFirmwareUpgrading(boolean __isFirmwareUpgrading) {
        this._isFirmwareUpgrading = __isFirmwareUpgrading;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public int getDebugStatus() {
        return debugStatus;
    }

    public void setDebugStatus(int debugStatus) {
        this.debugStatus = debugStatus;
    }

    /**
     * A negative result puts this device first. When this device's priority is -1 or both
     * priorities match, the device with the larger or equal createTime comes first, so createTime
     * 500 against 300 gives -1. Otherwise the lower priority number comes first: 1 against 3 gives
     * -1, and 3 against 1 gives 1. The -1 test looks only at this device, so priority -1 against 2
     * compares createTime, while 2 against -1 gives 1. The method never returns 0.
     */
    public int compareTo(BaseDevice another) {
        int result = 1;
        if (-1 == this.priority || this.priority == another.priority) {
            if (this.createTime >= another.createTime) {
                result = -1;
            }
        } else {
            if (this.priority <= another.priority) {
                result = -1;
            }
        }
        return result;
    }

    private boolean isSupportSmartFreeCloudService = false;

    public boolean isAllowable() {
        return allowable;
    }

    public void setAllowable(boolean allowable) {
        this.allowable = allowable;
    }

    public int getSDKHandler() {
        return nvrSDKHandler;
    }

    public void setSDKHandler(int sdkHandler) {
        nvrSDKHandler = sdkHandler;
    }

    public EConnSelectType getP2pConnType() {
        return p2pConnType;
    }

    public void setP2pConnType(EConnSelectType p2pConnType) {
        this.p2pConnType = p2pConnType;
    }

    public EFirmwareVersion getFirmwareState() {
        return firmwareState;
    }

    public void setFirmwareState(EFirmwareVersion firmwareState) {
        this.firmwareState = firmwareState;
    }

    public DevInfo getDevInfo() {
        return devInfo;
    }

    public void setDevInfo(DevInfo devInfo) {
        this.devInfo = devInfo;
    }

    public void setMacAddr(String macAddr) {
        this.macAddr = macAddr;
    }

    public String getMacAddr() {
        // Null, empty and "-1" all count as no address and return an empty string; any other value
        // is upper-cased, so "ab:cd" becomes "AB:CD".
        if(TextUtils.isEmpty(macAddr)) {
            return "";
        }
        if (macAddr.equals("-1")) {
            return "";
        }

        return macAddr.toUpperCase();
    }

    public void setIsOpenedVideoChannel(int isOpenedVideoChannel) {
        this.isOpenedVideoChannel = isOpenedVideoChannel;
    }

    public int getIsOpenedVideoChannel() {
        return this.isOpenedVideoChannel;
    }

    public boolean isSupportSmartFreeCloudService() {
        return isSupportSmartFreeCloudService;
    }

    public void setSupportSmartFreeCloudService(boolean isSupportSmartFreeCloudService) {
        this.isSupportSmartFreeCloudService = isSupportSmartFreeCloudService;
    }

    public int get_open_cloud() {
        return is_open_cloud;
    }

    public void set_open_cloud(int open_cloud) {
        this.is_open_cloud = open_cloud;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    private boolean hasGetPushScribeStatus = true;
    public void setHasGetPushScribeStatus(boolean status){
        this.hasGetPushScribeStatus = status;
    }
    public boolean getHasGetPushScribeStatus(){
        return hasGetPushScribeStatus;
    }

    public String getDeviceName() {
        // A null or empty name comes back as an empty string, so callers need no null check.
        if(TextUtils.isEmpty(deviceName)) {
            return "";
        }
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    protected int supportFaceAi = -1;

    public int getSupportFaceAi() {
        return -1;
    }

    public void setSupportFaceAi(int supportFaceAi) {
        this.supportFaceAi = supportFaceAi;
    }

    private boolean faceActiveStatus = false;

    public boolean isFaceActiveStatus() {
        return faceActiveStatus;
    }

    public void setFaceActiveStatus(boolean faceActiveStatus) {
        this.faceActiveStatus = faceActiveStatus;
    }

    public boolean isReStarting() {
        return isReStarting;
    }

    public void setIsReStarting(boolean isReStarting) {
        this.isReStarting = isReStarting;
    }
}
