package com.zendevo.zendevo.module.setting.view;

import com.zendevo.zendevo.entity.EFirmwareVersion;

/**
 * The NVR settings screen as NVRSettingPresenter2 drives it: firmware check results for the NVR
 * and its cameras, device flags and the reboot outcome.
 */
public interface FirmwareView {
    void onIpcFirmwareVersionResult(EFirmwareVersion version);

    /** The NVR refused the stored password; mac is the NVR's. */
    void onLoginPasswordError(String mac);

    void onRebootFailed();

    void onFirmwareVersionResult(EFirmwareVersion version);

    void onRebootSuccess();

    void onCloudPushEnable(boolean enable);

    void setIsFN3104W(boolean isFN3104W);

    void onMotionDetectEnable(boolean enable);
}
