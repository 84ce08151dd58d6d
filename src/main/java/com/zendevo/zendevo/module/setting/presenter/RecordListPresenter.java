/*
 * Builds playback requests for the record-list screen and turns a per-minute record bitmap into
 * video segments. parseRecordBitmap walks the bitmap slot by slot, appends each finished segment
 * to the caller's list and also groups it by its HH:mm start in the caller's map. The close, list
 * and start methods forward to dataSource and report to the view given in the constructor. These
 * callbacks call the view with no null check, so that view must stay non-null while requests are
 * pending. toPlaybackArgs fills one OpenPlaybackArgsType1 that is shared across calls.
 */
package com.zendevo.zendevo.module.setting.presenter;

import android.text.TextUtils;

import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.EVideoType;
import com.zendevo.zendevo.entity.FosVideo;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.module.setting.view.PlaybackView;
import com.zendevo.zendevo.sdk.impl.CameraCallback;
import com.zendevo.zendevo.sdk.impl.CameraOps;
import com.zendevo.zendevo.sdk.impl.ELLARAMethodImpl;
import com.zendevo.zendevo.util.DateUtils;
import com.ivyio.sdk.GetPlaybackListArgsType1;
import com.ivyio.sdk.OpenPlaybackArgsType1;
import com.ivyio.sdk.PlaybackRecordListArgsArrayType1;

