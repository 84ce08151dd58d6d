package com.zendevo.zendevo.module.pay;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.zendevo.zendevo.entity.Account;

/**
 * Web page of a promotion for one camera. It is the web screen of ThirdWebActivity; the page is
 * told the account (openId, accessToken), the camera (ipcMac, ipcName) and the promotion
 * (activityCode) in its query.
 */
public class PromotionWebActivity extends ThirdWebActivity {

    @Override
    public void create() {
        Intent intent = getIntent();
        String url = intent.getStringExtra("redirectUrl");
        if (!TextUtils.isEmpty(url)) {
            Uri.Builder builder = Uri.parse(url).buildUpon();
            appendIfSet(builder, "openId", Account.getInstance().getOpenID());
            appendIfSet(builder, "accessToken", Account.getInstance().getAccessToken());
            appendIfSet(builder, "ipcMac", intent.getStringExtra("promotion_ipc_mac"));
            appendIfSet(builder, "ipcName", intent.getStringExtra("promotion_ipc_name"));
            appendIfSet(builder, "activityCode", intent.getStringExtra("activity_code"));
            intent.putExtra("redirectUrl", builder.build().toString());
        }
        super.create();
    }

    private static void appendIfSet(Uri.Builder builder, String name, String value) {
        if (!TextUtils.isEmpty(value)) {
            builder.appendQueryParameter(name, value);
        }
    }
}
