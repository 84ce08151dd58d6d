/*
 * Finishes adding a gateway. It writes the intent's Wi-Fi credentials into the gateway, joins that
 * Wi-Fi, waits until the server reports the gateway online, registers it and lets the user name
 * it. configureGateway runs on the thread pool, and its AT command replies cross threads through
 * replyBuffer, shared by sendAtCommand and onAtReply. bindWifiNetwork leads to startOnlinePolling,
 * whose runnable reposts itself every 2 s until the gateway is online or 100 s pass. That path
 * ends in addToServer and the success panel, where commitGatewayName uses the ivid from
 * registration.
 */
package com.zendevo.zendevo.module.add;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.regex.Pattern;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.CommonEditText;
import com.zendevo.zendevo.common.userwidget.FlowLayout;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.network.RequestManager;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.network.ResponseListener;
import com.zendevo.zendevo.wifi.WifiHelper;
import com.zendevo.zendevo.module.add.deviceconfig.core.ConfigController;
import com.zendevo.zendevo.module.add.deviceconfig.core.DeviceInfo;
import com.zendevo.zendevo.module.add.deviceconfig.codec.WifiCommandCodec;
import com.zendevo.zendevo.module.add.deviceconfig.net.TcpInteractor;
import com.zendevo.zendevo.request.AddGatewayRequest;
import com.zendevo.zendevo.request.GatewayInfoSet;
import com.zendevo.zendevo.request.QueryGwOnlineStatusRequest;
import com.zendevo.zendevo.util.CameraUtils;
import com.zendevo.zendevo.util.UiUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AddGatewayWifiSettingActivity extends BaseActivity {

    @BindView(R.id.navigate_title)
    TextView navigateTitle;

    @BindView(R.id.iv_add_gateway_anim)
    ImageView iv_add_gateway_anim;

    @BindView(R.id.tv_add_gateway_tip)
    TextView tv_add_gateway_tip;

    @BindView(R.id.ll_add_gateway_success)
    LinearLayout llAddGatewaySuccess;

    @BindView(R.id.ll_add_gateway_faild)
    LinearLayout ll_add_gateway_faild;

    @BindView(R.id.et_gateway_device_name)
    CommonEditText et_gateway_name;

    @BindView(R.id.fl_gateway_name)
    FlowLayout fl_gateway_name;

    /**
     * espClient sends the AT commands, and espListener routes each of its replies into onAtReply.
     */
    private ConfigController espClient;
    private com.zendevo.zendevo.module.add.deviceconfig.core.ResponseListener espListener;
    /**
     * replyBuffer holds the last accepted reply. It is also the monitor that sendAtCommand waits
     * on and onAtReply notifies.
     */
    private final StringBuffer replyBuffer = new StringBuffer();

    /**
     * Set to the time each command is sent. onAtReply accepts only replies that arrive less than
     * 2000 ms after it.
     */
    private long lastReplyTime;

    /**
     * Comes from the "extra_module" extra. If it is null, create shows failure straight away.
     * Otherwise its MAC is used for both the online polling and the registration.
     */
    private DeviceInfo gatewayModule;

    private Handler handler;
    /**
     * Filled from the "ivid" key of the registration response. It stays null when the key is
     * absent, and commitGatewayName passes it as is.
     */
    private String ivid;

    private String ssid;
    private String password;
    private String capabilities;

    /**
     * Result code matched in onActivityResult.
     */
    private int requestCode = 1000;

    /**
     * Reset by startOnlinePolling. Both poll callbacks stop retrying once 100 000 ms have passed
     * since this time.
     */
    private long startTime;

    /**
     * Makes only the first of onAvailable or onUnavailable act for each bindWifiNetwork call.
     * Later callbacks return at once.
     */
    private boolean connectedFlag;
    /**
     * Kept so that destroy and a failed poll can unregister it.
     */
    ConnectivityManager.NetworkCallback networkCallback;

    @Override
    public void create() {
        setContentView(R.layout.activity_add_gateway_setting);
        ButterKnife.bind(this);
        navigateTitle.setText(R.string.add_device);
        handler = new Handler();
        // The image's drawable must be an AnimationDrawable, or this cast throws.
        AnimationDrawable animation = (AnimationDrawable) iv_add_gateway_anim.getDrawable();
        animation.start();
        Intent intent = getIntent();
        ssid = intent.getStringExtra("add_gateway_ssid");
        password = intent.getStringExtra("add_gateway_pw");
        capabilities = intent.getStringExtra("add_gateway_capabilities");
        gatewayModule = (DeviceInfo) intent.getSerializableExtra("extra_module");
        // The configuration work goes to the thread pool because each AT command can block for up
        // to 2 s, and the steps after it sleep and poll.
        if (gatewayModule == null) {
            showFailure();
        } else {
            AppGlobals.threadPool.submit(new Runnable() {
                public void run() {
                    configureGateway(gatewayModule);
                }
            });
        }
        espListener = resp -> onAtReply(resp);
        espClient = new ConfigController();
        espClient.setListener(espListener);

        // Tapping a suggested name in the flow layout copies that checkbox's text into the name
        // field.
        fl_gateway_name.setOnCheckChangeListener(view -> {
            fillNameFromCheckBox(view);
        });
    }

    private void fillNameFromCheckBox(View view) {
        CheckBox box = (CheckBox) view;
        CharSequence currentGatewayName = box.getText();
        et_gateway_name.setText(currentGatewayName.toString());
    }

    @Override
    public void destroy() {
        // Unregisters the network callback and, on Android Q and later, clears the process network
        // binding, so traffic goes back to the default network.
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if(networkCallback!=null){
            connectivityManager.unregisterNetworkCallback(networkCallback);
            networkCallback = null;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            connectivityManager.bindProcessToNetwork(null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Success here needs three things: Wi-Fi is connected, the phone is not on the SSID
        // "alarm-system", and a module is known. Anything else shows failure.
        if (requestCode == this.requestCode) {
            boolean isWifiConn = WifiHelper.isWifiConnected(this);
            AppLogger.logDebug("", "connect to wifi:" + isWifiConn);
            if (!WifiHelper.isConnectedToSsid(this, "alarm-system") && isWifiConn && gatewayModule != null) {
                startOnlinePolling();
            } else {
                showFailure();
            }
        }
    }

    /**
     * Each run sends one online-status query for the gateway MAC. An "online" result leads to
     * registration. Any other result, or a failed request, reposts this runnable after 2000 ms.
     * For example, a failure at 99 s retries, but the next answer, at about 101 s, shows failure.
     */
    private Runnable pollOnlineRunnable = new Runnable() {
        @Override
        public void run() {
            QueryGwOnlineStatusRequest request = new QueryGwOnlineStatusRequest(gatewayModule.getMac());
            RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {

                @Override
                public void onResponseFailed(Response2 response, int totalCode, String errorMessage) {
                    if (System.currentTimeMillis() - startTime < 100_000) {
                        // Before retrying, the failure path unregisters the callback and unbinds
                        // the process from the joined Wi-Fi, so later polls use the default
                        // network.
                        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                        if(networkCallback!=null){
                            connectivityManager.unregisterNetworkCallback(networkCallback);
                            networkCallback = null;
                        }
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            connectivityManager.bindProcessToNetwork(null);
                        }
                        handler.postDelayed(pollOnlineRunnable, 2000);
                    } else {
                        showFailure();
                    }
                }

                @Override
                public void onResponseSucceed(Response2 response, Object result) {
                    if (result.equals("online")) {
                        addToServer(gatewayModule);
                    } else {
                        if (System.currentTimeMillis() - startTime < 100_000) {
                            handler.postDelayed(pollOnlineRunnable, 2000);
                        } else {
                            showFailure();
                        }
                    }
                }

            }, request).build());
        }
    };

    /**
     * 添加到服务器
     */
    private void addToServer(DeviceInfo module) {
        // Registers the gateway MAC with the server, passing 1 as the second argument. The success
        // panel is shown whether or not the response carries an ivid. A failed request shows the
        // failure panel.
        AppLogger.logDebug("AddGatewayWifiSettingActivity", "add to server!!!");
        AddGatewayRequest request = new AddGatewayRequest(module.getMac(), 1);
        RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {

            @Override
            public void onResponseFailed(Response2 response, int totalCode, String errorMessage) {
                AppLogger.logDebug("AddGatewayWifiSettingActivity", "add to server fail");
                showFailure();
            }

            @Override
            public void onResponseSucceed(Response2 response, Object result) {
                if (result != null) {
                    JSONObject jsonObject = (JSONObject) result;
                    if (!jsonObject.isNull("ivid")) {
                        try {
                            ivid = jsonObject.getString("ivid");
                            AppLogger.logDebug("AddGatewayWifiSettingActivity", "add to server success,ivid=" + ivid);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                showSuccess();
            }

        }, request).build());
    }

    /**
     * On Android Q and later, the phone asks for the network through a callback. On older versions
     * it waits for the SSID to appear, then connects in onWifiPresenceChecked. Both paths end in
     * startOnlinePolling or showFailure.
     */
    private void bindWifiNetwork() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            connectedFlag = false;
            //连接wifi
            WifiHelper.requestWpa2Network(this, ssid, password, networkCallback = new ConnectivityManager.NetworkCallback() {

                @Override
                public void onAvailable(@NonNull Network network) {
                    super.onAvailable(network);
                    if(connectedFlag)return;
                    connectedFlag = true;
                    AppLogger.logError("", "==onAvailable===");
                    ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                    //注意，这一行代码非常重要，这意味着将网络数据转换到这个指定wifi接口获取，否则数据不会改变目标，像走4G流量一样走到了默认网络
                    manager.bindProcessToNetwork(network);
                    // startOnlinePolling only posts to handler, so the polling runs on the looper
                    // of the thread that ran create, whatever thread this callback runs on.
                    startOnlinePolling();
                }

                @Override
                public void onUnavailable() {
                    super.onUnavailable();
                    if(connectedFlag)return;
                    connectedFlag = true;
                    AppLogger.logError("", "==onUnavailable===");
                    Runnable run = new Runnable() {

                        @Override
                        public void run() {
                            showFailure();
                        }
                    };
                    // The view changes are posted to the UI thread. The same is done wherever
                    // failure is reported from a callback or from the worker.
                    runOnUiThread(run);
                }
            });
        } else {
            WifiHelper.waitForSsid(this, ssid, istrue -> onWifiPresenceChecked(istrue));
        }
    }

    private void onWifiPresenceChecked(boolean result) {
        AppLogger.logDebug("", "onPresent result:" + result);
        // Only a true result does anything. The connect call receives the encryption code from
        // mapEncryptionType.
        if (result) {
            boolean performbo = WifiHelper.connectWifi(AddGatewayWifiSettingActivity.this, ssid, password,
                    mapEncryptionType(capabilities), false, false);
            AppLogger.logDebug("", "performConnect result:" + performbo);
            if (performbo) {
                long ssidStartTime = System.currentTimeMillis();
                //一直判断
                while (!WifiHelper.isConnectedToSsid(this, ssid)) {
                    if (System.currentTimeMillis() - ssidStartTime > 10_000) {
                        break;
                    } else {
                        AppLogger.logError("", "wait for complete!!!!!!!!!");
                        SystemClock.sleep(500);
                    }
                }
                if (WifiHelper.isConnectedToSsid(this, ssid)) {
                    AppLogger.logError("", "connect complete!!!!!!!!!");
                    // Waits one more second before polling starts.
                    SystemClock.sleep(1000);
                    startOnlinePolling();// 开始轮询,等待网关与服务器通信
                } else {
                    runOnUiThread(() -> showFailure());
                }
            } else {
                Runnable run = new Runnable() {

                    @Override
                    public void run() {
                        showFailure();
                    }
                };
                runOnUiThread(run);
            }
        }
    }

    private void onSetWifiFailed() {
        showFailure();
    }

    private void commitGatewayName() {
        CommonEditText name = this.et_gateway_name;
        String gatewayName = name.getText().trim();
        // An empty or blank name falls back to the s_my_gateway string. That fallback must also
        // pass checkCameraName.
        if (TextUtils.isEmpty(gatewayName)) {
            gatewayName = getString(R.string.s_my_gateway);
        }
        if (checkCameraName(gatewayName)) {
            showProgress();
            GatewayInfoSet setNameRequest = new GatewayInfoSet(ivid, "", gatewayName, null, null);
            RequestManager.getInstance()
                    .addRequest(RequestManager.create(new ResponseListener() {
                        @Override
                        public void onResponseFailed(Response2 response, int totalCode, String errorMessage) {
                            hideProgress("");
                            // The popup message is shown only when the inherited popwindow and
                            // ly_include both exist. Otherwise a failure only hides the progress
                            // indicator.
                            if (popwindow != null) {
                                if (ly_include != null) {
                                    ly_include.setVisibility(View.VISIBLE);
                                    popwindow.showMessage(ly_include,
                                            R.string.camera_list_update_dev_name_fail);
                                }
                            }
                        }

                        @Override
                        public void onResponseSucceed(Response2 response, Object result) {
                            hideProgress("");
                            // On success, CameraUtils.finishAddActivities is called and
                            // MainActivity is started.
                            CameraUtils.finishAddActivities();
                            UiUtils.startActivity(AddGatewayWifiSettingActivity.this, MainActivity.class, true);
                        }
                    }, setNameRequest).build());
        } else {
            ToastUtil.showLongToast(R.string.alexa_devicename);
        }
    }

    private void startOnlinePolling() {
        // Restarts the 100 s window, so each new polling run gets its full time.
        startTime = System.currentTimeMillis();// 设置开始时间
        handler.post(pollOnlineRunnable);
    }

    private boolean checkCameraName(String text) {
        // Accepts 1 to 20 characters drawn from letters, digits, '+', '_', '-', whitespace and CJK
        // ideographs in the range U+4E00 to U+9FA5. "Gateway 1" passes. "Hall#2" fails because of
        // '#', and an empty string fails on length.
        return Pattern.compile("[ 0-9a-zA-Z+_\\-\\s\u4E00-\u9FA5]{1,20}").matcher(text).matches();
    }


    // Sends an AT command and waits up to 2 s for the "+ok" reply
    private boolean sendAtCommand(String cmd) {
        // The buffer is cleared under the lock before sending, so a stale reply cannot satisfy
        // this command. wait releases the lock, letting onAtReply store a reply and notify. A
        // timeout, an "+ERR" reply or an interrupt all return false. If espClient is null, the
        // call still waits 2 s and returns false.
        synchronized (replyBuffer) {
            replyBuffer.setLength(0);
            if (espClient != null) {
                lastReplyTime = System.currentTimeMillis();
                espClient.sendCommand(cmd);
            }
            // No reply is awaited for this exact command.
            if ("AT+Z\r".equals(cmd)) {
                return true;
            }
            try {
                replyBuffer.wait(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            String resp = replyBuffer.toString().trim();
            return resp.equals("+ok");
        }
    }

    private void configureGateway(DeviceInfo module) {
        // The TCP setup step runs and its connection is closed before the AT command phase starts.
        TcpInteractor interactor = new TcpInteractor(module);
        interactor.configureDevice();
        interactor.close();
        sendWifiSettings(module);
    }

    private void sendWifiSettings(DeviceInfo module) {
        espClient.startConfig(module);

        // The first "+ok" is sent and its result ignored.
        sendAtCommand("+ok");

        // A failed SSID or key command is only logged, and the sequence continues.
        if (!sendAtCommand(WifiCommandCodec.buildWssidCommand(ssid))) {
            AppLogger.logDebug("", "Failed: send AT+WSSSID=%s");
        }
        if (!sendAtCommand(WifiCommandCodec.buildWifiConfigCommand(capabilities, password))) {
            AppLogger.logDebug("", "Failed: send AT+WSKEY=%s");
        }

        // A failed station-mode command is the only failure that stops the sequence. It shows
        // failure, stops espClient and never joins the Wi-Fi.
        if (!sendAtCommand("AT+WMODE=STA\r\n")) {
            AppLogger.logDebug("", "Failed: send AT+WMODE=STA");
            Runnable run = new Runnable() {

                @Override
                public void run() {
                    onSetWifiFailed();
                }
            };
            runOnUiThread(run);
            espClient.stop();
            return;
        }

        sendAtCommand("AT+Z\r");
        try {
            // Pauses 300 ms after the final command, before stopping espClient and joining the
            // network.
            Thread.sleep(300);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        AppLogger.logDebug("", "set wifi success");

        espClient.stop();

        //再连接指定wifi
        bindWifiNetwork();
    }

    private int mapEncryptionType(String cap) {
        // Maps the security string to the code passed to WifiHelper.connectWifi. For example,
        // "wpa2psk,aes" gives 2, "wep" gives 3, and an unlisted string gives 0.
        String al = WifiCommandCodec.getSecurityType(cap);
        switch (al) {
            case "open,none":
                return 4;
            case "wep":
                return 3;
            case "wpapsk,tkip":
            case "wpapsk,aes":
                return 1;
            case "wpa2psk,tkip":
            case "wpa2psk,aes":
                return 2;
            default:
                return 0;

        }
    }

    private void onAtReply(String replyStr) {
        String trimedReply = replyStr.trim();
        // A reply such as " +ok\r\n" trims to "+ok" and counts only if it arrives within 2000 ms
        // of the last send. A reply that does not count is dropped, so the waiting sender keeps
        // waiting until its timeout.
        boolean isFeedback = ("+ok".equals(trimedReply) || trimedReply.startsWith("+ERR")) &&
                (System.currentTimeMillis() - lastReplyTime < 2000);
        if (!isFeedback)
            return;
        synchronized (replyBuffer) {
            replyBuffer.setLength(0);
            replyBuffer.append(trimedReply);
            replyBuffer.notifyAll();
        }
    }

    // ===========scene control======================//
    public void showFailure() {
        iv_add_gateway_anim.setVisibility(View.GONE);
        tv_add_gateway_tip.setVisibility(View.GONE);
        llAddGatewaySuccess.setVisibility(View.GONE);
        ll_add_gateway_faild.setVisibility(View.VISIBLE);
    }

    public void showSuccess() {
        iv_add_gateway_anim.setVisibility(View.GONE);
        tv_add_gateway_tip.setVisibility(View.GONE);
        ll_add_gateway_faild.setVisibility(View.GONE);
        llAddGatewaySuccess.setVisibility(View.VISIBLE);
    }

    @OnClick
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_navigate_left:
                finish();
                break;
            case R.id.btn_add_gateway_name_commit:
                commitGatewayName();
                break;
            case R.id.btn_try_again:
                // Try again opens AddGatwayConfigGuideFirActivity and then calls
                // CameraUtils.finishAddActivities. Cancel finishes this screen before making the
                // same call.
                UiUtils.startActivity(this, AddGatwayConfigGuideFirActivity.class, true);
                CameraUtils.finishAddActivities();
                break;
            case R.id.btn_cancel:
                finish();
                CameraUtils.finishAddActivities();
                break;
        }
    }

}
