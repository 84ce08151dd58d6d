/*
 * Sets up the app's main process. onCreate returns early in the JPush ":pushcore" process.
 * Otherwise it stores the singleton, initialises crypto and the EllaRa SDK, and loads preferences,
 * the account, device lists and asset theme settings into AppGlobals. It then registers a
 * foreground tracker. Each time the app comes to the foreground with a logged-in account, it
 * queues latest-doorbell queries on the shared thread pool. It also keeps a string-keyed attribute
 * map that other code can put objects into and take them out of.
 */
package com.zendevo.zendevo;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.multidex.MultiDexApplication;

import com.fos.crypt.FosCryptJNI;
import com.zendevo.zendevo.constant.IntentKeys;
import com.zendevo.zendevo.database.DatabaseQueries;
import com.zendevo.zendevo.g.dialog.AppPrefs;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.RequestManager;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.EFosCloudZone;
import com.zendevo.zendevo.request.QueryLatestDoorbellRequest;
import com.zendevo.zendevo.util.CameraUtils;
import com.zendevo.zendevo.util.ForegroundTracker;
import com.zendevo.zendevo.util.MediaFileUtil;
import com.ellara.sdk.ipc.EllaRaJNI;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 应用程序入口
 */

public class ZendevoApplication extends MultiDexApplication {
    public static boolean isInitialized = false;
    public static boolean isProcessReady = false;
    private static ZendevoApplication instance;
    /**
     * Created in onCreate. putAttribute, getAttribute and takeAttribute all read or change it.
     */
    private Map<String, Object> attributes;

    /**
     * Returns the instance stored by onCreate. If called before that, it constructs and caches a
     * plain object that has not gone through onCreate.
     */
    public static ZendevoApplication getInstance() {
        if (instance == null) {
            instance = new ZendevoApplication();
        }
        return instance;
    }

