/*
 * Runs the last step of adding a ring bell: find it on the local network, push the account and
 * MQTT settings to it, wait until the server reports it, then let the user name it. create reads
 * identifiers from the intent, derives a default password from the MAC and starts searchDevice on
 * a pool thread. When the node is found, sendSetIvyConfig calls the device over HTTPS. A reply of
 * 0 starts polling the server through the main-thread handler, and -2 opens
 * AddCameraModifyAccount, whose result retries with new credentials. The show methods switch the
 * visible panel, and addFailed decides whether back works.
 */
package com.zendevo.zendevo.module.add;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.zendevo.zendevo.network.SslHelper;
import com.zendevo.zendevo.sdk.impl.CameraOps;
import com.zendevo.zendevo.sdk.impl.ELLARAMethodImpl;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.EAddCameraType;
import com.zendevo.zendevo.entity.basestation.EDeviceType;
import com.zendevo.zendevo.request.QueryAddIotDeviceInfoRequest;
import com.zendevo.zendevo.request.SetRingBellPropertiesRequest;
import com.zendevo.zendevo.util.CameraUtils;
import com.zendevo.zendevo.util.UiUtils;
import com.ivyio.crypto.IvyCryptoJni;
import com.ivyio.sdk.DiscoveryNode;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.Serializable;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;

public class AddRingbellActivity extends BaseActivity {
    /**
     * Used for both launches of AddCameraModifyAccount. onActivityResult does not check it, as it
     * is the only request started here.
     */
    private static final int REQUEST_MODIFY_ACCOUNT = 1000;
    @BindView(R.id.btn_navigate_left)
    RelativeLayout btn_navigate_left;
    @BindView(R.id.et_gateway_device_name)
    CommonEditText et_gateway_name;
    @BindView(R.id.fl_gateway_name)
    FlowLayout fl_ringbell_name;
    @BindView(R.id.iv_add_gateway_anim)
    ImageView iv_add_gateway_anim;
    @BindView(R.id.ll_add_gateway_faild)
    LinearLayout llAddGatewayFaild;
    @BindView(R.id.ll_add_gateway_success)
    LinearLayout llAddGatewaySuccess;
    @BindView(R.id.ll_add_gateway_reset)
    LinearLayout ll_add_gateway_reset;
    @BindView(R.id.navigate_title)
    TextView navigateTitle;
    @BindView(R.id.tv_add_fail_detail)
    TextView tv_add_fail_detail;
    @BindView(R.id.tv_add_gateway_tip)
    TextView tv_add_gateway_tip;
    @BindView(R.id.tv_registe_server_tip)
    TextView tv_registe_server_tip;
    /**
     * Set to true by every failure path and by showResetPrompt. While it is false, onKeyDown
     * swallows the back key.
     */
    public boolean addFailed;
    /**
     * discoveryService and handler are assigned in create, which calls setContentView and so runs
     * on the main thread. The handler is therefore bound to the main looper, and everything posted
     * through it runs on the UI thread.
     */
    private CameraOps discoveryService;
    private Handler handler;
    /**
     * ip is filled in by searchDevice from the discovered node and reused by onActivityResult.
     * mqttServer and mqttPort come from the iot_device_ip and iot_device_port extras, and the port
     * is 0 if absent.
     */
    private String ip;
    private String mac;
    private int mqttPort;
    private String mqttServer;
    /**
     * Sent to the device in sendSetIvyConfig. They start as admin plus a password derived from
     * mac, and are replaced by the pair returned from AddCameraModifyAccount.
     */
    private String password;
    private String username;
    /**
     * Set by startQuery. The polling window in queryRunnable is measured from this time.
     */
    private long startTime;
    private String ivid;
    /**
     * Read from a successful query reply. In this class it is only logged.
     */
    private int deviceId;
    // the device's certificate must name the address it is reached at
    private final static HostnameVerifier HOSTNAME_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();

