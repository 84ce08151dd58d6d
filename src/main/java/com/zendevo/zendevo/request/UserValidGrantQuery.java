/*
 * Refreshes the active grants of the base stations and cameras in the global lists from the user's
 * valid permissions. The URL takes no arguments and is built in the constructor. parseResponse
 * clears the grants held in the global device lists, then files each returned permission under the
 * device whose MAC matches, sorted by the permission code's first letter. The return value is only
 * a status, 0 or null; the results live in the shared device objects.
 */
package com.zendevo.zendevo.request;

import android.text.TextUtils;
import android.util.Log;

import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.entity.ActiveGrant;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CloudRecordService;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @Description 检查通道授权一览
 */
public class UserValidGrantQuery extends Response2 {

    private String apiPath;
    private String logTag = "QueryUserValidGrantEntity";

    public UserValidGrantQuery() {
        super("QueryUserValidGrant", 0, 0);
        apiPath = ApiUrlBuilder.queryUserValidGrantUrl();
    }

    @Override
    public Object parseResponse(JSONObject response) {
        if(isSuccess(response)) {
            try {
                // A successful reply with missing or null "data" still returns 0 and leaves
                // existing grants untouched.
                if(!response.isNull("data")) {
                    JSONArray dataArr = response.getJSONArray("data");
                    // Grants are cleared only when at least one entry arrives, so an empty array
                    // keeps the previous grants rather than wiping them.
                    if(dataArr.length() > 0) {
                        // Clearing before parsing means permissions the server no longer sends
                        // disappear locally, and an exception partway through leaves devices with
                        // only the entries filed so far.
                        for(BaseStation baseStation : AppGlobals.baseStationList) {
                            baseStation.getActiveGrant().clear();
                        }
                        for(Camera camera : AppGlobals.cameraList) {
                            camera.getActiveGrant().clear();
                        }
                        for(int i = 0; i < dataArr.length(); i++) {
                            JSONObject item = dataArr.getJSONObject(i);
                            // Absent or null fields default to empty strings and 0 channels.
                            String ipcMac = "";
                            String grantId = "";
                            String grantStatus = "";
                            String permissionCode = "";
                            String permissionName = "";
                            String permissionValue = "";
                            String userTag = "";
                            String streamId = "";
                            int channelCount = 0;
                            String belongServer = "";
                            if(!item.isNull("ipcMac")) {
                                ipcMac = item.getString("ipcMac");
                            }
                            if(!item.isNull("grantId")) {
                                grantId = item.getString("grantId");
                            }
                            if(!item.isNull("grantStatus")) {
                                grantStatus = item.getString("grantStatus");
                            }
                            if(!item.isNull("permissionCode")) {
                                permissionCode = item.getString("permissionCode");
                            }
                            if(!item.isNull("permissionName")) {
                                permissionName = item.getString("permissionName");
                            }
                            if(!item.isNull("permissionValue")) {
                                permissionValue = item.getString("permissionValue");
                            }
                            if(!item.isNull("userTag")) {
                                userTag = item.getString("userTag");
                            }
                            if(!item.isNull("streamId")) {
                                streamId = item.getString("streamId");
                            }
                            if(!item.isNull("channelCount")) {
                                channelCount = item.getInt("channelCount");
                            }
                            if(!item.isNull("belongServer")) {
                                belongServer = item.getString("belongServer");
                            }
                            // One service object is shared by every device whose MAC matches.
                            CloudRecordService active = new CloudRecordService(grantId, permissionCode, permissionName,
                                    permissionValue, grantStatus, userTag, channelCount, belongServer);
                            // Entries without a permission code are skipped entirely.
                            if(!TextUtils.isEmpty(permissionCode)) {

                                for(BaseStation baseStation : AppGlobals.baseStationList) {
                                    // The MAC comparison is exact and case-sensitive, so "AA:BB"
                                    // does not match "aa:bb".
                                    if(ipcMac.equals(baseStation.getMacAddr())) {
                                        // Codes beginning with P or A are rich media services, and
                                        // S codes are cloud recording, which also carry the stream
                                        // id; any other prefix is matched but stored nowhere, so
                                        // "S01" goes to cloud recording while "X01" is dropped.
                                        if(permissionCode.startsWith("P") || permissionCode.startsWith("A")) {
                                            baseStation.getActiveGrant().setRichMediaServiceList(active);
                                        }
                                        else if(permissionCode.startsWith("S")) {
                                            baseStation.getActiveGrant().setCloudRecordServiceList(active);
                                            baseStation.getActiveGrant().setStramId(streamId);
                                        }
                                        // The search stops at the first matching base station, so
                                        // a duplicate MAC in the list updates only the earliest
                                        // one.
                                        break;
                                    }
                                }
                                // The camera search continues after a match, so every camera
                                // sharing the MAC receives the entry, and a MAC already found
                                // among base stations is still checked against cameras.
                                for(Camera camera : AppGlobals.cameraList) {
                                    if(ipcMac.equals(camera.getMacAddr())) {
                                        ActiveGrant activeGrant = camera.getActiveGrant();
                                        if(permissionCode.startsWith("P") || permissionCode.startsWith("A")) {
                                            activeGrant.setRichMediaServiceList(active);
                                            // The grant object is set back on the camera after
                                            // being changed in place.
                                            camera.setActiveGrant(activeGrant);
                                        }
                                        else if(permissionCode.startsWith("S")) {
                                            activeGrant.setCloudRecordServiceList(active);
                                            activeGrant.setStramId(streamId);
                                            camera.setActiveGrant(activeGrant);
                                        }
                                        // Logs the camera on every match, even when the code
                                        // prefix stored nothing.
                                        Log.e("QueryUserValid_camera", camera.toString());
                                    }
                                }
                            }
                        }
                    }
                }
            }
            catch(Exception e) {
                e.printStackTrace();
                AppLogger.logError(logTag, e.getMessage());
                return null;
            }
        }
        else {
            return null;
        }
        // Reached by any successful reply that did not throw.
        return 0;
    }

    @Override
    public String getUrl() {
        return apiPath;
    }

    @Override
    public Map<String, String> getParams() {
        return null;
    }

    @Override
    public String getApiName() {
        return "permission.query_user_ipcs_valid";
    }

}
