/*
 * Turns raw station events into listener callbacks. Each Message carries an event id in what and,
 * in obj, the event bytes followed by "@##@##@" and the station MAC. handleMessage splits off the
 * MAC, picks a case by event id and calls the matching BaseStationEventListener method on every
 * non-null listener. Some cases first parse the JSON into ints or into EventBpiStatusChg,
 * EventVideoStateCHG or EventAbilityModel objects. The listener list is shared with add/remove
 * callers under one lock, and the station field is written by the manager and read by the poll
 * thread.
 */
package com.zendevo.zendevo.event;

import android.os.Handler;
import android.os.Message;
import android.util.Base64;

import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.basestation.EventAbilityModel;
import com.zendevo.zendevo.entity.basestation.EventBpiStatusChg;
import com.zendevo.zendevo.entity.basestation.EventVideoStateCHG;
import com.zendevo.zendevo.util.CommonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * No constructor is declared, so the no-argument Handler constructor binds it to the Looper of the
 * creating thread; handleMessage runs there, while EventPollThread posts with sendMessage from its
 * own thread.
 */
class BaseStationEventDispatcher extends Handler {

    /**
     * This list is also the lock held for a whole dispatch, so addListener or removeListener from
     * another thread waits until the current message's callbacks have all returned.
     */
    private final ArrayList<BaseStationEventListener> listeners = new ArrayList<>();
    /**
     * When set and its SDK handle is positive, EventPollThread polls only this station; null makes
     * it poll every station in the global list.
     */
    private BaseStation station;

