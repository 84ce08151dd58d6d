/*
 * Activity that receives the WeChat SDK callback intent, handles it and closes at once, leaving
 * the authorization outcome in two static fields. onResp sets authDenied when the user refuses or
 * cancels. On success it stores the code from the SendAuth response in authCode.
 */
package com.zendevo.zendevo.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信授权回调Activity
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;
    /**
     * This class only ever writes these fields and never resets them, so an earlier result lasts
     * until it is overwritten.
     */
    public static String authCode;
    public static boolean authDenied;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        // handleIntent passes the intent to this activity's onReq and onResp before finish runs;
        // the activity sets no layout.
        api.handleIntent(getIntent(), this);
        finish();
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onReq(BaseReq req) {
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onResp(BaseResp resp) {
        // Error codes other than the three cases below leave both fields unchanged.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                authDenied = true;
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                authDenied = true;
                break;
            case BaseResp.ErrCode.ERR_OK:
                try {
                    // A response that is not a SendAuth.Resp throws ClassCastException, which is
                    // ignored, so authCode keeps its old value.
                    authCode = ((SendAuth.Resp) resp).code;
                } catch (Exception ignored) {
                }
                break;
        }
    }
}
