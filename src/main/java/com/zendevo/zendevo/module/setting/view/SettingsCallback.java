package com.zendevo.zendevo.module.setting.view;

import com.ellara.sdk.ipc.LeaveMsgInfo;
import com.ellara.sdk.ipc.MusicPlayStateInfo;
import com.ellara.sdk.ipc.OSDSetting;
import com.ellara.sdk.ipc.WifiConfig;

/**
 * set* methods receive a value to apply, and on* methods report an event. setPtzSpeed, setPtzStep
 * and setFishOpen take no argument.
 */
public interface SettingsCallback {

    void onPlayBackStart();

    void onPlayBackStop();

    void onSnapshotTaken();

    void onRecordStart();

    void onRecordStop();

    void setWifiEnabled(boolean b);

    /**
     * Integer values are passed through as given, with no range or unit stated here.
     */
    void setFrameRate(int frameRate);

    void setBitrate(int bitrate);

    void setQuality(int quality);

    void setSensitivity(int mSensitivity);

    void setHostName(String mDomain);

    void setDeviceTime(String time);

    void setRecordEnabled(boolean b);

    void setMotionEnabled(boolean b);

    void setAlarmEnabled(boolean b);

    void setDayNightEnabled(boolean b);

    void setInfraredEnabled(boolean b);

    /**
     * The WifiConfig is passed whole rather than as separate fields.
     */
    void applyWifiConfig(WifiConfig wifiConfig);

    void setAutoRecord(boolean isOpen);

    void setMirrorEnabled(boolean b);

    void setFlipEnabled(boolean b);

    void setTimeZone(String timeStr);

    void setBrightness(int brightness);

    void setContrast(int contrast);

    void setLedEnabled(boolean b);

    void setTalkEnabled(boolean b);

    /**
     * The OSDSetting is passed whole rather than as separate fields.
     */
    void applyOsdSetting(OSDSetting osdSetting);

    void setPtzEnabled(boolean b);

    void setPresetIndex(int index);

    void onPresetSaved();

    void onPasswordChanged();

    void onVolumeReset();

    void setSoundEnabled(boolean b);

    void setVolume(int volume);

    void setAudioAlarm(boolean b);

    void onLoginFailed();

    void onNetworkLost();

    void onAlarmTriggered();

    void onAlarmCleared();

    /**
     * Gets the reported MusicPlayStateInfo; onMusicStopped takes no argument.
     */
    void onMusicStateChanged(MusicPlayStateInfo r);

    void onMusicStopped();

    void onDeviceRebooted();

    void onFormatDone();

    void onSettingsLoaded();

    void onRebootRequested();

    void onUpgradeStart();

    void onUpgradeFinished();

    void onSaveSuccess();

    void onSdCardInserted();

    void onSdCardRemoved();

    void onPreviewChanged();

    void onUserListChanged();

    void onFetchEnd();

    void onStreamReset();

    void onPtzStop();

    void onCruiseChanged();

    void onHotspotChanged();

    void onTimeSynced();

    /**
     * Receives the LeaveMsgInfo for the message.
     */
    void onLeaveMessage(LeaveMsgInfo leaveMsgInfo);

    void onRestoreDone();

    void onFetchStart();
}
