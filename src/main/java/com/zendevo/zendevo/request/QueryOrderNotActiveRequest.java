/*
 * Fetches service grants not yet activated and attaches them to base stations. The URL is built
 * from a camera token and an init string. For each entry in "data", fields default to empty and a
 * CloudRecordService is built. When permissionCode is non-empty, the service is routed by the
 * code's first letter into the ActiveGrant of every base station in AppGlobals.baseStationList
 * whose MAC equals ipcMac. 0 is returned only when at least one entry was processed.
 */
package com.zendevo.zendevo.request;

import android.text.TextUtils;

import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.entity.ActiveGrant;
import com.zendevo.zendevo.entity.CloudRecordService;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;

import java.util.Map;

public class QueryOrderNotActiveRequest extends Response2 {
    /**
     * Tag used only in the error log.
     */
    private String entityName = "BSQueryOrderNotActiveEntity";
    private String url;

    public QueryOrderNotActiveRequest(String cameraToken, String initString) {
        super("QueryOrderNotActiveGrant", 0, 0);
        url = ApiUrlBuilder.getQueryOrderNotActiveUrl(cameraToken, initString);
    }

    @Override
    public Object parseResponse(org.json.JSONObject jsonObject) {

        if (Response2.isSuccess(jsonObject)) {
            try {
                if (!jsonObject.isNull("data")) {
                    org.json.JSONArray jsonArray = jsonObject.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        org.json.JSONObject jb = jsonArray.getJSONObject(i);

                        // With these empty defaults, an entry lacking ipcMac matches only a base
                        // station whose MAC is the empty string.
                        String ipcMac = "";
                        String id = "";
                        String grantStatus = "";
                        String permissionCode = "";
                        String permissionName = "";
                        String permissionValues = "";
                        String userTag = "";
                        String streamId = "";
                        String belongServer = "";

                        if (!jb.isNull("ipcMac")) {
                            ipcMac = jb.getString("ipcMac");
                        }

                        if (!jb.isNull("grantId")) {
                            id = jb.getString("grantId");
                        }

                        if (!jb.isNull("grantStatus")) {
                            grantStatus = jb.getString("grantStatus");
                        }

                        if (!jb.isNull("permissionCode")) {
                            permissionCode = jb.getString("permissionCode");
                        }

                        if (!jb.isNull("permissionName")) {
                            permissionName = jb.getString("permissionName");
                        }

                        if (!jb.isNull("permissionValue")) {
                            permissionValues = jb.getString("permissionValue");
                        }

                        if (!jb.isNull("userTag")) {
                            userTag = jb.getString("userTag");
                        }

                        // The stream id is applied only for codes starting with "S".
                        if (!jb.isNull("streamId")) {
                            streamId = jb.getString("streamId");
                        }

                        if (!jb.isNull("belongServer")) {
                            belongServer = jb.getString("belongServer");
                        }


                        // The service is built for every entry but used only when permissionCode
                        // is non-empty.
                        CloudRecordService cloudRecordService = new CloudRecordService(id, permissionCode, permissionName, permissionValues, grantStatus, userTag, belongServer);
                        if (!TextUtils.isEmpty(permissionCode)) {
                            // There is no break, so every base station with the same MAC receives
                            // the service.
                            for (BaseStation baseStation : AppGlobals.baseStationList) {
                                if (ipcMac.equals(baseStation.getMacAddr())) {
                                    ActiveGrant activeGrant = baseStation.getActiveGrant();
                                    // Codes starting with "P" or "A" go to
                                    // setRichMediaServiceList, and codes starting with "S" go to
                                    // setCloudRecordServiceList along with the stream id. For
                                    // example, "S30" sets the cloud-record service and stream id,
                                    // while "X1" changes neither.
                                    if (permissionCode.startsWith("P") || permissionCode.startsWith("A")) {
                                        activeGrant.setRichMediaServiceList(cloudRecordService);
                                    } else if (permissionCode.startsWith("S")) {
                                        activeGrant.setCloudRecordServiceList(cloudRecordService);
                                        activeGrant.setStramId(streamId);
                                    }
                                    // The grant is written back even when the code matched no
                                    // prefix.
                                    baseStation.setActiveGrant(activeGrant);
                                }
                            }
                        }
                    }
                    // An empty array returns null, the same result as a failed reply.
                    if (jsonArray.length() > 0) {
                        return 0;
                    }
                }

            } catch (Exception e) {
                // An exception partway through leaves the base stations already updated by earlier
                // entries as they are.
                e.printStackTrace();
                AppLogger.logError(entityName, e.getMessage());
                return null;
            }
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
        return "permission.query_not_active";
    }
}
