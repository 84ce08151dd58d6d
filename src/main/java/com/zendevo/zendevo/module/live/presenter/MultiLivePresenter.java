/*
 * Drives a camera's live session and the keep-alive that runs alongside it. openCameraLive logs
 * in, then startCameraLive calls loginAndOpenVideo and, when autoStart is set, startLive opens the
 * video stream. A successful open starts an AudioPlayPresenter keep-alive and sets opened.
 * closeLiveVideo closes audio and, while opened is true, stopLive closes video and stops the
 * keep-alive. Results go to a LiveCameraListener set through setView.
 */
package com.zendevo.zendevo.module.live.presenter;

import android.os.Handler;
import android.os.Looper;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.sdk.impl.CameraCallback;
import com.zendevo.zendevo.sdk.impl.CameraOps;
import com.zendevo.zendevo.sdk.impl.ELLARAMethodImpl;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.EAlexaState;
import com.zendevo.zendevo.entity.ECameraPermission;
import com.zendevo.zendevo.sdkthread.NotInUiException;
import com.zendevo.zendevo.module.live.callback.LiveCameraListener;

/**
 * 摄像头直播presenter
 */
public class MultiLivePresenter {

    /**
     * Set by setView; openCameraLive does nothing while it is null, and callbacks check it again
     * when they run.
     */
    private LiveCameraListener view;
    private CameraOps cameraModel;
    /**
     * 摄像机操作开关，连接直播调用成功后，值置为true，断开直播调用成功后，值置为false
     */
    private boolean opened;


    private boolean connecting;


    /**
     * Created by startKeepAlive and stopped and cleared by stopKeepAlive; it is created only when
     * null, so at most one runs at a time.
     */
    private AudioPlayPresenter keepAliveTask;
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public MultiLivePresenter() {
        connecting = false;
        opened = false;
        keepAliveTask = null;
        cameraModel = new ELLARAMethodImpl();
    }


    public void setView(LiveCameraListener view) {
        this.view = view;
    }

    public void stopLive(final Camera camera) {
        if (camera == null) return;
        // Closing is skipped for a disconnected camera or one in Alexa SLEEP. Success and failure
        // both stop the keep-alive and clear opened, while an error leaves them set.
        if (!camera.getIsConnected()) return;
        if (camera.getAlexaState() == EAlexaState.SLEEP) {
            return;
        }

        try {
            cameraModel.closeVideo(camera, new CameraCallback() {
                @Override
                public void onSuccess(Object o) {
                    stopKeepAlive();
                }

                @Override
                public void onError(Object o, int errorno) {
                }

                @Override
                public void onFailure() {
                    stopKeepAlive();
                }
            });
        } catch (NotInUiException e) {
            e.printStackTrace();
        }


    }

    public void closeLiveVideo(final Camera camera) {
        // Audio closes for any non-null camera; video closes only while opened is true, that is,
        // after startLive succeeded and before a stop.
        if (camera != null) {
            try {
                cameraModel.closeAudio(camera, null);
            } catch (NotInUiException e) {
                AppLogger.logFatal("MutiLiveVideoPresentor", "closeLiveVideo: NotInUIException", e);
            }
        }
        if (opened) {

            stopLive(camera);


        }
    }

    public void startLive(final Camera camera, int stream) {
        if (camera == null) return;
        if (!camera.getIsConnected()) return;
        if (camera.getAlexaState() == EAlexaState.SLEEP) {
            return;
        }
        try {
            // The keep-alive starts only when the open succeeds; failure shows a toast, and an
            // error shows nothing.
            cameraModel.openVideo(camera, stream, new CameraCallback() {
                @Override
                public void onSuccess(Object o) {
                    startKeepAlive(camera.getHandlerNO());
                }

                @Override
                public void onError(Object o, int errorno) {
                }

                @Override
                public void onFailure() {
                    ToastUtil.showShortToast(R.string.s_open_fail);
                }
            });
        } catch (NotInUiException e) {
            e.printStackTrace();
        }
    }

