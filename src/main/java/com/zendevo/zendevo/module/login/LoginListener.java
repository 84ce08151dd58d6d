/*
 * Receives a third-party sign-in or profile result, error message, or cancellation.
 */
package com.zendevo.zendevo.module.login;

/**
 * 第三方账号登录接口回调
 */
public interface LoginListener {
    void onError(String errorMessage);

    void onCancel();

    void onComplete(Object result);
}
