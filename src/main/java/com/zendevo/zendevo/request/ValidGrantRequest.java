/*
 * Queries the service grants of a base station by its MAC address and writes them into that
 * station's ActiveGrant instead of returning them. parseResponse reads the data array, builds a
 * CloudRecordService for each entry and files it by the first letter of permissionCode. The return
 * value is only a status: 0 for success and null for failure. The station passed to the
 * constructor is kept so that parsing can update it.
 */
package com.zendevo.zendevo.request;

import android.text.TextUtils;

import com.zendevo.zendevo.entity.ActiveGrant;
import com.zendevo.zendevo.entity.CloudRecordService;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;

import java.util.Map;

/**
 * 查询主机服务权益Entity
 */
public class ValidGrantRequest extends Response2 {
    private String entityName = "QueryStationValidGrantEntity";

    private String url;
    /**
     * The caller shares this station. parseResponse changes its ActiveGrant in place.
     */
    private BaseStation baseStation;

    public ValidGrantRequest(BaseStation station){
        super("QueryIpcValidGrant", 0, 0);
        // station must be non-null. Its MAC address is read here to build the URL.
        url = ApiUrlBuilder.getDevValidGrantUrl(station.getMacAddr());
        baseStation = station;
    }

    @Override
    public Object parseResponse(org.json.JSONObject response) {
        if (isSuccess(response)) {
            try{
                org.json.JSONArray jsonArray = response.getJSONArray("data");
                // An empty data array leaves the existing grants untouched and still returns 0.
                // Only a non-empty array clears them first.
                if(jsonArray.length() > 0) {
                    ActiveGrant activeGrant = baseStation.getActiveGrant();
                    // Clearing first means each non-empty reply replaces the previous grant set.
                    // If an exception occurs part-way, ActiveGrant keeps only the entries filed so
                    // far and null is returned.
                    activeGrant.clear();
                    for(int i = 0; i< jsonArray.length(); i++){
                        org.json.JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String grantId = "";
                        String grantStatus ="";
                        String permissionCode = "";
                        String permissionName = "";
                        String permissionValue = "";
                        String userTag = "";
                        String streamId = "";
                        String belongServer = "";
                        // Missing or JSON null keys fall back to empty strings, and to 0 for
                        // channelCount.
                        int channelCount = 0;

                        if(!jsonObject.isNull("grantId")) {
                            grantId = jsonObject.getString("grantId");
                        }

                        if(!jsonObject.isNull("grantStatus")) {
                            grantStatus = jsonObject.getString("grantStatus");
                        }

                        if(!jsonObject.isNull("permissionCode")) {
                            permissionCode = jsonObject.getString("permissionCode");
                        }

                        if(!jsonObject.isNull("permissionName")) {
                            permissionName = jsonObject.getString("permissionName");
                        }

                        if(!jsonObject.isNull("permissionValue")) {
                            permissionValue = jsonObject.getString("permissionValue");
                        }

                        if(!jsonObject.isNull("userTag")) {
                            userTag = jsonObject.getString("userTag");
                        }

                        if(!jsonObject.isNull("streamId")) {
                            streamId = jsonObject.getString("streamId");
                        }
                        if(!jsonObject.isNull("channelCount")) {
                            channelCount = jsonObject.getInt("channelCount");
                        }

                        if(!jsonObject.isNull("belongServer")) {
                            belongServer = jsonObject.getString("belongServer");
                        }

                        // streamId is not passed to the service object. It is stored separately
                        // below, and only for S codes.
                        CloudRecordService crs = new CloudRecordService(grantId, permissionCode, permissionName, permissionValue,
                                grantStatus, userTag, channelCount, belongServer);


                        // Codes starting with P or A go to the rich-media list. Codes starting
                        // with S go to the cloud-record list and also set the stream id. Empty or
                        // other codes are built but never filed. For example, "S1" is filed as
                        // cloud record with its streamId, while "X9" is ignored.
                        if(!TextUtils.isEmpty(permissionCode)){
                            if(permissionCode.startsWith("P") || permissionCode.startsWith("A")){
                                activeGrant.setRichMediaServiceList(crs);
                            }else if(permissionCode.startsWith("S")){
                                activeGrant.setCloudRecordServiceList(crs);
                                // setStramId is called once for each S entry, in array order.
                                activeGrant.setStramId(streamId);
                            }
                        }
                    }
                }
            }catch (Exception e) {
                e.printStackTrace();
                AppLogger.logError(entityName, e.getMessage());
                // Failure returns null even though ActiveGrant may already have been cleared
                // above.
                return null;
            }
            // Reached for any success response that parsed without an exception, including an
            // empty data array.
            return 0;
        } else {
            return null;
        }
    }

    @Override
    public Map<String, String> getParams() {
        return null;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public String getApiName() {
        return "permission.query_ipc";
    }
}
