/*
 * Wraps the permission-activation call: a constructor picks one of two ApiUrlBuilder
 * configurations, and the URL and parameters are read back from that configuration before the
 * reply is handed to parseResponse.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.network.ApiRequest;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;

import org.json.JSONObject;

import java.util.Map;

public class ActivePermissionRequest extends Response2 {

    /**
     * Set once in each constructor; getParams and getUrl both read from it, so any new constructor
     * must assign it too.
     */
    private ApiRequest config;

    public ActivePermissionRequest(String token, String userName) {
        super("ActivePermission", 0, 0);
        config = ApiUrlBuilder.activePermission(token, userName);

    }

    /**
     * The three-argument form uses activePermissionFor and passes an empty name to the superclass
     * instead of "ActivePermission".
     */
    public ActivePermissionRequest(String token, String userName, String userOrUrl) {
        super("", 0, 0);
        config = ApiUrlBuilder.activePermissionFor(token, userName, userOrUrl);

    }


    @Override
    public Map<String, String> getParams() {
        return config.params;
    }

    @Override
    public String getUrl() {
        return config.url;
    }

    @Override
    public Object parseResponse(JSONObject data) {

        // No payload is read: 0 marks a successful reply and null any other.
        if (Response2.isSuccess(data)) {
            return 0;
        } else {
            return null;
        }
    }

    @Override
    public String getApiName() {
        return "permission.active";
    }
}
