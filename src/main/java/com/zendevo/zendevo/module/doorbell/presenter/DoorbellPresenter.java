/*
 * Runs the doorbell call screen. It logs in to the device, opens video, audio and two-way talk,
 * records, takes snapshots and polls the call state. Video opening runs EllaRaJNI on the shared
 * thread pool and posts the result to the main thread; the other device operations are callback
 * requests through an ELLARAMethodImpl. Local playback and microphone sending are handed to
 * DoorbellAudioPlayer and DoorbellTalkSender, which share one VqeWrapper created at 8000. The
 * flags audioActive, talkActive, recording and snapshotBusy carry state from the public entry
 * points to their callbacks. setView must come before connect, and detachView and release end the
 * screen's use of the presenter.
 */
package com.zendevo.zendevo.module.doorbell.presenter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.common.userwidget.DeviceInfo;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.common.userwidget.liveframe.DoorbellVideoSurfaceView;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.EAlexaState;
import com.zendevo.zendevo.entity.ECameraType;
import com.zendevo.zendevo.module.doorbell.view.DoorbellCallView;
import com.zendevo.zendevo.sdk.impl.CameraCallback;
import com.zendevo.zendevo.sdk.impl.CameraOps;
import com.zendevo.zendevo.sdk.impl.ELLARAMethodImpl;
import com.zendevo.zendevo.util.BitmapUtils;
import com.zendevo.zendevo.util.CameraUtils;
import com.ellara.sdk.ipc.EllaRaJNI;
import com.ivyio.crypto.IvyCryptoJni;
import com.ivyio.sdk.FrameData;
import com.ivyio.sdk.IvyIoInteger;
import com.si.audio.media.javaimpl.VqeWrapper;
import audio.AudioPlayCallback;

/**
 * Presenter for the doorbell live screen. It sends device operations through CameraOps and reports
 * the results to the attached DoorbellCallView. Every callback re-checks doorbellView, because the
 * view can be detached before an asynchronous result arrives.
 */
public class DoorbellPresenter {
    private enum State {
        INITING, OPENING, CLOSE_SUCCESS
    }

    /**
     * Output buffer of 1,048,576 bytes that the SDK fills when takeSnapshot converts a raw frame;
     * the encoded length comes back separately in an IvyIoInteger.
     */
    private static final int CAPTURE_BITMAP_BUF_SIZE = 1024 * 1024;

    private AudioPlayCallback audioCallback;
    /**
     * Shared by the audio player and the talk sender; release() frees it and clears the field.
     */
    private VqeWrapper vqeWrapper;
    /**
     * Set when talk is answered: true if listening audio was already on at that moment, false
     * otherwise.
     */
    private boolean audioResumed;
    /**
     * Null until setView and again after detachView; every view call below is guarded or assumes a
     * view is attached.
     */
    private DoorbellCallView doorbellView;
    /**
     * -1 means no device handle; disconnect resets it to that value.
     */
    private int deviceHandle = -1;
    /**
     * Passed to each new DoorbellAudioPlayer; the constructor sets it to false.
     */
    private boolean muted;
    /**
     * Created lazily by startAudio and set back to null by stopAudio, so each open after a close
     * builds a new player.
     */
    private DoorbellAudioPlayer audioPlayer = null;
    /**
     * Built once by startTalk and reused, then set back to null by stopTalk.
     */
    private DoorbellTalkSender talkSender = null;
    private int audioMode = 1;
    /**
     * True from a successful audio open until stopAudio; disconnect reads it to decide whether
     * audio needs closing.
     */
    private boolean audioActive = false;
    /**
     * Set only after openDoorbellTalk reports status 0, and cleared only by a successful
     * closeDoorbellTalk; startTalk does nothing while it is false.
     */
    private boolean talkActive = false;
    private CameraOps cameraOps;

    /**
     * Posts onto the main looper, so the timer and the video-open result touch the view on the UI
     * thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * True while the device is recording; it blinks the indicator in flowRunnable and lets
     * toggleRecording choose between stopping and starting.
     */
    private boolean recording = false;