    void addListener(BaseStationEventListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    BaseStation getStation() {
        return station;
    }

    void removeListener(BaseStationEventListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    void setStation(BaseStation station) {
        this.station = station;
    }

    @Override
    public void handleMessage(Message fosEvent) {
        super.handleMessage(fosEvent);
        synchronized (listeners) {
            // Stays empty when the payload has no MAC part, and listeners then receive "".
            String mac = "";
            byte[] srcdata = (byte[]) fosEvent.obj;
            // A missing or empty obj is logged and dropped without notifying anyone.
            if (srcdata == null || srcdata.length <= 0) {
                AppLogger.logError("BaseStationEventListHandler", "ERROR:invalid FosEvent_Data");
                return;
            }
            // The payload may carry the station MAC after the separator
            String payload = new String(srcdata);
            // split takes a regular expression, and this separator has no special characters.
            // "abc@##@##@AA" gives ["abc","AA"]; "abc@##@##@" loses its trailing empty part and
            // gives one part, so the whole payload is kept and mac stays ""; two separators give
            // three parts and are treated the same way.
            String[] parts = payload.split("@##@##@");
            if (parts.length == 2) {
                srcdata = parts[0].getBytes();
                mac = parts[1];
            }

            // A payload such as "@##@##@AA" splits into ["","AA"], leaving no event bytes, so it
            // is dropped silently.
            if (srcdata.length == 0)
                return;

            AppLogger.logDebug("BaseStationEventListHandler", "eventData.id=" + fosEvent.what + ",mac(station)=" + mac + ",data=" + new String(srcdata));
            // Ids 93, 92, 2056, 54225, 90 and 91 pass the bytes on unchanged; the other handled
            // ids parse JSON first; any id without a case is ignored.
            switch (fosEvent.what) {
                case 93:
                    for (int j = 0; j < listeners.size(); j++) {
                        if (listeners.get(j) != null) {
                            listeners.get(j)
                                    .onNoticeEvent(srcdata, mac);
                        }
                    }
                    break;
                case 92:
                    for (int j = 0; j < listeners.size(); j++) {
                        if (listeners.get(j) != null) {
                            listeners.get(j).onMessageEvent(srcdata, mac);
                        }
                    }
                    break;
                case 2056:
                    for (int j = 0; j < listeners.size(); j++) {
                        if (listeners.get(j) != null) {
                            listeners.get(j)
                                    .onExtendedEvent(srcdata, mac);
                        }
                    }
                    break;
                case 42032: {
                    EventBpiStatusChg bpiModel = parseBpiStatus(new String(srcdata));
                    for (int i = 0; i < listeners.size(); i++) {
                        if (listeners.get(i) != null) {
                            listeners.get(i).onPowerStatusChanged(bpiModel, mac);
                        }
                    }
                }
                break;
                case 42019: {
                    // Both stay 0 when a key is absent or the JSON is invalid. Because state is
                    // read first, a non-numeric state throws before channel is read, so
                    // {"state":2} gives (2,0).
                    int ch = 0;
                    int state = 0;
                    try {
                        JSONObject jsonObj = new JSONObject(new String(srcdata));
                        if (!jsonObj.isNull("state"))
                            state = jsonObj.getInt("state");

                        if (!jsonObj.isNull("channel")) {
                            ch = jsonObj.getInt("channel");
                        }
                    } catch (JSONException jsonE) {
                        jsonE.printStackTrace();
                    }

                    for (int i = 0; i < listeners.size(); i++) {
                        if (listeners.get(i) != null) {
                            // The raw bytes go along too, so a listener can read fields not
                            // extracted here.
                            listeners.get(i).onStateChanged(state, ch, srcdata, mac);
                        }
                    }
                }
                break;
                case 54225:
                    for (int i = 0; i < listeners.size(); i++) {
                        if (listeners.get(i) != null) {
                            listeners.get(i).onHandleChanged(srcdata, mac);
                        }
                    }
                    break;
                case 42020: {
                    EventVideoStateCHG videoModel = parseVideoState(new String(srcdata));
                    for (int i = 0; i < listeners.size(); i++) {
                        if (listeners.get(i) != null) {
                            listeners.get(i).onVideoStateChanged(videoModel, srcdata, mac);
                        }
                    }
                }
                break;
                case 42031: {
                    // This event names its channel key "ch", not "channel" as in ids 42019 and
                    // 42045.
                    int channel = 0;
                    try {
                        JSONObject jsonObj = new JSONObject(new String(srcdata));
                        if (!jsonObj.isNull("ch")) {
                            channel = jsonObj.getInt("ch");
                        }
                    } catch (JSONException jsonE) {
                        jsonE.printStackTrace();
                    }

                    for (int i = 0; i < listeners.size(); i++) {
                        if (listeners.get(i) != null) {
                            listeners.get(i).onChannelChanged(channel, mac);
                        }
                    }
                }
                break;
                case 42037: {
                    EventAbilityModel abilityModel = parseAbilityModel(new String(srcdata));
                    for (int i = 0; i < listeners.size(); i++) {
                        if (listeners.get(i) != null) {
                            listeners.get(i).onAbilityChanged(abilityModel, srcdata, mac);
                        }
                    }
                }
                break;
                case 42045: {
                    // Defaults of -1, unlike the 0 used for id 42019, let a listener tell a
                    // missing value from channel or state 0.
                    int state = -1;
                    int channel = -1;
                    try {
                        JSONObject jsonObj = new JSONObject(new String(srcdata));
                        if (!jsonObj.isNull("state")) {
                            state = jsonObj.getInt("state");
                        }

                        if (!jsonObj.isNull("channel")) {
                            channel = jsonObj.getInt("channel");
                        }
                    } catch (JSONException jsonE) {
                        jsonE.printStackTrace();
                    }

                    for (int i = 0; i < listeners.size(); i++) {
                        if (listeners.get(i) != null) {
                            listeners.get(i).onChannelStateChanged(state, channel, mac);
                        }
                    }
                }
                break;
                case 90:
                    for (int i = 0; i < listeners.size(); i++) {
                        if (listeners.get(i) != null) {
                            listeners.get(i).onRawEvent(srcdata, mac);
                        }
                    }
                    break;
                case 91:
                    for (int i = 0; i < listeners.size(); i++) {
                        if (listeners.get(i) != null) {
                            listeners.get(i).onAlarmEvent(srcdata, mac);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Sets only the fields whose keys are present and non-null. If the text is not valid JSON, the
     * model keeps its default values; if a value is not an int, the fields read before it remain
     * set.
     */
    private EventBpiStatusChg parseBpiStatus(String data) {
        if (data == null) {
            return null;
        }

        EventBpiStatusChg model = new EventBpiStatusChg();
        try {
            JSONObject jsonObj = new JSONObject(data);
            if (!jsonObj.isNull("ch"))
                model.setCh(jsonObj.getInt("ch"));

            if (!jsonObj.isNull("powerStatus"))
                model.setPower_status(jsonObj.getInt("powerStatus"));

            if (!jsonObj.isNull("batteryLv"))
                model.setBattery_level(jsonObj.getInt("batteryLv"));

            if (!jsonObj.isNull("wifiLv"))
                model.setWifi_level(jsonObj.getInt("wifiLv"));

            if (!jsonObj.isNull("temperature"))
                model.setTemperature(jsonObj.getInt("temperature"));

        } catch (JSONException jsonE) {
            jsonE.printStackTrace();
        }

        return model;
    }

    /**
     * Each element of rows fills one index, given by its channel value, across the model's
     * parallel per-channel arrays.
     */
    private EventVideoStateCHG parseVideoState(String data) {
        if (data == null) {
            return null;
        }

        EventVideoStateCHG model = new EventVideoStateCHG();
        try {
            JSONObject jsonObj = new JSONObject(data);
            if (!jsonObj.isNull("rows")) {
                JSONArray rows = jsonObj.getJSONArray("rows");
                for (int i = 0; i < rows.length(); i++) {
                    JSONObject obj = rows.getJSONObject(i);
                    int ch = obj.getInt("channel");
                    // Every array is checked, not just enCh, so a model whose arrays differ in
                    // length cannot throw an index error; out-of-range rows are logged and
                    // skipped.
                    if (ch < 0 || ch >= model.enCh.length || ch >= model.state.length
                            || ch >= model.battery_level.length || ch >= model.wifiLevel.length
                            || ch >= model.mac.length || ch >= model.name.length
                            || ch >= model.power_status.length || ch >= model.temperature.length) {
                        AppLogger.logError("BaseStationEventListHandler", "ERROR:invalid channel=" + ch);
                        continue;
                    }
                    // The channel is flagged before its other fields are read. A missing key
                    // throws, and the catch ends the loop for all remaining rows, leaving this
                    // channel flagged but only partly filled.
                    model.enCh[ch] = 1;
                    model.state[ch] = obj.getInt("isOnline");
                    model.battery_level[ch] = obj.getInt("batteryLevel");
                    model.wifiLevel[ch] = obj.getInt("wifiLevel");
                    model.mac[ch] = obj.getString("macAddr");
                    // The name arrives Base64-encoded and is turned into text with the platform
                    // default charset.
                    model.name[ch] = new String(Base64.decode(obj.getString("name"), Base64.DEFAULT));
                    model.power_status[ch] = obj.getInt("powerStatus");
                    model.temperature[ch] = obj.getInt("temperature");
                }
            }

        } catch (JSONException jsonE) {
            jsonE.printStackTrace();
        }

        return model;
    }

    /**
     * Every key is required and read in order, so the first missing key stops parsing and leaves
     * all later fields at their defaults.
     */
    private EventAbilityModel parseAbilityModel(String data) {
        if (data == null) {
            return null;
        }

        EventAbilityModel model = new EventAbilityModel();
        try {
            JSONObject jsonObject = new JSONObject(data);

            model.chn = jsonObject.getInt("channel");
            model.language = jsonObject.getInt("language");
            model.sensorType = jsonObject.getInt("sensorType");
            model.wifiType = jsonObject.getInt("wifiType");

            model.appVer = jsonObject.getString("appVer");
            model.modelName = jsonObject.getString("modelName");
            model.sysVer = jsonObject.getString("sysVer");
            model.mcuVer = jsonObject.getString("mcuVer");

            // Bit positions 0 to 10 of this single integer are passed to CommonUtils.getBit, one
            // position for each capability flag.
            int ability = jsonObject.getInt("ability");
            model.sdFlag = CommonUtils.getBit(ability, 0);
            model.outdoorFlag = CommonUtils.getBit(ability, 1);
            model.ptFlag = CommonUtils.getBit(ability, 2);
            model.zoomFlag = CommonUtils.getBit(ability, 3);
            model.rs485Flag = CommonUtils.getBit(ability, 4);
            model.ioAlarmFlag = CommonUtils.getBit(ability, 5);
            model.onvifFlag = CommonUtils.getBit(ability, 6);
            model.p2pFlag = CommonUtils.getBit(ability, 7);
            model.wpsFlag = CommonUtils.getBit(ability, 8);
            model.audioFlag = CommonUtils.getBit(ability, 9);
            model.talkFlag = CommonUtils.getBit(ability, 10);
        } catch (JSONException jsonE) {
            jsonE.printStackTrace();
        }

        return model;
    }
}
