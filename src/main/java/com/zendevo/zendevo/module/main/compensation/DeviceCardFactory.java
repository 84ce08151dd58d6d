/*
 * Builds the device cards shown in a list row and keeps them current by polling the cloud.
 * getDeviceView fills one recycled row with up to two cards, one per gateway, ringbell or smoke
 * sensor, and each card reads its state from the device entity it is given. queryDefenseStates
 * asks the cloud for each device's last change time and, where that time moved, sends a per-type
 * status query. Those callbacks then call notifyDataSetChanged on the adapter, which redraws the
 * rows through getDeviceView. The entities are the state shared between the network callbacks and
 * the card builders, and card clicks hand an entity to detail screens through an application
 * attribute.
 */
package com.zendevo.zendevo.module.main.compensation;

import com.android.volley.Request;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.IpcDevice;
import com.zendevo.zendevo.entity.Gateway;
import com.zendevo.zendevo.entity.ObservableMessage;
import com.zendevo.zendevo.entity.Ringbell;
import com.zendevo.zendevo.entity.SmokeSensor;
import com.zendevo.zendevo.entity.basestation.EDeviceType;
import com.zendevo.zendevo.network.RequestManager;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.network.ResponseListener;
import com.zendevo.zendevo.request.DefenseStateQuery;
import com.zendevo.zendevo.request.DeleteIpcSubdeviceRequest;
import com.zendevo.zendevo.request.QueryGwDeviceStatusRequest;
import com.zendevo.zendevo.request.QueryIpcSubdeviceRequest;
import com.zendevo.zendevo.request.RingBellPropertiesRequest;
import com.zendevo.zendevo.request.SetGwDeviceStatusRequest;
import com.zendevo.zendevo.ui.util.ViewFinder;
import com.zendevo.zendevo.util.MessageBus;
import com.zendevo.zendevo.util.ScreenUtils;
import com.zendevo.zendevo.module.ringbell.ZendevoRingBellActivity;
import com.zendevo.zendevo.module.ringbell.RingBellModifyAccountActivity;
import com.zendevo.zendevo.module.setting.GatewayDetailActivity2;
import com.zendevo.zendevo.module.smokesensor.SmokeSensorDetailsActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Holds only static helpers, so every call passes in the devices, context and adapter it works on.
 */
public class DeviceCardFactory {

