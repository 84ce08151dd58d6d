/*
 * Represents one network video recorder and drives its SDK session. create builds a native handle
 * from the UID, the resolved DDNS host or the IP. login checks that handle and, when it is not
 * already logged in, runs one of two login routines chosen by isFosNVR. release frees the handle
 * so the next login builds a new one. Concurrent login callers share the beginLogin flags: one
 * thread logs in while the others sleep until it finishes, then return the same stored
 * mLoginReturn. The FosNVR routine falls back from UID to DDNS to IP on result 11 or 1, and a
 * successful connection writes connectType to the database.
 */
package com.zendevo.zendevo.entity.nvr;

import android.os.SystemClock;
import android.text.TextUtils;

import com.zendevo.zendevo.base.BaseDevice;
import com.zendevo.zendevo.entity.ECameraPermission;
import com.zendevo.zendevo.entity.basestation.BaseStationAbilityInitModel;
import com.zendevo.zendevo.entity.basestation.EDeviceType;
import com.zendevo.zendevo.database.DatabaseQueries;
import com.zendevo.zendevo.log.AppLogger;
import com.ellara.sdk.ipc.EllaRaJNI;
import com.ellara.sdk.nvr.FosNVRJNI;
import com.ellara.sdk.nvr.MotionDetectConfig;
import com.ellara.sdk.ipc.ProductAllInfo;
import com.ivyio.sdk.IvyIoInteger;
import com.ivyio.sdk.IvyIoSdkJni;
import com.ivyio.sdk.Url;

import java.io.Serializable;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

public class NVR extends BaseDevice implements Serializable {

    public boolean isSetPushConfigInfo = false;

    private String TAG = "NVR" ;

    private String uid = "";
    private String ip = "";
    private String ddns = "";
    private String username = "admin";
    private String password = "";
    private String conType = "";//连接方式
    private int ipPort = 0;
    private int ddnsPort = 88;
    private ECameraPermission permission = ECameraPermission.UNKNOW;
    private int channelCount = 4;
    private int addNvrType = 0;
    public String productType = "";
    private String NVRId = "";
    private ProductAllInfo productAllInfo;
    private int hasusertag;
    /**
     * isLogin marks that some thread holds the login; isBreak stays true while that login runs and
     * is what waiting threads poll.
     */
    private volatile boolean isLogin = false;
    private volatile boolean isBreak = false;
    /**
     * Last login result: -1 until an attempt finishes, then the SDK code, with 15 mapped to 0 on
     * both login paths.
     */
    private int mLoginReturn = -1;
    private MotionDetectConfig motionDetectConfig;
    private boolean isExistUnreadMsg;
    private String deviceType;


    public BaseStationAbilityInitModel mNVRAbilityInitModel = null;
    private int handleState;
    private boolean isConnected = false;

    /**
     * Timeout in milliseconds passed to every FosNVRJNI.Login call, so each of the up to three
     * attempts in the perFosNVRLogin fallback chain gets this same limit.
     */
    private int timeOutMS=30000 ;

    //根据UID判断是否为FosNVR
    public boolean isFosNVR() {
        // An empty UID, or one not exactly 24 characters long, counts as FosNVR. Otherwise
        // characters 20 and 21, upper-cased, decide: a UID ending in 428H has "42" there and
        // returns false, as does any UID that isHHNVR or isJGNVR accepts.
        if (TextUtils.isEmpty(uid) || uid.length() != 24)
            return true;

        return !"42".equals(uid.toUpperCase().substring(20, 22));
    }

    public NVR() {
        // Every instance sets the inherited type field to EDeviceType.NVR.
        type = EDeviceType.NVR;
    }

