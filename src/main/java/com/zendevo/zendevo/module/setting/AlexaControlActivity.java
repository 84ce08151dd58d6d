/*
 * Manages whether the current camera is linked to Alexa and to Google Home. On each resume it
 * loads the camera's smart-device configs from the server by MAC address and uses them to set the
 * two toggles, the stored nickname and region, and the name row. A toggle tap does one of three
 * things: it opens AlexaNameUpdateActivity to get a nickname first; or it changes the camera's own
 * assistant setting through ELLARAMethodImpl and then records the switch on the server; or, when
 * the other assistant is already on, it records only the server switch. Each toggle is disabled
 * while its request is pending and is re-enabled in the callbacks or in onActivityResult.
 */
package com.zendevo.zendevo.module.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.SmartDeviceConfig;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.network.RequestManager;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.network.ResponseListener;
import com.zendevo.zendevo.request.GetSmartDeviceConfigRequest;
import com.zendevo.zendevo.request.UpdateSmartDeviceSwitchStatusRequest;
import com.zendevo.zendevo.sdk.impl.CameraCallback;
import com.zendevo.zendevo.sdk.impl.CameraOps;
import com.zendevo.zendevo.sdk.impl.ELLARAMethodImpl;

import java.util.HashMap;

public class AlexaControlActivity extends BaseActivity {
    /**
     * Read from the global "global_current_camera" attribute in create; it may be null, and then
     * the refresh, enable and rename paths do nothing.
     */
    private Camera camera;
    private CameraOps smartDeviceService;
    /**
     * Empty until the server returns a nickname or the name screen hands one back; while it is
     * empty, turning a toggle on opens the name screen instead of enabling.
     */
    private String deviceNickName = "";
    /**
     * Region from the Alexa config or the name screen; it is passed to the name screen as
     * smart_device_area.
     */
    private String deviceRegion = "";

    @BindView(R.id.navigate_title)
    TextView mNavigateTitle;

    @BindView(R.id.tb_switch_alexa)
    ToggleButton tb_switch_alexa;

    @BindView(R.id.tb_switch_google_home)
    ToggleButton tb_switch_google_home;

    @BindView(R.id.tv_alexa_name)
    TextView tv_alexa_name;

    @BindView(R.id.ll_change_alexa_name)
    LinearLayout ll_change_alexa_name;

    @BindView(R.id.btn_navigate_left)
    RelativeLayout mBtnNavigateLeft;

    /**
     * Bound only so that create can show it when the matching feature flag is set.
     */
    @BindView(R.id.rl_alexa_switch)
    View rl_alexa_switch;

    @BindView(R.id.rl_google_switch)
    View rl_google_switch;

