/*
 * Drives the live view of one camera slot on a base station: connecting and opening the stream,
 * recording to a file, audio playback, two-way talk, and a once-a-second poll for the recording
 * icon and network speed. Slot data comes from station.getBpiInfos()[deviceIndex]. Most public
 * entry points return early on a null station or an index of -1. Results arrive through
 * asynchronous BaseStationCallback instances from cameraService; these set the recording flag,
 * start players and report to the LiveVideoListener view. audioPresenter and talkPresenter hold at
 * most one player and one sender, and liveMode chooses which of them setTalking starts.
 */
package com.zendevo.zendevo.module.live.presenter;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.base.BaseDevice;
import com.zendevo.zendevo.common.userwidget.DeviceInfo;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.common.userwidget.liveframe.VideoSurfaceView_Bpi;
import com.zendevo.zendevo.entity.ECameraPermission;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.basestation.BpiInfo;
import com.zendevo.zendevo.sdkthread.NotInUiException;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.module.live.callback.LiveVideoListener;
import com.zendevo.zendevo.module.live.state.SessionState;
import com.zendevo.zendevo.sdk.impl.BaseStationCallback;
import com.zendevo.zendevo.sdk.impl.BaseStationOps;
import com.zendevo.zendevo.sdk.impl.NvrMethodImpl;
import com.zendevo.zendevo.util.CameraUtils;

import java.io.File;

public class BpiLiveVideoPresenter {

    private LiveVideoListener view;
    /**
     * Set only by a successful startRecord. It is cleared by a successful stopRecord or by
     * stopLiveAndRecording. toggleRecording reads it to choose between start and stop.
     */
    private boolean recording;
    /**
     * Path of the latest requested recording. It is kept after the request so the stopRecord
     * success callback can announce the saved file.
     */
    private String recordFilePath;
    private BaseStationOps cameraService;
    /**
     * Tracks whether playback was started. startAudioPlayer and stopAudioPlayer set it together
     * with audioPresenter, and toggleAudio reads it to choose a direction.
     */
    private boolean audioRunning = false;
    private boolean liveMode = false; // true for live-audio-talk, false for play-audio-only

    /**
     * Bound to the main looper, so speedRunnable and the view calls it makes run on the UI thread
     * whichever thread created this presenter.
     */
    private Handler mainHandler;
    private BpiAudioPlayPresenter audioPresenter = null;
    private BpiTalkSendPresenter talkPresenter = null;

    /**
     * Set when stream setup reports 15. The next admin success of any value then calls
     * openSettingWizard and clears the flag.
     */
    private boolean waitingForAdmin = false;

    public BpiLiveVideoPresenter(LiveVideoListener liveVideoListener) {
        mainHandler = new Handler(Looper.getMainLooper());
        this.view = liveVideoListener;
        recording = false;
        cameraService = new NvrMethodImpl();
    }

