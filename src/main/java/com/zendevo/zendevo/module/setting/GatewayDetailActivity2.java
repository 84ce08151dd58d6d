/*
 * Shows one gateway's status (arming mode, alarm, Wi-Fi level, battery, temperature, humidity) and
 * lets the user change the arming mode or trigger the alarm. The gateway entity is read from an
 * application-wide attribute on create. While the screen is resumed, refreshTask runs
 * checkForUpdates every three seconds; a changed lastTime triggers refreshGatewayStatus, which
 * writes the parsed host status into the gateway and redraws through updateStatusViews, ending in
 * updateArmingViews. Button clicks send SetGwDeviceStatusRequest calls, and sub-device online
 * flags are applied through an ivid-keyed sensor map that buildSensorMap fills lazily from the
 * gateway's sensor list.
 */
package com.zendevo.zendevo.module.setting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.Gateway;
import com.zendevo.zendevo.entity.GatewaySensor;
import com.zendevo.zendevo.network.RequestManager;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.network.ResponseListener;
import com.zendevo.zendevo.request.DefenseStateQuery;
import com.zendevo.zendevo.request.QueryGwDeviceStatusRequest;
import com.zendevo.zendevo.request.SetGwDeviceStatusRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements View.OnClickListener so a single onClick serves every clickable view wired up by the
 * generated binder.
 */
