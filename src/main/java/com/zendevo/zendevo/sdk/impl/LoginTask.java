/*
 * Runs a station login on whatever thread executes it, normally a pool thread. It then posts the
 * outcome to the owning NvrMethodImpl's main-thread handler: a LoginSuccessTask for code 0, or a
 * LoginErrorTask carrying any other code.
 */
package com.zendevo.zendevo.sdk.impl;

import com.zendevo.zendevo.entity.basestation.BaseStation;

class LoginTask implements Runnable {
    final NvrMethodImpl impl;
    final BaseStation station;
    final BaseStationCallback callback;

    LoginTask(NvrMethodImpl impl,BaseStation station, BaseStationCallback callback) {
        this.impl=impl;
        this.station = station;
        this.callback = callback;
    }

    @Override
    public void run() {
        final int result =station.login();
        // With no callback the login still runs; only the report is dropped.
        if (callback != null) {
            if (result == 0) {
                impl.mainHandler.post(new LoginSuccessTask(this));
            } else {
                impl.mainHandler.post(new LoginErrorTask(this,result));
            }
        }
    }
}
