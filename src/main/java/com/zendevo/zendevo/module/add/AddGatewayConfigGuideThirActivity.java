/*
 * Gets the phone onto the Wi-Fi network whose SSID is "alarm-system", then searches for the
 * gateway module by UDP broadcast. The confirm dialog starts bindWifiNetwork. On Android 10 and
 * later it requests the network through a NetworkCallback and binds the process to it. On older
 * versions it waits for the SSID and joins it through onPresentResult. Both paths reach
 * connectToGateway. A found module opens AddGatewayWifiSettingActivity, while a timeout or an
 * empty result switches to the go-to-WLAN-settings panel. networkCallback and connectHandled are
 * shared between the callbacks, the search and releaseResources.
 */
package com.zendevo.zendevo.module.add;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.base.BaseActivity2;
import com.zendevo.zendevo.common.userwidget.dialog.CustomDialog;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.module.add.deviceconfig.core.DeviceInfo;
import com.zendevo.zendevo.module.add.deviceconfig.net.UdpBroadcastClient;
import com.zendevo.zendevo.wifi.WifiHelper;

public class AddGatewayConfigGuideThirActivity extends BaseActivity2 {
    @BindView(R.id.navigate_title)
    TextView navigate_title;
    @BindView(R.id.ll_wifi_cfg_view)
    LinearLayout ll_wifi_cfg_view;
    @BindView(R.id.ll_goto_wlan_setting_view)
    LinearLayout ll_goto_wlan_setting_view;

    /**
     * Created in initView, so posts from onPresentResult run on the looper of the thread that ran
     * initView; it is null before initView.
     */
    private Handler handler;
    /**
     * Replaced with a new searcher on every connectToGateway call.
     */
    private UdpBroadcastClient moduleSearcher;

    /**
     * Matched in onActivityResult to recognise the return from the system Wi-Fi settings screen.
     */
    private int wifiSettingsRequestCode = 1000;
    /**
     * Kept so it can be unregistered before a retry registers a new one, after an empty search
     * result, and in releaseResources.
     */
    ConnectivityManager.NetworkCallback networkCallback;
    /**
     * Lets only the first of onAvailable or onUnavailable act for one request. bindWifiNetwork
     * resets it to false before each new request.
     */
    boolean connectHandled;

    /**
     * If the SSID is already connected, the broadcast goes out at once. Otherwise a pooled task
     * polls every 500 ms until the SSID appears or more than 10000 ms have passed, which is about
     * 20 checks. On success it waits another second and broadcasts; on timeout it stops the
     * searcher and shows the settings panel.
     */
    private void connectToGateway() {
        moduleSearcher = new UdpBroadcastClient(this) {

            @Override
            public void onDeviceFound(DeviceInfo moduleInfo) {
                // The searcher is stopped before the result is handled, whether or not a module
                // came back.
                stop();
                if (moduleInfo != null) {
                    goToWifiSettings(moduleInfo);
                } else {
                    AppLogger.logDebug("", "no modules received");
                    ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                    if (networkCallback != null) {
                        cm.unregisterNetworkCallback(networkCallback);
                        networkCallback = null;
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        cm.bindProcessToNetwork(null);
                    }
                    // The panel change is posted with runOnUiThread so the views are touched on
                    // the UI thread.
                    runOnUiThread(() -> {
                        showWlanView();
                    });
                }
            }

            private void showWlanView() {
                showWlanSettingView();
            }
        };
        if (WifiHelper.isConnectedToSsid(this, "alarm-system")) {
            moduleSearcher.broadcast("HF-A11ASSISTHREAD");
        } else {
            AppGlobals.threadPool.submit(new Runnable() {
                @Override
                public void run() {
                    long timeMillis = System.currentTimeMillis();
                    // The loop ends when either the SSID check passes or the elapsed time exceeds
                    // 10000 ms, whichever comes first.
                    while (!WifiHelper.isConnectedToSsid(AddGatewayConfigGuideThirActivity.this, "alarm-system") && System.currentTimeMillis() - timeMillis <= 10000) {
                        AppLogger.logError("", "wait for complete!!!!!!!!!");
                        SystemClock.sleep(500);
                    }

                    if (WifiHelper.isConnectedToSsid(AddGatewayConfigGuideThirActivity.this, "alarm-system")) {
                        AppLogger.logError("", "complete success!!!!!!!!!");
                        SystemClock.sleep(1000);
                        moduleSearcher.broadcast("HF-A11ASSISTHREAD");
                    } else {
                        moduleSearcher.stop();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showWlanSettingView();
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * The result arrives in onActivityResult under wifiSettingsRequestCode; the SSID is read
     * directly there rather than from the result code.
     */
    private void openWifiSettings() {
        startActivityForResult(new Intent(Settings.ACTION_WIFI_SETTINGS), wifiSettingsRequestCode);
    }

    private void connectAfterWifiReady() {

        connectToGateway();
    }

    /**
     * Both failure paths only switch to the WLAN settings panel. onPresentResult posts them to
     * handler.
     */
    private void onConnectFailed() {
        showWlanSettingView();
    }

    private void onPresentFailed() {
        showWlanSettingView();
    }

    /**
     * Path before Android 10: result says whether the SSID request succeeded. On success, join the
     * network with a null password, then start the search on handler's looper.
     */
    private void onPresentResult(boolean result) {
        AppLogger.logDebug("", "onPresent result:" + result);
        if (result) {
            // The returned flag, not the logged isConnectedToSsid check, decides which follow-up
            // is posted.
            boolean presentRet = WifiHelper.connectWifi(this,
                    "alarm-system",
                    null,
                    0,
                    true,
                    false);
            AppLogger.logDebug("", "performConnect result:" + presentRet);
            AppLogger.logDebug("", "NetManager.isWifiComplete:"
                    + WifiHelper.isConnectedToSsid(this, "alarm-system"));
            if (presentRet) {
                handler.post(this::connectAfterWifiReady);
            } else {
                handler.post(this::onConnectFailed);
            }
        } else {
            handler.post(this::onPresentFailed);
        }
    }

    /**
     * Bound to the confirm button of showConfirmDialog. It starts a fresh network request, then
     * closes the dialog.
     */
    private void onJoinFailRetry(CustomDialog dialog, View view) {
        bindWifiNetwork();
        dialog.dismiss();
    }

    /**
     * Branches on the SDK level. From Android 10 it registers a one-shot NetworkCallback through
     * WifiHelper.requestSsidNetwork. Below that it waits for the SSID through
     * WifiHelper.waitForSsid, which reports back to onPresentResult.
     */
    private void bindWifiNetwork() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            connectHandled = false;
            // Any earlier callback is unregistered first, so at most one request is live at a
            // time.
            if (networkCallback != null) {
                ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                cm.unregisterNetworkCallback(networkCallback);
                networkCallback = null;
            }
            networkCallback = new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(@NonNull Network network) {
                    super.onAvailable(network);
                    if (connectHandled) return;

                    connectHandled = true;
                    AppLogger.logError("", "==onAvailable===");
                    ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                    // Routes this process's sockets, including the UDP broadcast, over the
                    // requested network before the search starts.
                    cm.bindProcessToNetwork(network);
                    connectToGateway();
                }

                @Override
                public void onUnavailable() {
                    super.onUnavailable();
                    if (connectHandled) return;

                    connectHandled = true;
                    AppLogger.logError("", "==onUnavailable===");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showWlanSettingView();
                        }
                    });
                }
            };
            WifiHelper.requestSsidNetwork(this,
                    "alarm-system",
                    networkCallback
            );
        } else {
            WifiHelper.waitForSsid(this, "alarm-system", l -> onPresentResult(l));
        }
    }

