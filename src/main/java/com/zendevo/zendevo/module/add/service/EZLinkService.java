/*
 * Background service that starts Wi-Fi provisioning for a camera and stops it on request. It picks
 * one of three connector kinds from a character of the device uid. Each start command reads uid,
 * ssid, password and encryption type from Intent extras. Connectors are built with a null
 * callback, so no result comes back to the service. A receiver registered in onCreate and
 * unregistered in onDestroy handles ACTION_STOP: it stops every existing connector, then calls
 * stopSelf.
 */
package com.zendevo.zendevo.module.add.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.module.add.connect.CooeeSmartConfig;
import com.zendevo.zendevo.module.add.connect.ElianSmartConfig;
import com.zendevo.zendevo.module.add.connect.MtkEzlinkConnector;

public class EZLinkService extends Service {
    private static final String TAG = "EZLinkService";

    /**
     * Falls back to -1 when the start Intent carries no encryption-type extra.
     */
    private byte pskType = -1;

    private String uid;
    private String ssid;
    private String pwd;

    private CooeeSmartConfig cooeeConnector = null;

    private MtkEzlinkConnector mtkConnector = null;

    private ElianSmartConfig elianConnector = null;

    private StopBroadcastReceiver stopReceiver;

    /**
     * The stop receiver's filter matches exactly this action string, so senders must broadcast it
     * unchanged.
     */
    public static String ACTION_STOP= "ezlink.service.action.stop";

    @Override
    public IBinder onBind(Intent intent) {
        // Binding throws, so the service is used only through start commands.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        //注册广播
        stopReceiver = new StopBroadcastReceiver();
        this.registerReceiver(stopReceiver, new IntentFilter(ACTION_STOP));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //服务销毁时注销广播
        if(stopReceiver != null){
            this.unregisterReceiver(stopReceiver);
        }
    }

    @Override
    public int onStartCommand(Intent i, int flags, int startId) {
        try{
            // A missing uid extra leaves uid null; the charAt below then throws, the catch
            // swallows it, and no connector starts.
            uid = i.getStringExtra("add_device_uid");
            ssid = i.getStringExtra("add_wifi_ssid");
            pwd = i.getStringExtra("add_wifi_pwd");
            pskType = i.getByteExtra("add_wifi_encrypt_type", (byte)-1);

            // The character at index 20 picks the protocol. '5', 'C'/'c' and 'E'/'e' choose Mtk;
            // 'D'/'d' and 'H'/'h' choose Cooee; 'F'/'f' and 'G'/'g' choose Elian. Any other
            // character starts nothing. A uid shorter than 21 characters throws
            // StringIndexOutOfBoundsException, which is caught below.
            if (uid.charAt(20) == '5' || uid.charAt(20) == 'C' ||
                    uid.charAt(20) == 'c' || uid.charAt(20) == 'E' || uid.charAt(20) == 'e') {
                AppLogger.logInfo(TAG, "start ezlinkConn()");

                // Each start command stops an earlier connector of the same kind and builds a new
                // one, so the stop broadcast needs to reach only the latest one of each kind.
                startMtk();
            } else if (uid.charAt(20) == 'D' ||
                    uid.charAt(20) == 'd' || uid.charAt(20) == 'H' || uid.charAt(20) == 'h') {
                AppLogger.logInfo(TAG, "start cooeeEZlinkConn()");

                startCooee();
            } else if (uid.charAt(20) == 'F' ||
                    uid.charAt(20) == 'f' || uid.charAt(20) == 'G' || uid.charAt(20) == 'g') {
                AppLogger.logInfo(TAG, "start elianEZLinkConn()");

                startElian();
            }


        }catch (Exception e){
            // Exceptions are only printed, so onStartCommand still returns the superclass result.
            e.printStackTrace();
        }

        return super.onStartCommand(i, flags, startId);
    }

    private void startCooee() {
        if (cooeeConnector != null) {
            cooeeConnector.stop();
        }
        cooeeConnector = new CooeeSmartConfig(this, null);
        cooeeConnector.setConfig(uid, ssid, pwd);
        cooeeConnector.start();
    }

    private void startElian() {
        if (elianConnector != null) {
            elianConnector.stop();
        }
        elianConnector = new ElianSmartConfig(this, null);
        elianConnector.setConfig(uid, ssid, pwd, pskType);
        elianConnector.start();
    }

    /**
     * stop() on the old MtkEzlinkConnector only clears its flags. Its threads finish on their own
     * within their 500 ms and 2 s poll intervals while the new connector starts.
     */
    private void startMtk() {
        if (mtkConnector != null) {
            mtkConnector.stop();
        }
        mtkConnector = new MtkEzlinkConnector(this, null);
        mtkConnector.setWifiConfig(uid, ssid, pwd, pskType);
        mtkConnector.start();
    }

    public class StopBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Every connector created so far is stopped, whatever its kind. stopSelf then ends the
            // service, and its onDestroy unregisters this receiver.
            if (intent.getAction() != null && intent.getAction().equals(ACTION_STOP)) {
                if (mtkConnector != null) {
                    AppLogger.logInfo(TAG, "MyBroadcastReceiver onReceive mtk_ezlink.stopAll before");
                    mtkConnector.stop();
                    AppLogger.logInfo(TAG, "MyBroadcastReceiver onReceive mtk_ezlink.stopAll after");
                }
                if (cooeeConnector != null) {
                    AppLogger.logInfo(TAG, "MyBroadcastReceiver onReceive cooee_ezlink.stopAll before");
                    cooeeConnector.stop();
                    AppLogger.logInfo(TAG, "MyBroadcastReceiver onReceive cooee_ezlink.stopAll after");
                }
                if (elianConnector != null) {
                    AppLogger.logInfo(TAG, "MyBroadcastReceiver onReceive elian_ezlink.stopAll before");
                    elianConnector.stop();
                    AppLogger.logInfo(TAG, "MyBroadcastReceiver onReceive elian_ezlink.stopAll after");
                }
                stopSelf();
            }
        }
    }
}
