// Stand-in for the WeChat open SDK's com.tencent.mm.opensdk.openapi.WXAPIFactory. As the real SDK,
// it looks for the WeChat app (package com.tencent.mm); a request goes to it only when installed,
// and the sign-in answer that WeChat sends back to WXEntryActivity is read from the intent's
// "_wxapi_*" extras.
package com.tencent.mm.opensdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

public class WXAPIFactory {
    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    /**
     * checkSignature is ignored here, while the SDK, when it is true, also checks the WeChat app's
     * signature.
     */
    public static IWXAPI createWXAPI(final Context context, final String appId, boolean checkSignature) {
        return new IWXAPI() {
            private String registeredAppId;

            @Override
            public boolean registerApp(String id) {
                registeredAppId = id;
                return isWXAppInstalled();
            }

            @Override
            public boolean isWXAppInstalled() {
                try {
                    context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            @Override
            public boolean sendReq(BaseReq req) {
                // Only sign-in requests are sent here, but the SDK also sends other request types,
                // such as shared messages.
                if (!isWXAppInstalled() || registeredAppId == null || !(req instanceof SendAuth.Req)) {
                    return false;
                }
                SendAuth.Req auth = (SendAuth.Req) req;
                Intent intent = new Intent().setComponent(new ComponentName(WECHAT_PACKAGE,
                        WECHAT_PACKAGE + ".plugin.base.stub.WXEntryActivity"))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra("_wxapi_command_type", SendAuth.COMMAND_SENDAUTH)
                        .putExtra("_mmessage_appPackage", context.getPackageName())
                        .putExtra("_wxapi_sendauth_req_scope", auth.scope)
                        .putExtra("_wxapi_sendauth_req_state", auth.state)
                        .putExtra("_wxapi_appid", registeredAppId);
                try {
                    context.startActivity(intent);
                    return true;
                } catch (RuntimeException e) {
                    return false;
                }
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                // Only sign-in answers are read here, and other command types give false, though
                // the SDK handles them.
                if (intent == null || handler == null
                        || intent.getIntExtra("_wxapi_command_type", 0) != SendAuth.COMMAND_SENDAUTH) {
                    return false;
                }
                SendAuth.Resp resp = new SendAuth.Resp();
                resp.errCode = intent.getIntExtra("_wxapi_baseresp_errcode", 0);
                resp.errStr = intent.getStringExtra("_wxapi_baseresp_errstr");
                resp.code = intent.getStringExtra("_wxapi_sendauth_resp_token");
                resp.state = intent.getStringExtra("_wxapi_sendauth_resp_state");
                handler.onResp(resp);
                return true;
            }
        };
    }
}
