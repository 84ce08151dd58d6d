/*
 * Process-wide state lives here as public static fields with no locking: device lists, activity
 * lists, screen sizes, feature switches and two executors. Other classes read these fields and
 * write or replace them directly. LoadActivity, for example, sets storageRoot at startup, may swap
 * in a new cameraList, and runs its background work on threadPool. Because nothing guards the
 * lists, LoadActivity's file-moving methods loop over a copy of cameraList instead of the shared
 * list.
 */
package com.zendevo.zendevo;

import com.zendevo.zendevo.entity.AppSetting;
import com.zendevo.zendevo.entity.AppVersionInfo;
import com.zendevo.zendevo.entity.CloudProductGroup;
import com.zendevo.zendevo.entity.EClinetCertStatus;
import com.zendevo.zendevo.entity.MessageSystem;
import com.zendevo.zendevo.entity.UsingCloudService;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AppGlobals {

    /**
     * LoadActivity can replace this list outright with a database query result, so a reference
     * taken earlier may point at a list that is no longer the global one.
     */
    public static java.util.ArrayList<com.zendevo.zendevo.entity.Camera> cameraList = new java.util.ArrayList<>();

    public static java.util.ArrayList<com.zendevo.zendevo.entity.Camera> sharedCameraList = new java.util.ArrayList<>();

    public static java.util.ArrayList<com.zendevo.zendevo.entity.basestation.BaseStation> baseStationList = new java.util.ArrayList<>();

    public static java.util.ArrayList<com.zendevo.zendevo.entity.basestation.BpiInfo> bpiInfoList = new java.util.ArrayList<>();

    public static java.util.ArrayList<android.app.Activity> loginActivities = new java.util.ArrayList<>();

    public static java.util.ArrayList<android.app.Activity> foregroundActivities = new java.util.ArrayList<>();

    public static java.util.ArrayList<android.app.Activity> visibleActivities = new java.util.ArrayList<>();

    public static com.zendevo.zendevo.entity.basestation.BaseStation currentBaseStation;

    public static com.zendevo.zendevo.base.BaseDevice currentCamera = null;

    /**
     * Empty until LoadActivity.prepareStorageDirs runs; the value it sets ends with
     * "/EspSmart2k/", so callers append sub-paths such as ".FrameCache" with no separator.
     */
    public static String storageRoot = "";

    public static String cachePath = "";

    public static AppVersionInfo latestVersionInfo = new AppVersionInfo();

    public static java.util.List<MessageSystem> systemMessages = new java.util.ArrayList<>();

    public static java.util.List<CloudProductGroup> cloudProductGroups = new java.util.ArrayList<>();

    public static long lastActiveTime = 0L;

    /**
     * Created without a Looper, so it binds to the looper of whichever thread first initialises
     * this class; that thread must have a looper or the constructor throws.
     */
    public static android.os.Handler mainHandler = new android.os.Handler();

    public static java.util.HashMap<String, UsingCloudService> cloudServices = new java.util.HashMap<>();

    public static EClinetCertStatus certStatus = EClinetCertStatus.UNKNOW;

    public static int notchHeight = 0;

    public static int notchTop = 0;

    public static boolean isBackground = false;

    public static boolean isAlexaEnabled = true;

    public static boolean isGoogleHomeEnabled = false;

    public static boolean isDirectPushEnabled = false;

    public static org.json.JSONObject pendingDoorbellMessage;

    /**
     * While false, LoadActivity runs pre-login and discovery in onCreate, and refusing a one-touch
     * call opens MainActivity instead of only closing the call screen.
     */
    public static boolean isAppInitialized = false;

    public static long doorbellVideoStartTime = 0L;

    public static long doorbellAudioStartTime = 0L;

    /**
     * Discovery compares each found MAC with this one; a match sets isLocalCameraFound instead of
     * logging that camera in again.
     */
    public static String currentMacAddr = "";

    public static boolean isLocalCameraFound = false;

    public static boolean isCloudSdCardMergeEnabled = false;

    public static AppSetting appSetting = new AppSetting();

    public static java.util.ArrayList<com.zendevo.zendevo.entity.nvr.NVR> nvrList = new java.util.ArrayList<>();

    public static java.util.ArrayList<com.zendevo.zendevo.entity.Gateway> gatewayList = new java.util.ArrayList<>();

    public static java.util.ArrayList<com.zendevo.zendevo.entity.Ringbell> ringbellList = new java.util.ArrayList<>();

    public static java.util.ArrayList<com.zendevo.zendevo.entity.SmokeSensor> smokeSensorList = new java.util.ArrayList<>();

    /**
     * Starts at -1 before any result is stored; the shown code only logs it.
     */
    public static int cryptInitResult = -1;

    public static boolean isOfflineMessagesLoaded = false;

    public static boolean isWeiboLoginEnabled = true;

    public static int screenHeight;

    public static boolean hasLoggedIn = false;

    public static boolean isWeChatLoginEnabled = true;

    public static boolean isFacebookLoginEnabled;

    /**
     * Set by LoadActivity when it is launched with a decodable "msg" extra.
     */
    public static boolean fromOfflineMessage;

    public static boolean isWifiOnly = false;

    public static boolean isDeleteHistoryFiles = false;

    public static boolean isDiscoveryRunning;

    public static int realScreenWidth;

    public static int realScreenHeight;

    public static int screenWidth;

    public static boolean isCloudReady = false;

    public static boolean isAlertsTabSelected = false;

    public static boolean fromPushNotification = false;

    public static int playbackSource = 0;

    /**
     * A single worker thread, so tasks run one at a time in the order they are submitted.
     */
    public static ExecutorService serialExecutor = Executors.newSingleThreadExecutor();

    public static boolean isQqLoginEnabled = true;

    public static boolean isTwitterLoginEnabled = true;

    /**
     * Creates threads on demand and reuses idle ones; LoadActivity runs discovery, pre-login,
     * re-login and message trimming here.
     */
    public static java.util.concurrent.ExecutorService threadPool = java.util.concurrent.Executors.newCachedThreadPool();

    /**
     * Sizes in px set by DeviceInfo.readScreenSize: the screen on pads and tablets, the area left
     * by a navigation bar, and the height of a full-width 16:9 video.
     */
    public static int padScreenWidth;

    public static int padScreenHeight;

    public static int tabletScreenWidth;

    public static int navBarScreenWidth;

    public static int navBarScreenHeight;

    public static int phoneVideoHeight;

    public static int tabletVideoHeight;
}
