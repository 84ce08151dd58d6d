/*
 * Pushes Wi-Fi settings and the camera UID through the Cooee library while searching for that
 * camera, using two background threads that start launches together. The config thread calls
 * Cooee.a back to back for 10 s at interval 8, then once a second at interval 15 for up to 90 s.
 * The search thread polls discovery every 2 s for up to 120 s. The search thread owns the outcome:
 * it stops the config thread by clearing running and posts the result to the main looper.
 * setConfig must come before start.
 */
package com.zendevo.zendevo.module.add.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.broadcom.cooee.Cooee;
import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.sdk.impl.CameraCallback;
import com.zendevo.zendevo.sdk.impl.CameraOps;
import com.zendevo.zendevo.sdk.impl.ELLARAMethodImpl;
import com.zendevo.zendevo.wifi.WifiHelper;
import com.ivyio.sdk.DiscoveryNode;

public class CooeeSmartConfig {
    private Context context;
    private CameraCallback listener;
    private CameraOps discovery;

    private String uid;
    private String ssid;
    private String wifiPassword;

    /**
     * Volatile so that the config loops see a change made by stop or by the search thread's end.
     */
    private volatile boolean running = false;
    private Thread configThread = null;

    private DiscoveryNode foundNode = null;
    /**
     * Cleared by stop or cancelSearch, so that the search thread reports configfailt instead of a
     * search result.
     */
    private volatile boolean searching = true;

    private Handler handler = new Handler(Looper.getMainLooper());

    private Runnable configTask = new Runnable() {
        @Override
        public void run() {
            Cooee.SetPacketInterval(8);
            String ipAddress = WifiHelper.findFreeIp(context);
            // The free address found by WifiHelper is converted to an int, and that int is passed
            // to every Cooee.a call.
            int ipValue = WifiHelper.ipToInt(ipAddress);

            AppLogger.logDebug("CooeeEZlinkManager",
                    "uid = " + uid + " , Wi-Fi ssid = " + ssid + " , Wi-Fi pwd = ******" +
                            " , ip = " + ipAddress + "(" + ipValue + ")");

            long start = System.currentTimeMillis();
            long current = System.currentTimeMillis();
            long elapsed = current - start;
            // This first phase has no sleep, so Cooee.a runs back to back for 10 s.
            while (running && elapsed < 10000L) {
                Cooee.a(ssid, wifiPassword, ipValue, uid);
                current = System.currentTimeMillis();
                elapsed = current - start;
            }

            Cooee.SetPacketInterval(15);

            start = System.currentTimeMillis();
            current = System.currentTimeMillis();
            elapsed = current - start;
            while (running && elapsed < 90000L) {
                Cooee.a(ssid, wifiPassword, ipValue, uid);
                SystemClock.sleep(1000);
                current = System.currentTimeMillis();
                elapsed = current - start;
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
            // self == searchThread ends the loop once start has replaced this thread or
            // cancelSearch has cleared it. A found node also ends it; otherwise it makes about 60
            // polls in 120 s.
            while (searching && self == searchThread && foundNode == null && elapsed < 120000L) {
                foundNode = discovery.findNode(uid);
                SystemClock.sleep(2000);
                current = System.currentTimeMillis();
                elapsed = current - start;
            }

            // A thread replaced by a later start returns without touching shared state, so an old
            // search cannot stop or report over a newer one. After stop or cancelSearch,
            // searchThread is null, so this thread still reports.
            if (searchThread != null && searchThread != self) {
                return;
            }

            // Clearing running ends the config thread's loop at its next check, so configuration
            // does not outlive the search.
            running = false;
            configThread = null;
            searchThread = null;

            if (listener != null) {
                if (searching) {
                    if (foundNode != null) {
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

    public CooeeSmartConfig(Context context, CameraCallback listener) {
        this.context = context;
        this.listener = listener;
        discovery = new ELLARAMethodImpl();
    }

    public void setConfig(String uid, String ssid, String password) {
        this.uid = uid;
        this.ssid = ssid;
        this.wifiPassword = password;
        AppLogger.logDebug("CooeeEZlinkManager",
                "uid = " + uid + " , Wi-Fi ssid = " + ssid + " , Wi-Fi pwd = ******");
    }

    /**
     * The flags are set before the threads start, because the loops exit at once if they read
     * false.
     */
    public void start() {
        // A non-null searchThread blocks a second start while one is active. stop, cancelSearch
        // and the end of a search clear it.
        if (searchThread == null) {
            running = true;
            searching = true;

            configThread = new Thread(configTask);
            configThread.start();

            searchThread = new Thread(searchTask);
            searchThread.start();
        }
    }

    public void stop() {
        running = false;
        cancelSearch();
    }

    /**
     * Leaves running set. The search thread clears it when it notices, within about one 2 s sleep,
     * and then posts configfailt.
     */
    void cancelSearch() {
        searching = false;
        searchThread = null;
    }
}