    /**
     * Login for devices where isFosNVR is false: one FosNVRJNI.Login on the existing handle, with
     * no route fallback. A thread that loses beginLogin sleeps in 300 ms steps until the winner
     * clears isBreak, then returns whatever the winner stored.
     */
    private int performLogin() {
        if (!beginLogin()) {
            while (isBreak) {
                SystemClock.sleep(300);
            }
        } else {
            IvyIoInteger usrRight = new IvyIoInteger(-1);

            long timeStart = System.currentTimeMillis();
            AppLogger.logError(TAG, "FosNVRJNI.Login before SDKHandler==" + getSDKHandler() + ",,devName=" + getDeviceName()+",uid=="+getUid()+",mac=" +getMacAddr() +",usrRight="+usrRight);
            int ret = FosNVRJNI.Login(getSDKHandler(), usrRight, timeOutMS);
            long timeEnd = System.currentTimeMillis();
            boolean isGoodResult = ret == 0 || ret == 16 || ret == 3 || ret == 8;
            if (mLoginReturn == -1 || isGoodResult) {
                mLoginReturn = ret;
            } else {
                mLoginReturn = ret;
            }

            // On this path only non-FosNVR devices turn result 15 into success; connectDevice maps
            // 0x0F, the same value, for FosNVR devices.
            if (!isFosNVR() && mLoginReturn == 15)
                mLoginReturn = 0;

            // Permission comes from the user right the SDK wrote into usrRight, whatever the
            // result code; if the SDK leaves it untouched it stays -1.
            setPermission(ECameraPermission.getTypeOf(usrRight.intValue()));

            // A successful login clears the restarting and firmware-upgrading flags.
            if (mLoginReturn == 0) {
                setIsReStarting(false);
                setIsFirmwareUpgrading(false);
            }

            AppLogger.logError(TAG, "FosNVRJNI.Login after result==" + mLoginReturn+",uid==" + getUid() + ",,mac=" + getMacAddr() +",,deviceName="+ getDeviceName()+ ",,userRight=" + usrRight + ",,耗时="+(timeEnd-timeStart)+"ms");

            // isBreak is cleared first so waiting threads wake up and read mLoginReturn, which is
            // already stored by this point.
            isBreak = false;
            // Cleared only by the thread that ran the login.
            isLogin = false;
        }
        return mLoginReturn;
    }

    /**
     * FosNVR login: tries the current handle, then on result 11 or 1 rebuilds the handle along a
     * fallback chain. From UID (connectType 0) it tries DDNS when both macAddr and ddns are set,
     * then IP when ip is set. From DDNS/IP (connectType 1) it tries IP only. If every attempt
     * still ends in 11 or 1, or no other route exists, connectType goes back to 0 so the next
     * create uses the UID.
     */
    private int perFosNVRLogin() {
        if (!beginLogin()) {
            while (isBreak) {
                SystemClock.sleep(300);
            }
        } else {
            //重新连接
            connectDevice();
            //登陆失败时尝试DDNS/IP
            if (11 == mLoginReturn || 1 == mLoginReturn) {
                int type = connectType;
                if (type == 0) {
                    // Switching to 1 before release and create makes create(boolean) route through
                    // DDNS or IP instead of the UID.
                    connectType = 1;
                    if (!TextUtils.isEmpty(macAddr) && !TextUtils.isEmpty(ddns)) {
                        // release has to come first because create returns early while a handle
                        // above 0 exists.
                        release();
                        create(false);
                        connectDevice();
                        if ((11 == mLoginReturn || 1 == mLoginReturn) && !TextUtils.isEmpty(ip)) {
                            release();
                            create(true);
                            connectDevice();
                            if (11 == mLoginReturn || 1 == mLoginReturn) {
                                connectType = 0;
                            }
                        } else if (11 == mLoginReturn || 1 == mLoginReturn) {
                            connectType = 0;
                        }
                    }
                    else if (!TextUtils.isEmpty(ip)) {
                        release();
                        create(true);
                        connectDevice();
                        if (11 == mLoginReturn || 1 == mLoginReturn) {
                            connectType = 0;
                        }
                    }
                    else {
                        connectType = 0;
                    }
                } else {
                    // Already on DDNS/IP, so only the plain IP route is left. Example: connectType
                    // 1, login returns 11, ip is set, so the handle is rebuilt with create(true).
                    if (!TextUtils.isEmpty(getIp())) {
                        release();
                        create(true);
                        connectDevice();
                        if (11 == mLoginReturn || 1 == mLoginReturn) {
                            connectType = 0;
                        }
                    } else {
                        connectType = 0;
                    }
                }
            }
            isBreak = false;
            isLogin = false;
        }
        return mLoginReturn;
    }

