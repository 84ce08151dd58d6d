/*
 * Declares what a device settings screen receives as settings operations finish. Loaded or current
 * values arrive as arguments: volumes as ints, on/off states as booleans, names and times as
 * strings, and Wi-Fi, OSD, music state and leave-message data as SDK objects. Many operations come
 * as a pair of a success and a failure callback, such as onOsdTimeSet and onOsdTimeSetFailed.
 * Every failure callback takes no argument, so no error reason reaches the implementer.
 */
package com.zendevo.zendevo.module.setting.view;

import com.ellara.sdk.ipc.LeaveMsgInfo;
import com.ellara.sdk.ipc.MusicPlayStateInfo;
import com.ellara.sdk.ipc.OSDSetting;
import com.ellara.sdk.ipc.WifiConfig;

public interface SettingsCallback {

    void onSleepStateLoadFailed();

    void onSyncTimeFailed();

    void onNetworkAutoAdaptSetFailed();

    void onPreviousMusicPlayed();

    void onRebootFailed();

    /**
     * Each set…Enabled method passes a single on/off flag for one setting, such as a flip, HDR,
     * WDR, the LED, mirroring, masking, the night lamp, ONVIF or face settings.
     */
    void setHorizontalFlipEnabled(boolean b);

    /**
     * Speak volume arrives through four int methods, loaded, restore, set and reset, and plain
     * volume through a matching group.
     */
    void onSpeakVolumeLoaded(int speakVolume);

    void restoreSpeakVolume(int speakVolume);

    void setSpeakVolume(int speakVolume);

    void restoreVolume(int volume);

    void setMusicName(String musicName);

    void setDeviceTime(String time);

    void setHdrEnabled(boolean b);

    void setLedIndicatorEnabled(boolean b);

    void setRotationFlipEnabled(boolean b);

    void setVerticalFlipEnabled(boolean b);

    void onSleepStateChanged(boolean b);

    void applyWifiConfig(WifiConfig wifiConfig);

    void setTipVoiceEnabled(boolean isOpen);

    void setMirrorEnabled(boolean b);

    void setFaceSettingEnabled(boolean b);

    void setTimeZone(String timeStr);

    void resetVolume(int volume);

    void resetSpeakVolume(int speakVolume);

    void setPrivacyMaskEnabled(boolean b);

    void setNightLampEnabled(boolean b);

    void applyOsdSetting(OSDSetting osdSetting);

    void setOnvifEnabled(boolean b);

    void onVolumeLoaded(int volume);

    void onOsdNameSet();

    void onLedIndicatorSet();

    void onOsdHumitureSetFailed();

    void setWdrEnabled(boolean b);

    void setVolume(int volume);

    void setSleepState(boolean b);

    void onOsdTimeSetFailed();

    void onOsdSettingLoadFailed();

    void onNetworkAutoAdaptLoadFailed();

    void onOsdNameSetFailed();

    /**
     * Gets the reported MusicPlayStateInfo; onMusicPlayInfoLoadFailed takes no argument.
     */
    void onMusicStateChanged(MusicPlayStateInfo r);

    void onMusicPlayInfoLoadFailed();

    void onMusicPlayStopped();

    void onFormatDone();

    void onProductInfoLoaded();

    void onNetworkAutoAdaptSet();

    void onOsdHumitureSet();

    void onNightLampSet();

    void onRebootSucceeded();

    void onMusicPlayStarted();

    void onLedIndicatorLoadFailed();

    void onMusicPlayControlFailed();

    void onSleepStateChangeFailed();

    void onTipVoiceLoadFailed();

    void onNightLampSetFailed();

    void onLedIndicatorSetFailed();

    void showSleepModeLayout();

    void onOsdTimeSet();

    void onNextMusicPlayed();

    void onLeaveMessage(LeaveMsgInfo leaveMsgInfo);

    void onTipVoiceSet();

    void onTipVoiceSetFailed();
}
