package com.zendevo.zendevo.module.setting.view;

public interface StateListener {

    void onBpiRemoved();

    /**
     * showLedEnableState and showVoiceEnableState carry a flag, and showAudioVolume an int.
     */
    void showLedEnableState( boolean connected );

    void showAudioVolume(int state3);

    void showVoiceEnableState(boolean connected);

    void onRemoveBpiFailed();

    void onStreamTypeLoaded();

    void onMotionConfigLoaded();

    void onFirmwareStateChecked();

    void onSettingFailed();
}
