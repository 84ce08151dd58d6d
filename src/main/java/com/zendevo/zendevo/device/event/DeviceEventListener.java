package com.zendevo.zendevo.device.event;

import com.zendevo.zendevo.entity.nvr.NVRIPCInfo;

import java.util.List;

/**
 * 事件监听类
 */
public interface DeviceEventListener {

    /**
     * @param macAddr NVR设备的MAC地址
     */
    void onHandleChanged(String macAddr);

    /**
     * @param nvripcInfos NVR中所有接入设备的列表
     * @param macAddr     NVR设备的MAC地址
     */
    void onIpcListUpdated(List<NVRIPCInfo> nvripcInfos, String macAddr);

}