    @BindView(R.id.alexa_control_tip)
    TextView alexa_control_tip;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void create() {
        setContentView(R.layout.alexa_control_activity);
        ButterKnife.bind(this);

        camera = (Camera) ZendevoApplication.getInstance().getAttribute("global_current_camera", false);
        mNavigateTitle.setText(R.string.alexa_title);
        smartDeviceService = new ELLARAMethodImpl();

        // The switch rows are only ever made visible here, never hidden, and only when the
        // matching global flag is true.
        if (AppGlobals.isAlexaEnabled) {
            rl_alexa_switch.setVisibility(View.VISIBLE);
        }

        if (AppGlobals.isGoogleHomeEnabled) {
            rl_google_switch.setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs when the name screen closes, after onActivityResult, so the server
        // config is reloaded and can replace the nickname that was just returned.
        refreshCamera(camera);
    }

    @Override
    public void destroy() {

    }


    @OnClick
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_navigate_left:
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
            case R.id.tb_switch_alexa:
                // Ignores a tap while an earlier request for this toggle is still pending; the
                // toggle is disabled next and re-enabled by the callbacks.
                if (!tb_switch_alexa.isEnabled()) {
                    return;
                }

                // From here on, isChecked is the state after the tap, because ToggleButton flips
                // before it calls the listener.
                tb_switch_alexa.setEnabled(false);
                //开启
                if (tb_switch_alexa.isChecked()) {
                    // With no nickname yet, no enable call is made; the toggle stays disabled
                    // until onActivityResult re-enables it.
                    if (TextUtils.isEmpty(deviceNickName)) {
                        Intent intent = new Intent(this, AlexaNameUpdateActivity.class);
                        intent.putExtra("smart_device_name", deviceNickName);
                        intent.putExtra("system_devmac", camera.getMacAddr());
                        intent.putExtra("smart_device_area", deviceRegion);
                        intent.putExtra("smart_device_type", "alexa");
                        ZendevoApplication.getInstance().putAttribute("global_current_camera", camera);
                        startActivityForResult(intent, 1);
                        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                    } else {
                        // The camera's own setting is changed only when Google Home is off; for
                        // example, turning Alexa on while Google Home is on calls only
                        // setSmartSwitch(camera, 1, "alexa").
                        if (!tb_switch_google_home.isChecked()) {
                            this.setSmartDeviceEnabled(camera, true, "alexa");
                        } else {
                            //更新后台开启状态
                            this.setSmartSwitch(camera, 1, "alexa");
                        }
                    }
                }
                //关闭
                else {
                    // Turning Alexa off works the same way: the camera setting is disabled only
                    // when Google Home is also off, and otherwise only the server switch is
                    // cleared.
                    if (!tb_switch_google_home.isChecked()) {
                        this.setSmartDeviceEnabled(camera, false, "alexa");
                    } else {
                        //更新后台关闭状态
                        this.setSmartSwitch(camera, 0, "alexa");
                    }
                }
                break;
            case R.id.tb_switch_google_home:
                if (!tb_switch_google_home.isEnabled()) {
                    return;
                }
                // The Google Home branch follows the same flow as the Alexa branch, with the two
                // toggles swapped and the type "google".
                tb_switch_google_home.setEnabled(false);
                //开启
                if (tb_switch_google_home.isChecked()) {
                    if (TextUtils.isEmpty(deviceNickName)) {
                        Intent intent = new Intent(this, AlexaNameUpdateActivity.class);
                        intent.putExtra("smart_device_name", deviceNickName);
                        intent.putExtra("system_devmac", camera.getMacAddr());
                        intent.putExtra("smart_device_area", deviceRegion);
                        intent.putExtra("smart_device_type", "google");
                        ZendevoApplication.getInstance().putAttribute("global_current_camera", camera);
                        startActivityForResult(intent, 1);
                        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                    } else {
                        if (!tb_switch_alexa.isChecked()) {
                            this.setSmartDeviceEnabled(camera, true, "google");
                        } else {
                            //更新后台开启状态
                            this.setSmartSwitch(camera, 1, "google");
                        }
                    }
                }
                //关闭
                else {
                    if (!tb_switch_alexa.isChecked()) {
                        this.setSmartDeviceEnabled(camera, false, "google");
                    } else {
                        //更新后台关闭状态
                        this.setSmartSwitch(camera, 0, "google");
                    }

                }
                break;
            case R.id.ll_change_alexa_name:
                // Renaming needs a camera with a MAC address; without one the tap does nothing.
                if (camera == null) {
                    return;
                }
                if (TextUtils.isEmpty(camera.getMacAddr())) {
                    return;
                }
                // Unlike the toggle paths, this sends no smart_device_type extra and disables no
                // toggle.
                Intent intent = new Intent(this, AlexaNameUpdateActivity.class);
                intent.putExtra("smart_device_name", deviceNickName);
                intent.putExtra("smart_device_area", deviceRegion);
                intent.putExtra("system_devmac", camera.getMacAddr());
                ZendevoApplication.getInstance().putAttribute("global_current_camera", camera);
                startActivityForResult(intent, 1);
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                break;

            default:
                break;
        }

    }


    public void refreshCamera(Camera cam) {
        //缺少设备信息
        if (cam == null) {
            return;
        }
        showProgress();
        // Progress is shown first because every path of loadSmartDeviceConfigs, including an empty
        // MAC, ends in a hideProgress call.
        loadSmartDeviceConfigs(camera.getMacAddr());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with result code 4 carries a new nickname and region; any other
        // result leaves both unchanged.
        if (1 == requestCode && 4 == resultCode) {
            deviceNickName = data.getStringExtra("smart_device_name");
            deviceRegion = data.getStringExtra("smart_device_area");
            if (tv_alexa_name != null) {
                tv_alexa_name.setText(deviceNickName);
            }
        }

        // Both toggles are re-enabled for every result, which undoes the disable done before the
        // name screen opened.
        tb_switch_alexa.setEnabled(true);
        tb_switch_google_home.setEnabled(true);
    }

    public void setSmartDeviceEnabled(final Camera camera, final boolean enabled, final String smartDeviceType) {
        if (null == camera) {
            return;
        }
        showProgress();

        // The callback reports only success or failure; the toggle state and the nickname are
        // updated from it, not before the call.
        final CameraCallback callback = new CameraCallback() {
            @Override
            public void onSuccess(Object output) {
                AppLogger.logDebug("AlexaControlActivity", "setAlexaEnableSucc.");
                hideProgress("");
                tb_switch_google_home.setEnabled(true);
                tb_switch_alexa.setEnabled(true);
                // On success the server switch is also recorded, 1 for enabled and 0 for disabled;
                // setSmartSwitch shows progress again and decides the toggle's final state.
                setSmartSwitch(AlexaControlActivity.this.camera, enabled ? 1 : 0, smartDeviceType);
            }

            @Override
            public void onFailure() {
                AppLogger.logDebug("AlexaControlActivity", "setAlexaEnableFail.");
                // Failure clears the nickname both on screen and in memory, so the next enable
                // opens the name screen, and it sets the affected toggle back to its state before
                // the tap.
                if (tv_alexa_name != null) {
                    tv_alexa_name.setText("");
                }
                deviceNickName = "";
                if ("alexa".equals(smartDeviceType)) {
                    tb_switch_alexa.setChecked(!enabled);
                }
                if ("google".equals(smartDeviceType)) {
                    tb_switch_google_home.setChecked(!enabled);
                }
                tb_switch_google_home.setEnabled(true);
                tb_switch_alexa.setEnabled(true);
                hideProgress("");
            }

            @Override
            public void onError(Object output, int code) {
                // An error is handled exactly like a failure.
                onFailure();
            }

        };

        // The change goes to the camera through its SDK handler number, and the callback above
        // handles the result.
        smartDeviceService.setAlexaEnabled(camera.getHandlerNO(), enabled, callback);

    }

    private void setSmartSwitch(final Camera camera, final int switchStatus, final String smartDeviceType) {
        if (camera == null) {
            return;
        }

        // The server request is keyed by MAC address, so without one nothing is sent.
        if (TextUtils.isEmpty(camera.getMacAddr())) {
            return;
        }
        showProgress();
        //设置智能设备开关状态
        UpdateSmartDeviceSwitchStatusRequest request = new UpdateSmartDeviceSwitchStatusRequest(camera.getMacAddr(), switchStatus, smartDeviceType);
        // Sends the MAC address, the switch status (1 or 0) and the assistant type ("alexa" or
        // "google").
        RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
            @Override
            public void onResponseFailed(Response2 response, int errorCode, String errorMessage) {
                // On failure the toggle is inverted from its current state, which undoes the tap,
                // and is then re-enabled.
                if ("alexa".equals(smartDeviceType) && tb_switch_alexa != null) {
                    tb_switch_alexa.setChecked(!tb_switch_alexa.isChecked());
                    tb_switch_alexa.setEnabled(true);
                }
                if ("google".equals(smartDeviceType) && tb_switch_google_home != null) {
                    tb_switch_google_home.setChecked(!tb_switch_google_home.isChecked());
                    tb_switch_google_home.setEnabled(true);
                }
                hideProgress("");
            }

            @Override
            public void onResponseSucceed(Response2 response, Object output) {
                if ("alexa".equals(smartDeviceType) && tb_switch_alexa != null) {
                    // On success the toggle is set from the status that was sent, not inverted, so
                    // it shows what the server now holds.
                    tb_switch_alexa.setChecked(1 == switchStatus);
                    tb_switch_alexa.setEnabled(true);
                }
                if ("google".equals(smartDeviceType) && tb_switch_google_home != null) {
                    tb_switch_google_home.setChecked(1 == switchStatus);
                    tb_switch_google_home.setEnabled(true);
                }
                hideProgress("");

            }
        }, request).build());
    }

    private void loadSmartDeviceConfigs(final String macAddress) {
        // An empty MAC still hides the progress that refreshCamera showed.
        if (TextUtils.isEmpty(macAddress)) {
            hideProgress("");
            return;
        }

        GetSmartDeviceConfigRequest request = new GetSmartDeviceConfigRequest(macAddress);
        RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
            @Override
            public void onResponseFailed(Response2 response, int errorCode, String errorMessage) {
                // A failed load leaves the toggles and the nickname as they were and shows a
                // message.
                hideProgress(R.string.failed_to_obtain_info);
            }

            @Override
            public void onResponseSucceed(Response2 response, Object output) {
                hideProgress("");
                if (output == null) {
                    return;
                }
                // The result is a map keyed by assistant type ("alexa", "google"); a status of 1
                // turns the toggle on, any other status turns it off, and a missing entry also
                // turns it off.
                HashMap<String, SmartDeviceConfig> configs = (HashMap<String, SmartDeviceConfig>) output;

                SmartDeviceConfig alexaDevice = configs.get("alexa");
                if (alexaDevice != null) {
                    if (tb_switch_alexa != null) {
                        tb_switch_alexa.setChecked(alexaDevice.getStatus() == 1);
                    }
                    deviceNickName = alexaDevice.getNickName();
                    deviceRegion = alexaDevice.getRegion();
                } else {
                    if (tb_switch_alexa != null) {
                        tb_switch_alexa.setChecked(false);
                    }
                }

                // Google data is read only when that feature flag is set; when present, its
                // nickname replaces the one taken from the Alexa entry, while the region stays as
                // the Alexa entry set it.
                if (AppGlobals.isGoogleHomeEnabled) {
                    SmartDeviceConfig googleDevice = configs.get("google");
                    if (googleDevice != null) {
                        if (tb_switch_google_home != null) {
                            tb_switch_google_home.setChecked(googleDevice.getStatus() == 1);
                        }
                        deviceNickName = googleDevice.getNickName();
                    } else {
                        if (tb_switch_google_home != null) {
                            tb_switch_google_home.setChecked(false);
                        }
                    }
                }

                // The name row is shown only for a non-empty nickname, and it is never hidden
                // here.
                if (!TextUtils.isEmpty(deviceNickName)) {
                    if (ll_change_alexa_name != null) {
                        ll_change_alexa_name.setVisibility(View.VISIBLE);
                    }

                    if (tv_alexa_name != null) {
                        // Names longer than 10 characters are cut to their first 6 plus "...", so
                        // "LivingRoomCam" (13) becomes "Living..."; a 10-character name is shown
                        // whole.
                        if (deviceNickName.length() > 10) {
                            StringBuilder strBuilder = new StringBuilder();
                            strBuilder.append(deviceNickName, 0, 6).append("...");
                            tv_alexa_name.setText(strBuilder.toString());
                        } else {
                            tv_alexa_name.setText(deviceNickName);
                        }
                    }
                }
            }
        }, request).build());


    }
}
