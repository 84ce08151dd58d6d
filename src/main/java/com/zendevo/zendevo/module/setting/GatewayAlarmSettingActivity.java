/*
 * Lets the user view and change a gateway's alarm notification switches and its alarm duration.
 * After the views are bound, the gateway is taken from the application's attribute store, and two
 * requests fetch the current switch states and the duration, which fill the toggles and the
 * duration label when they succeed. Tapping a toggle sends just that one key with the toggle's new
 * state and flips the toggle back if the request fails; choosing a duration in a reusable picker
 * sends the row index times ten seconds. Every request reads gateway, so initControl must run
 * first, and each carries one of four tags that destroy uses to cancel it.
 */
package com.zendevo.zendevo.module.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.Gateway;
import com.zendevo.zendevo.module.doorbell.widget.RingBellTypePopup;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.network.RequestManager;
import com.zendevo.zendevo.network.ResponseListener;
import com.zendevo.zendevo.request.DefenseAlarmDurationQuery;
import com.zendevo.zendevo.request.GwAlarmSettingsRequest;
import com.zendevo.zendevo.request.QueryGwAlarmSettingsRequest;
import com.zendevo.zendevo.request.SetDefenseAlarmDurationRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主机报警设置
 */
public class GatewayAlarmSettingActivity extends BaseActivity implements View.OnClickListener {
    //标题
    @BindView(R.id.navigate_title) TextView mNavigateTitle;
    /**
     * Each toggle mirrors one server key, paired the same way in the query parser and in onClick;
     * for example, tbPromptWindowOpen goes with doorWindowWarn.
     */
    @BindView(R.id.tb_prompt_wifi_error) ToggleButton tbPromptWifiError;
    @BindView(R.id.tb_prompt_phone_network_error) ToggleButton tbPromptPhoneNetworkError;
    @BindView(R.id.tb_prompt_window_open_close) ToggleButton tbPromptWindowOpen;
    @BindView(R.id.tb_prompt_subdev_low_battery) ToggleButton tbPromptSubdevLowBattery;
    @BindView(R.id.tb_setting_arming) ToggleButton tbSettingArming;
    //主机报警
    @BindView(R.id.tb_prompt_battery_low) ToggleButton tb_prompt_battery_low;
    @BindView(R.id.tb_prompt_power_failure) ToggleButton tb_prompt_power_failure;
    @BindView(R.id.tb_gateway_alarm_call) ToggleButton tb_gateway_alarm_call;
    @BindView(R.id.tv_host_alarm_duration) TextView tv_host_alarm_duration;

    /**
     * Tags group requests by kind so destroy can cancel each group; all eight switch toggles share
     * setAlarmSettingTag.
     */
    private String queryAlarmSettingTag = "queryAlarmsettingsTag";
    private String setAlarmSettingTag = "setAlarmsettingsTag";
    private String queryDefenseAlarmDurationTag = "QueryDefenseAlarmDuration";
    private String setDefenseAlarmDurationTag = "SetDefenseAlarmDuration";

    private Gateway gateway;
    /**
     * Picker labels built in initControl, where entry i reads i*10 seconds, so a list index and a
     * duration in seconds convert by a factor of ten.
     */
    private String[] alarmDurations;
    /**
     * Created on the first duration tap and reused afterward.
     */
    public RingBellTypePopup durationPicker;
    /**
     * Last duration in seconds that the server confirmed, used to preselect the picker; it stays 0
     * until the query answers.
     */
    private int alarmDuration;

    /**
     * 查询主机报警时长
     */
    private void queryDefenseAlarmDuration() {
        showProgress();
        // Needs gateway to be set, which initControl does before calling this.
        DefenseAlarmDurationQuery query = new DefenseAlarmDurationQuery(gateway.getIvid());
        RequestManager.getInstance().addRequestWithTag(RequestManager.create(new ResponseListener() {
            @Override
            public void onResponseFailed(Response2 response, int reason, String msg) {
                // On failure the label keeps what it showed and alarmDuration keeps its previous
                // value.
                hideProgress("");
            }

            @Override
            public void onResponseSucceed(Response2 response, Object result) {
                hideProgress("");
                // The result is cast to an Integer number of seconds and stored before display, so
                // a later picker opens at the matching row.
                alarmDuration = (Integer) result;
                showAlarmDuration(alarmDuration);
            }
        }, query).build(), queryDefenseAlarmDurationTag);
    }

