/*
 * Connects the live view to one NVR channel and handles its controls. startLiveVideo logs in and
 * opens the stream through a chain of nested callbacks. Those callbacks map device error codes to
 * messages, and some codes lead to a retry with generated or reset credentials. closeLiveVideo,
 * reconnect and stopPreview tear the session down. The recording flag is shared by toggleRecord,
 * startRecord, stopRecord, stopPreview and the one-second timer, and recordPath carries the file
 * from startRecord to stopRecord. Results reach the screen through the LiveNvrListener, which may
 * be null, so most callbacks check it first.
 */
package com.zendevo.zendevo.module.live.presenter;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.common.userwidget.DeviceInfo;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.common.userwidget.liveframe.VideoSurfaceView_Nvr_GL;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.network.RequestManager;
import com.zendevo.zendevo.g.dialog.AppPrefs;
import com.zendevo.zendevo.sdk.impl.NvrCallback;
import com.zendevo.zendevo.sdk.impl.NvrMethodImpl2;
import com.zendevo.zendevo.sdk.impl.NvrOps;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.entity.nvr.NVRIPCInfo;
import com.zendevo.zendevo.sdkthread.NotInUiException;
import com.zendevo.zendevo.module.live.callback.LiveNvrListener;
import com.zendevo.zendevo.request.UpdateNvrUserPwdRequest;
import com.zendevo.zendevo.util.CameraUtils;
import com.zendevo.zendevo.util.StringUtils;
import com.ivyio.crypto.IvyCryptoJni;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

/**
 * 视频预览Presenter
 */

public class LiveVideoFramePresenter {

    /**
     * Screen callbacks for every result; it may be null, and most paths check it before use.
     */
    LiveNvrListener view;
    /**
     * Device operations; each call reports through an NvrCallback, and the login, open, retry and
     * record sequences below are ordered by those callbacks.
     */
    NvrOps liveModel;
    /**
     * Set by startRecord and read by stopRecord's success callback, which media-scans this file;
     * it still holds the last path after recording ends.
     */
    private String recordPath;
    /**
     * Bound to the main looper, so netFlowRunnable runs on the UI thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public LiveVideoFramePresenter(LiveNvrListener liveNvrListener) {
        this.view = liveNvrListener;
        liveModel = new NvrMethodImpl2();


    }

    /**
     * 是否正在录像
     */
    private boolean recording = false;

