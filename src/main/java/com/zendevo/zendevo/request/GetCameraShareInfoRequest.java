/*
 * Fetches the sharing details of one camera and builds a CameraShareInfo from the reply's data
 * object. Each member entry becomes a Member with defaults for absent or null fields, after which
 * the expiry time, remaining days and share code are read. The filled object is returned; a failed
 * reply, a missing data object or a caught JSON error gives null.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.entity.CameraShareInfo;
import com.zendevo.zendevo.entity.Member;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

public class GetCameraShareInfoRequest extends Response2 {

    private String tag = "GetCameraShareInfoEntity";

    private String url;

    /**
     * The URL is fixed here from the ivid; getParams returns null, so this request has no
     * parameter map.
     */
    public GetCameraShareInfoRequest(String ivid) {
        super("GetCameraShareInfoEntity", 0, 0);
        url= ApiUrlBuilder.getCameraShareInfoUrl(ivid);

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
    public Object parseResponse(JSONObject data) {

        if (Response2.isSuccess(data)) {
            try {
                // Without a data object, control skips to the final null rather than returning an
                // empty CameraShareInfo.
                if(!data.isNull("data")){
                    JSONObject json = data.getJSONObject("data");

                    CameraShareInfo cameraShareInfo = new CameraShareInfo();

                    if (!json.isNull("members")) {
                        JSONArray array = json.getJSONArray("members");
                        // Each member field is read only when present and not JSON null; otherwise
                        // the default set just before it stays: empty strings, 0 days, not family,
                        // and invite status 2.
                        for (int index = 0; index < array.length(); index++) {
                            JSONObject jsonObject = array.getJSONObject(index);

                            String sharedNickname = "";
                            if(!jsonObject.isNull("sharedNickname")){
                                sharedNickname = jsonObject.getString("sharedNickname");
                            }
                            String sharedUsername = "";
                            if(!jsonObject.isNull("sharedUsername")){
                                sharedUsername = jsonObject.getString("sharedUsername");
                            }
                            String sharedUserId = "";
                            if(!jsonObject.isNull("sharedUserId")){
                                sharedUserId = jsonObject.getString("sharedUserId");
                            }
                            int days = 0;
                            if(!jsonObject.isNull("days")){
                                days = jsonObject.getInt("days");
                            }
                            boolean isFamily = false;
                            if(!jsonObject.isNull("role")){
                                // Only the exact role text "family" sets isFamily; any other role,
                                // such as "Family" or "guest", leaves it false.
                                isFamily = "family".equals(jsonObject.getString("role"));
                            }
                            int inviteStatus = 2;
                            if(!jsonObject.isNull("inviteStatus")){
                                inviteStatus = jsonObject.getInt("inviteStatus");
                            }

                            Member member = new Member(sharedUserId, sharedNickname, sharedUsername, inviteStatus, days, isFamily);

                            // Called once per array entry, each time with a single Member.
                            cameraShareInfo.setMembers(member);
                        }
                    }

                    // Top-level fields follow the same default-on-null pattern: an empty expiry
                    // time, 0 left days and an empty share code.
                    String expireTime = "";
                    if(!json.isNull("expireTime")){
                        expireTime = json.getString("expireTime");
                    }
                    cameraShareInfo.setExpireTime(expireTime);

                    int leftDays = 0;
                    if(!json.isNull("leftDays")){
                        leftDays = json.getInt("leftDays");

                    }
                    cameraShareInfo.setLeftDays(leftDays);

                    String shareCode = "";
                    if(!json.isNull("shareCode")){
                        shareCode = json.getString("shareCode");
                    }
                    cameraShareInfo.setShareCode(shareCode);
                    return cameraShareInfo;
                }
            } catch (Exception e) {
                // A type error, such as a days value that is not a number, stops parsing here; the
                // partly filled object is dropped and null is returned.
                e.printStackTrace();
                AppLogger.logError(tag, e.getMessage());
            }
        } else {
            return null;
        }

        return null;
    }

    @Override
    public String getApiName() {
        return "share-device.getSharedCamerInfo";
    }


}