    /**
     * 查询主机报警设置
     */
    private void queryAlarmSettings() {
        showProgress();
        QueryGwAlarmSettingsRequest request = new QueryGwAlarmSettingsRequest(this.gateway.getIvid());
        RequestManager.getInstance().addRequestWithTag(RequestManager.create(new ResponseListener() {
            @Override
            public void onResponseFailed(Response2 response, int reason, String msg) {
                hideProgress("");
            }

            @Override
            public void onResponseSucceed(Response2 response, Object result) {
                hideProgress("");

                // A null result leaves every toggle as it was.
                if (null != result) {
                    JSONObject body = (JSONObject) result;
                    try {
                        // Each flag is on only when its key holds the integer 1: an absent or
                        // JSON-null key, or any other number such as 2, gives false, while a
                        // non-numeric value makes getInt throw.
                        boolean isOpenWifiErrorWarn = body.isNull("wifiErrorSMSWarn") ? false : body.getInt("wifiErrorSMSWarn") == 1;
                        boolean isOpenSIMErrorWarn = body.isNull("SIMErrorWarn") ? false : body.getInt("SIMErrorWarn") == 1;
                        boolean isOpenDefenseWarn = body.isNull("doorWindowWarn") ? false : body.getInt("doorWindowWarn") == 1;
                        boolean isOpenHostPowerErrorWarn = body.isNull("powerErrorWarn") ? false : body.getInt("powerErrorWarn") == 1;
                        boolean isOpenSubDeviceBatteryLowWarn = body.isNull("subDeviceBatteryLowWarn") ? false : body.getInt("subDeviceBatteryLowWarn") == 1;
                        boolean isOpenHostDefenseAlarm = body.isNull("defenseWarn") ? false : body.getInt("defenseWarn") == 1;
                        boolean isOpenHostBatteryLowAlarm = body.isNull("hostBatteryLowWarn") ? false : body.getInt("hostBatteryLowWarn") == 1;
                        boolean isOpenCallleWarn = body.isNull("alarmPhoneRemind") ? false : body.getInt("alarmPhoneRemind") == 1;

                        // Every flag is parsed before any toggle is set, so a JSONException on one
                        // key leaves all toggles unchanged.
                        tbPromptWifiError.setChecked(isOpenWifiErrorWarn);
                        tbPromptPhoneNetworkError.setChecked(isOpenSIMErrorWarn);
                        tbPromptWindowOpen.setChecked(isOpenDefenseWarn);
                        tbPromptSubdevLowBattery.setChecked(isOpenSubDeviceBatteryLowWarn);
                        tbSettingArming.setChecked(isOpenHostDefenseAlarm);
                        tb_prompt_battery_low.setChecked(isOpenHostBatteryLowAlarm);
                        tb_prompt_power_failure.setChecked(isOpenHostPowerErrorWarn);
                        tb_gateway_alarm_call.setChecked(isOpenCallleWarn);
                    } catch (JSONException e) {
                        // A parse failure is only logged, because progress was already hidden
                        // above.
                        e.printStackTrace();
                    }

                }
            }
        }, request).build(), queryAlarmSettingTag);
    }

    public String buildSettingJson(String key, int value) {
        // Builds a one-key JSON object from the key and value; for example, ("defenseWarn", 1)
        // gives {"defenseWarn":1}.
        return String.format("{\"%s\":%d}", key, value);
    }

    /**
     * 设置主机报警时长
     */
    private void setDefenseAlarmDuration(final int alarmDuration) {
        showProgress();
        // alarmDuration here is the parameter, the seconds just picked, not the field.
        SetDefenseAlarmDurationRequest set = new SetDefenseAlarmDurationRequest(gateway.getIvid(), alarmDuration);
        RequestManager.getInstance().addRequestWithTag(RequestManager.create(new ResponseListener() {
            @Override
            public void onResponseFailed(Response2 response, int reason, String msg) {
                hideProgress("");
                // On failure the field and the label keep the old value, so the next picker
                // opening still preselects it.
                popwindow.showMessage(GatewayAlarmSettingActivity.this.ly_include, R.string.set_fail);
            }

            @Override
            public void onResponseSucceed(Response2 response, Object result) {
                hideProgress("");
                showAlarmDuration(alarmDuration);
                // The field changes only after the server accepts the value, keeping it in step
                // with what the gateway reported.
                GatewayAlarmSettingActivity.this.alarmDuration = alarmDuration;
            }
        }, set).build(), setDefenseAlarmDurationTag);
    }