    /**
     * A null or empty list sends nothing; otherwise one batched query covers every device, and its
     * reply decides which devices get a full per-type status query.
     */
    public static void queryDefenseStates(ArrayList<IpcDevice> ipcDevices, BaseAdapter adapter) {
        if (ipcDevices != null && ipcDevices.size() > 0) {
            // The ids are joined with a trailing comma, so devices "A1" and "B2" give "A1,B2,".
            StringBuffer buffer = new StringBuffer();
            for (IpcDevice device : ipcDevices) {
                buffer.append(device.getIvid()).append(",");
            }
            DefenseStateQuery defenseStateQuery = new DefenseStateQuery(buffer.toString());
            RequestManager.CloudRequest cloudRequest = RequestManager.create(new ResponseListener() {
                @Override
                public void onResponseSucceed(Response2 response2,
                                              Object uData) {
                    if (uData != null) {
                        try {
                            // The reply is expected to be an array of objects, each carrying an
                            // ivid and a lastTime.
                            JSONArray jsonArray = (JSONArray) uData;
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                // Entries without either field are skipped instead of throwing, so
                                // one incomplete entry does not stop the remaining entries from
                                // being handled.
                                if (null == jsonObject || jsonObject.isNull("ivid")
                                        || jsonObject.isNull("lastTime")) {
                                    continue;
                                }
                                String ivId = jsonObject.getString("ivid");
                                long lastTime = jsonObject.getLong("lastTime");
                                // An ivid that matches none of the passed devices gets null here,
                                // and that entry is ignored.
                                IpcDevice ipcDevice = findDeviceByIvid(ipcDevices, ivId);
                                if (null != ipcDevice) {

                                    // Only refresh devices whose state changed since the last poll
                                    if (ipcDevice.getType() == EDeviceType.GATEWAY && lastTime != ipcDevice.getLastTime()) {
                                        queryGatewayStatus((Gateway) ipcDevice, adapter);
                                    } else if (ipcDevice.getType() == EDeviceType.RINGBELL && lastTime != ipcDevice.getLastTime()) {
                                        queryRingbellProperties((Ringbell) ipcDevice, adapter);
                                    } else if (ipcDevice.getType() == EDeviceType.SMOKESENSOR && lastTime != ipcDevice.getLastTime()) {
                                        querySmokeSensorProperties((SmokeSensor) ipcDevice, adapter);
                                    }

                                    // The stored time is replaced only after the comparisons
                                    // above, so they see the previous poll's value; moving this
                                    // earlier would make every time look unchanged and no
                                    // follow-up query would be sent.
                                    ipcDevice.setLastTime(lastTime);

                                }
                            }
                        } catch (JSONException e) {
                            // A malformed entry ends the loop here, so devices later in the array
                            // keep their old lastTime until the next poll.
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onResponseFailed(Response2 response2, int errno,
                                             String msg) {
                }
            }, defenseStateQuery);
            // The request is queued with a tag string; the per-type queries below also pass their
            // own tags.
            RequestManager.getInstance().addRequestWithTag(cloudRequest.build(),
                    "device_defense_state_tag");
        }
    }

    /**
     * Asks the cloud to remove the sensor by ivid and, on success, announces the removal on the
     * message bus instead of changing any list directly.
     */
    private static void deleteSmokeSensor(final SmokeSensor smokeSensor, final BaseAdapter adapter) {
        DeleteIpcSubdeviceRequest deleteIpcSubdeviceRequest = new DeleteIpcSubdeviceRequest(smokeSensor.getIvid());
        RequestManager.CloudRequest cloudRequest = RequestManager.create(new ResponseListener() {
            @Override
            public void onResponseSucceed(Response2 response2, Object uData) {
                // Subscribers to "deleteSmokeSensor" receive the sensor object itself, so they can
                // find it among the devices they hold.
                MessageBus.getInstance().post(new ObservableMessage("deleteSmokeSensor", smokeSensor));
            }

            @Override
            public void onResponseFailed(Response2 response2, int errno, String msg) {

            }
        }, deleteIpcSubdeviceRequest);
        // Raised priority lets this user-confirmed delete be served ahead of normal-priority
        // requests.
        cloudRequest.setPriority(Request.Priority.HIGH);
        RequestManager.getInstance().addRequest(cloudRequest.build());
    }

    /**
     * The callback does not read the reply; it only asks the adapter to redraw, so the rows show
     * whatever state the ringbell entity holds at that point.
     */
    private static void queryRingbellProperties(final Ringbell ringbell, final BaseAdapter adapter) {
        RingBellPropertiesRequest ringBellPropertiesRequest = new RingBellPropertiesRequest(ringbell);
        RequestManager.CloudRequest cloudRequest = RequestManager.create(new ResponseListener() {
            @Override
            public void onResponseSucceed(Response2 response2, Object uData) {
                if (null == adapter)
                    return;
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onResponseFailed(Response2 response2, int errno, String msg) {

            }
        }, ringBellPropertiesRequest);
        RequestManager.getInstance().addRequestWithTag(cloudRequest.build(), "get_ringbell_properties_tag");
    }

    /**
     * Works the same way as the ringbell query: a successful reply only triggers a redraw, and a
     * failure does nothing.
     */
    private static void querySmokeSensorProperties(final SmokeSensor smokeSensor, final BaseAdapter adapter) {
        QueryIpcSubdeviceRequest queryIpcSubdeviceRequest = new QueryIpcSubdeviceRequest(smokeSensor);
        RequestManager.CloudRequest cloudRequest = RequestManager.create(new ResponseListener() {
            @Override
            public void onResponseSucceed(Response2 response2, Object uData) {
                if (null == adapter)
                    return;
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onResponseFailed(Response2 response2, int errno, String msg) {

            }
        }, queryIpcSubdeviceRequest);
        RequestManager.getInstance().addRequest(cloudRequest.build());
    }

    /**
     * Copies the gateway's "hostStatus" block from the reply into the entity and then redraws.
     */
    private static void queryGatewayStatus(final Gateway gateway, final BaseAdapter adapter) {
        QueryGwDeviceStatusRequest queryGwDeviceStatusRequest = new QueryGwDeviceStatusRequest(gateway.getIvid());
        RequestManager.CloudRequest cloudRequest = RequestManager.create(new ResponseListener() {
            @Override
            public void onResponseSucceed(Response2 response2, Object uData) {
                // With no adapter the reply is dropped before any field is copied, so the gateway
                // entity keeps its old values.
                if (null == adapter) {
                    return;
                }
                // Every field is read into a local first and the setters run only afterwards, so a
                // JSONException on any field leaves the gateway entirely unchanged.
                if (uData != null) {
                    try {
                    JSONObject globalInfoObject = (JSONObject) uData;

                    if (globalInfoObject.isNull("hostStatus"))
                        return;
                    JSONObject uDataJsonObject = globalInfoObject.getJSONObject("hostStatus");
                    // batteryStatus starts at 0 so that a reply without batteryLevel reports the
                    // lowest step.
                    int batteryStatus = 0, defenseStatus, wifiLevel;
                    boolean isOnline, isAlarm, isUsePowerSupply;
                    String version, lanIp, temp, humidity;
                    isUsePowerSupply = !uDataJsonObject.isNull("powerSupply") && uDataJsonObject.getInt("powerSupply") == 1;
                    if (!uDataJsonObject.isNull("batteryLevel")) {
                        // Battery level in percent mapped to steps of 20
                        batteryStatus = (uDataJsonObject.getInt("batteryLevel") - 1) / 20;
                    }

                    // Flags count as true only when present and exactly 1; a missing value or any
                    // other number gives false.
                    isOnline = !uDataJsonObject.isNull("online") && uDataJsonObject.getInt("online") == 1;
                    isAlarm = !uDataJsonObject.isNull("alarm") && uDataJsonObject.getInt("alarm") == 1;
                    defenseStatus = uDataJsonObject.isNull("defenseStatus") ? 0 : uDataJsonObject.getInt("defenseStatus");
                    wifiLevel = uDataJsonObject.isNull("wifiLevel") ? 0 : uDataJsonObject.getInt("wifiLevel");
                    // Display strings gain their unit here, so "23" becomes "23℃" and a humidity
                    // of "40" becomes "40%". A missing value stays null and is not given a unit.
                    temp = uDataJsonObject.isNull("temperature") ? null : uDataJsonObject.getString("temperature") + "℃";
                    humidity = uDataJsonObject.isNull("humidity") ? null : uDataJsonObject.getString("humidity") + "%";
                    version = uDataJsonObject.isNull("softVersion") ? null : uDataJsonObject.getString("softVersion");
                    lanIp = uDataJsonObject.isNull("hostLan") ? null : uDataJsonObject.getString("hostLan");

                    // Battery status 5 stands for mains power
                    if (isUsePowerSupply) {
                        gateway.setBatteryStatus(5);
                    } else {
                        gateway.setBatteryStatus(batteryStatus);
                    }

                    gateway.setAlarming(isAlarm);
                    gateway.setArmingStatus(defenseStatus);
                    gateway.setWifiStatus(wifiLevel);
                    gateway.setTempereture(temp);
                    gateway.setHumidity(humidity);
                    gateway.setSoftwareVersion(version);
                    gateway.setHostLan(lanIp);
                    gateway.setOnline(isOnline);

                    // The redraw runs only after every setter, so the rebuilt cards see a
                    // consistent gateway.
                    adapter.notifyDataSetChanged();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onResponseFailed(Response2 response2, int errno, String msg) {


            }
        }, queryGwDeviceStatusRequest);
        RequestManager.getInstance().addRequestWithTag(cloudRequest.build(), "query_gw_device_status_tag");
    }

    /**
     * Linear scan that returns the first device whose ivid equals the given one, or null when none
     * does.
     */
    private static IpcDevice findDeviceByIvid(ArrayList<IpcDevice> ipcDevices, String ivId) {
        for (IpcDevice device : ipcDevices) {
            String ivIdSrc = device.getIvid();
            if (ivIdSrc.equals(ivId)) {
                return device;
            }
        }

        return null;
    }

    /**
     * Adapter row builder: one row holds up to two cards, from device and device2, and either
     * argument may be null to leave its slot empty.
     */
    public static View getDeviceView(View localView, final IpcDevice device, final IpcDevice device2, final Context context, final BaseAdapter adapter) {

        final View convertView;
        if (localView == null) {
            // A null parent is passed to inflate, which is why each card below sets its own
            // LinearLayout.LayoutParams.
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_iot_device_item, null);
        } else {
            convertView = localView;
        }

        LinearLayout linearLayout = (LinearLayout) convertView;
        // A recycled row still holds the cards of the devices it showed before, so they are
        // cleared before new ones are added.
        linearLayout.removeAllViews();

        // Types other than the three handled here add no card, so a row can end up with one card
        // or none.
        if (device != null) {
            if (device.getType() == EDeviceType.GATEWAY) {
                addGatewayView(linearLayout, context, device);
            } else if (device.getType() == EDeviceType.RINGBELL) {
                addRingbellView(linearLayout, context, device);
            } else if (device.getType() == EDeviceType.SMOKESENSOR) {
                addSmokeSensorView(linearLayout, context, device, adapter);
            }
        }
        if (device2 != null) {
            if (device2.getType() == EDeviceType.GATEWAY) {
                addGatewayView(linearLayout, context, device2);
            } else if (device2.getType() == EDeviceType.RINGBELL) {
                addRingbellView(linearLayout, context, device2);
            } else if (device2.getType() == EDeviceType.SMOKESENSOR) {
                addSmokeSensorView(linearLayout, context, device2, adapter);
            }
        }

        return convertView;
    }

    /**
     * Builds a gateway card with three arming buttons and adds it to the row.
     */
    private static void addGatewayView(ViewGroup viewGroup, Context context, final IpcDevice device) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_iot_device_gw_item, null);

        // Each card takes half of AppGlobals.screenWidth minus 45dp, plus a 15dp left margin.
        // For example, with screenWidth 1080 and 45dp = 135px, the width is (1080 - 135) / 2 =
        // 472px.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((AppGlobals.screenWidth - ScreenUtils.dp2px(context, 45.0F)) / 2, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Two cards use the screen width minus 45dp, plus 15dp of left margin each, which is 30dp
        // in total. That leaves 15dp of free space on the right edge of the row.
        layoutParams.leftMargin = ScreenUtils.dp2px(context, 15.0F);

        view.setLayoutParams(layoutParams);

        ((TextView) ViewFinder.findCachedView(view, R.id.tv_gateway_name)).setText(device.getDeviceName());

        // Arming status 1, 0 and 2 select the arming, disarming and home buttons; any other value
        // selects none of them.
        ViewFinder.findCachedView(view, R.id.iv_gateway_control_arming).setSelected(((Gateway) device).getArmingStatus() == 1);
        // All three controls are disabled while the gateway is offline, so no arming request can
        // be sent from this card.
        ViewFinder.findCachedView(view, R.id.iv_gateway_control_arming).setEnabled(device.isOnline());
        ViewFinder.findCachedView(view, R.id.iv_gateway_control_disarming).setSelected(((Gateway) device).getArmingStatus() == 0);
        ViewFinder.findCachedView(view, R.id.iv_gateway_control_disarming).setEnabled(device.isOnline());
        ViewFinder.findCachedView(view, R.id.iv_gateway_control_home).setSelected(((Gateway) device).getArmingStatus() == 2);
        ViewFinder.findCachedView(view, R.id.iv_gateway_control_home).setEnabled(device.isOnline());

        ViewFinder.findCachedView(view, R.id.iv_gateway_status).setSelected(device.isOnline());
        ViewFinder.findCachedView(view, R.id.tv_gateway_name).setSelected(device.isOnline());
        ViewFinder.findCachedView(view, R.id.tv_gateway_status).setSelected(device.isOnline());
        ((TextView) ViewFinder.findCachedView(view, R.id.tv_gateway_status)).setText(device.isOnline() ? R.string.s_online : R.string.s_offline);

        view.setOnClickListener(v -> {
            Intent intent = new Intent(context, GatewayDetailActivity2.class);
            // The entity is passed through an application attribute rather than the Intent, so it
            // must be stored before the activity starts.
            ZendevoApplication.getInstance().putAttribute("extra_gateway_entity", device);
            context.startActivity(intent);
        });

        // These exact view instances are captured so that the request callback can update this
        // card's selection after the cloud confirms the change.
        final View[] views = new View[]{ViewFinder.findCachedView(view, R.id.iv_gateway_control_arming), ViewFinder.findCachedView(view, R.id.iv_gateway_control_disarming), ViewFinder.findCachedView(view, R.id.iv_gateway_control_home),};

        // Each button sends its own target state, using the same 1, 0 and 2 mapping that decides
        // which button is selected.
        ViewFinder.findCachedView(view, R.id.iv_gateway_control_arming).setOnClickListener(v -> setGatewayArming((Gateway) device, 1, views));

        ViewFinder.findCachedView(view, R.id.iv_gateway_control_disarming).setOnClickListener(v -> setGatewayArming((Gateway) device, 0, views));

        ViewFinder.findCachedView(view, R.id.iv_gateway_control_home).setOnClickListener(v -> setGatewayArming((Gateway) device, 2, views));

        viewGroup.addView(view);
    }

    /**
     * The entity and the buttons change only after the cloud accepts the new "defenseStatus"; on
     * failure both keep their previous state.
     */
    private static void setGatewayArming(final Gateway gateway, int defenseState, final View[] views) {
        SetGwDeviceStatusRequest setGwDeviceStatusRequest = new SetGwDeviceStatusRequest(gateway.getIvid(), "defenseStatus", defenseState);

        RequestManager.CloudRequest cloudRequest = RequestManager.create(new ResponseListener() {
            @Override
            public void onResponseSucceed(Response2 response2, Object uData) {


                // Updating the entity as well as the views keeps a later redraw from restoring the
                // old selection.
                gateway.setArmingStatus(defenseState);

                // views: arming, disarming, home
                if (null != views[0]) {
                    views[0].setSelected(defenseState == 1);
                }

                if (null != views[1]) {
                    views[1].setSelected(defenseState == 0);
                }

                if (null != views[2]) {
                    views[2].setSelected(defenseState == 2);
                }
            }

            @Override
            public void onResponseFailed(Response2 response2, int errno, String msg) {


            }
        }, setGwDeviceStatusRequest);

        RequestManager.getInstance().addRequest(cloudRequest.build());
    }

    /**
     * Builds a ringbell card with the same sizing as the gateway card; the whole card is the click
     * target.
     */
    private static void addRingbellView(ViewGroup viewGroup, Context context, final IpcDevice device) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_iot_device_ringbell_item, null);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((AppGlobals.screenWidth - ScreenUtils.dp2px(context, 45.0F)) / 2, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = ScreenUtils.dp2px(context, 15.0F);

        view.setLayoutParams(layoutParams);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Ringbell ringbell = (Ringbell) (device);
                ZendevoApplication.getInstance().putAttribute("extra_ringbell_entity", ringbell);

                // A ringbell in reset status opens the account-change screen; any other ringbell
                // opens the main ringbell screen. Both screens read the entity from the same
                // attribute.
                if (ringbell.isResetStatus()) {
                    Intent intent = new Intent(context, RingBellModifyAccountActivity.class);
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, ZendevoRingBellActivity.class);
                    context.startActivity(intent);
                }
            }
        });