    /**
     * Claims the login for the calling thread; false when another thread already holds it.
     */
    private synchronized boolean beginLogin() {
        // Synchronized so only one caller can see isLogin false and set it. isBreak is raised at
        // the same moment so losing threads have a flag to wait on.
        if (isLogin)
            return false;
        isLogin = true;
        isBreak = true;
        return true;
    }

    /**
     * One login attempt on the current handle, used by perFosNVRLogin. The result goes into
     * mLoginReturn with 0x0F treated as success. On success connectType is written through
     * DatabaseQueries, so the route that worked is persisted.
     */
    private void connectDevice(){
        long timeStart = System.currentTimeMillis();
        IvyIoInteger usrRight = new IvyIoInteger(-1);
        AppLogger.logDebug(TAG, "login start: " + getDeviceName() + ", handlerNO = " + getSDKHandler());
        int ret = FosNVRJNI.Login(getSDKHandler(), usrRight, timeOutMS); // login return       判断当前用户登录的情况。
        // Permission is refreshed on each attempt, including failed ones.
        setPermission(ECameraPermission.getTypeOf(usrRight.intValue()));
        AppLogger.logDebug(TAG, "login end  : " + getDeviceName() + ", loginResult = " + mLoginReturn + ", permission = " + usrRight);
        AppLogger.logError(TAG,"FosNVR--connectDevice connectType= "+connectType + "result=  "+ret+"time=  "+ (System.currentTimeMillis()-timeStart));
        boolean isGoodResult = ret == 0 || ret == 16 || ret == 3 || ret == 8;
        if (mLoginReturn == -1 || isGoodResult) {
            mLoginReturn = ret;
        } else {
            mLoginReturn = ret;
        }
        //0x0F按登录成功处理
        if (mLoginReturn == 0x0F)
            mLoginReturn = 0x00;
        if(mLoginReturn == 0){
            DatabaseQueries.updateNvrConnectType(this,connectType);
            setIsReStarting(false);
            setIsFirmwareUpgrading(false);
        }
    }

    /**
     * Rewritten by the fallback in perFosNVRLogin and read by create(boolean) to choose the route.
     */
    private int connectType = 0;//0-uid,1-ddns/ip
    /**
     * Per-channel camera entries; the setter replaces the list reference rather than its contents.
     */
    private List<NVRIPCInfo> nvripcInfos = new ArrayList<>();

    /**
     * True only for handle states 0x2 and 0xb, the same two states login treats as already logged
     * in.
     */
    public boolean checkHandle() {

        int checkHandler = IvyIoSdkJni.checkHandle(getSDKHandler());

        AppLogger.logDebug(TAG, "checkHandler=" + checkHandler + ",,mac=" + getMacAddr());
        if (checkHandler == 0x2 || checkHandler == 0xb)
            return true;
        else
            return false;
    }