    /**
     * 显示报警时长选择
     */
    private void showDurationPicker() {
        if (durationPicker == null) {
            // This listener serves every button of the popup: it always dismisses the popup and
            // sends a request only for the save button.
            durationPicker = new RingBellTypePopup(this, alarmDurations, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    durationPicker.dismiss();
                    if (v.getId() == R.id.save) {
                        // Turns the chosen row back into seconds, so index 5 sends 50.
                        setDefenseAlarmDuration(durationPicker.getSelectedIndex() * 10);
                    }
                }
            });
            durationPicker.setTitle(getString(R.string.gateway_alarm_host_alarm_duration));
        }

        // Reverses that mapping with integer division: 35 seconds gives index 3, the 30s row. The
        // labels cover indexes 0 to 25, that is, durations up to 259 seconds.
        durationPicker.setSelectedIndex(alarmDuration / 10);
        // Anchored to the view with id ly, at the bottom centre of the window.
        durationPicker.showAtLocation((View) findViewById(R.id.ly), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        durationPicker.setBackgroundAlpha(this, 0.5f);
    }

    /**
     * 显示 主机报警时长
     */
    private void showAlarmDuration(int time) {
        // Appends an s to the number, so 30 shows as 30s, matching the picker labels.
        tv_host_alarm_duration.setText(String.format("%ss", time));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void create() {
        // setContentView must come before initControl, because ButterKnife.bind looks the views up
        // in the inflated layout.
        setContentView(R.layout.activity_gateway_alarm_setting);
        initControl();
    }

    private void initControl() {
        ButterKnife.bind(this);
        // The gateway is handed over through the application's attribute store under
        // extra_gateway_entity rather than through the intent; onClick puts it back under the same
        // key before opening the phone settings screen.
        gateway = (Gateway) ZendevoApplication.getInstance().getAttribute(
                "extra_gateway_entity", false);
        mNavigateTitle.setText(R.string.gateway_alarm_settings);
        // 26 labels, from 0s in steps of ten up to 250s.
        alarmDurations = new String[26];
        for (int i = 0; i < alarmDurations.length; i++) {
            alarmDurations[i] = i * 10 + "s";
        }
        // Both queries are sent at once without waiting for each other, and each hides the
        // progress indicator when its own response arrives.
        queryAlarmSettings();
        queryDefenseAlarmDuration();

    }

    /**
     * ToggleButton flips its own checked state before the click reaches here, so isChecked already
     * gives the state the user asked for, and that is the value sent.
     */
    @Override
    @OnClick({
            R.id.btn_navigate_left,
            R.id.tb_prompt_wifi_error,
            R.id.tb_prompt_phone_network_error,
            R.id.tb_prompt_window_open_close,
            R.id.tb_prompt_subdev_low_battery,
            R.id.tb_setting_arming,
            R.id.ll_alarm_phone_num,
            R.id.ll_alarm_sms_num,
            R.id.tb_prompt_battery_low,
            R.id.tb_prompt_power_failure,
            R.id.tb_gateway_alarm_call,
            R.id.ll_host_alarm_duration
    })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_navigate_left:
                // finish comes first, then overridePendingTransition applies the slide-out
                // animation to the exit that finish starts.
                GatewayAlarmSettingActivity.this.finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
            case R.id.tb_prompt_wifi_error:
                setAlarmSwitch("wifiErrorSMSWarn", tbPromptWifiError.isChecked() ? 1 : 0, tbPromptWifiError);
                break;
            case R.id.tb_prompt_phone_network_error:
                setAlarmSwitch("SIMErrorWarn", tbPromptPhoneNetworkError.isChecked() ? 1 : 0, tbPromptPhoneNetworkError);
                break;
            case R.id.tb_prompt_window_open_close:
                setAlarmSwitch("doorWindowWarn", tbPromptWindowOpen.isChecked() ? 1 : 0, tbPromptWindowOpen);
                break;
            case R.id.tb_prompt_subdev_low_battery:
                setAlarmSwitch("subDeviceBatteryLowWarn", tbPromptSubdevLowBattery.isChecked() ? 1 : 0, tbPromptSubdevLowBattery);
                break;
            case R.id.tb_setting_arming:
                setAlarmSwitch("defenseWarn", tbSettingArming.isChecked() ? 1 : 0, tbSettingArming);
                break;
            case R.id.tb_prompt_battery_low:
                setAlarmSwitch("hostBatteryLowWarn", tb_prompt_battery_low.isChecked() ? 1 : 0, tb_prompt_battery_low);
                break;
            case R.id.tb_prompt_power_failure:
                setAlarmSwitch("powerErrorWarn", tb_prompt_power_failure.isChecked() ? 1 : 0, tb_prompt_power_failure);
                break;
            case R.id.tb_gateway_alarm_call:
                setAlarmSwitch("alarmPhoneRemind", tb_gateway_alarm_call.isChecked() ? 1 : 0, tb_gateway_alarm_call);
                break;
            case R.id.ll_alarm_phone_num:
                // The phone and SMS rows open the same screen; only the phone row sets
                // alarmPhoneSetting to true, and the SMS row leaves that extra out.
                Intent intentp = new Intent(this, GatewayAlarmPhoneSettingActivity.class);
                intentp.putExtra("alarmPhoneSetting", true);
                // The gateway is stored again, under the key this screen read it from, before the
                // next screen starts.
                ZendevoApplication.getInstance().putAttribute(
                        "extra_gateway_entity", gateway);
                startActivity(intentp);
                break;

            case R.id.ll_alarm_sms_num:
                Intent intent = new Intent(this, GatewayAlarmPhoneSettingActivity.class);
                ZendevoApplication.getInstance().putAttribute(
                        "extra_gateway_entity", gateway);
                startActivity(intent);
                break;

            case R.id.ll_host_alarm_duration:
                showDurationPicker();
                break;

            default:
                break;
        }
    }

    /**
     * 设置警报直接开关，失败时恢复开关状态
     */
    private void setAlarmSwitch(String key, int value, final ToggleButton toggleButton) {
        showProgress();
        // The value is the toggle's new state, 1 for on and 0 for off, wrapped as a one-key JSON
        // body.
        String settingJson = buildSettingJson(key, value);
        GwAlarmSettingsRequest settingsRequest = new GwAlarmSettingsRequest(this.gateway.getIvid(), settingJson);
        RequestManager.getInstance().addRequestWithTag(RequestManager.create(new ResponseListener() {
            @Override
            public void onResponseFailed(Response2 response, int reason, String msg) {
                hideProgress("");
                // The toggle is put back only when both the message window and its anchor exist;
                // ly_include is made visible so the failure message has somewhere to show.
                if (GatewayAlarmSettingActivity.this.popwindow != null && ly_include != null) {
                    ly_include.setVisibility(View.VISIBLE);
                    popwindow.showMessage(GatewayAlarmSettingActivity.this.ly_include, R.string.camera_list_update_dev_name_fail);
                    // Inverting restores the state from before the click, since the toggle had
                    // already flipped on the tap.
                    toggleButton.setChecked(!toggleButton.isChecked());
                }
            }

            @Override
            public void onResponseSucceed(Response2 response, Object result) {
                // Nothing more is needed on success, because the toggle already shows the new
                // state.
                hideProgress("");
            }
        }, settingsRequest).build(), setAlarmSettingTag);
    }

    @Override
    public void destroy() {
        // Cancels whatever is still pending under each tag; requests of one kind share a tag, so
        // all of them are cancelled together.
        RequestManager.getInstance().cancelRequests(queryAlarmSettingTag);
        RequestManager.getInstance().cancelRequests(setAlarmSettingTag);
        RequestManager.getInstance().cancelRequests(queryDefenseAlarmDurationTag);
        RequestManager.getInstance().cancelRequests(setDefenseAlarmDurationTag);
    }
}