public class GatewayDetailActivity2 extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.btn_navigate_right)
    FrameLayout btn_navigate_right;
    @BindView(R.id.iv_gateway_arming_status)
    ImageView ivGatewayArmingStatus;
    @BindView(R.id.tv_gateway_arming_status)
    TextView tvGatewayArmingStatus;
    @BindView(R.id.tv_gateway_arming_tip)
    TextView tvGatewayArmingTip;
    @BindView(R.id.iv_gateway_baterry_status)
    ImageView ivGatewayBaterryStatus;
    @BindView(R.id.tv_gateway_tempreture)
    TextView tvGatewayTempreture;
    @BindView(R.id.tv_gateway_humidity)
    TextView tvGatewayHumidity;
    @BindView(R.id.iv_gateway_control_arming)
    TextView ivGatewayControlArming;
    @BindView(R.id.iv_gateway_control_disarming)
    TextView ivGatewayControlDisarming;
    @BindView(R.id.iv_gateway_control_home_defense)
    TextView ivGatewayControlHome;
    @BindView(R.id.iv_gateway_control_alarm)
    TextView ivGatewayControlAlarm;
    @BindView(R.id.navigate_title)
    TextView mNavigateTitle;
    @BindView(R.id.iv_gateway_wifi_status)
    ImageView ivGatewayWifiStatus;
    @BindView(R.id.ll_gw_arming_status)
    LinearLayout llGwArmingStatus;
    /**
     * The shared entity: status callbacks write into it and the view updaters read from it, so the
     * views show whatever the latest successful response set.
     */
    private Gateway gateway;
    /**
     * The set-status requests and the status and last-time queries carry this tag, so destroy
     * cancels them all.
     */
    private String requestTag = "SetGwDeviceStatus";
    /**
     * Holds the gateway's lastTime from just before checkForUpdates replaced it, so a failed
     * status query can put it back.
     */
    private long prevLastTime;

    /**
     * Created with the constructing thread's looper, so refreshTask and its reposts run on that
     * thread.
     */
    Handler handler = new Handler();

    /**
     * Fills the map only once, from the first non-empty list; later calls return it unchanged even
     * when the list differs. Example: a first call with sensors A and B maps their two ivids, and
     * a later call with A, B and C still returns only A and B. The map stays null until a
     * non-empty list arrives, and a duplicate ivid keeps the later sensor.
     */
    private Map<String, GatewaySensor> buildSensorMap(ArrayList<GatewaySensor> list) {

        if (list.size() > 0) {
            if (sensorMap == null) {
                sensorMap = new HashMap<>();
            }
            if (sensorMap.size() == 0) {
                for (GatewaySensor sensor : list) {
                    sensorMap.put(sensor.getIvid(), sensor);
                }
            }
        }
        return sensorMap;
    }

    private void requestAlarmToggle() {
        showProgress();
        // Always sends 1 for "alarm". Success only hides the progress indicator and changes no
        // local state, so the alarm view changes only when a later status refresh reports it.
        SetGwDeviceStatusRequest req = new SetGwDeviceStatusRequest(gateway.getIvid(), "alarm", 1);
        ResponseListener listener = new ResponseListener() {
            @Override
            public void onResponseFailed(Response2 arg0, int arg1, String arg2) {
                hideProgress("");
                // The failure message is shown only when both the popup and its anchor view exist;
                // otherwise the only visible effect is the hidden progress indicator.
                if (popwindow != null && ly_include != null) {
                    ly_include.setVisibility(View.VISIBLE);
                    popwindow.showMessage(ly_include, R.string.camera_list_update_dev_name_fail);
                }
            }

            @Override
            public void onResponseSucceed(Response2 arg0, Object arg1) {
                hideProgress("");
            }
        };
        RequestManager.getInstance().addRequestWithTag(RequestManager.create(listener, req).build(), requestTag);

    }

    /**
     * status uses the same codes as updateArmingViews: 0 disarmed, 1 fully armed, 2 home mode.
     */
    private void requestDefenseStatus(final int status) {
        showProgress();
        SetGwDeviceStatusRequest req = new SetGwDeviceStatusRequest(gateway.getIvid(), "defenseStatus",
                status);
        ResponseListener listener = new ResponseListener() {
            @Override
            public void onResponseFailed(Response2 arg0, int arg1, String arg2) {
                hideProgress("");
                if (popwindow != null && ly_include != null) {
                    ly_include.setVisibility(View.VISIBLE);
                    popwindow.showMessage(ly_include, R.string.camera_list_update_dev_name_fail);
                }
            }

            @Override
            public void onResponseSucceed(Response2 arg0, Object arg1) {
                hideProgress("");
                // The local entity changes only after the server accepts the request, so a failed
                // request leaves the selected buttons as they were.
                gateway.setArmingStatus(status);
                updateArmingViews();
            }
        };
        RequestManager.getInstance().addRequestWithTag(RequestManager.create(listener, req).build(), requestTag);
    }

    /**
     * 刷新网关及子设备状态
     */
    private void refreshGatewayStatus() {

        // Unlike the set-status requests, this query shows no progress indicator; it runs at
        // creation and whenever the poll sees a new lastTime.
        QueryGwDeviceStatusRequest req = new QueryGwDeviceStatusRequest(gateway.getIvid());
        ResponseListener callback = new ResponseListener() {
            @Override
            public void onResponseFailed(Response2 response, int arg1, String arg2) {
                gateway.setLastTime(prevLastTime);
            }

            @Override
            public void onResponseSucceed(Response2 response, Object obj) throws JSONException {
                // A failure restores the previous lastTime, so the next poll asks again; a null
                // body is dropped, so the views keep their last values.
                if (obj == null) {
                    return;
                }
                JSONObject object = (JSONObject) obj;
                // Each key is read only when isNull is false for it; otherwise the default declared
                // above it is kept.
                if (!object.isNull("hostStatus")) {
                    JSONObject hostStatusObj = object.getJSONObject("hostStatus");
                    boolean powerSupply = false;
                    if (!hostStatusObj.isNull("powerSupply")) {
                        powerSupply = hostStatusObj.getInt("powerSupply") == 1;
                    }
                    int batteryLevel = 0;
                    if (!hostStatusObj.isNull("batteryLevel")) {
                        // For levels 0 to 100 this gives a bar count from 0 to 4 by integer
                        // division. For example, 100 gives 99/20 = 4, 81 gives 4, 80 gives 3, 21
                        // gives 1, 20 gives 0, and 0 gives -1/20, which Java truncates to 0.
                        batteryLevel = ((hostStatusObj.getInt("batteryLevel")) - 1) / 20;
                    }
                    boolean alarm = false;
                    if (!hostStatusObj.isNull("alarm")) {
                        alarm = hostStatusObj.getInt("alarm") == 1;
                    }
                    int defenseStatus = 0;
                    if (!hostStatusObj.isNull("defenseStatus")) {
                        // The code is stored as received; a value other than 0, 1 or 2 leaves the
                        // arming status block as it was last drawn.
                        defenseStatus = hostStatusObj.getInt("defenseStatus");
                    }
                    int wifiLevel = 0;
                    if (!hostStatusObj.isNull("wifiLevel")) {
                        wifiLevel = hostStatusObj.getInt("wifiLevel");
                    }
                    boolean online = false;
                    if (!hostStatusObj.isNull("online")) {
                        online = hostStatusObj.getInt("online") == 1;
                    }
                    String tempreture = null;
                    if (!hostStatusObj.isNull("temperature")) {
                        // The unit is appended here, so a present but empty value still becomes a
                        // non-empty string such as "℃" and keeps its view visible.
                        tempreture = hostStatusObj.getString("temperature") + "℃";
                    }
                    String humidity = null;
                    if (!hostStatusObj.isNull("humidity")) {
                        humidity = hostStatusObj.getString("humidity") + "%";
                    }
                    String softVersion = null;
                    if (!hostStatusObj.isNull("softVersion")) {
                        softVersion = hostStatusObj.getString("softVersion");
                    }
                    String hostLan = null;
                    if (!hostStatusObj.isNull("hostLan")) {
                        hostLan = hostStatusObj.getString("hostLan");
                    }

                    // 外接电源供电时显示充电
                    if (powerSupply) {
                        gateway.setBatteryStatus(5);
                    } else {
                        gateway.setBatteryStatus(batteryLevel);
                    }
                    // Every field is overwritten, using the defaults above when a key is missing.
                    // An absent key therefore clears the previous value instead of keeping it; for
                    // example, a missing temperature becomes null and its view is hidden.
                    gateway.setAlarming(alarm);
                    gateway.setArmingStatus(defenseStatus);
                    gateway.setWifiStatus(wifiLevel);
                    gateway.setTempereture(tempreture);
                    gateway.setHumidity(humidity);
                    gateway.setSoftwareVersion(softVersion);
                    gateway.setHostLan(hostLan);
                    gateway.setOnline(online);

                    // Redraws only after all fields are set; updateStatusViews also redraws the
                    // arming controls.
                    updateStatusViews();
                }
                if (!object.isNull("subDevList")) {
                    JSONArray subDevArrays = object.getJSONArray("subDevList");
                    // Only the element at index 1 is used, and it must itself be an array of
                    // sub-device objects; a list with one element or none changes no sensor.
                    if (subDevArrays.length() > 1) {
                        subDevArrays = subDevArrays.getJSONArray(1);
                        for (int i = 0; i < subDevArrays.length(); i++) {
                            JSONObject subObj = subDevArrays.getJSONObject(i);
                            boolean online = false;
                            if (!subObj.isNull("online")) {
                                online = subObj.getInt("online") == 1;
                            }
                            // A missing ivid becomes "", which matches a sensor only if one is
                            // stored under that key.
                            String ivid = "";
                            if (!subObj.isNull("ivid")) {
                                ivid = subObj.getString("ivid");
                            }
                            // Sub-devices not in the map are skipped; the online flag is set on
                            // the sensor object stored in the map.
                            GatewaySensor sensor = findSensor(ivid);
                            if (sensor != null) {
                                sensor.setOnline(online);
                            }
                        }

                    }
                }
            }
        };
        RequestManager.getInstance().addRequestWithTag(RequestManager.create(callback, req).build(), requestTag);
    }

    /**
     * Each control is selected when it matches the current state and enabled only while the
     * gateway is online. The status block is redrawn only for codes 0, 1 and 2.
     */
    private void updateArmingViews() {

        ivGatewayControlArming.setSelected(gateway.getArmingStatus() == 1);
        ivGatewayControlArming.setEnabled(gateway.isOnline());
        ivGatewayControlDisarming.setSelected(gateway.getArmingStatus() == 0);
        ivGatewayControlDisarming.setEnabled(gateway.isOnline());
        ivGatewayControlHome.setSelected(gateway.getArmingStatus() == 2);
        ivGatewayControlHome.setEnabled(gateway.isOnline());
        ivGatewayControlAlarm.setSelected(gateway.isAlarming());
        ivGatewayControlAlarm.setEnabled(gateway.isOnline());
        switch (gateway.getArmingStatus()) {
            case 0:// 撤防
                ivGatewayArmingStatus.setBackgroundResource(R.drawable.pic_device_status_disarming);
                llGwArmingStatus.setBackgroundResource(R.drawable.pic_device_status_bg_disarming);
                tvGatewayArmingStatus.setText(R.string.gateway_arm_status_disarming);
                tvGatewayArmingTip.setText(R.string.gateway_disarming_tip);
                break;
            case 1:// 全防
                ivGatewayArmingStatus.setBackgroundResource(R.drawable.pic_device_status_arming);
                llGwArmingStatus.setBackgroundResource(R.drawable.pic_device_status_bg_arming);
                tvGatewayArmingStatus.setText(R.string.gateway_arm_status_arming);
                tvGatewayArmingTip.setText(R.string.gateway_arming_tip);
                break;
            case 2:// AM守护
                ivGatewayArmingStatus.setBackgroundResource(R.drawable.pic_device_status_home);
                llGwArmingStatus.setBackgroundResource(R.drawable.pic_device_status_bg_home);
                tvGatewayArmingStatus.setText(R.string.gateway_arm_status_home_mode);
                tvGatewayArmingTip.setText(R.string.gateway_home_mode_tip);
                break;
        }
    }

    /**
     * Wi-Fi levels 1 to 4 and battery codes 0 to 5 each pick a drawable; any other value keeps the
     * previous background. Battery code 5 is set when powerSupply is reported and shows the
     * charging image.
     */
    private void updateStatusViews() {
        // wifi status
        switch (gateway.getWifiStatus()) {
            case 1:
                ivGatewayWifiStatus.setBackgroundResource(R.drawable.dm_home_wifi_1);
                break;
            case 2:
                ivGatewayWifiStatus.setBackgroundResource(R.drawable.dm_home_wifi_2);
                break;
            case 3:
                ivGatewayWifiStatus.setBackgroundResource(R.drawable.dm_home_wifi_3);
                break;
            case 4:
                ivGatewayWifiStatus.setBackgroundResource(R.drawable.dm_home_wifi_4);
                break;
            default:
                break;
        }

        // battery status
        switch (gateway.getBatteryStatus()) {
            case 0:// 没有
                ivGatewayBaterryStatus.setBackgroundResource(R.drawable.dm_home_battery_0);
                break;
            case 1:// 一格
                ivGatewayBaterryStatus.setBackgroundResource(R.drawable.dm_home_battery_1);

                break;
            case 2:// 二格
                ivGatewayBaterryStatus.setBackgroundResource(R.drawable.dm_home_battery_2);
                break;
            case 3://三格
                ivGatewayBaterryStatus.setBackgroundResource(R.drawable.dm_home_battery_3);
                break;
            case 4:// 四格
                ivGatewayBaterryStatus.setBackgroundResource(R.drawable.dm_home_battery_4);
                break;
            case 5:// 充电
                ivGatewayBaterryStatus.setBackgroundResource(R.drawable.dm_home_battery_charging);
                break;
            default:
                break;

        }

        // TextUtils.isEmpty treats null and "" alike, so a missing temperature or humidity hides
        // its view.
        tvGatewayTempreture.setVisibility(TextUtils.isEmpty(gateway.getTempereture()) ? View.GONE : View.VISIBLE);
        tvGatewayHumidity.setVisibility(TextUtils.isEmpty(gateway.getHumidity()) ? View.GONE : View.VISIBLE);
        tvGatewayTempreture.setText(gateway.getTempereture());
        tvGatewayHumidity.setText(gateway.getHumidity());
        updateArmingViews();
    }

    private void initControl() {
        // Must run after setContentView, because the binder looks the views up in the inflated
        // layout, and before any bound field is used below.
        ButterKnife.bind(this);
        // The gateway comes from an application-wide attribute rather than the Intent; the screens
        // started from onClick receive it under the same key.
        gateway = (Gateway) ZendevoApplication.getInstance().getAttribute("extra_gateway_entity", false);
        btn_navigate_right.setVisibility(View.VISIBLE);
        // Loads the full status once at creation, regardless of the lastTime poll.
        refreshGatewayStatus();
    }

    @Override
    public void create() {
        // The layout must be set before initControl binds views to it.
        setContentView(R.layout.activity_gateway_detail2);
        initControl();

    }

    @Override
    public void destroy() {
        // Cancels pending requests so their callbacks do not update this screen after it is
        // gone.
        RequestManager.getInstance().cancelRequests(requestTag);
    }

    @OnClick
    @Override
    public void onClick(View v) {
        // Views are told apart by id. Each arming button sends its mode code, and the two
        // navigation entries store the gateway in the application attribute before starting the
        // next screen.
        switch (v.getId()) {
            // 返回
            case R.id.btn_navigate_left:
                finish();
                // Replaces the default closing transition with these two animations; it has to
                // follow finish to apply to this close.
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
            // 网关管理
            case R.id.im_navigate_right:
                Intent intent = new Intent(this, GatewaySettingActivity.class);
                ZendevoApplication.getInstance().putAttribute("extra_gateway_entity", this.gateway);
                startActivity(intent);
                break;
            // 全防
            case R.id.iv_gateway_control_arming:

                requestDefenseStatus(1);
                break;
            // 撤防
            case R.id.iv_gateway_control_disarming:
                requestDefenseStatus(0);
                break;
            // AM 守护
            case R.id.iv_gateway_control_home_defense:

                requestDefenseStatus(2);
                break;
            // 触发警报
            case R.id.iv_gateway_control_alarm:
                requestAlarmToggle();
                break;
            case R.id.ly_accessories_management:
                intent = new Intent(this, GatewayAccessoriesSettingActivity.class);
                ZendevoApplication.getInstance().putAttribute("extra_gateway_entity", this.gateway);
                startActivity(intent);

                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removes the pending refreshTask, which ends the poll chain until onResume posts it
        // again.
        handler.removeCallbacks(refreshTask);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (gateway != null) {
            mNavigateTitle.setText(gateway.getDeviceName());
        }
        updateStatusViews();
        // Posting runs the first check at once, and the task then reschedules itself; onPause
        // removes it, so each resume starts one chain.
        handler.post(refreshTask);

    }

    Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            checkForUpdates();
            if (handler != null) {
                // The 3000 ms delay counts from when the query is queued, not from its response.
                handler.postDelayed(this, 3000);
            }
        }
    };
    /**
     * Created lazily by buildSensorMap and filled at most once per activity instance.
     */
    private Map<String, GatewaySensor> sensorMap;

    /**
     * 查询网关最后更新时间，有变化时刷新网关状态
     */
    public void checkForUpdates() {
        DefenseStateQuery req = new DefenseStateQuery(gateway.getIvid());
        ResponseListener callback = new ResponseListener() {
            // Failures are ignored; the next run of refreshTask simply asks again.
            @Override
            public void onResponseFailed(Response2 response, int errCode, String errMsg) {
            }

            @Override
            public void onResponseSucceed(Response2 response, Object obj) {
                if (obj == null)
                    return;
                try {
                    JSONArray array = (JSONArray) obj;
                    // Only the first element is read. A missing lastTime makes getLong throw, and
                    // the catch below absorbs it, so that poll changes nothing.
                    JSONObject ivid_1 = array.getJSONObject(0);
                    if (ivid_1 == null)
                        return;
                    if (ivid_1.isNull("ivid"))
                        return;
                    String ivid = ivid_1.getString("ivid");
                    if (ivid_1.isNull("ivid"))
                        return;
                    long lastTime = ivid_1.getLong("lastTime");
                    // Example: the stored value is 1000 and the server reports 1005. prevLastTime
                    // becomes 1000, a status query is queued, and the stored value becomes 1005,
                    // so later polls trigger nothing until the server value changes or that
                    // query's failure writes 1000 back.
                    if (lastTime != gateway.getLastTime()) {
                        prevLastTime = gateway.getLastTime();
                        refreshGatewayStatus();
                        gateway.setLastTime(lastTime);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        RequestManager.getInstance().addRequestWithTag(RequestManager.create(callback, req).build(), requestTag);
    }

    /**
     * 根据 ivid 查找网关子设备
     */
    private GatewaySensor findSensor(String ivid) {
        // After the first fill this is just a map lookup. It returns null when no sensors were
        // ever loaded or the ivid is unknown.
        Map<String, GatewaySensor> map = buildSensorMap(gateway.getSensors());
        if (map != null) {
            return map.get(ivid);
        }

        return null;
    }

}
