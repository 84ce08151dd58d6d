/*
 * Turns the DeviceCallback result from opening live video into a BaseStationCallback report. It
 * picks one of three Notify runnables by result code and posts it on NvrMethodImpl's shared main
 * handler.
 */
package com.zendevo.zendevo.sdk.impl;

import com.zendevo.zendevo.sdkthread.DeviceCallback;
import com.zendevo.zendevo.entity.basestation.BaseStation;

class OpenLiveCallback extends DeviceCallback {
    final NvrMethodImpl impl;
    final BaseStationCallback callback;
    final BaseStation station;

    OpenLiveCallback(NvrMethodImpl impl,BaseStationCallback callback, BaseStation station) {
        this.impl=impl;
        this.callback = callback;
        this.station = station;
    }

    @Override
    public void onLiveOpened(Integer result) {
        // super is called before the null check, so it runs even when no callback was given.
        super.onLiveOpened(result);
        if (callback == null) {
            return;
        }
        // Codes 0 and 15 both count as success: 15 reaches onSuccess(15), 1 reaches onFailure, and
        // a code such as 7 reaches onError.
        if (result == 0 || result == 15) {
            impl.mainHandler.post(new NotifySuccess(this, result));
        } else if (result == 1) {
            impl.mainHandler.post(new NotifyError(this, result));
        } else {
            impl.mainHandler.post(new NotifyFailure(this, result));
        }
    }

}
