/*
 * Implements both DeviceEventListener callbacks as empty methods, so a subclass overrides only the
 * events it needs.
 */
package com.zendevo.zendevo.device.event;

import com.zendevo.zendevo.entity.nvr.NVRIPCInfo;

import java.util.List;

/**
 * 事件适配类
 */
public class DeviceEventAdapter implements DeviceEventListener {

    @Override
    public void onHandleChanged(String macAddr) {

    }

    @Override
    public void onIpcListUpdated(List<NVRIPCInfo> nvripcInfoList, String macAddr) {

    }
}
