/*
 * Receives event messages whose obj is a byte array, splits off the NVR MAC address appended after
 * the "@##@##@" marker, and dispatches by message.what to the registered listeners. For 42020 the
 * payload is parsed as a JSON IPC list, stored on the NVR that CameraUtils finds by that MAC, and
 * passed to onIpcListUpdated; for 89 only the MAC goes to onHandleChanged; other ids are logged
 * and dropped. The listener list is its own lock and is held for the whole dispatch. currentDevice
 * is set by DeviceEventManager and read by StationEventThread through getDevice.
 */
package com.zendevo.zendevo.device.event;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;

import com.zendevo.zendevo.base.BaseDevice;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.entity.nvr.NVRIPCInfo;
import com.zendevo.zendevo.util.CameraUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 事件消息分发类
 */
class DeviceEventListHandler extends Handler {

    /**
     * Device to poll on its own; when null, StationEventThread polls every NVR in
     * AppGlobals.nvrList instead.
     */
    private BaseDevice currentDevice;

    /**
     * Every access synchronizes on this list; duplicates are kept, so a listener added twice is
     * called twice per event.
     */
    private final ArrayList<DeviceEventListener> listeners = new ArrayList<>();

    void addListener(DeviceEventListener listener) {

        synchronized (listeners) {

            listeners.add(listener);

        }

    }

    BaseDevice getDevice() {

        return currentDevice;

    }

    void removeListener(DeviceEventListener listener) {

        synchronized (listeners) {

            listeners.remove(listener);

        }

    }

    void setDevice(BaseDevice device) {

        currentDevice = device;

    }

    @Override
    public void handleMessage(Message message) {

        super.handleMessage(message);

        synchronized (listeners) {

            // The sender must put a byte array in obj; any other type makes this cast throw
            // ClassCastException.
            byte[] eventData = (byte[]) message.obj;
            String macAddr = "";

            if (eventData == null || eventData.length <= 0) {

                AppLogger.logError("DeviceEventListHandler", "ERROR:invalid FosEvent_Data");

                return;

            }

            String mac = new String(eventData);

            //分离设备mac地址
            String[] temp = mac.split("@##@##@");

            // Only a split into exactly two parts counts as payload plus MAC: "{...}@##@##@AA"
            // gives payload "{...}" and MAC "AA". With no marker, or with the marker more than
            // once, the full bytes stay as payload and macAddr stays empty.
            if (temp.length == 2) {

                eventData = temp[0].getBytes();
                macAddr = temp[1];

            }

            // Catches an empty payload before the marker, e.g. "@##@##@AA" splits into "" and
            // "AA", and drops that message.
            if (eventData.length == 0) {

                return;

            }

            AppLogger.logInfo("DeviceEventListHandler", "eventData.id=====" + message.what + ",macAddr=" + macAddr + ",data====" + new String(eventData));

            switch (message.what) {

                //获取到NVR 接入设备的列表消息
                case 42020:

                    ArrayList<NVRIPCInfo> nvrLists = parseIpcList(new String(eventData));

                    //寻找对应的NVR设备
                    NVR nvr = null;

                    // With no MAC the list is stored on no NVR, but listeners are still notified
                    // with an empty macAddr.
                    if (!TextUtils.isEmpty(macAddr)) {

                        nvr = CameraUtils.getNvrByMac(macAddr);

                    }

                    if (nvr != null) {

                        nvr.setNvripcInfos(nvrLists);

                    }

                    // 通知通道列表发生变化
                    for (int x = 0; x < listeners.size(); x++) {

                        // Null entries are skipped; callbacks run on this Handler's thread while
                        // the list lock is held.
                        if (listeners.get(x) != null) {

                            listeners.get(x).onIpcListUpdated(nvrLists, macAddr);

                        }

                    }

                    break;
                case 89:

                    // 通知NVR handle 发生变化
                    for (int x = 0; x < listeners.size(); x++) {

                        if (listeners.get(x) != null) {

                            listeners.get(x).onHandleChanged(macAddr);

                        }

                    }

                    break;

            }

        }

    }