    /**
     * 获取当前进程名
     */
    private String getCurrentProcessName(Context context) {
        // Finds the entry whose pid matches this process. It returns null when the list is
        // unavailable or has no match, and onCreate then runs the full setup.
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));

        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        if (processInfos == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : processInfos) {
            if (appProcess.pid == android.os.Process.myPid()) {
                if (appProcess.processName != null) {
                    return appProcess.processName;
                }
            }
        }
        return null;
    }

    private void initEllaRa() {
        // Crypt init runs before EllaRaJNI.Init.
        initFosCrypt();
        // The SDK version is logged before Init runs.
        Log.e("GlobalApp", "EllaRa Version=" + EllaRaJNI.GetSdkVersion());
        EllaRaJNI.Init();
    }

    private void loadAppData() {
        // The device lists are cleared first. While logged out they stay empty, because
        // loadPreferenceData reassigns them only for a logged-in account.
        AppGlobals.cameraList.clear();
        AppGlobals.baseStationList.clear();
        AppGlobals.bpiInfoList.clear();
        AppGlobals.nvrList.clear();
        loadPreferenceData();
        loadSecuritySettings();
    }

    /**
     * 读取偏好文件数据
     */
    private void loadPreferenceData() {
        Log.d("ZendevoApplication", "loadPreferenceFileData----------->");

        AppPrefs prf = new AppPrefs(this);
        AppGlobals.isWifiOnly = prf.isWifiOnly();
        AppGlobals.isDeleteHistoryFiles = prf.isDelHisFile();
        AppGlobals.hasLoggedIn = prf.hasLoginApp();
        Account account = Account.getInstance();
        // The account is loaded from preferences before the zone and login checks below read it.
        account.readSharePreference(prf);

        if (account.getZone() != null) {
            // The CN zone selects cnApiBaseUrl and any other zone selects defaultBaseUrl. With a
            // null zone, baseUrl keeps whatever value it already had.
            ApiUrlBuilder.baseUrl = account.getZone() == EFosCloudZone.CN ? ApiUrlBuilder.cnApiBaseUrl : ApiUrlBuilder.defaultBaseUrl;
        }

        if (account.getIsLogin()) {
            ApiUrlBuilder.pushBaseUrl = account.getUrl();
        }

        AppGlobals.cachePath = prf.getDeviceUnique();
        // A placeholder or empty id is replaced by a newly generated one and saved, so later
        // launches reuse the same value.
        if (AppGlobals.cachePath.equals(IntentKeys.defaultDeviceUnique) || AppGlobals.cachePath.equals("")) {
            AppGlobals.cachePath = CameraUtils.generateDeviceUnique();
            prf.setDeviceUnique(AppGlobals.cachePath);
        }

        if (account.getIsLogin()) {
            // These per-user queries replace the lists cleared in loadAppData.
            AppGlobals.cameraList = DatabaseQueries.queryCameras(account.getUserName());
            AppGlobals.baseStationList = DatabaseQueries.queryStations(account.getUserName());
            // 查询多个nvr的信息
            AppGlobals.nvrList = DatabaseQueries.queryNvrs(account.getUserName());

        }
    }

    /**
     * 读取setting.security数据
     */
    private void loadSecuritySettings() {
        try {
            // Any exception in this method is printed and swallowed. Settings applied before the
            // failing step stay in place.
            InputStream is = getAssets().open("setting.security");
            String contents = MediaFileUtil.readStreamToString(is);
            JSONObject json = new JSONObject(contents);
            // Each optional key is read only when json.isNull(key) returns false.
            if (!json.isNull("addDeviceType")) {
                AppGlobals.appSetting.addDeviceType = json.getInt("addDeviceType");
            }
            int appThemeMode = new AppPrefs(this).getAppThemeMode();
            int essentialColorMode = new AppPrefs(this).getEssentialColorMode();
            AppGlobals.appSetting.appThemeMode = appThemeMode;
            AppGlobals.appSetting.essentialColorMode = essentialColorMode;

            // Mode 0 is turned into mode 1 on API 28 and below. For example, mode 0 on API 28
            // becomes 1, which gives themeStyle 0 further down.
            if (AppGlobals.appSetting.appThemeMode == 0) {
                if (Build.VERSION.SDK_INT <= 28) {
                    AppGlobals.appSetting.appThemeMode = 1;
                }
            }

            if (!json.isNull("themeStyle")) {
                // json now points to the nested themeStyle object, so "variableColor" is read from
                // inside it.
                json = json.getJSONObject("themeStyle");

                // Mode 1 maps to themeStyle 0 and mode 2 maps to 1. Any other mode follows the
                // system night bit. If that bit is undefined, themeStyle keeps its earlier value.
                if (AppGlobals.appSetting.appThemeMode == 1) {
                    AppGlobals.appSetting.themeStyle = 0;
                } else if (AppGlobals.appSetting.appThemeMode == 2) {
                    AppGlobals.appSetting.themeStyle = 1;
                } else {
                    switch (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) {
                        case Configuration.UI_MODE_NIGHT_NO:
                            AppGlobals.appSetting.themeStyle = 0;

                            break;

                        case Configuration.UI_MODE_NIGHT_YES:
                            AppGlobals.appSetting.themeStyle = 1;
                            break;

                    }
                }

                if (!json.isNull("variableColor")) {
                    JSONArray blocksJs = json.getJSONArray("variableColor");
                    // An empty array keeps the previous blocks and skips resetVariableColor.
                    if (blocksJs.length() != 0) {
                        AppGlobals.appSetting.blocks = new ArrayList<String[]>();
                        for (int i = 0; i < blocksJs.length(); i++) {
                            JSONObject blockJs = (JSONObject) blocksJs.get(i);
                            if (!blockJs.isNull("block")) {
                                JSONArray compts = blockJs.getJSONArray("block");
                                // Each component takes three slots: normal, pressed and disabled.
                                // For example, two components give 6 slots, and the second
                                // component's pressed color sits at index 4. A missing key leaves
                                // its slot null.
                                String[] colors = new String[compts.length() * 3];
                                for (int j = 0; j < compts.length(); j++) {
                                    JSONObject colorJs = (JSONObject) compts.get(j);
                                    if (!colorJs.isNull("variableColorNor"))
                                        colors[j * 3] = colorJs.getString("variableColorNor");
                                    if (!colorJs.isNull("variableColorPress"))
                                        colors[j * 3 + 1] = colorJs.getString("variableColorPress");
                                    if (!colorJs.isNull("variableColorDisable"))
                                        colors[j * 3 + 2] = colorJs.getString("variableColorDisable");
                                }
                                AppGlobals.appSetting.blocks.add(colors);
                            }
                        }
                        // Runs once, after every block has been collected.
                        AppGlobals.appSetting.resetVariableColor();
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Object takeAttribute(String attributeKey) {
        return getAttribute(attributeKey, true);
    }

    /**
     * Returns null both when the key is absent and when the stored value is null. With remove set
     * to true, the entry is deleted as it is read.
     */
    public Object getAttribute(String attributeKey, boolean remove) {
        Object result = null;
        if (attributes.containsKey(attributeKey)) {
            if (remove) {
                result = attributes.remove(attributeKey);
            } else {
                result = attributes.get(attributeKey);
            }
        }
        return result;
    }

    public void initFosCrypt() {
        // The result is kept in AppGlobals.cryptInitResult so other code can check whether crypto
        // started.
        AppGlobals.cryptInitResult = FosCryptJNI.FosCryptInit(this);
        Log.e("GlobalApp","FosCryptInit result="+ AppGlobals.cryptInitResult);
    }

    public void putAttribute(String attributeKey, Object obj) {
        attributes.put(attributeKey, obj);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        String processName = getCurrentProcessName(this);
        // When the process name cannot be found, setup continues as if this were the main process.
        if (!TextUtils.isEmpty(processName)) {
            // The push process is named after the package with ":pushcore" appended. That process
            // skips all setup below, including instance and attributes.
            boolean isPushcoreProcess = (getPackageName() + ":pushcore").equals(processName);
            if (isPushcoreProcess) {
                return;
            }
        }
        CameraUtils.initialize(null);

        instance = this;
        attributes = new HashMap<String, Object>();

        /*----------------initSDK----------------*/
        initEllaRa();

        Log.d("ZendevoApplication", "onCreate-----loadData------>");

        /*----------------loadData-----------------*/
        loadAppData();

        new ForegroundTracker().register(this, new ForegroundTracker.ForegroundListener() {
            @Override
            public void onForeground() {
                Log.e("AppFrontBackHelper", "onFront");
                final Account account = Account.getInstance();

                // Runs on every return to the foreground. The network work is moved to the thread
                // pool, and cameraList is read when the task runs rather than when it is queued.
                if (null != account && account.getIsLogin()) {
                    AppGlobals.threadPool.submit(new Runnable() {
                        @Override
                        public void run() {
                            // pushBaseUrl is used when set. The account's push URL is the fallback
                            // when it is empty.
                            String url = TextUtils.isEmpty(ApiUrlBuilder.pushBaseUrl) ? account.getPushURL() : ApiUrlBuilder.pushBaseUrl;
                            // One request is queued per doorbell camera, each built only from
                            // url. For example, 3 such cameras queue 3 identical requests.
                            for (int i = 0; i < AppGlobals.cameraList.size(); i++) {
                                boolean doorbell = CameraUtils.isDoorbellUid(AppGlobals.cameraList.get(i).getIpcUid());
                                if (doorbell) {
                                    QueryLatestDoorbellRequest req = new QueryLatestDoorbellRequest(url);
                                    RequestManager.getInstance().addRequest(RequestManager.create(null, req).build());
                                }
                            }
                        }
                    });
                }
            }

            @Override
            public void onBackground() {
                Log.e("AppFrontBackHelper", "onBack");
            }
        });
    }
}
