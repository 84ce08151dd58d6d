package com.zendevo.zendevo.network;

import org.json.JSONException;

/**
 * Receives the outcome of one Response2 sent through RequestManager.CloudRequest, on the main
 * thread: the object its parseResponse returned, or the error code and message. A JSONException
 * thrown by onResponseSucceed is caught by RequestManager and reported as a failure (-1).
 */
public interface ResponseListener {

    void onResponseSucceed(Response2 response, Object result) throws JSONException;

    void onResponseFailed(Response2 response, int errorCode, String errorMsg);
}