    /**
     * Shown when the user returns from Wi-Fi settings without being on the SSID. It cannot be
     * cancelled, so the single button is the only way out.
     */
    private void showJoinFailDialog() {
        CustomDialog.DialogBuilder builder = new CustomDialog.DialogBuilder(this);
        builder.setLayout(R.layout.alexa_up_name_tip_dialog);
        builder.setText(R.id.tv_delete_title, getString(R.string.add_gateway_join_fail_tip));
        // The width is 320 dp converted to pixels; for example, a density of 3.0 gives 960 px.
        builder.setSize((int)(320 * getResources().getDisplayMetrics().density), ViewGroup.LayoutParams.WRAP_CONTENT);
        builder.setCancelable(false);
        CustomDialog dialog = builder.build();
        dialog.setViewClickListener(R.id.delete_ok, view -> dialog.dismiss());
        dialog.show();
    }

    @OnClick(value = {R.id.btn_navigate_left, R.id.btn_wifi_config_next, R.id.btn_goto_wifi_setting})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_navigate_left:
                finish(); 
                break;
            case R.id.btn_wifi_config_next:
                showConfirmDialog();
                break;
            case R.id.btn_goto_wifi_setting:
                openWifiSettings();
                break;
        }
    }

    /**
     * Hides the configuration panel and shows the panel whose button opens the system Wi-Fi
     * settings.
     */
    private void showWlanSettingView() {
        ll_goto_wlan_setting_view.setVisibility(View.VISIBLE);
        ll_wifi_cfg_view.setVisibility(View.GONE);
    }

    private void showConfirmDialog() {
        CustomDialog.DialogBuilder builder = new CustomDialog.DialogBuilder(this);
        builder.setLayout(R.layout.dialog_common_confirm);
        builder.setSize((int)(320 * getResources().getDisplayMetrics().density), ViewGroup.LayoutParams.WRAP_CONTENT);
        builder.setCancelable(false);
        CustomDialog dialog = builder.build();
        // Confirm starts the network join through onJoinFailRetry; cancel only closes the dialog.
        dialog.setViewClickListener(R.id.tv_confirm_dialog_confirm, view -> onJoinFailRetry(dialog, view));
        dialog.setViewClickListener(R.id.tv_confirm_dialog_cancel, view -> dialog.dismiss());
        dialog.show();
    }

    /**
     * Reuses this activity's own incoming intent, so its existing extras are carried forward with
     * the module added under "extra_module".
     */
    public void goToWifiSettings(DeviceInfo moduleInfo) {
        Intent intent = getIntent();
        intent.putExtra("extra_module", moduleInfo);
        intent.setClass(this, AddGatewayWifiSettingActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is ignored; only the current SSID decides whether the search starts or
        // the failure dialog appears.
        if (requestCode == wifiSettingsRequestCode) {
            boolean isConnected = WifiHelper.isConnectedToSsid(this, "alarm-system");
            AppLogger.logDebug("", "connect to alarm-system " + isConnected);
            if (isConnected) {
                connectToGateway();
            } else {
                showJoinFailDialog();
            }
        }
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_add_gateway_guide_3);
        // Must follow setContentView, because the binder looks the views up in the inflated
        // layout.
        ButterKnife.bind(this);
        navigate_title.setText(getString(R.string.wifi_config));
        // Added here and removed in releaseResources.
        AppGlobals.foregroundActivities.add(this);
        handler =  new Handler();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void releaseResources() {
        AppGlobals.foregroundActivities.remove(this);
        // The process binding is reset only when a callback is still held. Below Android 10 this
        // activity never binds the process.
        if (networkCallback != null) {
            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            cm.unregisterNetworkCallback(networkCallback);
            networkCallback = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                cm.bindProcessToNetwork(null);
            }
        }
    }
}
