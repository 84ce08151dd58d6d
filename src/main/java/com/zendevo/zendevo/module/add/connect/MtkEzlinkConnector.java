/*
 * Runs a timed Wi-Fi provisioning sequence for the camera named by uid, alongside a LAN search for
 * that uid, and reports the search outcome to a CameraCallback on the main thread. setWifiConfig
 * must come before start(), since both worker threads read uid, ssid, pwd and pskType as they run.
 * The two threads share volatile flags. running paces the waits in smartConnectTask. searching and
 * the searchThread reference decide whether searchTask keeps polling and which result it posts.
 * Once its loop ends, the search thread clears running, which also ends the connect thread.
 */
package com.zendevo.zendevo.module.add.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.module.add.AddCameraControl;
import com.zendevo.zendevo.sdk.impl.CameraCallback;
import com.zendevo.zendevo.sdk.impl.CameraOps;
import com.zendevo.zendevo.sdk.impl.ELLARAMethodImpl;
import com.zendevo.zendevo.util.MediaFileUtil;
import com.zendevo.myrsa.MyRSA;
import com.ivyio.sdk.DiscoveryNode;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class MtkEzlinkConnector {

    private static final String TAG = "MtkEZlinkManage";

    private Context context;

    private CameraCallback callback;

    /**
     * Set by start() and cleared by stop() or by the search thread when it finishes; the connect
     * task rechecks it every 500 ms and leaves its current wait once it is false.
     */
    private volatile boolean running = false;

    private String uid;

    private String ssid;

    private String pwd;

    private Thread connectThread = null;

    private CameraOps discovery;

    /**
     * Result of the latest findNode call; a non-null value ends the search loop and selects
     * onSuccess.
     */
    private DiscoveryNode node = null;

    /**
     * Cleared by stop() and abort(); if it is false when the search loop ends, the callback gets
     * configfailt instead of a search result.
     */
    private volatile boolean searching = true;

    /**
     * Stays -1 until setWifiConfig; in this class it is only written to the log.
     */
    private byte pskType = -1;


    public MtkEzlinkConnector(Context context, CameraCallback callback) {
        this.context = context;
        this.callback = callback;

        discovery = new ELLARAMethodImpl();
    }

    public void setWifiConfig(String uid, String ssid, String pwd, byte pskType) {
        this.uid = uid;
        this.ssid = ssid;
        this.pwd = pwd;
        this.pskType = pskType;
        // The password is masked in the log; the other values are logged in full.
        AppLogger.logDebug(TAG, "uid = " + uid + " , Wi-Fi ssid = " + ssid + " , Wi-Fi pwd = ***" + " , pskType = " + pskType);
    }

    /**
     * Guarded by searchThread, so a second call during a search does nothing. stop(), abort() and
     * the end of a search clear it, so a later call starts fresh threads.
     */
    public void start() {
        if (null == searchThread) {
            running = true;
            searching = true;

            connectThread = new Thread(smartConnectTask);
            connectThread.start();

            searchThread = new Thread(searchTask);
            searchThread.start();
        }
    }

    /**
     * The running search thread sees searchThread no longer equal to itself and leaves its loop.
     * Because the reference is null rather than a newer thread, it still clears running and posts
     * configfailt.
     */
    public void stop() {
        searching = false;
        running = false;
        searchThread = null;
    }

    /**
     * Leaves running set, but the search thread clears it once its loop ends, so the connect task
     * stops soon after as well.
     */
    void abort() {
        searching = false;
        searchThread = null;
    }

    /**
     * Bound to the main looper, so every callback runs on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());


    private Runnable smartConnectTask = new Runnable() {
        @Override
        public void run() {

            String APPKey = "[P:" + pwd + "][U:" + uid + "]";
            // The PEM is copied from app resources into the files directory only once; later runs
            // reuse the file. A copy failure is only logged, and loading then proceeds with
            // whatever file exists.
            File rsaFile = new File(context.getFilesDir().getPath() + "/zendevo.pem");
            if (!rsaFile.exists()) {
                try {
                    rsaFile.createNewFile();
                    InputStream fis = AddCameraControl.class.getResourceAsStream("/assets/pem/sm_cn_public.pem");
                    MediaFileUtil.writeStreamToFile(rsaFile.getAbsolutePath(), fis);
                } catch (IOException e) {
                    AppLogger.logError(TAG, "IOException:" + e.getMessage());
                }
            }
            // The key is loaded, used and unloaded in that order on each run; the load result is
            // only logged.
            int result = MyRSA.loadRSAPublicKey(rsaFile.getAbsolutePath());
            MyRSA.encryptRSA(APPKey);
            MyRSA.unloadRSAPublicKey();

            AppLogger.logDebug(TAG, "uid = " + uid + " , Wi-Fi ssid = " + ssid + " , Wi-Fi pwd = ***" + " , pskType = " + pskType + " , MyRSA.loadRSAPublicKey = " + result);
            AppLogger.logDebug(TAG, "MTKAPI.StartSmartConnection");

            // The timeline is 10 s, 25 s, then up to two more rounds of 10 s and 25 s, and a final
            // 10 s: at most 80 s. Each 500 ms sleep rechecks running, so a stop takes effect
            // within about half a second.
            long startTime = System.currentTimeMillis();
            long endTime = System.currentTimeMillis();
            while (running && (endTime - startTime) < (10 * 1000)) {
                SystemClock.sleep(500);
                endTime = System.currentTimeMillis();
            }

            AppLogger.logDebug(TAG, "MTKAPI.StopSmartConnection");

            startTime = System.currentTimeMillis();
            while (running && (endTime - startTime) < (25 * 1000)) {
                SystemClock.sleep(500);
                endTime = System.currentTimeMillis();
            }

            if (running) {

                AppLogger.logDebug(TAG, "MTKAPI.StartSmartConnection");

                startTime = System.currentTimeMillis();
                while (running && (endTime - startTime) < (10 * 1000)) {
                    SystemClock.sleep(500);
                    endTime = System.currentTimeMillis();
                }

                AppLogger.logDebug(TAG, "MTKAPI.StopSmartConnection");

                startTime = System.currentTimeMillis();
                while (running && (endTime - startTime) < (25 * 1000)) {
                    SystemClock.sleep(500);
                    endTime = System.currentTimeMillis();
                }
            }

            if (running) {

                AppLogger.logDebug(TAG, "MTKAPI.StartSmartConnection");

                startTime = System.currentTimeMillis();
                while (running && (endTime - startTime) < (10 * 1000)) {
                    SystemClock.sleep(500);
                    endTime = System.currentTimeMillis();
                }

                AppLogger.logDebug(TAG, "MTKAPI.StopSmartConnection");

            }
        }
    };

    /**
     * null means idle to start(); a search thread compares itself with this reference to learn
     * whether a newer search replaced it.
     */
    private Thread searchThread = null;

    private Runnable searchTask = new Runnable() {

        @Override
        public void run() {
            //临时变量
            long startTime = System.currentTimeMillis();  //开始时间
            long endTime   = System.currentTimeMillis();  //结束时间
            // Reset so that a node found by an earlier search cannot count for this one.
            node = null;
            Thread self = Thread.currentThread();
            // Polls about every 2 s for up to 120 s, so roughly 60 findNode calls if each returns
            // quickly.
            while (searching && self == searchThread && node == null && (endTime - startTime) < (120 * 1000)) {
                node = discovery.findNode(uid);
                SystemClock.sleep(2000);
                endTime   = System.currentTimeMillis();
            }

            // A stale thread whose slot now holds a newer search returns without touching shared
            // state, so the newer run keeps its flags and gets no stray callback.
            if (searchThread != null && searchThread != self) {
                return;
            }

            running = false;

            // Clearing both references lets a later start() launch fresh threads.
            connectThread = null;
            searchThread = null;

            if (callback != null) {
                // Searching still true and node found gives onSuccess(null); searching true with
                // no node after the timeout gives ezlink_search_fail; searching false after stop()
                // or abort() gives configfailt.
                if (searching) {
                    if (null != node ) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onSuccess(null);
                            }
                        });
                    } else {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onError(null, R.string.ezlink_search_fail);
                            }
                        });
                    }
                } else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(null, R.string.configfailt);
                        }
                    });
                }

            }
        }
    };

}
