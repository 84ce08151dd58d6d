package com.zendevo.zendevo.sdk.impl;

/**
 * Result of a NVR operation, delivered on the main thread. onFailure carries a nonzero
 * command result code; onError a login or stream error code.
 */
public interface NvrCallback {

    void onSuccess(Object result);

    default void onFailure(Object result, int errorCode) {
    }

    default void onError(Object result, int errorCode) {
    }
}