    public void openCameraLive(final Camera camera, final boolean autoStart) {
        if (camera == null) return;
        if (view == null) {
            return;
        }
        view.showConnecting(camera.getDeviceName());
        // Login comes first; on success startCameraLive opens the video, and autoStart decides
        // whether the stream is also started.
        cameraModel.login(camera, new CameraCallback() {
            @Override
            public void onSuccess(Object o) {
                Camera c = (Camera) o;
                if (c == null) {
                    return;
                }
                startCameraLive(camera, autoStart);
            }

            @Override
            public void onError(Object o, int error) {
                Camera c = (Camera) o;
                if (c == null) {
                    return;
                }
                //先判断摄像头是否在线
                if (c.getIsConnected()) {
                    return;
                }
                if (view == null) {
                    return;
                }
                cameraModel.releaseCamera(c, null);
                switch (error) {
                    case 2:
                        view.onConnectFailed(R.string.s_login_expired);
                        break;
                    case 3:
                        view.onConnectFailed(R.string.s_err_userorpwd);
                        break;
                    case 8:
                        view.onConnectFailed(R.string.s_exceed_max_user);
                        break;
                    case 11:
                        view.onConnectFailed(R.string.s_login_timeout);
                        break;
                    case 14:
                        view.onConnectFailed(R.string.s_camera_outline);
                        break;
                    case 16:
                        view.onConnectFailed(R.string.fs_setup_permission_err);
                        break;
                    default:
                        view.onConnectFailed(R.string.s_err_login_refused);
                        break;
                }
            }

            @Override
            public void onFailure() {
            }
        });
    }


    private void startCameraLive(final Camera camera, final boolean autoStart) {
        if (camera == null) return;
        // In Alexa sleep the view shows the sleep message and no connection is tried. Otherwise
        // the view starts its display before opening.
        if (camera.getAlexaState() == EAlexaState.SLEEP) {
            if (view != null) {
                view.onConnectFailed(R.string.live_video_alexa_sleep_mode_des);
            }
            return;
        }
        if (view != null) {
            view.startLiveDisplay(camera);
        }
        try {
            cameraModel.loginAndOpenVideo(camera, new CameraCallback() {
                @Override
                public void onSuccess(Object o) {
                    if (view == null) {
                        return;
                    }
                    //只有admin可播
                    if (camera.getPermission() == ECameraPermission.ADMIN) {
                        int ret=(int)o;
                        if (ret == 0) {
                            // The camera must be marked connected before startLive, which returns
                            // at once for a disconnected camera.
                            camera.setIsConnected(true);
                            if (autoStart) {
                                startLive(camera, camera.getStreamType());
                            }
                            view.onCameraConnected(camera.getHandlerNO());
                        } else if (15 == ret) {
                            view.onConnectFailed(R.string.s_camera_reset);
                        }
                    }
                }

                @Override
                public void onError(Object o, int error) {
                    // Codes 13, 11 and 14 also call releaseCamera. Every error shows the same
                    // permission message.
                    if ((13 == error) || (11 == error) || (14 == error)) {
                        cameraModel.releaseCamera(camera, null);
                    }
                    if (view == null) {
                        return;
                    }

                    view.onConnectFailed(R.string.fs_setup_permission_err);
                }

                @Override
                public void onFailure() {

                }
            });
        } catch (NotInUiException e) {
            AppLogger.logFatal("MutiLiveVideoPresentor", "openLiveVideo: NotInUIException", e);
        }
    }


    public void stopLiveDisplay(Camera camera) {
        if (camera == null) return;
        view.stopLiveDisplay(camera);
    }


    private Runnable statusRunnable = new Runnable() {
        @Override
        public void run() {
            if (connecting) {
            }

            mainHandler.postDelayed(statusRunnable, 1000);
            if (view != null) {
            }
        }
    };


    private void startKeepAlive(int handler) {
        // Without a view, opened stays false and no keep-alive starts, so a later closeLiveVideo
        // skips stopLive.
        if (view == null) {
            return;
        }
        opened = true;
        if (keepAliveTask == null) {
            keepAliveTask = new AudioPlayPresenter(handler, null, false);
            keepAliveTask.start();
        }
    }

    private void stopKeepAlive() {
        // opened is cleared first, even when no task exists.
        opened = false;

        if (keepAliveTask != null) {
            keepAliveTask.stop();
            keepAliveTask = null;
        }
    }
}
