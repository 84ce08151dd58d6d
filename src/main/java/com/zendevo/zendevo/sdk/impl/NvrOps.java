/*
 * Declares the NVR device operations as asynchronous calls that return nothing. Each one except
 * disconnectDevice takes an NvrCallback, which receives the outcome in place of a return value. A
 * device is addressed in one of three ways: a BaseDevice, an NVR entity, or an int handle such as
 * nvrHandler or hNvr. The live and playback open and close calls declare NotInUiException, so
 * their callers must catch or propagate it.
 */
package com.zendevo.zendevo.sdk.impl;

import com.zendevo.zendevo.base.BaseDevice;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.sdkthread.NotInUiException;
import com.ivyio.sdk.PlaybackSeekArgsType0;

/**
 * NVR operations; NvrMethodImpl2 runs them over the SDK.
 */
public interface NvrOps {

    void getNvrList(NvrCallback callback);

    void releaseDevice(BaseDevice device, NvrCallback callback);

    /**
     * isMainStream is an int flag, not a boolean; closeLiveVideo takes the same channel and
     * device.
     */
    void openLiveVideo(int channel, int isMainStream, BaseDevice device, NvrCallback callback) throws NotInUiException;

    void getDevInfo(BaseDevice device, NvrCallback callback);

    /**
     * Unlike releaseDevice, this takes no callback, so no outcome reaches the caller.
     */
    void disconnectDevice(BaseDevice device);

    void closeLiveVideo(int channel, BaseDevice device, NvrCallback callback) throws NotInUiException;

    void getRecordSetting(int nvrHandler, NvrCallback callback);

    void loginDevice(BaseDevice device, NvrCallback callback);

    void setMotionDetectConfig(NVR device, NvrCallback callback);

    void getWifiChannel(int nvrHandler, NvrCallback callback);

    void rebootSystem(int nvrHandler, NvrCallback callback);

    void formatDisk(NVR device, int diskId, NvrCallback callback);

    void resumePlayback(NVR device, NvrCallback callback);

    void getProductAllInfo(NVR device, NvrCallback callback);

    void pausePlayback(NVR device, NvrCallback callback);

    /**
     * startTime and endTime bound the playback window; closeNvrPlayback is keyed by the same
     * device and channel.
     */
    void openNvrPlayback(NVR device, int channel, long startTime, long endTime, NvrCallback callback) throws NotInUiException;

    void getMotionDetectConfig(NVR device, NvrCallback callback);

    void startRecord(int hNvr, int channel, String recordFileName, NvrCallback callback);

    void setNvrCredentials(NVR nvr, String newUsername, String newPassword, NvrCallback callback);

    void getChannelDevInfo(NVR device, int channel, NvrCallback callback);

    void sendUpgradeUrl(NVR nvr, int channelBits, String url, NvrCallback callback);

    void getPlaybackRecordList(NVR device, int recordType, long startTime, long endTime, int channel, NvrCallback callback);

    void stopRecord(int hNvr, int channel, NvrCallback callback);

    void closeNvrPlayback(NVR device, int channel, NvrCallback callback) throws NotInUiException;

    void searchRecords(NVR device, long startTime, long endTime, int channel, NvrCallback callback);

    void stopPlayback(NVR device, int channel, NvrCallback callback);

    /**
     * offsetTime is passed alongside the startTime to endTime range; reopenPlayback takes exactly
     * the same parameters.
     */
    void startPlayback(NVR device, int channel, long startTime, long endTime, long offsetTime, NvrCallback callback);

    void reopenPlayback(NVR device, int channel, long startTime, long endTime, long offsetTime, NvrCallback callback);

    void getFlipMirror(NVR device, int channel, NvrCallback callback);

    void setRecordSetting(int nvrHandler, int channel, int sSpeed, int speed, NvrCallback callback);

    /**
     * The seek target is passed as an SDK PlaybackSeekArgsType0 object rather than as a plain time
     * value.
     */
    void seekPlaybackPosition(NVR device, int channel, PlaybackSeekArgsType0 playbackSeekParam, NvrCallback callback);

    /**
     * enabled is an int flag, like mirror in setMirror.
     */
    void setFlip(NVR nvr, int channel, int enabled, NvrCallback callback);

    void setMirror(NVR nvr, int channel, int mirror, NvrCallback callback);

    void setPushConfig(NVR device, NvrCallback callback);

    void getHddInfo(int hNvr, NvrCallback callback);
}