    /**
     * Builds the SDK handle for FosNVR devices and does nothing while a handle above 0 exists, so
     * callers switching routes must release first. When connectType is 1 or the UID is empty
     * (which forces connectType to 1), isConnectIP selects ip and ipPort. Otherwise a non-empty
     * ddns with ddnsPort is used, falling back to ip and ipPort. With a UID and connectType 0,
     * only the UID is passed.
     */
    public void create(boolean isConnectIP) {

        if (getSDKHandler() > 0)
            return;

        AppLogger.logInfo(TAG, "FosNVRJNI.Create before,mac==" + getMacAddr() + ",,userName=" + getUserName() + ",,pwd="
                + "******" + ",,uid=" + getUid() + ",,P2pConnType=" + getP2pConnType().ordinal());

        Url url = new Url();
        int create = -1 ;
        if(connectType == 1 || TextUtils.isEmpty(getUid())){
            if(TextUtils.isEmpty(getUid()))
                connectType = 1 ;
            String ddns = getDdns();
            if (!TextUtils.isEmpty(ddns) && connectType == 1) {
                // 解析成IP
                AppLogger.logDebug(TAG, "DDNS解析 begin: " + getDeviceName() + ", ddns(解析前) = " + ddns);
                // getByName does a blocking DNS lookup, so this method must run off the Android
                // main thread. On UnknownHostException the unresolved name is kept and passed to
                // the SDK as is.
                try {
                    InetAddress ddnsAddr1 = InetAddress.getByName(ddns);
                    ddns = ddnsAddr1.getHostAddress();
                } catch (UnknownHostException e) {
                    AppLogger.logError(TAG, "DDNS解析异常: " + getDeviceName() + ", 异常信息 = " + e);
                    ddns = getDdns();
                }
                AppLogger.logDebug(TAG, "DDNS解析 end  : " + getDeviceName() + ", ddns(解析后) = " + ddns);
            }

            if(isConnectIP) {
                AppLogger.logError(TAG, "FosNVR--createIP" + getIp());
                url.url = getIp();
                url.port = getIpPort();
                create = IvyIoSdkJni.createEx1(url, "", getMacAddr(), getUserName(), getPassword(), 2, 1001, 0);
            }else if(!TextUtils.isEmpty(getDdns())){
                AppLogger.logError(TAG,"FosNVR--createDDNS"+ddns);
                url.url = ddns;
                url.port = getDdnsPort();
                create = IvyIoSdkJni.createEx1(url, "", getMacAddr(), getUserName(), getPassword(), 2, 1001, 0);
            }else {
                AppLogger.logError(TAG,"FosNVR--DDNS为空 createIP"+getIp());
                url.url = getIp();
                url.port = getIpPort();
                create = IvyIoSdkJni.createEx1(url, "", getMacAddr(), getUserName(), getPassword(), 2, 1001, 0);
            }
        }else{
            AppLogger.logError(TAG,"FosNVR--createUID"+getUid());
            // The Url stays empty here; the SDK gets the UID instead.
            create = IvyIoSdkJni.createEx1(url, getUid(), getMacAddr(),getUserName(), getPassword(), 2, 1001, 0);
        }
        // Whatever createEx1 returns is stored; a value of 0 or below makes the next login() call
        // try create again.
        setSDKHandler(create);
        IvyIoSdkJni.setCPUCount(create, 1);
        AppLogger.logInfo(TAG, "FosNVRJNI.Create after,mac=" + getMacAddr() + ", mHandler==" + getSDKHandler());
    }

    /**
     * 创建handle
     */
    public void create() {
        // Used for devices where isFosNVR is false. It always connects with ip and ipPort plus the
        // UID through the plain create call, ignoring connectType and ddns.
        if (getSDKHandler() > 0)
            return;

        AppLogger.logInfo(TAG, "FosNVRJNI.Create before,mac==" + getMacAddr() + ",,userName=" + getUserName() + ",,pwd="
                + "******" + ",,uid=" + getUid() + ",,P2pConnType=" + getP2pConnType().ordinal());

        Url url = new Url();

        AppLogger.logInfo(TAG, "FosNVRJNI.Create before,getIp()==" + getIp());
        AppLogger.logInfo(TAG, "FosNVRJNI.Create before,getIpPort()==" + getIpPort());

        url.url = getIp();
        url.port = getIpPort();

        int create = IvyIoSdkJni.create(url, getUid(), getMacAddr(), getUserName(), getPassword(), 2);
        setSDKHandler(create);
        IvyIoSdkJni.setCPUCount(create, 1);
        AppLogger.logInfo(TAG, "FosNVRJNI.Create after,mac=" + getMacAddr() + ", mHandler==" + getSDKHandler());
    }

