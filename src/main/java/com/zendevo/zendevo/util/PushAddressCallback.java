/*
 * Last step of the non-global push chain: when the address request succeeds, it queues a
 * PushServerLoginRequest with the account and secret kept by the AccessAddressCallback that
 * created it.
 */
package com.zendevo.zendevo.util;

import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.ResponseListener;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.network.RequestManager;
import com.zendevo.zendevo.request.PushServerLoginRequest;
import com.zendevo.zendevo.log.AppLogger;

class PushAddressCallback implements ResponseListener {
    /**
     * Holds the account and secret from the first step.
     */
    final AccessAddressCallback outer;

    PushAddressCallback(AccessAddressCallback outer) {
        this.outer = outer;
    }

    @Override
    public void onResponseSucceed(Response2 response, Object result) {
        AppLogger.logError("", "获取前置地址OK，准备login");
        String baseUrl;
        // The background flag is checked at response time: when true the share base URL is used,
        // otherwise the store base URL.
        if(AppGlobals.isBackground) {
            baseUrl = ApiUrlBuilder.shareBaseUrl;
        } else {
            baseUrl = ApiUrlBuilder.storeBaseUrl;
        }
        PushServerLoginRequest loginRequest = new PushServerLoginRequest(baseUrl, this.outer.secret, this.outer.account);
        // A null listener means no callback runs for the login response.
        RequestManager.getInstance().addRequest(RequestManager.create(null, loginRequest).build());
    }

    @Override
    public void onResponseFailed(Response2 response, int errorCode, String errorMsg) {
    }
}
