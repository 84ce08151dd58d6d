/*
 * Plays a camera's SD-card recordings for a chosen day, with a calendar, a record list and a
 * scrollable timeline. create loads the current camera and wires the views. onResume asks the
 * presenter for device state; onDeviceStateLoaded then requests the year's record days, and
 * onRecordDaysLoaded turns them into day keys and calls refreshRecordList. onPlaybackInfoLoaded
 * fills recordList, the adapter and the timeline, and plays the record under the timeline's value.
 * playRecordAt opens a record; showPlaybackVideo and onVideoStart start the surface view and a
 * one-second progress loop, while downloads report progress through PlaybackHandler messages
 * watched by a stall timer.
 */
package com.zendevo.zendevo.module.setting;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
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

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.DialogDownloadProgress;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CustomDateCalendar;
import com.zendevo.zendevo.entity.SDPlayBackInfo;
import com.zendevo.zendevo.entity.SDPlaybackParam;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.module.cloudvideo.adaper.CalendarViewAdapter;
import com.zendevo.zendevo.module.cloudvideo.view.CalendarUtils;
import com.zendevo.zendevo.module.cloudvideo.view.CalendarView;
import com.zendevo.zendevo.module.cloudvideo.view.CloudVideoListener;
import com.zendevo.zendevo.module.cloudvideo.view.PlayBackTimeLineView;
import com.zendevo.zendevo.module.setting.adapter.SdPlaybackAdapter;
import com.zendevo.zendevo.module.setting.presenter.AudioPlayer;
import com.zendevo.zendevo.module.setting.presenter.PlaybackPresenter2;
import com.zendevo.zendevo.module.setting.view.PlaybackView;
import com.zendevo.zendevo.module.setting.view.SDVideoSurfaceView;
import com.zendevo.zendevo.service.EventPollRunnable;
import com.zendevo.zendevo.util.AnalyticsTracker;
import com.zendevo.zendevo.util.CameraUtils;
import com.zendevo.zendevo.util.DateUtils;
import com.ellara.sdk.ipc.DevState;
import com.ivyio.sdk.OpenPlaybackArgsType0;
import com.ivyio.sdk.PlaybackRecordListArgsType1;
import com.ivyio.sdk.PlaybackVideoInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * SD卡回放新界面
 */
public class SDPlayBackTimeLineActivity extends BaseActivity implements View.OnClickListener, PlaybackView, CalendarView.OnDateChangeListener, AdapterView.OnItemClickListener, SeekBar.OnSeekBarChangeListener {

    private static final String TAG = "SDPlayBackSetting";
    /**
     * Static so the static PlaybackHandler can pass it to the presenter. create reads it from the
     * application's global_current_camera attribute and returns early when that is null.
     */
    private static Camera camera;

    private CalendarViewAdapter calendarAdapter;
    private PlaybackPresenter2 presenter;
    /**
     * Receives the event poller's messages and runs downloadTimeout. It is created after
     * initControl, so it stays null if create returned early.
     */
    private SDPlayBackTimeLineActivity.PlaybackHandler playbackHandler;
    private EventPollRunnable eventService;
    /**
     * The day used to match a timeline position to a record. Timeline scroll end reparses it from
     * tv_date, and onDateCompared sets it.
     */
    private CustomDateCalendar currentCalendar;
    /**
     * Read by CalendarUtils.updateCalendarPages on each page change. The month arrows set it
     * before moving the pager, and onDateCompared resets it to NO_SILDE after its own move.
     */
    private CalendarUtils.SlideDirection slideDirection = CalendarUtils.SlideDirection.NO_SILDE;
    /**
     * Fetched from the adapter the first time the calendar is shown, so a page change before that
     * passes null to updateCalendarPages.
     */
    private CalendarView[] calendarPages;
    public static CustomDateCalendar selectedDate;
    /**
     * totalFrames and totalTime describe the open record and come from showPlaybackVideo or the
     * start-play event. Seek bar positions are in totalTime's unit, and a totalFrames of 0 turns
     * off the frame-to-time mapping in progressUpdater and onVideoStart.
     */
    private int totalFrames = 0;
    private int totalTime = 0;
    /**
     * Copied into the static AudioPlayer.muted when playback starts and on every mute toggle.
     */
    private boolean isMuted = false;
    /**
     * Records for the day shown, in reverse of the order the device returned them. List and
     * adapter positions index into this list.
     */
    private ArrayList<SDPlaybackParam> recordList = new ArrayList<>();
    /**
     * Gates the pause, mute and video-tap controls. onVideoStart, the surface view's onPlayStart
     * and the start-play event set it; stops, errors and each new open clear it.
     */
    private boolean isPlayReady = false;
    private boolean isPlaying = false;
    /**
     * Position of the user's last seek in totalTime units; onVideoStart turns it into a frame
     * index.
     */
    private int seekProgress = 0;
    /**
     * While true, progressUpdater keeps running but stops writing to the bar and timeline, so the
     * thumb stays where the user dropped it. onVideoStart and onSeekFailed clear it.
     */
    private boolean isSeeking = false;
    /**
     * recordList index taken from a handler message just before that record's download is
     * requested.
     */
    private int pendingIndex = -1;
    /**
     * File the current download writes to. Each playRecord replaces it, and failure, cancel and a
     * late start delete it.
     */
    private String downloadPath = "";
    private SdPlaybackAdapter playbackAdapter;
    /**
     * Created on the main thread, so progressUpdater runs there and can touch views.
     */
    private Handler uiHandler = new Handler();
    /**
     * Day keys built in onRecordDaysLoaded as year, then two-digit month, then two-digit day. Null
     * until the first record days arrive.
     */
    List<String> videoDates;
    /**
     * Record last opened by playRecordAt. Presenter callbacks compare their file name with it, so
     * replies for an earlier record are dropped.
     */
    private SDPlaybackParam currentParam;
    /**
     * Record being downloaded. Its progress and isDownloading fields are changed in place, then
     * the adapter is refreshed to show them.
     */
    private SDPlaybackParam downloadingParam;
    /**
     * Reposts itself every second until a caller removes it. Position = totalTime × frames played
     * ÷ totalFrames; for example, 250 of 500 frames with totalTime 60000 gives 30000.
     */
    private Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            int progress = 0;
            if (totalFrames != 0) {
                // The float cast keeps the fraction; integer division would give 0 for every
                // position short of the last frame.
                double p = (float) sd_sfv.getCurrFrameCount() / totalFrames;
                progress = (int) ((double) totalTime * p);
            }

            if (!isSeeking) {
                sb_progress.setProgress(progress);
                AppLogger.logError("seek--", progress + "currTimes");
                if (playback_timeline != null){
                    playback_timeline.updatePlayProgress(progress, totalTime);
                }
            }

