/*
 * Fetches the cloud services on the user's devices and attaches a UsingCloudService to each
 * matching camera or base station. When data is present, it first clears AppGlobals.cloudServices
 * and every camera's service. For each entry it then builds a service, adds it to the global map
 * keyed by MAC when it counts as an activity, and links it to the device found by MAC. Base
 * stations are not cleared first, so one without an entry keeps its earlier service. parseResponse
 * returns 0 on success and null on failure or a parse error.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.base.BaseDevice;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.UsingCloudService;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.util.CameraUtils;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

public class QueryUserUsingServiceRequest extends Response2 {

    private String url;
    private String tag;

    public QueryUserUsingServiceRequest() {
        super("QueryUserUsingService", 0, 0);

        tag = "QueryUserUsingServiceEntity";
        url = ApiUrlBuilder.getQueryUserUsingServiceUrl();
    }

    @Override
    public Object parseResponse(JSONObject json) {
        if (isSuccess(json)) {
            try {
                // A successful response with null data skips all of this and returns 0 without
                // clearing earlier state.
                if (!json.isNull("data")) {
                    AppGlobals.cloudServices.clear();
                    if (AppGlobals.cameraList.size() > 0) {
                        for (Camera camera : AppGlobals.cameraList) {
                            camera.setUsingCloudService(null);
                        }
                    }
                    JSONArray ja = json.getJSONArray("data");
                    for (int i = 0; i < ja.length(); i++) {
                        JSONObject jo = ja.getJSONObject(i);
                        // Missing fields fall back to defaults: empty strings, 0 for isFree, isCrv
                        // and endTime, and -1 for isGive, which makes activity false.
                        String mac = "";
                        if (!jo.isNull("ipcMac")) {
                            mac = jo.getString("ipcMac");
                        }

                        int isFree = 0;
                        if (!jo.isNull("isFree")) {
                            isFree = jo.getInt("isFree");
                        }
                        int isGive = -1;
                        if (!jo.isNull("isGive")) {
                            isGive = jo.getInt("isGive");
                        }
                        String funList = "";
                        if (!jo.isNull("funList")) {
                            funList = jo.getString("funList");
                        }
                        String freeProductName = "";
                        if (!jo.isNull("freeProductName")) {
                            freeProductName = jo.getString("freeProductName");
                        }

                        String desc = "";
                        if (!jo.isNull("desc")) {
                            desc = jo.getString("desc");
                        }

                        String richMediaProductName = "";
                        if (!jo.isNull("richMediaProductName")) {
                            richMediaProductName = jo.getString("richMediaProductName");
                        }

                        int isCrv = 0;
                        if (!jo.isNull("isCrv")) {
                            isCrv = jo.getInt("isCrv");
                        }

                        long endTime = 0;
                        if (!jo.isNull("endTime")) {
                            endTime = jo.getLong("endTime");
                        }
                        int recurring = 0;
                        if (!json.isNull("recurring")) {
                            recurring = json.getInt("recurring");
                        }

                        String recurringType = "";
                        if (!json.isNull("recurringType")) {
                            recurringType = json.getString("recurringType");
                        }

                        // activity is true only for isGive from 1 to 4. For example, 2 yields true
                        // and the service is stored in cloudServices, while 0, 5 or the default -1
                        // yield false.
                        boolean activity = 1 <= isGive && isGive <= 4;
                        UsingCloudService cloudService = new UsingCloudService(mac, activity,
                                freeProductName, desc,
                                richMediaProductName, isCrv, funList,
                                endTime, isGive, recurring, recurringType);
                        if (activity) {
                            // Entries with the same MAC overwrite each other, so the last activity
                            // entry wins; entries that are not activities reach only the device.
                            AppGlobals.cloudServices.put(mac, cloudService);
                        }

                        // When no device matches the MAC, a service that is not an activity is
                        // built and then dropped.
                        BaseDevice cam = CameraUtils.findDeviceByMac(mac);
                        if (cam instanceof Camera) {
                            ((Camera) cam).setUsingCloudService(cloudService);
                        }
                        if (cam instanceof BaseStation) {
                            ((BaseStation) cam).setUsingCloudService(cloudService);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                AppLogger.logError(tag, e.getMessage());
                // An exception stops the loop with earlier devices already updated and the global
                // map partly filled, and the method returns null.
                return null;
            }
            return 0;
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
        return "permission.query_user_all_services";
    }
}
