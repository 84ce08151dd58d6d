package com.zendevo.zendevo.sdkthread;

import java.io.Serializable;

/**
 * Results of the stream commands run by SyncSdkThread. The thread calls the on...Result methods;
 * CameraManager2 turns them into the on... methods of the callback its caller gave. Every method
 * does nothing unless overridden. Serializable because it travels in the command's Bundle.
 */
public class DeviceCallback implements Serializable {

    // called by SyncSdkThread
    public void onOpenVideoResult(Integer result) {
    }

    public void onCloseVideoResult(Integer result) {
    }

    public void onOpenAudioResult(Integer result) {
    }

    public void onCloseAudioResult(Integer result) {
    }

    public void onOpenTalkResult(Integer result) {
    }

    public void onCloseTalkResult(Integer result) {
    }

    public void onOpenPlaybackResult(Integer result) {
    }

    public void onClosePlaybackResult(Integer result) {
    }

    public void onPausePlaybackResult(Integer result) {
    }

    public void onResumePlaybackResult(Integer result) {
    }

    public void onOpenNvrPlaybackResult(Integer result) {
    }

    public void onCloseNvrPlaybackResult(Integer result) {
    }

    // called by CameraManager2
    public void onLiveOpened(Integer result) {
    }

    public void onLiveClosed(Integer result) {
    }

    public void onTalkOpened(Integer result) {
    }

    public void onTalkClosed(Integer result) {
    }

    public void onLiveResult(Integer result) {
    }

    public void onCloseResult(Integer result) {
    }

    public void onStartResult(Integer result) {
    }

    public void onDiskResult(Integer result) {
    }
}
