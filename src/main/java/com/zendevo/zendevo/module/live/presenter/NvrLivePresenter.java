/*
 * Drives the live view of one NVR channel: it logs in, opens, closes and switches the channel's
 * stream, reads and sets flip and mirror, records to a local file, and runs a once-a-second tick
 * for the view. Every device call goes through the NvrOps in liveService, and results return
 * through NvrCallback objects that report to the LiveNvrListener given to the constructor. The
 * recording flag and recordPath are shared by toggleRecording, startRecording, stopRecording and
 * leaveLive. startFlowSpeedUpdates must be paired with stopFlowSpeedUpdates, because the tick task
 * reposts itself on the main looper until removed.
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
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.entity.nvr.NVRIPCInfo;
import com.zendevo.zendevo.sdkthread.NotInUiException;
import com.zendevo.zendevo.module.live.callback.LiveNvrListener;
import com.zendevo.zendevo.module.live.state.SessionState;
import com.zendevo.zendevo.g.dialog.AppPrefs;
import com.zendevo.zendevo.sdk.impl.NvrCallback;
import com.zendevo.zendevo.sdk.impl.NvrMethodImpl2;
import com.zendevo.zendevo.sdk.impl.NvrOps;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.util.CameraUtils;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

public class NvrLivePresenter {

    private LiveNvrListener  	view;
    private NvrOps         liveService;
    /**
     * Bound to the main looper, so flowSpeedTask and the view calls it makes run on the UI thread.
     */
    private Handler             	mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set by startRecording and read after a successful stop to hand the finished file to
     * CameraUtils.scanMediaFile.
     */
    private String recordPath;									//录像文件路径
    /**
     * Becomes true only in startRecording's success callback; cleared by stopRecording's success
     * callback, by leaveLive, and by the stop branch of toggleRecording.
     */
    private boolean recording = false;							//录像状态
    private Runnable flowSpeedTask = new Runnable()
    {
        @Override
        public void run()
        {
            if(recording)
            {
                if(view != null)view.onRecordingTick();				//修改录像计数
            }
            // The task reposts itself on every run, whether or not a recording is active, so only
            // removeCallbacks in stopFlowSpeedUpdates or startFlowSpeedUpdates ends the loop.
            mainHandler.postDelayed(flowSpeedTask, 1000);			//1秒取一次当前流速
            if(view != null) {
                view.showNetFlowSpeed();
            }
        }
    };

    public NvrLivePresenter(LiveNvrListener view) {
        this.view = view;
        // Each presenter creates its own NvrMethodImpl2 rather than receiving one.
        liveService = new NvrMethodImpl2();
    }

    /**
     * 关闭
     * @param nvr
     * @param channel
     */
    public void closeVideo(NVR nvr,int channel){
        // Same guard as most public methods here: with no NVR or a channel of -1, nothing is sent
        // to the device.
        if (nvr == null || channel == -1) {
            return;
        }
        try {
            // A null callback means the close result is not observed; switchChannel uses a
            // callback instead because it must wait for the close before reopening.
            liveService.closeLiveVideo(channel, nvr, null);
        } catch (NotInUiException e) {
            AppLogger.logFatal("NVRLiveVideoPresentor", "closeLiveVideo: NotInUIException", e);
        }
    }

    public void syncFlipMirror(NVR nvr,int channel){
        if (nvr == null || channel == -1) {
            return;
        }
        liveService.getFlipMirror(nvr, channel, new NvrCallback() {
            @Override
            public void onSuccess(Object objs) {
                if (objs == null)
                    return;
                try {
                    JSONObject obj = (JSONObject) objs;
                    // Both values default to 0 when the key is absent or JSON null, so a partial
                    // reply still updates the view.
                    int flip = 0;
                    int mirror = 0;
                    if (!obj.isNull("flip"))
                        flip = obj.getInt("flip");
                    if (!obj.isNull("mirror"))
                        mirror = obj.getInt("mirror");
                    if (view != null) {
                        // Mirror and flip are pushed together, so the view shows both device
                        // values after one query.
                        view.showMirror(mirror);
                        view.showFlip(flip);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Object objs, final int errorCode) {

            }

            @Override
            public void onError(Object objs, final int errorCode) {

            }
        });
    }


    /**
     * 点击查看直播事件
     *
     * @param videoQuality 视频画质
     */
    public void openVideo(final int channel,
            int videoQuality,
    		int alarmStatus,
    		int frameRate,
    		int speed,
    		NVR target) {
        if (target == null || channel == -1) {
            return;
        }
        // NVR名称设置
        view.showConnecting(target.getDeviceName());
        // NVR连接
        liveService.loginDevice(target, new NvrCallback() {
            @Override
            public void onSuccess(Object objs) {
                // The logged-in NVR comes from the callback result and is the one used to open the
                // stream, while the caller's target supplies the password, MAC address and SDK
                // handler for the view.
                final NVR nvr = (NVR) objs;
                if (view != null) {
                    view.onNvrConnected(target);
                }
                try {
                    // startTime is logged against SessionState.timestamp to show page-switch
                    // delay, and again in the open callback to show how long openLiveVideo took.
                    Long startTime = System.currentTimeMillis();
                    AppLogger.logDebug("NVRLiveVideoPresentor", "openVideo---------------------->>>>>>" + startTime + ",,,,changePage use time------------>>>>" + (startTime -SessionState.timestamp));
                    liveService.openLiveVideo(channel, videoQuality, nvr, new NvrCallback() {
                        @Override
                        public void onSuccess(Object objs) {
                            AppLogger.logDebug("NVRLiveVideoPresentor", "openVideo use time-------------------->>>>>>" + (System.currentTimeMillis() - startTime));
                            if (view == null)
                                return;
                            // The chosen quality is stored per camera, keyed by "nvr_stream_type_"
                            // plus the MAC of each IPC entry whose channel matches; for example
                            // opening channel 2 at quality 1 writes 1 under the key of the camera
                            // on channel 2.
                            if (nvr.getNvripcInfos().size() > 0) {
                                for (NVRIPCInfo nvrIPCInfo : nvr.getNvripcInfos()) {
                                    if (nvrIPCInfo.channel == channel) {
                                        new AppPrefs(ZendevoApplication.getInstance()).setPrefInt("nvr_stream_type_" + nvrIPCInfo.macAddr, videoQuality);
                                    }
                                }
                            }
                            // The result is a status code: 0 with an empty target password, or
                            // status 15, opens account modification for the NVR's MAC; 0 with a
                            // password reports the open stream with the SDK handler; any other
                            // status leaves the view unchanged.
                            int statusCode = (int) objs;
                            if(statusCode == 0) { // 连接成功
                                if (target.getPassword().equals("")) {
                                    view.openModifyNvrAccount(target.getMacAddr());
                                } else {
                                    // 设置通道名称
                                    view.onStreamOpened(target.getSDKHandler());
                                }
                            } else if (15 == statusCode) {
                                view.openModifyNvrAccount(target.getMacAddr());
                            }
                        }

                        @Override
                        public void onFailure(Object objs, final int errorCode) {

                        }

                        @Override
                        public void onError(Object objs, final int errorCode) {

                        }

                    });
                } catch (NotInUiException e) {
                    AppLogger.logFatal("NVRLiveVideoPresentor", "openLiveVideo: NotInUIException", e);
                }
            }

            @Override
            public void onFailure(Object objs, final int errorCode) {
            }

            @Override
            public void onError(Object objs, final int errorCode) {
                // The device is disconnected on every error before the code is mapped to a
                // message.
                liveService.disconnectDevice(target);		//释放资源
                // Each error code selects a string resource for onConnectFailed: 2 and 6 share one
                // message, 7 and every unlisted code share s_login_fail, and 3 also opens account
                // confirmation for the target's MAC.
                switch(errorCode) {
                    case 2:
                        if (view != null) {
                            view.onConnectFailed(R.string.s_err_login_refused);
                        }
                        break;
                    case 6:
                        if (view != null) {
                            view.onConnectFailed(R.string.s_err_login_refused);
                        }
                        break;
                    case 3:
                        if (view != null) {
                            view.onConnectFailed(R.string.s_err_userorpwd);
                            view.openAccountConfirm(target.getMacAddr());
                        }
                        break;
                    case 8:
                        liveService.disconnectDevice(target);
                        if (view != null) {
                            view.onConnectFailed(R.string.s_exceed_max_user);
                        }
                        break;
                    case 11:
                        if (view != null) {
                            view.onConnectFailed(R.string.s_login_timeout);
                        }
                        break;
                    case 14:
                        if (view != null) {
                            view.onConnectFailed(R.string.s_camera_outline);
                        }
                        break;
                    case 16:
                        if (view != null) {
                            view.onConnectFailed(R.string.fs_setup_permission_err);
                        }
                        break;
                    case 7:
                        liveService.disconnectDevice(target);
                        if (view != null) {
                            view.onConnectFailed(R.string.s_login_fail);
                        }
                        break;
                    default:
                        if (view != null) {
                            view.onConnectFailed(R.string.s_login_fail);
                        }
                        break;
                }
            }

        });
    }

    /**
     * 录像
     * @param nvr
     * @param channel
     */
    public void toggleRecording(NVR nvr, int channel) {
        if (nvr == null || channel == -1) {
            return;
        }
        // 判断设备是否在线
        if(!nvr.isConnected()) {
            // Both starting and stopping need a connected device; otherwise a toast is shown and
            // the flag is left as it is.
            ToastUtil.showShortToast(R.string.live_video_conn_device);
            return;
        }

        // Stop and start are asynchronous. A stop clears the flag here as soon as the request is
        // issued; a start leaves it to startRecording's success callback.
        if (recording) {
            stopRecording(nvr.getSDKHandler(), channel);
        } else {
            // A new recording needs mounted external storage and enough free space; either check
            // failing shows a toast and returns before any device call.
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                //手机未插SDCARD卡
                ToastUtil.showShortToast(R.string.live_video_not_find_sdcard);
                return;
            } else {
                // 判断SDCARD卡容量是否满了
                long span = DeviceInfo.getAvailableStorage();
                // The threshold is 250 * 1024 * 1024 = 262,144,000 bytes, which still fits in an
                // int; with 200 MB free the toast is shown and recording does not start.
                if(span < 250 * 1024 * 1024) {
                    ToastUtil.showShortToast(R.string.live_video_not_enough_sdsize);
                    return;
                }
            }
            startRecording(nvr, channel);
            // Returning here skips the toggle below, so a start changes the flag only when the
            // device confirms.
            return;
        }
        // Reached only from the stop branch, so this always sets recording to false.
        recording = !recording;
    }

    /**
     * 切换通道
     * @param nvr
     * @param channel
     * @param quality 视频画质
     */
    public void switchChannel(final NVR nvr, final int channel, final int quality) {
        if (nvr == null || channel == -1) {
            return;
        }
        try {
            // The open happens inside the close's success callback, so the new stream starts only
            // after the old one is closed; if the close fails or errors, nothing is reopened.
            liveService.closeLiveVideo(channel, nvr, new NvrCallback() {
                @Override
                public void onSuccess(Object objs) {
                    // Reopening goes through openVideo, so the device is logged in again and the
                    // view gets the usual connecting, connected and opened calls.
                    openVideo(channel, quality, 0, 0, 1, nvr);
                }

                @Override
                public void onFailure(Object objs, final int errorCode) {
                }

                @Override
                public void onError(Object objs, final int errorCode) {
                }

            });
        } catch (NotInUiException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置通道参数，失败时界面恢复原值
     * @param nvr
     * @param channel
     * @param flip
     */
    public void setFlip(final NVR nvr, final int channel, final int flip) {
        if (nvr == null || channel == -1) {
            return;
        }
        if (!nvr.isConnected()) {
            ToastUtil.showShortToast(R.string.live_video_conn_device);
            return;
        }
        liveService.setFlip(nvr, channel, flip, new NvrCallback() {
            @Override
            public void onSuccess(Object objs) {
                if (view != null) {
                    // On success the view shows the value that was requested, not one read back
                    // from the device.
                    view.showFlip(flip);
                }
            }

            @Override
            public void onFailure(Object objs, int code) {
                if (view != null) {
                    // Rolls the view back to the other of two states: flip 1 becomes 0, any
                    // other value becomes 1.
                    view.showFlip(1 == flip ? 0 : 1);
                }
            }

            @Override
            public void onError(Object objs, int code) {

            }
        });
    }

    /**
     * 方向设置
     * @param nvr
     * @param channel
     * @param mirror 视频翻转
     */
    public void setMirror(final NVR nvr, final int channel, final int mirror) {
        if (nvr == null || channel == -1) {
            return;
        }
        if (!nvr.isConnected()) {
            ToastUtil.showShortToast(R.string.live_video_conn_device);
            return;
        }
        liveService.setMirror(nvr, channel, mirror, new NvrCallback() {
            @Override
            public void onSuccess(Object objs) {
                if (view != null) {
                    // As with flip, success shows the requested mirror value without reading it
                    // back.
                    view.showMirror(mirror);
                }
            }

            @Override
            public void onFailure(Object objs, int code) {
                if (view != null) {
                    // Same two-state rollback as for flip: mirror 1 shows 0, anything else shows
                    // 1.
                    view.showMirror(1 == mirror ? 0 : 1);
                }
            }

            @Override
            public void onError(Object objs, int code) {

            }
        });
    }

    /**
     * 加载最后一帧画面
     */
    public void showLastFrame(NVR nvr, int channel, VideoSurfaceView_Nvr_GL surfaceView) {
        if (nvr == null || channel == -1) {
            return;
        }
        // When connected with storage mounted, the saved last frame is drawn on the surface if
        // CameraUtils returns a non-empty path; otherwise a toast says which condition failed.
        if (nvr.isConnected()) {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                String lastFrameFilePath = CameraUtils.getLastFramePath(nvr);
                if (!TextUtils.isEmpty(lastFrameFilePath)) {
                    surfaceView.showFrame(lastFrameFilePath);
                }
            } else {
                ToastUtil.showShortToast(R.string.live_video_not_find_sdcard);
            }
        } else {
            ToastUtil.showShortToast(R.string.live_video_conn_device);
        }

        if (nvr.isConnected()) {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    // firstFrameLoaded lets this block draw the frame only on the first call to
                    // this method for this presenter.
                    if (!this.firstFrameLoaded) {
                        this.firstFrameLoaded = true;
                        String lastFrameFilePath = CameraUtils.getLastFramePath(nvr);
                        if (!TextUtils.isEmpty(lastFrameFilePath)) {
                            surfaceView.showFrame(lastFrameFilePath);
                        }
                }
            } else {
                ToastUtil.showShortToast(R.string.live_video_not_find_sdcard);
            }
        } else {
            ToastUtil.showShortToast(R.string.live_video_conn_device);
        }
    }

    /**
     * Set to true once by showLastFrame and not cleared anywhere in this class.
     */
    private boolean firstFrameLoaded = false;

    public void attachView(LiveNvrListener view) {

    }

    public void startFlowSpeedUpdates() {
        // Removing any pending run before posting keeps repeated calls from starting a second
        // loop, which would tick twice a second.
        mainHandler.removeCallbacks(flowSpeedTask);
        mainHandler.post(flowSpeedTask);
    }

    /**
     * 开始录像
     * @param nvr
     * @param channel
     */
    public void startRecording(NVR nvr, int channel) {
        if (nvr == null || channel == -1) {
            return;
        }
        // 生成录像文件路径
        String recordDirPath = CameraUtils.buildRecordPath(nvr.getMacAddr());
        // The file goes in the NVR's record directory from buildRecordPath, named by
        // CameraUtils.getTimeStamp() with an .mp4 suffix.
        recordPath = recordDirPath + CameraUtils.getTimeStamp() + ".mp4";
        if (TextUtils.isEmpty(recordPath)) {
            return;
        }
        // 开始录像
        liveService.startRecord(nvr.getSDKHandler(), channel, recordPath, new NvrCallback() {
            @Override
            public void onSuccess(Object objs) {
                //改变UI
                recording = true;
                if(view != null) {
                    view.onRecordingStarted();
                }
            }

            @Override
            public void onFailure(Object objs, final int errorCode) {
            }

            @Override
            public void onError(Object objs, final int errorCode) {

            }
        });
    }

    /**
     * 暂停视频
     */
    public void leaveLive(NVR nvr, int channel) {
        if (nvr == null || channel == -1) {
            return;
        }
        // The flag is cleared right away rather than waiting for the stop callback, so it is
        // already false when the view is told the live feed stopped.
        if (recording) {
            stopRecording(nvr.getSDKHandler(), channel);
            recording = false;
        }

        view.onLiveStopped(nvr);
    }

    public void stopFlowSpeedUpdates() {
        // Cancels the pending tick; the task's next run would otherwise post itself again.
        mainHandler.removeCallbacks(flowSpeedTask);
    }

    /**
     * 停止录像
     * @param channel
     */
    public void stopRecording(int handle, int channel) {
        // The view is updated before the device answers; on success it is told again after the
        // file is handed to the media scan.
        view.onRecordingStopped();				//改变UI
        liveService.stopRecord(handle, channel, new NvrCallback() {
            @Override
            public void onSuccess(Object objs) {
                recording = false;
                if (view != null && recordPath != null) {
                    CameraUtils.scanMediaFile(new File(recordPath));
                    view.onRecordingStopped();
                }
            }

            @Override
            public void onFailure(Object objs, final int errorCode) {
            }

            @Override
            public void onError(Object objs, final int errorCode) {

            }
        });
    }
}
