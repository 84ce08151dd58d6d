/*
 * Holds one camera's settings, addresses, credentials and capability flags, and drives its
 * connection through the native SDK. create() builds a handle from the uid, IP or DDNS route,
 * login() logs in on it, and release() frees it. The handle number in handlerNO is shared state:
 * create() returns the existing handle while it is above 0, and release() resets it to 0, so a
 * reconnect must call release() before create(). login() lets one caller at a time run the native
 * login; the others poll until it finishes and get the same mLoginReturn. When the first route
 * fails, login() retries over the other route and saves the route that worked through
 * DatabaseQueries.
 */
package com.zendevo.zendevo.entity;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.base.BaseDevice;
import com.zendevo.zendevo.database.DatabaseQueries;
import com.zendevo.zendevo.entity.basestation.EDeviceType;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.log.BehaviorLogUploader;
import com.zendevo.zendevo.util.CameraUtils;
import com.ellara.sdk.ipc.CameraDetectConfig;
import com.ellara.sdk.ipc.DevInfo;
import com.ellara.sdk.ipc.DevState;
import com.ellara.sdk.ipc.EllaRaJNI;
import com.ellara.sdk.ipc.ProductAllInfo;
import com.ellara.sdk.ipc.ScheduleRecordConfig;
import com.ivyio.sdk.ConnectionInfo;
import com.ivyio.sdk.IvyIoInteger;