    /**
     * 读取翻转和镜像设置
     *
     * @param nvr
     * @param channel
     */
    public void loadFlipMirror(final NVR nvr, final int channel) {
        // The result is read as a JSONObject with optional "flip" and "mirror" ints. A missing or
        // JSON-null key counts as 0, and a null result leaves the view as it was.
        liveModel.getFlipMirror(nvr, channel, new NvrCallback() {
            @Override
            public void onSuccess(Object o) {
                if (null == o) {
                    return;
                }
                try {
                    JSONObject jobj = (JSONObject) o;
                    int flip = jobj.isNull("flip") ? 0 : jobj.getInt("flip");
                    int mirror = jobj.isNull("mirror") ? 0 : jobj.getInt("mirror");
                    if (view != null) {
                        // mirror drives showMirror and flip drives showFlip. changeFlip and
                        // changeMirror use the same mapping.
                        view.showMirror(mirror);
                        view.showFlip(flip);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Object o, int i) {
                // Failure, do nothing.
            }

            @Override
            public void onError(Object o, int i) {
                // Error, do nothing.
            }
        });
    }

    public void startLiveVideo(int channel, int stream, final NVR nvr) {
        // Channel -1 means no channel; with it or a null NVR nothing happens and no connecting
        // state is shown.
        if (nvr == null || channel == -1) {
            return;
        }

        if (null != view) {
            view.showConnecting(nvr.getDeviceName());
        }

        // This starts a chain: loginDevice, then OpenLoginCallback.onSuccess, then
        // openNvrVideo, then LoginStreamCallback. Errors from subscribing are mapped to messages
        // in OpenLoginCallback.onError.
        liveModel.loginDevice(nvr, new OpenLoginCallback(this, nvr, channel, stream));
    }

    /**
     * 关闭直播
     *
     * @param nvr
     */
    public void closeLiveVideo(NVR nvr, int channel) {
        if (nvr == null || channel == -1) {
            return;
        }
        // The close passes no callback, so the disconnected state -1 is shown at once, without
        // waiting for the device to confirm.
        try {
            // 断开连接
            liveModel.closeLiveVideo(channel,nvr,null);
            if (null != view) {
                view.setConnectState(-1);
            }
        } catch (NotInUiException e) {
            AppLogger.logFatal("LiveVideoFramePresentor", "closeLiveVideo: NotInUIException", e);
        }
    }

    /**
     * 点击拍照
     *
     * @param glsurfaceview
     */
    public void saveSnapshot(NVR nvr, VideoSurfaceView_Nvr_GL glsurfaceview) {
        // Only mounted external storage is used; an empty snapshot path skips the capture without
        // any message.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String path = CameraUtils.getSnapshotPath(nvr);
            if (!TextUtils.isEmpty(path)) {
                glsurfaceview.takeSnapshot(path);
            }
        } else {
            ToastUtil.showShortToast(R.string.live_video_not_find_sdcard);
        }
    }

    /**
     * 重连
     *
     * @param nvr
     */
    public void reconnect(final NVR nvr, final int channel, final int stream) {

        try {
            // The restart waits for the close to succeed; on failure or error the old session and
            // connect state stay as they are. In onSuccess, stopPreview ends any recording and
            // notifies the view before startLiveVideo logs in again.
            liveModel.closeLiveVideo(channel, nvr, new NvrCallback() {
                @Override
                public void onSuccess(Object o) {
                    if (null != view) {
                        view.setConnectState(-1);
                    }
                    stopPreview(nvr,channel);
                    startLiveVideo(channel, stream,nvr);
                }

                @Override
                public void onFailure(Object o, int i) {

                }

                @Override
                public void onError(Object o, int i) {

                }
            });
        } catch (NotInUiException e) {
            e.printStackTrace();
        }
    }

    public void toggleRecord(NVR nvr,int channel) {
        // When stopping, the flag is cleared synchronously, whatever the stop callback later
        // reports. When starting, it is set only by the start callback on success.
        if (recording) {
            stopRecord(nvr.getSDKHandler(),channel);
        } else {
            //判断sd卡是否存在
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                ToastUtil.showShortToast(R.string.live_video_not_find_sdcard);
                return;
            }
            //判断手机sd卡是否存满
            long size = DeviceInfo.getAvailableStorage();
            // The threshold is 1024 * 1024 * 250 = 262,144,000 in the units getAvailableStorage
            // returns; anything below it shows the low-space toast, and no recording starts.
            if (size < 1024 * 1024 * 250l) {
                ToastUtil.showShortToast(R.string.live_video_not_enough_sdsize);
                return;
            }
            startRecord(nvr, channel);
            return;
        }

        recording = !recording;
    }

    /**
     * Once posted, this reposts itself every 1000 ms until stopNetFlowTimer removes it.
     */
    private Runnable netFlowRunnable = new Runnable() {
        @Override
        public void run() {
            // While recording, the view gets onRecordingTick on every tick along with the
            // flow-speed refresh.
            if (recording) {
                if (null != view) {
                    view.onRecordingTick();

                }
            }
            // Rescheduling comes before the view call, so the timer keeps running even while the
            // view is null.
            mainHandler.postDelayed(netFlowRunnable, 1000);
            if (null != view) {
                view.showNetFlowSpeed();
            }
        }
    };

    public void changeFlip(final NVR nvr, final int channel, final int flip) {
        liveModel.setFlip(nvr, channel, flip, new NvrCallback() {
            @Override
            public void onSuccess(Object o) {
                if (null == view) {
                    return;
                }
                view.showFlip(flip);
            }
            @Override
            public void onFailure(Object o, int i) {
                if (null == view) {
                    return;
                }
                // The request failed, so the view reverts to the opposite of what was asked: flip
                // 1 shows 0, and any other value shows 1. An error leaves the view as it is.
                view.showFlip(1 == flip ? 0 : 1);
            }
            @Override
            public void onError(Object o, int i) {

            }
        });
    }

