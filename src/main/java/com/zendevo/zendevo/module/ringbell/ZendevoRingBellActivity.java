/*
 * Shows and edits the settings of one ring bell, read from the application attribute
 * "extra_ringbell_entity" into the ringBell field. create binds the views, then initControl loads
 * the entity and wires the volume slider, loadDeviceInfo fills toggles, duration, volume and Wi-Fi
 * icon, and checkFirmwareUpgrade sets the upgrade badge. onViewClicked gates most actions on
 * checkDeviceOffline, then either re-stores the entity and opens a sub-screen or sends a property,
 * control or delete request through RequestManager. Requests read ringBell's ivid and settings,
 * and successful writes update ringBell so later reverts and displays use confirmed values.
 */
package com.zendevo.zendevo.module.ringbell;

import com.android.volley.Request;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.Ringbell;
import com.zendevo.zendevo.module.setting.view.SeekbarTextView;
import com.zendevo.zendevo.network.RequestManager;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.network.ResponseListener;
import com.zendevo.zendevo.request.DeleteIotCameraRequest;
import com.zendevo.zendevo.request.IotFirmwareUpgradeQueryRequest;
import com.zendevo.zendevo.request.RingBellPropertiesRequest;
import com.zendevo.zendevo.request.SetRingBellControlRequest;
import com.zendevo.zendevo.request.SetRingBellPropertiesRequest;
import com.zendevo.zendevo.util.UiUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ZendevoRingBellActivity extends BaseActivity {

    @BindView(R.id.navigate_title)
    TextView navigateTitle;
    /**
     * Null until initControl runs, and stays null if no entity was stored. In that case every
     * request method returns early and checkDeviceOffline reports the device as offline.
     */
    Ringbell ringBell;

    @BindView(R.id.tv_ringtone_duration)
    TextView tvRingtoneDuration;
    @BindView(R.id.tv_night_light)
    TextView tvNightLight;
    /**
     * Bound by ButterKnife in create. Several response callbacks check these for null before
     * touching them, because a reply can arrive at any later time.
     */
    @BindView(R.id.tb_prompt_light)
    ToggleButton tb_prompt_light;
    @BindView(R.id.tb_night_light)
    ToggleButton tb_night_light;
    @BindView(R.id.ly_prompt_light)
    LinearLayout lyPromptLight;
    @BindView(R.id.sb_volume)
    SeekBar sb_volume;
    @BindView(R.id.tvlayout_seekbar_value)
    SeekbarTextView tvlayout_seekbar_value;
    @BindView(R.id.img_wifi_state)
    ImageView img_wifi_state;
    @BindView(R.id.img_firmware_upgrade)
    ImageView img_firmware_upgrade;

    /**
     * 删除设备
     */
    private void unbindDevice() {
        // Without an entity there is no ivid to delete, so nothing is sent and no feedback is
        // shown.
        if (ringBell == null)
            return;
        DeleteIotCameraRequest request = new DeleteIotCameraRequest(ringBell.getIvid());
        RequestManager.CloudRequest request2 = RequestManager.create(new ResponseListener() {
            @Override
            public void onResponseFailed(Response2 response, int errorCode, String errorMsg) {
                // On failure the screen stays open and only a message is shown. ringBell is left
                // unchanged.
                if (popwindow != null) {
                    popwindow.showMessage(ly_include, R.string.s_err_remove_device);
                }
            }

            @Override
            public void onResponseSucceed(Response2 response, Object data) {
                // After a successful delete the user is taken to MainActivity, since this screen's
                // device no longer exists.
                UiUtils.startActivity(ZendevoRingBellActivity.this, MainActivity.class,true);
            }
        }, request);
        // Priority is set on the builder before build(), so it applies to the request actually
        // queued.
        request2.setPriority(Request.Priority.HIGH);//高优先级
        RequestManager.getInstance().addRequest(request2.build());
    }

    /**
     * 获取基本设置信息
     */
    private void loadDeviceInfo() {
        if (ringBell == null)
            return;
        // Both callbacks call hideProgress, so the indicator shown here is always dismissed
        // whichever way the request ends.
        showProgress();
        RingBellPropertiesRequest request = new RingBellPropertiesRequest(ringBell);
        RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
            @Override
            public void onResponseFailed(Response2 response, int errorCode, String errorMsg) {
                hideProgress("");
                if (popwindow != null) {
                    popwindow.showMessage(ly_include, R.string.failed_get_device_info);
                }
            }

            @Override
            public void onResponseSucceed(Response2 response, Object data) {
                hideProgress("");
                // data is only checked for null. Every displayed value is read from ringBell's
                // getters, not from data.
                if (data != null) {
                    if (tb_prompt_light != null)
                        tb_prompt_light.setChecked(ringBell.getPromptlight_enable() == 1);
                    if (tb_night_light != null)
                        tb_night_light.setChecked(ringBell.getNightlight_switch() == 1);
                    if (tvRingtoneDuration != null) {
                        // The stored time is shown with an "s" suffix; for example, a time of 10
                        // displays as "10s".
                        tvRingtoneDuration.setText(ringBell.getRing_setting_time() + "s");
                        sb_volume.setProgress(ringBell.getRing_setting_volume());
                        // setProgress triggers onProgressChanged when the value changes, and that
                        // listener makes the value label visible. Hiding it right after keeps the
                        // label from appearing when no one is dragging.
                        tvlayout_seekbar_value.setVisibility(View.GONE);
                    }
                    if (img_wifi_state != null) {
                        // When the device is offline the no-Wi-Fi icon is used whatever the Wi-Fi
                        // status says. themeStyle 0 selects the lm_ drawables, and any other value
                        // selects dm_.
                        if (!ringBell.isOnline()) {
                            img_wifi_state.setBackgroundResource(AppGlobals.appSetting.themeStyle == 0 ? R.drawable.lm_devices_network_no_wifi : R.drawable.dm_devices_network_no_wifi);
                        } else {
                            // Status 1 to 4 maps to wifi0 to wifi3; for example, status 3 shows
                            // wifi2. Any other value leaves the background as it was.
                            switch (ringBell.getWifiStatus()) {
                                case 1:
                                    img_wifi_state.setBackgroundResource(AppGlobals.appSetting.themeStyle == 0 ? R.drawable.lm_devices_network_wifi0 : R.drawable.dm_devices_network_wifi0);
                                    break;
                                case 2:
                                    img_wifi_state.setBackgroundResource(AppGlobals.appSetting.themeStyle == 0 ? R.drawable.lm_devices_network_wifi1 : R.drawable.dm_devices_network_wifi1);
                                    break;
                                case 3:
                                    img_wifi_state.setBackgroundResource(AppGlobals.appSetting.themeStyle == 0 ? R.drawable.lm_devices_network_wifi2 : R.drawable.dm_devices_network_wifi2);
                                    break;
                                case 4:
                                    img_wifi_state.setBackgroundResource(AppGlobals.appSetting.themeStyle == 0 ? R.drawable.lm_devices_network_wifi3 : R.drawable.dm_devices_network_wifi3);
                                    break;
                            }
                        }
                    }
                }
            }

        }, request).build());
    }

    /**
     * 检查设备是否在线
     */
    private boolean checkDeviceOffline() {
        // Callers return when this is true. The message is shown here, so callers only need to
        // undo any UI change the click already made.
        if (ringBell == null || !ringBell.isOnline()) {
            popwindow.showMessage(ly_include, R.string.setting_logining_device);
            return true;
        }
        return false;
    }

    private void setRingVolume(int volume) {
        if (ringBell == null)
            return;
        showProgress();
        // The volume is nested with the current stored time under "ring_setting". For example,
        // volume 60 with time 10 sends {"ring_setting":{"volume":60,"time":10}}, so the time
        // setting is sent unchanged.
        JSONObject jsonConfigBody = new JSONObject();
        JSONObject ring_setting = new JSONObject();
        try {
            ring_setting.put("volume", volume);
            ring_setting.put("time", ringBell.getRing_setting_time());
            jsonConfigBody.put("ring_setting", ring_setting);
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
            hideProgress("");
            if (popwindow != null)
                popwindow.showMessage(ly_include, R.string.set_fail);
            return;

        }
        SetRingBellPropertiesRequest volumeRequest = new SetRingBellPropertiesRequest(ringBell.getIvid(), jsonConfigBody.toString());
        RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
            @Override
            public void onResponseFailed(Response2 response, int errorCode, String errorMsg) {
                hideProgress("");
                // On failure the slider snaps back to ringBell's stored volume. The label is
                // hidden again because setProgress re-shows it.
                if (sb_volume != null) {
                    sb_volume.setProgress(ringBell.getRing_setting_volume());
                    tvlayout_seekbar_value.setVisibility(View.GONE);
                }
                if (popwindow != null) {
                    popwindow.showMessage(ly_include, R.string.set_fail);
                }
            }

            @Override
            public void onResponseSucceed(Response2 response, Object data) {
                // The stored volume changes only on success, so a later failure or offline revert
                // returns the slider to the last confirmed value.
                ringBell.setRing_setting_volume(volume);
                hideProgress("");
            }
        }, volumeRequest).build());
    }

    private void setNightLight(boolean enabled) {
        if (ringBell == null)
            return;
        showProgress();
        JSONObject jsonObject = new JSONObject();
        try {
            // Sends {"nightlight_switch":1} to turn the light on and {"nightlight_switch":0} to
            // turn it off.
            jsonObject.put("nightlight_switch", enabled ? 1 : 0);
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
            hideProgress("");
            if (popwindow != null)
                popwindow.showMessage(ly_include, R.string.set_fail);
            return;

        }
        SetRingBellPropertiesRequest volumeRequest = new SetRingBellPropertiesRequest(ringBell.getIvid(), jsonObject.toString());
        RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
            @Override
            public void onResponseFailed(Response2 response, int errorCode, String errorMsg) {
                hideProgress("");
                if (popwindow != null) {
                    // The toggle had already flipped when it was clicked, so a failed request sets
                    // it back to the opposite of the requested state.
                    tb_night_light.setChecked(!enabled);
                    popwindow.showMessage(ly_include, R.string.set_fail);
                }
            }

            @Override
            public void onResponseSucceed(Response2 response, Object data) {
                // ringBell is updated only after the device confirms, so loadDeviceInfo's next
                // display matches what was accepted.
                ringBell.setNightlight_switch(enabled ? 1 : 0);
                hideProgress("");
            }
        }, volumeRequest).build());
    }

    private void setPromptLight(boolean enabled) {
        if (ringBell == null)
            return;
        showProgress();
        JSONObject jsonObject = new JSONObject();
        try {
            // Same flow as setNightLight, sending {"promptlight_enable":1} or
            // {"promptlight_enable":0}.
            jsonObject.put("promptlight_enable", enabled ? 1 : 0);
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
            hideProgress("");
            if (popwindow != null)
                popwindow.showMessage(ly_include, R.string.set_fail);
            return;

        }
        SetRingBellPropertiesRequest volumeRequest = new SetRingBellPropertiesRequest(ringBell.getIvid(), jsonObject.toString());
        RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
            @Override
            public void onResponseFailed(Response2 response, int errorCode, String errorMsg) {
                hideProgress("");
                if (popwindow != null) {
                    // On failure the prompt-light toggle is restored to the opposite of the state
                    // that was sent.
                    tb_prompt_light.setChecked(!enabled);
                    popwindow.showMessage(ly_include, R.string.set_fail);
                }
            }

            @Override
            public void onResponseSucceed(Response2 response, Object data) {
                // Records the accepted state in ringBell as 1 or 0.
                ringBell.setPromptlight_enable(enabled ? 1 : 0);
                hideProgress("");
            }
        }, volumeRequest).build());
    }


    /**
     * 重启确认
     */
    private void confirmReboot() {
        // The dialog's views are looked up after setContentView. OK dismisses the dialog and
        // starts the reboot, while cancel only dismisses it.
        final Dialog dialog = new Dialog(this, R.style.myDialog);
        dialog.setContentView(R.layout.common_confirm_dialog);
        dialog.show();
        TextView tv_cancel = (TextView) dialog.findViewById(R.id.delete_cancel);
        TextView tv_ok = (TextView) dialog.findViewById(R.id.delete_ok);
        TextView tv_title = (TextView) dialog.findViewById(R.id.tv_delete_title);

        tv_ok.setText(R.string.s_ok);
        tv_cancel.setText(R.string.s_cancel);
        tv_title.setText(R.string.camera_advanced_setting_view_reboot_device);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Dismissing first ensures the progress indicator from rebootDevice is not shown
                // behind an open dialog.
                rebootDevice();
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 删除确认
     */
    private void confirmUnbind() {

        // Same dialog layout as confirmReboot, with a "continue" button and the unbind warning as
        // title.
        final Dialog dialog = new Dialog(this, R.style.myDialog);
        dialog.setContentView(R.layout.common_confirm_dialog);
        dialog.show();
        TextView tv_cancel = (TextView) dialog.findViewById(R.id.delete_cancel);
        TextView tv_ok = (TextView) dialog.findViewById(R.id.delete_ok);
        TextView tv_title = (TextView) dialog.findViewById(R.id.tv_delete_title);

        tv_ok.setText(R.string.s_continue);
        tv_cancel.setText(R.string.s_cancel);
        tv_title.setText(R.string.ringbell_unbing_tip_dialog);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // onViewClicked runs no online check before this dialog, so deletion is offered
                // even when the device is offline.
                unbindDevice();
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    /**
     * 重启
     */
    private void rebootDevice() {
        if (ringBell == null)
            return;
        showProgress();
        // Sends the control command "reboot". On success only the progress indicator is hidden;
        // nothing is reloaded.
        SetRingBellControlRequest request = new SetRingBellControlRequest(ringBell.getIvid(), "reboot");
        RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
            @Override
            public void onResponseFailed(Response2 response, int errorCode, String errorMsg) {
                hideProgress("");
                if (popwindow != null) {
                    popwindow.showMessage(ly_include, R.string.set_fail);
                }
            }

            @Override
            public void onResponseSucceed(Response2 response, Object data) {
                hideProgress("");
            }
        }, request).build());
    }

    private void initControl() {
        // ringBell is read here, before loadDeviceInfo and checkFirmwareUpgrade run in create, and
        // both of those return early while it is null.
        ringBell = (Ringbell) ZendevoApplication.getInstance().getAttribute("extra_ringbell_entity", false);
        navigateTitle.setText(R.string.ring_bell);

        // Starts the floating value label at 0 until the first drag or load updates it.
        tvlayout_seekbar_value.setProgressText(0, "0");
        sb_volume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // While the slider moves, the label shows the current value; for example, dragging
                // to 35 shows "35".
                tvlayout_seekbar_value.setVisibility(View.VISIBLE);
                tvlayout_seekbar_value.setProgressText(i, "" + i);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // On release the label is hidden. If the device is offline, the slider returns to
                // the stored volume and no request is sent; the inner null check covers the case
                // where ringBell itself is missing.
                tvlayout_seekbar_value.setVisibility(View.GONE);
                if (checkDeviceOffline()) {
                    if (ringBell != null) {
                        sb_volume.setProgress(ringBell.getRing_setting_volume());
                        tvlayout_seekbar_value.setVisibility(View.GONE);
                    }
                    return;
                }
                // Only the final position is sent, so a long drag produces a single request.
                setRingVolume(seekBar.getProgress());
            }
        });
    }

    public void checkFirmwareUpgrade() {
        if(ringBell==null) return;

        // The device's ivid and both version strings are sent with the query. If any of them is
        // empty, no request is made and the badge stays as laid out.
        final String ivid = ringBell.getIvid();
        final String local_apphttpversion = ringBell.getVersion_sysVersion();
        final String local_appversion = ringBell.getVersion_appVersion();

        if (TextUtils.isEmpty(ivid)
                || TextUtils.isEmpty(local_apphttpversion)
                || TextUtils.isEmpty(local_appversion)) {
            return;
        }

        RequestManager.getInstance().addRequest(RequestManager
                .create(new ResponseListener() {
                    @Override
                    public void onResponseSucceed(Response2 response, Object responseObject) {
                        // The response object is cast directly; a null result is ignored and
                        // leaves the badge unchanged.
                        JSONObject resultObject = (JSONObject) responseObject;

                        if (resultObject == null) {
                            return;
                        }
                        // A null "data" or an empty array hides the icon, and a non-empty array
                        // shows it. A JSONException or a failed request leaves the icon unchanged.
                        if (resultObject.isNull("data")) {
                            if (img_firmware_upgrade != null)
                                img_firmware_upgrade.setVisibility(View.GONE);
                            return;
                        }
                        try {
                            if (resultObject.getJSONArray("data").length() > 0) {
                                if (img_firmware_upgrade != null)
                                    img_firmware_upgrade.setVisibility(View.VISIBLE);
                            } else {
                                if (img_firmware_upgrade != null)
                                    img_firmware_upgrade.setVisibility(View.GONE);
                            }
                        } catch (JSONException e) {
                        }
                    }

                    // A failed query is ignored, so the badge keeps its current visibility.
                    @Override
                    public void onResponseFailed(Response2 response, int errorCode, String error) {

                    }
                }, new IotFirmwareUpgradeQueryRequest(ivid, local_appversion, local_apphttpversion))
                .build());

    }

    @Override
    public void create() {
        // Order matters: views must be bound before initControl uses them, and initControl must
        // set ringBell before the two loaders read it.
        setContentView(R.layout.activity_zendevo_ring_bell);
        ButterKnife.bind(this);
        initControl();
        loadDeviceInfo();
        checkFirmwareUpgrade();
    }

    @Override
    public void destroy() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the duration on every resume, so the label shows ringBell's current time when
        // this screen returns to the front.
        if (tvRingtoneDuration != null && ringBell != null)
            tvRingtoneDuration.setText(ringBell.getRing_setting_time() + "s");
    }

    @OnClick({R.id.ly_ring_info, R.id.ly_ring_security_settings, R.id.ly_firmware_upgrade, R.id.ly_reset_device, R.id.btn_navigate_left, R.id.tb_prompt_light, R.id.tb_night_light,
            R.id.ly_reboot_camera, R.id.ly_delete_camera, R.id.ly_ringtone_duration, R.id.ly_night_light})
    public void onViewClicked(View view) {
        // Views are told apart only by id. Most cases first call checkDeviceOffline and return if
        // it reports offline.
        switch (view.getId()) {
            case R.id.ly_ring_info:
                if (checkDeviceOffline())
                    return;
                // Before opening a sub-screen, ringBell is stored under the same key that
                // initControl reads, so the next screen gets this device.
                ZendevoApplication.getInstance().putAttribute("extra_ringbell_entity", ringBell);
                UiUtils.startActivityWithTransition(this, RingBellInfoActivity.class, false, true);
                break;
            case R.id.ly_ring_security_settings:
                if (checkDeviceOffline()) {
                    return;
                }
                ZendevoApplication.getInstance().putAttribute("extra_ringbell_entity", ringBell);
                UiUtils.startActivityWithTransition(this, RingBellSecuritySettingActivity.class, false, true);
                break;
            case R.id.ly_firmware_upgrade:
                if (checkDeviceOffline()) {
                    return;
                }
                ZendevoApplication.getInstance().putAttribute("extra_ringbell_entity", ringBell);
                UiUtils.startActivityWithTransition(this, RingBellFirmwareUpgradeActivity.class, false, true);
                break;
            case R.id.ly_reset_device:
                if (checkDeviceOffline()) {
                    return;
                }
                ZendevoApplication.getInstance().putAttribute("extra_ringbell_entity", ringBell);
                UiUtils.startActivityWithTransition(this, ResetRingBellActivity.class, false, true);
                break;
            case R.id.btn_navigate_left:
                finish();
                break;
            case R.id.ly_delete_camera:
                // Deletion goes straight to the confirmation dialog, with no online check.
                confirmUnbind();
                break;
            case R.id.tb_prompt_light:
                // A ToggleButton flips its checked state before the click reaches this handler, so
                // the offline path flips it back to keep it matching the device.
                if (checkDeviceOffline()) {
                    tb_prompt_light.setChecked(!tb_prompt_light.isChecked());
                    return;
                }
                // isChecked already holds the new state here, and that state is what gets sent.
                setPromptLight(tb_prompt_light.isChecked());
                break;
            case R.id.tb_night_light:
                if (checkDeviceOffline()) {
                    tb_night_light.setChecked(!tb_night_light.isChecked());
                    return;
                }
                setNightLight(tb_night_light.isChecked());
                break;
            case R.id.ly_reboot_camera:
                if (checkDeviceOffline()) {
                    return;
                }
                confirmReboot();
                break;
            case R.id.ly_ringtone_duration:
                if (checkDeviceOffline()) {
                    return;
                }
                ZendevoApplication.getInstance().putAttribute("extra_ringbell_entity", ringBell);
                UiUtils.startActivityWithTransition(this, RingBellDurationActivity.class, false, true);
                break;
            // A click on the night-light row is received but does nothing; only the toggle inside
            // it acts.
            case R.id.ly_night_light:
                break;
        }
    }


}
