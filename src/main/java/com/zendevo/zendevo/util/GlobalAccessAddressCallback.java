/*
 * Global counterpart of the push chain: on success it queues a GetCloudFepJPushRequest for the
 * account and hands itself to a GlobalPushAddressCallback, which sends the JPush login with this
 * account and secret. Failures are left empty, so nothing else is queued.
 */
package com.zendevo.zendevo.util;

import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.ResponseListener;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.network.RequestManager;
import com.zendevo.zendevo.request.GetCloudFepJPushRequest;
import com.zendevo.zendevo.log.AppLogger;

final class GlobalAccessAddressCallback implements ResponseListener{
    final String account;
    final String secret;

    GlobalAccessAddressCallback(String account, String secret) {
        this.account = account;
        this.secret = secret;
    }

    @Override
    public void onResponseSucceed(Response2 response, Object result) {
        AppLogger.logError("", "获取access地址成功，再根据access地址获取推送前置地址");
        // The result is ignored; only the push base URL and the account go into the request.
        GetCloudFepJPushRequest fepRequest = new GetCloudFepJPushRequest(ApiUrlBuilder.pushBaseUrl, this.account);
        // Passing this carries the account and secret on to the login step.
        RequestManager.getInstance().addRequest(RequestManager.create(new GlobalPushAddressCallback(this), fepRequest).build());
    }

    @Override
    public void onResponseFailed(Response2 response, int errorCode, String errorMsg) {
    }
}
