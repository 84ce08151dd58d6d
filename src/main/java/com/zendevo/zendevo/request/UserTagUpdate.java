/*
 * Sends a new user tag value for one camera and, on success, writes the same value onto the local
 * camera object. The camera's id and the tag, as decimal text, go into the request built in the
 * constructor.
 */
package com.zendevo.zendevo.request;

import android.util.Log;

import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.network.ApiRequest;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;

import java.util.Map;

import org.json.JSONObject;

/**
 * @description 更新用户分类标识
 */

public class UserTagUpdate extends Response2 {

    private ApiRequest request;
    private Camera camera;
    private int tagValue;

    public UserTagUpdate(Camera c, int tag) {
        super("", 0, 0);
        tagValue = tag;
        // tagValue + "" turns the int into text, so 2 becomes "2".
        request = ApiUrlBuilder.updateHasUserTagRequest(c.getId(), tagValue + "");
        this.camera = c;
    }

    @Override
    public Map<String, String> getParams() {
        return request.params;
    }

    @Override
    public Object parseResponse(JSONObject response) {
        if(isSuccess(response)) {
            // The local camera changes only after the server confirms, so a failed update leaves
            // it as it was.
            camera.setHasusertag(tagValue);
            Log.d("UpdateUserTagEntity", "UpdateUserTagEntity success");
            // 0 is the success marker; on failure the method logs and returns null.
            return 0;
        }
        else {
            Log.d("UpdateUserTagEntity", "UpdateUserTagEntity failed");
        }
        return null;
    }

    @Override
    public String getUrl() {
        return request.url;
    }

    @Override
    public String getApiName() {
        return "user_ipc_setting_v2_0.update_hasusertag";
    }
}
