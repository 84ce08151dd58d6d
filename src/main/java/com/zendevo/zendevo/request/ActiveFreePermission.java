/*
 * Activates free permissions for a camera and stores the granted services on that Camera. The
 * constructor builds the request from the camera's MAC address and a second MAC string and keeps
 * the Camera, while getUrl and getParams serve the prebuilt request. parseResponse reads each
 * entry of the data array into a CloudRecordService. It sorts each one into one of two lists on an
 * ActiveGrant by the first letter of its permission code, then attaches that ActiveGrant to the
 * camera.
 */
package com.zendevo.zendevo.request;

import android.text.TextUtils;

import com.zendevo.zendevo.entity.ActiveGrant;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CloudRecordService;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.network.ApiRequest;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActiveFreePermission extends Response2 {
    private String tag = "ActiveFreePermissionEntity";
    private ApiRequest request;
    /**
     * Receives the ActiveGrant built in parseResponse, so the result is seen by whoever holds this
     * Camera.
     */
    private Camera camera;

    public ActiveFreePermission(Camera camera, String cameraMacAddr) {
        super("", 0, 0);
        request = ApiUrlBuilder.buildActivateFreeRequest(camera.getMacAddr(), cameraMacAddr);
        this.camera = camera;
    }

    @Override
    public Map<String, String> getParams() {
        return request.params;
    }

    @Override
    public Object parseResponse(JSONObject jsonObject) {
        if (isSuccess(jsonObject)) {
            try {
                JSONArray array = jsonObject.getJSONArray("data");
                // One ActiveGrant collects every entry of the array, so all services from a single
                // response end up on the same object.
                ActiveGrant mActiveGrant = new ActiveGrant();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject o = array.getJSONObject(i);
                    // Each field defaults to an empty string when the key is null or absent,
                    // because isNull is true in both cases, so getString is only called on keys
                    // that hold a value.
                    String grantId = "";
                    if (!o.isNull("grantId")) {
                        grantId = o.getString("grantId");
                    }
                    String grantStatus = "";
                    if (!o.isNull("grantStatus")) {
                        grantStatus = o.getString("grantStatus");
                    }
                    String permissionCode = "";
                    if (!o.isNull("permissionCode")) {
                        permissionCode = o.getString("permissionCode");
                    }
                    String permissionName = "";
                    if (!o.isNull("permissionName")) {
                        permissionName = o.getString("permissionName");
                    }
                    String permissionValue = "";
                    if (!o.isNull("permissionValue")) {
                        permissionValue = o.getString("permissionValue");
                    }
                    String userTag = "";
                    if (!o.isNull("userTag")) {
                        userTag = o.getString("userTag");
                    }
                    String stremId = "";
                    if (!o.isNull("streamId")) {
                        stremId = o.getString("streamId");
                    }
                    String belongserver = "";
                    if (!o.isNull("belongServer")) {
                        belongserver = o.getString("belongServer");
                    }

                    // streamId is not passed to the service; it is kept on the ActiveGrant below,
                    // and only for S codes.
                    CloudRecordService cloudRecordService = new CloudRecordService(grantId, permissionCode, permissionName, permissionValue, grantStatus, userTag, belongserver);

                    // Codes starting with P or A go to the rich media list, and codes starting
                    // with S go to the cloud record list and also set the stream id. For example,
                    // 'S01' lands in the cloud record list, while an empty code or one like 'X1'
                    // is built but added to neither list.
                    if (!TextUtils.isEmpty(permissionCode)) {
                        if (permissionCode.startsWith("P") || permissionCode.startsWith("A")) {
                            mActiveGrant.setRichMediaServiceList(cloudRecordService);
                        } else if (permissionCode.startsWith("S")) {
                            mActiveGrant.setCloudRecordServiceList(cloudRecordService);
                            mActiveGrant.setStramId(stremId);
                        }
                    }
                    // Runs on every pass and sets the same ActiveGrant each time. With an empty
                    // array it never runs, and the camera keeps whatever grant it had.
                    camera.setActiveGrant(mActiveGrant);
                }
                // 0 signals success, including for an empty data array.
                return 0;
            } catch (Exception e) {
                e.printStackTrace();
                AppLogger.logError(tag, e.getMessage());
            }
        }
        // null is returned when isSuccess rejects the response or any read above throws.
        return null;
    }

    @Override
    public String getUrl() {
        return request.url;
    }

    @Override
    public String getApiName() {
        return "permission.active_free";
    }

}
