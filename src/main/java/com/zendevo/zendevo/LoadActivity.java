/*
 * Acts as the launch screen and startup router. On a cold start, onCreate starts pre-login of
 * every stored device, a 3 s LAN discovery, the launch state and screen measuring before the base
 * activity is created. create() then prepares storage if permission is already held, and
 * handleLaunchIntent sends push, offline-message and account-link intents straight on. Otherwise
 * it shows the splash, migrates old files for saved versions below 258, and either starts a 3 s
 * timer or waits for the storage-permission result. Both paths end in navigateRunnable, which
 * opens the guide, an unlock screen, the main screen or the login screen.
 */
package com.zendevo.zendevo;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import cn.jpush.sms.SMSSDK;

import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.DeviceInfo;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.constant.IntentKeys;
import com.zendevo.zendevo.database.DatabaseQueries;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.g.dialog.AppPrefs;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.basestation.BpiInfo;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.module.about.AlexaAccountLinkActivity;
import com.zendevo.zendevo.module.doorbell.DoorbellCallActivity;
import com.zendevo.zendevo.module.login.LoginActivity;
import com.zendevo.zendevo.module.security.FingerprintUnlockActivity;
import com.zendevo.zendevo.module.security.GestureUnlockActivity;
import com.zendevo.zendevo.util.CameraUtils;
import com.zendevo.zendevo.util.DesCryptUtils;
import com.zendevo.zendevo.util.MediaFileUtil;
import com.zendevo.zendevo.util.PermissionUtils;
import com.zendevo.zendevo.util.ThreadPoolManager;
import com.zendevo.zendevo.util.UiUtils;
import com.ellara.sdk.ipc.EllaRaJNI;
import com.ivyio.sdk.DiscoveryNode;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class LoadActivity extends BaseActivity {
    /**
     * Created on the main thread with the activity, so navigateRunnable runs there.
     */
    private Handler handler = new Handler();
    /**
     * Read from AppPrefs only on the splash path. Below 258 it triggers the file migrations; below
     * 3 it sends the user to the guide.
     */
    int savedVersion;

    /**
     * On API 30 and up, storage moves to the app-specific external directory. If the old shared
     * folder exists and the new one does not, a background thread copies the tree, copies
     * MyAlarmPic into Pictures/EspSmart2k, then deletes the old folder. On API 29 and below, the
     * shared folder itself is the root and is created if missing.
     */
    private void prepareStorageDirs() {
        if (Build.VERSION.SDK_INT > 29) {
            String destPath = getExternalFilesDir(null).getPath() + "/EspSmart2k/";
            final String srcPath = Environment.getExternalStorageDirectory() + "/EspSmart2k/";
            File externalRoot = new File(srcPath);
            File filesRoot = new File(destPath);
            // The copy runs only while the old folder exists and the new one is absent, so after a
            // copy creates destPath, later launches skip it.
            if (externalRoot.exists()) {
                if (!filesRoot.exists()) {
                    new Thread() {
                        public void run() {
                            Long l = System.currentTimeMillis();
                            MediaFileUtil.copyDirectory(srcPath, destPath);
                            MediaFileUtil.copyDirectory(srcPath + "MyAlarmPic" + File.separator,
                                    Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES + "/EspSmart2k/MyAlarmPic" + File.separator);
                            MediaFileUtil.deleteFileRecursive(new File(srcPath));
                            Log.e("dsadasdasd", "" + (System.currentTimeMillis() - l));
                        }
                    }.start();
                }
            } else if (!filesRoot.exists()) {
                filesRoot.mkdirs();
            }
            // Set at once, before the background copy finishes, so files under this root may still
            // be arriving while it is in use.
            AppGlobals.storageRoot = destPath;
        } else {
            AppGlobals.storageRoot = Environment.getExternalStorageDirectory() + "/EspSmart2k/";
            File storageDir = new File(AppGlobals.storageRoot);
            if (!storageDir.exists()) {
                storageDir.mkdirs();
            }
        }
    }

    /**
     * Renames each cached frame from <camera id>.jpg to <MAC>.jpg. Cameras without a MAC are
     * skipped. The loop walks a copy so that changes to the global list while files move do not
     * disturb it.
     */
    private void copyFrameCaches() {
        ArrayList<Camera> camList = new ArrayList<>();
        if (AppGlobals.cameraList != null) {
            camList.addAll(AppGlobals.cameraList);
        }

        for (Camera cam : camList) {
            if (!TextUtils.isEmpty(cam.getMacAddr())) {
                MediaFileUtil.moveImageFile(
                        AppGlobals.storageRoot + ".FrameCache" + File.separator + cam.getId() + ".jpg",
                        AppGlobals.storageRoot + ".FrameCache" + File.separator + cam.getMacAddr() + ".jpg"
                );
            }
        }
    }

    /**
     * For about 3 s, asks the native SDK for up to 50 LAN nodes every 100 ms. Nodes of type 1000,
     * 0 or 1004 whose MAC belongs to a known camera are handled once each. If the MAC equals
     * AppGlobals.currentMacAddr, isLocalCameraFound is set; otherwise the camera is logged in
     * again. For example, a camera seen in every round is re-logged only on its first sighting.
     */
    private void startDiscovery() {
        AppGlobals.threadPool.submit(new Runnable() {
            public void run() {
                long startTime = System.currentTimeMillis();
                ArrayList<String> onlineMacs = new ArrayList<>();

                while (System.currentTimeMillis() - startTime <= 3000L) {
                    DiscoveryNode[] nodes = new DiscoveryNode[50];
                    int nodeCount = EllaRaJNI.Discovery2(nodes, 50);

                    // Counts outside 1..50, such as zero or negative returns, are ignored, so
                    // indexing never leaves the 50-slot array.
                    if (nodeCount > 0 && nodeCount <= 50) {
                        for (int idx = 0; idx < nodeCount; idx++) {
                            if (nodes[idx] != null &&
                                    (nodes[idx].type == 1000 ||
                                            nodes[idx].type == 0 ||
                                            nodes[idx].type == 1004) &&
                                    !TextUtils.isEmpty(nodes[idx].mac) &&
                                    !onlineMacs.contains(nodes[idx].mac)) {

                                Camera matchedCam = CameraUtils.findCameraByMac(nodes[idx].mac);

                                if (matchedCam != null) {
                                    if (!nodes[idx].mac.equals(AppGlobals.currentMacAddr)) {
                                        reloginCamera(matchedCam);
                                    } else {
                                        AppGlobals.isLocalCameraFound = true;
                                    }
                                    // Only matched MACs are recorded, so an unknown MAC is looked
                                    // up again in each round.
                                    onlineMacs.add(nodes[idx].mac);
                                }
                            }
                        }
                    }

                    SystemClock.sleep(100L);
                }
            }
        });
    }

    /**
     * Routing only applies to a logged-in account, in this order: a Base64 "msg" extra is handled
     * as an offline message; a "jpush" intent is forwarded by msgType; an "alexa" intent goes to
     * account linking. Each of these finishes without a splash. Otherwise the splash, the
     * migrations and the permission check follow.
     */
    private void handleLaunchIntent() {
        Log.e("AppFrontBackHelper", "handleOffLineMessage");
        setTheme(android.R.style.Theme_Light_NoTitleBar);

        if (Account.getInstance().getIsLogin()) {
            if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("msg")) {
                String encodedMsg = (String) getIntent().getExtras().get("msg");
                // Flag 0 is Base64.DEFAULT. If the decoded text is empty, the method falls through
                // to the later checks.
                String msg = new String(Base64.decode(encodedMsg, 0));
                AppLogger.logError("LoadActivity", msg);
                if (!TextUtils.isEmpty(msg)) {
                    AppGlobals.fromOfflineMessage = true;
                    // On a cold start with no cameras in memory, the account's cameras are loaded
                    // from the database so the message handler can match its camera.
                    if (AppGlobals.cameraList.size() == 0 && !AppGlobals.isAppInitialized) {
                        AppGlobals.cameraList = DatabaseQueries.queryCameras(Account.getInstance().getUserName());
                    }
                    CameraUtils.handleOfflineMessage(msg, true, false, this);
                    finish();
                    return;
                }
            } else {
                if (getIntent().getBooleanExtra("jpush", false)) {
                    AppLogger.logError("LoadActivity", "FosCryptInit result=" + AppGlobals.cryptInitResult);
                    Intent intent = getIntent();
                    // A missing msgType reads as 0. The value 0 opens MainActivity with toAlarm,
                    // 17 the one-touch call screen, 18 the doorbell call screen, and any other
                    // value plain MainActivity. The incoming intent is reused, so its extras
                    // travel on.
                    int msgType = intent.getIntExtra("msgType", 0);

                    if (msgType == 0) {
                        intent.putExtra("toAlarm", true);
                        intent.setClass(this, MainActivity.class);
                    } else if (msgType == 17) {
                        intent.setClass(this, OneTouchCallActivity.class);
                    } else if (msgType == 18) {
                        intent.setClass(this, DoorbellCallActivity.class);
                    } else {
                        intent.setClass(this, MainActivity.class);
                    }

                    startActivity(intent);
                    finish();
                    return;
                }
                if (getIntent().getBooleanExtra("alexa", false)) {
                    Intent intent = getIntent();
                    intent.setClass(this, AlexaAccountLinkActivity.class);
                    startActivity(intent);
                    finish();
                    return;
                }
            }
        }

        // When this activity is not the task root and was started by a launcher MAIN intent, it
        // just finishes and the task already below it comes back to the front.
        if (!isTaskRoot()) {
            Intent targetIntent = getIntent();
            if (targetIntent.hasCategory("android.intent.category.LAUNCHER") &&
                    targetIntent.getAction() != null &&
                    targetIntent.getAction().equals("android.intent.action.MAIN")) {
                finish();
                return;
            }
        }

        setContentView(com.espsmart2k.espsmart2k.R.layout.loadactivity);
        ImageView background = (ImageView) findViewById(com.espsmart2k.espsmart2k.R.id.iv_app_loading_bg);
        // themeStyle 0 picks the light splash image; any other value picks the dark one.
        background.setImageResource(AppGlobals.appSetting.themeStyle == 0 ?
                com.espsmart2k.espsmart2k.R.drawable.lm_loading :
                com.espsmart2k.espsmart2k.R.drawable.dm_loading);

        savedVersion = new AppPrefs(this).getLastVersion();
        handler.postDelayed(navigateRunnable, 3000L);
        EllaRaJNI.RestartDiscovery();

        // Old installs store files by camera id or encrypted MAC. These three moves rename them to
        // the current layout, using storageRoot as set in create.
        if (savedVersion < 258) {
            prepareCameraDirs();
            copyAlarmPics();
            copyFrameCaches();
        }

        // A false result means request code 2 is now pending, so the 3 s timer is removed and
        // navigation waits for onRequestPermissionsResult.
        if (PermissionUtils.checkAndRequestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 2)) {
            AppLogger.init(this);
        } else {
            handler.removeCallbacks(navigateRunnable);
        }

        refreshAlarmTab();
    }

    /**
     * Posted either by the 3 s timer or by the permission result, never both, because the timer is
     * removed whenever a request is made.
     */
    private Runnable navigateRunnable = new Runnable() {
        public void run() {
            if (3 > savedVersion) {
                // First run: the guide, which goes on to login or main. The stored version keeps
                // it to this once.
                new AppPrefs(LoadActivity.this).setPrefInt("lastversion", 3);
                UiUtils.startActivity(LoadActivity.this, GuideActivity.class, true);
            } else {
                navigateToNextScreen();
            }
        }
    };

    /**
     * Not logged in leads to LoginActivity, and logged in without unlock leads to MainActivity.
     * With unlock on, an enrolled fingerprint leads to FingerprintUnlockActivity. Otherwise an
     * empty preference under the user name skips straight to MainActivity, and a non-empty one
     * leads to GestureUnlockActivity. Both unlock screens receive the from-launch flag.
     */
    private void navigateToNextScreen() {
        // Boxed so it can be stored in the Map of Serializable extras.
        Boolean fromLaunch = true;
        Account account = Account.getInstance();

        if (account.getIsLogin()) {
            if (account.isEnableUnlock()) {
                if (CameraUtils.hasFingerprintEnrolled()) {
                    Map<String, Serializable> extras = new HashMap<>();
                    extras.put(IntentKeys.EXTRA_FROM_LAUNCH, fromLaunch);
                    UiUtils.startActivityWithExtras(
                            this,
                            FingerprintUnlockActivity.class,
                            true,
                            extras
                    );
                } else {
                    String userName = Account.getInstance().getUserName();

                    if (!TextUtils.isEmpty(userName)) {
                        if (TextUtils.isEmpty(new AppPrefs(this).getPrefStringByName(userName))) {
                            UiUtils.startActivity(this, MainActivity.class, true);
                        } else {
                            Map<String, Serializable> extras = new HashMap<>();
                            extras.put(IntentKeys.EXTRA_FROM_LAUNCH, fromLaunch);
                            UiUtils.startActivityWithExtras(
                                    this,
                                    GestureUnlockActivity.class,
                                    true,
                                    extras
                            );
                        }
                    }
                }
            } else {
                UiUtils.startActivity(this, MainActivity.class, true);
            }
        } else {
            UiUtils.startActivity(this, LoginActivity.class, true);
        }
    }

    /**
     * For each camera, moves Image/<id>/ and Video/<id>/ under storageRoot into the directories
     * CameraUtils now gives that camera.
     */
    private void prepareCameraDirs() {
        ArrayList<Camera> camList = new ArrayList<>();

        if (AppGlobals.cameraList != null) {
            camList.addAll(AppGlobals.cameraList);
        }

        for (Camera cam : camList) {
            MediaFileUtil.moveDirectoryRecursive(
                    AppGlobals.storageRoot + "Image" + File.separator + cam.getId() + File.separator,
                    CameraUtils.getImageDirectory(cam)
            );

            MediaFileUtil.moveDirectoryRecursive(
                    AppGlobals.storageRoot + "Video" + File.separator + cam.getId() + File.separator,
                    CameraUtils.getVideoDirectory(cam)
            );
        }
    }

    /**
     * Runs on the pool so the discovery loop keeps polling while the login is in progress.
     */
    private void reloginCamera(final Camera camera) {
        AppGlobals.threadPool.submit(new Runnable() {
            public void run() {
                AppLogger.logDebug("LoadActivity", "局域网中搜索到Camera mac:" + camera.getMacAddr() + " relogin");
                // The camera's current session is released before a new login starts on it.
                camera.release();
                camera.login();
            }
        });
    }

    /**
     * Despite the name, this only trims the alarm-message table on a pool thread.
     */
    private void refreshAlarmTab() {
        AppGlobals.threadPool.submit(new Runnable() {
            public void run() {
                DatabaseQueries.trimExcessMessages("tab_alarmmsg");
            }
        });
    }

    /**
     * Storage folders and the logger are set up here only when permission is already held;
     * otherwise onRequestPermissionsResult does it after a grant.
     */
    @Override
    public void create() {
        if (PermissionUtils.hasPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"})) {
            prepareStorageDirs();
            AppLogger.init(this);
        }

        handleLaunchIntent();
    }

    /**
     * Moves each camera's alarm pictures from a folder named by the DES-encrypted MAC to one named
     * by the plain MAC. Cameras without a MAC are skipped.
     */
    private void copyAlarmPics() {
        ArrayList<Camera> camList = new ArrayList<>();

        if (AppGlobals.cameraList != null) {
            camList.addAll(AppGlobals.cameraList);
        }

        for (Camera cam : camList) {
            if (!TextUtils.isEmpty(cam.getMacAddr())) {
                MediaFileUtil.moveDirectoryContents(
                        AppGlobals.storageRoot + "AlarmPic" + File.separator + DesCryptUtils.encrypt(cam.getMacAddr()) + File.separator,
                        AppGlobals.storageRoot + "AlarmPic" + File.separator + cam.getMacAddr() + File.separator
                );
            }
        }
    }


    /**
     * On a cold start, device logins, discovery and screen measuring begin before super.onCreate.
     * The launch state is set to 1 so that AppLaunchState.redirectToLoad stops redirecting.
     */
    protected void onCreate(Bundle savedInstanceState) {
        if (!AppGlobals.isAppInitialized) {
            AppGlobals.threadPool.submit(new PreLoginTask());
            startDiscovery();
            AppLaunchState.getInstance().setLaunchState(1);
            DeviceInfo.readScreenSize(this);
        }

        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        SMSSDK.getInstance().initSdk(getApplicationContext());
    }

    public void destroy() {
    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 2) {
            // Navigation goes ahead either way; a denial only shows a toast.
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Folder setup and logger start run here, before navigating, because create
                // skipped them while permission was missing.
                prepareStorageDirs();
                AppLogger.init(this);
                handler.post(navigateRunnable);
            } else {
                ToastUtil.showShortText("Permissions were not granted.");
                handler.post(navigateRunnable);
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * For a logged-in account, logs in every camera, base station and NVR from the global lists on
     * a fresh ThreadPoolManager. Between the base-station and NVR logins it refreshes the
     * base-station devices and notifies listeners. Nothing is done when no one is logged in.
     */
    private class PreLoginTask implements Runnable {
        public void run() {
            Account account = Account.getInstance();
            ThreadPoolManager threadPool = new ThreadPoolManager();

            if (account.getIsLogin()) {
                for (Camera cam : AppGlobals.cameraList) {
                    threadPool.execute(new Runnable() {
                        public void run() {
                            AppLogger.logDebug("LoadActivity", "Camera预登录:ip=" + cam.getIp() + ":" + cam.getIpPort()
                                    + ",,mac=" + cam.getMacAddr() + ",,ddns=" + cam.getDdns() + ",,uid=" + cam.getIpcUid());
                            cam.login();
                            AppLogger.logDebug("LoadActivity", "Camera预登录成功");
                        }
                    });
                }

                // Runs on this thread, so every base station's BPI slots are filled before its
                // login task is queued.
                loadBpiInfos();

                for (BaseStation bGW : AppGlobals.baseStationList) {
                    threadPool.execute(new Runnable() {
                        public void run() {
                            AppLogger.logDebug("LoadActivity", "BPI预登录:ip=" + bGW.getIp() + ":" + bGW.getPort()
                                    + ",,mac=" + bGW.getMacAddr() + ",,ddns=" + bGW.getDdns() + ",,uid=" + bGW.getUid());
                            bGW.login();
                        }
                    });
                }

                CameraUtils.refreshStationDevices(AppGlobals.baseStationList, Account.getInstance().getUserName());
                CameraUtils.notifyDeviceListChanged();

                for (NVR nvr : AppGlobals.nvrList) {
                    threadPool.execute(new Runnable() {
                        public void run() {
                            AppLogger.logDebug("LoadActivity", "NVR预登录:ip=" + nvr.getIp() + ":" + nvr.getIpPort()
                                    + "  ConnectType=" + nvr.getConnectType()
                                    + ",,mac=" + nvr.getMacAddr() + ",,ddns=" + nvr.getDdns() + ",,uid=" + nvr.getUid());
                            nvr.login();
                        }
                    });
                }
            }
        }

        /**
         * For each base station, stored BPI rows are placed into getBpiInfos() by their channel
         * index, so each channel must fit that array. The device count becomes the number of rows
         * whose isOnline() is not -1. For example, three rows with one at -1 are all stored and
         * give a count of 2; no rows leaves the station untouched.
         */
        private void loadBpiInfos() {
            for (BaseStation base : AppGlobals.baseStationList) {
                ArrayList<BpiInfo> bpiList = DatabaseQueries.queryBpiInfo(
                        base.getMacAddr(),
                        Account.getInstance().getUserName()
                );

                if (bpiList.size() > 0) {
                    int validCount = 0;
                    for (BpiInfo bpi : bpiList) {
                        if (bpi.isOnline() != -1) {
                            validCount++;
                        }
                        base.getBpiInfos()[bpi.getChannel()] = bpi;
                    }
                    base.setDeviceCount(validCount);
                }
            }
        }
    }

    /**
     * Consumes every key, Back included, so the splash cannot be left by hand.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return true;
    }
}
