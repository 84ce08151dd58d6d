/*
 * Contract for third-party login helpers: init with an Activity, then login, fetchUserInfo,
 * logout, and forwarded activity results.
 */
package com.zendevo.zendevo.module.login;

import android.app.Activity;
import android.content.Intent;

/**
 * 第三方登录接口
 */
public interface ThirdPartyLogin {

    void init(Activity activity);

    void login(LoginListener listener);

    void logout();

    void fetchUserInfo(LoginListener listener);

    void onActivityResult(int requestCode, int resultCode, Intent data);

}