    public void changeMirror(final NVR nvr, final int channel, final int mirror) {
        liveModel.setMirror(nvr, channel, mirror, new NvrCallback() {
            @Override
            public void onSuccess(Object o) {
                if (null == view) {
                    return;
                }
                view.showMirror(mirror);
            }
            @Override
            public void onFailure(Object o, int i) {
                if (null == view) {
                    return;
                }
                // Same revert rule as changeFlip: mirror 1 shows 0 on failure, and any other value
                // shows 1.
                view.showMirror(1 == mirror ? 0 : 1);
            }
            @Override
            public void onError(Object o, int i) {

            }
        });
    }

    public void startNetFlowTimer() {
        // Removing first keeps a single chain running when this is called repeatedly; the first
        // tick runs on the next loop pass rather than after a second.
        mainHandler.removeCallbacks(netFlowRunnable);
        mainHandler.post(netFlowRunnable);
    }

    public void stopNetFlowTimer() {
        mainHandler.removeCallbacks(netFlowRunnable);
    }

    /**
     * 开始录像
     *
     * @param
     */
    public void startRecord(final NVR nvr, final int channel) {
        // The file name is the record directory for the NVR's MAC address, then a time string,
        // then .mp4. It is stored so that stopRecord can scan the finished file.
        recordPath = CameraUtils.getRecordDir(nvr.getMacAddr())
                + CameraUtils.getTimeString()
                + ".mp4";

        if (TextUtils.isEmpty(recordPath)) {
            return;
        }
        liveModel.startRecord(nvr.getSDKHandler(), channel, recordPath, new NvrCallback() {
            @Override
            public void onSuccess(Object o) {
                // Only this success path sets recording; failure or error leave it false and send
                // nothing to the view.
                recording = true;
                if (null != view) {
                    view.onRecordingStarted();
                }

            }
            @Override
            public void onFailure(Object o, int i) {

            }

            @Override
            public void onError(Object o, int i) {

            }
        });
    }

    /**
     * 停止live
     * @param
     */
    public void stopPreview(NVR nvr,int channel) {
        if (nvr != null && channel != -1) {
            // Recording is cleared here without waiting for the stop callback, so the flag is
            // already false when the view hears that live has stopped.
            if (recording) {
                stopRecord(nvr.getSDKHandler(),channel);
                recording = false;
            }
            view.onLiveStopped(nvr);
        }
    }

    /**
     * 停止录像
     * @param channel
     */
    public void stopRecord(int sdkHandle,int channel) {
        // Nothing happens when not recording. onRecordingStopped reaches the view immediately, and
        // again after the device confirms and the file has been scanned.
        if (!recording) {
            return;
        }
        view.onRecordingStopped();
        liveModel.stopRecord(sdkHandle,channel, new NvrCallback() {
            @Override
            public void onSuccess(Object o) {
                // Only a confirmed stop scans the file into the media store; failure and error do
                // nothing here.
                recording = false;
                if (null != view) {
                    if (null != recordPath) {
                        CameraUtils.scanMediaFile(new File(recordPath));
                        view.onRecordingStopped();
                    }
                }
            }

            @Override
            public void onFailure(Object o, int i) {

            }

            @Override
            public void onError(Object o, int i) {

            }
        });
    }

    /**
     * Handles the login result for one startLiveVideo call and carries its NVR, channel and stream
     * type forward to the stream-open step and to any retry.
     */
    private class OpenLoginCallback implements NvrCallback {
        final LiveVideoFramePresenter presenter;
        final NVR nvr;
        final int channel;
        final int streamType;

        OpenLoginCallback(LiveVideoFramePresenter presenter, NVR nvr, int channel, int streamType) {
            this.presenter = presenter;
            this.nvr = nvr;
            this.channel = channel;
            this.streamType = streamType;
        }

        @Override
        public void onSuccess(Object o) {
            // 这里执行打开登录操作
            NVR connectedNvr = (NVR) o;
            // The view is told about the NVR as first requested, while the stream is opened on the
            // NVR object that login returned.
            if (presenter.view != null) presenter.view.onNvrConnected(nvr);

            try {
                presenter.liveModel.openLiveVideo(channel, streamType, connectedNvr, new LoginStreamCallback(this, connectedNvr));
            } catch (NotInUiException e) {
                AppLogger.logFatal("LiveVideoFramePresentor", "openLiveVideo: NotInUIException", e);
            }
        }