    /**
     * Shows the connecting state, then connects the station and, on success, opens the stream for
     * the slot. Stream results are acted on only when the station permission is ADMIN; otherwise
     * success is only logged. Connection errors are mapped to messages in onError, and onFailure
     * does nothing.
     */
    public void openVideo(final int deviceIndex, final int resolution, final int frameRate, final int level, final int decodeMode, final BaseStation station) {
        if (station == null || deviceIndex == -1) {
            return;
        }
        // deviceIndex must lie within the slot array; only -1 is screened above.
        final BaseDevice device = station.getBpiInfos()[deviceIndex];
        if (device == null) {
            return;
        }
        view.showConnecting(device.getDeviceName());
        cameraService.connectStation(station, new BaseStationCallback() {
            @Override
            public void onSuccess(Object obj) {
                BaseStation connectedStation = (BaseStation) obj;
                if (view != null) {
                    view.onStationConnected(connectedStation);
                }
                try {
                    // timestamp is captured before openLiveVideo so the inner callback can log how
                    // long opening took.
                    long timestamp = System.currentTimeMillis();
                    AppLogger.logDebug("BpiLiveVideoPresentor", "openVideo---------------------->>>>>>" + timestamp + ",,,,changePage use time------------>>>>" + (timestamp - SessionState.timestamp));
                    cameraService.openLiveVideo(deviceIndex, resolution, frameRate, level, decodeMode, connectedStation, new BaseStationCallback() {
                        @Override
                        public void onSuccess(Object obj) {
                            AppLogger.logDebug("BpiLiveVideoPresentor", "openVideo use time-------------------->>>>>>" + (System.currentTimeMillis() - timestamp));
                            if (view != null && station.getPermission() == ECameraPermission.ADMIN) {
                                // The success value is cast to int, so openLiveVideo must report
                                // an Integer here.
                                int sdkResult = (int) obj;
                                // 15: the station still has its factory account
                                if (sdkResult == 15) {
                                    view.openModifyStationAccount(station.getMacAddr());
                                    waitingForAdmin = true;
                                } else if (waitingForAdmin) {
                                    view.openSettingWizard();
                                    waitingForAdmin = false;
                                } else if (sdkResult == 0) {
                                    view.onStreamOpened(station.getSDKHandler());
                                }
                            }
                        }

                        @Override
                        public void onFailure(Object obj, int id) {
                        }

                        @Override
                        public void onError(Object obj, int error) {
                        }
                    });
                } catch (NotInUiException e) {
                    // The exception is only logged; no failure is reported to the view.
                    AppLogger.logFatal("BpiLiveVideoPresentor", "openLiveVideo: NotInUIException", e);
                }
            }

            @Override
            public void onFailure(Object obj, int id) {
            }

            @Override
            public void onError(Object obj, int id) {
                // Codes are checked in order, and any code not listed falls through to the generic
                // login failure. Codes 3 and 2 also disconnect the station, and 7 and 8 release it.
                if (3 == id) {// 密码错误
                    if (view != null) {
                        view.onConnectFailed(R.string.s_err_userorpwd);
                        view.openAccountConfirm(station.getMacAddr());
                    }
                    cameraService.disconnectStation(station);
                    return;
                }
                if (14 == id) {//摄像头不在线
                    if (view != null) {
                        view.onConnectFailed(R.string.s_camera_outline);
                    }
                    return;
                }
                if (16 == id) {
                    if (view != null) {
                        view.onConnectFailed(R.string.fs_setup_permission_err);
                    }
                    return;
                }
                if (2 == id) { //连接被拒绝
                    cameraService.disconnectStation(station);
                    if (view != null) {
                        view.onConnectFailed(R.string.s_err_login_refused);
                    }
                    return;
                }
                if (11 == id) {
                    if (view != null) {
                        view.onConnectFailed(R.string.s_login_timeout);
                    }
                    return;
                }
                // 6 shows the same refused message as 2 but leaves the station connected.
                if (6 == id) {
                    if (view != null) {
                        view.onConnectFailed(R.string.s_err_login_refused);
                    }
                    return;
                }
                if (7 == id) {
                    cameraService.releaseStation(station);
                    if (view != null) {
                        view.onConnectFailed(R.string.s_login_fail);
                    }
                    return;
                }
                if (8 == id) {//超过门限值
                    cameraService.releaseStation(station);
                    if (view != null) {
                        view.onConnectFailed(R.string.s_exceed_max_user);
                    }
                    return;
                }
                // Reached by any code not matched above, including ones where the station is
                // neither disconnected nor released.
                if (view != null) {
                    view.onConnectFailed(R.string.s_login_fail);
                }
            }
        });
    }

    /**
     * Sets the connected flag that setTalking, toggleAudio, toggleRecording and showLastSnapshot
     * check before acting. Setting online to 1 makes the slot count for getOnlineDeviceNames and
     * getOnlineIndex, which skip only -1.
     */
    public void markConnected(BpiInfo device) {
        if (device == null) {
            return;
        }
        device.setIsConnected(true);
        device.setOnline(1);
    }

