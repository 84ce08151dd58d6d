/*
 * Links the playback screen to the camera SDK: it closes playback, downloads records, loads device
 * state, lists a day's records and counts them, opens playback by path or by time range, and
 * seeks. Each public method checks or builds its arguments and hands dataSource an anonymous
 * CameraCallback. The view is the only state the callbacks share, and they read it when the result
 * arrives. closePlayback and seekPlayback call view.isSdPlayback() when the request is made, so
 * setView must already have supplied a non-null view before either of them.
 */
package com.zendevo.zendevo.module.setting.presenter;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.IVYSDPlaybackParam;
import com.zendevo.zendevo.entity.SDPlayBackInfo;
import com.zendevo.zendevo.module.setting.view.PlaybackView;
import com.zendevo.zendevo.sdk.impl.CameraCallback;
import com.zendevo.zendevo.sdk.impl.CameraOps;
import com.zendevo.zendevo.sdk.impl.ELLARAMethodImpl;
import com.ivyio.sdk.OpenPlaybackArgsType0;
import com.ivyio.sdk.OpenPlaybackArgsType3;
import com.ivyio.sdk.PlaybackVideoInfo;

/**
 * Sends each request to a ELLARAMethodImpl-backed CameraOps and routes the outcome to a
 * PlaybackView method. Callbacks check the view for null because detachView may clear it before a
 * result arrives.
 */
public class PlaybackPresenter {

    /**
     * Created once in the constructor and used for every request this presenter makes.
     */
    private CameraOps dataSource;
    /**
     * Null until setView is called and null again after detachView.
     */
    private PlaybackView view;

    public void setView(PlaybackView view) {
        this.view = view;
    }

    public PlaybackPresenter() {
        dataSource = new ELLARAMethodImpl();
    }

    /**
     * A null camera does nothing. The last argument to dataSource.closePlayback comes from
     * view.isSdPlayback(), read at the moment of the call.
     */
    public void closePlayback(Camera camera) {
        if (camera != null) {
            dataSource.closePlayback(camera, false, new CameraCallback() {
                @Override
                public void onSuccess(Object arg) {
                    if (view != null) {
                        view.onPlayStopped();
                    }
                }

                @Override
                public void onFailure() {
                    if (view != null) {
                        view.showError();
                    }
                }

                @Override
                public void onError(Object arg, int code) {
                    if (view != null) {
                        view.showError();
                    }
                }
            }, view.isSdPlayback());
        }
    }

    /**
     * Pending callbacks still arrive after this call, but their null checks keep them from
     * reaching the view.
     */
    public void detachView(){
        view=null;
    }

    /**
     * A null or empty src is ignored without any view callback. The dst is passed on
     * unchecked.
     */
    public void startRecordDownload(Camera camera, String src, String dst) {
        if (camera != null && !TextUtils.isEmpty(src)) {
            dataSource.startRecordDownload(camera, src, dst, new CameraCallback() {
                @Override
                public void onSuccess(Object arg) {
                    if (view != null) {
                        view.onDownloadStarted();
                    }
                }

                @Override
                public void onFailure() {
                    if (view != null) {
                        view.onDownloadFailed();
                    }
                }

                @Override
                public void onError(Object arg, int code) {
                    if (view != null) {
                        view.onDownloadFailed();
                    }
                }
            });
        }
    }

    /**
     * Unlike most methods here, camera is passed on without a null check. Success reports
     * onPlaybackPrepared, while failure and error both report onStreamEnded.
     */
    public void stopRecordDownload(Camera camera) {
        dataSource.stopRecordDownload(camera, new CameraCallback() {
            @Override
            public void onSuccess(Object arg) {
                if (view != null) {
                    view.onPlaybackPrepared();
                }
            }

            @Override
            public void onFailure() {
                if (view != null) {
                    view.onStreamEnded();
                }
            }

            @Override
            public void onError(Object arg, int code) {
                if (view != null) {
                    view.onStreamEnded();
                }
            }
        });
    }

    /**
     * Success, failure and error all call onDeviceStateLoaded, so the view receives no signal
     * telling them apart.
     */
    public void loadDeviceState(@NonNull Camera camera) {
        dataSource.getDevState(camera, new CameraCallback() {
            @Override
            public void onSuccess(Object arg) {
                if (view != null) {
                    view.onDeviceStateLoaded();
                }
            }

            @Override
            public void onFailure() {
                if (view != null) {
                    view.onDeviceStateLoaded();
                }
            }

            @Override
            public void onError(Object arg, int code) {
                if (view != null) {
                    view.onDeviceStateLoaded();
                }
            }
        });
    }

    /**
     * Calls getDayRecordsOfType, which receives startIndex before recordCount, the reverse of this
     * method's parameter order.
     */
    public void queryPlaybackRecords(Camera camera, int dayStart, int recordType,
                                     int recordCount, int startIndex) {
        if (camera != null) {
            dataSource.getDayRecordsOfType(camera, dayStart, recordType, startIndex, recordCount, new CameraCallback() {
                @Override
                public void onSuccess(Object arg) {
                    // A null result returns before reaching the view, so the view gets no callback
                    // of any kind for that request.
                    SDPlayBackInfo info = (SDPlayBackInfo) arg;
                    if (info == null) {
                        return;
                    }
                    if (view != null) {
                        view.onPlaybackInfoLoaded(info);
                    }
                }

                @Override
                public void onFailure() {
                    if (view != null) {
                        view.showLoadError();
                    }
                }

                @Override
                public void onError(Object arg, int code) {
                    if (view != null) {
                        view.showLoadError();
                    }
                }
            });
        }
    }

