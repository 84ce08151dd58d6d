package com.zendevo.zendevo.sdk.impl;

/**
 * Result of a camera operation, delivered on the main thread. onSuccess carries the result;
 * onError carries the device's nonzero result code; onFailure means the reply could not be read.
 */
public interface CameraCallback {

    void onSuccess(Object result);

    default void onError(Object result, int errorCode) {
    }

    default void onFailure() {
    }
}
