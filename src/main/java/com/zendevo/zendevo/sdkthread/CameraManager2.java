package com.zendevo.zendevo.sdkthread;

import com.zendevo.zendevo.base.BaseDevice;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.ivyio.sdk.OpenPlaybackArgsType0;

import java.util.HashMap;

/**
 * One command thread per device, found by the device's MAC. Stream commands of a device run one
 * at a time on its thread, and their results come back on the thread that made the manager (the
 * main thread). The first lookup of a MAC must therefore happen on a thread with a Looper.
 */
public class CameraManager2 {

    private static final HashMap<String, CameraManager2> managers = new HashMap<String, CameraManager2>();

    private final SyncSdkThread thread;

    private CameraManager2(String mac) {
        thread = new SyncSdkThread("SyncSdkThread-" + mac);
        thread.start();
    }

    public static synchronized CameraManager2 getInstance(String mac) {
        CameraManager2 manager = managers.get(mac);
        if (manager == null) {
            manager = new CameraManager2(mac);
            managers.put(mac, manager);
        }
        return manager;
    }

    public static CameraManager2 forMac(String mac) {
        return getInstance(mac);
    }

    /** Stops every device's thread and forgets them, as on logout or exit. */
    public static synchronized void clearAll() {
        for (CameraManager2 manager : managers.values()) {
            manager.thread.quit();
        }
        managers.clear();
    }

    /** The device's command thread, for the camera stream commands. */
    public SyncSdkThread getThread() {
        return thread;
    }

    /** Opens a base station channel's video; the result goes to callback.onLiveOpened. */
    public void openLiveVideo(int handle, int channel, int isMainStream, int videoMode, int qcMode,
                              BaseStation station, final DeviceCallback callback) {
        thread.sendOpenStationVideoMsg(channel, isMainStream, videoMode, qcMode, 0, station, new DeviceCallback() {
            @Override
            public void onOpenVideoResult(Integer result) {
                callback.onLiveOpened(result);
            }
        });
    }

    /** Closes the station channel opened last; the result goes to callback.onLiveClosed. */
    public void closeLiveVideo(int handle, BaseStation station, final DeviceCallback callback) {
        thread.sendCloseStationVideoMsg(0, station, new DeviceCallback() {
            @Override
            public void onCloseVideoResult(Integer result) {
                callback.onLiveClosed(result);
            }
        });
    }

    public void openTalk(BaseStation station, int channel, final DeviceCallback callback) throws NotInUiException {
        thread.sendOpenStationTalkMsg(station, channel, new DeviceCallback() {
            @Override
            public void onOpenTalkResult(Integer result) {
                callback.onTalkOpened(result);
            }
        });
    }

    public void closeTalk(BaseStation station, int channel, final DeviceCallback callback) throws NotInUiException {
        thread.sendCloseStationTalkMsg(station, channel, new DeviceCallback() {
            @Override
            public void onCloseTalkResult(Integer result) {
                callback.onTalkClosed(result);
            }
        });
    }

    /** Opens an NVR channel's video; the result goes to callback.onLiveResult. */
    public void openLiveSession(int channel, int isMainStream, BaseDevice device, final DeviceCallback callback) {
        thread.sendOpenChannelVideoMsg(channel, isMainStream, device, new DeviceCallback() {
            @Override
            public void onOpenVideoResult(Integer result) {
                callback.onLiveResult(result);
            }
        });
    }

    /** Closes an NVR channel's video; the result goes to callback.onCloseResult. */
    public void closeLiveSession(int channel, BaseDevice device, final DeviceCallback callback) {
        thread.sendCloseChannelVideoMsg(channel, device, new DeviceCallback() {
            @Override
            public void onCloseVideoResult(Integer result) {
                callback.onCloseResult(result);
            }
        });
    }

    /** Opens NVR playback of a channel; the result goes to callback.onStartResult. */
    public void startPlaybackSession(int handle, OpenPlaybackArgsType0 args, int channel, final DeviceCallback callback)
            throws NotInUiException {
        thread.sendOpenNvrPlaybackMsg(handle, args, channel, new DeviceCallback() {
            @Override
            public void onOpenNvrPlaybackResult(Integer result) {
                callback.onStartResult(result);
            }
        });
    }

    /** Closes NVR playback of a channel; the result goes to callback.onDiskResult. */
    public void closeDiskSession(int handle, int channel, final DeviceCallback callback) throws NotInUiException {
        thread.sendCloseNvrPlaybackMsg(handle, channel, new DeviceCallback() {
            @Override
            public void onCloseNvrPlaybackResult(Integer result) {
                callback.onDiskResult(result);
            }
        });
    }
}
