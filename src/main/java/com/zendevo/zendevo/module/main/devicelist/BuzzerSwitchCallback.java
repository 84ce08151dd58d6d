/*
 * Handles the result of turning the buzzer on: success closes the switch dialog, selects the
 * holder's buzzer button and opens the non-cancelable on dialog; failure and error do nothing,
 * leaving the switch dialog open.
 */
package com.zendevo.zendevo.module.main.devicelist;

import com.zendevo.zendevo.sdk.impl.BaseStationCallback;

class BuzzerSwitchCallback implements BaseStationCallback {

    final BuzzerSwitchListener listener;

    BuzzerSwitchCallback(BuzzerSwitchListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(Object obj) {
        listener.dialog.dismiss();
        listener.holder.buzzerButton.setSelected(true);
        listener.holder.showBuzzerOnDialog(listener.station);
    }

    @Override
    public void onFailure(Object obj, int errorCode) {
    }

    @Override
    public void onError(Object obj, int errorCode) {

    }

}