    /**
     * Runs on the main thread once a second: toggles the recording icon while recording, then
     * shows the net speed. It reposts itself before the speed update, so the loop continues until
     * stopSpeedPolling removes it.
     */
    private Runnable speedRunnable = new Runnable() {
        @Override
        public void run() {
            if (recording && view != null) {
                view.toggleRecordingIcon();
            }
            mainHandler.postDelayed(speedRunnable, 1000);

            if (view != null) {
                view.showNetFlowSpeed();
            }
        }
    };

    public void startSpeedPolling() {
        // Removing first keeps a repeated start from running two interleaved loops.
        mainHandler.removeCallbacks(speedRunnable);
        mainHandler.post(speedRunnable);
    }

    /**
     * Builds the path from the slot's MAC-based record directory and a time string, ending in
     * .mp4.
     */
    public void startRecording(BaseStation station, int deviceIndex) {
        if (station == null || deviceIndex == -1) {
            return;
        }
        // The slot must be non-null; toggleRecording checks that before calling.
        BpiInfo device = station.getBpiInfos()[deviceIndex];
        recordFilePath = CameraUtils.getRecordDir(device.getMacAddr()) + CameraUtils.getTimeString() + ".mp4";
        if (!TextUtils.isEmpty(recordFilePath)) {
            // The record request is made through startRecord with the file path. recording
            // turns true only on success.
            cameraService.startRecord(station.getSDKHandler(), deviceIndex, recordFilePath, new BaseStationCallback() {
                @Override
                public void onSuccess(Object obj) {
                    recording = true;
                    if (view != null) {
                        view.onRecordingStarted();
                    }
                }

                @Override
                public void onFailure(Object obj, int id) {
                }

                @Override
                public void onError(Object obj, int error) {
                }
            });
        }
    }

    /**
     * Stops everything tied to the slot and reports onLiveStopped. The stream itself is closed
     * separately by closeLiveVideo.
     */
    public void stopLiveAndRecording(BaseStation station, int deviceIndex) {
        if (station == null || deviceIndex == -1) {
            return;
        }
        // Audio, talk and recording are stopped before the slot is marked disconnected and the
        // view is told.
        if (audioRunning) {
            stopAudioPlayer();
            audioRunning = false;
        }
        if (talkPresenter != null) {
            talkPresenter.stopSending();
            talkPresenter = null;
        }
        if (recording) {
            // recording is cleared here at once, before stopRecord reports back.
            stopRecording(station.getSDKHandler(), deviceIndex);
            recording = false;
        }
        if (station.getBpiInfos()[deviceIndex] != null) {
            station.getBpiInfos()[deviceIndex].setIsConnected(false);
        }
        view.onLiveStopped(station);
    }

    public void stopSpeedPolling() {
        mainHandler.removeCallbacks(speedRunnable);
    }

    /**
     * The view is told before the request, so its state changes at once. On failure or error
     * nothing is reverted and recording stays true.
     */
    public void stopRecording(int sdkHandle, int ch) {
        view.onRecordingStopped();
        // recording is cleared and the file announced to the system only when stopRecord
        // succeeds.
        cameraService.stopRecord(sdkHandle, ch, new BaseStationCallback() {
            @Override
            public void onSuccess(Object obj) {
                recording = false;
                if (view != null && recordFilePath != null) {
                    CameraUtils.notifyFileSaved(new File(recordFilePath));
                }
            }

            @Override
            public void onFailure(Object obj, int id) {
            }

            @Override
            public void onError(Object obj, int error) {
            }
        });
    }

    /**
     * true opens a talk session; false closes talk and switches to playback. The slot must be
     * connected, otherwise a toast is shown.
     */
    public void setTalking(BaseStation station, int deviceIndex, boolean talking) {
        if (station == null || deviceIndex == -1) {
            return;
        }
        BpiInfo device = station.getBpiInfos()[deviceIndex];
        if (device == null) {
            return;
        }
        if (!device.getIsConnected()) {
            ToastUtil.showShortToast(R.string.live_video_conn_device);
            return;
        }
        // Stored before the asynchronous calls, so startTalk, which runs in the openTalk callback,
        // sees the latest choice.
        liveMode = talking;
        if (liveMode) {
            startTalkSession(station, deviceIndex);
        } else {
            requestAudioStream(station, deviceIndex);
        }
    }