    /**
     * Ticks once a second after startFlowTimer: it blinks the recording indicator while recording
     * and asks the view to refresh the network rate.
     */
    private Runnable flowRunnable = new Runnable() {
        @Override
        public void run() {
            if (recording && doorbellView != null) {
                doorbellView.toggleRecordingIndicator();
            }
            // Rescheduled before the view check, so the ticks go on while no view is attached
            // until release or startFlowTimer removes them.
            mainHandler.postDelayed(this, 1000L);
            if (doorbellView != null) {
                doorbellView.getCurrNetFlowSpeed();
            }
        }
    };
    /**
     * Allows one snapshot in flight; takeSnapshot sets it and each capture path clears it, the
     * device-side path through the snapPicture callback.
     */
    private boolean snapshotBusy = false;

    /**
     * Builds the SDK operations object and the VqeWrapper at 8000, the same rate
     * DoorbellTalkSender records at.
     */
    public DoorbellPresenter() {
        State initialState = State.INITING;
        cameraOps = new ELLARAMethodImpl();
        muted = false;
        vqeWrapper = new VqeWrapper(8000);
    }

    /**
     * Called on a successful audio open. With no view it returns before setting audioActive. A
     * second call keeps the existing player and only repeats the view notice.
     */
    private void startAudio(int handleNO) {
        if (doorbellView == null) {
            return;
        }
        audioActive = true;
        doorbellView.onAudioOpened();
        if (audioPlayer == null) {
            audioPlayer = new DoorbellAudioPlayer(handleNO, audioCallback, muted,
                    vqeWrapper);
            audioPlayer.start();
        }
    }

    /**
     * Acts only when talkActive is already true; start(false) lets captured frames be sent, and
     * the sender ignores start while its thread is running.
     */
    private void startTalk(int handleNO) {
        if (doorbellView == null) {
            return;
        }
        if (talkActive) {
            if (talkSender == null) {
                talkSender = new DoorbellTalkSender(handleNO, audioCallback, vqeWrapper);
            }
            talkSender.start(false);
        }
    }

    /**
     * Local teardown only; calling it again finds audioPlayer null and only repeats the flag reset
     * and the view notice.
     */
    private void stopAudio() {
        audioActive = false;
        if (doorbellView != null) {
            doorbellView.onAudioClosed();
        }
        if (audioPlayer != null) {
            audioPlayer.stop();
            audioPlayer = null;
        }
    }

    /**
     * Stops the microphone and notifies the view, but leaves talkActive for stopTalkRemote's
     * success callback to clear.
     */
    private void stopTalk() {
        if (doorbellView != null) {
            doorbellView.onTalkClosed();
        }
        if (talkSender != null) {
            talkSender.stop();
            talkSender = null;
        }
    }

