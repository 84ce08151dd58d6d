// Stand-in for the Weibo SDK's com.sina.weibo.sdk.WbSdk (Weibo sign-in; not served on Maven
// Central): keeps the app's AuthInfo for SsoHandler.
package com.sina.weibo.sdk;

import android.content.Context;

import com.sina.weibo.sdk.auth.AuthInfo;

public class WbSdk {
    private static AuthInfo authInfo;

    public static void install(Context context, AuthInfo info) {
        authInfo = info;
    }

    public static AuthInfo getAuthInfo() {
        return authInfo;
    }
}