            // Reposts even while seeking, so any caller must remove it before posting it again or
            // two loops will update the bar.
            uiHandler.postDelayed(this, 1000);
        }
    };

    private boolean isFirstPlay = true;
    /**
     * Checks every 3 seconds whether a download has gone more than 30 seconds without progress.
     * With the last progress at 0 seconds, the checks up to 30 seconds repost and the one at 33
     * seconds posts message 10000, which PlaybackHandler turns into onDownloadFailed.
     */
    private Runnable downloadTimeout = new Runnable() {
        @Override
        public void run() {
            if (System.currentTimeMillis() - lastProgressTime <= 30000L) {
                playbackHandler.postDelayed(downloadTimeout, 3000);
            } else {
                playbackHandler.sendEmptyMessage(10000);
            }

        }
    };
    /**
     * Set when a download starts and on each progress message; downloadTimeout compares only
     * against this.
     */
    private long lastProgressTime;
    /**
     * Set by the dialog's cancel button and cleared each time the dialog opens. When set,
     * onDownloadStarted deletes the new file and onDownloadFailed skips its cleanup and toast.
     */
    private boolean isDownloadCancelled = false;
    /**
     * Built on first use and nulled after cancel, failure or completion, so the next download
     * creates a new dialog.
     */
    private Dialog downloadDialog;
    private TextView downloadProgressText;
    private DialogDownloadProgress downloadProgressView;
    public boolean isFullscreen;
    /**
     * Height over width for the video frame outside fullscreen. 0.5625 is 9/16, so a
     * 1080-pixel-wide screen gives a frame 607 pixels tall.
     */
    private double aspectRatio = 0.5625D;

    @BindView(R.id.sd_sfv)
    SDVideoSurfaceView sd_sfv;
    @BindView(R.id.lv_sdvideo)
    ListView lv_sdvideo;
    @BindView(R.id.tv_no_sdcard)
    TextView tv_no_sdcard;
    @BindView(R.id.imgbtn_pause)
    ImageButton imgbtn_pause;
    @BindView(R.id.sb_progress)
    SeekBar sb_progress;
    @BindView(R.id.imgbtn_audio)
    ImageButton imgbtn_audio;
    @BindView(R.id.tv_date)
    TextView tv_date;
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
    @BindView(R.id.vp_calendar)
    ViewPager vp_calendar;
    @BindView(R.id.ly_scrollview)
    ScrollView ly_scrollview;

    @BindView(R.id.ly_video_control_seekbar)
    View ly_video_control_seekbar;
    @BindView(R.id.ly_down_view)
    View ly_down_view;
    @BindView(R.id.iv_loading_sdfile)
    ImageView iv_loading_sdfile;
    @BindView(R.id.ll_loading_sdvideo)
    LinearLayout ll_loading_sdvideo;
    @BindView(R.id.btn_navigate_right)
    View btn_navigate_right;
    @BindView(R.id.iv_loading_sdvideo)
    ImageView iv_loading_sdvideo;
    @BindView(R.id.tv_loading_progress)
    TextView tv_loading_progress;
    @BindView(R.id.ll_sdcard_search)
    LinearLayout ll_sdcard_search;
    @BindView(R.id.fl_sdcard_video_view)
    FrameLayout fl_sdcard_video_view;
    @BindView(R.id.ib_fullscreen_previous)
    ImageView ib_fullscreen_previous;
    @BindView(R.id.ib_fullscreen_next)
    ImageView ib_fullscreen_next;
    @BindView(R.id.ib_sd_card_full_screen)
    ImageView ib_sd_card_full_screen;
    @BindView(R.id.iv_back_fullscreen)
    ImageView iv_back_fullscreen;
    @BindView(R.id.ll_sdcard_fullscreen_control)
    LinearLayout ll_sdcard_fullscreen_control;
    @BindView(R.id.ib_sdcard_sound_fullscreen)
    ImageButton ib_sdcard_sound_fullscreen;
    @BindView(R.id.ly_navigate_bar)
    View ly_navigate_bar;
    @BindView(R.id.playback_timeline)
    PlayBackTimeLineView playback_timeline;
    /**
     * Consumes the first back press (repeat count 0) so the download dialog cannot be dismissed
     * with back. Repeats and other keys are passed on.
     */
    DialogInterface.OnKeyListener dialogKeyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                return true;
            }

            return false;
        }
    };


    /**
     * Unselects the date label and leaves the calendar panel to CalendarUtils.
     */
    private void hideCalendar() {
        tv_date.setSelected(false);
        CalendarUtils.hideCalendar(ly_calendar_view_live, this);
    }

    /**
     * Brings every calendar page in line with the date in tv_date and the record-day keys, then
     * scrolls to that day.
     */
    private void showCalendar() {
        tv_date.setSelected(true);
        CalendarUtils.showCalendar(ly_calendar_view_live, this);
        // The pages come from the adapter built in initControl and are cached after the first
        // show.
        if (calendarPages == null) {
            calendarPages = (CalendarView[]) calendarAdapter.getPages();
        }
        CustomDateCalendar tvDateValue = CalendarUtils.parseDate(tv_date);
        selectedDate = tvDateValue;
        CalendarView.displayDate = tvDateValue;
        // The fixed 3 matches the three pages built in initControl; a null page is skipped.
        for (int i = 0; i < 3; i++) {
            if (calendarPages[i] != null) {
                calendarPages[i].setData(selectedDate, videoDates);
            }
        }
        CalendarUtils.scrollToDay(ly_scrollview, tvDateValue.day);
    }

    /**
     * An empty path or a missing file does nothing, and the result of delete is not checked.
     */
    private void deleteLocalFile(String downloadPath) {
        if (!TextUtils.isEmpty(downloadPath)) {
            File file = new File(downloadPath);
            if (file.exists()) {
                file.delete();
            }
        }
    }


    /**
     * A date index of 0 means tv_date could not be parsed; then only the file-list spinner is
     * stopped.
     */
    private void loadPlaybackInfoForDate() {
        int dateIndex = getDateIndex();
        if (camera != null && dateIndex != 0) {
            tv_no_sdcard.setVisibility(View.GONE);
            presenter.loadPlaybackInfo(camera, dateIndex);
        } else {
            loadingStop(iv_loading_sdfile);
        }
    }

    /**
     * Strips tv_date down to digits and needs exactly eight, split 4/2/2 as year, month and day.
     * The month is passed minus one to DateUtils.getDateTime, and any other digit count returns 0.
     */
    private int getDateIndex() {
        String dayStr = CalendarUtils.toDigits(tv_date.getText().toString());
        if (TextUtils.isEmpty(dayStr)) {
            return 0;
        } else {
            if (dayStr.length() == 8) {
                return (int) DateUtils.getDateTime(Integer.parseInt(dayStr.substring(0, 4)), Integer.parseInt(dayStr.substring(4, 6)) - 1, Integer.parseInt(dayStr.substring(6)));
            } else {
                return 0;
            }
        }
    }

    /**
     * Downloads param rather than playing it. The stream is stopped but left open, any earlier
     * download is stopped, and the dialog is shown before the new download is requested so
     * progress messages find its text and bar.
     */
    private void playRecord(SDPlaybackParam param) {
        if (camera != null) {
            this.stopPlayback(true);
            downloadingParam = param;
            // The base name comes from CameraUtils for this camera; the path is kept so failure,
            // cancel and the start callback can delete it.
            downloadPath = CameraUtils.getDownloadBaseName(camera) + ".mp4";
            presenter.stopRecordDownload(camera);
            showDownloadDialog();
            presenter.startRecordDownload(camera, param.playbackRecordInfo.fileName, downloadPath);
        }
    }

    /**
     * Shows the view and spins it; the linear interpolator keeps the rotation speed constant from
     * loop to loop.
     */
    private void startLoadingAnimation(View loadingImageView) {
        loadingImageView.setVisibility(View.VISIBLE);
        Animation rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.dialog_rotate);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        loadingImageView.startAnimation(rotateAnimation);
    }

    /**
     * Opens recordList[position] through the presenter and resets the play state. The results
     * arrive in showPlaybackVideo, onVideoStart and the surface view's listener. position must
     * index recordList, or recordList.get throws.
     */
    private void playRecordAt(int position) {
        // Cleared first so pause and mute taps are ignored until the new stream reports that it
        // has started.
        isPlayReady = false;

        if (playbackAdapter != null) {
            playbackAdapter.setSelectedPosition(position);
        }
        loadingStop(iv_loading_sdvideo);
        imgbtn_pause.setBackgroundResource(R.drawable.a_sel_video_pause);
        isPlaying = true;
        sd_sfv.stopPlayback();
        if (camera != null) {
            ll_loading_sdvideo.setVisibility(View.VISIBLE);
            loadingStart(iv_loading_sdvideo);
            ly_video_control_seekbar.setVisibility(View.VISIBLE);
            sb_progress.setProgress(0);
            currentParam = recordList.get(position);
            sd_sfv.stopPlayback();
            // isFirstPlay is true only for the first record opened in this activity, since it is
            // set false just after this block.
            presenter.openPlayback(camera, currentParam.playbackRecordInfo.fileName, isFirstPlay);

            // The listener is replaced on every open and reads the field currentParam when it
            // runs, so a failure always moves on from the latest record; it also pins the bar to
            // the end.
            sd_sfv.setOnPlayFail(new SDVideoSurfaceView.PlayListener() {
                @Override
                public void onPlayStart() {
                    isPlayReady = true;
                }

                @Override
                public void onPlayFail() {
                    uiHandler.removeCallbacks(progressUpdater);
                    sb_progress.setProgress(totalTime);
                    playNextRecord(currentParam);
                }

                @Override
                public void onProgress(int progress) {
                    if (tv_loading_progress != null) {
                        tv_loading_progress.setVisibility(View.VISIBLE);
                        String desc = String.format(getResources().getString(R.string.sd_playback_buffering), progress + "%");
                        tv_loading_progress.setText(desc);
                    }

                    if (ll_loading_sdvideo != null && !ll_loading_sdvideo.isShown()) {
                        ll_loading_sdvideo.setVisibility(View.VISIBLE);
                    }

                    AppLogger.logError("", "---------------progress------------------ " + progress);

                    // The buffering overlay hides once the reported percentage reaches 99.
                    if (progress >= 99) {
                        loadingStop(iv_loading_sdvideo);
                        ll_loading_sdvideo.setVisibility(View.GONE);
                    }
                }
            });

        }
        isFirstPlay = false;

        // Previous is disabled on the first record and next on the last. With a single record both
        // are disabled, since position 0 is also size − 1.
        if (0 == position) {
            ib_fullscreen_previous.setEnabled(false);
            ib_fullscreen_next.setEnabled(this.recordList.size() - 1 != position);
        } else if (this.recordList.size() - 1 == position) {
            ib_fullscreen_previous.setEnabled(true);
            ib_fullscreen_next.setEnabled(false);
        } else {
            ib_fullscreen_previous.setEnabled(true);
            ib_fullscreen_next.setEnabled(true);
        }
        // Bounds the timeline to this record's start and end, then scrolls it to the start.
        playback_timeline.setPlayRange(currentParam.playbackRecordInfo.startTime, currentParam.playbackRecordInfo.endTime);
        playback_timeline.scrollToTime(currentParam.playbackRecordInfo.startTime);
    }

    /**
     * Plays the record after param. A null param gives index 0, which is rejected; so is a
     * getPosition result of −1. Past the last record the index equals the size, so nothing plays.
     */
    private void playNextRecord(SDPlaybackParam param) {
        if (playbackAdapter != null) {
            int currPosition = 0;
            if (param != null) {
                currPosition = playbackAdapter.getPosition(param) + 1;
            }

            if (currPosition > 0 && currPosition < recordList.size()) {
                playbackAdapter.setSelectedPosition(currPosition);
                playRecordAt(currPosition);
            }
        }
    }

    /**
     * Fullscreen hides the search bar, list and navigation bar and lets the video fill its parent.
     * Leaving fullscreen restores a frame AppGlobals.screenWidth wide, at aspectRatio, below the
     * navigation bar.
     */
    private void setFullscreenMode(boolean fullscreen) {
        Window window = getWindow();
        if (fullscreen) {
            ll_sdcard_search.setVisibility(View.GONE);
            ly_down_view.setVisibility(View.GONE);
            // FLAG_FULLSCREEN hides the status bar; the else branch clears it again.
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            ly_navigate_bar.setVisibility(View.GONE);
            ib_fullscreen_previous.setVisibility(View.VISIBLE);
            ib_fullscreen_next.setVisibility(View.VISIBLE);
            this.imgbtn_audio.setVisibility(View.GONE);
            ib_sd_card_full_screen.setVisibility(View.GONE);
            this.iv_back_fullscreen.setVisibility(View.VISIBLE);
            this.ll_sdcard_fullscreen_control.setVisibility(View.VISIBLE);
            // MATCH_PARENT both ways with no BELOW rule lets the video take the space of the
            // hidden navigation bar.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            fl_sdcard_video_view.setLayoutParams(params);
        } else {
            ll_sdcard_search.setVisibility(View.VISIBLE);
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            ly_down_view.setVisibility(View.VISIBLE);
            ly_navigate_bar.setVisibility(View.VISIBLE);
            ib_fullscreen_previous.setVisibility(View.GONE);
            ib_fullscreen_next.setVisibility(View.GONE);
            this.imgbtn_audio.setVisibility(View.VISIBLE);
            ib_sd_card_full_screen.setVisibility(View.VISIBLE);
            this.iv_back_fullscreen.setVisibility(View.GONE);
            this.ll_sdcard_fullscreen_control.setVisibility(View.GONE);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    AppGlobals.screenWidth, (int) ((double) AppGlobals.screenWidth * aspectRatio));
            params.addRule(RelativeLayout.BELOW, R.id.ly_navigate_bar);
            fl_sdcard_video_view.setLayoutParams(params);
        }

        // Stored last; onClick reads it straight after this call to pick the orientation.
        isFullscreen = fullscreen;
    }

    private void initCalendarPager() {
        vp_calendar.setAdapter(calendarAdapter);
        // The pager starts at item 498; each page change lets CalendarUtils refill the three page
        // views in the direction set by slideDirection.
        vp_calendar.setCurrentItem(498);
        vp_calendar.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                AppLogger.logDebug(TAG, "onPageSelected.position-->" + position);
                CalendarUtils.updateCalendarPages(position, calendarPages, slideDirection, calendarAdapter);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

    }

    /**
     * Reuses the dialog if one exists and resets its text and bar to 0. It blocks both back and
     * outside cancel, so the cancel button is the only way out.
     */
    private void showDownloadDialog() {
        if (downloadDialog == null) {
            downloadDialog = new Dialog(this, R.style.myDialog);
            downloadDialog.setContentView(R.layout.dialog_download_progress_view);
        }

        isDownloadCancelled = false;
        downloadDialog.show();

        TextView cancelDownload = downloadDialog.findViewById(R.id.tv_cancel_download);
        downloadProgressText = downloadDialog.findViewById(R.id.tv_download_progress);
        downloadProgressView = downloadDialog.findViewById(R.id.iv_download);
        downloadProgressText.setText("0 %");
        downloadProgressView.setProgress(0L);
        downloadDialog.setOnKeyListener(dialogKeyListener);
        downloadDialog.setCancelable(false);
        // Cancel deletes the partial file, resets the record's flags, stops the device download
        // and the stall timer, and drops the dialog so the next download builds a new one. With no
        // downloadingParam it only dismisses.
        cancelDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isDownloadCancelled = true;
                downloadDialog.dismiss();
                if (downloadingParam != null) {
                    if (!TextUtils.isEmpty(downloadPath)) {
                        File file = new File(downloadPath);
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                    downloadingParam.isDownloading = false;
                    downloadingParam.progress = 0;
                    presenter.stopRecordDownload(camera);
                    playbackAdapter.setDownloading(false);
                    playbackHandler.removeCallbacks(downloadTimeout);
                    playbackAdapter.notifyDataSetChanged();
                    if (downloadDialog != null) {
                        if (downloadProgressText != null) {
                            downloadProgressText.setText("0 %");
                        }

                        if (downloadProgressView != null) {
                            downloadProgressView.setProgress(0);
                        }
                        downloadDialog = null;
                    }
                }
            }
        });
    }

    /**
     * bPlayNext true means another record follows: the stream is left open and the controls stay
     * visible in fullscreen. false also closes the presenter's playback. In both cases the
     * progress loop stops and the bar returns to 0.
     */
    private void stopPlayback(boolean bPlayNext) {
        sd_sfv.stopPlayback();
        isPlayReady = false;
        if (bPlayNext && isFullscreen) {
            ly_video_control_seekbar.setVisibility(View.VISIBLE);
        } else {
            ly_video_control_seekbar.setVisibility(View.GONE);
        }

        sb_progress.setProgress(0);
        loadingStop(iv_loading_sdvideo);
        ll_loading_sdvideo.setVisibility(View.GONE);
        imgbtn_pause.setBackgroundResource(R.drawable.a_sel_video_pause);
        isPlaying = true;
        if (!bPlayNext && camera != null) {
            presenter.closePlayback(camera);
        }
        uiHandler.removeCallbacks(progressUpdater);
    }

    /**
     * Needs camera to be non-null, which create checks before calling it. Lays out the video
     * frame, shows the date, and builds the calendar, the list adapter and the timeline listener.
     */
    private void initControl() {
        TextView tvTitle = (TextView) findViewById(R.id.navigate_title);
        tvTitle.setText(R.string.sd_playback_setting);

        btn_navigate_right.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                AppGlobals.screenWidth, (int) ((double) AppGlobals.screenWidth * aspectRatio));
        params.addRule(RelativeLayout.BELOW, R.id.ly_navigate_bar);
        fl_sdcard_video_view.setLayoutParams(params);
        // The surface view plays from the camera's handle number.
        sd_sfv.playHandle = camera.getHandlerNO();
        currentCalendar = new CustomDateCalendar();
        ly_calendar_view_live.setVisibility(View.GONE);
        selectedDate = currentCalendar;
        tv_date.setText(CalendarUtils.formatDate(selectedDate));
        CalendarView[] viewList = new CalendarView[3];
        for (int i = 0; i < 3; i++) {
            viewList[i] = new CalendarView(this, this);
            // videoDates is still null at this point; the pages get the record days later through
            // showCalendar.
            viewList[i].setData(selectedDate, videoDates);
        }
        calendarAdapter = new CalendarViewAdapter(viewList);
        initCalendarPager();
        playbackAdapter = new SdPlaybackAdapter(this, lv_sdvideo);
        // The adapter's download action goes to playRecord, which starts a download.
        playbackAdapter.setDownloadListener(param -> playRecord(param));
        lv_sdvideo.setAdapter(playbackAdapter);
        if (isMuted) {
            imgbtn_audio.setBackgroundResource(R.drawable.a_sel_audio_mute);
        } else {
            imgbtn_audio.setBackgroundResource(R.drawable.a_sel_audio_open);
        }
        sb_progress.setOnSeekBarChangeListener(this);

        playback_timeline.initTimeLine();
        playback_timeline.setTimeLineListener(new CloudVideoListener() {
            @Override
            public void onTimeScrollMove(long seconds) {
                Log.d(TAG, "onTimeScrollMove:  " + seconds);
            }

            // Reparses the day from tv_date and plays the record that covers the released time.
            // When no record covers it, playback is left as it was.
            @Override
            public void onTimeScrollEnd(long seconds) {
                Log.d(TAG, "onTimeScrollEnd:  " + seconds);
                currentCalendar = CalendarUtils.parseDate(tv_date);
                SDPlaybackParam param = playback_timeline.findRecordAt(seconds, currentCalendar);
                if (playbackAdapter != null) {
                    if (param != null) {
                        int position = playbackAdapter.getPosition(param);
                        playbackAdapter.setSelectedPosition(position);
                        playRecordAt(position);
                    }
                }
            }

            @Override
            public void onTypeColorRequested(int playbackType) {
                // Each listed type picks a light color when themeStyle is 0 and a dark one
                // otherwise; any other value uses the other-record color.
                switch (playbackType) {
                    case 4:
                        playback_timeline.setCloudVideoColor(AppGlobals.appSetting.themeStyle == 0 ? R.color.light_time_line_bg_motion : R.color.dark_time_line_bg_motion);
                        break;
                    case 8:
                        playback_timeline.setCloudVideoColor(AppGlobals.appSetting.themeStyle == 0 ? R.color.light_time_line_bg_sound : R.color.dark_time_line_bg_sound);
                        break;
                    case 16:
                        playback_timeline.setCloudVideoColor(AppGlobals.appSetting.themeStyle == 0 ? R.color.light_time_line_bg_io : R.color.dark_time_line_bg_io);
                        break;
                    case 32:
                        playback_timeline.setCloudVideoColor(AppGlobals.appSetting.themeStyle == 0 ? R.color.light_time_line_bg_temperature : R.color.dark_time_line_bg_temperature);
                        break;
                    case 64:
                        playback_timeline.setCloudVideoColor(AppGlobals.appSetting.themeStyle == 0 ? R.color.light_time_line_bg_humidity : R.color.dark_time_line_bg_humidity);
                        break;
                    case 128:
                        playback_timeline.setCloudVideoColor(AppGlobals.appSetting.themeStyle == 0 ? R.color.light_time_line_bg_human : R.color.dark_time_line_bg_human);
                        break;
                    case 256:
                        playback_timeline.setCloudVideoColor(AppGlobals.appSetting.themeStyle == 0 ? R.color.light_timeline_have_cloud : R.color.dark_timeline_have_cloud);
                        break;
                    case 1024:
                        playback_timeline.setCloudVideoColor(AppGlobals.appSetting.themeStyle == 0 ? R.color.light_time_line_bg_doorbellleave : R.color.dark_time_line_bg_doorbellleave);
                        break;
                    case 8192:
                        playback_timeline.setCloudVideoColor(AppGlobals.appSetting.themeStyle == 0 ? R.color.light_time_line_bg_face : R.color.dark_time_line_bg_face);
                        break;
                    default:
                        //设置其他类型的录像
                        playback_timeline.setCloudVideoColor(AppGlobals.appSetting.themeStyle == 0 ? R.color.light_time_line_bg_other : R.color.dark_time_line_bg_other);
                        break;
                }
            }

            @Override
            public void onTimeScrollStart() {
                Log.d(TAG, "onTimeScrollStart");
            }
        });


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void create() {
        // Views are bound before anything touches them, and the presenter exists before
        // initControl installs listeners that call it. A missing camera returns before either,
        // leaving presenter null for the guard in onResume.
        setContentView(R.layout.sd_playback_timeline);
        ButterKnife.bind(this);
        // Keeps the screen on while this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        camera = (Camera) ZendevoApplication.getInstance().getAttribute("global_current_camera", false);
        if (camera == null) {
            Log.e(TAG, "camera is null.");
            return;
        }
        presenter = new PlaybackPresenter2();
        presenter.setView(this);
        initControl();
        playbackHandler = new PlaybackHandler(this);
        eventService = new EventPollRunnable();
        // AppGlobals.playbackSource picks which analytics event is logged; any other value logs
        // nothing.
        if (3 == AppGlobals.playbackSource) {
            AnalyticsTracker.getInstance().logEvent("SD_CloudReplay01", null, camera);
        } else if (6 == AppGlobals.playbackSource) {
            AnalyticsTracker.getInstance().logEvent("SD_CloudReplay02", null, camera);
        }

    }

    @Override
    public void showPlaybackVideo(PlaybackVideoInfo info, String fileName) {
        // Replies for any file other than currentParam's are ignored, which drops late answers for
        // a record the user has already left.
        if (currentParam != null && currentParam.playbackRecordInfo.fileName.equals(fileName)) {
            if (info != null) {
                this.totalFrames = info.totalFrame;
                this.totalTime = info.totalTime;
                Log.e("seek--", "totalFrames" + totalFrames + "totalTime" + totalTime);
                if (totalFrames != 0) {
                    // Delay per frame = totalTime ÷ totalFrames, for example 60000 ÷ 1500 = 40.
                    // With 0 frames the delay and bar maximum stay as they were, but playback
                    // still starts.
                    SDVideoSurfaceView.frameDelayMs = totalTime / totalFrames;
                    sb_progress.setMax(totalTime);
                }
            }

            sd_sfv.setTotalFrameCount(this.totalFrames);
            sd_sfv.startPlayback(false);
            // Removed before posting so only one progress loop runs.
            uiHandler.removeCallbacks(progressUpdater);
            sb_progress.setProgress(0);
            uiHandler.postDelayed(progressUpdater, 1000L);
            AudioPlayer.muted = isMuted;
            isPlaying = true;
            this.imgbtn_pause.setBackgroundResource(R.drawable.a_sel_video_pause);

        }
    }

    @Override
    public void destroy() {
        // Stops the progress loop and the stall timer, then detaches the presenter from this view;
        // the null checks cover a create that returned early.
        uiHandler.removeCallbacks(progressUpdater);
        if (playbackHandler != null) {
            playbackHandler.removeCallbacks(downloadTimeout);
        }
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @SuppressLint({"NewApi"})
    public void loadingStart(View view) {
        this.startLoadingAnimation(view);
    }

    /**
     * Only a view that is shown is hidden and has its animation cleared. The buffering text is
     * reset to 0% on every call.
     */
    public void loadingStop(View view) {
        if (view != null) {
            if (view.isShown()) {
                view.setVisibility(View.GONE);
                view.clearAnimation();
            }
        }

        if (tv_loading_progress != null) {
            String desc = String.format(getResources().getString(R.string.sd_playback_buffering), "0%");
            tv_loading_progress.setText(desc);
        }

    }

    @Override
    public void onDownloadFailed() {
        // The partial file is always deleted. After a cancel the rest is skipped because the
        // cancel button already reset the state; otherwise this repeats that reset and shows a
        // failure toast.
        deleteLocalFile(downloadPath);
        if (!isDownloadCancelled) {
            SDPlaybackParam param = downloadingParam;
            if (param != null) {
                param.isDownloading = false;
                param.progress = 0;
                playbackAdapter.setDownloading(false);
                playbackHandler.removeCallbacks(downloadTimeout);
                playbackAdapter.notifyDataSetChanged();
                if (downloadDialog != null) {
                    if (downloadProgressText != null) {
                        downloadProgressText.setText("0 %");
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the settings screen opened from btn_navigate_right; only result code 2
        // leads to loadDeviceState.
        if (1 == requestCode && 2 == resultCode) {
            presenter.loadDeviceState(camera);
        }
    }

    @Override
    public void onBackPressed() {
        // In fullscreen, back leaves fullscreen and forces portrait instead of closing the screen.
        if (isFullscreen) {
            setFullscreenMode(false);
            isFullscreen = false;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            super.onBackPressed();
        }

    }

    @Override
    @OnClick
    public void onClick(View v) {
        // One handler for every view the binder wired with a click; it dispatches on the view id.
        int i = v.getId();
        if (i == R.id.imgbtn_audio || i == R.id.ib_sdcard_sound_fullscreen) {
            // Mute toggles only once playback is ready. Both audio buttons share isMuted, so both
            // icons are updated together.
            if (isPlayReady) {
                isMuted = !isMuted;
                AudioPlayer.muted = isMuted;
                if (isMuted) {
                    this.imgbtn_audio.setBackgroundResource(R.drawable.a_sel_audio_mute);
                    this.ib_sdcard_sound_fullscreen.setBackgroundResource(R.drawable.a_sel_cloud_video_fullscreen_sound_close);
                } else {
                    this.imgbtn_audio.setBackgroundResource(R.drawable.a_sel_audio_open);
                    this.ib_sdcard_sound_fullscreen.setBackgroundResource(R.drawable.a_sel_cloud_video_fullscreen_sound_open);
                }
            }
        } else if (i == R.id.btn_navigate_left) {
            finish();
        } else if (i == R.id.btn_navigate_right) {
            startActivityForResult(new Intent(this, SDCardSettingsActivity.class), 1);
        } else if (i == R.id.imgbtn_pause) {
            // Pause and resume likewise wait for playback to be ready; isPlaying picks the call
            // and the icon.
            if (isPlayReady) {
                isPlaying = !isPlaying;
                if (isPlaying) {
                    sd_sfv.resumePlayback(false);
                    imgbtn_pause.setBackgroundResource(R.drawable.a_sel_video_pause);
                } else {
                    sd_sfv.pausePlayback(false);
                    imgbtn_pause.setBackgroundResource(R.drawable.a_sel_video_paly);
                }

            }
        } else if (i == R.id.tv_date) {
            // The date label toggles the calendar panel.
            if (ly_calendar_view_live.getVisibility() == View.VISIBLE) {
                hideCalendar();
            } else {
                showCalendar();
            }
        } else if (i == R.id.iv_PreMonth) {
            // Reparses the shown date before paging so the new month is built from it; next-month
            // does the same.
            selectedDate = CalendarUtils.parseDate(tv_date);
            slideDirection = CalendarUtils.SlideDirection.LEFT;
            vp_calendar.setCurrentItem(vp_calendar.getCurrentItem() - 1);
        } else if (i == R.id.iv_NextMonth) {
            selectedDate = CalendarUtils.parseDate(tv_date);
            slideDirection = CalendarUtils.SlideDirection.RIGHT;
            vp_calendar.setCurrentItem(vp_calendar.getCurrentItem() + 1);
        } else if (i == R.id.iv_search) {
            // Reloads the day's records and closes any open stream.
            refreshRecordList();
            stopPlayback(false);
        } else if (i == R.id.ly_close_calendar) {
            hideCalendar();
        } else if (i == R.id.sd_sfv) {
            // Tapping the video toggles the control bar, and in fullscreen also the back button
            // and the fullscreen bar; taps before playback is ready are ignored.
            if (isPlayReady) {
                this.ly_video_control_seekbar.setVisibility(this.ly_video_control_seekbar.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                if (this.isFullscreen) {
                    this.iv_back_fullscreen.setVisibility(this.iv_back_fullscreen.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                    this.ll_sdcard_fullscreen_control.setVisibility(this.ll_sdcard_fullscreen_control.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                }
            }

        } else if (i == R.id.ib_sd_card_full_screen || i == R.id.iv_back_fullscreen) {
            // The orientation follows the new mode; onConfigurationChanged then applies the mode
            // again for the new orientation.
            setFullscreenMode(!isFullscreen);
            if (isFullscreen) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } else if (i == R.id.ib_fullscreen_previous) {
            // Steps from the adapter's selection; playRecordAt disables these buttons at the ends
            // of the list.
            onItemClick(null, null, playbackAdapter.getSelectedPosition() - 1, 0);
        } else if (i == R.id.ib_fullscreen_next) {
            onItemClick(null, null, playbackAdapter.getSelectedPosition() + 1, 0);
        } else if (i == R.id.ib_sdcard_download_fullscreen) {
            if (playbackAdapter != null) {
                int position = playbackAdapter.getSelectedPosition();
                // A selected position of −1 skips the download.
                if (-1 != position) {
                    SDPlaybackParam param = recordList.get(position);
                    if (param != null) {
                        playbackAdapter.startDownload(param);
                    }
                }
            }

        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Portrait leaves fullscreen and landscape enters it, so turning the device gives the same
        // layout as the fullscreen buttons.
        int direction = newConfig.orientation;
        if (direction == Configuration.ORIENTATION_PORTRAIT) {
            setFullscreenMode(false);
        } else if (direction == Configuration.ORIENTATION_LANDSCAPE) {
            setFullscreenMode(true);
        }

        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        playRecordAt(position);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * When is_app_frontground is false, the app is returning from the background and the paused
     * stream is resumed. Otherwise progress is shown and presenter.loadDeviceState runs. The event
     * poller thread starts on every resume and is stopped in onStop.
     */
    @Override
    protected void onResume() {
        // presenter is null when create found no camera; nothing below may run then, because it
        // uses camera and eventService.
        if (presenter == null) {
            super.onResume();
            return;
        }
        if (!is_app_frontground) {
            Log.e(TAG, "SDPlayBackSetting onResume. 从后台进入前台");
            isPlaying = true;
            this.sd_sfv.resumePlayback(false);
            this.imgbtn_pause.setBackgroundResource(R.drawable.a_sel_video_pause);
        } else {
            Log.e(TAG, "SDPlayBackSetting onResume. 正常进入");
            showProgress();
            presenter.loadDeviceState(camera);
        }
        // The poller is given the camera's session and this activity's handler before each new
        // thread starts.
        eventService.setSessionId(camera.getHandlerNO());
        eventService.setHandler(playbackHandler);
        (new Thread(eventService)).start();
        super.onResume();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Dragging sets isSeeking, so progressUpdater stops moving the thumb while the user holds
        // it.
        AppLogger.logDebug(TAG, "onStartTrackingTouch");
        seekBar.getProgress();
        isSeeking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        AppLogger.logDebug(TAG, "onStopTrackingTouch");
        // Stays true after release: the loop is stopped and a seek to the bar's value is
        // requested. onVideoStart or onSeekFailed clears the flag and restarts the loop.
        this.isSeeking = true;
        this.seekProgress = seekBar.getProgress();
        uiHandler.removeCallbacks(this.progressUpdater);
        if (camera != null) {
            presenter.seekPlayback(camera, sb_progress.getProgress(), 0);
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        // When is_app_frontground is true, playback closes and any download stops. Otherwise the
        // stream is only paused, for onResume to resume. The event poller is stopped in both
        // cases.
        if (is_app_frontground) {
            this.stopPlayback(false);
            if (camera != null && presenter != null) {
                presenter.stopRecordDownload(camera);
            }
            Log.e(TAG, "SDPlayBackSetting onStop. 进入设置界面或者退出");
        } else {
            isPlaying = true;
            this.sd_sfv.pausePlayback(false);
            this.imgbtn_pause.setBackgroundResource(R.drawable.a_sel_video_paly);
            Log.e(TAG, "SDPlayBackSetting onStop. 从前台进入后台");
        }
        if (eventService != null) {
            eventService.stop();
        }
    }

    @Override
    public void showLoadError() {
        // Re-enables the search button that refreshRecordList disabled, and stops the file-list
        // spinner.
        iv_search.setEnabled(true);
        loadingStop(iv_loading_sdfile);
        ToastUtil.showShortToast(R.string.failed_get_device_info);
    }

    @Override
    public void showError() {
        this.isPlayReady = false;
    }

    @Override
    public void showPlaybackVideoError(String fileName) {
        // The progress loop stops for any file. The overlay and message apply only to the current
        // record, and the surface view is stopped only if playback never became ready.
        uiHandler.removeCallbacks(progressUpdater);
        if (currentParam != null && currentParam.playbackRecordInfo.fileName.equals(fileName)) {
            loadingStop(iv_loading_sdfile);
            tv_loading_progress.setVisibility(View.GONE);
            ll_loading_sdvideo.setVisibility(View.GONE);
            popwindow.showMessage(ly_navigate_bar, R.string.sd_playback_fail_to_play);
            if (!isPlayReady) {
                this.sd_sfv.stopPlayback();
            }
        }
    }

    /**
     * sdState 0 shows the no-card text. Otherwise the year's record days are requested, and they
     * arrive in onRecordDaysLoaded.
     */
    @Override
    public void onDeviceStateLoaded() {
        this.hideProgress("");
        DevState state = camera.getDeviceState();
        // A null device state does nothing, so neither the no-card text nor the record days
        // appear.
        if (state != null) {
            if (state.sdState == 0) {
                tv_no_sdcard.setText(R.string.sd_playback_nosdcard);
                tv_no_sdcard.setVisibility(View.VISIBLE);
            } else {
                // Uses selectedDate's year, so the record days cover only that year.
                presenter.loadRecordListForYear(camera, selectedDate.getYear());
            }
        }
    }

    /**
     * monthDays holds one int per month, index 0 being the first month; each set bit marks a day
     * with recordings.
     */
    @Override
    public void onRecordDaysLoaded(int[] monthDays, int year) {
        if (monthDays != null) {
            // Replaced on every load, so keys from another year do not linger.
            videoDates = new ArrayList<>();

            for (int i = 0; i < monthDays.length; ++i) {
                int currValue = monthDays[i];
                if (currValue != 0) {
                    // each month is a bit mask of days, padded to 31 digits
                    StringBuilder binaryStr = new StringBuilder(Integer.toBinaryString(currValue));
                    if (binaryStr.length() < 31) {
                        for (int words = 31 - binaryStr.length(); words > 0; --words) {
                            binaryStr.insert(0, "0");
                        }
                    }

                    // Scanning from the last digit maps bit 0 to day 1. For example, value 5 in
                    // the third slot (binary 101) has ones at indexes 30 and 28 of the 31 digits,
                    // giving days 1 and 3 and the keys year+"03"+"01" and year+"03"+"03".
                    for (int j = binaryStr.length() - 1; j >= 0; --j) {
                        if ('1' == binaryStr.charAt(j)) {
                            int day = binaryStr.length() - j;
                            String strDate = year + "" + (i < 9 ? "0" + (i + 1) : (i + 1)) + "" + (day < 10 ? "0" + day : day);
                            videoDates.add(strDate);
                        }
                    }
                }
            }

            // Only a year with at least one recorded day triggers the list refresh; otherwise the
            // list is left as it was.
            if (videoDates.size() > 0) {
                this.refreshRecordList();
            }

        }
    }

    /**
     * Clears the list, selection and timeline, then requests the records for tv_date's day. A
     * camera whose state reports no SD card returns before clearing anything. The search button is
     * disabled here and re-enabled by onPlaybackInfoLoaded or showLoadError.
     */
    public void refreshRecordList() {
        if (camera != null) {
            DevState devState = camera.getDeviceState();
            if (devState != null && devState.sdState == 0) {
                return;
            }
        }

        if (playbackAdapter != null) {
            playbackAdapter.clearSelection();
            recordList.clear();
            playbackAdapter.setRecordList(recordList);
        }
        if (playback_timeline != null) {
            playback_timeline.setCloudVideoMap(null);
        }
        if (iv_search != null) {
            iv_search.setEnabled(false);
            if (this.ly_calendar_view_live.getVisibility() == View.VISIBLE) {
                this.hideCalendar();
            }
            int dateIndex = getDateIndex();
            // Checked here as well so the spinner is not started for a date that cannot be parsed.
            if (camera == null || dateIndex == 0) {
                return;
            }
            tv_no_sdcard.setVisibility(View.GONE);
            loadingStart(iv_loading_sdfile);
            loadPlaybackInfoForDate();
        }
    }

    @Override
    public void onPlaybackInfoLoaded(SDPlayBackInfo info) {
        loadingStop(iv_loading_sdfile);
        // A null result only re-enables search; the list stays empty after the clear in
        // refreshRecordList.
        if (info == null) {
            if (iv_search != null) {
                iv_search.setEnabled(true);
            }
        } else {
            ArrayList<SDPlaybackParam> videoArr = info.getVideoArr();
            if (this.iv_search != null) {
                iv_search.setEnabled(true);
                if (videoArr.size() > 0) {
                    recordList.addAll(videoArr);
                    // Reverses the whole list, which after the clear in refreshRecordList holds
                    // only this batch.
                    Collections.reverse(recordList);
                    tv_no_sdcard.setVisibility(View.GONE);
                    lv_sdvideo.setVisibility(View.VISIBLE);
                    lv_sdvideo.setOnItemClickListener(this);
                    if (playback_timeline != null) {

                        // The timeline receives the records grouped by groupRecords as well as the
                        // full list.
                        HashMap<String, List<SDPlaybackParam>> infoMap = playback_timeline.groupRecords(recordList);
                        playback_timeline.setRecordData(infoMap, recordList);


                        // Plays the record under the timeline's current value for
                        // currentCalendar's day, if one covers it.
                        SDPlaybackParam param = playback_timeline.findRecordAt(playback_timeline.getValue(), currentCalendar);
                        if (this.playbackAdapter != null) {
                            playbackAdapter.setRecordList(recordList);
                            if (param != null) {
                                int position = playbackAdapter.getPosition(param);
                                playbackAdapter.setSelectedPosition(position);
                                playRecordAt(position);
                            }
                        }
                    }
                } else {
                    tv_no_sdcard.setVisibility(View.VISIBLE);
                    tv_no_sdcard.setText(R.string.sd_playback_nosdfile);
                    lv_sdvideo.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onVideoStart() {
        ll_loading_sdvideo.setVisibility(View.VISIBLE);
        // The overlay and spinner show while the stream refills after start or seek; the buffer is
        // reset to drop frames from before.
        loadingStart(iv_loading_sdvideo);
        sd_sfv.resetBuffer();
        isSeeking = false;
        isPlayReady = true;
        if (totalFrames != 0) {
            int currFrame = 0;
            // Frame = seekProgress ÷ (totalTime ÷ totalFrames). A seek to 30000 with 60000 over
            // 1500 frames gives an interval of 40 and frame 750. If totalTime is less than
            // totalFrames the interval is 0 and the count restarts at frame 0.
            int frameInterval = totalTime / totalFrames;
            if (frameInterval != 0) {
                currFrame = seekProgress / frameInterval;
            }

            sd_sfv.setCurrFrameCount(currFrame);
        }
        uiHandler.postDelayed(progressUpdater, 1000L);
    }

    @Override
    public void onRecordCountLoaded(int recordCount) {
    }

    @Override
    public void onDateCompared(CustomDateCalendar date, int state) {
        // state −1 pages the calendar left and 1 pages right; other values stay on the page.
        // tv_date is rewritten in the device's date order and the calendar closes. Records are not
        // reloaded here; the search button does that.
        selectedDate = date;
        String monthStr = CalendarUtils.padTwoDigits(date.month);
        String dayStr = CalendarUtils.padTwoDigits(date.day);
        if (state == -1) {
            slideDirection = CalendarUtils.SlideDirection.LEFT;
            vp_calendar.setCurrentItem(vp_calendar.getCurrentItem() - 1);
            CalendarUtils.scrollToDay(ly_scrollview, date.day);
        } else if (state == 1) {
            slideDirection = CalendarUtils.SlideDirection.RIGHT;
            vp_calendar.setCurrentItem(vp_calendar.getCurrentItem() + 1);
        }
        currentCalendar = date;
        if (CameraUtils.isDateYearFirst()) {
            tv_date.setText(date.year + "-" + monthStr + "-" + dayStr);
        } else {
            tv_date.setText(monthStr + "-" + dayStr + "-" + date.year);
        }
        slideDirection = CalendarUtils.SlideDirection.NO_SILDE;
        this.hideCalendar();
    }

    @Override
    public void onMonthLoaded(CustomDateCalendar date) {
        String mm = CalendarUtils.padTwoDigits(date.month);
        // The month header reads as the year, a dash and the two-digit month.
        tvCurrentMonth.setText(date.year + "-" + mm);
    }

    @Override
    public void onPlayStopped() {
        isPlayReady = false;
    }

    @Override
    public void onSeekFailed() {
        // Clears seeking and restarts the progress loop that onStopTrackingTouch stopped.
        this.isSeeking = false;
        AppLogger.logDebug(TAG, "SeekPBVideo onSeekPlayBackVideoFail");
        ll_loading_sdvideo.setVisibility(View.GONE);
        uiHandler.postDelayed(progressUpdater, 1000L);
    }

    @Override
    public void onRecordListLoaded(PlaybackRecordListArgsType1 arg) {
    }

    @Override
    public boolean isSdPlayback() {
        return false;
    }

    @Override
    public void onPlaybackOpened(OpenPlaybackArgsType0 arg) {
    }

    @Override
    public void onPlaybackOpenError(OpenPlaybackArgsType0 arg) {
    }

    @Override
    public void onPlaybackPrepared() {
    }

    @Override
    public void onStreamEnded() {
    }

    @Override
    public void onDownloadStarted() {
        // A cancel before the start leaves a file that is deleted here. Otherwise the stall timer
        // starts and the progress clock is set to now.
        if (isDownloadCancelled) {
            deleteLocalFile(downloadPath);
        } else {
            playbackHandler.post(downloadTimeout);
            this.lastProgressTime = System.currentTimeMillis();
        }
    }

    /**
     * Static, with a weak reference, so queued messages do not keep a closed activity alive;
     * messages that arrive after it is collected are dropped.
     */
    private static class PlaybackHandler extends Handler {
        WeakReference<SDPlayBackTimeLineActivity> activityRef;

        PlaybackHandler(SDPlayBackTimeLineActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        /**
         * Reads totalTime and totalFrame from a JSON event, counting missing keys as 0. The frame
         * delay here is 8 less than in showPlaybackVideo: 60000 ÷ 1500 − 8 = 32. Bad JSON is
         * logged before any field changes.
         */
        private void handleStartPlayResult(String resultXml, SDPlayBackTimeLineActivity playBack) {
            AppLogger.logDebug(SDPlayBackTimeLineActivity.TAG, "event message(START_PLAY_RESULT):" + resultXml);
            if (!TextUtils.isEmpty(resultXml)) {
                try {
                    JSONObject command = new JSONObject(resultXml);
                    int totalTime = 0;
                    int totalFrames = 0;
                    if (!command.isNull("totalTime")) {
                        totalTime = command.getInt("totalTime");
                    }

                    if (!command.isNull("totalFrame")) {
                        totalFrames = command.getInt("totalFrame");
                    }
                    playBack.isPlayReady = true;
                    playBack.totalFrames = totalFrames;
                    playBack.totalTime = totalTime;
                    if (playBack.totalFrames != 0) {
                        SDVideoSurfaceView.frameDelayMs = playBack.totalTime / playBack.totalFrames - 8;
                        playBack.sb_progress.setMax(playBack.totalTime);
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }

        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SDPlayBackTimeLineActivity playBack = this.activityRef.get();
            if (playBack != null) {
                // Dispatches on msg.what; unknown codes fall to default and are ignored.
                switch (msg.what) {
                    case 42028:
                        this.handleStartPlayResult((String) msg.obj, playBack);
                        break;
                    default:
                        break;
                    // Download progress in JSON. Every progress value refreshes lastProgressTime.
                    // With a record downloading, the value is stored and shown in the dialog; at
                    // 100 the stall timer stops, the record is reset, the dialog is dismissed and
                    // dropped, and a success toast appears.
                    case 2063:
                        Log.e("dsadsad", msg.obj.toString());

                        try {
                            JSONObject command = new JSONObject((msg.obj.toString()));
                            int progress;
                            if (!command.isNull("progress")) {
                                progress = command.getInt("progress");
                                playBack.lastProgressTime = System.currentTimeMillis();
                                if (playBack.downloadingParam != null) {
                                    playBack.downloadingParam.progress = progress;
                                    if (100 == progress) {
                                        playBack.playbackHandler.removeCallbacks(playBack.downloadTimeout);
                                        playBack.downloadingParam.isDownloading = false;
                                        playBack.downloadingParam.progress = 0;
                                        playBack.playbackAdapter.setDownloading(false);
                                        if (playBack.downloadDialog != null) {
                                            playBack.downloadProgressText.setText("0 %");
                                            playBack.downloadProgressView.setProgress(0);
                                            playBack.downloadDialog.dismiss();
                                            playBack.downloadDialog = null;
                                        }

                                        playBack.playbackAdapter.notifyDataSetChanged();
                                        ToastUtil.showShortToast(R.string.download_success);
                                    }

                                    if (playBack.downloadProgressText != null) {
                                        playBack.downloadProgressText.setText(progress + " %");
                                    }

                                    if (playBack.downloadProgressView != null) {
                                        playBack.downloadProgressView.setProgress(progress);
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    // obj is a recordList index; the download reuses the current downloadPath.
                    case 1874:
                        playBack.pendingIndex = (Integer) msg.obj;
                        playBack.presenter.startRecordDownload(SDPlayBackTimeLineActivity.camera, playBack.recordList.get(playBack.pendingIndex).playbackRecordInfo.fileName, playBack.downloadPath);
                        break;
                    case 10000:
                        // Posted by downloadTimeout after 30 seconds without progress; the
                        // download fails only if one is still recorded as in progress.
                        if (playBack.downloadingParam != null) {
                            playBack.onDownloadFailed();
                        }
                        break;
                }
            }

        }
    }
}
