/*
 * Declares the events of a base station setup flow; only onSerialInfoLoaded and onSerialInfoSaved
 * carry data, a Serialinfo object.
 */
package com.zendevo.zendevo.module.setting.view;

import com.zendevo.zendevo.entity.basestation.Serialinfo;

public interface BaseStationListener {
    void onSerialInfoLoaded(Serialinfo serialinfo);

    void onDeviceReady();

    void onSerialInfoError();

    void onUpdateStart();

    void onSerialInfoSaved(Serialinfo serialinfo);

    void onClose();

    void onBeginSetup();

    void onRetry();

    void onDisconnected();
}
