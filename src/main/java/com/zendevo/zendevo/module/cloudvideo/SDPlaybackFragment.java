/*
 * Shows the video recordings stored on a camera's SD card for one chosen day and record type,
 * plays a selected recording and downloads it to a local file. Loading is a chain:
 * onActivityCreated asks the PlaybackPresenter for the device state, onDeviceStateLoaded starts
 * searchRecords, the record count sets the paging fields, and onPlaybackInfoLoaded appends each
 * page to videoParams behind the list adapter. Playback and download report back through the
 * PlaybackView callbacks and through PlaybackHandler messages. progressUpdater and downloadChecker
 * re-post themselves, one to refresh the seek bar every second and one to watch for a stalled
 * download. currentCamera, sdCardPresenter and playbackHandler are set in onActivityCreated, and
 * if no camera is found there the last two are never created.
 */
package com.zendevo.zendevo.module.cloudvideo;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseFragment;
import com.zendevo.zendevo.common.userwidget.DialogDownloadProgress;
import com.zendevo.zendevo.common.userwidget.MessagePopup;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.common.userwidget.pulltorefresh.PullListView;
import com.zendevo.zendevo.common.userwidget.pulltorefresh.PullToRefreshLayout;
import com.zendevo.zendevo.constant.IntentKeys;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CustomDateCalendar;
import com.zendevo.zendevo.entity.SDPlayBackInfo;
import com.zendevo.zendevo.entity.SDPlaybackParam;
import com.zendevo.zendevo.module.cloudvideo.adaper.CalendarViewAdapter;
import com.zendevo.zendevo.module.cloudvideo.view.CalendarUtils;
import com.zendevo.zendevo.module.cloudvideo.view.CalendarView;
import com.zendevo.zendevo.module.pay.CloudServiceDetailActivity;
import com.zendevo.zendevo.module.setting.SDCardSettingsActivity;
import com.zendevo.zendevo.module.setting.adapter.PlaybackListAdapter;
import com.zendevo.zendevo.module.setting.adapter.TypeDropdownAdapter;
import com.zendevo.zendevo.module.setting.presenter.AudioPlayer;
import com.zendevo.zendevo.module.setting.presenter.PlaybackPresenter;
import com.zendevo.zendevo.module.setting.view.BackgroundThread;
import com.zendevo.zendevo.module.setting.view.PlaybackView;
import com.zendevo.zendevo.module.setting.view.SDVideoSurfaceView;
import com.zendevo.zendevo.service.EventPollRunnable;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.util.CameraUtils;
import com.zendevo.zendevo.util.DateUtils;
import com.zendevo.zendevo.util.UiUtils;
import com.ellara.sdk.ipc.DevState;
import com.ivyio.sdk.OpenPlaybackArgsType0;
import com.ivyio.sdk.PlaybackRecordListArgsType1;
import com.ivyio.sdk.PlaybackVideoInfo;