    /**
     * One poll of the server for the device identified by ivid. Each run sends exactly one request
     * and, when needed, reschedules itself through handler.
     */
    private Runnable queryRunnable = new Runnable() {
        @Override
        public void run() {
            QueryAddIotDeviceInfoRequest request = new QueryAddIotDeviceInfoRequest(AddRingbellActivity.this.ivid);
            RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
                @Override
                public void onResponseFailed(Response2 response, int errorCode, String msg) {
                    // keep polling for up to 100 s while the device is not registered yet
                    if (System.currentTimeMillis() - AddRingbellActivity.this.startTime < 100000 && (errorCode == 30001 || (errorCode == 20042 && AddRingbellActivity.this.password.equals(IvyCryptoJni.generatePassword(AddRingbellActivity.this.mac))))) {
                        // Retries every 2 s, so roughly 50 polls fit in the window. Example: code
                        // 20042 at 30 s with the MAC-derived password polls again. The same code
                        // at 101 s, or with a user-set password, shows the reset prompt. Any other
                        // code, or 30001 after 100 s, shows the failure panel.
                        AddRingbellActivity.this.handler.postDelayed(AddRingbellActivity.this.queryRunnable, 2000);
                    } else if (errorCode == 20042) {
                        AddRingbellActivity.this.showResetPrompt();
                    } else {
                        AddRingbellActivity.this.showAddFailed(R.string.add_iot_device_fail_tip_2);
                    }
                }

                @Override
                public void onResponseSucceed(Response2 response, Object data) {
                    // A null payload still counts as success. deviceId then keeps its earlier
                    // value, which is 0 unless a previous reply set it.
                    if (data != null) {
                        JSONObject jsonObject = (JSONObject) data;
                        try {
                            // isNull skips a missing or JSON-null id. A non-integer id throws
                            // JSONException, which is only printed, and success is still shown.
                            if (!jsonObject.isNull("id")) {
                                AddRingbellActivity.this.deviceId = jsonObject.getInt("id");
                                AppLogger.logDebug("AddRingbellActivity", "mId=" + AddRingbellActivity.this.deviceId);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    AddRingbellActivity.this.showAddSuccess();
                }
            }, request).build());
        }
    };

    /**
     * Shows the failure panel with the wrong user-or-password text. The caller runs it on the UI
     * thread.
     */
    private void showUserPwdError() {
        showAddFailed(R.string.s_err_userorpwd);
    }