        @Override
        public void onFailure(Object o, int i) {
        }

        @Override
        public void onError(Object o, int errorCode) {
            // 执行监听事件,如果出错,释放资源
            presenter.liveModel.disconnectDevice(nvr);
            // Every error first disconnects the device, and then a message is chosen: 2 and 6 mean
            // refused, 7 locked, 8 too many users, 11 timeout, 14 offline, 16 permission, and any
            // other code a generic login failure.
            switch (errorCode) {
                case 2:
                case 6:
                    if (presenter.view != null) {
                        presenter.view.onConnectFailed(R.string.s_err_login_refused);
                    }
                    break;
                case 3:
                    // Error 3 with a UID that does not match 22 alphanumerics followed by C–F. If
                    // the 23rd character is 8, 9, A or B instead, and the password is not yet the
                    // generated one, the code retries once as "admin" with the generated password.
                    // That retry goes through releaseDevice, then ReopenCallback, then
                    // startLiveVideo. The retry cannot repeat, because the password then equals
                    // the generated one and the next error 3 shows the credential message instead.
                    if (TextUtils.isEmpty(nvr.getUid())
                            || (!nvr.getUid().matches("^[0-9A-Za-z]{22}[CcDdEeFf][0-9A-Za-z]+$"))) {
                        if (!TextUtils.isEmpty(nvr.getUid())
                                && nvr.getUid().matches("^[0-9A-Za-z]{22}[89AaBb][0-9A-Za-z]+$")) {
                            if (!nvr.getPassword().equals(IvyCryptoJni.generatePassword(nvr.getUid()))) {
                                nvr.setUserName("admin");
                                nvr.setPassword(IvyCryptoJni.generatePassword(nvr.getUid()));
                                liveModel.releaseDevice(nvr, new ReopenCallback(this));
                            } else {
                                if (presenter.view != null) {
                                    presenter.view.onConnectFailed(R.string.s_err_userorpwd);
                                    presenter.view.openAccountConfirm(nvr.getMacAddr());
                                }
                            }
                        } else {
                            if (presenter.view != null) {
                                presenter.view.onConnectFailed(R.string.s_err_userorpwd);
                                presenter.view.openAccountConfirm(nvr.getMacAddr());
                            }
                        }
                        return;
                    }

                    // From here the UID matches the C–F pattern. A password that is already the
                    // generated one shows the reset note. Any other password shows the generic
                    // failure and is replaced by the generated one for the user's next attempt,
                    // with no automatic retry. Example: password abc with such a UID shows
                    // s_login_fail, and a second error 3 on the same NVR then shows
                    // connect_fail_reset_note.
                    if (nvr.getPassword().equals(IvyCryptoJni.generatePassword(nvr.getUid()))) {
                        if (presenter.view != null) {
                            presenter.view.onConnectFailed(R.string.connect_fail_reset_note);
                        }
                        return;
                    }
                    if (presenter.view != null) {
                        presenter.view.onConnectFailed(R.string.s_login_fail);
                    }
                    nvr.setPassword(IvyCryptoJni.generatePassword(nvr.getUid()));
                    break;
                case 7:
                    presenter.liveModel.disconnectDevice(nvr);
                    if (presenter.view != null) {
                        presenter.view.onConnectFailed(R.string.basestation_status_locked);
                    }
                    break;
                case 8:
                    presenter.liveModel.disconnectDevice(nvr);
                    if (presenter.view != null) {
                        presenter.view.onConnectFailed(R.string.s_exceed_max_user);
                    }
                    break;
                case 11:
                    if (presenter.view != null) {
                        presenter.view.onConnectFailed(R.string.s_login_timeout);
                    }
                    break;
                case 14:
                    if (presenter.view != null) {
                        presenter.view.onConnectFailed(R.string.s_camera_outline);
                    }
                    break;
                case 16:
                    if (presenter.view != null) {
                        presenter.view.onConnectFailed(R.string.fs_setup_permission_err);
                    }
                    break;
                default:
                    if (presenter.view != null) {
                        presenter.view.onConnectFailed(R.string.s_login_fail);
                    }
            }
        }
    }