    /**
     * Uses the same call as queryPlaybackRecords. startNo fills the slot that takes
     * startIndex there, and 0 fills the record-count slot.
     */
    public void queryRecordCount(Camera camera, int dayStart, int recordType, int startNo) {
        if (camera != null) {
            dataSource.getDayRecordsOfType(camera, dayStart, recordType, startNo, 0, new CameraCallback() {
                @Override
                public void onSuccess(Object arg) {
                    // As in queryPlaybackRecords, a null result sends nothing to the view.
                    SDPlayBackInfo info = (SDPlayBackInfo) arg;
                    if (info == null) {
                        return;
                    }
                    if (view != null) {
                        // Only the total record count reaches the view; the record data in info is
                        // dropped.
                        view.onRecordCountLoaded(info.getTotalRecordCount());
                    }
                }

                @Override
                public void onFailure() {
                    if (view != null) {
                        view.showLoadError();
                    }
                }

                @Override
                public void onError(Object arg, int code) {
                    if (view != null) {
                        view.showLoadError();
                    }
                }
            });
        }
    }

    /**
     * When byDns is true, the path goes inside an OpenPlaybackArgsType3 to openPlaybackStream.
     * Otherwise the path goes straight to openPlaybackFile. Failures differ: the first branch reports
     * the path through showPlaybackVideoError, the second calls showError.
     */
    public void openPlayback(Camera camera, final String path, boolean byDns) {
        // A null camera does nothing. path is final because both callback branches pass it back to
        // the view.
        if (camera != null) {
            if (byDns) {
                // Only filePath is set on the stream arguments; every other field keeps the value
                // the new object was built with.
                OpenPlaybackArgsType3 type = new OpenPlaybackArgsType3();
                type.filePath = path;
                dataSource.openPlaybackStream(camera, type, new CameraCallback() {
                    @Override
                    public void onSuccess(Object arg) {
                        // The result is cast without a null check and passed to the view together
                        // with the same path that was requested.
                        PlaybackVideoInfo info = (PlaybackVideoInfo) arg;
                        if (view != null) {
                            view.showPlaybackVideo(info,path);
                        }
                    }

                    @Override
                    public void onFailure() {
                        if (view != null) {
                            view.showPlaybackVideoError(path);
                        }
                    }

                    @Override
                    public void onError(Object arg, int code) {
                        if (view != null) {
                            view.showPlaybackVideoError(path);
                        }
                    }
                });
            } else {
                dataSource.openPlaybackFile(camera, path, new CameraCallback() {
                    @Override
                    public void onSuccess(Object arg) {
                        PlaybackVideoInfo info = (PlaybackVideoInfo) arg;
                        if (view != null) {
                            view.showPlaybackVideo(info,path);
                        }
                    }

                    @Override
                    public void onFailure() {
                        if (view != null) {
                            view.showError();
                        }
                    }

                    @Override
                    public void onError(Object arg, int code) {
                        if (view != null) {
                            view.showError();
                        }
                    }
                });
            }
        }
    }

    /**
     * Copies sTime and eTime from type, and copies its recordType into streamType, with argsType
     * set to 0. byStream chooses openPlayback or openPlaybackType. In both branches, success gives
     * the view the same args object. On failure, only the stream branch passes that object back to
     * the view; the other branch calls showError.
     */
    public void openPlaybackWithParam(final Camera camera, IVYSDPlaybackParam type, boolean byStream) {
        if (camera != null) {
            // final so the callbacks can capture it and hand the exact object sent to the SDK back
            // to the view.
            final OpenPlaybackArgsType0 openPlaybackArgsType0 = new OpenPlaybackArgsType0();
            openPlaybackArgsType0.argsType = 0;
            openPlaybackArgsType0.sTime = type.sTime;
            openPlaybackArgsType0.eTime = type.eTime;
            openPlaybackArgsType0.streamType = type.recordType;
            if (byStream) {
                dataSource.openPlayback(camera, openPlaybackArgsType0, new CameraCallback() {
                    @Override
                    public void onSuccess(Object arg) {
                        if (view != null) {
                            view.onPlaybackOpened(openPlaybackArgsType0);
                        }
                    }

                    @Override
                    public void onFailure() {
                        if (view != null) {
                            view.onPlaybackOpenError(openPlaybackArgsType0);
                        }
                    }

                    @Override
                    public void onError(Object arg, int code) {
                        if (view != null) {
                            view.onPlaybackOpenError(openPlaybackArgsType0);
                        }
                    }
                });
            } else {
                dataSource.openPlaybackType(camera, openPlaybackArgsType0, new CameraCallback() {
                    @Override
                    public void onSuccess(Object arg) {
                        if (view != null) {
                            view.onPlaybackOpened(openPlaybackArgsType0);
                        }
                    }

                    @Override
                    public void onFailure() {
                        if (view != null) {
                            view.showError();
                        }
                    }

                    @Override
                    public void onError(Object arg, int code) {
                        if (view != null) {
                            view.showError();
                        }
                    }
                });
            }
        }
    }

    /**
     * The third parameter is forwarded to dataSource untouched. view.isSdPlayback() is read at
     * call time. Success calls onVideoStart, while failure and error both call onSeekFailed.
     */
    public void seekPlayback(Camera camera, int seekTime, int unused) {
        if (camera != null) {
            dataSource.seekPlayback(camera, seekTime, unused, view.isSdPlayback(), new CameraCallback() {
                @Override
                public void onSuccess(Object arg) {
                    if (view != null) {
                        view.onVideoStart();
                    }
                }

                @Override
                public void onFailure() {
                    if (view != null) {
                        view.onSeekFailed();
                    }
                }

                @Override
                public void onError(Object arg, int code) {
                    if (view != null) {
                        view.onSeekFailed();
                    }
                }
            });
        }
    }
}