        ((TextView) ViewFinder.findCachedView(view, R.id.tv_ringbell_name)).setText(device.getDeviceName());
        ViewFinder.findCachedView(view, R.id.iv_ringbell_status).setSelected(device.isOnline());
        ViewFinder.findCachedView(view, R.id.tv_ringbell_name).setSelected(device.isOnline());
        ViewFinder.findCachedView(view, R.id.tv_ringbell_status).setSelected(device.isOnline());
        ((TextView) ViewFinder.findCachedView(view, R.id.tv_ringbell_status)).setText(device.isOnline() ? R.string.s_online : R.string.s_offline);


        // While online, wifi levels 1 to 4 pick the drawables wifi0 to wifi3. A level outside that
        // range leaves the icon as the layout defines it, because each card is freshly inflated.
        if (device.isOnline()) {

            int wifiStatus = device.getWifiStatus();

            switch (wifiStatus) {
                case 1:
                    // Theme style 0 uses the "lm" drawables and any other style uses the "dm" set.
                    ViewFinder.findCachedView(view, R.id.iv_ringbell_wifi_status).setBackgroundResource(AppGlobals.appSetting.themeStyle == 0 ? R.drawable.lm_devices_network_wifi0 : R.drawable.dm_devices_network_wifi0);
                    break;
                case 2:
                    ViewFinder.findCachedView(view, R.id.iv_ringbell_wifi_status).setBackgroundResource(AppGlobals.appSetting.themeStyle == 0 ? R.drawable.lm_devices_network_wifi1 : R.drawable.dm_devices_network_wifi1);
                    break;
                case 3:
                    ViewFinder.findCachedView(view, R.id.iv_ringbell_wifi_status).setBackgroundResource(AppGlobals.appSetting.themeStyle == 0 ? R.drawable.lm_devices_network_wifi2 : R.drawable.dm_devices_network_wifi2);
                    break;
                case 4:
                    ViewFinder.findCachedView(view, R.id.iv_ringbell_wifi_status).setBackgroundResource(AppGlobals.appSetting.themeStyle == 0 ? R.drawable.lm_devices_network_wifi3 : R.drawable.dm_devices_network_wifi3);
                    break;
            }
        } else {
            ViewFinder.findCachedView(view, R.id.iv_ringbell_wifi_status).setBackgroundResource(AppGlobals.appSetting.themeStyle == 0 ? R.drawable.lm_devices_network_no_wifi : R.drawable.dm_devices_network_no_wifi);
        }

