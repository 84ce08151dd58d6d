package com.zendevo.zendevo.module.setting.view;

public interface StateListener {

    void onBpiRemoved();

    /**
     * showLedEnableState and showVoiceEnableState carry a flag, and showAudioVolume an int.
     */
    void showLedEnableState( boolean enabled );

    void showAudioVolume(int volume);

    void showVoiceEnableState(boolean enabled);

    void onRemoveBpiFailed();

    void onStreamTypeLoaded();

    void onMotionConfigLoaded();

    void onFirmwareStateChecked();

    void onSettingFailed();
}
