/*
 * Runs NVR recording playback for one channel at a time and maps each service result to a
 * PlaybackListView callback. Two loaders fetch one day's recordings. loadPlaybackListForDay also
 * stores that day's start and end seconds in fields. loadRecordSegments reuses those fields when
 * it starts or reopens playback at a segment's start time, so the day must be loaded first. The
 * remaining methods open, close, pause, resume and seek playback. Every callback checks view for
 * null, so results after detachView are dropped.
 */
package com.zendevo.zendevo.module.setting.presenter;

import com.zendevo.zendevo.entity.NVRSDPlayBackInfo;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.sdkthread.NotInUiException;
import com.zendevo.zendevo.module.setting.view.PlaybackListView;
import com.zendevo.zendevo.sdk.impl.NvrCallback;
import com.zendevo.zendevo.sdk.impl.NvrMethodImpl2;
import com.zendevo.zendevo.sdk.impl.NvrOps;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.util.DateUtils;
import com.ivyio.sdk.PlaybackRecordListInfoArgsType0;
import com.ivyio.sdk.PlaybackSeekArgsType0;

public class NVRPlaybackPresenter {

    /**
     * Created in the constructor. Every playback command goes through this instance.
     */
    private NvrOps service;
    private NVR nvr;
    /**
     * Log tag used by the list loaders' failure messages.
     */
    private String tag = "NVRPlaybackPresenter";
    /**
     * Start and end, in seconds, of the day last loaded by loadPlaybackListForDay.
     * loadRecordSegments passes them on, and both stay 0 until that method runs.
     */
    private long startTime = 0;
    private long endTime = 0;


    /**
     * Receives every result. It is null after detachView, and each callback checks it before use.
     */
    private PlaybackListView view;

    /**
     * The view can be given here or replaced later by setView.
     */
    public NVRPlaybackPresenter(PlaybackListView view, NVR nvr) {
        this.view = view;
        this.service = new NvrMethodImpl2();
        this.nvr = nvr;
    }

    /**
     * 添加view
     *
     * @param view
     */
    public void setView(PlaybackListView view) {
        this.view = view;
    }

    /**
     * 开始进行回放
     *
     * @param channel
     */
    public void closePlayback(int channel) {

        // With a null NVR nothing is sent and the view gets no callback. Every method in this
        // class uses the same guard.
        if (nvr != null) {
            // stopPlayback is reported to the view only as a playback command result; the
            // returned object is not read.
            service.stopPlayback(nvr, channel, new NvrCallback() {
                @Override
                public void onSuccess(Object res) {

                    if (view != null) {
                        view.onPlaybackCommandSuccess();
                    }
                }

                @Override
                public void onFailure(Object res, int errCode) {
                    if (view != null) {
                        view.onPlaybackCommandFailed();
                    }
                }

                @Override
                public void onError(Object res, int errCode) {
                    if (view != null) {
                        view.onPlaybackCommandFailed();
                    }
                }
            });
        }
    }

