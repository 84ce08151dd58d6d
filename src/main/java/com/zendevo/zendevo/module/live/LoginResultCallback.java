/*
 * Handles the result of an NVR login started by the live-video activity and picks the next step.
 * On success it checks the SDK handle and then either opens the account-modification screen or
 * builds the channel views and loads device info. On error 3 it picks one of three paths by the
 * UID's shape. It may derive a password and log in again through ReloginCallback, reset the
 * account through ResetPasswordCallback, or open account confirmation. Any other error retries the
 * login. Every branch acts only while the owning activity is created and not paused.
 */
package com.zendevo.zendevo.module.live;

import android.text.TextUtils;

import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.sdk.impl.NvrCallback;
import com.zendevo.zendevo.sdk.impl.NvrOps;
import com.zendevo.zendevo.entity.basestation.EDeviceType;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.util.UiUtils;
import com.ivyio.crypto.IvyCryptoJni;
import com.ivyio.sdk.IvyIoSdkJni;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

class LoginResultCallback implements NvrCallback
{
    /**
     * The same NvrOps instance that started the login (loginNvr passes it in), reused here to
     * release the device and to retry the login.
     */
    final NvrOps nvrOps;
    final NVR nvr;
    final NVRLiveVideoActivity3 owner;

    LoginResultCallback(NVRLiveVideoActivity3 owner, NVR nvr, NvrOps nvrOps)
    {
        this.owner = owner;
        this.nvr = nvr;
        this.nvrOps=nvrOps;
    }

    @Override
    public void onSuccess(Object result)
    {
        // checkHandle is called before the activity-state check, so it runs even when the result
        // is then ignored. A value of 11 diverts to account modification instead of loading
        // channels.
        int errorCode = IvyIoSdkJni.checkHandle(nvr.getSDKHandler());
        if(owner.created && !owner.paused)
        {
            if(errorCode == 11)
            {
                ZendevoApplication.getInstance().putAttribute("global_current_nvr", owner.nvr);
                UiUtils.startActivity(owner, ModifyNVRAccountActivity.class,false);
                return;
            }

            NVR nvr = (NVR) result;
            owner.loadChannelViews();
            // Device info is loaded for the NVR given at construction, after the channel views
            // exist.
            owner.loadDevInfo(this.nvr);
        }
    }

    @Override
    public void onFailure(Object result, int sdkCode)
    {

    }

    @Override
    public void onError(Object result, int error)
    {
        if(owner.created && !owner.paused)
        {
            if(error == 3)
            {
                // First UID shape: 22 letters or digits, then one of C, D, E or F in either case,
                // then at least one more letter or digit. If the stored password differs from the
                // one derived from the UID, the password is replaced and the device released, and
                // ReloginCallback logs in again once the release succeeds. If they already match,
                // nothing further happens.
                if (!TextUtils.isEmpty(nvr.getUid()) && nvr.getUid().matches
                        ("^[0-9A-Za-z]{22}[CcDdEeFf][0-9A-Za-z]+$"))
                {

                    nvrOps.releaseDevice(nvr, null);
                    String password = IvyCryptoJni.generatePassword(nvr.getUid());
                    if (!nvr.getPassword().equals(password))
                    {
                        // 尝试推算密码登录
                        // 针对 ^[0-9A-Za-z]{22}[CcDdEeFf][0-9A-Za-z]+$
                        nvr.setPassword(IvyCryptoJni.generatePassword(nvr.getUid()));
                        nvrOps.releaseDevice(nvr, new ReloginCallback(this));
                    }
                } else if (!TextUtils.isEmpty(nvr.getUid()) && nvr.getUid().matches
                        ("^[0-9A-Za-z]{22}[89AaBb][0-9A-Za-z]+$")
                        && !nvr.getPassword().equals(IvyCryptoJni.generatePassword(nvr.getUid())))
                {
                    nvrOps.releaseDevice(nvr, new ResetPasswordCallback(this));
                } else
                {
                    // Every other case opens account confirmation, with the owner's NVR stored
                    // under the global attribute so that screen can read it.
                    if (owner.nvr != null)
                    {
                        nvrOps.releaseDevice(nvr, null);
                        ZendevoApplication.getInstance().putAttribute("global_current_nvr", owner.nvr);
                        Map<String, Serializable> extras = new HashMap<>();
                        extras.put("live_device_type",
                                EDeviceType.NVR.getValue());
                        UiUtils.startActivityWithExtras(owner,
                                LiveAccountConfirmActivity.class, false, extras);
                    }
                }
            }
            else
            {
                // Any error other than 3 retries the login with no callback, so a second failure
                // is not reported anywhere.
                nvrOps.loginDevice(nvr, null);
            }
        }
    }
}