        viewGroup.addView(view);
    }

    /**
     * Builds a smoke sensor card whose click and status text depend on whether the sensor is
     * marked invalid.
     */
    private static void addSmokeSensorView(ViewGroup viewGroup, Context context, final IpcDevice device, final BaseAdapter adapter) {
        final SmokeSensor smokeSensor = (SmokeSensor) device;

        View view = LayoutInflater.from(context).inflate(R.layout.adapter_iot_device_smoke_sensor_item, null);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((AppGlobals.screenWidth - ScreenUtils.dp2px(context, 45.0F)) / 2, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = ScreenUtils.dp2px(context, 15.0F);

        view.setLayoutParams(layoutParams);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An invalid sensor offers deletion instead of opening its details screen.
                if (smokeSensor.getInvalid() == 1) {
                    showDeleteSmokeSensorDialog(context, smokeSensor, adapter);
                } else {
                    ZendevoApplication.getInstance().putAttribute("extra_smokesensor_entity", smokeSensor);
                    Intent intent = new Intent(context, SmokeSensorDetailsActivity.class);
                    context.startActivity(intent);
                }
            }
        });


        ((TextView) ViewFinder.findCachedView(view, R.id.tv_smoke_sensor_name)).setText(smokeSensor.getDeviceName());
        ViewFinder.findCachedView(view, R.id.iv_smoke_sensor_status).setSelected(smokeSensor.isOnline());
        ViewFinder.findCachedView(view, R.id.tv_smoke_sensor_name).setSelected(smokeSensor.isOnline());
        ViewFinder.findCachedView(view, R.id.tv_smoke_sensor_status).setSelected(smokeSensor.isOnline());

        // For an invalid sensor this overrides the online-based selection set just above and shows
        // the expired text, whatever the online state.
        if (smokeSensor.getInvalid() == 1) {
            ViewFinder.findCachedView(view, R.id.tv_smoke_sensor_status).setSelected(false);
            ((TextView) ViewFinder.findCachedView(view, R.id.tv_smoke_sensor_status)).setText(R.string.s_expired);
        } else {
            // The alarm text and time are filled in only while the sensor is online; an offline
            // sensor keeps the fresh layout's defaults.
            if (smokeSensor.isOnline()) {
                // The last message type picks one of two alarm texts; any other value, null
                // included, shows the no-alarm text.
                if ("1706".equals(smokeSensor.getLastMsgType())) {
                    ((TextView) ViewFinder.findCachedView(view, R.id.tv_alarm)).setText(R.string.s_smoke_alarm);
                } else if ("2906".equals(smokeSensor.getLastMsgType())) {
                    ((TextView) ViewFinder.findCachedView(view, R.id.tv_alarm)).setText(R.string.s_low_battery_warning);
                } else {
                    ((TextView) ViewFinder.findCachedView(view, R.id.tv_alarm)).setText(R.string.s_no_alarm);
                }

                ((TextView) ViewFinder.findCachedView(view, R.id.tv_alarm_time)).setText(smokeSensor.getLastMsgTime());
            }

            ((TextView) ViewFinder.findCachedView(view, R.id.tv_smoke_sensor_status)).setText(smokeSensor.isOnline() ? R.string.s_online : R.string.s_offline);
        }

        // Attaching the card last means it enters the row with its sizing, listeners and text
        // already set.
        viewGroup.addView(view);
    }

    /**
     * Shows a confirm dialog, and only the OK button leads to the delete request.
     */
    private static void showDeleteSmokeSensorDialog(Context context, final SmokeSensor smokeSensor, final BaseAdapter adapter) {
        final Dialog dialog = new Dialog(context, R.style.myDialog);
        dialog.setContentView(R.layout.common_confirm_dialog);
        // The dialog's views are looked up after setContentView, which is what makes them exist; a
        // lookup before that call would return null.
        dialog.show();

        TextView cancelView = (TextView) dialog.findViewById(R.id.delete_cancel);
        TextView okView = (TextView) dialog.findViewById(R.id.delete_ok);
        TextView titleView = (TextView) dialog.findViewById(R.id.tv_delete_title);

        okView.setText(R.string.s_delete);
        cancelView.setText(R.string.s_cancel);

        titleView.setText(R.string.smoke_sensor_tip_dialog);

        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the request is sent, so it closes whether or not
                // the delete later succeeds.
                dialog.dismiss();
                deleteSmokeSensor(smokeSensor, adapter);
            }
        });

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling only closes the dialog and sends nothing.
                dialog.dismiss();
            }
        });
    }
}
