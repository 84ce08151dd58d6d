/*
 * Shows one gateway's status and its sub-devices, and sends arming, disarming, home-defense and
 * alarm commands to it. The gateway entity arrives through an application-wide attribute in
 * initControl. onResume draws the cached values, and the status query started in initControl
 * overwrites them when its JSON reply parses. Clicks from the binder land in onClick, which either
 * navigates or starts a set request whose success updates the entity and the icons. Sub-device
 * rows are rebuilt from the entity's sensor list, and a lazily filled ivid-to-sensor map lets the
 * query reply mark each sensor online or offline.
 */
package com.zendevo.zendevo.module.setting;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.ECaptureType;
import com.zendevo.zendevo.entity.Gateway;
import com.zendevo.zendevo.entity.GatewaySensor;
import com.zendevo.zendevo.network.RequestManager;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.network.ResponseListener;
import com.zendevo.zendevo.request.QueryGwDeviceStatusRequest;
import com.zendevo.zendevo.request.SetGwDeviceStatusRequest;
import com.zendevo.zendevo.util.UiUtils;
import com.zxing.activity.DeviceCaptureActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Also the click listener for every view the binder wires, so a single switch on view id handles
 * both navigation and commands.
 */
public class GatewayDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set in initControl; the click handlers, the requests and onResume's sub-device refresh all
     * expect it to be present.
     */
    private Gateway gateway;

    /**
     * Maps each sensor's ivid to the sensor object taken from gateway.getSensors(), so setting a
     * flag through a map entry changes the object the row builder reads.
     */
    private Map<String, GatewaySensor> sensorMap;

    /**
     * Tag for every request this screen adds, matched by the cancel call in destroy.
     */
    private String  requestTag = "SetGwDeviceStatus";

    /**
     * Fills the map at most once: only when the list is non-empty and the map is still empty,
     * after which it returns the existing map unchanged. If the list is empty and no map exists
     * yet, it returns null. Example: sensors with ivids "a" and "b" give a map with those two
     * keys.
     */
    private Map<String, GatewaySensor> buildSensorMap(ArrayList<GatewaySensor> sensors) {
        if (sensors.size() > 0) {
            if (null == sensorMap) {
                sensorMap = new HashMap<>();
            }

            if (sensorMap.size() == 0) {
                for (GatewaySensor sensor : sensors) {
                    sensorMap.put(sensor.getIvid(), sensor);
                }
            }
        }
        return sensorMap;
    }

    /**
     * Filled by the binder from the layout by matching ids; package-visible so the binder can
     * assign them, and null again after unbind.
     */
    @BindView(R.id.navigate_title)
    TextView       mNavigateTitle;
    @BindView(R.id.iv_gateway_wifi_status)
    ImageView      ivGatewayWifiStatus;
    @BindView(R.id.iv_gateway_arming_status)
    ImageView      ivGatewayArmingStatus;
    @BindView(R.id.iv_gateway_baterry_status)
    ImageView      ivGatewayBaterryStatus;
    @BindView(R.id.tv_gateway_tempreture)
    TextView       tvGatewayTempreture;
    @BindView(R.id.tv_gateway_humidity)
    TextView       tvGatewayHumidity;
    @BindView(R.id.tv_sub_device_num)
    TextView       tvSubDeviceNum;
    @BindView(R.id.tv_sub_device_online_num)
    TextView       tvSubDeviceOnlineNum;
    @BindView(R.id.iv_gateway_control_arming)
    ImageView      ivGatewayControlArming;
    @BindView(R.id.iv_gateway_control_disarming)
    ImageView      ivGatewayControlDisarming;
    @BindView(R.id.iv_gateway_control_home_defense)
    ImageView      ivGatewayControlHome;
    @BindView(R.id.iv_gateway_control_alarm)
    ImageView      iv_gateway_control_alarm;
    @BindView(R.id.btn_navigate_right)
    RelativeLayout btn_navigate_right;
    @BindView(R.id.ll_gateway_sub_devices)
    LinearLayout   ll_gateway_sub_devices;

    /**
     * The content view must be set before initControl, because ButterKnife.bind looks the views up
     * in it.
     */
    @Override
    public void create() {
        setContentView(R.layout.activity_gateway_detail);
        initControl();
    }

    private void initControl() {
        ButterKnife.bind(this);
        // Reads the entity stored under this key; onClick writes the same key back before it opens
        // the settings screen.
        gateway = (Gateway) ZendevoApplication.getInstance().getAttribute("extra_gateway_entity", false);
        btn_navigate_right.setVisibility(View.VISIBLE);
        // Starts the status query at once; its reply handler updates the entity and the views
        // whenever the reply arrives.
        refreshGatewayStatus();
    }

    @Override
    public void destroy() {
        // Only requests added with requestTag are cancelled here; the status query is added
        // with the same tag.
        RequestManager.getInstance().cancelRequests(requestTag);
    }

    /**
     * Dispatches by view id and ignores ids that are not listed. Arming, disarming and home
     * defense send status codes 1, 0 and 2, the same codes that updateArmingIcon reads back.
     */
    @Override
    @OnClick
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.btn_navigate_left:
            finish();
            // Slides this screen out to the right as it finishes.
            overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
            break;
        case R.id.im_navigate_right:
            Intent intent = new Intent(this, GatewaySettingActivity.class);
            // Stores the current entity, with any status refreshed here, under the same key that
            // initControl reads.
            ZendevoApplication.getInstance().putAttribute("extra_gateway_entity", gateway);
            startActivity(intent);
            break;

        case R.id.iv_gateway_add_sub_device:
            HashMap<String, Serializable> paramMap = new HashMap<>();
            paramMap.put("extra_gateway_ivid", gateway.getIvid());
            // The capture type travels as its enum ordinal, an int, so it fits the Serializable
            // map.
            paramMap.put("capture_type", ECaptureType.CAPTURE_GATEWAY_ACCESSORIES_IMEI.ordinal());
            UiUtils.startActivityWithExtras(this, DeviceCaptureActivity.class, false, paramMap);
            break;

        case R.id.iv_gateway_control_arming:
            setDefenseStatus(1);
            break;

        case R.id.iv_gateway_control_disarming:
            setDefenseStatus(0);
            break;

        case R.id.iv_gateway_control_home_defense:
            setDefenseStatus(2);
            break;

        case R.id.iv_gateway_control_alarm:
            triggerAlarm();
            break;
        }
    }

    /**
     * Sends an alarm value of 1 for this gateway. On success only the progress indicator is
     * hidden; the gateway's alarming flag and the icons wait for the next status query.
     */
    private void triggerAlarm() {
        showProgress();
        SetGwDeviceStatusRequest request = new SetGwDeviceStatusRequest(gateway.getIvid(), "alarm", 1);
        RequestManager.getInstance().addRequestWithTag(
                RequestManager.create(new ResponseListener() {
                    @Override
                    public void onResponseFailed(Response2 response2, int errorCode, String errorDesc) {
                        hideProgress("");
                        // popwindow and ly_include come from the base activity; the message
                        // appears only when both exist, otherwise a failure just hides the
                        // progress.
                        if (popwindow != null && ly_include != null) {
                            ly_include.setVisibility(View.VISIBLE);
                            popwindow.showMessage(ly_include, R.string.camera_list_update_dev_name_fail);
                        }
                    }

                    @Override
                    public void onResponseSucceed(Response2 response2, Object o) {
                        hideProgress("");
                    }

                }, request).build(), requestTag);
    }

    /**
     * status is final so the success callback can store the exact value it sent. The entity and
     * the icons change only after the server accepts the request, so a failed request leaves the
     * previous selection shown.
     */
    private void setDefenseStatus(final int status) {
        showProgress();
        SetGwDeviceStatusRequest request = new SetGwDeviceStatusRequest(gateway.getIvid(), "defenseStatus", status);
        RequestManager.getInstance().addRequestWithTag(
                RequestManager.create(new ResponseListener() {
                    @Override
                    public void onResponseFailed(Response2 response2, int errorCode, String errorDesc) {
                        hideProgress("");
                        if (popwindow != null && ly_include != null) {
                            ly_include.setVisibility(View.VISIBLE);
                            popwindow.showMessage(ly_include, R.string.camera_list_update_dev_name_fail);
                        }
                    }

                    @Override
                    public void onResponseSucceed(Response2 response2, Object o) {
                        hideProgress("");
                        gateway.setArmingStatus(status);
                        updateArmingIcon();
                    }

                }, request).build(), requestTag);
    }

    /**
     * Asks for the gateway's host status and sub-device list and folds the reply into the entity.
     * Failures are ignored and the cached values stay. A missing hostStatus skips the icon
     * refresh, and a missing or short subDevList skips the rows.
     */
    private void refreshGatewayStatus() {
        // 刷新网关状态
        QueryGwDeviceStatusRequest request = new QueryGwDeviceStatusRequest(gateway.getIvid());
        RequestManager.getInstance().addRequestWithTag(RequestManager.create(new ResponseListener() {
            @Override
            public void onResponseFailed(Response2 response2, int errorCode, String errorDesc) {

            }

            @Override
            public void onResponseSucceed(Response2 response2, Object o) throws JSONException {
                if (null != o) {
                    JSONObject result = (JSONObject) o;
                    // Each field is read only when present and not JSON null; otherwise it
                    // defaults to 0 for numbers, null for strings and false for flags.
                    if (!result.isNull("hostStatus")) {
                        JSONObject hostStatus = result.getJSONObject("hostStatus");
                        // The batteryLevel below becomes a 0 to 4 step by integer division (level
                        // - 1) / 20: 100 gives 4, 50 gives 2, 21 gives 1, 20 gives 0, and a
                        // missing level gives 0.
                        boolean isPowerOn = !hostStatus.isNull("powerSupply") && hostStatus.getInt("powerSupply") == 1;

                        // 电池电量
                        int batteryStatus =
                                hostStatus.isNull("batteryLevel") ? 0: ((hostStatus.getInt("batteryLevel") - 1) / 20);

                        boolean isAlarm = !hostStatus.isNull("alarm") && hostStatus.getInt("alarm") == 1;

                        int armingStatus = hostStatus.isNull("defenseStatus")
                                ? 0: hostStatus.getInt("defenseStatus");

                        // wifi 信号
                        int wifiStatus = hostStatus.isNull("wifiLevel") ? 0: hostStatus.getInt("wifiLevel");

                        // Temperature is stored with the Celsius sign appended; humidity is stored
                        // as sent.
                        String tempreture = hostStatus.isNull("temperature")
                                ? null: (hostStatus.getString("temperature") + "℃");

                        String humidity = hostStatus.isNull("humidity") ? null: hostStatus.getString("humidity");

                        String softwareVersion = hostStatus.isNull("softVersion") ? null: hostStatus.getString("softVersion");

                        String hostLan = hostStatus.isNull("hostLan") ? null: hostStatus.getString("hostLan");

                        // 如果电源供电,则直接获取电池状态为充电中
                        if (isPowerOn) {
                            // Status 5 is the value updateStatusIcons draws as the charging icon,
                            // so external power overrides whatever the battery level says.
                            gateway.setBatteryStatus(5);
                        } else {
                            gateway.setBatteryStatus(batteryStatus);
                        }

                        gateway.setAlarming(isAlarm);
                        gateway.setArmingStatus(armingStatus);
                        gateway.setWifiStatus(wifiStatus);
                        gateway.setTempereture(tempreture);
                        gateway.setHumidity(humidity);
                        gateway.setSoftwareVersion(softwareVersion);
                        gateway.setHostLan(hostLan);

                        // Redraws wifi, battery, temperature, humidity and arming state from the
                        // entity just updated.
                        updateStatusIcons();
                    }

                    // 解析 subDevList
                    if (!result.isNull("subDevList")) {
                        JSONArray devices = result.getJSONArray("subDevList");
                        // Only the element at index 1 of subDevList is read, and it must itself be
                        // an array of sub-device objects; a list with one element or none leaves
                        // the sensors and the rows untouched.
                        if (devices.length() > 1) {
                            JSONArray subDevices = devices.getJSONArray(1);
                            for (int i = 0; i < subDevices.length(); i++) {
                                JSONObject subObj = subDevices.getJSONObject(i);
                                boolean online = !subObj.isNull("online") && subObj.getInt("online") == 1;
                                String deviceIvid = subObj.isNull("ivid") ? "": subObj.getString("ivid");

                                // Entries whose ivid matches no sensor are skipped; sensors
                                // missing from the reply keep their previous online flag.
                                GatewaySensor sensor = findSensor(deviceIvid);
                                if (null != sensor) {
                                    sensor.setOnline(online);
                                }
                            }
                            // Rebuilds every row and both counts from the updated sensors.
                            showSubDevices(gateway.getSensors());
                        }
                    }
                }
            }

        }, request).build(), requestTag);
    }

    /**
     * 更新布防状态图标
     */
    private void updateArmingIcon() {
        // Exactly one of the three control icons is selected when the status is 0, 1 or 2; any
        // other value deselects all three.
        ivGatewayControlArming.setSelected(gateway.getArmingStatus() == 1);
        ivGatewayControlDisarming.setSelected(gateway.getArmingStatus() == 0);
        ivGatewayControlHome.setSelected(gateway.getArmingStatus() == 2);
        // themeStyle 0 selects the lm_ drawables and any other value selects the dm_ ones, a
        // pattern that repeats for every icon below. A status outside 0 to 2 leaves the previous
        // icon in place.
        switch (gateway.getArmingStatus()) {
        case 0: // 撤防
            ivGatewayArmingStatus
                    .setBackgroundResource(AppGlobals.appSetting.themeStyle == 0
                            ? R.drawable.lm_device_status_disarming
                            : R.drawable.dm_device_status_disarming);
            break;

        case 1: // 布防
            ivGatewayArmingStatus.setBackgroundResource(AppGlobals.appSetting.themeStyle == 0
                    ? R.drawable.lm_device_status_arming: R.drawable.dm_device_status_arming);
            break;

        case 2: // 留守
            ivGatewayArmingStatus.setBackgroundResource(AppGlobals.appSetting.themeStyle == 0
                    ? R.drawable.lm_device_status_home: R.drawable.dm_device_status_home);
            break;
        }
    }

    /**
     * 更新网关状态
     */
    private void updateStatusIcons() {
        // update wifi status
        switch (gateway.getWifiStatus()) {
        // Wifi levels 1 to 4 map to the wifi0 to wifi3 drawables; 0, which is also the default for
        // a missing wifiLevel, and any other value leave the icon unchanged.
        case 1:
            ivGatewayWifiStatus.setBackgroundResource(AppGlobals.appSetting.themeStyle == 0
                    ? R.drawable.lm_device_status_network_wifi0
                    : R.drawable.dm_device_status_network_wifi0);
            break;

        case 2:
            ivGatewayWifiStatus.setBackgroundResource(AppGlobals.appSetting.themeStyle == 0
                    ? R.drawable.lm_device_status_network_wifi1
                    : R.drawable.dm_device_status_network_wifi1);
            break;

        case 3:
            ivGatewayWifiStatus.setBackgroundResource(AppGlobals.appSetting.themeStyle == 0
                    ? R.drawable.lm_device_status_network_wifi2
                    : R.drawable.dm_device_status_network_wifi2);
            break;

        case 4:
            ivGatewayWifiStatus.setBackgroundResource(AppGlobals.appSetting.themeStyle == 0
                    ? R.drawable.lm_device_status_network_wifi3
                    : R.drawable.dm_device_status_network_wifi3);
            break;
        }

        // update battery status
        switch (gateway.getBatteryStatus()) {
        // Steps 0 to 4 come from the level calculation in refreshGatewayStatus and 5 from external
        // power; any other value leaves the icon unchanged.
        case 0:
            ivGatewayBaterryStatus.setBackgroundResource(AppGlobals.appSetting.themeStyle == 0
                    ? R.drawable.lm_device_status_battery_0
                    : R.drawable.dm_device_status_battery_0);
            break;

        case 1:
            ivGatewayBaterryStatus.setBackgroundResource(AppGlobals.appSetting.themeStyle == 0
                    ? R.drawable.lm_device_status_battery_1
                    : R.drawable.dm_device_status_battery_1);
            break;

        case 2:
            ivGatewayBaterryStatus.setBackgroundResource(AppGlobals.appSetting.themeStyle == 0
                    ? R.drawable.lm_device_status_battery_2
                    : R.drawable.dm_device_status_battery_2);
            break;

        case 3:
            ivGatewayBaterryStatus.setBackgroundResource(AppGlobals.appSetting.themeStyle == 0
                    ? R.drawable.lm_device_status_battery_3
                    : R.drawable.dm_device_status_battery_3);
            break;

        case 4:
            ivGatewayBaterryStatus.setBackgroundResource(AppGlobals.appSetting.themeStyle == 0
                    ? R.drawable.lm_device_status_battery_4
                    : R.drawable.dm_device_status_battery_4);
            break;

        case 5: // 电源供电
            ivGatewayBaterryStatus
                    .setBackgroundResource(AppGlobals.appSetting.themeStyle == 0
                            ? R.drawable.lm_device_status_battery_charging
                            : R.drawable.dm_device_status_battery_charging);
            break;
        }

        // 设置温度和湿度
        tvGatewayTempreture.setText(gateway.getTempereture());
        // Both texts are null when the reply lacked the field, and TextView shows null as empty
        // text.
        tvGatewayHumidity.setText(gateway.getHumidity());

        // 网关布防状态图标
        updateArmingIcon();
    }

    // 子设备图标属性, 下标为设备类型 - 1
    private int[] deviceIconAttrs = new int[] { R.attr.smart_create_remote_controller_bg,
            R.attr.smart_create_remote_controller_bg,
            R.attr.smart_create_gas_detector_bg,
            R.attr.smart_create_sos_button_bg,
            R.attr.smart_create_door_detector_bg,
            R.attr.smart_create_smoke_detector_bg,
            R.attr.smart_create_leakage_detector_bg,
            R.attr.smart_create_remote_controller_bg,
            R.attr.smart_create_infrared_detector_bg,
            R.attr.smart_create_remote_controller_bg,
            R.attr.smart_create_medical_button_bg,
    };

    /**
     * 显示子设备
     */
    private void showSubDevices(ArrayList<GatewaySensor> sensors) {

        // Clears the old rows first, so repeated calls from onResume and from each query reply do
        // not stack duplicates; with a null list the rows stay cleared and the count texts keep
        // their old values.
        ll_gateway_sub_devices.removeAllViews();
        if (null == sensors) {
            return;
        }

        // Resolves all icon attributes against the current theme at once; it is recycled after the
        // loop and must not be used after that.
        TypedArray ta = obtainStyledAttributes(deviceIconAttrs);
        int onlineCount = 0;
        for (GatewaySensor sensor : sensors) {
            // Inflated with the container as parent but not attached, so the row gets the
            // container's layout params; addView attaches it further down.
            View view = getLayoutInflater().inflate(R.layout.item_gateway_sub_device, ll_gateway_sub_devices, false);
            ImageView iv_gw_sub_device_icon = (ImageView) view.findViewById(R.id.iv_gw_sub_device_icon);
            TextView tv_gw_sub_device_name = (TextView) view.findViewById(R.id.tv_gw_sub_device_name);
            TextView tv_gw_sub_deviece_status = (TextView) view.findViewById(R.id.tv_gw_sub_deviece_status);

            // The icon index is deviceType - 1: type 1 reads entry 0, and type 3 reads entry 2,
            // the gas detector attribute.
            iv_gw_sub_device_icon.setImageDrawable(ta.getDrawable(sensor.getDeviceType() - 1));
            tv_gw_sub_device_name.setText(sensor.getDeviceName());

            // Types whose status is suppressed keep the status text INVISIBLE, so it still takes
            // up layout space.
            tv_gw_sub_deviece_status.setVisibility(isStatusSuppressed(sensor.getDeviceType())
                    ? View.INVISIBLE: View.VISIBLE);

            tv_gw_sub_deviece_status.setText(getString(sensor.isOnline()
                    ? R.string.s_online: R.string.s_offline));
            ll_gateway_sub_devices.addView(view);

            // Types whose status is hidden count as online. Example: three sensors, a type 1
            // offline, a type 5 online and a type 5 offline, give an online count of 2.
            if (isStatusSuppressed(sensor.getDeviceType()) || sensor.isOnline()) {
                onlineCount++;
            }
        }
        ta.recycle();

        // 设置网关下设备数量
        tvSubDeviceNum.setText("" + String.format("%s%d", this.getString(R.string.gateway_sub_device), sensors.size()));
        // Both count texts are the label resource followed directly by the number, with no
        // separator.
        tvSubDeviceOnlineNum.setText(String.format("%s%d", getString(R.string.gateway_sub_device_online_num),
                onlineCount));
    }

    /**
     * Looks up a sensor by ivid through the lazily built map; it returns null when the ivid is
     * unknown or when no map exists yet because the sensor list was empty.
     */
    private GatewaySensor findSensor(String ivid) {
        Map<String, GatewaySensor> sensorMap = buildSensorMap(gateway.getSensors());
        GatewaySensor sensor = null;
        if (null != sensorMap) {
            sensor = sensorMap.get(ivid);
        }

        return sensor;
    }

    /**
     * 无状态下设备
     *
     * @param deviceType
     *            设备类型
     * @return 是否不显示在线状态
     */
    private boolean isStatusSuppressed(int deviceType) {
        // Types 1, 4 and 11 have their online text hidden and always count toward the online
        // number in showSubDevices.
        return deviceType == 4 || deviceType == 1
                || deviceType == 11; // 11 为紧急报警按钮
    }

    /**
     * Adds nothing to the base class's onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Redraws the status, the rows and the counts from the entity's current values each time the
     * screen resumes; the title is set only here, from the device name.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (gateway != null) {
            mNavigateTitle.setText(gateway.getDeviceName());
        }
        updateStatusIcons();
        showSubDevices(gateway.getSensors());
    }
}
