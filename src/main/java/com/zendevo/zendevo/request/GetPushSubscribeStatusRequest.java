/*
 * Asks the server which known devices are subscribed to push notifications and records the answer
 * on each device. The constructor joins the MACs from the global camera, base station, NVR and
 * gateway lists into one pipe-separated string for the URL. parseResponse looks up each returned
 * MAC with CameraUtils.findDeviceByMac and sets that device's subscribed flag.
 */
package com.zendevo.zendevo.request;

import android.text.TextUtils;

import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.base.BaseDevice;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.Gateway;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.util.CameraUtils;

import java.util.Map;

public class GetPushSubscribeStatusRequest extends Response2 {

    private String url;

    public GetPushSubscribeStatusRequest() {
        super("GetPushSubscribeStatusEntity", 0, 0);

        // Each non-empty MAC is followed by "|", in list order: cameras, base stations, NVRs, then
        // gateways. Two devices "a" and "b" give "a|b|" with a trailing separator, and no devices
        // give "".
        StringBuilder stringBuilder = new StringBuilder();

        //IPC摄像头
        for (Camera camera : AppGlobals.cameraList) {
            if (!TextUtils.isEmpty(camera.getMacAddr())) {
                stringBuilder.append(camera.getMacAddr()).append("|");
            }
        }

        for (BaseStation baseStation : AppGlobals.baseStationList) {
            if (!TextUtils.isEmpty(baseStation.getMacAddr())) {
                stringBuilder.append(baseStation.getMacAddr()).append("|");
            }
        }

        //NVR
        for (NVR nvr : AppGlobals.nvrList) {
            if (!TextUtils.isEmpty(nvr.getMacAddr())) {
                stringBuilder.append(nvr.getMacAddr()).append("|");
            }
        }

        for (Gateway gateway : AppGlobals.gatewayList) {
            if (!TextUtils.isEmpty(gateway.getMacAddr())) {
                stringBuilder.append(gateway.getMacAddr()).append("|");
            }
        }

        url = ApiUrlBuilder.getPushSubscribeStatusUrl(stringBuilder.toString());
    }

    @Override
    public Object parseResponse(org.json.JSONObject jsonObject) {
        try {
            if (Response2.isSuccess(jsonObject)) {
                org.json.JSONArray jsonArray = jsonObject.getJSONArray("data");

                if (jsonArray != null && jsonArray.length() > 0) {
                    org.json.JSONObject data;

                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Each element is cast to JSONObject. A non-object entry, or a missing
                        // "ipcMac" or "subscribed" key, throws and ends the whole parse with null.
                        // Devices updated before that point keep their new flag.
                        data = (org.json.JSONObject) jsonArray.opt(i);

                        String macAddr = data.getString("ipcMac");
                        boolean hasGetPushScribeStatus = data.getBoolean("subscribed");

                        if (!TextUtils.isEmpty(macAddr)) {
                            // A MAC that matches no known device is skipped.
                            BaseDevice camera = CameraUtils.findDeviceByMac(macAddr);
                            if (camera != null) {
                                camera.setHasGetPushScribeStatus(hasGetPushScribeStatus);
                            }
                        }
                    }
                    // 0 is returned only for a non-empty array. An empty array, a failed reply or
                    // any exception all give null.
                    return 0;
                }
            }
        } catch (Exception e) {
            AppLogger.logError("GetPushSubscribeStatusEntity", e.getMessage());
        }

        return null;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public Map<String, String> getParams() {
        return null;
    }

    @Override
    public String getApiName() {
        return "push.subscribe_status";
    }
}
