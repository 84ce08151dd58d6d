/*
 * Finishes CloudGrantManager's rich media step when the station has no rich media services but has
 * an SD card, after push config is set with 0. On success it marks the cached push config enabled
 * if it was 0, then sends a user tag update with value 2. The callback hears success only when
 * that request succeeds, which also records tag 2 on the station. A push config failure reports
 * failure, while an error leaves the callback uncalled.
 */
package com.zendevo.zendevo.network;

import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.request.UpdateUserTagRequest;
import com.zendevo.zendevo.sdk.impl.BaseStationCallback;

class GrantCallback implements BaseStationCallback {
    final BaseStation station;
    final ActivationCallback callback;

    GrantCallback(CloudGrantManager aThis, BaseStation station, ActivationCallback callback) {
        this.station = station;
        this.callback = callback;
    }


    @Override
    public void onSuccess(Object obj) {
        if (station.getPushConfigInfo() != null && station.getPushConfigInfo().isEnable == 0) {
            station.getPushConfigInfo().isEnable = 1;
        }
        UpdateUserTagRequest request = new UpdateUserTagRequest(station, 2);
        RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
            @Override
            public void onResponseFailed(Response2 response, int errorCode, String destObject) {
                if (callback != null) {
                    callback.onFailure();
                }
            }

            @Override
            public void onResponseSucceed(Response2 response, Object code) {
                station.setHasusertag(2);
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        }, request).build());
    }

    @Override
    public void onFailure(Object obj, int errorCode) {
        if (callback != null) {
            callback.onFailure();
        }
    }

    @Override
    public void onError(Object obj, int errorCode) {

    }
}
