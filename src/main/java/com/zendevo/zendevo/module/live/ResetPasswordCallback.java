/*
 * Continues the reset path of LoginResultCallback. Once the device is released it sets user name
 * "admin" and the password derived from the UID, then logs in again. Release failures end the
 * attempt silently.
 */
package com.zendevo.zendevo.module.live;

import com.zendevo.zendevo.sdk.impl.NvrCallback;
import com.ivyio.crypto.IvyCryptoJni;

class ResetPasswordCallback implements NvrCallback
{
    final LoginResultCallback loginCallback;
    ResetPasswordCallback(LoginResultCallback callback)
    {
        loginCallback = callback;
    }

    @Override
    public void onSuccess(Object result)
    {
        loginCallback.nvr.setUserName("admin");
        loginCallback.nvr.setPassword(IvyCryptoJni.generatePassword(loginCallback.nvr.getUid()));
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
