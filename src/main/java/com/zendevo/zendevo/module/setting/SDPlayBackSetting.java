/*
 * Lists recordings stored on a camera's SD card for a chosen date and record type, plays a
 * selected one in sd_sfv, and downloads records to a local .mp4 file. On a normal resume,
 * loadDeviceState leads to onDeviceStateLoaded. From there, refreshRecordList asks the presenter
 * for a record count, onRecordCountLoaded requests records through requestPlaybackList, and
 * onPlaybackInfoLoaded fills playbackParams and the list adapter. Picking a record goes through
 * onItemClick to the presenter's open call, whose callbacks start sd_sfv and progressUpdater, a
 * UI-thread loop that drives sb_progress once a second. The isIvySdk flag, chosen once in create,
 * picks between a path keyed by videoSource and frame counts and a path keyed by
 * IVYSDPlaybackParam start and end times. Start results, download progress and download timeouts
 * arrive as messages on PlaybackHandler, fed by an EventPollRunnable thread started in onResume
 * and stopped in onStop.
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

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.DialogDownloadProgress;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.common.userwidget.pulltorefresh.PullListView;
import com.zendevo.zendevo.common.userwidget.pulltorefresh.PullToRefreshLayout;
import com.zendevo.zendevo.constant.IntentKeys;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CustomDateCalendar;
import com.zendevo.zendevo.entity.IVYSDPlaybackParam;
import com.zendevo.zendevo.entity.SDPlayBackInfo;
import com.zendevo.zendevo.entity.SDPlaybackParam;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.module.cloudvideo.adaper.CalendarViewAdapter;
import com.zendevo.zendevo.module.cloudvideo.view.CalendarUtils;
import com.zendevo.zendevo.module.cloudvideo.view.CalendarUtils.SlideDirection;
import com.zendevo.zendevo.module.cloudvideo.view.CalendarView;
import com.zendevo.zendevo.module.pay.CloudServiceDetailActivity;
import com.zendevo.zendevo.module.setting.adapter.PlaybackListAdapter;
import com.zendevo.zendevo.module.setting.adapter.TypeDropdownAdapter;
import com.zendevo.zendevo.module.setting.presenter.AudioPlayer;
import com.zendevo.zendevo.module.setting.presenter.PlaybackPresenter;
import com.zendevo.zendevo.module.setting.view.PlaybackView;
import com.zendevo.zendevo.module.setting.view.SDVideoSurfaceView;
import com.zendevo.zendevo.service.EventPollRunnable;
import com.zendevo.zendevo.util.AnalyticsTracker;
import com.zendevo.zendevo.util.CameraUtils;
import com.zendevo.zendevo.util.DateUtils;
import com.zendevo.zendevo.util.UiUtils;
import com.ellara.sdk.ipc.DevState;
import com.ivyio.sdk.IvyIoSdkJni;
import com.ivyio.sdk.OpenPlaybackArgsType0;
import com.ivyio.sdk.PlaybackRecordListArgsType1;
import com.ivyio.sdk.PlaybackVideoInfo;

import java.io.File;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The instance itself receives clicks, PlaybackView callbacks from the presenter, calendar date
 * changes, list item clicks, seek bar drags and pull-to-refresh events.
 */