    /**
     * Returns 0 when the handle is already logged in (0x2 or 0xb), 3 for wrong credentials (0x6)
     * and 8 for too many users (0x4), without a new login call. Any other state runs the matching
     * login routine and returns its result.
     */
    public int login() {

        // Double-checked under this object's lock so that concurrent first callers build only one
        // handle.
        if (getSDKHandler() <= 0) {
            synchronized (this) {
                if (getSDKHandler() <= 0) {
                    if(isFosNVR()){
                        create(false);
                    }else {
                        create();
                    }
                }
            }
        }

        int checkHandler = IvyIoSdkJni.checkHandle(getSDKHandler());
        AppLogger.logDebug(TAG, "checkHandler=" + checkHandler + ",,mac=" + getMacAddr());

        // Stores the raw handle state so callers can read it through getHandleState.
        setHandleState(checkHandler);

        switch (checkHandler) {

            case 0x2:
            case 0xb:
                // 已登录
                AppLogger.logDebug(TAG, "已经登录不需要重复登录");
                return 0;
            case 0x6: // 用户名或者密码错误
                AppLogger.logError(TAG, "用户名或者密码错误");
                return 3;
            case 0x4: // 超过最大用户数
                AppLogger.logDebug(TAG, "超过最大用户数");
                return 8;
            default:
                //FosNVR用自己的登陆方法
                if(isFosNVR())
                    return perFosNVRLogin();
                else
                    return performLogin();
        }
    }

    /**
     * No-op when there is no handle. Unlike release, logout leaves the handle value in place, so a
     * later login reuses it.
     */
    public void logout() {
        if (getSDKHandler() <= 0) {
            AppLogger.logError(TAG, "logout(exception): " + getDeviceName() + ",handlerNO = " + getSDKHandler());
            return;
        }

        AppLogger.logDebug(TAG, "logout start:" + getDeviceName() + "  ，handlerNO:" + getSDKHandler());
        IvyIoSdkJni.logout(getSDKHandler());
        AppLogger.logDebug(TAG, "logout end.");
    }

    /**
     * Frees the native handle through EllaRaJNI and resets it to -1 and permission to UNKNOW, so
     * the next login or create builds a new one.
     */
    public void release() {

        if (getSDKHandler() <= 0) {
            AppLogger.logDebug(TAG, "release(exception): " + getDeviceName() + ",handlerNO = " + getSDKHandler());
            return;
        }
        long timeStart = System.currentTimeMillis();
        AppLogger.logDebug(TAG, "release start. deviceName=" + getDeviceName() + ",handlerNO=" + getSDKHandler());
        EllaRaJNI.Release(getSDKHandler());
        setSDKHandler(-1);
        setPermission(ECameraPermission.UNKNOW);
        AppLogger.logDebug(TAG, "release end.耗时："+(System.currentTimeMillis()-timeStart));
    }

    public int getAddNvrType() {
        return addNvrType;
    }

    public void setAddNvrType(int addNvrType) {
        this.addNvrType = addNvrType;
    }

    public int getHasusertag() {
        return hasusertag;
    }

    public void setHasusertag(int hasusertag) {
        this.hasusertag = hasusertag;
    }

    public void setPermission(ECameraPermission permission) {
        this.permission = permission;
    }


    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUserName() {
        return username;
    }