    /**
     * Toggle audio: if running stop; otherwise start the audio player
     */
    public void toggleAudio(BaseStation station, int deviceIndex) {
        if (station == null || deviceIndex == -1) {
            return;
        }
        BpiInfo currentDevice = station.getBpiInfos()[deviceIndex];
        if (currentDevice == null) {
            ToastUtil.showShortToast(R.string.live_video_conn_device);
            return;
        }
        if (!currentDevice.getIsConnected()) {
            ToastUtil.showShortToast(R.string.live_video_conn_device);
            return;
        }
        if (audioRunning) {
            stopAudioFromLive();
        } else {
            startAudioForStation(station, deviceIndex);
        }
    }

    /**
     * Passes a null callback, so the result is not observed.
     */
    public void closeLiveVideo(BaseStation station, int deviceIndex) {
        if (station == null || deviceIndex == -1) {
            return;
        }
        try {
            cameraService.closeLiveVideo(deviceIndex, station, null);
        } catch (NotInUiException e) {
            AppLogger.logFatal("BpiLiveVideoPresentor", "closeLiveVideo: NotInUIException", e);
        }
    }

    /**
     * The array is sized by getDeviceCount and filled from the front with names of non-null slots
     * whose online value is not -1; unused entries at the end stay null. Example: count 4 with
     * slots 0 and 2 online gives {name0, name2, null, null}.
     */
    public String[] getOnlineDeviceNames(BaseStation station) {
        String[] result = new String[station.getDeviceCount()];
        BpiInfo[] devices = station.getBpiInfos();
        int index = 0;
        for (BpiInfo info : devices) {
            if (info != null && info.isOnline() != -1) {
                result[index++] = info.getDeviceName();
            }
        }
        return result;
    }

    /**
     * Counts position among the same slots that getOnlineDeviceNames lists and matches by MAC
     * address, so the result indexes that array. Example: slots 0 and 2 online and target equal to
     * slot 2 gives 1. A null target or no match gives -1.
     */
    public int getOnlineIndex(BaseStation station, BpiInfo target) {
        if (target == null) {
            return -1;
        }
        BpiInfo[] devices = station.getBpiInfos();
        int index = 0;
        for (BpiInfo info : devices) {
            if (info == null || info.isOnline() == -1) continue;
            if (info.getMacAddr().equals(target.getMacAddr())) {
                return index;
            }
            index++;
        }
        return -1;
    }

    /**
     * For a connected slot with external storage mounted, shows the last saved snapshot if its
     * path is non-empty. Otherwise it toasts the reason.
     */
    public void showLastSnapshot(BaseStation station, int deviceIndex, VideoSurfaceView_Bpi targetView) {
        if (station == null || deviceIndex == -1) {
            return;
        }
        BpiInfo currentDevice = station.getBpiInfos()[deviceIndex];
        if (currentDevice == null) {
            return;
        }
        if (currentDevice.getIsConnected()) {
            // "mounted" is the value of Environment.MEDIA_MOUNTED.
            if (Environment.getExternalStorageState().equals("mounted")) {
                String sdcardPath = CameraUtils.getLastSnapshotPath(currentDevice);
                if (!TextUtils.isEmpty(sdcardPath)) {
                    targetView.showSnapshot(sdcardPath);
                }
            } else {
                ToastUtil.showShortToast(R.string.live_video_not_find_sdcard);
            }
        } else {
            ToastUtil.showShortToast(R.string.live_video_conn_device);
        }
    }