public class SDPlayBackSetting extends BaseActivity implements View.OnClickListener, PlaybackView, CalendarView.OnDateChangeListener,
        AdapterView.OnItemClickListener, SeekBar.OnSeekBarChangeListener, PullToRefreshLayout.RefreshListener {
    /**
     * Fields annotated with BindView are filled by ButterKnife.bind in create and set back to null
     * by the binder's unbind. They are null before create runs.
     */
    @BindView(R.id.sd_sfv)
    SDVideoSurfaceView sd_sfv;

    @BindView(R.id.lv_sdvideo)
    PullListView lv_sdvideo;

    @BindView(R.id.pullToRefreshLayout)
    PullToRefreshLayout mRefreshLayout;

    @BindView(R.id.lv_sdtype)
    ListView lv_sdtype;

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

    /**
     * Looked up by id in initControl rather than bound. It is hidden in fullscreen and serves as
     * the anchor for playback failure popups.
     */
    protected View navigateBar;
    /**
     * Static, so it is shared by every instance and readable from the static PlaybackHandler. It
     * is set from the application attribute in create, and several methods check it for null
     * before use.
     */
    private static Camera camera;


    /**
     * Offset passed to queryPlaybackRecords. onRecordCountLoaded sets it to the record count, and
     * each requestPlaybackList lowers it by 10, floored at 0.
     */
    private int pageIndex;
    /**
     * Written by setFullscreenMode. It decides what back does, whether stopPlayback keeps the seek
     * bar visible, and whether tapping the video also toggles the fullscreen controls.
     */
    public boolean isFullscreen;
    /**
     * Source of the record being played when isIvySdk is false. showPlaybackVideo and
     * showPlaybackVideoError compare against it so results for any other record are ignored.
     */
    private String videoSource;

    /**
     * Record being played when isIvySdk is true. Its sTime filters the open callbacks and is the
     * base from which progress and seek positions are measured.
     */
    private IVYSDPlaybackParam ivyPlaybackParam;

    private TypeDropdownAdapter typeAdapter;

    private PlaybackListAdapter videoAdapter;

    /**
     * Created in create only when a camera exists. It reports back through the PlaybackView
     * methods and is detached in destroy.
     */
    private PlaybackPresenter presenter;
    /**
     * Target for eventService messages and the queue on which downloadTimeoutChecker runs. It is
     * created in create after initControl.
     */
    private PlaybackHandler playbackHandler;

    /**
     * Fixed once in create from devSdkVer. It decides the record type codes, which open call is
     * made, how progress is computed and how a seek position is built.
     */
    private boolean isIvySdk;
    /**
     * Set just before a programmatic page change so onPageSelected can pass the direction to
     * updateCalendarPages. onDateCompared resets it to NO_SILDE after a pick.
     */
    private SlideDirection slideDirection = SlideDirection.NO_SILDE;
    private CalendarViewAdapter calendarAdapter;
    /**
     * Static, and copied into CalendarView.displayDate when the calendar opens.
     */
    public static CustomDateCalendar selectedDate;
    private CustomDateCalendar currentCalendar;

    /**
     * Both come from the start-result message or from showPlaybackVideo. While totalFrames is 0,
     * the frame-based branch of progressUpdater writes 0 to the bar.
     */
    private int totalFrames = 0;
    private int totalTime = 0;
    /**
     * Copied into AudioPlayer.muted each time a playback starts, so the choice carries over when
     * switching records.
     */
    private boolean isMuted = false;

    private ArrayList<String> typeNames = new ArrayList<>();
    private ArrayList<SDPlaybackParam> playbackParams = new ArrayList<>();

	/**
	 * Gates the mute, pause and video-tap clicks. It is set by onVideoStart, the start-result
	 * message and the play listener's onPlayStart, and cleared whenever playback stops, fails or a
	 * new record is picked.
	 */
	private boolean isPlayReady = false;
	/**
	 * true means playback is running and the pause icon is shown; the pause button flips it.
	 */
	private boolean isPlaying = false;
	
	/**
	 * Seek bar value at the end of a drag. onVideoStart converts it to a frame index on the
	 * frame-based path.
	 */
	private int seekPosition = 0;
	/**
	 * While true, progressUpdater still computes a position but does not write the bar, so a drag
	 * or a pending seek is not overwritten. onVideoStart and onSeekFailed clear it.
	 */
	private boolean isSeeking = false;
    /**
     * Record count from onRecordCountLoaded. onPlaybackInfoLoaded stops appending pages once
     * playbackParams holds at least this many.
     */
    private int currentPage = 0;
    /**
     * Started on a new thread in each onResume with playbackHandler as its target, and stopped in
     * onStop.
     */
    private EventPollRunnable eventService;


    /**
     * Stays -1 until message 1874 stores an index into playbackParams.
     */
    private int selectedIndex = -1;
    /**
     * Local file of the current download. It is built in playRecord and deleted on cancel or
     * failure.
     */
    private String downloadPath = "";
    private Dialog downloadDialog;
    private TextView downloadProgressText;
    private DialogDownloadProgress downloadProgressView;
    /**
     * Created while the activity is constructed on the main thread, so progressUpdater runs there
     * and may update views.
     */
    private Handler uiHandler = new Handler();


    /**
     * Filled from calendarAdapter the first time showCalendar runs; showCalendar and
     * onPageSelected index its three pages.
     */
    private CalendarView[] calendarPages;
    /**
     * Updates sb_progress and reposts itself every 1000 ms until removed. stopPlayback, destroy,
     * onStopTrackingTouch and the play-fail listener remove it.
     */
    private Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            int currTimes = 0;
            //当前是ivyIpc协议
            if (isIvySdk) {
                // A PTS of -1 or 0 is skipped, so the bar keeps its last value.
                long curpts = sd_sfv.getPTS();
                if (curpts != -1 && curpts != 0) {
                    /**---------ipc_sdk录像回放获取视频进度,显示SeedBar方法 -----**/
                    currTimes = (int) (curpts / 1000 - ivyPlaybackParam.sTime);
                    // Positions are relative to the record: the PTS divided by 1000, minus sTime,
                    // measured against eTime minus sTime. Example: sTime 5000, eTime 5100 and PTS
                    // 5099000 give currTimes 99, maxPro 100 and rate 99; because the rate is at
                    // least 98, the bar is set to the full 100.
                    long maxPro = ivyPlaybackParam.eTime - ivyPlaybackParam.sTime;
                    int rate = (int) ((float) currTimes / maxPro * 100);
                    AppLogger.logDebug("SDPlayBackSetting", "ivyIpc playback progress:" + currTimes + ",,maxPro:" + maxPro + ",,rate:" + rate
                            + ",,currPlayIvyPlaybackParam.sTime:" + ivyPlaybackParam.sTime + ",,currPlayIvyPlaybackParam.eTime:" + ivyPlaybackParam.eTime);
                    if (98 <= rate) {
                        currTimes = (int) maxPro;
                    }

					if (!isSeeking) {
						sb_progress.setProgress(currTimes);
					}
				}
            } else {
                // Frame-based path: the share of frames shown scales totalTime. Example:
                // totalFrames 600, totalTime 60000 and 580 frames shown give a ratio of about
                // 0.967 and currTimes 58000. With 20 frames left (at most 30) and an empty queue,
                // the bar jumps to the full 60000.
                if (0 != totalFrames) {
                    double ratio = (float) (sd_sfv.getCurrFrameCount()) / (float) totalFrames;
                    currTimes = (int) ((float) totalTime * ratio);
                    int resultlastFrameCount = (int) (totalFrames - sd_sfv.getCurrFrameCount());

                    if (sd_sfv.isQueueEmpty())//如果缓冲是也是空的，播放完毕
                    {
                        if (0.93 <= ratio || resultlastFrameCount <= 30)
                        {
                            currTimes = totalTime;
                        }
                    }
                }

				if (!isSeeking) {
					sb_progress.setProgress(currTimes);
					Log.e("seek--", currTimes + "currTimes");
				}
			}

            // Reposted after every run, even when nothing was written, so the loop goes on until a
            // caller removes it.
            uiHandler.postDelayed(this, 1000);
        }
    };
    /**
     * Passed to the presenter's open calls, then cleared at the end of the first onItemClick, so
     * only the first selection is flagged.
     */
    private boolean isFirstPlay = true;
    /**
     * Reset when a download starts and by each progress message. downloadTimeoutChecker measures
     * idle time from it.
     */
    private long lastActivityTime;

    /**
     * Static with a WeakReference so queued messages do not keep a closed activity alive. Messages
     * that arrive after the activity is collected are dropped.
     */
    private static class PlaybackHandler extends Handler {
        WeakReference<SDPlayBackSetting> settingRef;

        PlaybackHandler(SDPlayBackSetting setting) {
            settingRef = new WeakReference<>(setting);
        }

        /**
         * Empty input is ignored. A key is read only when isNull() is false for it, otherwise its
         * value stays 0. isPlayReady is set even when both values end up 0.
         */
        private void parseStartResult(String json, SDPlayBackSetting setting) {
            AppLogger.logDebug("SDPlayBackSetting", "event message(START_PLAY_RESULT):" + json);

            if (!TextUtils.isEmpty(json)) {
                try {
                    org.json.JSONObject jsonObject = new org.json.JSONObject(json);
                    int totalTime = 0;
                    if (!jsonObject.isNull("totalTime")) {
                        totalTime = jsonObject.getInt("totalTime");
                    }
                    int totalFrame = 0;
                    if (!jsonObject.isNull("totalFrame")) {
                        totalFrame = jsonObject.getInt("totalFrame");
                    }
                    setting.isPlayReady = true;
                    setting.totalFrames = totalFrame;
                    setting.totalTime = totalTime;
                    if (setting.totalFrames != 0) {
                        // Integer division, then 8 subtracted. Example: totalTime 20000 and
                        // totalFrame 500 give 40 - 8 = 32 for frameDelayMs, and the seek bar max
                        // becomes 20000.
                        SDVideoSurfaceView.frameDelayMs = ((setting.totalTime / setting.totalFrames) - 8);
                        setting.sb_progress.setMax(setting.totalTime);
                    }
                } catch (org.json.JSONException e) {
                    e.printStackTrace();
                }

            }
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SDPlayBackSetting setting = settingRef.get();
            if (null == setting) {
                return;
            }

            switch (msg.what) {
                case 42028: // START_PLAY_RESULT
                    parseStartResult((String) msg.obj, setting);
                    break;
                case 2063: // 下载进度
                    Log.e("dsadsad",msg.obj.toString());
                    try {
                        // The payload is JSON, and a missing "progress" key is ignored. Each
                        // update counts as activity for the timeout, and the record only changes
                        // while downloadParam is set.
                        org.json.JSONObject jsonObject = new org.json.JSONObject(msg.obj.toString());
                        if (!jsonObject.isNull("progress")) {
                            int progress = jsonObject.getInt("progress");
                            setting.lastActivityTime = System.currentTimeMillis();
                            if (null != setting.downloadParam) {
                                setting.downloadParam.progress = progress;

                                // Completion resets the record's flags, stops the timeout check,
                                // closes the dialog and drops it so the next download builds a new
                                // one, then reports success.
                                if (100 == progress) {
                                    setting.playbackHandler.removeCallbacks(setting.downloadTimeoutChecker);
                                    setting.downloadParam.isDownloading = false;
                                    setting.downloadParam.progress = 0;
                                    setting.videoAdapter.setDownloading(false);
                                    if (null != setting.downloadDialog) {
                                        setting.downloadProgressText.setText("0 %");
                                        setting.downloadProgressView.setProgress(0);
                                        setting.downloadDialog.dismiss();
                                        setting.downloadDialog = null;
                                    }
                                    setting.videoAdapter.notifyDataSetChanged();
                                    ToastUtil.showShortToast(R.string.download_success);
                                }

                                if (null != setting.downloadProgressText) {
                                    setting.downloadProgressText.setText(progress + " %");
                                }
                                if (null != setting.downloadProgressView) {
                                    setting.downloadProgressView.setProgress(progress);
                                }
                            }

                        }
                    } catch (org.json.JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // msg.obj must be an int index into playbackParams. That record's videoSource goes
                // to startRecordDownload together with the current downloadPath.
                case 1874:
                    setting.selectedIndex = (int) msg.obj;
                    setting.presenter.startRecordDownload(camera, setting.playbackParams.get(setting.selectedIndex).videoSource, setting.downloadPath);
                    break;
                case 10000: // 下载超时
                    // Posted by downloadTimeoutChecker and handled the same way as a failure
                    // reported by the presenter.
                    if (null != setting.downloadParam) {
                        setting.onDownloadFailed();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Checks every 3000 ms while posted on playbackHandler. Example: if lastActivityTime is 31 s
     * old, it sends message 10000 and stops rescheduling; at 10 s it posts itself again. It is
     * removed when a download completes, fails or is cancelled.
     */
    private Runnable downloadTimeoutChecker = new Runnable() {
        @Override
        public void run() {
            if (System.currentTimeMillis() - lastActivityTime > 30000) {
                playbackHandler.sendEmptyMessage(10000);
            } else {
                playbackHandler.postDelayed(downloadTimeoutChecker, 3000);
            }
        }
    };
    /**
     * Set by the dialog's cancel button and reset each time the dialog is shown. Later start or
     * failure callbacks then only delete the partial file.
     */
    private boolean isDownloadCancelled = false;

    /**
     * Does nothing for an empty path or a missing file; the result of delete is not checked.
     */
    private void deleteLocalFile(String tempPath) {
        if (!TextUtils.isEmpty(tempPath)) {
            File tempFile = new File(tempPath);
            if (tempFile.exists()) {
                tempFile.delete();
            }
        }
    }

    /**
     * Queries only with a camera and a date that parses. Example: after onRecordCountLoaded(25),
     * pageIndex becomes 15 and the query uses currentPage 25 with offset 15. Each pull-down then
     * lowers it to 5, and to 0 for every later request.
     */
    private void requestPlaybackList() {
        int dateKey = getDateKey();
        if (null != camera && 0 != dateKey) {
            tv_no_sdcard.setVisibility(View.GONE);
            pageIndex -= 10;
            if (pageIndex < 0) {
                pageIndex = 0;
            }
            presenter.queryPlaybackRecords(camera, dateKey, getRecordType(), currentPage, pageIndex);
        }
    }

    /**
     * Maps the type label to the presenter's record type code, with a different code set for each
     * SDK path. Example: the alert label gives 508 when isIvySdk is true and 1 otherwise; a label
     * that matches nothing falls back to the all-type code.
     */
    private int getRecordType() {
        String selectedType = tv_type.getText().toString();

        if (selectedType.equals(getString(R.string.sd_playback_all_type))) {
            return !isIvySdk ? 2 : 511;
        } else if (selectedType.equals(getString(R.string.sd_playback_alert_records))) {
            return isIvySdk ? 508 : 1;
        } else if (selectedType.equals(getString(R.string.sd_playback_schedule_records))) {
            return !isIvySdk ? 0 : 2;
        } else {
            return !isIvySdk ? 2 : 511;
        }

    }

    /**
     * Parses tv_date back through CalendarUtils.toDigits. Only an 8-character result (4 year,
     * 2 month, 2 day digits) yields a key, and the month is passed reduced by 1. Any other result
     * returns 0, which callers treat as "do not query".
     */
    private int getDateKey() {
        int dateKey = 0;

        String recordTimeString = CalendarUtils.toDigits(tv_date.getText().toString());
        if (!TextUtils.isEmpty(recordTimeString)) {
            if (8 == recordTimeString.length()) {
                // getDayStartTime receives a zero-based month, and its long result is cast to int
                // for the query.
                dateKey = (int) DateUtils.getDayStartTime(Integer.parseInt(recordTimeString.substring(0, 4)),
                        Integer.parseInt(recordTimeString.substring(4, 6)) - 1,
                        Integer.parseInt(recordTimeString.substring(6)));
            }
        }

        return dateKey;
    }

    /**
     * Clearing the selected state keeps tv_date's look in step with the panel being closed.
     */
    private void hideCalendar() {
        tv_date.setSelected(false);
        CalendarUtils.hideCalendar(ly_calendar_view_live, this);
    }

    /**
     * calendarPages is filled lazily here. All three pages and the static CalendarView.displayDate
     * are reset to the date shown in tv_date, then the scroll view moves to that day.
     */
    private void showCalendar() {
        tv_date.setSelected(true);
        CalendarUtils.showCalendar(ly_calendar_view_live, this);
        if (null == calendarPages) {
            calendarPages = (CalendarView[]) calendarAdapter.getPages();
        }
        CustomDateCalendar date = CalendarUtils.parseDate(tv_date);
        selectedDate = date;
        CalendarView.displayDate = date;
        for (int i = 0; i < 3; i++) {
            if (null != calendarPages[i]) {
                calendarPages[i].setData(selectedDate, null);
            }
        }
        CalendarUtils.scrollToDay(ly_scrollview, date.day);
    }

    /**
     * Only changes the label and closes the dropdown. The new type takes effect at the next
     * search, when getRecordType reads the label.
     */
    private void onTypeSelected(AdapterView<?> parent, View view, int position, long id) {

        tv_type.setText(typeNames.get(position));
        tv_type.setSelected(false);
        lv_sdtype.setVisibility(View.GONE);
    }

    private class DropdownListViewItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            onTypeSelected(parent, view, position, id);
        }

    }

    /**
     * Called through the list adapter's download listener. It stops the video but keeps the
     * fullscreen seek bar, stops any earlier download, shows the progress dialog and downloads
     * param's videoSource to a new .mp4 path. downloadParam is set first because the progress and
     * timeout handlers act only while it is non-null.
     */
    private void playRecord(SDPlaybackParam param) {
        if (null != camera) {
            stopPlayback(true);
            downloadParam = param;

            downloadPath = CameraUtils.getRecordDownloadPath(camera) + ".mp4";
            presenter.stopRecordDownload(camera);
            showDownloadDialog();
            presenter.startRecordDownload(camera, param.videoSource, downloadPath);
        }
    }

    /**
     * Loads the rotate animation on each call and gives it a linear interpolator so the spin runs
     * at constant speed.
     */
    private void startLoadingAnimation(View loadingView) {
        loadingView.setVisibility(View.VISIBLE);
        Animation loadingAnimation = AnimationUtils.loadAnimation(this, R.anim.dialog_rotate);
        LinearInterpolator interpolator = new LinearInterpolator();
        loadingAnimation.setInterpolator(interpolator);
        loadingView.startAnimation(loadingAnimation);
    }

    /**
     * Height over width. Example: a screenWidth of 1080 gives a video panel 607 pixels high (1080
     * * 0.5625 = 607.5, truncated).
     */
    private double aspectRatio =  (double)9/16;//视频长宽比 (高/宽)

    /**
     * 切换全屏和非全屏模式。
     */
    private void setFullscreenMode(boolean isFull) {
        Window window = getWindow();

        if (isFull) {
            ll_sdcard_search.setVisibility(View.GONE);
            ly_down_view.setVisibility(View.GONE);
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            navigateBar.setVisibility(View.GONE);
            ib_fullscreen_previous.setVisibility(View.VISIBLE);
            ib_fullscreen_next.setVisibility(View.VISIBLE);
            imgbtn_audio.setVisibility(View.GONE);
            ib_sd_card_full_screen.setVisibility(View.GONE);
            iv_back_fullscreen.setVisibility(View.VISIBLE);
            ll_sdcard_fullscreen_control.setVisibility(View.VISIBLE);
            // In fullscreen the video frame fills its parent and drops the rule that placed it
            // below the navigation bar.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            fl_sdcard_video_view.setLayoutParams(params);

        } else {
            ll_sdcard_search.setVisibility(View.VISIBLE);
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            ly_down_view.setVisibility(View.VISIBLE);
            navigateBar.setVisibility(View.VISIBLE);
            ib_fullscreen_previous.setVisibility(View.GONE);
            ib_fullscreen_next.setVisibility(View.GONE);
            imgbtn_audio.setVisibility(View.VISIBLE);
            ib_sd_card_full_screen.setVisibility(View.VISIBLE);
            iv_back_fullscreen.setVisibility(View.GONE);
            ll_sdcard_fullscreen_control.setVisibility(View.GONE);
            // The normal layout is rebuilt from the screen width and placed below the navigation
            // bar, the same way initControl sets it.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AppGlobals.screenWidth, (int) (AppGlobals.screenWidth*aspectRatio));
            params.addRule(RelativeLayout.BELOW, R.id.ly_navigate_bar);
            fl_sdcard_video_view.setLayoutParams(params);
        }

        isFullscreen = isFull;
    }

    private void initCalendarPager() {
        // The adapter must already exist; initControl builds it from three CalendarView pages
        // before calling this.
        vp_calendar.setAdapter(calendarAdapter);
        vp_calendar.setCurrentItem(498);
        vp_calendar.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                AppLogger.logDebug("SDPlayBackSetting", "onPageSelected.position-->" + position);
                // Uses slideDirection as last set by the month arrows or onDateCompared; a swipe
                // by hand uses whatever value it holds.
                CalendarUtils.updateCalendarPages(position, calendarPages, slideDirection, calendarAdapter);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        });
    }
    /**
     * Consumes the first press of the back key so the download dialog stays open; repeats and
     * other keys pass through. With setCancelable(false), only the cancel button closes the
     * dialog.
     */
    DialogInterface.OnKeyListener dialogKeyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                return true;//表示 Dialog 取消了对它的按键事件传递
            } else {
                return false;
            }
        }
    };

    /**
     * The record being downloaded. Progress, completion, cancel and failure update its
     * isDownloading and progress fields, and the adapter is then redrawn.
     */
    private SDPlaybackParam downloadParam;

    private void showDownloadDialog() {
        // The dialog is reused while it exists. Completion, cancel and failure set it to null so a
        // fresh one is built the next time.
        if (null == downloadDialog) {
            downloadDialog = new Dialog(SDPlayBackSetting.this, R.style.myDialog);
            downloadDialog.setContentView(R.layout.dialog_download_progress_view);
        }
        // Reset here so a cancel during an earlier download does not affect this one.
        isDownloadCancelled = false;
        downloadDialog.show();
        // 初始化视图组件
        TextView cancelDownload = (TextView) downloadDialog.findViewById(R.id.tv_cancel_download);
        // Looked up after show so these fields point at the current dialog's views.
        downloadProgressText = (TextView) downloadDialog.findViewById(R.id.tv_download_progress);
        downloadProgressView = (DialogDownloadProgress) downloadDialog.findViewById(R.id.iv_download);
        downloadProgressText.setText("0 %");
        downloadProgressView.setProgress(0);
        downloadDialog.setOnKeyListener(dialogKeyListener);
        downloadDialog.setCancelable(false);//点击外部不消失
        // Cancelling deletes the partial file, stops the download and the timeout check, and
        // resets the list's download state before dropping the dialog.
        cancelDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                isDownloadCancelled = true;
                downloadDialog.dismiss();

                if (null != downloadParam) {
                    deleteLocalFile(downloadPath);
                    downloadParam.isDownloading = false;
                    downloadParam.progress = 0;
                    presenter.stopRecordDownload(camera);
                    videoAdapter.setDownloading(false);
                    playbackHandler.removeCallbacks(downloadTimeoutChecker);
                    videoAdapter.notifyDataSetChanged();
                    if (null != downloadDialog) {
                        if (null != downloadProgressText) {
                            downloadProgressText.setText("0 %");
                        }
                        if (null != downloadProgressView) {
                            downloadProgressView.setProgress(0);
                        }

                        downloadDialog = null;
                    }
                }
            }
        });

    }

    /**
     * isSwitchCamera true (from playRecord) keeps the controls visible in fullscreen. false
     * (search, onStop) also ends a running download through stopRecordDownload and closes the
     * playback. isPlaying is reset to true to match the pause icon set here.
     */
    private void stopPlayback(boolean isSwitchCamera) {
        //停止当前播放
        sd_sfv.stopPlayback();
        // Cleared first so pause, mute and video taps are ignored until a new playback reports it
        // is ready.
        isPlayReady = false;

        if (isSwitchCamera && isFullscreen) {
            ly_video_control_seekbar.setVisibility(View.VISIBLE);
        } else {
            ly_video_control_seekbar.setVisibility(View.GONE);
        }

        sb_progress.setProgress(0);

        loadingStop(iv_loading_sdvideo);
        ll_loading_sdvideo.setVisibility(View.GONE);
        imgbtn_pause.setBackgroundResource(R.drawable.a_sel_video_pause);
        isPlaying = true;

        if (!isSwitchCamera) {
            //如果不是因为切换摄像头，停止播放的，而是点击搜索键停止的，那么需要关掉NPC第一次下载
            if (null != camera && null != presenter && null != downloadParam && downloadParam.isDownloading) {
                presenter.stopRecordDownload(camera);
            }
            if (null != camera) {
                presenter.closePlayback(camera);
            }
        }
        // The progress loop is removed here, so the next playback start has to post it again.
        uiHandler.removeCallbacks(progressUpdater);
    }


    /**
     * Must run after ButterKnife.bind and only with a non-null camera, since it reads
     * camera.getHandlerNO; create ensures both.
     */
    private void initControl() {
        ((TextView) findViewById(R.id.navigate_title)).setText(R.string.sd_playback_setting);
        btn_navigate_right.setVisibility(View.VISIBLE);
        navigateBar = findViewById(R.id.ly_navigate_bar);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AppGlobals.screenWidth, (int) (AppGlobals.screenWidth*aspectRatio));
        params.addRule(RelativeLayout.BELOW, R.id.ly_navigate_bar);
        fl_sdcard_video_view.setLayoutParams(params);
        sd_sfv.playHandle = camera.getHandlerNO();

        currentCalendar = new CustomDateCalendar();
        ly_calendar_view_live.setVisibility(View.GONE);
        // selectedDate starts as a new CustomDateCalendar, and tv_date shows it formatted.
        selectedDate = currentCalendar;
        tv_date.setText(CalendarUtils.formatDate(selectedDate));

        // Three pages are built and handed to the adapter; showCalendar later reads them back as
        // calendarPages.
        CalendarView[] pageViews = new CalendarView[3];
        for (int i = 0; i < pageViews.length; i++) {
            pageViews[i] = new CalendarView(this, this);
            pageViews[i].setData(selectedDate, null);
        }

        calendarAdapter = new CalendarViewAdapter(pageViews);

        initCalendarPager();

        // The order here fixes the dropdown positions that onTypeSelected receives: 0 all, 1
        // alert, 2 schedule.
        typeNames.add(getString(R.string.sd_playback_all_type));
        typeNames.add(getString(R.string.sd_playback_alert_records));
        typeNames.add(getString(R.string.sd_playback_schedule_records));
        typeAdapter = new TypeDropdownAdapter(SDPlayBackSetting.this, typeNames);
        lv_sdtype.setAdapter(typeAdapter);
        // Highlights the dropdown entry equal to tv_type's current text.
        typeAdapter.setSelectedValue(tv_type.getText().toString());
        lv_sdtype.setOnItemClickListener(new DropdownListViewItemClickListener());

        mRefreshLayout.setOnRefreshListener(this);
        // Pull-down is off from the start. The search button turns pull-up on, and
        // onPlaybackInfoLoaded turns it off once the list is complete.
        lv_sdvideo.setPullDownEnable(false);
        videoAdapter = new PlaybackListAdapter(this);
        videoAdapter.setDownloadListener(param -> playRecord(param));
        lv_sdvideo.setAdapter(videoAdapter);

        // isMuted is still false at this point in create, so the open-audio icon is what gets
        // shown.
        if (isMuted) {
            imgbtn_audio.setBackgroundResource(R.drawable.a_sel_audio_mute);
        } else {
            imgbtn_audio.setBackgroundResource(R.drawable.a_sel_audio_open);
        }

        sb_progress.setOnSeekBarChangeListener(this);
    }

    @Override
    public void create() {
        setContentView(R.layout.sd_playback);
        //绑定控件
        ButterKnife.bind(this);
        // Keeps the screen on while this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        ZendevoApplication application = ZendevoApplication.getInstance();
        camera = (Camera) application.getAttribute("global_current_camera", false);
        // Without a camera, create stops here, so presenter, playbackHandler and eventService stay
        // null. onResume and later methods check camera or presenter before using them.
        if (null == camera) {
           Log.e("SDPlayBackSetting", "camera is null.");
            return;
        }
        // devSdkVer returning 0 sets isIvySdk, which then stays fixed for the life of the screen.
        isIvySdk = 0 == IvyIoSdkJni.devSdkVer(camera.getHandlerNO());
        AppLogger.logDebug("SDPlayBackSetting", "IVYIPC:" + isIvySdk);
        presenter = new PlaybackPresenter();
        presenter.setView(this);
        initControl();

        tv_out_wlan.setVisibility(View.GONE);
        btn_remote_playback.setVisibility(View.GONE);
        playbackHandler = new PlaybackHandler(this);
        eventService = new EventPollRunnable();
        // The event names are logged only at playback sources 3 and 6.
        int playbackSource = AppGlobals.playbackSource;
        if (3 == playbackSource) {
            AnalyticsTracker.getInstance().logEvent("SD_CloudReplay01", null,camera);
        } else if (6 == playbackSource) {
            AnalyticsTracker.getInstance().logEvent("SD_CloudReplay02",null,camera);
        }
    }

    /**
     * Skipped when the device reports sdState 0. Otherwise it clears the list, disables search
     * until a result or error re-enables it, closes the calendar and the type dropdown, and asks
     * for the record count, which continues in onRecordCountLoaded.
     */
    public void refreshRecordList() {
        //没有SD卡时不查询
        if (null != camera && null != camera.getDeviceState() && 0 == camera.getDeviceState().sdState) {
            return;
        }

        //记录置空
        if (null != videoAdapter) {
            videoAdapter.clearSelection();
            playbackParams.clear();
            videoAdapter.setPlaybackParams(playbackParams);
        }
        //防止搜索卡死
        if (null != iv_search) {
            iv_search.setEnabled(false);
            if (ly_calendar_view_live.getVisibility() == View.VISIBLE) {
                hideCalendar();
            }

            tv_type.setSelected(false);
            lv_sdtype.setVisibility(View.GONE);
            int dateKey = getDateKey();
            if (null != camera && 0 != dateKey) {
                tv_no_sdcard.setVisibility(View.GONE);
                loadingStart(iv_loading_sdfile);
                presenter.queryRecordCount(camera, dateKey, getRecordType(), 0);
            }
        }

    }

    @Override
    public void onPlaybackInfoLoaded(SDPlayBackInfo info) {
        // A null result only re-enables search; the refresh indicator is left as it is.
        if (null == info) {
            if (null != iv_search) {
                iv_search.setEnabled(true);
            }
            return;
        }
        if (null != mRefreshLayout) {
            mRefreshLayout.finishRefresh(true);
        }
        ArrayList<SDPlaybackParam> recordArr = info.getVideoArr();

        //防止动画卡死
        if (null != iv_search) {
            iv_search.setEnabled(true);
            loadingStop(iv_loading_sdfile);

            // A non-empty result shows the list and makes its items clickable.
            if (recordArr.size() > 0) {
                tv_no_sdcard.setVisibility(View.GONE);
                lv_sdvideo.setVisibility(View.VISIBLE);
                lv_sdvideo.setOnItemClickListener(this);
                // Once playbackParams holds at least currentPage records, later pages are not
                // added and pull-up is turned off. Example: currentPage 25 with 25 stored returns
                // here; with 10 stored, the new records are appended.
                if (currentPage <= playbackParams.size()) {
                    lv_sdvideo.setPullUpEnable(false);
                    return;
                }
                if (null != videoAdapter) {
                    playbackParams.addAll(recordArr);
                    videoAdapter.setPlaybackParams(playbackParams);
                }
            } else {
                // 修改对应widget的状态
                tv_no_sdcard.setVisibility(View.VISIBLE);
                tv_no_sdcard.setText(R.string.sd_playback_nosdfile);
                lv_sdvideo.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // In fullscreen, back only leaves fullscreen and forces portrait; otherwise the screen
        // closes.
        if (isFullscreen) {
            setFullscreenMode(false);
            isFullscreen = false;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    @OnClick({R.id.sd_sfv, R.id.imgbtn_pause, R.id.imgbtn_audio, R.id.tv_date, R.id.tv_type, R.id.iv_search,
            R.id.iv_PreMonth, R.id.iv_NextMonth, R.id.ly_close_calendar, R.id.ly_down_view, R.id.btn_remote_playback,
            R.id.btn_navigate_right, R.id.ib_fullscreen_previous, R.id.ib_fullscreen_next, R.id.ib_sd_card_full_screen,
            R.id.iv_back_fullscreen, R.id.ib_sdcard_sound_fullscreen, R.id.btn_navigate_left,
            R.id.ib_sdcard_download_fullscreen})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_navigate_left: {
                finish();
                break;
            }
            case R.id.btn_navigate_right:
                // Opens SD card settings with request code 1; onActivityResult reloads the device
                // state when result code 2 comes back.
                startActivityForResult(new Intent(this, SDCardSettingsActivity.class), 1);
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
            case R.id.ly_close_calendar:
                hideCalendar();
                break;
            case R.id.iv_PreMonth:
                // Both month arrows first resync selectedDate from tv_date and set the slide
                // direction, then move the pager by one page.
                selectedDate = CalendarUtils.parseDate(tv_date);
                slideDirection = SlideDirection.LEFT;
                vp_calendar.setCurrentItem(vp_calendar.getCurrentItem() - 1);
                break;
            case R.id.iv_NextMonth:
                selectedDate = CalendarUtils.parseDate(tv_date);
                slideDirection = SlideDirection.RIGHT;
                vp_calendar.setCurrentItem(vp_calendar.getCurrentItem() + 1);
                break;
            case R.id.tv_type:
                boolean isDownViewShow = lv_sdtype.getVisibility() == View.VISIBLE;
                tv_type.setSelected(!isDownViewShow);
                if (ly_calendar_view_live.getVisibility() == View.VISIBLE) {
                    hideCalendar();
                }
                lv_sdtype.setVisibility(isDownViewShow ? View.GONE : View.VISIBLE);
                if (typeAdapter != null) {
                    typeAdapter.setSelectedValue(tv_type.getText().toString());
                }
                break;
            case R.id.iv_search:
                // refreshRecordList starts the new query, then stopPlayback(false) ends the
                // current video and any running download and closes the playback on the device.
                lv_sdvideo.setPullUpEnable(true);
                refreshRecordList();
                stopPlayback(false);
                break;
            case R.id.imgbtn_audio:
            case R.id.ib_sdcard_sound_fullscreen:
                // Mute and pause act only after playback reports ready. Both mute buttons toggle
                // the same flag, and both icons are updated together.
                if (isPlayReady) {
                    isMuted = !isMuted;
                    AudioPlayer.muted = isMuted;

                    if (isMuted) {
                        imgbtn_audio.setBackgroundResource(R.drawable.a_sel_audio_mute);
                        ib_sdcard_sound_fullscreen.setBackgroundResource(R.drawable.a_sel_cloud_video_fullscreen_sound_close);
                    } else {
                        imgbtn_audio.setBackgroundResource(R.drawable.a_sel_audio_open);
                        ib_sdcard_sound_fullscreen.setBackgroundResource(R.drawable.a_sel_cloud_video_fullscreen_sound_open);
                    }
                }
                break;
            case R.id.imgbtn_pause:
                if (isPlayReady) {
                    isPlaying = !isPlaying;
                    if (isPlaying) {
                        sd_sfv.resumePlayback(isIvySdk);
                        imgbtn_pause.setBackgroundResource(R.drawable.a_sel_video_pause);
                    } else {
                        sd_sfv.pausePlayback(isIvySdk);
                        imgbtn_pause.setBackgroundResource(R.drawable.a_sel_video_paly);
                    }
                }
                break;
            case R.id.sd_sfv:
                if (isPlayReady) {
                    // Tapping the video toggles the seek bar. In fullscreen the back button and
                    // the fullscreen controls toggle with it, each from its own current
                    // visibility.
                    ly_video_control_seekbar.setVisibility(ly_video_control_seekbar.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                    if (isFullscreen){
                        iv_back_fullscreen.setVisibility(iv_back_fullscreen.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                        ll_sdcard_fullscreen_control.setVisibility(ll_sdcard_fullscreen_control.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                    }
                }
                break;
            case R.id.ly_down_view:
                tv_type.setSelected(false);
                lv_sdtype.setVisibility(View.GONE);
                break;
            // Steps to the neighbouring record through onItemClick. An index outside
            // playbackParams is ignored.
            case R.id.ib_fullscreen_previous:
                int currentPosition = videoAdapter.getSelectedPosition();
                if (currentPosition - 1 >= 0 && currentPosition - 1 < playbackParams.size()) {
                    onItemClick(null, null, currentPosition - 1, 0);
                }
                break;
            case R.id.ib_fullscreen_next:
                int currentPositionNext = videoAdapter.getSelectedPosition();
                if (currentPositionNext + 1 >= 0 && currentPositionNext + 1 < playbackParams.size()) {
                    onItemClick(null, null, currentPositionNext + 1, 0);
                }
                break;
            case R.id.iv_back_fullscreen:
            case R.id.ib_sd_card_full_screen:
                // The requested orientation matches the new mode, and the resulting
                // onConfigurationChanged calls setFullscreenMode again with the same value.
                setFullscreenMode(!isFullscreen);
                if (isFullscreen) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                break;

            case R.id.btn_remote_playback://跳转用云
                Map<String, Serializable> map = new HashMap<String, Serializable>();
                map.put(IntentKeys.KEY_REQUEST_TYPE, 2);//表示为SD录像的
                UiUtils.startActivityWithExtras(this, CloudServiceDetailActivity.class, false, map);
                break;
            case R.id.ib_sdcard_download_fullscreen:
                if (videoAdapter != null) {
                    int position = videoAdapter.getSelectedPosition();
                    // -1 means no record is selected, and the method returns without downloading.
                    if (-1 == position) {
                        return;
                    }
                    SDPlaybackParam param = playbackParams.get(position);
                    if (null != param) {
                        videoAdapter.startDownload(param);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onPullDownRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Each pull-down sends another query with pageIndex lowered by 10.
        requestPlaybackList();
    }

    /**
     * Empty: a pull-up does not load anything here.
     */
    @Override
    public void onPullUpLoadMore(PullToRefreshLayout pullToRefreshLayout) {
    }

    /**
     * Both the offset and currentPage take the record count before requestPlaybackList lowers
     * pageIndex.
     */
    @Override
    public void onRecordCountLoaded(int recordCount) {
        this.pageIndex = recordCount;
        currentPage = recordCount;
        requestPlaybackList();
    }

    /**
     * Called when a day is picked. A currentYearAndMonth of -1 or 1 means the day lies in the
     * previous or next month, so the pager first moves one page that way. tv_date is written in
     * year-month-day or month-day-year order with two-digit parts; month 3 and day 7 become 03 and
     * 07. Picking a day does not query; the search button does.
     */
    @Override
    public void onDateCompared(CustomDateCalendar date, int currentYearAndMonth) {
        selectedDate = date;
        String monthStr = CalendarUtils.padTwoDigits(date.month);
        String dayStr = CalendarUtils.padTwoDigits(date.day);
        if (currentYearAndMonth == -1) {
            slideDirection = SlideDirection.LEFT;
            vp_calendar.setCurrentItem(vp_calendar.getCurrentItem() - 1);
            CalendarUtils.scrollToDay(ly_scrollview, date.day);
        } else if (currentYearAndMonth == 1) {
            slideDirection = SlideDirection.RIGHT;
            vp_calendar.setCurrentItem(vp_calendar.getCurrentItem() + 1);
        }

        currentCalendar = date;
        if (CameraUtils.isYearMonthDayFormat()) {
            tv_date.setText(date.year + "-" + monthStr + "-" + dayStr);
        } else {
            tv_date.setText(monthStr + "-" + dayStr + "-" + date.year);
        }

        slideDirection = SlideDirection.NO_SILDE;
        hideCalendar();
    }

    @Override
    public void onMonthLoaded(CustomDateCalendar date) {
        // Shows the month being viewed in the calendar header as the year, a dash and a two-digit
        // month.
        String monthStr = CalendarUtils.padTwoDigits(date.month);
        tvCurrentMonth.setText(date.year + "-" + monthStr);
    }

    /**
     * position indexes both the adapter and playbackParams. The fullscreen previous/next buttons
     * also call this, with parent and view null. isPlayReady stays false until onPlayStart or
     * onVideoStart sets it, which blocks mute, pause and control toggles meanwhile.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //重置标识符
        isPlayReady = false;
        if (lv_sdtype.getVisibility() == View.VISIBLE) {
            lv_sdtype.setVisibility(View.GONE);
            tv_type.setSelected(false);
        }

        if (null != videoAdapter) {
            videoAdapter.setSelectedPosition(position);
        }

        // Resets the loading spinner, the pause icon and isPlaying before opening the new record.
        loadingStop(iv_loading_sdvideo);
        imgbtn_pause.setBackgroundResource(R.drawable.a_sel_video_pause);
        isPlaying = true;

        // Playback is stopped here and again just before the open call, both before any result for
        // the new record can arrive.
        sd_sfv.stopPlayback();
        if (null != camera) {
            ll_loading_sdvideo.setVisibility(View.VISIBLE);
            loadingStart(iv_loading_sdvideo);
            ly_video_control_seekbar.setVisibility(View.VISIBLE);
            sb_progress.setProgress(0);
            // When isIvySdk is true, the item at position must be an IVYSDPlaybackParam. Storing
            // it, or its videoSource on the other path, is what lets the open callbacks match this
            // record.
            if (isIvySdk) {
                ivyPlaybackParam = (IVYSDPlaybackParam) playbackParams.get(position);
            } else {
                videoSource = playbackParams.get(position).videoSource;
            }
            sd_sfv.stopPlayback();
            if (isIvySdk) {
                presenter.openPlaybackWithParam(camera, (IVYSDPlaybackParam) playbackParams.get(position), isFirstPlay);
            } else {
                presenter.openPlayback(camera, videoSource, isFirstPlay);
            }
            // A new listener replaces the old one on each selection. Failure fills the bar and
            // stops the progress loop, and buffering progress of 99 or more hides the loading
            // overlay.
            sd_sfv.setOnPlayFail(new SDVideoSurfaceView.PlayListener() {
                @Override
                public void onPlayFail() {
                    sb_progress.setProgress(sb_progress.getMax());
                    uiHandler.removeCallbacks(progressUpdater);
                }

                @Override
                public void onProgress(int progress) {
                    if (null != tv_loading_progress) {
                        tv_loading_progress.setVisibility(View.VISIBLE);
                        String progressStr = String.format(getResources().getString(R.string.sd_playback_buffering), progress + "%");
                        tv_loading_progress.setText(progressStr);
                    }
                    if (null != ll_loading_sdvideo && !ll_loading_sdvideo.isShown()) {
                        ll_loading_sdvideo.setVisibility(View.VISIBLE);
                    }
                    AppLogger.logError("", "---------------progress------------------ " + progress);

                    if (progress >= 99) {
                        loadingStop(iv_loading_sdvideo);
                        ll_loading_sdvideo.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onPlayStart() {
                    isPlayReady = true;
                }
            });
        }
        //第一次播放置位false
        isFirstPlay = false;
        // Enables the fullscreen previous and next buttons by position. Example: with 5 records,
        // position 0 disables previous and position 4 disables next; with a single record both are
        // disabled.
        if(position == 0){
            ib_fullscreen_previous.setEnabled(false);
            if(playbackParams.size() -1 == position){
                ib_fullscreen_next.setEnabled(false);
            }else {
                ib_fullscreen_next.setEnabled(true);
            }
        }else {
            if(playbackParams.size() -1 == position){
                ib_fullscreen_previous.setEnabled(true);
                ib_fullscreen_next.setEnabled(false);
            }else {
                ib_fullscreen_previous.setEnabled(true);
                ib_fullscreen_next.setEnabled(true);
            }
        }


    }

    // 重置播放界面
    @Override
    public void showError() {
        // Only clears isPlayReady; loading views and the seek bar are left as they are.
        isPlayReady = false;
    }

    @Override
    public void onPlayStopped() {
        isPlayReady = false;
    }

    @Override
    public void onDownloadStarted() {
        // If the user has already cancelled, the file just created is deleted. Otherwise the
        // timeout check starts and the idle clock is reset.
        if (isDownloadCancelled) {
            deleteLocalFile(downloadPath);
        } else {
            playbackHandler.post(downloadTimeoutChecker);
            lastActivityTime = System.currentTimeMillis();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


	@Override
	protected void onResume() {
		// When is_app_frontground is false, playback and the pause icon resume without reloading.
		// Otherwise a progress view is shown and the device state is reloaded, which leads to
		// onDeviceStateLoaded.
		if (!is_app_frontground) {
			Log.e("SDPlayBackSetting", "SDPlayBackSetting onResume. 从后台进入前台");
			isPlaying = true;
			sd_sfv.resumePlayback(isIvySdk);
			imgbtn_pause.setBackgroundResource(R.drawable.a_sel_video_pause);
        } else {
            Log.e("SDPlayBackSetting", "SDPlayBackSetting onResume. 正常进入");
			showProgress();
			if (null != presenter) {
				presenter.loadDeviceState(camera);
			}
		}

        if (null != camera) {
            eventService.setSessionId(camera.getHandlerNO());
            eventService.setHandler(playbackHandler);
            // A new Thread is started on each resume that has a camera; onStop stops eventService.
            new Thread(eventService).start();
        }
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (1 == requestCode) {
            // Result code 2 from the settings screen opened with request code 1 triggers a
            // device-state reload and, through it, a list refresh.
            if (2 == resultCode) {
                presenter.loadDeviceState(camera);    // 刷新
            }
        }
    }

	@Override
	protected void onStop() {
		super.onStop();

        // When is_app_frontground is true, playback and any running download are stopped and
        // closed; otherwise the video is only paused.
        if (is_app_frontground) {
            stopPlayback(false);
            Log.e("SDPlayBackSetting", "SDPlayBackSetting onStop. 进入设置界面或者退出");
        } else {
            isPlaying = true;
            sd_sfv.pausePlayback(isIvySdk);
            imgbtn_pause.setBackgroundResource(R.drawable.a_sel_video_paly);
            Log.e("SDPlayBackSetting", "SDPlayBackSetting onStop. 从前台进入后台");
        }

        if (null != eventService) {
            eventService.stop();
        }
    }

    @Override
    public void destroy() {
        // Removes both repeating runnables so neither runs after the screen is gone, then detaches
        // the presenter.
        uiHandler.removeCallbacks(progressUpdater);
        if (null != playbackHandler) {
            playbackHandler.removeCallbacks(downloadTimeoutChecker);
        }
        if (null != presenter) {
            presenter.detachView();
        }
    }

    @Override
    public boolean isSdPlayback() {
        // Exposes the isIvySdk choice through PlaybackView.
        return isIvySdk;
    }

    @Override
    public void onVideoStart() {
        // Marks playback ready, clears any pending seek and, on the frame-based path, moves
        // sd_sfv's frame counter to the seek position. Example: totalTime 20000 and totalFrames
        // 500 give 40 per frame, so seekPosition 6000 becomes frame 150; a per-frame value of 0
        // leaves frame 0.
        ll_loading_sdvideo.setVisibility(View.VISIBLE);
        loadingStart(iv_loading_sdvideo);
        sd_sfv.resetBuffer();
        isSeeking = false;
        //播放成功，标识符置为true
        isPlayReady = true;
        if (!isIvySdk) {
            if (0 != totalFrames) {
                int currentFrame = 0;
                int frameDealy = totalTime / totalFrames;
                if (0 != frameDealy) {
                    currentFrame = seekPosition / frameDealy;
                }
                sd_sfv.setCurrFrameCount(currentFrame);
            }
        }
        uiHandler.postDelayed(progressUpdater, 1000);
    }

    @Override
    public void onPlaybackOpened(OpenPlaybackArgsType0 type) {
        // Start times are compared so opens for any record other than ivyPlaybackParam are
        // ignored. The seek bar spans eTime minus sTime, and sd_sfv receives eTime as its total.
        if (type.sTime == ivyPlaybackParam.sTime) {
            sb_progress.setMax((int) (type.eTime - type.sTime));
            sd_sfv.setTotalFrameCount(type.eTime);
            sd_sfv.startPlayback(isIvySdk);
            uiHandler.removeCallbacks(progressUpdater);
            sb_progress.setProgress(0);
            uiHandler.postDelayed(progressUpdater, 1000);
            AudioPlayer.muted = isMuted;
            isPlaying = true;
            imgbtn_pause.setBackgroundResource(R.drawable.a_sel_video_pause);
        }
    }

    @Override
    public void onPlaybackOpenError(OpenPlaybackArgsType0 type) {
        // Uses the same start-time filter; the video is stopped only if playback never became
        // ready.
        if (type.sTime == ivyPlaybackParam.sTime) {
            loadingStop(iv_loading_sdfile);
            tv_loading_progress.setVisibility(View.GONE);
            ll_loading_sdvideo.setVisibility(View.GONE);
            popwindow.showMessage(navigateBar, R.string.sd_playback_fail_to_play);

            if (!isPlayReady) {
                sd_sfv.stopPlayback();
            }
        }
    }

    @Override
    public void showPlaybackVideoError(String videoSource) {
        // The other path's version of the same filter: only errors for the current videoSource are
        // shown.
        if (!TextUtils.isEmpty(this.videoSource) && this.videoSource.equals(videoSource)) {
            loadingStop(iv_loading_sdfile);
            tv_loading_progress.setVisibility(View.GONE);
            ll_loading_sdvideo.setVisibility(View.GONE);
            popwindow.showMessage(navigateBar, R.string.sd_playback_fail_to_play);

            if (!isPlayReady) {
                sd_sfv.stopPlayback();
            }
        }
    }

    @Override
    public void onRecordListLoaded(PlaybackRecordListArgsType1 obj) {
    }

    @Override
    public void onDeviceStateLoaded() {
        // sdState 0 shows the no-card message, and any other state refreshes the list. A null
        // state does nothing beyond hiding the progress view.
        hideProgress("");
        DevState devState = camera.getDeviceState();
        if (devState != null) {
            if (devState.sdState == 0) {//没有SD卡，显示没有SD卡的提示信息
                tv_no_sdcard.setText(R.string.sd_playback_nosdcard);
                tv_no_sdcard.setVisibility(View.VISIBLE);
            } else {
                refreshRecordList();
            }
        }
    }

    @Override
    public void onPlaybackPrepared() {
    }

    @Override
    public void showPlaybackVideo(PlaybackVideoInfo info, String videoSource) {
        // Results for a videoSource other than the selected one are dropped. Example: totalTime
        // 20000 and totalFrame 500 give frameDelayMs 40, here without the 8 that parseStartResult
        // subtracts.
        if (!TextUtils.isEmpty(this.videoSource) && this.videoSource.equals(videoSource)) {
            if (null != info) {
                this.totalFrames = info.totalFrame;
                this.totalTime = info.totalTime;
                Log.e("seek--", "totalFrames" + totalFrames + "totalTime" + totalTime);
                if (0 != totalFrames) {
                    SDVideoSurfaceView.frameDelayMs = totalTime / totalFrames;
                    sb_progress.setMax(totalTime);
                }
            }
            // Playback starts even when info is null, using the totalFrames already held.
            sd_sfv.setTotalFrameCount(this.totalFrames);
            sd_sfv.startPlayback(isIvySdk);
            uiHandler.removeCallbacks(progressUpdater);
            sb_progress.setProgress(0);
            uiHandler.postDelayed(progressUpdater, 1000);
            AudioPlayer.muted = isMuted;
            isPlaying = true;
            imgbtn_pause.setBackgroundResource(R.drawable.a_sel_video_pause);
        }
    }

    @Override
    public void onStreamEnded() {
    }

    @Override
    public void onRecordDaysLoaded(int[] monthDays, int year) {

    }

    @SuppressLint("NewApi")
    public void loadingStart(View loadingView) {
        startLoadingAnimation(loadingView);
    }

    public void loadingStop(View loadingView) {
        // Only a view still shown is hidden and has its animation cleared; the buffering label is
        // reset to 0% in every case.
        if (null != loadingView && loadingView.isShown()) {
            loadingView.setVisibility(View.GONE);
            loadingView.clearAnimation();
        }

        if (tv_loading_progress != null) {
            String progressStr = String.format(getResources().getString(R.string.sd_playback_buffering), "0%");
            tv_loading_progress.setText(progressStr);
        }
    }

    @Override
    public void onDownloadFailed() {
        // After a cancel only the partial file is deleted, since the cancel handler has already
        // reset the record and dialog.
        if (isDownloadCancelled) {
            deleteLocalFile(downloadPath);
            return;
        } else {
            deleteLocalFile(downloadPath);
            // The rest needs downloadParam; without it only the file is deleted and no message is
            // shown.
            if (null != downloadParam) {
                downloadParam.isDownloading = false;
                downloadParam.progress = 0;
                videoAdapter.setDownloading(false);
                playbackHandler.removeCallbacks(downloadTimeoutChecker);
                videoAdapter.notifyDataSetChanged();
                if (null != downloadDialog) {
                    if (null != downloadProgressText) {
                        downloadProgressText.setText("0 %");
                    }
                    if (null != downloadProgressView) {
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
    public void onSeekFailed() {
        // Lets progress updates write the bar again and restarts the loop that onStopTrackingTouch
        // removed.
        isSeeking = false;
        AppLogger.logDebug("SDPlayBackSetting", "SeekPBVideo onSeekPlayBackVideoFail");
        ll_loading_sdvideo.setVisibility(View.GONE);
        uiHandler.postDelayed(progressUpdater, 1000);
    }

    @Override
    public void showLoadError() {
        // Re-enables search and stops the spinner so the screen stays usable after a failed query.
        mRefreshLayout.finishRefresh(true);
        iv_search.setEnabled(true);
        loadingStop(iv_loading_sdfile);
        ToastUtil.showShortToast(R.string.failed_get_device_info);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean isFromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        AppLogger.logDebug("SDPlayBackSetting", "onStartTrackingTouch");

        seekBar.getProgress();
    	// From here until a seek result, progressUpdater stops writing the bar.
    	isSeeking = true;
    }

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
        AppLogger.logDebug("SDPlayBackSetting", "onStopTrackingTouch");

        isSeeking = true;
    	// Example: with isIvySdk true and sTime 5000, releasing at 30 seeks to 5030; on the other
    	// path the bar value is sent as it is. The progress loop stays stopped until onVideoStart
    	// or onSeekFailed posts it again.
    	seekPosition = seekBar.getProgress();
		uiHandler.removeCallbacks(progressUpdater);
		if (null != camera) {
            int pos = (int) (sb_progress.getProgress() + (isIvySdk ? ivyPlaybackParam.sTime : 0));
            presenter.seekPlayback(camera, pos, 0);
            if (isIvySdk) {
                sd_sfv.seekPending = true;
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Rotation alone sets the mode: portrait leaves fullscreen and landscape enters it, while
        // any other orientation changes nothing.
        if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){
            setFullscreenMode(false);
        }else if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){
            setFullscreenMode(true);
        }
        super.onConfigurationChanged(newConfig);
    }
}
