/*
 * Refreshes a per-device "allowable" flag on devices already held in AppGlobals. It fetches an
 * array of entries from a fixed URL. For each entry that has a MAC address, it finds the matching
 * camera in AppGlobals.cameraList and the matching base station in AppGlobals.baseStationList and
 * sets the flag on each. The list objects are changed in place, and the return value only signals
 * success (0) or failure (null).
 */
package com.zendevo.zendevo.request;

import android.text.TextUtils;

import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

public class GetUserStorageRequest extends Response2 {
    private String path;
    private String tag = "GetUserStorageEntity";

    public GetUserStorageRequest() {
        super("GetUserStorage", 0, 0);
        this.path = ApiUrlBuilder.getUserStorageInfoUrl();
    }

    @Override
    public String getUrl() {
        return this.path;
    }

    @Override
    public Object parseResponse(JSONObject result) {
        if (!Response2.isSuccess(result)) {
            return null;
        }
        try {
            JSONArray array = result.getJSONArray("data");
            int i = 0;
            while (i < array.length()) {
                String deviceMac;
                JSONObject json = array.getJSONObject(i);
                // When json.isNull("ipcMac") holds, the MAC stays empty and the isEmpty check below
                // skips the entry.
                if (json.isNull("ipcMac")) {
                    deviceMac = "";
                } else {
                    deviceMac = json.getString("ipcMac");
                }
                int allowable;
                // A missing allowable counts as 0, which turns the flag off for a matched device.
                if (json.isNull("allowable")) {
                    allowable = 0;
                } else {
                    allowable = json.getInt("allowable");
                }
                if (!TextUtils.isEmpty(deviceMac)) {
                    // Stops at the first camera whose MAC equals the entry's, and the loop below
                    // does the same for base stations, so a MAC found in both lists updates one of
                    // each. Example: the entry {"ipcMac":"A1","allowable":1} sets true on the
                    // first camera and the first base station with MAC "A1".
                    for (Camera camera : AppGlobals.cameraList) {
                        if (deviceMac.equals(camera.getMacAddr())) {
                            camera.setAllowable(allowable == 1);
                            break;
                        }
                    }
                    for (BaseStation baseStation : AppGlobals.baseStationList) {
                        if (deviceMac.equals(baseStation.getMacAddr())) {
                            boolean allowed;
                            if (allowable == 1) {
                                allowed = true;
                            } else {
                                allowed = false;
                            }
                            baseStation.setAllowable(allowed);
                            break;
                        }
                    }
                }
                i++;
            }
            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            AppLogger.logError(this.tag, e.getMessage());
            return null;
        }
    }

    @Override
    public Map<String, String> getParams() {
        return null;
    }

    @Override
    public String getApiName() {
        // No API name is given for this request.
        return null;
    }
}
