package com.zendevo.zendevo.request;

import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.network.ApiRequest;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @功能描述:获取所有的版权内容
 */
public class CopyrightContentQuery extends Response2 {

    private ApiRequest request;
    /**
     * Target object that parseResponse updates in place.
     */
    private Camera camera;

    public CopyrightContentQuery(Camera camera) {
        super("GetAllCopyrightContent", 0, 0);
        this.camera = camera;
        request = ApiUrlBuilder.getAllCopyrightContentRequest(camera.getMacAddr());
    }

    @Override
    public Object parseResponse(JSONObject response) {
        String logTag = "GetAllCopyrightContentEntity";
        // Logs the raw reply, or a notice when none arrived.
        AppLogger.logDebug(logTag, response != null ? response.toString() : "return json is null.");
        if(isSuccess(response)) {
            try {
                JSONArray data = response.getJSONArray("data");
                // A later item with the same name replaces the earlier one; for example, two
                // "footer" entries keep only the second content.
                HashMap<String, String> copyrightcontentList = new HashMap<String, String>();
                for(int i = 0; i < data.length(); i++) {
                    JSONObject item = (JSONObject) data.get(i);
                    copyrightcontentList.put(item.getString("name"), item.getString("content"));
                }
                // Set only after every item has parsed, so an item missing "name" or "content"
                // throws before this point and leaves the camera's previous map untouched.
                camera.setCopyrightContent(copyrightcontentList);
            }
            catch(Exception e) {
                AppLogger.logError(logTag, e.getMessage());
                return null;
            }
        }
        else {
            return null;
        }
        return 0;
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
        return "device_debug.get_all_copyright_content";
    }
}