    public void setUserName(String name) {
        this.username = name;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getIpPort() {
        return ipPort;
    }

    public void setIpPort(int ipPort) {
        this.ipPort = ipPort;
    }

    public ECameraPermission getPermission() {return permission;}

    public String getIp() { return ip; }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public BaseStationAbilityInitModel getmNVRAbilityInitModel() {
        return mNVRAbilityInitModel;
    }

    public void setmNVRAbilityInitModel(BaseStationAbilityInitModel mNVRAbilityInitModel) {
        this.mNVRAbilityInitModel = mNVRAbilityInitModel;
    }

    public MotionDetectConfig getMotionDetectConfig() {
        return motionDetectConfig;
    }

    public void setMotionDetectConfig(MotionDetectConfig motionDetectConfig) {
        this.motionDetectConfig = motionDetectConfig;
    }

    public int getChannelCount() {
        return channelCount;
    }

    public void setChannelCount(int channelCount) {
        this.channelCount = channelCount;
    }

    /**
     * Maps addNvrType to another code: 7 gives 1, 5 gives 2, 6 gives 0. Any other value, including
     * the default 0, gives -1.
     */
    public int getAddType() {
        int type = -1;
        int nvrType = addNvrType;
        switch (nvrType) {
            case 7:
                type = 1;
                break;
            case 5:
                type = 2;
                break;
            case 6:
                type = 0;
                break;
        }
        return type;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getNVRId() {
        return NVRId;
    }

    public void setNVRId(String NVRId) {
        this.NVRId = NVRId;
    }

    public ProductAllInfo getProductAllInfo() {
        return productAllInfo;
    }

    public void setProductAllInfo(ProductAllInfo productAllInfo) {
        this.productAllInfo = productAllInfo;
    }

    public void setHandleState(int state) {
        this.handleState = state;
    }

    public int getHandleState() {
        return handleState;
    }

    public boolean isConnected() {
        return isConnected;
    }

    public void setConnected(boolean connected) {
        isConnected = connected;
    }

    /**
     * True when the 24-character UID ends in 428H or 42AH, ignoring case. Both start with 42, so
     * such a UID also makes isFosNVR false. Unlike isFosNVR, this needs a non-null uid.
     */
    public boolean isHHNVR() {
        return uid.length() == 24 && ("428H".equals(uid.toUpperCase().substring(20, 24)) || "42AH".equals(uid.toUpperCase().substring(20, 24)));
    }

    /**
     * Same test for the endings 422M and 428M, which also start with 42 and so make isFosNVR
     * false.
     */
    public boolean isJGNVR() {
        return uid.length() == 24 && ("422M".equals(uid.toUpperCase().substring(20, 24)) || "428M".equals(uid.toUpperCase().substring(20, 24)));
    }
    public boolean isExistUnreadMsg() {
        return isExistUnreadMsg;
    }

    public void setExistUnreadMsg(boolean existUnreadMsg) {
        isExistUnreadMsg = existUnreadMsg;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getDeviceType() {
        return deviceType;
    }


    public String getConType() {
        return conType;
    }

    public void setConType(String conType) {
        this.conType = conType;
    }

    public String getDdns() {
        return ddns;
    }

    public void setDdns(String ddns) {
        this.ddns = ddns;
    }

    public int getConnectType() {
        return connectType;
    }

    public void setConnectType(int connectType) {
        this.connectType = connectType;
    }

    public int getDdnsPort() {
        return ddnsPort;
    }

    public void setDdnsPort(int ddnsPort) {
        this.ddnsPort = ddnsPort;
    }

    public List<NVRIPCInfo> getNvripcInfos() {
        return nvripcInfos;
    }

    public void setNvripcInfos(List<NVRIPCInfo> nvripcInfos) {
        this.nvripcInfos = nvripcInfos;
    }
    private boolean isSettingCompensation = false;//正在设置补偿

    public void setSettingCompensation(boolean settingCompensation) {
        isSettingCompensation = settingCompensation;
    }

    public boolean isSettingCompensation() {
        return isSettingCompensation;
    }
}