    /**
     * Accepts two JSON shapes. An "ipcListInfo" array needs every field; a missing key throws
     * JSONException, which ends parsing and returns the entries added so far. Entries whose MAC is
     * empty or "unknow" are skipped, devName is Base64-decoded, and the online flag is read from
     * "isOnLine". Returns null for a null response and an empty list when neither key is present.
     */
    private ArrayList<NVRIPCInfo> parseIpcList(String response) {

        if (response == null) {

            return null;

        }

        ArrayList<NVRIPCInfo> nvripcInfo = new ArrayList<>();

        try {

            JSONObject jobj_ipcList = new JSONObject(response);

            if (!jobj_ipcList.isNull("ipcListInfo")) {

                JSONArray ipcListInfoArray = jobj_ipcList.getJSONArray("ipcListInfo");

                for (int nvr_ipc_index = 0; nvr_ipc_index < ipcListInfoArray.length(); nvr_ipc_index++) {

                    JSONObject ipcObj = ipcListInfoArray.getJSONObject(nvr_ipc_index);
                    NVRIPCInfo nvr_ipc = new NVRIPCInfo();
                    nvr_ipc.channel = ipcObj.getInt("channel");
                    nvr_ipc.ip = ipcObj.getString("ip");
                    nvr_ipc.appVer = ipcObj.getString("appVer");
                    nvr_ipc.sysVer = ipcObj.getString("sysVer");
                    nvr_ipc.macAddr = ipcObj.getString("macAddr");

                    if (TextUtils.isEmpty(nvr_ipc.macAddr) || "unknow".equals(nvr_ipc.macAddr)) {

                        continue;

                    }

                    // Malformed Base64 makes decode throw IllegalArgumentException, which the
                    // JSONException handler below does not catch, so it leaves this method.
                    nvr_ipc.devName = new String(android.util.Base64.decode(ipcObj.getString("devName"), android.util.Base64.DEFAULT));
                    nvr_ipc.isOnline = ipcObj.getInt("isOnLine");

                    nvripcInfo.add(nvr_ipc);

                }

            }
            else if (!jobj_ipcList.isNull("rows")) {

                // In the "rows" shape every field is optional: absent or null keys keep the
                // NVRIPCInfo defaults, the online key is "isOnline", no MAC filter applies, and ip
                // and devName are not read.
                JSONArray ipcListInfoArray = jobj_ipcList.getJSONArray("rows");

                for (int nvr_ipc_index = 0; nvr_ipc_index < ipcListInfoArray.length(); nvr_ipc_index++) {

                    JSONObject ipcObj = ipcListInfoArray.getJSONObject(nvr_ipc_index);
                    NVRIPCInfo nvr_ipc = new NVRIPCInfo();

                    if (!ipcObj.isNull("channel")) {

                        nvr_ipc.channel = ipcObj.getInt("channel");

                    }

                    if (!ipcObj.isNull("appVer")) {

                        nvr_ipc.appVer = ipcObj.getString("appVer");

                    }

                    if (!ipcObj.isNull("sysVer")) {

                        nvr_ipc.sysVer = ipcObj.getString("sysVer");

                    }

                    if (!ipcObj.isNull("macAddr")) {

                        nvr_ipc.macAddr = ipcObj.getString("macAddr");

                    }

                    if (!ipcObj.isNull("channel")) {

                        nvr_ipc.channel = ipcObj.getInt("channel");

                    }

                    if (!ipcObj.isNull("isOnline")) {

                        nvr_ipc.isOnline = ipcObj.getInt("isOnline");

                    }

                    if (!ipcObj.isNull("batteryLevel")) {

                        nvr_ipc.batteryLevel = ipcObj.getInt("batteryLevel");

                    }

                    if (!ipcObj.isNull("powerStatus")) {

                        nvr_ipc.powerStatus = ipcObj.getInt("powerStatus");

                    }

                    if (!ipcObj.isNull("protocol")) {

                        nvr_ipc.protocol = ipcObj.getInt("protocol");

                    }

                    if (!ipcObj.isNull("temperature")) {

                        nvr_ipc.temperature = ipcObj.getInt("temperature");

                    }

                    if (!ipcObj.isNull("workState")) {

                        nvr_ipc.workState = ipcObj.getInt("workState");

                    }

                    if (!ipcObj.isNull("wifiLevel")) {

                        nvr_ipc.wifiLevel = ipcObj.getInt("wifiLevel");

                    }

                    nvripcInfo.add(nvr_ipc);

                }

            }

        }
        catch (JSONException e) {

            e.printStackTrace();

        }
        return nvripcInfo;

    }

}
