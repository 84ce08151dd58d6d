/*
 * Queries a user's not-yet-active permission grants for a camera and attaches them to matching
 * cameras in the global camera list. Each item in "data" becomes a CloudRecordService. The item's
 * permission code prefix puts it on the rich-media side or the cloud-record side of a single
 * ActiveGrant. That grant is then set on every camera whose MAC equals the item's ipcMac. The
 * method returns 0 when the reply holds at least one item and parsing finishes, otherwise null.
 */
package com.zendevo.zendevo.request;

import android.text.TextUtils;

import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.entity.ActiveGrant;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CloudRecordService;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

/**
 * 权限查询
 */
public class NotActiveGrantRequest extends Response2 {
    private String requestUrl;
    private String logTag = "QueryUserNotActiveGrantEntity";

    public NotActiveGrantRequest(String userId, String mac) {
        super("QueryOrderNotActiveGrant", 0, 0);
        requestUrl = ApiUrlBuilder.getQueryOrderNotActiveUrl(userId, mac);
    }

    @Override
    public Object parseResponse(JSONObject jr) {
        if (isSuccess(jr)) {
            try {
                if (!jr.isNull("data")) {
                    JSONArray jrData = jr.getJSONArray("data");
                    // One ActiveGrant is created before the loop and shared by every item and
                    // every matching camera, so cameras matched by different items hold the same
                    // object with all of those services in it.
                    ActiveGrant activeGrant = new ActiveGrant();
                    for (int i = 0; i < jrData.length(); i++) {
                        JSONObject jrItem = jrData.getJSONObject(i);
                        String ipcMac = "";
                        if (!jrItem.isNull("ipcMac")) {
                            ipcMac = jrItem.getString("ipcMac");
                        }
                        String grantId = "";
                        if (!jrItem.isNull("grantId")) {
                            grantId = jrItem.getString("grantId");
                        }
                        String grantStatus = "";
                        if (!jrItem.isNull("grantStatus")) {
                            grantStatus = jrItem.getString("grantStatus");
                        }
                        String permissionCode = "";
                        if (!jrItem.isNull("permissionCode")) {
                            permissionCode = jrItem.getString("permissionCode");
                        }
                        String permissionName = "";
                        if (!jrItem.isNull("permissionName")) {
                            permissionName = jrItem.getString("permissionName");
                        }
                        String permissionValue = "";
                        if (!jrItem.isNull("permissionValue")) {
                            permissionValue = jrItem.getString("permissionValue");
                        }
                        String userTag = "";
                        if (!jrItem.isNull("userTag")) {
                            userTag = jrItem.getString("userTag");
                        }
                        // The JSON key is "streamId"; the value is applied only for codes starting
                        // with "S".
                        String stramId = "";
                        if (!jrItem.isNull("streamId")) {
                            stramId = jrItem.getString("streamId");
                        }
                        String belongServer = "";
                        if (!jrItem.isNull("belongServer")) {
                            belongServer = jrItem.getString("belongServer");
                        }
                        CloudRecordService gect = new CloudRecordService(grantId, permissionCode, permissionName, permissionValue, grantStatus, userTag, belongServer);
                        // Items with an empty permission code are still parsed but attach nothing
                        // to any camera.
                        if (!TextUtils.isEmpty(permissionCode)) {
                            // Each camera whose MAC equals ipcMac is updated, so duplicate entries
                            // for one MAC each receive the grant; an empty ipcMac matches only
                            // cameras whose MAC is also empty.
                            for (Camera camera : AppGlobals.cameraList) {
                                if (ipcMac.equals(camera.getMacAddr())) {
                                    // Codes starting with "P" or "A" go to
                                    // setRichMediaServiceList, and codes starting with "S" go to
                                    // setCloudRecordServiceList along with the stream id. Any
                                    // other prefix adds no service, but the camera still receives
                                    // the shared ActiveGrant.
                                    if (permissionCode.startsWith("P") || permissionCode.startsWith("A")) {
                                        activeGrant.setRichMediaServiceList(gect);
                                    } else if (permissionCode.startsWith("S")) {
                                        activeGrant.setCloudRecordServiceList(gect);
                                        activeGrant.setStramId(stramId);
                                    }
                                    camera.setActiveGrant(activeGrant);
                                }
                            }
                        }
                    }
                    // An empty array updates nothing and yields null, the same result as a failed
                    // call.
                    if (jrData.length() > 0) {
                        return 0;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                AppLogger.logError(logTag, e.getMessage());
            }
        }
        return null;
    }

    @Override
    public String getUrl() {
        return requestUrl;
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
