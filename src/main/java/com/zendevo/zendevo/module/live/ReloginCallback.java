/*
 * Continues the derived-password path of LoginResultCallback. Once the device is released it logs
 * in again with the NVR, whose password was already replaced. Release failures are ignored.
 */
package com.zendevo.zendevo.module.live;

import com.zendevo.zendevo.sdk.impl.NvrCallback;

class ReloginCallback implements NvrCallback
{
    final LoginResultCallback loginCallback;
    ReloginCallback(LoginResultCallback callback)
    {
        loginCallback = callback;
    }

    @Override
    public void onSuccess(Object result)
    {
        loginCallback.owner.loginNvr(loginCallback.nvr);
    }

    @Override
    public void onFailure(Object result, int sdkCode)
    {

    }

    @Override
    public void onError(Object result, int error)
    {

    }
}