    /**
     * Reached when the stream open returns 15 for a UID that matches the C–F pattern. Live is
     * stopped first, and then a random 8-character password is set on the device for the current
     * user name.
     */
    final void resetPasswordAndLogin(final NVR nvr, final int streamType, final int channel) {
        stopPreview(nvr,channel);
        final String password = StringUtils.randomString(8);

        liveModel.setNvrCredentials(nvr, nvr.getUserName(), password,new NvrCallback() {
            @Override
            public void onSuccess(Object o) {
                // Only after the device accepts the password is it stored on the NVR, queued as an
                // UpdateNvrUserPwdRequest through RequestManager, and used to log in again. On
                // failure or error, live stays stopped.
                nvr.setPassword(password);
                UpdateNvrUserPwdRequest request = new UpdateNvrUserPwdRequest(nvr, nvr.getUserName(), password);
                RequestManager.getInstance().addRequest(
                        RequestManager.create(null, request).build()
                );
                startLiveVideo(channel, streamType,nvr);
            }

            @Override
            public void onFailure(Object o, int i) {

            }

            @Override
            public void onError(Object o, int i) {

            }
        });
    }

    /**
     * Handles the result of opening the stream. The OpenLoginCallback supplies the presenter,
     * channel, stream type and the NVR as first requested, while nvr is the one returned by login.
     */
    private class LoginStreamCallback implements NvrCallback {
        final OpenLoginCallback openCallback;
        final NVR nvr;

        LoginStreamCallback(OpenLoginCallback openCallback, NVR nvr) {
            this.openCallback = openCallback;
            this.nvr = nvr;
        }

        @Override
        public void onSuccess(Object o) {
            if (openCallback.presenter.view == null) return;
            // Connect state 1 is set before the result code is checked, so it is shown for
            // non-zero codes too.
            if (openCallback.presenter.view != null) openCallback.presenter.view.setConnectState(1);
            if (nvr.getNvripcInfos().size() > 0) {
                for (NVRIPCInfo nvripcInfo : nvr.getNvripcInfos()) {
                    // For each IPC on the opened channel, the requested stream type is saved under
                    // nvr_stream_type_ followed by that IPC's MAC address.
                    if (nvripcInfo.channel == openCallback.channel) {
                        new AppPrefs(ZendevoApplication.getInstance())
                                .setPrefInt("nvr_stream_type_" + nvripcInfo.macAddr, openCallback.streamType);
                    }
                }
            }
            // The result is an int code. 0 means opened. An empty password shows the title for the
            // NVR's MAC; otherwise the SDK handler goes to onStreamOpened.
            int res = (int) o;
            if (res == 0) {
                if (openCallback.nvr.getPassword().equals("")) {
                    openCallback.presenter.view.openModifyNvrAccount(openCallback.nvr.getMacAddr());
                } else {
                    openCallback.presenter.view.onStreamOpened(openCallback.nvr.getSDKHandler());
                }
            } else if (15 == res) {
                if (TextUtils.isEmpty(openCallback.nvr.getUid())
                        || (!openCallback.nvr.getUid().matches("^[0-9A-Za-z]{22}[CcDdEeFf][0-9A-Za-z]+$"))) {
                    openCallback.presenter.view.openModifyNvrAccount(openCallback.nvr.getMacAddr());
                    return;
                }

                openCallback.presenter.resetPasswordAndLogin(openCallback.nvr, openCallback.streamType, openCallback.channel);
            }
        }

        @Override
        public void onFailure(Object o, int i) {

        }

        @Override
        public void onError(Object o, int i) {

        }
    }

    /**
     * Used for the error-3 retry; it keeps the first OpenLoginCallback so the restart reuses the
     * same NVR, channel and stream type.
     */
    private class ReopenCallback implements NvrCallback {
        final OpenLoginCallback openCallback;

        ReopenCallback(OpenLoginCallback openCallback) {
            this.openCallback = openCallback;
        }

        @Override
        public void onSuccess(Object o) {
            // Called after releaseDevice succeeds with the generated credentials, so login restarts
            // with the original channel and stream type.
            openCallback.presenter.startLiveVideo(openCallback.channel, openCallback.streamType,openCallback.nvr);
        }

        @Override
        public void onFailure(Object o, int i) {

        }

        @Override
        public void onError(Object o, int i) {

        }
    }

}
