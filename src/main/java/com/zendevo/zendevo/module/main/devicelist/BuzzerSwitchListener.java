/*
 * Click handler for the buzzer switch dialog's on button: it sends switch value 1 for the
 * station's SDK handle through the holder's buzzerController and leaves the outcome to
 * BuzzerSwitchCallback. The holder must have created buzzerController first, which its onClick
 * does before opening this dialog.
 */
package com.zendevo.zendevo.module.main.devicelist;

import android.view.View;
import android.view.View.OnClickListener;

import com.zendevo.zendevo.common.userwidget.dialog.CustomDialog;
import com.zendevo.zendevo.entity.basestation.BaseStation;

class BuzzerSwitchListener implements OnClickListener {

    final BaseStationViewHolder holder;
    final BaseStation station;
    final CustomDialog dialog;

    BuzzerSwitchListener(BaseStationViewHolder holder, BaseStation station, CustomDialog dialog) {
        this.holder = holder;
        this.station = station;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        holder.buzzerController.setSwitch(station.getSDKHandler(), 1, new BuzzerSwitchCallback(this));
    }

}
