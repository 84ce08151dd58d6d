/*
 * Last step of the global push chain: once the address request succeeds, it sends a
 * JPushServerLoginRequest with the account and secret held by the GlobalAccessAddressCallback that
 * created it.
 */
package com.zendevo.zendevo.util;

import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.ResponseListener;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.network.RequestManager;
import com.zendevo.zendevo.request.JPushServerLoginRequest;
import com.zendevo.zendevo.log.AppLogger;

class GlobalPushAddressCallback implements ResponseListener {
    /**
     * Supplies the account and secret; it is set once in the constructor.
     */
    final GlobalAccessAddressCallback outer;

    GlobalPushAddressCallback(GlobalAccessAddressCallback outer) {
        this.outer = outer;
    }

    @Override
    public void onResponseSucceed(Response2 response, Object result) {
        AppLogger.logError("", "获取前置地址OK，准备login");
        String baseUrl;
        // The base URL is read from AppGlobals.isBackground when the response arrives, not when
        // the chain started.
        if(AppGlobals.isBackground) {
            baseUrl = ApiUrlBuilder.ipcBaseUrl;
        } else {
            baseUrl = ApiUrlBuilder.iotBaseUrl;
        }
        JPushServerLoginRequest loginRequest = new JPushServerLoginRequest(baseUrl, this.outer.secret, this.outer.account);
        // The login is queued with a null listener, so its outcome is not handled here.
        RequestManager.getInstance().addRequest(RequestManager.create(null, loginRequest).build());
    }

    @Override
    public void onResponseFailed(Response2 response, int errorCode, String errorMsg) {
    }
}
