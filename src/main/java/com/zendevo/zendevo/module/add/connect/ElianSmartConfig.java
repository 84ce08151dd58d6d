/*
 * Encrypts the Wi-Fi password and camera UID together with an RSA public key, then runs timed
 * phases on one thread while a second thread searches for the camera by UID. start launches both
 * threads. The search thread decides the outcome: it stops the config thread by clearing running
 * and posts success or an error resource id to the main looper. setConfig must come before start,
 * since both threads read uid and the config thread reads password.
 */
package com.zendevo.zendevo.module.add.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.sdk.impl.CameraCallback;
import com.zendevo.zendevo.sdk.impl.CameraOps;
import com.zendevo.zendevo.sdk.impl.ELLARAMethodImpl;
import com.zendevo.zendevo.module.add.AddCameraControl;
import com.zendevo.zendevo.util.MediaFileUtil;
import com.zendevo.myrsa.MyRSA;
import com.ivyio.sdk.DiscoveryNode;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class ElianSmartConfig {
    private Context context;
    private CameraCallback listener;
    private CameraOps discovery;

    private String uid;
    private String ssid;
    private String password;
    private byte pskType = -1;

    private volatile boolean running = false;
    private Thread configThread = null;

    private DiscoveryNode foundNode = null;
    private volatile boolean searching = true;

    private Handler handler = new Handler(Looper.getMainLooper());

    private Runnable configTask = new Runnable() {
        @Override
        public void run() {
            // For example, password "abc" and uid "X1" give "[P:abc][U:X1]".
            String passwordString = "[P:" + ElianSmartConfig.this.password + "][U:" +
                    ElianSmartConfig.this.uid + "]";
            // The key file is copied from the bundled asset into the app files directory on first
            // use and reused on later runs. An IOException is only logged.
            File filesDir = context.getFilesDir();
            File publicPem = new File(filesDir.getPath() + "/zendevo.pem");
            if (!publicPem.exists()) {
                try {
                    publicPem.createNewFile();
                    InputStream is = AddCameraControl.class
                            .getResourceAsStream("/assets/pem/sm_cn_public.pem");
                    MediaFileUtil.writeStreamToFile(publicPem.getAbsolutePath(), is);
                } catch (IOException e) {
                    AppLogger.logError("ElianPresenter", "IOException:" + e.getMessage());
                }
            }
            // The key is loaded, used for this one encryption and unloaded before the timed phases
            // start. result is only logged.
            int result = MyRSA.loadRSAPublicKey(publicPem.getAbsolutePath());
            byte[] sendBuffer = MyRSA.encryptRSA(passwordString);
            MyRSA.unloadRSAPublicKey();

            AppLogger.logDebug("ElianPresenter",
                    "uid = " + uid + " , Wi-Fi ssid = " + ssid + " , Wi-Fi pwd = ******" +
                            " , pskType = " + pskType + " , MyRSA.loadRSAPublicKey = " + result);

            StringBuilder sb = new StringBuilder();
            // Each byte is printed as two lowercase hex digits. Masking with 0xFF turns byte -6
            // into 250, printed "fa", and byte 5 prints "5", padded to "05".
            for (byte b : sendBuffer) {
                String hex = Integer.toHexString((int) b & 0xFF);
                if (hex.length() < 2) {
                    sb.append("0");
                }
                sb.append(hex);
            }
            AppLogger.logDebug("ElianPresenter", sb.toString());

            AppLogger.logDebug("ElianPresenter", "elian.StartSmartConnection");

            // Five phases follow, lasting 10 s, 25 s, 10 s, 25 s and 10 s, up to 80 s in all. Each
            // sleeps in 500 ms steps, so a cleared running ends it within half a second. The log
            // lines mark the phase boundaries.
            long start = System.currentTimeMillis();
            long current = System.currentTimeMillis();
            long elapsed = current - start;
            while (running && elapsed < 10000L) {
                SystemClock.sleep(500);
                current = System.currentTimeMillis();
                elapsed = current - start;
            }

            AppLogger.logDebug("ElianPresenter", "elian.StopSmartConnection");
            start = System.currentTimeMillis();
            current = System.currentTimeMillis();
            elapsed = current - start;
            while (running && elapsed < 25000L) {
                SystemClock.sleep(500);
                current = System.currentTimeMillis();
                elapsed = current - start;
            }

            // Once running is false, this block and the last one are skipped whole.
            if (running) {
                AppLogger.logDebug("ElianPresenter", "elian.StartSmartConnection");

                start = System.currentTimeMillis();
                current = System.currentTimeMillis();
                elapsed = current - start;
                while (running && elapsed < 10000L) {
                    SystemClock.sleep(500);
                    current = System.currentTimeMillis();
                    elapsed = current - start;
                }

                AppLogger.logDebug("ElianPresenter", "elian.StopSmartConnection");

                start = System.currentTimeMillis();
                current = System.currentTimeMillis();
                elapsed = current - start;
                while (running && elapsed < 25000L) {
                    SystemClock.sleep(500);
                    current = System.currentTimeMillis();
                    elapsed = current - start;
                }
            }

            if (running) {
                AppLogger.logDebug("ElianPresenter", "elian.StartSmartConnection");

                start = System.currentTimeMillis();
                current = System.currentTimeMillis();
                elapsed = current - start;
                while (running && elapsed < 10000L) {
                    SystemClock.sleep(500);
                    current = System.currentTimeMillis();
                    elapsed = current - start;
                }

                AppLogger.logDebug("ElianPresenter", "elian.StopSmartConnection");
            }
        }
    };

    private Thread searchThread = null;
    private Runnable searchTask = new Runnable() {
        @Override
        public void run() {
            foundNode = null;
            Thread self = Thread.currentThread();

            long start = System.currentTimeMillis();
            long current = System.currentTimeMillis();
            long elapsed = current - start;
            // self == searchThread ends the loop when start has replaced this thread or stop or
            // cancelSearch has nulled it. It polls every 2 s for up to 120 s, about 60 calls to
            // findNode.
            while (searching && self == searchThread && foundNode == null && elapsed < 120000L) {
                foundNode = discovery.findNode(uid);
                SystemClock.sleep(2000);
                current = System.currentTimeMillis();
                elapsed = current - start;
            }

            // A thread replaced by a later start returns silently. A cancelled thread, with
            // searchThread null, falls through and reports.
            if (searchThread != null && searchThread != self) {
                return;
            }

            running = false;
            configThread = null;
            searchThread = null;

            if (listener != null) {
                // searching tells a cancel, which gives configfailt, from a finished search. A
                // finished search gives success when a node was found, or ezlink_search_fail once
                // the 120 s run out.
                if (searching) {
                    if (foundNode != null) {
                        // Posting to the main looper runs the listener on the main thread, after
                        // this thread has already cleared the shared state.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onSuccess(null);
                            }
                        });
                    } else {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onError(null, R.string.ezlink_search_fail);
                            }
                        });
                    }
                } else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(null, R.string.configfailt);
                        }
                    });
                }
            }
        }
    };

    public ElianSmartConfig(Context context, CameraCallback listener) {
        this.context = context;
        this.listener = listener;
        discovery = new ELLARAMethodImpl();
    }

    /**
     * Stores the values that both threads read, so it must be called before start.
     */
    public void setConfig(String uid, String ssid, String password, byte pskType) {
        this.uid = uid;
        this.ssid = ssid;
        this.password = password;
        this.pskType = -1;
        AppLogger.logDebug("ElianPresenter",
                "uid = " + uid + " , Wi-Fi ssid = " + ssid + " , Wi-Fi pwd = ******" +
                        " , pskType = " + pskType);
    }

    /**
     * Does nothing while searchThread is set, so a second call during a run is ignored. stop,
     * cancelSearch or the search thread's own end clears it.
     */
    public void start() {
        if (searchThread == null) {
            running = true;
            searching = true;

            configThread = new Thread(configTask);
            configThread.start();

            searchThread = new Thread(searchTask);
            searchThread.start();
        }
    }

    /**
     * Clearing all three fields at once stops the config thread within 500 ms. The search thread
     * stops within one 2 s sleep and then reports configfailt.
     */
    public void stop() {
        searching = false;
        running = false;
        searchThread = null;
    }

    /**
     * Unlike stop, this leaves running true. The config phases continue until the search thread
     * wakes, sees the cleared searchThread and clears running itself.
     */
    void cancelSearch() {
        searching = false;
        searchThread = null;
    }
}