import java.io.File;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SDPlaybackFragment extends BaseFragment
        implements View.OnClickListener,
        PlaybackView,
        CalendarView.OnDateChangeListener,
        AdapterView.OnItemClickListener,
        SeekBar.OnSeekBarChangeListener,
        PullToRefreshLayout.RefreshListener {
    @BindView(R.id.ll_sdcard_search)
    LinearLayout ll_sdcard_search;
    @BindView(R.id.lv_sdvideo)
    PullListView lv_sdvideo;

    @BindView(R.id.pullToRefreshLayout)
    PullToRefreshLayout mRefreshLayout;

    @BindView(R.id.lv_sdtype)
    ListView lv_sdtype;
    @BindView(R.id.tv_no_sdcard)
    TextView tv_no_sdcard;

    @BindView(R.id.sd_sfv)
    SDVideoSurfaceView sd_sfv;

    @BindView(R.id.imgbtn_pause)
    ImageButton imgbtn_pause;
    @BindView(R.id.sb_progress)
    SeekBar sb_progress;
    @BindView(R.id.imgbtn_audio)
    ImageButton imgbtn_audio;

    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.tv_type)
    TextView tv_type;

    @BindView(R.id.iv_search)
    ImageView iv_search;

    @BindView(R.id.ly_calendar_view_live)
    View ly_calendar_view_live;

    @BindView(R.id.tvCurrentMonth)
    TextView tvCurrentMonth;

    @BindView(R.id.iv_PreMonth)
    ImageView iv_PreMonth;

    @BindView(R.id.iv_NextMonth)
    ImageView iv_NextMonth;

    @BindView(R.id.ly_close_calendar)
    View ly_close_calendar;

    /**
     * Direction passed to CalendarUtils.updateCalendarPages on each page change; code that pages
     * the calendar sets it just before moving, and onDateCompared resets it to NO_SILDE
     * afterwards.
     */
    private CalendarUtils.SlideDirection slideDirection = CalendarUtils.SlideDirection.NO_SILDE;

    private CalendarViewAdapter calendarAdapter;

    @BindView(R.id.vp_calendar)
    ViewPager vp_calendar;

    @BindView(R.id.ly_scrollview)
    ScrollView ly_scrollview;

    @BindView(R.id.ly_video_control_seekbar)
    View ly_video_control_seekbar;

    @BindView(R.id.ly_down_view)
    View ly_down_view;

    @BindView(R.id.ib_fullscreen_next)
    ImageView ib_fullscreen_next;
    @BindView(R.id.ib_fullscreen_previous)
    ImageView ib_fullscreen_previous;
    @BindView(R.id.ib_sd_card_full_screen)
    ImageView ib_sd_card_full_screen;
    @BindView(R.id.iv_back_fullscreen)
    ImageView iv_back_fullscreen;
    @BindView(R.id.ll_sdcard_fullscreen_control)
    LinearLayout ll_sdcard_fullscreen_control;
    @BindView(R.id.ib_sdcard_sound_fullscreen)
    ImageButton ib_sdcard_sound_fullscreen;

    @BindView(R.id.iv_loading_sdfile)
    ImageView iv_loading_sdfile;
    @BindView(R.id.ll_loading_sdvideo)
    LinearLayout ll_loading_sdvideo;
    // remote playback button
    @BindView(R.id.btn_remote_playback)
    Button btn_remote_playback;
    @BindView(R.id.tv_out_wlan)
    View tv_out_wlan;
    @BindView(R.id.btn_navigate_right)
    View btn_navigate_right;

    @BindView(R.id.iv_loading_sdvideo)
    ImageView iv_loading_sdvideo;
    @BindView(R.id.tv_loading_progress)
    TextView tv_loading_progress;

    @BindView(R.id.navigate_title)
    TextView navigate_title;
    @BindView(R.id.ly_navigate_bar)
    View navigate_bar;
    private View playbackHeader;
    @BindView(R.id.fl_sdcard_video_view)
    FrameLayout fl_sdcard_video_view;

    /**
     * The three CalendarView pages, fetched from calendarAdapter the first time showCalendar runs
     * and reused after that.
     */
    private CalendarView[] calendarViews;
    protected MessagePopup toaster;
    private Unbinder unbinder;
    /**
     * True while setFullscreen(true) is in effect; the fullscreen buttons flip it in onClick
     * before calling setFullscreen.
     */
    public boolean fullscreen;
    /**
     * totalFrames and totalTime come from the playback info or the START_PLAY_RESULT message;
     * while totalFrames is 0, every ratio computed from them is skipped.
     */
    private int totalFrames = 0;
    private int totalTime = 0;
    private boolean audioMuted = false;
    /**
     * Display names of the record types in dropdown order; getRecordType matches tv_type's text
     * against the same strings.
     */
    private ArrayList<String> typeNames = new ArrayList<String>();
    /**
     * Records loaded so far across all pages; list positions in lv_sdvideo index into this list.
     */
    private ArrayList<SDPlaybackParam> videoParams = new ArrayList<SDPlaybackParam>();
    /**
     * Gates the surface tap, pause and audio controls; set when playback reports a start, cleared
     * on stop, error, reset or a new selection.
     */
    private boolean playStarted = false;
    /**
     * True after a start or reset, while the pause icon shows; an imgbtn_pause click flips it,
     * resuming playback when it becomes true and pausing when it becomes false.
     */
    private boolean paused = false;
    private PlaybackListAdapter videoAdapter;
    private TypeDropdownAdapter typeAdapter;
    /**
     * Seek bar position at the last release, used by onVideoStart to restore the surface frame
     * counter.
     */
    private int seekProgress = 0;
    /**
     * While true, progressUpdater leaves the seek bar thumb alone so it does not fight the user's
     * drag.
     */
    private boolean userSeeking = false;
    /**
     * Static, so the static PlaybackHandler reads it directly; replaced on every
     * onActivityCreated.
     */
    private static Camera currentCamera;
    /**
     * Public and static; showCalendar, onDateCompared and the month arrows update it, and it is
     * handed to the calendar pages through setData.
     */
    public static CustomDateCalendar selectedDate;
    private CustomDateCalendar currentCalendar;
    private PlaybackPresenter sdCardPresenter;
    /**
     * pageStart and pageOffset are both set from onRecordCountLoaded. Only pageOffset is
     * decremented by loadNextPage.
     */
    private int pageStart = 0;
    private int pageOffset;
    /**
     * Index of the record downloaded through the last VIDEO_LIST_ITEM_CLICK message; -1 until one
     * arrives.
     */
    private int selectedIndex = -1;
    /**
     * Target file of the current download, the camera's file prefix plus .mp4; deleted on cancel
     * or failure.
     */
    private String downloadPath = "";

    private Dialog downloadDialog;
    private DialogDownloadProgress downloadProgressView;
    private TextView downloadPercentText;
    /**
     * Height-to-width ratio of the portrait video area; a 1080-pixel-wide screen gives 1080 ×
     * 0.5625 = 607.5, cut to 607 pixels by the int cast.
     */
    private double currentRatio = 0.5625;
    /**
     * Created on the thread that constructs the fragment; removeCallbacks on it is the only way
     * the one-second refresh loop stops.
     */
    private Handler uiHandler = new Handler();
    /**
     * Maps the surface's decoded frame count to a time on the seek bar. Example: 500 of 1000
     * frames gives alpha 0.5, and with totalTime 600 the bar is set to 300.
     */
    private Runnable progressUpdater = new Runnable() {

        @Override
        public void run() {
            int currTimes = 0;
            double alpha = 0;
            if (totalFrames != 0) {
                float currFrameCount = sd_sfv.getCurrFrameCount();
                alpha = (double) (currFrameCount / (float) totalFrames);
                currTimes = (int) (totalTime * alpha);
                int leftFrameCount = (int) (totalFrames - sd_sfv.getCurrFrameCount());
                // When the surface queue is empty and alpha is at least 0.93 or at most 30 frames
                // remain, the bar snaps to totalTime; with 1000 frames, both 930 decoded and 980
                // decoded qualify.
                if (sd_sfv.isQueueEmpty() && (0.93 <= alpha || 30 >= leftFrameCount)) {
                    currTimes = totalTime;
                }
            }
            if (!userSeeking) {
                sb_progress.setProgress(currTimes);
                Log.e("seek--", currTimes + "currTimes");
            }
            // Reposting happens on every run, even while totalFrames is 0, so callers that restart
            // the loop remove it first to avoid two loops running.
            uiHandler.postDelayed(this, 1000);
        }
    };

    /**
     * Spins the view with the dialog_rotate animation; the linear interpolator keeps the speed
     * constant, and hideLoading clears the animation again.
     */
    private void showWithRotation(View view) {
        view.setVisibility(View.VISIBLE);
        Animation with = AnimationUtils.loadAnimation(getActivity(), R.anim.dialog_rotate);
        with.setInterpolator(new LinearInterpolator());
        view.startAnimation(with);
    }

    /**
     * Fullscreen hides the search bar, the lower area and the activity header, shows the
     * fullscreen-only controls and stretches the video frame to MATCH_PARENT. Portrait restores
     * them and sizes the frame to screen width by width times currentRatio. Only views and window
     * flags change here; callers request the orientation.
     */
    private void setFullscreen(boolean isFullscreen) {
        if (isFullscreen) {
            ll_sdcard_search.setVisibility(View.GONE);
            ly_down_view.setVisibility(View.GONE);
            Window win = getActivity().getWindow();
            win.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            playbackHeader.setVisibility(View.GONE);
            ib_fullscreen_previous.setVisibility(View.VISIBLE);
            ib_fullscreen_next.setVisibility(View.VISIBLE);
            imgbtn_audio.setVisibility(View.GONE);
            ib_sd_card_full_screen.setVisibility(View.GONE);
            iv_back_fullscreen.setVisibility(View.VISIBLE);
            ll_sdcard_fullscreen_control.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            fl_sdcard_video_view.setLayoutParams(params);
        } else {
            ll_sdcard_search.setVisibility(View.VISIBLE);
            Window win = getActivity().getWindow();
            win.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            ly_down_view.setVisibility(View.VISIBLE);
            playbackHeader.setVisibility(View.VISIBLE);
            ib_fullscreen_previous.setVisibility(View.GONE);
            ib_fullscreen_next.setVisibility(View.GONE);
            imgbtn_audio.setVisibility(View.VISIBLE);
            ib_sd_card_full_screen.setVisibility(View.VISIBLE);
            iv_back_fullscreen.setVisibility(View.GONE);

            ll_sdcard_fullscreen_control.setVisibility(View.GONE);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    AppGlobals.screenWidth, (int) (AppGlobals.screenWidth * currentRatio));
            // The layout params are a new object each time, so the BELOW rule has to be added
            // again to keep the video under the navigation bar.
            params.addRule(RelativeLayout.BELOW, R.id.ly_navigate_bar);
            fl_sdcard_video_view.setLayoutParams(params);
        }
        fullscreen = isFullscreen;
    }

    // stops playback and resets the player controls
    private void resetPlayback(boolean keepDeviceSession) {
        sd_sfv.stopPlayback();
        playStarted = false;
        // The seek bar stays visible after a keepDeviceSession reset only in fullscreen.
        if (keepDeviceSession && fullscreen) {
            ly_video_control_seekbar.setVisibility(View.VISIBLE);
        } else {
            ly_video_control_seekbar.setVisibility(View.GONE);
        }
        sb_progress.setProgress(0);
        hideLoading(iv_loading_sdvideo);
        ll_loading_sdvideo.setVisibility(View.GONE);
        imgbtn_pause.setBackgroundResource(R.drawable.a_sel_video_pause);
        paused = true;
        // Only a full reset ends the device session by stopping an active download and closing
        // playback; startDownload passes true so that the download it is about to start is left
        // alone.
        if (!keepDeviceSession) {
            if (currentCamera != null && sdCardPresenter != null && currentParam != null && currentParam.isDownloading) {
                sdCardPresenter.stopRecordDownload(currentCamera);
            }
            if (currentCamera != null) {
                sdCardPresenter.closePlayback(currentCamera);
            }
        }
        // Stops the seek-bar refresh loop so it does not keep reading the stopped surface.
        uiHandler.removeCallbacks(progressUpdater);
    }

    private void hideCalendar() {
        tv_date.setSelected(false);
        CalendarUtils.hideCalendar(ly_calendar_view_live, getActivity());
    }

    private void showCalendar() {
        tv_date.setSelected(true);
        CalendarUtils.showCalendar(ly_calendar_view_live, getActivity());
        // Fetched lazily because calendarAdapter exists only once initViews has run.
        if (null == calendarViews) {
            calendarViews = (CalendarView[]) calendarAdapter.getPages();
        }
        // The calendar opens on the date currently shown in tv_date, which becomes selectedDate
        // and the display date for all three pages.
        CustomDateCalendar cfd = CalendarUtils.parseDate(tv_date);
        selectedDate = cfd;
        CalendarView.displayDate = cfd;
        for (int i = 0; i < 3; i++) {
            if (calendarViews[i] != null) {
                calendarViews[i].setData(selectedDate, null);
            }
        }
        CalendarUtils.scrollToDay(ly_scrollview, cfd.day);
    }

    /**
     * An empty path or a file that does not exist is skipped without error; the result of delete
     * is not checked.
     */
    private void deleteFile(String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * Reuses an existing dialog but rebinds its views and resets them to 0 % on each call; the
     * dialog is not cancelable, so the cancel text is the user's only way to close it.
     */
    private void showDownloadDialog() {
        if (downloadDialog == null) {
            downloadDialog = new Dialog(getActivity(), R.style.myDialog);
            downloadDialog.setContentView(R.layout.dialog_download_progress_view);
        }
        // Cleared here so that callbacks for this new download are not treated as cancelled.
        downloadCancelled = false;
        downloadDialog.show();
        TextView cancelDown = (TextView) downloadDialog.findViewById(R.id.tv_cancel_download);
        downloadPercentText = (TextView) downloadDialog.findViewById(R.id.tv_download_progress);
        downloadProgressView = (DialogDownloadProgress) downloadDialog.findViewById(R.id.iv_download);
        downloadPercentText.setText("0 %");
        downloadProgressView.setProgress(0);
        downloadDialog.setCancelable(false);
        cancelDown.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Setting downloadCancelled first means onDownloadStarted and onDownloadFailed, if
                // they arrive later, only delete the file instead of repeating this cleanup.
                downloadCancelled = true;
                downloadDialog.dismiss();
                if (currentParam != null) {
                    if (!TextUtils.isEmpty(downloadPath)) {
                        File file = new File(downloadPath);
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                    currentParam.isDownloading = false;
                    currentParam.progress = 0;
                    sdCardPresenter.stopRecordDownload(currentCamera);
                    videoAdapter.setDownloading(false);
                    playbackHandler.removeCallbacks(downloadChecker);
                    videoAdapter.notifyDataSetChanged();
                    if (downloadDialog != null) {
                        if (downloadPercentText != null) {
                            downloadPercentText.setText("0 %");
                        }
                        if (downloadProgressView != null) {
                            downloadProgressView.setProgress(0);
                        }
                        // Dropping the reference makes the next showDownloadDialog build a fresh
                        // dialog.
                        downloadDialog = null;
                    }
                }
            }
        });
    }

    /**
     * pageOffset steps down by 10 per call and clamps at 0, while pageStart stays at the record
     * count. Example: a count of 25 queries (25, 15), then (25, 5), then (25, 0) on each pull-up,
     * and any further pull repeats (25, 0).
     */
    private void loadNextPage() {
        int date = getDateTimestamp();
        // A date of 0 means tv_date did not yield eight digits.
        if (currentCamera == null || date == 0) {
            return;
        }
        tv_no_sdcard.setVisibility(View.GONE);
        pageOffset -= 10;
        if (pageOffset < 0) {
            pageOffset = 0;
        }
        sdCardPresenter.queryPlaybackRecords(currentCamera, date, getRecordType(), pageStart, pageOffset);
    }

    /**
     * Handles messages on the thread that created it and holds the fragment only weakly, so queued
     * messages do not keep it alive; once the fragment is collected, messages are dropped.
     */
    private static class PlaybackHandler extends Handler {
        WeakReference<SDPlaybackFragment> fragmentRef;

        PlaybackHandler(SDPlaybackFragment fragment) {
            fragmentRef = new WeakReference<SDPlaybackFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SDPlaybackFragment thisRef = fragmentRef.get();
            if (thisRef == null) {
                return;
            }
            switch (msg.what) {
                // start download
                case MessageType.VIDEO_LIST_ITEM_CLICK:
                    // msg.obj carries the list position as an Integer and must be within
                    // videoParams.
                    thisRef.selectedIndex = (Integer) msg.obj;
                    thisRef.sdCardPresenter.startRecordDownload(currentCamera,
                            thisRef.videoParams.get(thisRef.selectedIndex).videoSource, thisRef.downloadPath);
                    break;
                // collect start play result
                case MessageType.START_PLAY_RESULT:
                    // The payload is a JSON string; a missing totalTime or totalFrame key leaves
                    // that value at 0, and malformed JSON only prints the stack trace.
                    String message = (String) msg.obj;
                    AppLogger.logDebug("SDPlayBackSetting", "event message(START_PLAY_RESULT):" + message);
                    if (!TextUtils.isEmpty(message)) {
                        int videoLength = 0;
                        int frameCount = 0;
                        try {
                            JSONObject resp = new JSONObject(message);
                            if (!resp.isNull("totalTime")) {
                                videoLength = resp.getInt("totalTime");
                            }
                            if (!resp.isNull("totalFrame")) {
                                frameCount = resp.getInt("totalFrame");
                            }
                            thisRef.playStarted = true;
                            thisRef.totalFrames = frameCount;
                            thisRef.totalTime = videoLength;
                            if (thisRef.totalFrames != 0) {
                                // Frame delay is time per frame minus 8 by integer division; for
                                // totalTime 60000 and 1500 frames that is 40 - 8 = 32.
                                SDVideoSurfaceView.frameDelayMs =
                                        ((thisRef.totalTime / thisRef.totalFrames) - 8);
                                thisRef.sb_progress.setMax(thisRef.totalTime);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                // download progress
                case MessageType.DOWNLOAD_PROGRESS:
                    Log.e("dsadsad", msg.obj.toString());
                    try {
                        // A JSON payload without a progress key changes nothing.
                        JSONObject resp = new JSONObject(msg.obj.toString());
                        int progress = 0;
                        if (!resp.isNull("progress")) {
                            progress = resp.getInt("progress");
                            // Every progress report refreshes lastActivityTime, which keeps
                            // downloadChecker from declaring a timeout.
                            thisRef.lastActivityTime = System.currentTimeMillis();
                            if (thisRef.currentParam != null) {
                                thisRef.currentParam.progress = progress;
                                // At 100 the checker is stopped, the record's download state is
                                // cleared and the dialog dismissed before the success toast.
                                if (100 == progress) {

                                    thisRef.playbackHandler.removeCallbacks(thisRef.downloadChecker);
                                    thisRef.currentParam.isDownloading = false;
                                    thisRef.currentParam.progress = 0;
                                    // hide download status
                                    thisRef.videoAdapter.setDownloading(false);
                                    // hide progress dialog
                                    if (thisRef.downloadDialog != null) {
                                        thisRef.downloadPercentText.setText("0 %");
                                        thisRef.downloadProgressView.setProgress(0);
                                        thisRef.downloadDialog.dismiss();
                                        thisRef.downloadDialog = null;
                                    }
                                    thisRef.videoAdapter.notifyDataSetChanged();
                                    ToastUtil.showShortToast(R.string.download_success);
                                }
                                // The percent text and bar are written for every report, including
                                // 100.
                                if (thisRef.downloadPercentText != null) {
                                    thisRef.downloadPercentText.setText(progress + " %");
                                }
                                if (thisRef.downloadProgressView != null) {
                                    thisRef.downloadProgressView.setProgress(progress);
                                }
                            }

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case MessageType.CANCEL_DOWNLOAD_TIMEOUT:
                    // Sent by downloadChecker; treated as a failure only while a download target
                    // record is set.
                    if (thisRef.currentParam != null) {
                        thisRef.onDownloadFailed();
                    }
                    break;
            }
        }
    }

    /**
     * Maps the type label to the query code: all types 2, alert records 1, schedule records 0; any
     * other text falls back to 2.
     */
    private int getRecordType() {
        String recordType = tv_type.getText().toString();
        if (recordType.equals(getString(R.string.sd_playback_all_type))) {
            return 2;
        } else if (recordType.equals(getString(R.string.sd_playback_alert_records))) {
            return 1;
        } else if (recordType.equals(getString(R.string.sd_playback_schedule_records))) {
            return 0;
        }
        return 2;
    }

    /**
     * Keeps only the digits of tv_date and requires exactly eight: characters 0–3 are the year,
     * 4–5 the month and 6–7 the day, with the month passed minus one, so digits 05 become 4. An
     * empty or other-length string returns 0, which callers treat as no date.
     */
    private int getDateTimestamp() {
        String dateStr = CalendarUtils.toDigits(tv_date.getText().toString());
        if (TextUtils.isEmpty(dateStr)) {
            return 0;
        }
        if (dateStr.length() == 8) {
            return (int) DateUtils.toTimestamp(Integer.parseInt(dateStr.substring(0, 4)), Integer.parseInt(dateStr.substring(4, 6)) - 1,
                    Integer.parseInt(dateStr.substring(6)));
        } else {
            return 0;
        }
    }

    private void initCalendarPager() {
        vp_calendar.setAdapter(calendarAdapter);
        vp_calendar.setCurrentItem(498);
        // updateCalendarPages reads slideDirection. Code that pages the calendar sets the direction before
        // calling setCurrentItem.
        vp_calendar.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                AppLogger.logDebug("SDPlayBackSetting", "onPageSelected.position-->" + position);
                CalendarUtils.updateCalendarPages(position, calendarViews, slideDirection, calendarAdapter);
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }
        });
    }

    /**
     * Passed to openPlayback; true only for the first record opened in this fragment's life.
     */
    private boolean firstPlay = true;
    private PlaybackHandler playbackHandler;
    /**
     * Created in onActivityCreated; onResume gives it the session id and playbackHandler and
     * starts it on a new thread, and onPause stops it.
     */
    private EventPollRunnable playbackTask;

    // cancels the download when no progress arrived for 30 seconds
    private Runnable downloadChecker = new Runnable() {
        @Override
        public void run() {
            // Example: if the last progress came 31 s ago, CANCEL_DOWNLOAD_TIMEOUT is sent once
            // and checking stops; otherwise the check runs again in 3 s, so a stall is caught 30
            // to 33 s after the last report.
            if (System.currentTimeMillis() - lastActivityTime > 30000) {
                playbackHandler.sendEmptyMessage(MessageType.CANCEL_DOWNLOAD_TIMEOUT);
            } else {
                playbackHandler.postDelayed(downloadChecker, 3000);
            }
        }
    };



    /**
     * Sizes the video frame for portrait and gives the surface the camera's handle. It also sets
     * the starting date, builds three calendar pages and fills the type dropdown. Finally it wires
     * up the record list, the row download listener and the seek bar.
     */
    private void initViews() {
        navigate_title.setText(R.string.sd_playback_setting);
        btn_navigate_right.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                AppGlobals.screenWidth, (int) (AppGlobals.screenWidth * currentRatio));
        params.addRule(RelativeLayout.BELOW, R.id.ly_navigate_bar);
        fl_sdcard_video_view.setLayoutParams(params);
        // currentCamera is non-null here because onActivityCreated returns before initViews when
        // no camera is found.
        sd_sfv.playHandle = currentCamera.getHandlerNO();
        currentCalendar = new CustomDateCalendar();
        ly_calendar_view_live.setVisibility(View.GONE);
        selectedDate = currentCalendar;
        tv_date.setText(CalendarUtils.formatDate(currentCalendar));
        CalendarView[] calendars = new CalendarView[3];
        for (int i = 0; i < 3; i++) {
            calendars[i] = new CalendarView(getActivity(), this);
            calendars[i].setData(selectedDate, null);
        }
        calendarAdapter = new CalendarViewAdapter(calendars);
        // init calendar page
        initCalendarPager();
        typeNames.add(getString(R.string.sd_playback_all_type));
        typeNames.add(getString(R.string.sd_playback_alert_records));
        typeNames.add(getString(R.string.sd_playback_schedule_records));
        typeAdapter = new TypeDropdownAdapter(getActivity(), typeNames);
        lv_sdtype.setAdapter(typeAdapter);
        // Highlights the dropdown entry that matches tv_type's current text.
        typeAdapter.setSelectedValue(tv_type.getText().toString());
        // Picking a type only changes tv_type; the new type takes effect at the next search
        // through getRecordType.
        lv_sdtype.setOnItemClickListener((arg0, arg1, arg2, arg3) -> {
            tv_type.setText(typeNames.get(arg2));
            tv_type.setSelected(false);
            lv_sdtype.setVisibility(View.GONE);
        });
        mRefreshLayout.setOnRefreshListener(this);
        // Only pull-up paging is used; onPullDownRefresh has no body.
        lv_sdvideo.setPullDownEnable(false);
        videoAdapter = new PlaybackListAdapter(getActivity());
        // Download buttons in list rows lead to startDownload.
        videoAdapter.setDownloadListener(param -> startDownload(param));
        lv_sdvideo.setAdapter(videoAdapter);
        if (audioMuted) {
            imgbtn_audio.setBackgroundResource(R.drawable.a_sel_audio_mute);
        } else {
            imgbtn_audio.setBackgroundResource(R.drawable.a_sel_audio_open);
        }
        sb_progress.setOnSeekBarChangeListener(this);
    }

    private SDPlaybackParam currentParam;

    /**
     * Playback stops but the device session stays open. Any running download is stopped first, so
     * only one is active at a time. Then the dialog shows and the new download begins at
     * downloadPath.
     */
    private void startDownload(SDPlaybackParam param) {
        if (currentCamera == null) {
            return;
        }
        resetPlayback(true);
        currentParam = param;
        downloadPath = CameraUtils.getFilePrefix(currentCamera) + ".mp4";
        sdCardPresenter.stopRecordDownload(currentCamera);
        showDownloadDialog();
        sdCardPresenter.startRecordDownload(currentCamera, param.videoSource, downloadPath);
    }

    @SuppressLint("NewApi")
    public void showLoading(View drawView) {
        showWithRotation(drawView);
    }

    /**
     * The spinner is stopped only if it is shown, but the buffering text is reset to 0% in either
     * case.
     */
    public void hideLoading(View drawView) {
        if (null != drawView && drawView.isShown()) {
            drawView.setVisibility(View.GONE);
            drawView.clearAnimation();
        }
        if (null != tv_loading_progress) {
            String progress = String.format(getResources().getString(R.string.sd_playback_buffering), "0%");
            tv_loading_progress.setText(progress);
        }
    }

    public void loadPlaybackSettings() {
        if (sdCardPresenter != null && currentCamera != null) {
            sdCardPresenter.loadDeviceState(currentCamera);
        }
    }

    public void exitFullscreen() {
        if (fullscreen) {
            setFullscreen(false);
            fullscreen = false;
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Starts a new search for the selected date and type. It clears the current list, hides the
     * calendar and type dropdown, disables the search button and asks the presenter for the record
     * count from offset 0; the flow continues in onRecordCountLoaded.
     */
    public void searchRecords() {
        Camera camera = currentCamera;
        if (camera != null) {
            DevState state = camera.getDeviceState();
            if (state != null && state.sdState == 0) { // no SDcard
                return;
            }
        }
        if (videoAdapter != null) {
            videoAdapter.clearSelection();
            videoParams.clear();
            videoAdapter.setPlaybackParams(videoParams);
        }
        if (null != iv_search) {
            // The search button stays disabled until showLoadError or onPlaybackInfoLoaded enables
            // it again.
            iv_search.setEnabled(false);
            if (ly_calendar_view_live.getVisibility() == View.VISIBLE) {
                hideCalendar();
            }
            tv_type.setSelected(false);
            lv_sdtype.setVisibility(View.GONE);
            int date = getDateTimestamp();
            // With no camera or no valid date, the method stops here after the list has been
            // cleared.
            if (currentCamera == null || date == 0) {
                return;
            }
            tv_no_sdcard.setVisibility(View.GONE);
            showLoading(iv_loading_sdfile);
            sdCardPresenter.queryRecordCount(currentCamera, date, getRecordType(), 0);
        }
    }

    /**
     * Ends the seek state and restarts progressUpdater, which onStopTrackingTouch had removed.
     */
    @Override
    public void onSeekFailed() {
        userSeeking = false;
        AppLogger.logDebug("SDPlayBackSetting", "SeekPBVideo onSeekPlayBackVideoFail");
        ll_loading_sdvideo.setVisibility(View.GONE);
        uiHandler.postDelayed(progressUpdater, 1000);
    }

    private long lastActivityTime;

    @Override
    public void onDownloadStarted() {
        // If the user already cancelled, the file just started is removed; otherwise the stall
        // checker begins, with lastActivityTime as its first baseline.
        if (downloadCancelled) {
            deleteFile(downloadPath);
        } else {
            playbackHandler.post(downloadChecker);
            lastActivityTime = System.currentTimeMillis();
        }
    }

    @Override
    public void showLoadError() {
        mRefreshLayout.finishRefresh(true);
        iv_search.setEnabled(true);
        hideLoading(iv_loading_sdfile);
    }

    @Override
    public void onDeviceStateLoaded() {
        // An sdState of 0 shows the no-card message, any other state starts searchRecords, and a
        // null state leaves the screen unchanged.
        hideProgress();
        DevState deviceState = currentCamera.getDeviceState();
        if (deviceState != null) {
            if (deviceState.sdState == 0) { // no SDCard
                tv_no_sdcard.setText(R.string.sd_playback_nosdcard);
                tv_no_sdcard.setVisibility(View.VISIBLE);
            } else {
                searchRecords();
            }
        }
    }

    @Override
    public void onPlayStopped() {
        playStarted = false;
    }

    @Override
    public void onPullUpLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        loadNextPage();
    }

    private String currentVideoSource;

    @Override
    public void showPlaybackVideoError(String videoSource) {
        // Errors for any source other than the one last selected are ignored, so a late error from
        // an earlier item does not disturb the current one.
        if (!TextUtils.isEmpty(currentVideoSource) && currentVideoSource.equals(videoSource)) {
            hideLoading(iv_loading_sdfile);
            tv_loading_progress.setVisibility(View.GONE);
            ll_loading_sdvideo.setVisibility(View.GONE);
            toaster.showMessage(playbackHeader, R.string.sd_playback_fail_to_play);
            // The surface is stopped only if playback never reported a start.
            if (!playStarted) {
                sd_sfv.stopPlayback();
            }
        }
    }

    @Override
    public void onPlaybackInfoLoaded(SDPlayBackInfo playbackInfo) {
        // A null page only re-enables the search button.
        if (null == playbackInfo) {
            if (iv_search != null) {
                iv_search.setEnabled(true);
            }
            return;
        }
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh(true);
        }
        ArrayList<SDPlaybackParam> videoArr = playbackInfo.getVideoArr();
        if (null != iv_search) {
            iv_search.setEnabled(true);
            hideLoading(iv_loading_sdfile);
            if (videoArr.size() > 0) {
                tv_no_sdcard.setVisibility(View.GONE);
                lv_sdvideo.setVisibility(View.VISIBLE);
                lv_sdvideo.setOnItemClickListener(this);
                // A non-empty page is appended only while pageStart exceeds the number of records
                // held; once videoParams reaches pageStart, pull-up is turned off and the page is
                // dropped. Example: with a count of 25 and an empty list, 25 > 0, so the page is
                // added.
                if (pageStart <= videoParams.size()) {
                    lv_sdvideo.setPullUpEnable(false);
                    return;
                }
                if (videoAdapter != null) {
                    videoParams.addAll(videoArr);
                    videoAdapter.setPlaybackParams(videoParams);
                }
            } else {
                // An empty page shows the no-file message in place of the list.
                tv_no_sdcard.setVisibility(View.VISIBLE);
                tv_no_sdcard.setText(R.string.sd_playback_nosdfile);
                lv_sdvideo.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public boolean isSdPlayback() {
        return false;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        AppLogger.logDebug("SDPlayBackSetting", "onStartTrackingTouch");
        seekBar.getProgress();
        // Marks the drag so that progressUpdater stops moving the thumb.
        userSeeking = true;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        AppLogger.logDebug("SDPlayBackSetting", "onStopTrackingTouch");
        // userSeeking stays true and the refresh loop stays removed until onVideoStart or
        // onSeekFailed clears it and restarts the loop.
        userSeeking = true;
        seekProgress = seekBar.getProgress();
        uiHandler.removeCallbacks(progressUpdater);
        Camera camera = currentCamera;
        if (camera != null) {
            // The seek target is the seek bar value, in the same units as totalTime, which sized
            // the bar.
            sdCardPresenter.seekPlayback(camera, sb_progress.getProgress(), 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The binder is kept for onDestroy; playbackHeader comes from the host activity rather
        // than this layout, and the fragment's own navigation bar is hidden.
        View rootView = inflater.inflate(R.layout.sd_playback_new, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        toaster = new MessagePopup(getActivity());
        playbackHeader = getActivity().findViewById(R.id.ly_navigate_playback);
        navigate_bar.setVisibility(View.GONE);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without a camera the method returns early and no presenter, handler or poll task is
        // created, which is why later code checks these for null.
        currentCamera = (Camera) ZendevoApplication.getInstance().getAttribute("global_current_camera", false);
        if (currentCamera == null) {
            Log.e("SDPlayBackSetting", "camera is null.");
            return;
        }
        sdCardPresenter = new PlaybackPresenter();
        sdCardPresenter.setView(this);
        initViews();
        tv_out_wlan.setVisibility(View.GONE);
        btn_remote_playback.setVisibility(View.GONE);
        playbackHandler = new PlaybackHandler(this);
        playbackTask = new EventPollRunnable();
        // Starts the loading chain with a device-state request.
        loadPlaybackSettings();
    }

    /**
     * Message codes matched in PlaybackHandler; CANCEL_DOWNLOAD_TIMEOUT is the one sent by
     * downloadChecker.
     */
    private static class MessageType {
        private static final int VIDEO_LIST_ITEM_CLICK = 1874;
        private static final int DOWNLOAD_PROGRESS = 2063;
        private static final int START_PLAY_RESULT = 42028;
        private static final int CANCEL_DOWNLOAD_TIMEOUT = 10000;

        private MessageType() {
        }
    }

    @Override
    public void showError() {
        playStarted = false;
    }

    @Override
    public void onVideoStart() {
        // Shows the buffering spinner, resets the surface buffer and restarts the refresh loop
        // after a start or seek.
        ll_loading_sdvideo.setVisibility(View.VISIBLE);
        showLoading(iv_loading_sdvideo);
        sd_sfv.resetBuffer();
        userSeeking = false;
        playStarted = true;
        int currFrameCount = 0;
        // Sets the frame counter to the last seek position. Example: totalTime 60000 over 1500
        // frames gives 40 per frame, so seekProgress 12000 maps to frame 300; a per-frame value of
        // 0 maps to frame 0.
        if (totalFrames != 0) {
            int frameDelay = totalTime / totalFrames;
            currFrameCount = frameDelay == 0 ? 0 : seekProgress / frameDelay;
            sd_sfv.setCurrFrameCount(currFrameCount);
        }
        uiHandler.postDelayed(progressUpdater, 1000);
    }

    @Override
    public void onDestroy() {
        // Both repeating runnables are removed before the presenter is detached and the views
        // unbound, so neither runs against cleared fields.
        uiHandler.removeCallbacks(progressUpdater);
        if (playbackHandler != null) {
            playbackHandler.removeCallbacks(downloadChecker);
        }
        if (sdCardPresenter != null) {
            sdCardPresenter.detachView();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    @Override
    public void onPlaybackPrepared() {
    }

    @Override
    public void onStreamEnded() {
    }

    @Override
    public void onRecordListLoaded(PlaybackRecordListArgsType1 info) {
    }

    @Override
    public void onPlaybackOpened(OpenPlaybackArgsType0 data) {
    }

    @Override
    public void onPlaybackOpenError(OpenPlaybackArgsType0 params) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Out-of-range positions are ignored, including -1 and size, which the fullscreen previous
        // and next buttons can pass at the ends of the list.
        if (position < 0 || position >= videoParams.size()) {
            return;
        }
        playStarted = false;
        if (lv_sdtype.getVisibility() == View.VISIBLE) {
            lv_sdtype.setVisibility(View.GONE);
            tv_type.setSelected(false);
        }
        if (videoAdapter != null) {
            videoAdapter.setSelectedPosition(position);
        }
        hideLoading(iv_loading_sdvideo);
        imgbtn_pause.setBackgroundResource(R.drawable.a_sel_video_pause);
        paused = true;
        sd_sfv.stopPlayback();
        if (currentCamera != null) {
            ll_loading_sdvideo.setVisibility(View.VISIBLE);
            showLoading(iv_loading_sdvideo);
            ly_video_control_seekbar.setVisibility(View.VISIBLE);
            sb_progress.setProgress(0);
            // showPlaybackVideo and showPlaybackVideoError compare against this source to ignore
            // replies for other items.
            currentVideoSource = videoParams.get(position).videoSource;
            sd_sfv.stopPlayback();
            // firstPlay is true only on the first call; it is cleared below for every later one.
            sdCardPresenter.openPlayback(currentCamera, currentVideoSource, firstPlay);
            sd_sfv.setOnPlayFail(new SDVideoSurfaceView.PlayListener() {

                @Override
                public void onPlayStart() {
                    playStarted = true;
                }

                @Override
                public void onProgress(int percent) {
                    if (tv_loading_progress != null) {
                        tv_loading_progress.setVisibility(View.VISIBLE);
                        String progress = String.format(getResources()
                                .getString(R.string.sd_playback_buffering), percent + "%");
                        tv_loading_progress.setText(progress);
                    }
                    if (null != ll_loading_sdvideo && !ll_loading_sdvideo.isShown()) {
                        ll_loading_sdvideo.setVisibility(View.VISIBLE);
                    }
                    AppLogger
                            .logError("", "---------------progress------------------ " + percent);
                    // From 99 % up, buffering counts as done and the loading overlay hides.
                    if (percent >= 99) {
                        hideLoading(iv_loading_sdvideo);
                        ll_loading_sdvideo.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onPlayFail() {
                    uiHandler.removeCallbacks(progressUpdater);
                }
            });
        }
        firstPlay = false;
        // Enables previous and next by position: with 3 records, position 0 disables only
        // previous; with 1 record, both are disabled.
        if (position == 0) {
            ib_fullscreen_previous.setEnabled(false);
            ib_fullscreen_next.setEnabled(videoParams.size() - 1 != position);
        } else if (videoParams.size() - 1 == position) {
            ib_fullscreen_previous.setEnabled(true);
            ib_fullscreen_next.setEnabled(false);
        } else {
            ib_fullscreen_previous.setEnabled(true);
            ib_fullscreen_next.setEnabled(true);
        }
    }

    @Override
    public void showPlaybackVideo(PlaybackVideoInfo info, String videoSource) {
        // Replies for another source are ignored; the frame delay here is time per frame with no
        // offset, e.g. 60000 over 1500 frames is 40.
        if (!TextUtils.isEmpty(currentVideoSource) && currentVideoSource.equals(videoSource)) {
            if (info != null) {
                totalFrames = info.totalFrame;
                totalTime = info.totalTime;
                Log.e("seek--", "totalFrames" + totalFrames + "totalTime" + totalTime);
                if (totalFrames != 0) {
                    SDVideoSurfaceView.frameDelayMs = totalTime / totalFrames;
                    sb_progress.setMax(totalTime);
                }
            }
            sd_sfv.setTotalFrameCount(totalFrames);
            sd_sfv.startPlayback(false);
            // Removing before posting leaves a single refresh loop even after repeated replies.
            uiHandler.removeCallbacks(progressUpdater);
            sb_progress.setProgress(0);
            uiHandler.postDelayed(progressUpdater, 1000);
            // Copies the mute flag into BackgroundThread.running before playback continues.
            BackgroundThread.running = audioMuted;
            paused = true;
            imgbtn_pause.setBackgroundResource(R.drawable.a_sel_video_pause);
        }
    }

    /**
     * Sets both the start and the offset to the record count before loading.
     */
    @Override
    public void onRecordCountLoaded(int recordCount) {
        this.pageOffset = recordCount;
        this.pageStart = recordCount;
        loadNextPage();
    }

    @Override
    public void onDateCompared(CustomDateCalendar day, int result) {
        // A result of -1 or 1 moves the pager one page back or forward, with slideDirection set
        // just before the move so onPageSelected sees it. The date is then written year-first or
        // month-first as CameraUtils.isYearFirst says, and the calendar closes.
        selectedDate = day;
        String month = CalendarUtils.padTwoDigits(day.month);
        String dayStr = CalendarUtils.padTwoDigits(day.day);
        if (result == -1) {
            slideDirection = CalendarUtils.SlideDirection.LEFT;
            vp_calendar.setCurrentItem(vp_calendar.getCurrentItem() - 1);
            CalendarUtils.scrollToDay(ly_scrollview, day.day);
        } else if (result == 1) {
            slideDirection = CalendarUtils.SlideDirection.RIGHT;
            vp_calendar.setCurrentItem(vp_calendar.getCurrentItem() + 1);
        }
        currentCalendar = day;
        if (CameraUtils.isYearFirst()) {
            tv_date.setText(day.year + "-" + month + "-" + dayStr);
        } else {
            tv_date.setText(month + "-" + dayStr + "-" + day.year);
        }
        slideDirection = CalendarUtils.SlideDirection.NO_SILDE;
        hideCalendar();
    }

    @Override
    public void onMonthLoaded(CustomDateCalendar month) {
        String mon = CalendarUtils.padTwoDigits(month.month);
        // Shown as the year, a dash and the two-digit month.
        tvCurrentMonth.setText(month.year + "-" + mon);
    }

    @Override
    @OnClick
    public void onClick(View v) {
        // One handler serves every bound click view and dispatches on the view id.
        switch (v.getId()) {
            case R.id.sd_sfv:
                // Tapping the video toggles the seek bar, and in fullscreen also the back button
                // and fullscreen controls, but only after playback has started.
                if (playStarted) {
                    ly_video_control_seekbar
                            .setVisibility(ly_video_control_seekbar.getVisibility() == View.VISIBLE ? View.GONE
                                    : View.VISIBLE);
                    if (fullscreen) {
                        iv_back_fullscreen
                                .setVisibility(iv_back_fullscreen.getVisibility() == View.VISIBLE ? View.GONE
                                        : View.VISIBLE);
                        ll_sdcard_fullscreen_control
                                .setVisibility(ll_sdcard_fullscreen_control.getVisibility() == View.VISIBLE ? View.GONE
                                        : View.VISIBLE);
                    }
                }
                break;
            case R.id.tv_date:
                lv_sdtype.setVisibility(View.GONE);
                tv_type.setSelected(false);
                if (ly_calendar_view_live.getVisibility() == View.VISIBLE) {
                    hideCalendar();
                } else {
                    showCalendar();
                }
                break;
            case R.id.tv_type:
                // The selected state is taken from the dropdown's visibility before it flips, so
                // the two end up in step.
                tv_type.setSelected(lv_sdtype.getVisibility() == View.VISIBLE ? false : true);
                if (ly_calendar_view_live.getVisibility() == View.VISIBLE) {
                    hideCalendar();
                }
                lv_sdtype.setVisibility(lv_sdtype.getVisibility() == View.VISIBLE ? View.GONE
                        : View.VISIBLE);
                if (typeAdapter != null) {
                    typeAdapter.setSelectedValue(tv_type.getText().toString());
                }
                break;
            case R.id.iv_search:
                // A new search re-enables pull-up paging, which onPlaybackInfoLoaded may have
                // turned off, and fully resets playback.
                lv_sdvideo.setPullUpEnable(true);
                searchRecords();
                resetPlayback(false);
                break;
            case R.id.iv_PreMonth:
                // The month arrows resync selectedDate from tv_date and set the direction before
                // paging so that onPageSelected sees it.
                selectedDate = CalendarUtils.parseDate(tv_date);
                slideDirection = CalendarUtils.SlideDirection.LEFT;
                vp_calendar.setCurrentItem(vp_calendar.getCurrentItem() - 1);
                break;
            case R.id.iv_NextMonth:
                selectedDate = CalendarUtils.parseDate(tv_date);
                slideDirection = CalendarUtils.SlideDirection.RIGHT;
                vp_calendar.setCurrentItem(vp_calendar.getCurrentItem() + 1);
                break;
            case R.id.ly_close_calendar:
                hideCalendar();
                break;
            case R.id.imgbtn_pause:
                if (playStarted) {
                    paused = !paused;
                    if (paused) {
                        sd_sfv.resumePlayback(false);
                        imgbtn_pause.setBackgroundResource(R.drawable.a_sel_video_pause);
                    } else {
                        sd_sfv.pausePlayback(false);
                        imgbtn_pause.setBackgroundResource(R.drawable.a_sel_video_paly);
                    }
                }
                break;
            case R.id.imgbtn_audio:
            case R.id.ib_sdcard_sound_fullscreen:
                if (playStarted) {
                    audioMuted = !audioMuted;
                    // The mute state is also stored in AudioPlayer.muted, and both audio buttons
                    // get matching icons.
                    AudioPlayer.muted = audioMuted;
                    if (audioMuted) {
                        imgbtn_audio.setBackgroundResource(R.drawable.a_sel_audio_mute);
                        ib_sdcard_sound_fullscreen
                                .setBackgroundResource(R.drawable.a_sel_cloud_video_fullscreen_sound_close);
                    } else {
                        imgbtn_audio.setBackgroundResource(R.drawable.a_sel_audio_open);
                        ib_sdcard_sound_fullscreen
                                .setBackgroundResource(R.drawable.a_sel_cloud_video_fullscreen_sound_open);
                    }
                }
                break;
            case R.id.iv_back_fullscreen:
            case R.id.ib_sd_card_full_screen:
                // fullscreen is flipped before setFullscreen, which stores the same value; the
                // orientation request follows it.
                fullscreen = !fullscreen;
                setFullscreen(fullscreen);
                if (fullscreen) {
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                break;
            case R.id.ly_down_view:
                tv_type.setSelected(false);
                lv_sdtype.setVisibility(View.GONE);
                break;
            case R.id.btn_remote_playback:
                Map<String, Serializable> extra = new HashMap<>();
                extra.put(IntentKeys.KEY_REQUEST_TYPE, 2);
                UiUtils.startActivityWithExtras(getActivity(),
                        CloudServiceDetailActivity.class, false, extra);
                break;
            case R.id.ib_sdcard_download_fullscreen:
                if (videoAdapter != null) {
                    int position = videoAdapter.getSelectedPosition();
                    // -1 means no row is selected; otherwise the selected record is handed to the
                    // adapter's startDownload.
                    if (-1 == position) {
                        return;
                    }
                    SDPlaybackParam sdPlaybackParam = videoParams.get(position);
                    if (sdPlaybackParam != null) {
                        videoAdapter.startDownload(sdPlaybackParam);
                    }
                }
                break;
            case R.id.btn_navigate_right:
                UiUtils.startActivity(getActivity(), SDCardSettingsActivity.class, false);
                break;
            case R.id.ib_fullscreen_previous:
                // Previous and next reuse onItemClick; past either end the position falls outside
                // the list and onItemClick returns early.
                onItemClick(null, null, videoAdapter.getSelectedPosition() - 1, 0);
                break;
            case R.id.ib_fullscreen_next:
                onItemClick(null, null, videoAdapter.getSelectedPosition() + 1, 0);
                break;
            default:
                break;

        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Keeps the layout in step with the actual orientation, including rotations not started by
        // the fullscreen buttons.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            this.setFullscreen(false);
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            this.setFullscreen(true);
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen closes the playback session, stops any download and stops the poll
        // task; onResume starts a new poll thread.
        resetPlayback(false);
        if (currentCamera != null && sdCardPresenter != null) {
            sdCardPresenter.stopRecordDownload(currentCamera);
        }
        Log.e("SDPlayBackSetting", "SDPlayBackSetting onStop. 从前台进入后台");
        if (playbackTask != null) {
            playbackTask.stop();
        }
    }

    @Override
    public void onResume() {
        Log.e("SDPlayBackSetting", "SDPlayBackSetting onResume. 正常进入");
        if (playbackTask != null) {
            // playbackTask exists only when a camera was found, so currentCamera is non-null here.
            playbackTask.setSessionId(currentCamera.getHandlerNO());
            playbackTask.setHandler(playbackHandler);
            new Thread(playbackTask).start();
        }
        super.onResume();
    }

    private boolean downloadCancelled = false;

    @Override
    public void onPullDownRefresh(final PullToRefreshLayout pullToRefreshLayout) {

    }

    @Override
    public void onDownloadFailed() {
        // deleteFile runs in every case; the UI cleanup and failure toast run only when the user
        // did not cancel and a target record is set, because a cancel has already done the same
        // cleanup.
        deleteFile(downloadPath);
        if (!downloadCancelled) {
            if (currentParam != null) {
                currentParam.isDownloading = false;
                currentParam.progress = 0;
                videoAdapter.setDownloading(false);
                playbackHandler.removeCallbacks(downloadChecker);
                videoAdapter.notifyDataSetChanged();
                if (downloadDialog != null) {
                    if (downloadPercentText != null) {
                        downloadPercentText.setText("0 %");
                    }
                    if (downloadProgressView != null) {
                        downloadProgressView.setProgress(0);
                    }
                    downloadDialog.dismiss();
                    downloadDialog = null;
                }
                ToastUtil.showShortToast(R.string.download_fail);
            }
        }
    }

    @Override
    public void onRecordDaysLoaded(int[] monthDays, int year) {
    }
}