    /**
     * Saves the chosen name on the server and, on success, ends the add flow and opens
     * MainActivity. A blank field falls back to the default ring bell name string.
     */
    private void submitDeviceName() {
        String name = et_gateway_name.getText().trim();
        if (TextUtils.isEmpty(name)) {
            name = getString(R.string.s_my_ringbell);
        }
        // Allows 1 to 20 characters: ASCII letters, digits, whitespace, plus, underscore, hyphen,
        // and CJK ideographs from U+4E00 to U+9FA5. Example: "Front door" (10 characters) passes,
        // while "Door#1" fails on the hash and only shows a toast.
        if (name.matches("[ 0-9a-zA-Z+_\\-\\s一-龥]{1,20}")) {
            showProgress();
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("deviceName", name);
                SetRingBellPropertiesRequest request = new SetRingBellPropertiesRequest(ivid, jsonObject.toString());
                RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
                    @Override
                    public void onResponseFailed(Response2 response, int errorCode, String msg) {
                        AddRingbellActivity.this.hideProgress("");
                        // The message appears only when both popwindow and ly_include exist.
                        // btn_navigate_left and addFailed are set either way, so the user can
                        // still leave.
                        if (!(AddRingbellActivity.this.popwindow == null || AddRingbellActivity.this.ly_include == null)) {
                            AddRingbellActivity.this.ly_include.setVisibility(View.VISIBLE);
                            AddRingbellActivity.this.popwindow.showMessage(AddRingbellActivity.this.ly_include, R.string.camera_list_update_dev_name_fail);
                        }
                        AddRingbellActivity.this.btn_navigate_left.setVisibility(View.VISIBLE);
                        AddRingbellActivity.this.addFailed = true;
                    }

                    @Override
                    public void onResponseSucceed(Response2 response, Object data) {
                        AddRingbellActivity.this.hideProgress("");
                        CameraUtils.finishAddFlow();
                        UiUtils.startActivity(AddRingbellActivity.this, MainActivity.class, true);
                    }
                }, request).build());
            } catch (JSONException e) {
                e.printStackTrace();
                hideProgress("");
                if (this.popwindow != null) {
                    this.popwindow.showMessage(this.ly_include, R.string.set_fail);
                }
            }
        } else {
            ToastUtil.showLongToast(R.string.alexa_devicename);
        }
    }

    /**
     * Restarts the 100 s window before the first poll. It is called on a pool thread, and posting
     * to handler moves queryRunnable onto the main thread.
     */
    private void startQuery() {
        this.startTime = System.currentTimeMillis();
        this.handler.post(this.queryRunnable);
    }

    /**
     * A blocking network call that is only run from pool threads (searchDevice and
     * onActivityResult). Its UI changes go back through runOnUiThread. The device's reply is
     * reduced to its first integer, which decides the next step.
     */
    private void sendSetIvyConfig(String deviceIp) {
        HttpsURLConnection connection = null;
        InputStream is = null;
        try {
            String openId = Account.getInstance().getOpenID();
            // Only username and password are URL-encoded. mac, openId, ivid and mqttServer go into
            // the query unchanged, and mqttPort is formatted with %d.
            String url = String.format("https://%s/cgi-bin/CGIProxy.fcgi?bellId=%s&usr=%s&pwd=%s&cmd=setIvyIotConfigInfo&openid=%s&Ivid=%s&mqttServer=%s&mqttPort=%d", deviceIp, this.mac, URLEncoder.encode(this.username, "UTF-8"), URLEncoder.encode(this.password, "UTF-8"), openId, this.ivid, this.mqttServer, Integer.valueOf(this.mqttPort));
            AppLogger.logDebug("", "setOpenId:" + deviceIp);
            connection = (HttpsURLConnection) new URL(url).openConnection();
            // Each call opens a new connection using SslHelper's socket factory. Both timeouts are
            // 10 s, and a timeout ends in the catch block with the failure panel.
            connection.setSSLSocketFactory(SslHelper.getSslSocketFactory(this));
            connection.setHostnameVerifier(HOSTNAME_VERIFIER);
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod("GET");
            // getResponseCode sends the request. The second call on the next line returns the
            // stored code instead of sending again.
            AppLogger.logDebug("AddRingbellActivity", "cgi request resposeCode=" + connection.getResponseCode());
            if (connection.getResponseCode() == 200) {
                is = connection.getInputStream();
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                byte[] data = new byte[1024];
                // Reads the whole body in 1 KB chunks until read returns -1.
                while (true) {
                    int size = is.read(data);
                    if (size == -1) {
                        break;
                    }
                    baos.write(data, 0, size);
                }
                // Uses the platform default charset, which is UTF-8 on Android.
                String result = new String(baos.toByteArray());
                AppLogger.logDebug("", "setOpenId result：" + result);
                // Only the first optionally signed integer in the body counts. Example: if the
                // first number is 0, polling starts; if it is -2, the credential path runs; any
                // other number, or no digits at all, shows the failure panel.
                Matcher matcher = Pattern.compile("-?\\d+").matcher(result);
                if (!matcher.find()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AddRingbellActivity.this.showAddFailed(R.string.add_iot_device_fail_tip_2);
                        }
                    });
                } else if ("0".equals(matcher.group(0))) {
                    // Called on this pool thread. startQuery hands the polling over to the
                    // main-thread handler.
                    startQuery();
                } else if ("-2".equals(matcher.group(0))) {
                    // While the MAC-derived password is still in use, the account screen opens at
                    // once. Otherwise the error panel is shown first, and the screen opens 1 s
                    // later through the handler, so the message is seen before it is covered.
                    if (this.password.equals(IvyCryptoJni.generatePassword(this.mac))) {
                        Intent intent = new Intent(this, AddCameraModifyAccount.class);
                        intent.putExtra("device_type", EDeviceType.RINGBELL.getValue());
                        startActivityForResult(intent, REQUEST_MODIFY_ACCOUNT);
                    } else {
                        runOnUiThread(() -> showUserPwdError());
                        this.handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent(AddRingbellActivity.this, AddCameraModifyAccount.class);
                                intent.putExtra("device_type", EDeviceType.RINGBELL.getValue());
                                AddRingbellActivity.this.startActivityForResult(intent, REQUEST_MODIFY_ACCOUNT);
                            }
                        }, 1000);
                    }
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AddRingbellActivity.this.showAddFailed(R.string.add_iot_device_fail_tip_2);
                        }
                    });
                }
            } else {
                runOnUiThread(() -> showAddFailed(R.string.add_iot_device_fail_tip_2));
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppLogger.logDebug("AddRingbellActivity", "cgi request fail:" + e.getMessage());
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AddRingbellActivity.this.showAddFailed(R.string.add_iot_device_fail_tip_2);
                }
            });
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (connection != null) {
                    connection.disconnect();
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * On a pool thread, asks the discovery service for the node with this MAC every 20 ms for up
     * to 60 s. It then continues into sendSetIvyConfig on the same thread, or shows the failure
     * panel.
     */
    private void searchDevice() {
        AppGlobals.threadPool.submit(new Runnable() {
            @Override
            public void run() {
                long startSearchTime = System.currentTimeMillis();
                long alreadyTime = System.currentTimeMillis();
                DiscoveryNode device;
                while (true) {
                    device = AddRingbellActivity.this.discoveryService.findNode(AddRingbellActivity.this.mac);
                    // Example: a node found at 3.2 s ends the loop with about 3200 ms logged. If
                    // none appears, the loop stops at the first check at or after 60000 ms.
                    if (device != null || alreadyTime - startSearchTime >= 60000) {
                        break;
                    }
                    SystemClock.sleep(20);
                    alreadyTime = System.currentTimeMillis();
                }
                AppLogger.logInfo("AddRingbellActivity", "over search, device=" + device + ",spend time=" + (alreadyTime - startSearchTime));
                if (device != null) {
                    AddRingbellActivity.this.ip = device.ip;
                    AddRingbellActivity.this.sendSetIvyConfig(AddRingbellActivity.this.ip);
                    return;
                }
                AddRingbellActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AddRingbellActivity.this.showAddFailed(R.string.add_iot_device_fail_tip_2);
                    }
                });
            }
        });
    }

    /**
     * Copies the tapped chip's label into the name field. The cast means the views passed in from
     * the FlowLayout must be CheckBoxes.
     */
    private void fillNameFromChip(View view) {
        this.et_gateway_name.setText(((CheckBox) view).getText().toString());
    }

    /**
     * Each show method sets all panel views, so exactly one panel is visible whatever showed
     * before. Failure and reset both set addFailed, which re-enables back. Failure also shows
     * btn_navigate_left, while reset hides it.
     */
    public void showAddFailed(int strId) {
        this.btn_navigate_left.setVisibility(View.VISIBLE);
        this.addFailed = true;
        this.iv_add_gateway_anim.setVisibility(View.GONE);
        this.tv_add_gateway_tip.setVisibility(View.GONE);
        this.tv_registe_server_tip.setVisibility(View.GONE);
        this.llAddGatewaySuccess.setVisibility(View.GONE);
        this.ll_add_gateway_reset.setVisibility(View.GONE);
        this.llAddGatewayFaild.setVisibility(View.VISIBLE);
        this.tv_add_fail_detail.setText(strId);
    }

    /**
     * Leaves addFailed and btn_navigate_left unchanged, so on the naming screen back stays blocked
     * unless the name submission fails.
     */
    public void showAddSuccess() {
        this.iv_add_gateway_anim.setVisibility(View.GONE);
        this.tv_add_gateway_tip.setVisibility(View.GONE);
        this.tv_registe_server_tip.setVisibility(View.GONE);
        this.llAddGatewayFaild.setVisibility(View.GONE);
        this.ll_add_gateway_reset.setVisibility(View.GONE);
        this.llAddGatewaySuccess.setVisibility(View.VISIBLE);
    }

    /**
     * Used when retrying with new credentials. It hides the failure panel but does not reset
     * addFailed, so back stays enabled after an earlier failure.
     */
    public void showAddProgress() {
        this.iv_add_gateway_anim.setVisibility(View.VISIBLE);
        this.tv_add_gateway_tip.setVisibility(View.VISIBLE);
        this.tv_registe_server_tip.setVisibility(View.VISIBLE);
        this.llAddGatewayFaild.setVisibility(View.GONE);
        this.ll_add_gateway_reset.setVisibility(View.GONE);
        this.llAddGatewaySuccess.setVisibility(View.GONE);
    }

    public void showResetPrompt() {
        this.btn_navigate_left.setVisibility(View.GONE);
        this.addFailed = true;
        this.iv_add_gateway_anim.setVisibility(View.GONE);
        this.tv_add_gateway_tip.setVisibility(View.GONE);
        this.tv_registe_server_tip.setVisibility(View.GONE);
        this.llAddGatewaySuccess.setVisibility(View.GONE);
        this.llAddGatewayFaild.setVisibility(View.GONE);
        this.ll_add_gateway_reset.setVisibility(View.VISIBLE);
    }

    @Override
    public void create() {
        // Views must be bound before they are touched below, and the password must be derived from
        // mac before searchDevice can send it.
        setContentView(R.layout.activity_add_ringbell);
        ButterKnife.bind(this);
        this.navigateTitle.setText(R.string.add_device);
        this.btn_navigate_left.setVisibility(View.GONE);
        ((AnimationDrawable) this.iv_add_gateway_anim.getDrawable()).start();
        Intent intent = getIntent();
        this.ivid = intent.getStringExtra("iot_device_ivid");
        this.mac = intent.getStringExtra("iot_device_mac");
        this.mqttServer = intent.getStringExtra("iot_device_ip");
        this.mqttPort = intent.getIntExtra("iot_device_port", 0);
        this.fl_ringbell_name.setOnCheckChangeListener((view) -> {
            fillNameFromChip(view);
        });
        this.discoveryService = new ELLARAMethodImpl();
        this.handler = new Handler();
        this.username = "admin";
        this.password = IvyCryptoJni.generatePassword(this.mac);
        // With no MAC extra, nothing is searched and the screen stays on the progress panel.
        if (!TextUtils.isEmpty(this.mac)) {
            searchDevice();
        }
        // Removed again in destroy.
        AppGlobals.foregroundActivities.add(this);
    }

    @Override
    public void destroy() {
        // Drops pending polls and the delayed account launch, so none of them runs after destroy.
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
        }
        AppGlobals.foregroundActivities.remove(this);
    }

    /**
     * Handles the AddCameraModifyAccount result. RESULT_OK with new credentials retries the config
     * on a pool thread, using the ip found earlier. RESULT_OK without credentials does nothing,
     * and any other result shows the failure panel.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (RESULT_OK == resultCode) {
            String[] usrpwd = data.getStringArrayExtra("add_device_new_usrpwd");
            if (usrpwd != null) {
                // The array is read as username first, then password.
                this.username = usrpwd[0];
                this.password = usrpwd[1];
                showAddProgress();
                AppGlobals.threadPool.submit(new Runnable() {
                    @Override
                    public void run() {
                        AddRingbellActivity.this.sendSetIvyConfig(AddRingbellActivity.this.ip);
                    }
                });
                return;
            }
            return;
        }
        showAddFailed(R.string.add_iot_device_fail_tip_2);
    }

    @OnClick({R.id.btn_navigate_left, R.id.btn_add_gateway_name_commit, R.id.tv_ringbell_how_reset, R.id.btn_try_again, R.id.btn_cancel, R.id.btn_reset_confirm})
    public void onClick(View view) {
        // Try-again and reset-confirm share one branch that restarts device choice. The
        // how-to-reset link opens AddDeviceReset with the ring bell type's ordinal as an extra.
        switch (view.getId()) {
            case R.id.btn_add_gateway_name_commit:
                submitDeviceName();
                return;
            case R.id.btn_cancel:
                // Cancel finishes this activity before ending the add flow, while the other exits
                // open a new screen first.
                finish();
                CameraUtils.finishAddFlow();
                return;
            case R.id.btn_navigate_left:
                CameraUtils.finishAddFlow();
                UiUtils.startActivity(this, MainActivity.class, true);
                return;
            case R.id.btn_reset_confirm:
            case R.id.btn_try_again:
                UiUtils.startActivity(this, NewAddDeviceChoiceActivity.class, true);
                CameraUtils.finishAddFlow();
                return;
            case R.id.tv_ringbell_how_reset:
                HashMap<String, Serializable> hashParams = new HashMap<>();
                hashParams.put("add_camera_type", EAddCameraType.TYPE_RINGBELL.ordinal());
                UiUtils.startActivityWithExtras(this, AddDeviceReset.class, false, hashParams);
                return;
            default:
                return;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is Android's back key. It is consumed while addFailed is false and passed on
        // once a failure or reset prompt has been shown. Every other key goes to the default
        // handling.
        if (keyCode != 4 || this.addFailed) {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }
}