import java.io.Serializable;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class Camera extends BaseDevice implements Serializable {
    private static final String TAG = "Camera";
    private ActiveGrant activeGrant;
    private String ddns;
    private String mOemCode = "";
    /**
     * Native SDK handle for this camera; 0 or below means there is none. It is volatile so the
     * unlocked fast check in create() sees a handle that another thread has just set.
     */
    private volatile int handlerNO = 0;
    private DevState deviceState;
    private DevInfo deviceInfo;
    private int isSupportHdr = -1;
    private int isSupportEpt = -1;
    /**
     * Starts as UNKNOW, and release() resets it to that value.
     */
    private ECameraPermission permission = ECameraPermission.UNKNOW;
    /**
     * Starts as an empty object, so the getter returns non-null until setDetectConfig(null) is
     * called.
     */
    private CameraDetectConfig detectConfig = new CameraDetectConfig();
    public boolean isDetectConfigUpdated = false;
    public boolean isDDNSPortUpdated = false;
    private int ddnsPort;
    private int ipPort;
    private int ipMediaPort;
    private int supportStore;
    private int supportP2p;
    private int supportRichMedia;
    private String additionInfo;
    private String deviceType;
    private String appVersion;
    private String productName;
    private String sysVersion;
    private String username;
    private String password;
    private ProductAllInfo productAllInfo;
    private PushConfigInfo pushConfigInfo;
    private boolean isSettingCompensation = false;
    private boolean isGatewayGamera;
    private boolean isConnected = false;
    private boolean isOnline = false;
    private String aliasName;
    private String migratedUid;
    private int hasusertag;
    private boolean isMultiFace;
    private ESharedType shareType = ESharedType.NOT_SHARE;
    private ScheduleRecordConfig scheduleRecordConfig;
    private int alexaSwitch = -1;
    private EAlexaState alexaState = null;
    private boolean isExistUnreadMsg;
    private ConnectionInfo info4APP;
    /**
     * Starts empty; setCloudVideoList stores the given list itself rather than a copy.
     */
    private List<FosVideo> cloudVideoList=new ArrayList<>();
    private String mIvid = "";

    private CurrentCloudServcer mCurrentCloudService;
    private UsingCloudService mUsingCloudService;
    private String Id = "";
    private int firstcCick;
    /**
     * Route preferred between logins. With 0, create() uses the uid route when a uid exists; with
     * 1, it uses DDNS when a DDNS host exists. login() rewrites this value after a fallback.
     */
    private int connectType = 0;
    /**
     * Set by the first thread that enters login(); later callers see it and wait instead of
     * starting a second native login.
     */
    private volatile boolean isLogin = false;
    /**
     * True while the first caller's login runs; waiting callers poll it every 300 ms.
     */
    private volatile boolean isBreak = false;
    /**
     * Last login result. The initial -1 marks that no attempt has been made yet, which lets the
     * first result be stored and reported even when it is not one of the accepted codes.
     */
    private int mLoginReturn = -1;

    private ZendevoRtmpInfo zendevoRtmpInfo;
    private int freeCloudSwitch;

    private int migratedStatus = -1;

    public boolean isPushMinorLanguageUpdated=false;
    public boolean isSetAlexaUpdated=false;

    public void setFreeCloudSwitch(int freeCloudSwitch) {
        this.freeCloudSwitch = freeCloudSwitch;
    }

    public int getFreeCloudSwitch() {
        return freeCloudSwitch;
    }

    public void setZendevoRtmpInfo(ZendevoRtmpInfo rtmpInfo) {
        this.zendevoRtmpInfo = rtmpInfo;
    }

    public ZendevoRtmpInfo getZendevoRtmpInfo() {
        return zendevoRtmpInfo;
    }

    public String getIvid() {
        return mIvid;
    }

    public void setIvid(String ivid) {
        // Null or empty ids are ignored, so an id that is already set can never be cleared through
        // this setter.
        if (!TextUtils.isEmpty(ivid))
            mIvid = ivid;
    }

    public int getFirstcCick() {
        return firstcCick;
    }

    public void setFirstcCick(int firstcCick) {
        this.firstcCick = firstcCick;
    }

    public boolean isOnline() {
        return isOnline;
    }

    public void setOnline(boolean isOnline) {
        this.isOnline = isOnline;
    }

    /**
     * Sets the inherited device type to CAMERA.
     */
    public Camera() {
        type = EDeviceType.CAMERA;
    }

    private int supportAlexCloud = -1;

    public int isSupportAlexCloud() {
        return supportAlexCloud;
    }

    public void setSupportAlexCloud(int supportAlexCloud) {
        this.supportAlexCloud = supportAlexCloud;
    }

    public ActiveGrant getActiveGrant() {
        // Returns a fresh empty ActiveGrant when none is set. That object is not stored, so any
        // change made to it is lost.
        return activeGrant == null ? new ActiveGrant() : activeGrant;
    }

    public void setActiveGrant(ActiveGrant activeGrant) {
        this.activeGrant = activeGrant;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getDdns() {
        if (TextUtils.isEmpty(ddns) || ddns.length() < 2)
            return "";

        return ddns.replace("https://", "").replace("http://", "");
    }

    public void setDdns(String ddns) {
        this.ddns = ddns;
    }

    public String getOemCode() {
        if (TextUtils.isEmpty("6459"))
            return "";

        return mOemCode;
    }

    public void setOemCode(String mOemCode) {
        this.mOemCode = mOemCode;
    }

    public int getHandlerNO() {
        return handlerNO;
    }

    public void setHandlerNO(int handlerNO) {
        this.handlerNO = handlerNO;
    }

    public DevState getDeviceState() {
        return deviceState;
    }

    public void setDeviceState(DevState deviceState) {
        this.deviceState = deviceState;
    }

    public DevInfo getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(DevInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public int getIsSupportHdr() {
        return isSupportHdr;
    }

    public void setIsSupportHdr(int isSupportHdr) {
        this.isSupportHdr = isSupportHdr;
    }

    public int getIsSupportEpt() {
        return isSupportEpt;
    }

    public void setIsSupportEpt(int isSupportEpt) {
        this.isSupportEpt = isSupportEpt;
    }

    public ECameraPermission getPermission() {
        // 按设备登录时授予的权限处理
        return permission;
    }

    public void setPermission(ECameraPermission permission) {
        this.permission = permission;
    }

    public CameraDetectConfig getDetectConfig() {
        return detectConfig;
    }

    public void setDetectConfig(CameraDetectConfig detectConfig) {
        this.detectConfig = detectConfig;
    }

    public void setSettingCompensation(boolean isSettingCompensation) {
        this.isSettingCompensation = isSettingCompensation;
    }

    public boolean isSettingCompensation() {
        return this.isSettingCompensation;
    }

    public int getDdnsPort() {
        return ddnsPort;
    }

    public void setDdnsPort(int ddnsPort) {
        // Negative values are clamped, so -1 is stored as 0. The IP and media port setters below
        // follow the same rule.
        this.ddnsPort = ddnsPort < 0 ? 0 : ddnsPort;
    }

    public int getIpPort() {
        return ipPort;
    }

    public void setIpPort(int ipPort) {
        this.ipPort = ipPort < 0 ? 0 : ipPort;
    }

    public int getIpMediaPort() {
        return ipMediaPort;
    }

    public void setIpMediaPort(int ipMediaPort) {
        this.ipMediaPort = ipMediaPort < 0 ? 0 : ipMediaPort;
    }

    public String getAdditionInfo() {
        // Null, empty and the marker "-1" all read as "". The app and system version getters use
        // the same rule.
        if (TextUtils.isEmpty(additionInfo) || additionInfo.equals("-1"))
            return "";

        return additionInfo;
    }

    public int getSupportStore() {
        return 0;
    }

    @Override
    public int getSupportFaceAi() {
        // Reports -1 unless supportStore is exactly 1; in that case the base class value is
        // returned.
        if (supportStore != 1) {
            return -1;
        }
        return super.getSupportFaceAi();
    }

    public void setSupportStore(int supportStore) {
        this.supportStore = supportStore;
    }


    public void setAdditionInfo(String additionInfo) {
        this.additionInfo = additionInfo;
    }

    public String getDeviceType() {
        if (TextUtils.isEmpty(deviceType))
            return "";

        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getAppVersion() {
        if (TextUtils.isEmpty(appVersion) || appVersion.equals("-1"))
            return "";

        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getProductName() {
        if (TextUtils.isEmpty(productName))
            return "";

        return productName;
    }

    public void setProductName(String name) {
        this.productName = name;
    }

    public String getSysVersion() {
        if (TextUtils.isEmpty(sysVersion) || sysVersion.equals("-1"))
            return "";

        return sysVersion;
    }

    public void setSysVersion(String sysVersion) {
        this.sysVersion = sysVersion;
    }

    public String getUsername() {
        if (TextUtils.isEmpty(username))
            return "";

        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        if (TextUtils.isEmpty(password))
            return "";

        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public ProductAllInfo getProductAllInfo() {
        return productAllInfo;
    }

    public void setProductAllInfo(ProductAllInfo productAllInfo) {
        this.productAllInfo = productAllInfo;
    }

    public ESharedType getShareType() {
        return shareType;
    }

    public void setShareType(ESharedType shareType) {
        this.shareType = shareType;
    }

    public boolean isExistUnreadMsg() {
        return isExistUnreadMsg;
    }

    public void setExistUnreadMsg(boolean isExistUnreadMsg) {
        this.isExistUnreadMsg = isExistUnreadMsg;
    }

    public ScheduleRecordConfig getScheduleRecordConfig() {
        return scheduleRecordConfig;
    }

    public void setScheduleRecordConfig(ScheduleRecordConfig scheduleRecordConfig) {
        this.scheduleRecordConfig = scheduleRecordConfig;
    }

    /**
     * 开始登录连接设备
     */
    private void connectDevice() {
        // 登录日志记录
        long startTime = new Date().getTime();
        // 获取登录通道和权限
        IvyIoInteger permission = new IvyIoInteger(-1);
        AppLogger.logDebug(TAG, "login start: " + getDeviceName() + ", handlerNO = " + getHandlerNO());
        // Blocks for up to 30000 ms on the handle from create(). The SDK writes the granted
        // permission into the IvyIoInteger out-parameter.
        int loginReturn = EllaRaJNI.Login(getHandlerNO(), permission, 30000);
        // Permission is stored from the out-parameter whatever the login result is.
        setPermission(ECameraPermission.getTypeOf(permission.intValue()));
        AppLogger.logDebug(TAG, "login end  : " + getDeviceName() + ", loginResult = " + mLoginReturn + ", permission = " + permission);
        // 计算日志上报数据
        long endTime = new Date().getTime();
        // Codes 0, 16, 3, 8 and 15 are accepted: they are reported and may persist the route.
        boolean isOkResult = loginReturn == 0 || loginReturn == 16 || loginReturn == 3 || loginReturn == 8 || loginReturn == 15;
        // Only the very first attempt or an accepted code gets reported and can update the stored
        // route. Any other failure is stored without reporting.
        if (mLoginReturn == -1 || isOkResult) {
            mLoginReturn = loginReturn;
            // 返回码 15 视为登录成功
            if (loginReturn == 15){
                mLoginReturn = 0;
            }
            // Writes the route this attempt used (conn_connType) to the database only when it
            // differs from the remembered connectType.
            if (getConnectType() != conn_connType) {
                DatabaseQueries.updateCameraConnectType(this, conn_connType);
            }
            // Reports the elapsed milliseconds; for example, a start of 1000 and an end of 4200
            // give 3200.
            setLoginBehavior(endTime - startTime, mLoginReturn);
        } else {
            // login() treats 1 and 11 stored here as failures that start a fallback to the other
            // route.
            mLoginReturn = loginReturn;
        }
        if (mFirstConnect) {
            mFirstConnect = false;
        }
    }

    /**
     * @param info4APP the info4APP to set
     */
    private void setInfo4APP(ConnectionInfo info4APP) {
        this.info4APP = info4APP;
    }

    /**
     * @return the info4APP
     */
    public ConnectionInfo getInfo4APP() {
        return info4APP;
    }

    private void setLoginBehavior(final long logintime, final int result) {
        // Runs on the shared pool so the SDK info query and the report stay off the login thread.
        // The handle is read when the task runs, not when it is queued, so a release() in between
        // changes which handle gets queried.
        AppGlobals.threadPool.submit(new Runnable() {
            @Override
            public void run() {
                // 上报登录结果日志
                ConnectionInfo info4APP = new ConnectionInfo();
                EllaRaJNI.GetInfo4APP(Camera.this.getHandlerNO(), info4APP);
                Camera.this.setInfo4APP(info4APP);
                BehaviorLogUploader.reportConnectionResult(result, logintime, Camera.this);
            }
        });
    }

    /**
     * Confirms that a DDNS login reached this camera by comparing the MAC the device reports with
     * the stored one. Cached DevInfo is reused when present; otherwise it is fetched with a 30000
     * ms timeout and kept only if the call returns 0 and the MAC is not "-1".
     */
    private void validateDDNSConnect() {
        DevInfo devInfo = getDeviceInfo();
        if (devInfo == null) {
            devInfo = new DevInfo();
            if (0 != EllaRaJNI.GetDevInfo(getHandlerNO(), 30000, devInfo) || "-1".equals(devInfo.mac))
                devInfo = null;
            else {

                setDeviceInfo(devInfo);
            }
            AppLogger.logDebug(
                    TAG,
                    new StringBuilder().append(getDeviceName())
                            .append(" getDevInfo=").append(devInfo != null)
                            .toString());
        }
        if (devInfo != null) {
            // Both sides are upper-cased with Locale.US, so the comparison ignores case.
            String macFromSdk = devInfo.mac.toUpperCase(Locale.US);
            if (getMacAddr().toUpperCase(Locale.US).equals(macFromSdk)) {
                DatabaseQueries.updateCameraConnectType(this, 1);
            } else {
                // A different MAC means another device answered. The result becomes 1, the handle
                // is dropped, and the route is reset to 0 both in the database and in memory.
                mLoginReturn = 1;
                release();
                DatabaseQueries.updateCameraConnectType(this, 0);
                connectType = 0;
            }
        } else if (mLoginReturn != 3) {
            mLoginReturn = 1;
        }

    }

    /**
     * Returns the raw CheckHandle state for the current handle without interpreting it and without
     * reporting anything.
     */
    public int getcheckHandle() {
        AppLogger.logDebug(TAG, "CheckHandle begin: " + getDeviceName() + "  ，handlerNO:" + handlerNO);
        int CheckState = EllaRaJNI.CheckHandle(handlerNO);
        AppLogger.logDebug(TAG, "CheckHandle end  :" + getDeviceName() + ", CheckState = " + CheckState);
        return CheckState;
    }

    /**
     * 状态检测， 判断该设备是否已经在线
     */
    public boolean checkHandle() {
        AppLogger.logDebug(TAG, "CheckHandle begin: " + getDeviceName() + "  ，handlerNO:" + handlerNO);
        int CheckState = EllaRaJNI.CheckHandle(handlerNO);
        AppLogger.logDebug(TAG, "CheckHandle end  :" + getDeviceName() + ", CheckState = " + CheckState);
        // States 2, 6 and 4 count as connected. Each such call made while isOnline is false
        // reports result 0 with a zero login time; isOnline itself is not changed here.
        if (CheckState == 2 || CheckState == 6 || CheckState == 4) {
            if (!isOnline()) {
                BehaviorLogUploader.reportConnectionResult(0, 0, this);
            }
            return true;
        } else {
            return false;
        }

    }

    /**
     * 状态检测， 判断该设备是否已经在线
     */
    public boolean checkHandle(boolean iscreate) {
        AppLogger.logDebug(TAG, "CheckHandle begin: " + getDeviceName() + "  ，handlerNO:" + handlerNO);
        int CheckState = EllaRaJNI.CheckHandle(handlerNO);
        AppLogger.logDebug(TAG, "CheckHandle end  :" + getDeviceName() + ", CheckState = " + CheckState);
        // This variant accepts 2, 6 and 11 instead, so state 4 gives false and state 11 gives
        // true, and nothing is reported.
        if (CheckState == 2

                || CheckState == 6

                || CheckState == 11) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * 获取句柄，创建句柄
     */
    public int create(boolean isLanConnect) {
        // Unlocked fast path; the check is repeated inside the lock so two threads cannot both
        // build a handle.
        if (getHandlerNO() > 0)
            return getHandlerNO();
        synchronized (this) {
            if (getHandlerNO() > 0)
                return getHandlerNO();

            // Chooses the route. With connectType 0, route 0 is used if a uid exists, else 1. With
            // connectType 1, route 1 is used if a DDNS host exists, else 0. For example,
            // connectType 1 with no DDNS gives route 0.
            if (connectType == 0) {
                if (!TextUtils.isEmpty(getIpcUid())) {
                    conn_connType = 0;
                } else {
                    conn_connType = 1;
                }
            } else {
                if (!TextUtils.isEmpty(getDdns())) {
                    conn_connType = 1;
                } else {
                    conn_connType = 0;
                }
            }

            String ddnsForAddress = getDdns();
            // The DDNS name is resolved to an IP address string before it goes to the SDK. This is
            // a blocking network lookup; on UnknownHostException the unresolved name is passed
            // instead.
            if (!TextUtils.isEmpty(ddnsForAddress) && conn_connType == 1) {
                AppLogger.logDebug(TAG, "DDNS解析 begin: " + getDeviceName() + ", ddns(解析前) = " + ddnsForAddress);
                try {
                    InetAddress address = InetAddress.getByName(ddnsForAddress);
                    ddnsForAddress = address.getHostAddress();
                } catch (UnknownHostException ex) {
                    AppLogger.logError(TAG, "DDNS解析异常: " + getDeviceName() + ", 异常信息 = " + ex);
                    ddnsForAddress = getDdns();
                }
                AppLogger.logDebug(TAG, "DDNS解析 end  : " + getDeviceName() + ", ddns(解析后) = " + ddnsForAddress);
            }

            // The password is masked in this log line.
            AppLogger.logDebug(TAG, "\n=================== IPC create info ===================" + "\n===== name           = " + getDeviceName() + "\n===== mac            = " + getMacAddr() + "\n===== usr            = " + getUsername() + "\n===== uid            = " + getIpcUid() + "\n===== ddns           = " + getDdns() + "\n===== ddns(host)     = " + ddnsForAddress + "\n===== ddnsWebPort    = " + getDdnsPort() + "\n===== ip             = " + getIp() + "\n===== webPort        = " + getIpPort() + "\n===== getPassword        = " + "******" + "\n===== P2pConnType    = " + getP2pConnType().ordinal() + "\n=======================================================\n");
            AppLogger.logDebug(TAG, "IPC Create handler begin: " + getDeviceName());
            int handle = -1;
            // When CameraUtils judges the uid invalid, the longer create call is used, with both
            // the IP and the resolved DDNS and its extra constants passed as they stand.
            if (CameraUtils.isUidInvalid(getIpcUid())) {
                // In every create call here, a non-empty migrated uid takes the place of the
                // camera uid.
                handle = EllaRaJNI.create(getIp(), ddnsForAddress, TextUtils.isEmpty(getMigratedUid()) ? getIpcUid() : getMigratedUid(), getUsername(), getPassword(), getIpPort(), getDdnsPort(), getMacAddr(), getP2pConnType().ordinal(), 1004, conn_connType, 3, 0);
            } else if (conn_connType == 1) {
                // LAN mode passes only the IP, with an empty DDNS.
                if (isLanConnect) {

                    handle = EllaRaJNI.create(getIp(), "", TextUtils.isEmpty(getMigratedUid()) ? getIpcUid() : getMigratedUid(), getUsername(), getPassword(), getIpPort(), getDdnsPort(), getMacAddr(), getP2pConnType().ordinal(), 1000,

                            conn_connType);
                } else if (!TextUtils.isEmpty(getDdns())) {

                    // The DDNS route passes the resolved DDNS and an empty IP.
                    handle = EllaRaJNI.create("", ddnsForAddress, TextUtils.isEmpty(getMigratedUid()) ? getIpcUid() : getMigratedUid(), getUsername(), getPassword(), getIpPort(), getDdnsPort(),

                            getMacAddr(), getP2pConnType().ordinal(), 1000, conn_connType);
                } else {

                    // Route 1 without a DDNS host falls back to the IP alone.
                    handle = EllaRaJNI.create(getIp(), "", TextUtils.isEmpty(getMigratedUid()) ? getIpcUid() : getMigratedUid(), getUsername(), getPassword(), getIpPort(), getDdnsPort(), getMacAddr(), getP2pConnType().ordinal(), 1000, conn_connType);
                }
            } else {
                // Route 0 passes both the IP and the resolved DDNS.
                handle = EllaRaJNI.create(getIp(), ddnsForAddress, TextUtils.isEmpty(getMigratedUid()) ? getIpcUid() : getMigratedUid(), getUsername(), getPassword(), getIpPort(), getDdnsPort(), getMacAddr(), getP2pConnType().ordinal(), 1000, conn_connType);
            }

            AppLogger.logDebug(TAG, "IPC Create handler end  : " + getDeviceName() + ", handler = " + handle + ", conn_connType = " + conn_connType);

            // The result is stored even when it is 0 or negative. Such a value leaves the fast
            // path open, so the next create() tries again.
            setHandlerNO(handle);
            return handle;
        }
    }


    /**
     * Route chosen by the last create(), 0 or 1. connectDevice() and login() read it to decide
     * whether to save the route, check the MAC or fall back.
     */
    private int conn_connType;

    public int getConn_connType() {
        return conn_connType;
    }

    /**
     * 登录方法
     */
    public int login() {
        // create(false) only builds a handle when none exists. State 2 or 11 returns 0 without
        // logging in, and state 6 returns 3.
        int checkState = EllaRaJNI.CheckHandle(create(false));
        Log.e("dasdsad", "" + checkState);
        // 句柄已处于连接状态时不再登录
        if (checkState == 2 || checkState == 11) {
            return 0;
        }
        if (checkState == 6) {
            return 3;
        }
        boolean isFirstCaller;
        // Only the caller that changes isLogin from false runs connectDevice(); every other caller
        // waits on isBreak.
        synchronized (this) {
            isFirstCaller = !isLogin;
            if (isFirstCaller) {
                isLogin = true;
                isBreak = true;
            }
        }
        if (isFirstCaller) {
            connectDevice();
            // Result 1 or 11 starts a fallback over the other route.
            if (1 == mLoginReturn
                    || 11 == mLoginReturn) {
                // The uid route failed, so DDNS becomes preferred. When the inherited macAddr and
                // the raw ddns field are both set, the handle is rebuilt; with connectType now 1,
                // create() picks DDNS. A DDNS retry that succeeds is then checked against the MAC.
                if (conn_connType == 0) {
                    connectType = 1;
                    // 将 handlerNO 销毁
                    if (!TextUtils.isEmpty(macAddr) && !TextUtils.isEmpty(ddns)) {
                        release();
                        create(false);
                        connectDevice();
                        if (1 != mLoginReturn
                                && 11 != mLoginReturn) {
                            if (conn_connType == 1) {
                                validateDDNSConnect();
                            }
                        }
                        // connectType ends as the opposite of the route used last: 1 after route
                        // 0, and 0 after route 1.
                        if (conn_connType == 0) {
                            connectType = 1;
                        } else {
                            connectType = 0;
                        }

                    }
                } else {
                    // The DDNS route failed, so the login is retried in LAN mode with only the IP.
                    // A failure saves route 0 and a success saves route 1 in the database. Without
                    // an IP, only connectType is reset to 0.
                    if (!TextUtils.isEmpty(getIp())) {
                        release();
                        create(true);
                        connectDevice();
                        if (11 == mLoginReturn
                                || 1 == mLoginReturn
                                ) {
                            DatabaseQueries.updateCameraConnectType(this, 0);
                            connectType = 0;
                        } else {
                            DatabaseQueries.updateCameraConnectType(this, 1);
                        }
                    } else {
                        connectType = 0;
                    }
                }

            } else {
                // A first-try success marks the camera online. A DDNS login is still checked
                // against the MAC, which can turn the result into 1.
                isOnline = true;
                if (conn_connType == 1) {
                    validateDDNSConnect();
                }
            }
            // Clearing this releases the callers waiting below.
            isBreak = false;
        } else {
            // Waiting callers sleep 300 ms between checks, then return the first caller's
            // mLoginReturn.
            while (isBreak) {
                SystemClock.sleep(300);
            }
        }

        // Every caller clears this, including the ones that only waited.
        isLogin = false;
        return mLoginReturn;
    }


    /**
     * 登录方法
     */
    public int login(boolean isLanConnect) {
        // Uses the same state checks as login(): state 6 returns 3, and state 2 or 11 returns 0.
        int checkLong = EllaRaJNI.CheckHandle(create(false));
        if (checkLong == 6) {
            return 3;
        } else if (checkLong == 2 || checkLong == 11) {
            return 0;
        } else {
            IvyIoInteger permission = new IvyIoInteger(-1);
            // Runs a single login without a route fallback, a MAC check or saving the route.
            if (!isLogin) {
                isLogin = true;
                isBreak = true;
                // 登录日志记录
                long startTime = new Date().getTime();
                AppLogger.logDebug(TAG, "login start: " + getDeviceName() + ", handlerNO = " + getHandlerNO());
                int loginReturn = EllaRaJNI.Login(getHandlerNO(), permission, 30000);
                // 计算日志上报数据
                long endTime = new Date().getTime();
                boolean isOkResult = loginReturn == 0 || loginReturn == 16 || loginReturn == 3 || loginReturn == 8 || loginReturn == 15;
                // Uses the same acceptance and reporting rule as connectDevice(), with 15 stored
                // as 0.
                if (mLoginReturn == -1 || isOkResult) {
                    mLoginReturn = loginReturn;
                    if (loginReturn == 15){
                        mLoginReturn = 0;
                    }
                    setLoginBehavior(endTime - startTime, mLoginReturn);
                } else {
                    mLoginReturn = loginReturn;
                }
                AppLogger.logDebug(TAG, "login end  : " + getDeviceName() + ", loginResult = " + mLoginReturn + ", permission = " + permission);
                // Permission is set after the log line, whatever the result.
                setPermission(ECameraPermission.getTypeOf(permission.intValue()));
                isBreak = false;
            } else {
                // Other callers poll every 300 ms and return the shared result.
                while (isBreak) {
                    SystemClock.sleep(300);
                }
            }
            isLogin = false;
            if (mFirstConnect) {
                mFirstConnect = false;
            }
            return mLoginReturn;
        }
    }

    /**
     * 只在局域网下登录使用
     */
    public int loginInLan() {
        // Reuses any existing handle, so the route in effect is whichever one create() chose. The
        // result is neither stored in mLoginReturn nor reported.
        create(false);
        IvyIoInteger permission = new IvyIoInteger(-1);
        AppLogger.logDebug(TAG, "login in lan start: " + getDeviceName() + ", handlerNO = " + getHandlerNO());
        // Uses a shorter 20000 ms timeout than the other login methods.
        int loginReturn = EllaRaJNI.Login(getHandlerNO(), permission, 20000);
        AppLogger.logDebug(TAG, "login in lan end  : " + getDeviceName() + ", loginResult = " + loginReturn + ", permission = " + permission);
        // Code 15 is returned as 0, as in the other login methods.
        if (loginReturn == 15){
            loginReturn = 0;
        }
        setPermission(ECameraPermission.getTypeOf(permission.intValue()));
        if (mFirstConnect) {
            mFirstConnect = false;
        }
        return loginReturn;
    }

    /**
     * 设备登出
     */
    public void logout() {
        // Logging out keeps the handle; only release() frees it.
        if (getHandlerNO() <= 0) {
            // 程序异常
            AppLogger.logError(TAG, "logout(exception): " + getDeviceName() + ",handlerNO = " + getHandlerNO());
            return;
        }
        AppLogger.logDebug(TAG, "logout start:" + getDeviceName() + "  ，handlerNO:" + handlerNO);
        EllaRaJNI.Logout(getHandlerNO());
        AppLogger.logDebug(TAG, "logout end.");
    }

    /**
     * 释放句柄
     */
    public void release() {
        if (getHandlerNO() <= 0) {
            // 程序异常
            AppLogger.logError(TAG, "release(exception): " + getDeviceName() + ",handlerNO = " + getHandlerNO());
            return;
        }
        long startTime = System.currentTimeMillis();
        AppLogger.logError(TAG, "release start. deviceName="
                + getDeviceName() + "handlerNO=" + getHandlerNO());
        // The handle is reset to 0 so the next create() builds a new one, and permission goes back
        // to UNKNOW.
        EllaRaJNI.Release(getHandlerNO());
        setHandlerNO(0);
        setPermission(ECameraPermission.UNKNOW);
        AppLogger.logError(TAG,
                "release end." + "耗时：" + (System.currentTimeMillis() - startTime));
    }

    /**
     * @return the cloud video list
     */
    public List<FosVideo> getCloudVideoList() {
        return cloudVideoList;
    }

    /**
     * @param cloudVideoList the cloud video list to set
     */
    public void setCloudVideoList(List<FosVideo> cloudVideoList) {
        this.cloudVideoList = cloudVideoList;
    }

    public boolean isGatewayGamera() {
        return isGatewayGamera;
    }

    public void setGatewayGamera(boolean isGatewayGamera) {
        this.isGatewayGamera = isGatewayGamera;
    }

    public String getAliasName() {
        return aliasName;
    }

    public void setAliasName(String aliasName) {
        this.aliasName = aliasName;
    }

    public boolean getIsConnected() {
        return isConnected;
    }

    public void setIsConnected(boolean isConnected) {
        this.isConnected = isConnected;
    }

    public String getIp() {
        // Follows the same rule as getDdns(): null, empty or one-character values give "", and a
        // scheme prefix is removed.
        if (TextUtils.isEmpty(ip) || ip.length() < 2)
            return "";

        return ip.replace("https://", "").replace("http://", "");
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    private String ip;

    public String getIpcUid() {
        // Null, empty and "-1" give ""; any other value is upper-cased with Locale.US, so "ab12"
        // reads as "AB12".
        if (TextUtils.isEmpty(ipcUid) || ipcUid.equals("-1"))
            return "";

        return ipcUid.toUpperCase(Locale.US);
    }

    public void setIpcUid(String ipcUid) {
        // The value is upper-cased on the way in, so a null argument throws NullPointerException.
        this.ipcUid = ipcUid.toUpperCase(Locale.US);
    }

    private String ipcUid;

    public int getProductType() {
        return productType;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    private int productType;

    public String getMigratedUid() {
        // A null or empty value reads as "", which lets create() fall back to the camera uid.
        if (TextUtils.isEmpty(migratedUid)) return "";
        return migratedUid;
    }

    public void setMigratedUid(String migratedUid) {
        this.migratedUid = migratedUid;
    }

    public int getHasusertag() {
        return hasusertag;
    }

    public void setHasusertag(int hasusertag) {
        this.hasusertag = hasusertag;
    }

    public boolean isFirstConnect() {
        return mFirstConnect;
    }

    public void setFirstConnect(boolean isFirstConnect) {
        this.mFirstConnect = isFirstConnect;
    }

    public boolean isMultiFace() {
        return isMultiFace;
    }

    public void setMultiFace(boolean isMultiFace) {
        this.isMultiFace = isMultiFace;
    }

    /**
     * Starts true, and is cleared after the first attempt by any of the login methods.
     */
    private boolean mFirstConnect = true;

    private EWifiTestState wifiTestState = EWifiTestState.UNSOPPORT;

    public EWifiTestState getWifiTestState() {
        return wifiTestState;
    }

    public void setWifiTestState(EWifiTestState state) {
        wifiTestState = state;
    }

    public int getSupportP2p() {
        return supportP2p;
    }

    public void setSupportP2p(int supportP2p) {
        this.supportP2p = supportP2p;
    }

    public CurrentCloudServcer getCurrentCloudService() {
        return mCurrentCloudService;
    }

    public void setCurrentCloudService(CurrentCloudServcer servcer) {
        mCurrentCloudService = servcer;
    }

    public UsingCloudService getUsingCloudService() {
        return mUsingCloudService;
    }

    public void setUsingCloudService(UsingCloudService mUsingCloudService) {
        this.mUsingCloudService = mUsingCloudService;
    }

    public int getStreamType() {
        return this.streamType;
    }

    public void setStreamType(int streamType) {
        this.streamType = streamType;
    }

    private int streamType = 0;

    public int getAlexaSwitch() {
        return alexaSwitch;
    }

    public void setAlexaSwitch(int alexaSwitch) {
        this.alexaSwitch = alexaSwitch;
    }

    public EAlexaState getAlexaState() {
        return alexaState;
    }

    public void setAlexaState(EAlexaState alexaState) {
        this.alexaState = alexaState;
    }

    /**
     * Purchase is allowed only when the inherited allowable flag is set and supportStore is
     * exactly 1.
     */
    public boolean isAllowablePurchase() {
        return (allowable && 1 == supportStore);
    }

    public int getConnectType() {
        return connectType;
    }

    public void setConnectType(int connectType) {
        this.connectType = connectType;
    }

    public int getMigratedStatus() {
        return migratedStatus;
    }

    public void setMigratedStatus(int migratedStatus) {
        this.migratedStatus = migratedStatus;
    }

    public int getOemAlexEnable() {
        return oemAlexEnable;
    }

    public void setOemAlexEnable(int oemAlexEnable) {
        this.oemAlexEnable = oemAlexEnable;
    }

    private int oemAlexEnable = -1;

    public PushConfigInfo getPushConfigInfo() {
        return pushConfigInfo;
    }

    public void setPushConfigInfo(PushConfigInfo pushInfo) {
        this.pushConfigInfo = pushInfo;
    }


    public int getSupportRichMedia() {
        return supportRichMedia;
    }

    public void setSupportRichMedia(int supportRichMedia) {
        this.supportRichMedia = supportRichMedia;
    }
}