    public void toggleRecording(BaseStation station, int deviceIndex) {
        if (station == null || deviceIndex == -1) {
            return;
        }
        BpiInfo currentDevice = station.getBpiInfos()[deviceIndex];
        if (currentDevice == null) {
            return;
        }
        if (!currentDevice.getIsConnected()) {
            ToastUtil.showShortToast(R.string.live_video_conn_device);
            return;
        }

        if (recording) {
            stopRecording(station.getSDKHandler(), deviceIndex);
        } else {
            if (!Environment.getExternalStorageState().equals("mounted")) {
                ToastUtil.showShortToast(R.string.live_video_not_find_sdcard);
                return;
            }
            // 262144000 bytes is 250 × 1024 × 1024; below that amount of free storage, recording
            // is refused.
            if (DeviceInfo.getAvailableStorage() < 262144000L) {
                ToastUtil.showShortToast(R.string.live_video_not_enough_sdsize);
                return;
            }
            startRecording(station, deviceIndex);
        }
        // The flag is set by the asynchronous callbacks on success.
    }

    /**
     * Closes talk on the station, then starts playback from the callback on success or error; a
     * failure result leaves audio off. stopTalk runs right after closeTalk is issued, not after
     * its callback, so the local sender stops at once.
     */
    private void requestAudioStream(final BaseStation station, final int channelIndex) {
        if (station.getBpiInfos()[channelIndex] == null) {
            return;
        }
        try {
            cameraService.closeTalk(station, channelIndex, new BaseStationCallback() {
                @Override
                public void onSuccess(Object obj) {
                    startAudioPlayer(station.getSDKHandler(), channelIndex);
                }

                @Override
                public void onFailure(Object obj, int id) {
                }

                @Override
                public void onError(Object obj, int error) {
                    startAudioPlayer(station.getSDKHandler(), channelIndex);
                }
            });
        } catch (NotInUiException e) {
            // The exception is only printed, and stopTalk below still runs.
            e.printStackTrace();
        }
        stopTalk();
    }

    private void startAudioForStation(BaseStation station, int channelIndex) {
        startAudioPlayer(station.getSDKHandler(), channelIndex);
    }

    private void stopAudioFromLive() {
        stopAudioPlayer();
    }

    private void startAudioPlayer(int sdkHandle, int channelIndex) {
        // The flag is set and onAudioStarted called even when a player already exists. Only one
        // player is ever created.
        audioRunning = true;
        if (view != null) {
            view.onAudioStarted();
        }
        if (audioPresenter == null) {
            // The station's SDK handler becomes the player's device handle.
            audioPresenter = new BpiAudioPlayPresenter(sdkHandle, channelIndex);
            audioPresenter.start();
        }
    }

    /**
     * Stops and joins the player thread on the caller's thread before clearing the reference.
     */
    private void stopAudioPlayer() {
        audioRunning = false;
        if (view != null) {
            view.onAudioStopped();
        }
        if (audioPresenter != null) {
            audioPresenter.stop();
            audioPresenter = null;
        }
    }

    /**
     * On openTalk success, starts the sender and then stops any running playback, after which only
     * the sender runs. Failure and error leave both unchanged.
     */
    private void startTalkSession(BaseStation station, final int channelIndex) {
        try {
            cameraService.openTalk(station, channelIndex, new BaseStationCallback() {
                @Override
                public void onSuccess(Object obj) {
                    startTalk(station.getSDKHandler(), channelIndex);
                    if (audioRunning) {
                        stopAudioPlayer();
                    }
                }

                @Override
                public void onFailure(Object obj, int id) {
                }

                @Override
                public void onError(Object obj, int error) {
                }
            });
        } catch (NotInUiException e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only while liveMode is still true, so a switch back to playback before openTalk
     * succeeds cancels the start. onTalkStarted is sent even when a sender already exists.
     */
    private void startTalk(int sdkHandle, int channelIndex) {
        if (liveMode) {
            if (view != null) {
                view.onTalkStarted();
            }
            if (talkPresenter == null) {
                talkPresenter = new BpiTalkSendPresenter(sdkHandle, channelIndex, view);
                talkPresenter.startSending();
            }
        }
    }

    /**
     * Tells the view first, even when no sender exists. Stopping the sender joins its thread on
     * the caller's thread.
     */
    private void stopTalk() {
        view.onTalkStopped();
        if (talkPresenter != null) {
            talkPresenter.stopSending();
            talkPresenter = null;
        }
    }
}