    /**
     * Asks the device to close audio and tears down local playback on success or failure; onError
     * leaves playback running.
     */
    private void stopAudioRemote(final Camera camera) {
        cameraOps.closeDoorbellAudio(camera.getHandlerNO(), new
                CameraCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        stopAudio();
                    }

                    @Override
                    public void onFailure() {
                        stopAudio();
                    }

                    @Override
                    public void onError(Object result, int errorCode) {
                    }
                });
    }

    /**
     * Sends the close request, then stops local talk at once without waiting for the result.
     */
    private void stopTalkRemote(final Camera camera) {
        if (camera == null) {
            return;
        }
        cameraOps.closeDoorbellTalk(camera.getHandlerNO(), new
                CameraCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        talkActive = false;
                    }

                    @Override
                    public void onFailure() {
                    }

                    @Override
                    public void onError(Object result, int errorCode) {
                    }
                });
        stopTalk();
    }

    /**
     * Playback starts only after the device confirms the open; a failure shows a toast if a view
     * is attached, and onError does nothing.
     */
    private void prepareAudio(final Camera camera) {
        cameraOps.openDoorbellAudio(camera, new
                CameraCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        startAudio(camera.getHandlerNO());
                    }

                    @Override
                    public void onFailure() {
                        if (doorbellView != null) {
                            ToastUtil.showShortToast(R.string.s_open_fail);
                        }
                    }

                    @Override
                    public void onError(Object result, int errorCode) {
                    }
                });
    }

    /**
     * On success the result is an Integer status: 0 means the call is answered, 9 ends the call,
     * and any other value is ignored.
     */
    private void startTalkRequest(final Camera camera) {
        cameraOps.openDoorbellTalk(camera, new
                CameraCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        int status = (Integer) result;
                        if (status == 0) {
                            if (audioActive) {
                                audioResumed = true;
                                int mode = audioMode;
                                int handle = deviceHandle;
                            } else {
                                audioResumed = false;
                            }
                            // Must be set before startTalk, which returns without starting the
                            // sender while talkActive is false.
                            talkActive = true;
                            startTalk(camera.getHandlerNO());
                            if (doorbellView != null) {
                                doorbellView.onCallAnswered();
                            }
                        } else if (status == 9) {
                            // Busy: the call was taken elsewhere.
                            if (doorbellView != null) {
                                doorbellView.onCallEnd();
                            }
                        }
                    }

                    @Override
                    public void onFailure() {
                        if (doorbellView != null) {
                            ToastUtil.showShortToast(R.string.s_open_fail);
                            doorbellView.onTalkClosed();
                        }
                    }

                    @Override
                    public void onError(Object result, int errorCode) {
                        if (doorbellView != null) {
                            ToastUtil.showShortToast(R.string.s_open_fail);
                            doorbellView.onTalkClosed();
                        }
                    }
                });
    }

    /**
     * Checks run in order: null and MJ-type cameras are ignored silently, then connection, then
     * sleep mode; while recording, a tap stops it. Otherwise external storage must be mounted with
     * at least 262,144,000 bytes (250 × 1024 × 1024) free.
     */
    public void toggleRecording(Camera camera) {
        if (camera == null) {
            return;
        }
        if (camera.getDeviceType().equals(ECameraType.MJ.type())) {
            return;
        }
        if (!camera.getIsConnected()) {
            ToastUtil.showShortToast(R.string.live_video_conn_device);
            doorbellView.onRecordFailed();
        } else if (camera.getAlexaState() == EAlexaState.SLEEP) {
            ToastUtil.showShortToast(R.string.live_video_alexa_sleep_mode_des);
            doorbellView.onRecordFailed();
        } else if (recording) {
            stopRecording(camera.getHandlerNO());
            // Flips the flag to false right away instead of waiting for stopDoorbellRecord's
            // callback, so the next tap takes the start path.
            recording = !recording;
        } else if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            ToastUtil.showShortToast(R.string.live_video_not_find_sdcard);
        } else if (DeviceInfo.getAvailableStorage() < 262144000) {
            ToastUtil.showShortToast(R.string.live_video_not_enough_sdsize);
        } else {
            startRecording(camera);
        }
    }

    /**
     * With notify false no callback is passed, so snapshotBusy is not cleared; takeSnapshot always
     * passes true.
     */
    public void snapPicture(int handleNO, String path, boolean notify) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        if (!notify) {
            cameraOps.snapPicture(handleNO, path, null);
            return;
        }
        cameraOps.snapPicture(handleNO, path, new CameraCallback() {
            @Override
            public void onSuccess(Object result) {
                // The flag is cleared on success, on failure and on error so the next snapshot
                // can run.
                snapshotBusy = false;
                if (doorbellView != null) {
                    doorbellView.onCaptureSucceed(path);
                }
            }

            @Override
            public void onFailure() {
                snapshotBusy = false;
            }

            @Override
            public void onError(Object result, int errorCode) {
                snapshotBusy = false;
            }
        });
    }

    /**
     * Checks for connection, sleep mode, mounted storage and a pending capture before anything is
     * captured; each failed check returns after at most a toast.
     */
    public void takeSnapshot(Camera camera, DoorbellVideoSurfaceView surfaceView) {
        if (camera == null) {
            return;
        }
        if (!camera.getIsConnected()) {
            ToastUtil.showShortToast(R.string.live_video_conn_device);
            return;
        }
        if (camera.getAlexaState() == EAlexaState.SLEEP) {
            ToastUtil.showShortToast(R.string.live_video_alexa_sleep_mode_des);
            return;
        }
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            ToastUtil.showShortToast(R.string.live_video_not_find_sdcard);
            return;
        }
        if (this.snapshotBusy) {
            return;
        }
        String path = CameraUtils.getSnapshotPath(camera);
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // Set before any capture starts; the branches below clear it.
        this.snapshotBusy = true;
        // The capture falls back in order: the rendered bitmap, then the last raw frame converted
        // by the SDK, then a device-side capture through snapPicture, which clears snapshotBusy
        // in its callback.
        Bitmap bitmap = surfaceView.captureBitmap(true);
        if (bitmap != null) {
            BitmapUtils.saveBitmapAsJpeg(bitmap, path);
            this.snapshotBusy = false;
            if (doorbellView != null) {
                doorbellView.onCaptureSucceed(path);
            }
        } else {
            FrameData frame = surfaceView.captureFrameData(true);
            if (frame != null) {
                // No rendered bitmap: convert the raw frame through the SDK
                byte[] imageBuffer = new byte[CAPTURE_BITMAP_BUF_SIZE];
                IvyIoInteger imageSize = new IvyIoInteger(-1);

                // The SDK writes the encoded image into imageBuffer and its length into imageSize;
                // a nonzero res leaves nothing to decode.
                int res = EllaRaJNI.SnapshotRawVideoData(camera.getHandlerNO(), frame.data, imageBuffer, imageSize, 0);
                if (res == 0) {
                    // Decodes only the first imageSize.value bytes of the 1 MiB buffer.
                    Bitmap decoded = BitmapFactory.decodeByteArray(imageBuffer, 0, imageSize.value);
                    if (decoded != null) {
                        BitmapUtils.saveBitmapAsJpeg(decoded, path);
                        if (doorbellView != null) {
                            doorbellView.onCaptureSucceed(path);
                        }
                    }
                }
                // Cleared whether or not the conversion worked; a failed conversion ends without a
                // success notice or toast.
                this.snapshotBusy = false;

            } else {
                snapPicture(camera.getHandlerNO(), path, true);
            }
        }
    }

    /**
     * Removing first stops a repeated call from starting a second chain of ticks; the first tick
     * runs at once.
     */
    public void startFlowTimer() {
        mainHandler.removeCallbacks(flowRunnable);
        mainHandler.post(flowRunnable);
    }

    /**
     * recording becomes true only when the device confirms; failure and error leave the flag and
     * the view unchanged.
     */
    public void startRecording(Camera camera) {
        if (camera == null) {
            return;
        }
        String path = CameraUtils.getRecordPath(camera);
        if (TextUtils.isEmpty(path)) {
            return;
        }
        cameraOps.startDoorbellRecord(camera.getHandlerNO(), path, new
                CameraCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        recording = true;
                        if (doorbellView != null) {
                            doorbellView.onRecordStarted();
                        }
                    }

                    @Override
                    public void onFailure() {
                    }

                    @Override
                    public void onError(Object result, int errorCode) {
                    }
                });
    }

    /**
     * Tears down audio, recording and talk, then marks the camera disconnected. Local playback
     * stops before the remote close request, and audioActive and recording are cleared here
     * directly.
     */
    public void disconnect(Camera camera) {
        if (camera == null) {
            return;
        }
        if (audioActive) {
            stopAudio();
            stopAudioRemote(camera);
            audioActive = false;
        }
        if (recording) {
            stopRecording(camera.getHandlerNO());
            recording = false;
        }
        // stopTalkRemote calls stopTalk as well, so the view gets onTalkClosed twice on this path.
        if (talkActive) {
            stopTalk();
            stopTalkRemote(camera);
        }
        deviceHandle = -1;
        camera.setIsConnected(false);
        if (doorbellView != null) {
            doorbellView.onVideoClosed();
        }
    }

    /**
     * The view is told before the device answers; the callback clears recording only on success.
     */
    public void stopRecording(int handleNO) {
        if (doorbellView != null) {
            doorbellView.onRecordStopped();
        }
        cameraOps.stopDoorbellRecord(handleNO, new
                CameraCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        recording = false;
                    }

                    @Override
                    public void onFailure() {
                    }

                    @Override
                    public void onError(Object result, int errorCode) {
                    }
                });
    }

    /**
     * enable true asks the device to open talk, and the answer arrives in startTalkRequest; false
     * closes talk remotely and stops the local sender.
     */
    public void toggleTalk(Camera camera, boolean enable) {
        if (camera == null) {
            return;
        }
        if (!camera.getIsConnected()) {
            ToastUtil.showShortToast(R.string.live_video_conn_device);
        } else if (camera.getAlexaState() == EAlexaState.SLEEP) {
            ToastUtil.showShortToast(R.string.live_video_alexa_sleep_mode_des);
        } else if (enable) {
            startTalkRequest(camera);
        } else {
            stopTalkRemote(camera);
        }
    }

    /**
     * Must run before connect, which returns silently when no view is attached.
     */
    public void setView(DoorbellCallView view) {
        this.doorbellView = view;
    }

    /**
     * true opens audio, and local playback starts in the callback; false closes it on the device
     * and locally.
     */
    public void setAudioEnabled(Camera camera, boolean enable) {
        if (camera == null) {
            return;
        }
        if (enable) {
            prepareAudio(camera);
        } else {
            stopAudioRemote(camera);
        }
    }

    /**
     * Passes no callback, so the storage mode result is not used here.
     */
    public void readStorageMode(Camera camera) {
        if (camera != null) {
            this.cameraOps.getStorageMode(camera.getHandlerNO(), null);
        }
    }

    /**
     * The call is answered: the rate and recording indicators tick every second from now on.
     */
    public void answerCall() {
        startFlowTimer();
    }

    /**
     * Asks the doorbell whether it is still ringing. The view gets the answer state, or -1 when
     * it could not be read, so the screen keeps asking.
     */
    public void queryCallState(Camera camera) {
        if (camera == null) {
            return;
        }
        cameraOps.getAnswerState(camera, new CameraCallback() {
            @Override
            public void onSuccess(Object result) {
                if (doorbellView != null) {
                    doorbellView.onCallStateResult((Integer) result);
                }
            }

            @Override
            public void onFailure() {
                if (doorbellView != null) {
                    doorbellView.onCallStateResult(-1);
                }
            }

            @Override
            public void onError(Object result, int errorCode) {
                if (doorbellView != null) {
                    doorbellView.onCallStateResult(-1);
                }
            }
        });
    }

    /**
     * Opens the doorbell's video stream; the view attaches its surface when it is open.
     */
    public void openVideo(final Camera camera) {
        if (camera == null) {
            return;
        }
        // The blocking JNI open runs on the shared thread pool; its return code is posted back to
        // the main thread.
        AppGlobals.threadPool.submit(new Runnable() {
            @Override
            public void run() {
                // 0 means the stream opened; any other value is reported as a connect failure.
                final int ret = EllaRaJNI.doorBellOpenVideo(camera.getHandlerNO());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (doorbellView == null) {
                            return;
                        }
                        if (ret == 0) {
                            doorbellView.onVideoOpened(camera);
                        } else {
                            doorbellView.onConnectFailed(camera, R.string.live_video_connect_faild);
                        }
                    }
                });
            }
        });
    }

    /**
     * Stops the per-second timer and frees the VqeWrapper; playback and the talk sender are
     * stopped by disconnect, not here. A second call finds vqeWrapper null.
     */
    public void release() {
        mainHandler.removeCallbacks(flowRunnable);
        if (vqeWrapper != null) {
            vqeWrapper.release();
            vqeWrapper = null;
        }
    }

    /**
     * Callbacks that arrive later see a null view and skip their view calls.
     */
    public void detachView() {
        this.doorbellView = null;
    }

    public void readVolume(Camera camera) {
        if (camera == null) {
            return;
        }
        // The call screen shows no volume, so the result is not passed on.
        cameraOps.getAudioVolume(camera.getHandlerNO(), new IvyIoInteger(-1), new
                CameraCallback() {
                    @Override
                    public void onSuccess(Object result) {
                    }

                    @Override
                    public void onFailure() {
                    }

                    @Override
                    public void onError(Object result, int errorCode) {
                    }
                });
    }

    /**
     * Shows the connecting state, then logs in. On success the camera is marked connected and the
     * view gets its handle and the camera.
     */
    public void connect(final Camera camera) {
        if (camera == null) {
            return;
        }
        if (doorbellView == null) {
            return;
        }
        doorbellView.onConnecting(null);
        cameraOps.login(camera, new CameraCallback() {
            @Override
            public void onSuccess(Object result) {
                camera.setIsConnected(true);
                if (doorbellView != null) {
                    doorbellView.onConnected(camera.getHandlerNO());
                    doorbellView.onCameraReady(camera);
                }
            }

            @Override
            public void onFailure() {
                if (doorbellView == null) {
                    return;
                }
                // Frees the SDK session for this camera before the view is told of the failure.
                cameraOps.releaseCamera(camera, null);
                doorbellView.onConnectFailed(camera, R.string.live_video_connect_faild);
            }

            @Override
            public void onError(Object result, int errorCode) {
                // onError carries the Camera in result; a null camera or one already connected is
                // ignored.
                Camera failedCamera = (Camera) result;
                if (failedCamera == null) {
                    return;
                }
                if (failedCamera.getIsConnected()) {
                    return;
                }
                if (doorbellView == null) {
                    return;
                }
                cameraOps.releaseCamera(failedCamera, null);
                // Error codes pick the message: 3 gives s_camera_outline, 4 gives
                // s_exceed_max_user, 6 runs the password handling below, and any other code gives
                // s_login_fail.
                switch (errorCode) {
                    case 3: {
                        doorbellView.onConnectFailed(failedCamera, R.string.s_camera_outline);
                    }
                    break;
                    case 4: {
                        doorbellView.onConnectFailed(failedCamera, R.string.s_exceed_max_user);
                    }
                    break;
                    case 6: {
                        // Some UID ranges use a password generated from the UID
                        if (!TextUtils.isEmpty(failedCamera.getIpcUid()) && failedCamera
                                .getIpcUid().matches("^[0-9A-Za-z]{22}[CcDdEeFf][0-9A-Za-z]+$")) {
                            // For a UID whose 23rd character is C–F, an already generated password
                            // gives the reset note; otherwise the generated password replaces the
                            // stored one, so the next attempt uses it.
                            if (failedCamera.getPassword().equals(IvyCryptoJni
                                    .generatePassword(failedCamera.getIpcUid()))) {
                                doorbellView.onConnectFailed(failedCamera, R.string.connect_fail_reset_note);
                            } else {
                                failedCamera.setPassword(IvyCryptoJni
                                        .generatePassword(failedCamera.getIpcUid()));
                                doorbellView.onConnectFailed(failedCamera, R.string.s_login_fail);
                            }
                        } else if (!TextUtils.isEmpty(failedCamera.getIpcUid()) && failedCamera
                                .getIpcUid()
                                .matches("^[0-9A-Za-z]{22}[89AaBb][0-9A-Za-z]+$") && !failedCamera
                                .getPassword()
                                .equals(IvyCryptoJni.generatePassword(failedCamera.getIpcUid()))) {
                            // For a UID whose 23rd character is 8, 9, A or B and whose password is
                            // not the generated one, both username and password are replaced. With
                            // the generated password already set, the UID falls through to
                            // s_err_userorpwd.
                            failedCamera.setUsername("admin");
                            failedCamera.setPassword(IvyCryptoJni
                                    .generatePassword(failedCamera.getIpcUid()));
                            doorbellView
                                    .onConnectFailed(failedCamera, R.string.s_login_fail);
                        } else {
                            doorbellView.onConnectFailed(failedCamera, R.string
                                    .s_err_userorpwd);
                        }
                    }
                    break;
                    default: {
                        doorbellView.onConnectFailed(failedCamera, R.string.s_login_fail);
                    }
                }
            }
        });
    }
}