import com.zendevo.zendevo.util.BitFlags;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class RecordListPresenter {
    private CameraOps dataSource;
    private PlaybackView view;
    /**
     * Each toPlaybackArgs call overwrites and returns this same instance, so a reference returned
     * earlier shows the newest values.
     */
    OpenPlaybackArgsType1 playbackArgs = new OpenPlaybackArgsType1();

    public RecordListPresenter(PlaybackView view) {
        this.view = view;
        dataSource = new ELLARAMethodImpl();
    }

    /**
     * Times are in seconds, so they are multiplied by 1000 before formatting. Videos that start in
     * the same minute share one list. A key that is present but mapped to null drops the video,
     * and an empty formatted time skips grouping.
     */
    private void groupVideoByStartTime(Map<String, List<FosVideo>> recordMap, FosVideo video) {
        String startTime = DateUtils.format("HH:mm", video.getStartTime() * 1000L);
        AppLogger.logDebug("", "开始时间:" + startTime + "-----结束时间:" + DateUtils.format("HH:mm", video.getEndTime() * 1000L) + "-----type:" + video.getVideoType());
        if (!TextUtils.isEmpty(startTime)) {
            if (recordMap.containsKey(startTime)) {
                if (recordMap.get(startTime) != null) {
                    recordMap.get(startTime).add(video);
                }
            } else {
                List<FosVideo> videoList = new ArrayList<>();
                videoList.add(video);
                recordMap.put(startTime, videoList);
            }
        }
    }

    /**
     * startTime is in seconds. Slot k = 2i + j covers startTime + 60k up to the next minute. A run
     * of non-zero slots forms one video, typed by the first slot of the run; a different non-zero
     * value later in the run does not split it. For example, if slots 0 and 1 are non-zero and
     * slot 2 is zero, one video spans startTime to startTime + 120.
     */
    public void parseRecordBitmap(byte[] bitMap, long startTime, List<FosVideo> videos,
                                  Map<String, List<FosVideo>> recordMap) {
        FosVideo tmpVideo = null;
        // Each byte, read from the end of the array, holds two 4-bit one-minute slots;
        // a non-zero slot value is the video type plus one.
        for (int i = 0; i < bitMap.length; i++) {
            for (byte j = 0; j < 2; j++) {
                // j = 0 reads the 4 bits at offset 4, and j = 1 reads the 4 bits at offset 0.
                int bitValue = BitFlags.getBits(bitMap[bitMap.length - 1 - i], (byte) ((1 - j) * 4), (byte) 4);
                if (bitValue != 0) {
                    if (tmpVideo == null) {
                        tmpVideo = new FosVideo();
                        tmpVideo.setVideoType(EVideoType.getCloudVideoType(bitValue - 1));
                        tmpVideo.setStartTime(startTime + ((i << 1) + j) * 60);
                    }
                } else {
                    if (tmpVideo != null) {
                        tmpVideo.setEndTime(startTime + ((i << 1) + j) * 60);
                        videos.add(tmpVideo);
                        groupVideoByStartTime(recordMap, tmpVideo);
                        tmpVideo = null;
                    }
                }
            }
        }

        // A run still open at the end closes at the end of the bitmap; with 3 bytes, that is
        // startTime + 360.
        if (tmpVideo != null) {
            tmpVideo.setEndTime(startTime + (bitMap.length << 1) * 60);
            videos.add(tmpVideo);
            groupVideoByStartTime(recordMap, tmpVideo);
        }

        // Sorts the whole list, including entries that were in it before this call, using a
        // FosVideo as the comparator. The lists in the map stay in discovery order.
        Collections.sort(videos, new FosVideo());
    }

    /**
     * Differs from closePlayback only in passing false as the extra last argument to
     * dataSource.closePlayback.
     */
    public void closePreviousPlayback(Camera camera) {
        if (camera != null) {
            dataSource.closePlayback(camera, true, new CameraCallback() {
                @Override
                public void onSuccess(Object arg) {
                    view.onPlayStopped();
                }

                @Override
                public void onFailure() {
                    view.showError();
                }

                @Override
                public void onError(Object arg, int code) {
                    view.showError();
                }
            }, false);
        }
    }

    public void closePlayback(Camera camera) {
        if (camera != null) {
                dataSource.closePlayback(camera, true, new CameraCallback() {
                    @Override
                    public void onSuccess(Object arg) {
                        view.onPlayStopped();
                    }

                    @Override
                    public void onFailure() {
                        view.showError();
                    }

                    @Override
                    public void onError(Object arg, int code) {
                        view.showError();
                    }
                });
        }
    }

    /**
     * Converts seconds to milliseconds and reads the fields in the default time zone. Calendar
     * months start at 0, hence the +1. Seconds within the minute are dropped.
     */
    public OpenPlaybackArgsType1 toPlaybackArgs(long seconds) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(seconds * 1000);

        playbackArgs.year = calendar.get(Calendar.YEAR);
        playbackArgs.month = calendar.get(Calendar.MONTH) + 1;
        playbackArgs.day = calendar.get(Calendar.DAY_OF_MONTH);
        playbackArgs.hour = calendar.get(Calendar.HOUR_OF_DAY);
        playbackArgs.minute = calendar.get(Calendar.MINUTE);

        return playbackArgs;
    }

    /**
     * Addressed by a handle rather than a Camera.
     */
    public void queryRecordList(int handle, GetPlaybackListArgsType1 getPlaybackListArgsType1) {
        dataSource.getPlaybackList(handle, getPlaybackListArgsType1, new CameraCallback() {
            @Override
            public void onSuccess(Object arg) {
                PlaybackRecordListArgsArrayType1 playbackRecordListArgsArrayType1 =
                        (PlaybackRecordListArgsArrayType1) arg;
                // Only the first entry of the returned list reaches the view. onError reports a
                // load error to the view.
                view.onRecordListLoaded(playbackRecordListArgsArrayType1.list[0]);
            }

            @Override
            public void onFailure() {
                view.showLoadError();
            }

            @Override
            public void onError(Object arg, int code) {
                view.showLoadError();
            }
        });
    }

    /**
     * The args are passed on as given. Success reports a null info and an empty path, and failure
     * reports an empty path, so the view cannot tell which record was opened.
     */
    public void startPlayback(Camera camera, OpenPlaybackArgsType1 type) {
        if (camera != null) {
            dataSource.openPlaybackStream(camera, type, new CameraCallback() {
                @Override
                public void onSuccess(Object arg) {
                    view.showPlaybackVideo(null,"");
                }

                @Override
                public void onFailure() {
                    view.showPlaybackVideoError("");
                }

                @Override
                public void onError(Object arg, int code) {
                    view.showPlaybackVideoError("");
                }
            });
        }
    }
}