    /**
     * 停止录像回放
     */
    public void stopPlayback(int channel) {
        if (nvr != null) {
            try {
                // closeNvrPlayback declares NotInUiException. When it is thrown, only the stack
                // trace is printed and no view callback runs.
                service.closeNvrPlayback(nvr, channel, new NvrCallback() {
                    @Override
                    public void onSuccess(Object res) {
                        if (view != null) {
                            view.onPlaybackCommandSuccess();
                        }
                    }

                    @Override
                    public void onFailure(Object res, int errCode) {
                        if (view != null) {
                            view.onPlaybackCommandFailed();
                        }
                    }

                    @Override
                    public void onError(Object res, int errCode) {
                        if (view != null) {
                            view.onPlaybackCommandFailed();
                        }
                    }
                });
            } catch (NotInUiException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 释放view
     */
    public void detachView() {
        this.view = null;
    }

    /**
     * NVR IPC录像回放列表
     *
     * @param dateStr 日期
     */
    public void loadSdPlaybackList(int recordType, String dateStr, int channel) {
        if (nvr != null) {
            // " 00:00:00" is appended to dateStr, the result is parsed by DateUtils, and the
            // millis are divided by 1000 to get seconds. The end is 24 * 3600 - 1 = 86399 seconds
            // later, so a start of 1,000,000 gives an end of 1,086,399. These locals shadow the
            // fields, so this loader leaves the window used by loadRecordSegments unchanged.
            long startTime = DateUtils.parseToMillis(dateStr + " 00:00:00") / 1000;
            long endTime = startTime + 24 * 3600 - 1;
            // recordType is forwarded to the service. This is the only loader here that passes
            // one.
            service.getPlaybackRecordList(nvr, recordType, startTime, endTime, channel, new NvrCallback() {
                @Override
                public void onSuccess(Object res) {
                    NVRSDPlayBackInfo nvrSDPlayBackList = (NVRSDPlayBackInfo) res;
                    // A null result ends silently, with neither a loaded nor a failed callback.
                    if (nvrSDPlayBackList == null) {
                        return;
                    }

                    if (view != null) {
                        view.onPlaybackListLoaded(nvrSDPlayBackList);
                    }
                }

                @Override
                public void onFailure(Object res, int errCode) {
                    if (view != null) {
                        view.onPlaybackListLoadFailed();
                    }
                    AppLogger.logDebug(tag, "getNVRSDPlayBackList onSDKReturnFail-->" + errCode);
                }

                @Override
                public void onError(Object res, int errCode) {
                    if (view != null) {
                        view.onPlaybackListLoadFailed();
                    }
                    AppLogger.logDebug(tag, "getNVRSDPlayBackList onNVRLoginFail-->" + errCode);
                }
            });
        }
    }

    /**
     * 加载一天的片段
     *
     * @param dateStr
     * @param channel
     */
    public void loadPlaybackListForDay(String dateStr, int channel) {
        if (this.nvr != null) {
            // Unlike loadSdPlaybackList, this loader also saves the window in the fields that
            // loadRecordSegments later passes to the service.
            long startTime = DateUtils.parseToMillis(dateStr + " 00:00:00") / 1000;
            this.startTime = startTime;
            long endTime = this.startTime + 24 * 3600 - 1;
            this.endTime = endTime;
            // searchRecords is given no record type, unlike getPlaybackRecordList above.
            this.service.searchRecords(this.nvr, startTime, endTime, channel, new NvrCallback() {

                @Override
                public void onSuccess(Object res) {
                    NVRSDPlayBackInfo nvrSDPlayBackList = (NVRSDPlayBackInfo) res;
                    // Same silent return on a null result as in loadSdPlaybackList.
                    if (nvrSDPlayBackList == null) {
                        return;
                    }

                    if (view != null) {
                        view.onPlaybackListLoaded(nvrSDPlayBackList);
                    }
                }

                @Override
                public void onFailure(Object res, int errCode) {
                    if (view != null) {
                        view.onPlaybackListLoadFailed();
                    }
                    AppLogger.logDebug(tag, "getNVRSDPlayBackList onSDKReturnFail-->" + errCode);
                }

                @Override
                public void onError(Object res, int errCode) {
                    if (view != null) {
                        view.onPlaybackListLoadFailed();
                    }
                    AppLogger.logDebug(tag, "getNVRSDPlayBackList onNVRLoginFail-->" + errCode);
                }
            });
        }
    }

    /**
     * 加载日期片段
     *
     * @param channel
     * @param playbackRecordInfoArgsType
     * @param isStartPlayback
     */
    public void loadRecordSegments(int channel, PlaybackRecordListInfoArgsType0 playbackRecordInfoArgsType, boolean isStartPlayback) {
        // Plays the saved day window positioned at the segment's sTime. Without an earlier
        // loadPlaybackListForDay, the window sent is 0 to 0.
        if (this.nvr != null) {
            // true calls startPlayback and false calls reopenPlayback. Both get identical
            // arguments and report through onPlaybackStarted or onPlaybackStartFailed.
            if (isStartPlayback) {
                this.service.startPlayback(this.nvr, channel, this.startTime, this.endTime, playbackRecordInfoArgsType.sTime, new NvrCallback() {
                    @Override
                    public void onSuccess(Object res) {
                        if (view != null) {
                            view.onPlaybackStarted();
                        }
                    }

                    @Override
                    public void onFailure(Object res, int errCode) {
                        if (view != null) {
                            view.onPlaybackStartFailed();
                        }
                    }

                    @Override
                    public void onError(Object res, int errCode) {
                        if (view != null) {
                            view.onPlaybackStartFailed();
                        }
                    }
                });
            } else {
                this.service.reopenPlayback(this.nvr, channel, this.startTime, this.endTime, playbackRecordInfoArgsType.sTime, new NvrCallback() {
                    @Override
                    public void onSuccess(Object res) {
                        if (view != null) {
                            view.onPlaybackStarted();
                        }
                    }

                    @Override
                    public void onFailure(Object res, int errCode) {
                        if (view != null) {
                            view.onPlaybackStartFailed();
                        }
                    }

                    @Override
                    public void onError(Object res, int errCode) {
                        if (view != null) {
                            view.onPlaybackStartFailed();
                        }
                    }
                });
            }
        }
    }

    /**
     * 按时间范围加载
     *
     * @param channel
     * @param playbackRecordInfoArgsType
     */
    public void loadRecordSegmentsByRange(int channel, PlaybackRecordListInfoArgsType0 playbackRecordInfoArgsType) {
        if (this.nvr != null) {
            try {
                // Uses the segment's own sTime and eTime instead of the stored day window.
                // NotInUiException is handled as in stopPlayback.
                this.service.openNvrPlayback(this.nvr, channel, playbackRecordInfoArgsType.sTime, playbackRecordInfoArgsType.eTime, new NvrCallback() {
                    @Override
                    public void onSuccess(Object res) {
                        if (view != null) {
                            view.onPlaybackStarted();
                        }
                    }

                    @Override
                    public void onFailure(Object res, int errCode) {
                        if (view != null) {
                            view.onPlaybackStartFailed();
                        }
                    }

                    @Override
                    public void onError(Object res, int errCode) {
                        if (view != null) {
                            view.onPlaybackStartFailed();
                        }
                    }
                });
            } catch (NotInUiException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Resumes playback on the NVR passed in, not the stored one. Only success reaches the view;
     * the failure and error callbacks call no view method.
     */
    public void startPlaybackSession(NVR mNvr) {
        if (mNvr != null) {
            this.service.resumePlayback(mNvr, new NvrCallback() {
                @Override
                public void onSuccess(Object res) {

                    if (view != null) {
                        view.onPlaybackResumed();
                    }
                }

                @Override
                public void onFailure(Object res, int errCode) {
                    PlaybackListView playbackListView = view;

                }

                @Override
                public void onError(Object res, int errCode) {
                    PlaybackListView playbackListView = view;
                }
            });
        }
    }

    /**
     * Pauses playback on the NVR passed in. As with startPlaybackSession, only success is
     * reported, through onPlaybackPaused.
     */
    public void stopPlaybackSession(NVR mNvr) {
        if (mNvr != null) {
            this.service.pausePlayback(mNvr, new NvrCallback() {
                @Override
                public void onSuccess(Object res) {
                    if (view != null) {
                        view.onPlaybackPaused();
                    }
                }

                @Override
                public void onFailure(Object res, int errCode) {
                    PlaybackListView playbackListView = view;
                }

                @Override
                public void onError(Object res, int errCode) {
                    PlaybackListView playbackListView = view;
                }
            });
        }
    }

    /**
     * The seconds argument becomes PlaybackSeekArgsType0.seekTime. Success maps to onSeekSuccess,
     * and both failure paths map to onSeekFailed.
     */
    public void seekPlayback(NVR mNvr, int channel, int seconds) {
        if (mNvr != null) {
            PlaybackSeekArgsType0 args = new PlaybackSeekArgsType0();
            args.seekTime = seconds;
            this.service.seekPlaybackPosition(mNvr, channel, args, new NvrCallback() {
                @Override
                public void onSuccess(Object res) {

                    if (view != null) {
                        view.onSeekSuccess();
                    }
                }

                @Override
                public void onFailure(Object res, int errCode) {
                    if (view != null) {
                        view.onSeekFailed();
                    }
                }

                @Override
                public void onError(Object res, int errCode) {
                    if (view != null) {
                        view.onSeekFailed();
                    }
                }
            });
        }
    }
}
