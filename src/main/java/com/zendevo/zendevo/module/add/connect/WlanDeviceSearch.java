/*
 * Polls the LAN on one background thread for the device with the given uid, and posts either the
 * found DiscoveryNode or a failure to a CameraCallback on the main thread. setUid should come
 * before startSearch. stopSearch clears the shared running flag, which ends the loop and also
 * drops any posted result that has not yet run.
 */
package com.zendevo.zendevo.module.add.connect;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.sdk.impl.CameraCallback;
import com.zendevo.zendevo.sdk.impl.CameraOps;
import com.zendevo.zendevo.sdk.impl.ELLARAMethodImpl;
import com.ivyio.sdk.DiscoveryNode;

public class WlanDeviceSearch {

    private static final String TAG = "SearchDevInWlanPresenter";

    Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Never reset, so an instance runs at most one search; later startSearch calls only replace
     * the callback.
     */
    private Thread searchThread = null;
    CameraCallback callback;
    CameraOps discovery  ;

    public WlanDeviceSearch() {
        discovery = new ELLARAMethodImpl();
    }

    private String uid;

    public void setUid(String uid) {
        this.uid = uid;
        AppLogger.logDebug(TAG, "uid = " + uid);
    }

    /**
     * Starts true and is never set back, so once stopSearch is called this instance delivers
     * nothing again.
     */
    private volatile boolean running = true;

    /**
     * Stops the search; no result is delivered afterwards.
     */
    public void stopSearch() {
        running = false;
    }

    /**
     * 开始搜索设备
     * @param callback
     */
    public void startSearch(CameraCallback callback)
    {
        this.callback = callback;

        if (null == searchThread) {
            searchThread = new Thread(searchTask);
            searchThread.start();
        }
    }
    private Runnable searchTask = new Runnable() {
        @Override
        public void run() {
            //临时变量
            long startTime = System.currentTimeMillis();  //开始时间
            long endTime   = System.currentTimeMillis();  //结束时间

            DiscoveryNode device = null;
            // running is cleared by stopSearch(). Otherwise the loop ends only when the device is found
            // or after 2 × 60 × 1000 = 120000 ms, polling every 20 ms.
            while (running) {
                device = discovery.findNode(uid);
                if (device != null || (endTime - startTime) >= (2 * 60 * 1000)) {
                    AppLogger.logInfo("SearchDevInWlanPresenter", "SCAN CommonUtils.discoveryDeviceInWLAN device=" + device + ",(endTime - startTime)=" + (endTime - startTime));
                    break;
                }
                SystemClock.sleep(20);
                endTime   = System.currentTimeMillis();
            }

            // The callback is read after the loop ends, so the one passed to the latest
            // startSearch receives the result.
            if (callback != null) {
                if (null != device) {
                    // Copied into a final local so the anonymous Runnable can capture it.
                    DiscoveryNode finalDevice = device;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Checked again on the main thread, so a stopSearch that lands between
                            // posting and running suppresses the result.
                            if (running) {
                                callback.onSuccess(finalDevice);
                            }
                        }
                    });

                } else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (running) {
                                callback.onFailure();
                            }
                        }
                    });
                }
            }
        }
    };

}
