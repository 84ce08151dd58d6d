/*
 * Declares the base station commands, each addressed either by a BaseStation object or by an int
 * SDK handle plus, for per-camera commands, a channel number. Every method except
 * disconnectStation, releaseStation and discoverStations takes a BaseStationCallback. Its
 * onFailure and onError have empty defaults, so a caller that overrides only onSuccess hears
 * nothing when a command fails. The four talk and live-video methods declare the checked
 * NotInUiException, so their callers must catch or rethrow it.
 */
package com.zendevo.zendevo.sdk.impl;

import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.event.NvrNodeHolder;
import com.zendevo.zendevo.sdkthread.NotInUiException;
import com.ellara.sdk.nvr.MotionDetectConfig1;

/**
 * Base station operations; NvrMethodImpl runs them over the SDK.
 */
public interface BaseStationOps {

    /**
     * Takes no callback, so the caller gets no word of how the disconnect ended; releaseStation
     * below is the same.
     */
    void disconnectStation(BaseStation station);

    void releaseStation(BaseStation station);

    void connectStation(BaseStation station, BaseStationCallback callback);

    /**
     * Takes a login code and an NvrNodeHolder instead of a callback, so no discovery result comes
     * back through a BaseStationCallback.
     */
    void discoverStations(int loginCode, NvrNodeHolder nvrHolder);

    void setPushConfig(int handle, int richMediaEnable, BaseStationCallback callback);

    void addDevice(BaseStation station, int channelSvrNum, int channelSvrEnableBits, String accessToken, String streamId, BaseStationCallback callback);

    void getFactoryState(int handle, BaseStationCallback callback);

    void setAudioEnableState(int handle, int channel, int enable, BaseStationCallback callback);

    void setLedEnableState(int baseStationSDKHandler, int channel, int enable, BaseStationCallback callback);

    /**
     * Takes sensitivity, enable flag, schedules and alarm type as separate arguments alongside a
     * MotionDetectConfig1, so callers supply both.
     */
    void setMotionDetectConfig(int baseStationSDKHandler, int channel, int sensitivity, int enable, long[] schedules, int alarmType, MotionDetectConfig1 config, BaseStationCallback callback);

    void startRecord(int BaseStationHandle, int channel, String recordPath, BaseStationCallback callback);

    void stopRecord(int baseStationSDKHandler, int channelIndex, BaseStationCallback callback);

    void sendBpiUpgradeUrl(int handle, String urlStr, int channelBits, BaseStationCallback callback);

    void getAudioEnableState(int baseStationSDKHandler, int channel, BaseStationCallback callback);

    void getLedEnableState(int baseStationSDKHandler, int channel, BaseStationCallback callback);

    void getBatteryInfo(int baseStationSDKHandler, int channel, BaseStationCallback callback);

    void getVoiceEnableState(int baseStationSDKHandler, int channel, BaseStationCallback callback);

    void getRecordMode(int baseStationSDKHandler, int channel, BaseStationCallback callback);

    void getMainVideoStreamType(int baseStationSDKHandler, int channel, BaseStationCallback callback);

    /**
     * Takes the station and a channel, unlike openTalk's sibling handle-based methods, and
     * declares NotInUiException like the other talk and live-video calls.
     */
    void closeTalk(BaseStation station, int channel, BaseStationCallback callback) throws NotInUiException;

    void setAudioVolume(int BaseStationHandle, int channel, int volume, BaseStationCallback callback);

    void setChannelSvrEnableBits(BaseStation station, int channelBits, BaseStationCallback callback);

    void removeBpi(int baseStationSDKHandler, int channel, BaseStationCallback callback);

    void sendUpgradeUrl(int baseStationSDKHandler, String url, BaseStationCallback callback);

    void setInfraLedMode(BaseStation station, int channel, int onoff, int mode, BaseStationCallback callback);

    void setQuietUpgradeConfig(int baseStationSDKHandler, String userId, int action, String link, BaseStationCallback callback);

    void setBpiName(int baseStationSDKHandler, int channel, String name, BaseStationCallback callback);

    void setStationCredentials(BaseStation station, String newUser, String newPwd, BaseStationCallback callback);

    void getDevInfo(int baseStationSDKHandler, BaseStationCallback callback);

    void openLiveVideo(int baseStationSDKHandler, int channel, int screenSize, int jpegQuality, int mode, BaseStation baseStation, BaseStationCallback callback) throws NotInUiException;

    void closeLiveVideo(int baseStationSDKHandler, BaseStation baseStation, BaseStationCallback callback) throws NotInUiException;

    void openTalk(BaseStation baseStation, int channel, BaseStationCallback callback) throws NotInUiException;

    void getInfraLedMode(BaseStation station, int channel, BaseStationCallback callback);

    void getMotionDetectConfig(int baseStationSDKHandler, int channel, BaseStationCallback callback);

    void getPowerFreq(int baseStationSDKHandler, int channel, BaseStationCallback callback);

    /**
     * Unlike the other per-channel methods, mode comes before channel here; both are int, so
     * swapping them still compiles.
     */
    void setPowerFreq(int baseStationSDKHandler, int mode, int channel, BaseStationCallback callback);

    void getAudioVolume(int baseStationSDKHandler, int channel, BaseStationCallback callback);

    void rebootSystem(int baseStationSDKHandler, BaseStationCallback callback);

    void setVoiceEnableState(int baseStationSDKHandler, int channel, int enable, BaseStationCallback callback);

    void getSystemTime(int baseStationSDKHandler, BaseStationCallback callback);

    void getFosRtmpChannelSvrInfo(BaseStation station, BaseStationCallback callback);

    void setMainVideoStreamType(int handle, int channel, int streamMode, BaseStationCallback callback);

    void syncTime(int handle, BaseStationCallback callback);
}
