package com.zendevo.zendevo.network;

import android.text.TextUtils;

import org.json.JSONObject;

import java.util.Map;

/**
 * Base of every cloud request in request/: says where to send it (getUrl, getParams; no params
 * means GET), names its API (getApiName, also the key that decides response decryption) and turns
 * the reply into a result (parseResponse; null means failure).
 */
public abstract class Response2 {

    private final String entityName;

    /**
     * Every request passes 0 for the two ints; RequestManager keeps its own timeout and retries.
     */
    public Response2(String entityName, int timeoutMs, int retryCount) {
        this.entityName = entityName;
    }

    /**
     * The name given to the constructor; listeners shared by several requests switch on it.
     */
    public String getEntityName() {
        return entityName;
    }

    public abstract String getUrl();

    /**
     * Form params of a POST; null sends the request as a GET.
     */
    public Map<String, String> getParams() {
        return null;
    }

    /**
     * The cloud API name, such as "user.get_user_info".
     */
    public String getApiName() {
        return null;
    }

    /**
     * Checked against ApiWhitelist to choose how an "encryptData" reply is decrypted.
     */
    public String getEncryptKey() {
        return getApiName();
    }

    /**
     * Returns the result handed to onResponseSucceed, or null for a failed call.
     */
    public abstract Object parseResponse(JSONObject json);

    /**
     * A reply succeeds when it carries no error code.
     */
    public static boolean isSuccess(JSONObject json) {
        return json != null && (json.isNull("errorCode") || TextUtils.isEmpty(json.optString("errorCode")));
    }
}
