/*
 * When the first request of the non-global push chain succeeds, queues an FcmUrlRequest for the
 * stored account and hands itself to a PushAddressCallback, so that the account and secret reach
 * the final PushServerLoginRequest. A failure does nothing, so no further request is queued.
 */
package com.zendevo.zendevo.util;

import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.ResponseListener;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.network.RequestManager;
import com.zendevo.zendevo.request.FcmUrlRequest;
import com.zendevo.zendevo.log.AppLogger;

final class AccessAddressCallback implements ResponseListener {
    final String account;
    final String secret;

    AccessAddressCallback(String account, String secret) {
        this.account = account;
        this.secret = secret;
    }

    @Override
    public void onResponseSucceed(Response2 response, Object result) {
        AppLogger.logError("", "获取access地址成功，再根据access地址获取推送前置地址");
        // Neither the response nor its result is read; the request is built from the push base URL
        // and the account alone.
        FcmUrlRequest urlRequest = new FcmUrlRequest(ApiUrlBuilder.pushBaseUrl, this.account);
        // Passing this lets the next callback read the account and secret when the address request
        // returns.
        RequestManager.getInstance().addRequest(RequestManager.create(new PushAddressCallback(this), urlRequest).build());
    }

    @Override
    public void onResponseFailed(Response2 response, int errorCode, String errorMsg) {
    }
}
