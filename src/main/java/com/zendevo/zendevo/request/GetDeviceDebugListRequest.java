/*
 * Fetches the debug status of the user's devices and marks matching cameras in the global camera
 * list. Each element of data carries a MAC address and a status string. Every non-shared camera
 * whose MAC matches, ignoring case, is flagged as debugged and given the integer code for that
 * status. Cameras with no entry are not touched, so flags set by an earlier call stay.
 * parseResponse returns 0 on success and null on failure or on any parse error.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.network.ApiRequest;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.ESharedType;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Locale;
import java.util.Map;

public class GetDeviceDebugListRequest extends Response2 {

    private ApiRequest request;

    public GetDeviceDebugListRequest() {
        super("GetDevDebugList", 0, 0);

        request = ApiUrlBuilder.getDeviceDebugListRequest();
    }

    @Override
    public Object parseResponse(JSONObject json) {
        // Logging happens before the success check, and a null json is logged as a fixed message
        // instead of being serialized.
        AppLogger.logDebug("GetDeviceDebugListEntity", json != null ? json.toString() : "return json is null.");

        if (isSuccess(json)) {
            try {
                JSONArray ja = json.getJSONArray("data");
                for (int i = 0; i < ja.length(); i++) {
                    // The cast expects each element to be an object; anything else throws and is
                    // caught below, so the call returns null even though cameras matched by
                    // earlier elements were already updated.
                    JSONObject obj = (JSONObject) ja.get(i);
                    String devId = obj.getString("macAddr");
                    String optStatus = obj.getString("optStatus");

                    for (Camera camera : AppGlobals.cameraList) {
                        // Both MACs are upper-cased with Locale.US so the comparison ignores case
                        // and does not depend on the device locale. Shared cameras are skipped
                        // even when their MAC matches.
                        if (camera.getShareType() != ESharedType.SHARED && camera.getMacAddr().toUpperCase(Locale.US).equals(devId.toUpperCase(Locale.US))) {
                            camera.setDebug(true);
                            // The status is upper-cased too, so "authorized" maps to 1 just like
                            // "AUTHORIZED". Any unlisted string, e.g. "PENDING", yields -1, but
                            // the camera is still flagged as debugged.
                            switch (optStatus.toUpperCase(Locale.US)) {
                                case "UNAUTHORIZED":
                                    camera.setDebugStatus(0);
                                    break;
                                case "AUTHORIZED":
                                    camera.setDebugStatus(1);
                                    break;
                                case "REJECTED":
                                    camera.setDebugStatus(2);
                                    break;
                                case "CHECK_VERSION":
                                    camera.setDebugStatus(3);
                                    break;
                                case "INIT":
                                    camera.setDebugStatus(4);
                                    break;
                                case "ACCEPTED":
                                    camera.setDebugStatus(5);
                                    break;
                                case "CHECK_ACCEPTED":
                                    camera.setDebugStatus(6);
                                    break;
                                case "CHECK_INIT":
                                    camera.setDebugStatus(7);
                                    break;
                                case "CLOSED":
                                    camera.setDebugStatus(8);
                                    break;
                                case "FEEDBACK":
                                    camera.setDebugStatus(9);
                                    break;
                                default:
                                    camera.setDebugStatus(-1);
                                    break;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                AppLogger.logError("GetDeviceDebugListEntity", e.getMessage());
                return null;
            }
            return 0;
        }
        return null;
    }

    @Override
    public String getUrl() {
        return request.url;
    }

    @Override
    public Map<String, String> getParams() {
        return null;
    }

    @Override
    public String getApiName() {
        return "device_debug.app_get_all_status";
    }
}
