/*
 * Lists a camera's SD-card recordings for one chosen day, in a list and on a timeline; plays a
 * selected record into a surface view; and downloads a record to a local .mp4 behind a progress
 * dialog. onActivityCreated reads the global current camera, builds the presenter and the views,
 * and asks for the device state. onDeviceStateLoaded then requests the year's record days,
 * onRecordDaysLoaded turns them into calendar keys and calls resetRecordList, and that method
 * queries the selected date until onPlaybackInfoLoaded fills the list and the timeline. Playback
 * runs from playRecord through the presenter's openPlayback to showPlaybackVideo, which starts the
 * surface and a once-a-second progress updater. PlaybackMessageHandler takes events posted by an
 * EventPollRunnable thread, which is started in onResume and stopped in onPause. If no camera is
 * found, onActivityCreated returns before initViews, leaving the presenter, adapters and handler
 * null.
 */
package com.zendevo.zendevo.module.cloudvideo;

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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import butterknife.Unbinder;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseFragment;
import com.zendevo.zendevo.common.userwidget.DialogDownloadProgress;
import com.zendevo.zendevo.common.userwidget.MessagePopup;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CustomDateCalendar;
import com.zendevo.zendevo.entity.SDPlayBackInfo;
import com.zendevo.zendevo.entity.SDPlaybackParam;
import com.zendevo.zendevo.module.cloudvideo.adaper.CalendarViewAdapter;
import com.zendevo.zendevo.module.cloudvideo.view.CalendarUtils;
import com.zendevo.zendevo.module.cloudvideo.view.CalendarView;
import com.zendevo.zendevo.module.cloudvideo.view.CloudVideoListener;
import com.zendevo.zendevo.module.cloudvideo.view.PlayBackTimeLineView;
import com.zendevo.zendevo.module.setting.SDCardSettingsActivity;
import com.zendevo.zendevo.module.setting.adapter.SdPlaybackAdapter;
import com.zendevo.zendevo.module.setting.presenter.AudioPlayer;
import com.zendevo.zendevo.module.setting.presenter.PlaybackPresenter2;
import com.zendevo.zendevo.module.setting.view.BackgroundThread;
import com.zendevo.zendevo.module.setting.view.PlaybackView;
import com.zendevo.zendevo.module.setting.view.SDVideoSurfaceView;
import com.zendevo.zendevo.service.EventPollRunnable;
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
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * One object plays several roles: the presenter's PlaybackView callbacks, the click target of the
 * generated binder, the calendar's date listener, the list's item listener and the seek bar's
 * listener. All of them run against the same playback and download fields below.
 */
public class SDPlayBackTimeLineFragment extends BaseFragment
        implements PlaybackView, View.OnClickListener, CalendarView.OnDateChangeListener,
        AdapterView.OnItemClickListener, SeekBar.OnSeekBarChangeListener {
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
    @BindView(R.id.playback_timeline)
    PlayBackTimeLineView playback_timeline;
    @BindView(R.id.ly_navigate_bar)
    View navigate_bar;
    /**
     * Static, so it outlives this fragment and is shared by every instance. It is written by
     * initViews, showCalendar, the month buttons and onDateCompared.
     */
    public static CustomDateCalendar selectedCalendar;
    /**
     * Set just before the pager page changes, so that onPageSelected passes the direction to
     * CalendarUtils.updateCalendarPages. onDateCompared resets it to NO_SILDE afterwards.
     */
    private CalendarUtils.SlideDirection slideDirection = CalendarUtils.SlideDirection.NO_SILDE;
    private CalendarView[] calendarPages;
    private CalendarViewAdapter calendarAdapter;
    /**
     * Null until onRecordDaysLoaded builds it, so initViews hands null to the calendar pages. Each
     * entry is the year followed by a two-digit month and a two-digit day.
     */
    List<String> recordKeys;
    /**
     * totalFrames and totalTime come from showPlaybackVideo or from the start-play event. A value
     * of 0 means unknown, and every division by totalFrames checks for that first.
     */
    private int totalFrames = 0;
    private int totalTime = 0;
    private boolean audioMuted = false;
    /**
     * One list shared with the record adapter and the timeline, so adapter positions index into it
     * directly. resetRecordList clears it, and onPlaybackInfoLoaded appends to it and reverses it.
     */
    private ArrayList<SDPlaybackParam> playbackParams = new ArrayList<SDPlaybackParam>();
    private SdPlaybackAdapter recordAdapter;
    private boolean playbackStarted = false;
    /**
     * Set to true wherever the pause button is reset to the pause drawable (playRecord,
     * stopPlayback, showPlaybackVideo). The pause button flips it.
     */
    private boolean paused = false;
    /**
     * The seek bar value at the moment the user releases it. onVideoStart converts it into a frame
     * count for the surface.
     */
    private int seekProgress = 0;
    /**
     * While true, progressUpdater leaves the seek bar and the timeline alone. onVideoStart and
     * onSeekFailed clear it.
     */
    private boolean seeking = false;
    /**
     * Written only by the handler's 1874 message, which also uses it to pick the record to
     * download.
     */
    private int selectedIndex = -1;
    /**
     * Target file of the current download. It is deleted on cancel, on failure, and when a start
     * arrives after a cancel.
     */
    private String downloadPath = "";
    /**
     * new Handler() binds to the looper of the thread that constructs the fragment.
     * progressUpdater runs there and reads views directly.
     */
    private Handler progressHandler = new Handler();
    /**
     * With autoPlay set, onPlaybackInfoLoaded plays the record under the timeline position.
     * setAutoPlay plays the first record itself only once recordsLoaded is true.
     */
    private boolean autoPlay = false;
    private boolean recordsLoaded = false;
    private Unbinder unbinder;
    protected MessagePopup tipPopup;
    private View navigatePlaybackView;
    /**
     * Static like selectedCalendar, so it is shared by every instance of this fragment. It is set
     * from the application's global_current_camera attribute in onActivityCreated.
     */
    private static Camera currentCamera;
    private PlaybackPresenter2 playbackController;
    private SDPlaybackParam currentParam;
    /**
     * Created in onActivityCreated after initViews, and null until then. The download watchdog and
     * the event poller both post through it.
     */
    private PlaybackMessageHandler messageHandler;
    private EventPollRunnable playbackService;
    private SDPlaybackParam downloadParam;
    /**
     * Refreshed by each download progress message and by onDownloadStarted. downloadWatchdog
     * measures staleness against it.
     */
    private long lastProgressTime;
    private Dialog downloadDialog;
    private TextView downloadPercentView;
    private DialogDownloadProgress downloadProgressView;
    private CustomDateCalendar currentDate;
    /**
     * Converts the surface's frame position into the seek bar's units. Example: totalFrames 250,
     * totalTime 10000 and 125 frames shown gives percent 0.5 and currTimes 5000. sb_progress has
     * max totalTime, so the bar lands halfway. With totalFrames 0 it reports 0.
     */
    private Runnable progressUpdater = new Runnable() {
        public void run() {
            int currTimes;
            if (totalFrames != 0) {
                double percent = (float) sd_sfv.getCurrFrameCount() / totalFrames;
                currTimes = (int) (totalTime * percent);
            } else {
                currTimes = 0;
            }
            if (!seeking) {
                sb_progress.setProgress(currTimes);
                AppLogger.logError("seek--", currTimes + "currTimes");
                if (playback_timeline != null)
                    playback_timeline.updatePlayProgress(currTimes, totalTime);
            }

            // Reposts itself every 1000 ms, so it keeps running until a
            // removeCallbacks(progressUpdater) call stops it.
            progressHandler.postDelayed(this, 1000);
        }
    };
    /**
     * Passed to the presenter's openPlayback. It is true only for the first playRecord call on
     * this fragment instance.
     */
    private boolean firstPlay = true;
    /**
     * Polls every 3000 ms while the last progress event is at most 30000 ms old. Example: progress
     * last seen 31000 ms ago leads to message 10000, and the handler turns that into
     * onDownloadFailed when a download is active.
     */
    private Runnable downloadWatchdog = new Runnable() {
        @Override
        public void run() {
            long now = System.currentTimeMillis();
            if (now - lastProgressTime <= 30000) {
                messageHandler.postDelayed(downloadWatchdog, 3000);
            } else {
                messageHandler.sendEmptyMessage(10000);
            }
        }
    };
    /**
     * Set by the dialog's cancel button and cleared each time the dialog is shown. It makes
     * onDownloadStarted delete the file instead of arming the watchdog, and makes onDownloadFailed
     * skip its UI reset.
     */
    private boolean downloadCancelled = false;

    /**
     * Consumes the first back key press (repeat count 0), so the back key cannot close the
     * download dialog. Only the cancel button can end a download from the dialog.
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
    public boolean fullScreen;
    /**
     * Portrait video height is width times 9/16. For example, a width of 1080 gives (int) 607.5 =
     * 607 pixels.
     */
    private double aspectRatio = 9d / 16;

    /**
     * 加载动画
     */
    private void showRotatingView(View rotatingSpinner) {
        // Makes the view visible before starting the animation, so a spinner that was GONE appears
        // already rotating.
        rotatingSpinner.setVisibility(View.VISIBLE);
        Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.dialog_rotate);
        hyperspaceJumpAnimation.setInterpolator(new LinearInterpolator());
        rotatingSpinner.startAnimation(hyperspaceJumpAnimation);
    }

    @SuppressLint("NewApi")
    public void showLoadingView(View v) {
        showRotatingView(v);
    }

    public void hideLoadingView(View v) {
        // The view is cleared only if it is currently shown. The buffering text below is reset to
        // 0% on every call, even when nothing was hidden.
        if (v != null && v.isShown()) {
            v.setVisibility(View.GONE);
            v.clearAnimation();
        }

        if (null != tv_loading_progress) {
            String progressHint = getResources().getString(R.string.sd_playback_buffering);
            // The buffering string takes the percentage as its format argument, here "0%".
            String progressText = String.format(progressHint, "0" + "%");
            tv_loading_progress.setText(progressText);
        }
    }

    /**
     * Holds the fragment through a WeakReference, so messages still queued do not keep a destroyed
     * fragment alive. Messages that arrive after it is collected are dropped.
     */
    private static class PlaybackMessageHandler extends Handler {
        WeakReference<SDPlayBackTimeLineFragment> cameraNetworkFrag;

        PlaybackMessageHandler(SDPlayBackTimeLineFragment frag) {
            cameraNetworkFrag = new WeakReference<>(frag);
        }

        /**
         * Empty text is ignored. Missing totalTime or totalFrame fields count as 0. The frame
         * delay is integer totalTime / totalFrame minus 8; for example 10000 and 250 give 40 - 8 =
         * 32. With 0 frames neither the delay nor the seek bar max is changed.
         */
        private void handleStartPlayResult(String ret, SDPlayBackTimeLineFragment frag) {
            AppLogger.logDebug("SDPlayBackSetting", "event message(START_PLAY_RESULT):" + ret);
            if (TextUtils.isEmpty(ret))
                return;
            try {
                JSONObject obj = new JSONObject(ret);
                int totalTime = 0;
                if (!obj.isNull("totalTime")) {
                    totalTime = obj.getInt("totalTime");
                }

                int totalFrame = 0;
                if (!obj.isNull("totalFrame")) {
                    totalFrame = obj.getInt("totalFrame");
                }

                frag.playbackStarted = true;
                frag.totalFrames = totalFrame;
                frag.totalTime = totalTime;
                if (frag.totalFrames != 0) {
                    SDVideoSurfaceView.frameDelayMs = (frag.totalTime / frag.totalFrames) - 8;
                    frag.sb_progress.setMax(frag.totalTime);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SDPlayBackTimeLineFragment frag = cameraNetworkFrag.get();
            if (frag == null) {
                return;
            }

            // msg.obj is a JSON string for 2063 and 42028, and an Integer index for 1874. Message
            // 10000 carries nothing and comes from downloadWatchdog.
            switch (msg.what) {
                case 2063: {
                    Log.e("dsadsad", msg.obj.toString());
                    try {
                        JSONObject obj = new JSONObject(msg.obj.toString());
                        // Only a message with a progress field counts as a sign of life for the
                        // watchdog; a message without one leaves lastProgressTime unchanged.
                        if (!obj.isNull("progress")) {
                            int percent = obj.getInt("progress");

                            /**
                             * update download time
                             */
                            frag.lastProgressTime = System.currentTimeMillis();
                            if (frag.downloadParam != null) {
                                frag.downloadParam.progress = percent;
                                // At 100 the watchdog stops and the record's download state is
                                // reset. The dialog is dismissed and dropped, but
                                // downloadPercentView and downloadProgressView still point to its
                                // views, so the two updates below then write "100 %" into the
                                // dismissed dialog.
                                if (100 == percent) {
                                    frag.messageHandler.removeCallbacks(frag.downloadWatchdog);
                                    frag.downloadParam.isDownloading = false;
                                    frag.downloadParam.progress = 0;
                                    frag.recordAdapter.setDownloading(false);

                                    if (null != frag.downloadDialog) {
                                        frag.downloadPercentView.setText("0 %");
                                        frag.downloadProgressView.setProgress(0);
                                        frag.downloadDialog.dismiss();
                                        frag.downloadDialog = null;
                                    }
                                    frag.recordAdapter.notifyDataSetChanged();
                                    ToastUtil.showShortToast(R.string.download_success);
                                }
                                if (null != frag.downloadPercentView) {
                                    frag.downloadPercentView.setText(percent + " %");
                                }
                                if (null != frag.downloadProgressView) {
                                    frag.downloadProgressView.setProgress(percent);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;
                }

                case 1874:
                    // The index is stored first and then used to pick the file name from
                    // playbackParams, so it must be a valid position in that list.
                    frag.selectedIndex = (Integer) msg.obj;
                    frag.playbackController.startRecordDownload(currentCamera,
                            frag.playbackParams.get(frag.selectedIndex).playbackRecordInfo.fileName, frag.downloadPath);
                    break;
                case 42028:
                    handleStartPlayResult((String) msg.obj, frag);
                    break;
                case 10000:
                    if (frag.downloadParam != null) {
                        frag.onDownloadFailed();
                    }
                    break;
            }
        }
    }

    /**
     * Stops whatever is playing, then asks the presenter to open the record at position. Playback
     * actually starts later, in showPlaybackVideo.
     */
    private void playRecord(int position) {
        playbackStarted = false;
        if (null != recordAdapter) {
            recordAdapter.setSelectedPosition(position);
        }
        hideLoadingView(iv_loading_sdvideo);
        imgbtn_pause.setBackgroundResource(R.drawable.a_sel_video_pause);
        paused = true;
        sd_sfv.stopPlayback();
        if (currentCamera != null) {
            ll_loading_sdvideo.setVisibility(View.VISIBLE);
            showLoadingView(iv_loading_sdvideo);
            ly_video_control_seekbar.setVisibility(View.VISIBLE);
            sb_progress.setProgress(0);

            // currentParam must be set before openPlayback, because showPlaybackVideo and
            // showPlaybackVideoError ignore results whose file name differs from it.
            currentParam = playbackParams.get(position);
            sd_sfv.stopPlayback();
            playbackController.openPlayback(currentCamera, currentParam.playbackRecordInfo.fileName, firstPlay);
            // The listener is set on each play. onProgress shows the buffering percentage and
            // hides the spinner from 99 up. onPlayFail stops the updater and moves on through
            // playNextRecord.
            sd_sfv.setOnPlayFail(new SDVideoSurfaceView.PlayListener() {
                @Override
                public void onProgress(int progress) {
                    if (tv_loading_progress != null) {
                        tv_loading_progress.setVisibility(View.VISIBLE);
                        String downText = String.format(getResources().getString(R.string.sd_playback_buffering),
                                progress + "%");
                        tv_loading_progress.setText(downText);
                    }

                    if (ll_loading_sdvideo != null && !ll_loading_sdvideo.isShown()) {
                        ll_loading_sdvideo.setVisibility(View.VISIBLE);
                    }

                    AppLogger.logError("", "---------------progress------------------ " + progress);
                    if (progress >= 99) {
                        hideLoadingView(iv_loading_sdvideo);
                        ll_loading_sdvideo.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onPlayFail() {
                    progressHandler.removeCallbacks(progressUpdater);
                    playNextRecord(currentParam);
                }

                @Override
                public void onPlayStart() {
                    playbackStarted = true;
                }
            });
        }
        // Cleared even when no camera was available, so later openPlayback calls always pass
        // false.
        firstPlay = false;

        // Keeps the fullscreen previous/next clicks, which pass the selected position minus or
        // plus one, inside the list. With 3 records: position 0 gives previous off and next on;
        // position 1 gives both on; position 2 gives next off. With a single record, both are off.
        if (0 == position) {
            ib_fullscreen_previous.setEnabled(false);
            ib_fullscreen_next.setEnabled(playbackParams.size() - 1 != position);
        } else {
            if (playbackParams.size() - 1 == position) {
                ib_fullscreen_previous.setEnabled(true);
                ib_fullscreen_next.setEnabled(false);
            } else {
                ib_fullscreen_previous.setEnabled(true);
                ib_fullscreen_next.setEnabled(true);
            }
        }

        // Marks the record's time span on the timeline and scrolls to its start, so the timeline
        // follows list selections.
        playback_timeline.setPlayRange(currentParam.playbackRecordInfo.startTime, currentParam.playbackRecordInfo.endTime);
        playback_timeline.scrollToTime(currentParam.playbackRecordInfo.startTime);
    }

    private void playNextRecord(SDPlaybackParam curParam) {
        // The next index is the current record's adapter position plus one. Nothing plays when
        // curParam is null, when there is no adapter, or when the result is 0 or not less than the
        // list size, so playback stops after the last record.
        int nextIndex = -1;
        if (null != recordAdapter) {
            if (null != curParam) {
                nextIndex = recordAdapter.getPosition(curParam);
                nextIndex++;
            }
            if (nextIndex > 0 && nextIndex < playbackParams.size()) {
                recordAdapter.setSelectedPosition(nextIndex);
                playRecord(nextIndex);
            }
        }
    }

    /**
     * Switches views and layout between the list-plus-player layout and a player that fills the
     * window. The flag is stored at the end, and onClick and onConfigurationChanged both call
     * this, so it can run twice for one rotation.
     */
    private void setFullScreen(boolean isFullScreen) {
        android.view.Window window = getActivity().getWindow();
        // AppGlobals.screenWidth is taken as the portrait video width, here and in initViews.
        int w = AppGlobals.screenWidth;
        RelativeLayout.LayoutParams layoutParams = null;
        if (isFullScreen) {
            ll_sdcard_search.setVisibility(View.GONE);
            ly_down_view.setVisibility(View.GONE);
            window.addFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);

            navigatePlaybackView.setVisibility(View.GONE);

            ib_fullscreen_previous.setVisibility(View.VISIBLE);
            ib_fullscreen_next.setVisibility(View.VISIBLE);
            imgbtn_audio.setVisibility(View.GONE);
            ib_sd_card_full_screen.setVisibility(View.GONE);
            iv_back_fullscreen.setVisibility(View.VISIBLE);
            ll_sdcard_fullscreen_control.setVisibility(View.VISIBLE);
            // In fullscreen the video frame fills its parent, and the navigation bar and search
            // row are hidden.
            layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            fl_sdcard_video_view.setLayoutParams(layoutParams);
        } else {
            ll_sdcard_search.setVisibility(View.VISIBLE);
            window.clearFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);

            ly_down_view.setVisibility(View.VISIBLE);
            navigatePlaybackView.setVisibility(View.VISIBLE);

            ib_fullscreen_previous.setVisibility(View.GONE);
            ib_fullscreen_next.setVisibility(View.GONE);
            imgbtn_audio.setVisibility(View.VISIBLE);
            ib_sd_card_full_screen.setVisibility(View.VISIBLE);
            iv_back_fullscreen.setVisibility(View.GONE);
            ll_sdcard_fullscreen_control.setVisibility(View.GONE);

            // Back in portrait, the same width and 9/16 height and the BELOW rule as initViews are
            // restored.
            layoutParams = new RelativeLayout.LayoutParams(w, (int) (w * aspectRatio));
            layoutParams.addRule(RelativeLayout.BELOW, R.id.ly_navigate_bar);
            fl_sdcard_video_view.setLayoutParams(layoutParams);
        }

        fullScreen = isFullScreen;
    }

    private void initCalendarPager() {
        vp_calendar.setAdapter(calendarAdapter);

        // Page 498 is the first page shown. Month arrows and onDateCompared move one page from
        // whatever page is current.
        vp_calendar.setCurrentItem(498);
        vp_calendar.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int arg0) {
                AppLogger.logDebug("SDPlayBackSetting", "onPageSelected.position-->" + arg0);
                // slideDirection must already be set by the caller that changed the page;
                // otherwise the pages are updated with the previous direction.
                CalendarUtils.updateCalendarPages(arg0, calendarPages, slideDirection, calendarAdapter);
            }
        });
    }

    private void showDownloadDialog() {
        // The dialog is created once and reused while downloadDialog stays non-null. The cancel,
        // success and failure paths null it, so the next download builds a new one.
        if (null == downloadDialog) {
            downloadDialog = new Dialog(getActivity(), R.style.myDialog);
            downloadDialog.setContentView(R.layout.dialog_download_progress_view);
        }
        downloadCancelled = false;
        downloadDialog.show();
        TextView btn_cancel = (TextView) downloadDialog.findViewById(R.id.tv_cancel_download);
        // View references are re-read on each show, so they always point into the dialog currently
        // displayed.
        downloadPercentView = (TextView) downloadDialog.findViewById(R.id.tv_download_progress);
        downloadProgressView = (DialogDownloadProgress) downloadDialog.findViewById(R.id.iv_download);
        downloadPercentView.setText("0 %");
        downloadProgressView.setProgress(0);

        downloadDialog.setOnKeyListener(dialogKeyListener);
        downloadDialog.setCancelable(false);

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set first, so an onDownloadStarted that arrives after this click
                // deletes the file instead of arming the watchdog.
                downloadCancelled = true;

                downloadDialog.dismiss();

                String filePath;
                if (null != downloadParam) {
                    // The partial file at downloadPath is deleted before the presenter is told to
                    // stop the download.
                    if (!TextUtils.isEmpty(downloadPath)) {
                        filePath = downloadPath;
                        File downfile = new File(filePath);
                        if (downfile.exists()) {
                            downfile.delete(); // 删除尚未下载完整的文件
                        }
                    }
                    downloadParam.isDownloading = false;
                    downloadParam.progress = 0;

                    playbackController.stopRecordDownload(currentCamera);
                    recordAdapter.setDownloading(false);
                    messageHandler.removeCallbacks(downloadWatchdog);
                    recordAdapter.notifyDataSetChanged();
                    if (null != downloadDialog) {
                        if (null != downloadPercentView) {
                            downloadPercentView.setText("0 %");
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
     * awaiting=true is used by downloadRecord: the surface stops, but closePlayback is not sent,
     * and in fullscreen the control bar stays visible. awaiting=false also closes playback on the
     * camera. Both paths stop progressUpdater.
     */
    private void stopPlayback(boolean awaiting) {
        sd_sfv.stopPlayback();
        playbackStarted = false;
        if (awaiting && fullScreen) {
            ly_video_control_seekbar.setVisibility(View.VISIBLE);
        } else {
            ly_video_control_seekbar.setVisibility(View.GONE);
        }
        sb_progress.setProgress(0);
        hideLoadingView(iv_loading_sdvideo);
        ll_loading_sdvideo.setVisibility(View.GONE);
        imgbtn_pause.setBackgroundResource(R.drawable.a_sel_video_pause);
        paused = true;

        if (!awaiting && currentCamera != null) {
            playbackController.closePlayback(currentCamera);
        }
        progressHandler.removeCallbacks(progressUpdater);
    }

    private void hideCalendar() {
        tv_date.setSelected(false);
        CalendarUtils.hideCalendar(ly_calendar_view_live, getActivity());
    }

    private void showCalendar() {
        tv_date.setSelected(true);

        CalendarUtils.showCalendar(ly_calendar_view_live, getActivity());
        // Calendar pages are taken from the adapter on first use and reused after that.
        if (calendarPages == null) {
            calendarPages = (CalendarView[]) calendarAdapter.getPages();
        }
        // The calendar shows the date currently in tv_date, not currentDate. Each existing page
        // gets that date and the current recordKeys.
        CustomDateCalendar date = CalendarUtils.parseDate(tv_date);
        selectedCalendar = date;
        CalendarView.displayDate = date;
        for (int i = 0; i < 3; i++) {
            if (calendarPages[i] != null) {
                calendarPages[i].setData(selectedCalendar, recordKeys);
            }

        }

        CalendarUtils.scrollToDay(ly_scrollview, date.day);
    }

    private void deleteFile(String path) {
        if (!TextUtils.isEmpty(path)) {
            File downfile = new File(path);
            if (downfile.exists()) {
                downfile.delete(); // 删除尚未下载完整的文件
            }
        }
    }

    private void requestRecordList() {
        int date = parseSelectedDate();
        // A date of 0 means tv_date could not be parsed. In that case only the file spinner is
        // hidden and no query is sent.
        if (currentCamera != null && date != 0) {
            recordsLoaded = false;
            tv_no_sdcard.setVisibility(View.GONE);
            playbackController.loadPlaybackInfo(currentCamera, date);
        } else {
            hideLoadingView(iv_loading_sdfile);
        }
    }

    /**
     * Converts the selected date text into the value used for the record query, or 0 if it cannot be parsed.
     */
    private int parseSelectedDate() {
        // toDigits keeps the digits of the displayed date. Exactly 8 digits are split as four for
        // the year, two for the month and two for the day; any other length returns 0.
        String dateString = CalendarUtils.toDigits(tv_date.getText().toString());

        if (TextUtils.isEmpty(dateString))
            return 0;

        if (dateString.length() == 8) {
            int year = Integer.parseInt(dateString.substring(0, 4));
            // The month is made zero-based (01..12 becomes 0..11) before being passed to
            // DateUtils.toTimestamp.
            int month = Integer.parseInt(dateString.substring(4, 6)) - 1;
            int day = Integer.parseInt(dateString.substring(6));
            return (int) DateUtils.toTimestamp(year, month, day);
        } else {
            return 0;
        }
    }

    private void initViews() {
        TextView title = (TextView) getActivity().findViewById(R.id.navigate_title);
        title.setText(R.string.sd_playback_setting);
        btn_navigate_right.setVisibility(View.VISIBLE);
        int w = AppGlobals.screenWidth;

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(w, (int) (w * aspectRatio));
        layoutParams.addRule(RelativeLayout.BELOW, R.id.ly_navigate_bar);
        fl_sdcard_video_view.setLayoutParams(layoutParams);

        // Reads the camera without a null check. onActivityCreated returns before calling this
        // method when no camera exists.
        sd_sfv.playHandle = currentCamera.getHandlerNO();

        currentDate = new CustomDateCalendar();
        ly_calendar_view_live.setVisibility(View.GONE);
        selectedCalendar = currentDate;
        // The first query uses today's date, formatted into tv_date, which parseSelectedDate later
        // reads back.
        tv_date.setText(CalendarUtils.formatDate(selectedCalendar));

        // initialize calendar.
        CalendarView[] views = new CalendarView[3];
        // Three calendar pages are built and handed to the adapter. showCalendar later updates
        // those same three pages.
        for (int i = 0; i < 3; i++) {
            views[i] = new CalendarView(getContext(), this);
            views[i].setData(selectedCalendar, recordKeys);
        }
        calendarAdapter = new CalendarViewAdapter(views);
        initCalendarPager();

        recordAdapter = new SdPlaybackAdapter(getActivity(), lv_sdvideo);

        // register download item click listener.
        recordAdapter.setDownloadListener((param) -> downloadRecord(param));
        lv_sdvideo.setAdapter(recordAdapter);

        if (audioMuted) {
            imgbtn_audio.setBackgroundResource(R.drawable.a_sel_audio_mute);
        } else {
            imgbtn_audio.setBackgroundResource(R.drawable.a_sel_audio_open);
        }
        sb_progress.setOnSeekBarChangeListener(this);
        playback_timeline.initTimeLine();

        playback_timeline.setTimeLineListener(new CloudVideoListener() {

            @Override
            public void onTimeScrollStart() {
                Log.d("SDPlayBackSetting", "onTimeScrollStart");
            }

            @Override
            public void onTypeColorRequested(int type) {
                // Each record type value picks a light or dark timeline color, depending on
                // whether themeStyle is 0. Any value not listed gets the "other" color.
                switch (type) {
                    case 4:
                        playback_timeline
                                .setCloudVideoColor(AppGlobals.appSetting.themeStyle == 0 ? R.color.light_time_line_bg_motion
                                        : R.color.dark_time_line_bg_motion);
                        break;
                    case 8:
                        playback_timeline
                                .setCloudVideoColor(AppGlobals.appSetting.themeStyle == 0 ? R.color.light_time_line_bg_sound
                                        : R.color.dark_time_line_bg_sound);
                        break;
                    case 16:
                        playback_timeline
                                .setCloudVideoColor(AppGlobals.appSetting.themeStyle == 0 ? R.color.light_time_line_bg_io
                                        : R.color.dark_time_line_bg_io);
                        break;
                    case 32:
                        playback_timeline
                                .setCloudVideoColor(AppGlobals.appSetting.themeStyle == 0 ? R.color.light_time_line_bg_temperature
                                        : R.color.dark_time_line_bg_temperature);
                        break;
                    case 64:
                        playback_timeline
                                .setCloudVideoColor(AppGlobals.appSetting.themeStyle == 0 ? R.color.light_time_line_bg_humidity
                                        : R.color.dark_time_line_bg_humidity);
                        break;
                    case 128:
                        playback_timeline
                                .setCloudVideoColor(AppGlobals.appSetting.themeStyle == 0 ? R.color.light_time_line_bg_human
                                        : R.color.dark_time_line_bg_human);
                        break;
                    case 256:
                        playback_timeline
                                .setCloudVideoColor(AppGlobals.appSetting.themeStyle == 0 ? R.color.light_timeline_have_cloud
                                        : R.color.dark_timeline_have_cloud);
                        break;
                    case 1024:
                        playback_timeline
                                .setCloudVideoColor(AppGlobals.appSetting.themeStyle == 0 ? R.color.light_time_line_bg_doorbellleave
                                        : R.color.dark_time_line_bg_doorbellleave);
                        break;
                    case 8192:
                        playback_timeline
                                .setCloudVideoColor(AppGlobals.appSetting.themeStyle == 0 ? R.color.light_time_line_bg_face
                                        : R.color.dark_time_line_bg_face);
                        break;
                    default:
                        playback_timeline
                                .setCloudVideoColor(AppGlobals.appSetting.themeStyle == 0 ?
                                        R.color.light_time_line_bg_other : R.color.dark_time_line_bg_other);
                        break;
                }
            }

            @Override
            public void onTimeScrollMove(long currentStartTime) {
                Log.d("SDPlayBackSetting", "onTimeScrollMove:  " + currentStartTime);
            }

            @Override
            public void onTimeScrollEnd(long currentEndTime) {
                Log.d("SDPlayBackSetting", "onTimeScrollEnd:  " + currentEndTime);
                // Reloads the date from tv_date, then asks the timeline which record covers the
                // scroll end time. If none does, nothing happens; otherwise that record is
                // selected and played.
                currentDate = CalendarUtils.parseDate(tv_date);
                SDPlaybackParam currentParam = playback_timeline.findRecordAt(currentEndTime, currentDate);
                if (null != recordAdapter && null != currentParam) {
                    int position = recordAdapter.getPosition(currentParam);
                    recordAdapter.setSelectedPosition(position);
                    playRecord(position);
                }
            }
        });
    }

    private void downloadRecord(SDPlaybackParam param) {
        if (currentCamera != null) {
            // Playback is stopped without closing it. Any earlier download is stopped before the
            // dialog opens. The dialog is shown before the new download starts, so the progress
            // views exist when the first progress message arrives.
            stopPlayback(true);
            downloadParam = param;
            // The output path is the camera's download path with ".mp4" appended.
            downloadPath = CameraUtils.getDownloadPath(currentCamera) + ".mp4";
            playbackController.stopRecordDownload(currentCamera);

            showDownloadDialog();

            playbackController.startRecordDownload(currentCamera, param.playbackRecordInfo.fileName, downloadPath);
        }
    }

    /**
     * make sure camera info is correct.
     */
    public void requestDeviceInfo() {
        if (null != playbackController && null != currentCamera) {
            playbackController.loadDeviceState(currentCamera);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.sd_playback_timeline, container, false);
        // ButterKnife.bind fills the @BindView fields through the generated binder and returns the
        // Unbinder that onDestroy uses.
        unbinder = ButterKnife.bind(this, rootView);

        tipPopup = new MessagePopup(getActivity());
        // The playback navigation view belongs to the host activity, not to this layout. It is
        // hidden in fullscreen and anchors the failure popup.
        navigatePlaybackView = getActivity().findViewById(R.id.ly_navigate_playback);
        navigate_bar.setVisibility(View.GONE);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        currentCamera = (Camera) ZendevoApplication.getInstance().getAttribute("global_current_camera", false);
        if (null == currentCamera) {
            Log.e("SDPlayBackSetting", "camera is null.");
            return;
        }
        // The screen is kept on only when a camera was found.
        getActivity().getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        playbackController = new PlaybackPresenter2();
        // The view is attached before initViews and before the first request, so presenter
        // callbacks can reach this fragment.
        playbackController.setView(this);

        initViews();

        // Created after initViews. onResume hands it to the poller as the target for its event
        // messages.
        messageHandler = new PlaybackMessageHandler(this);

        playbackService = new EventPollRunnable();

        requestDeviceInfo();
    }

    @Override
    public void onResume() {
        if (playbackService != null) {
            // A new poll thread starts on every resume with the camera's handle. onPause stops the
            // runnable again.
            playbackService.setSessionId(currentCamera.getHandlerNO());
            playbackService.setHandler(messageHandler);

            Thread t = new Thread(playbackService);
            t.start();
        }
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Both repeating runnables are removed before views are unbound, so neither can run
        // against views that were already cleared.
        progressHandler.removeCallbacks(progressUpdater);
        if (messageHandler != null) {
            messageHandler.removeCallbacks(downloadWatchdog);
        }
        if (playbackController != null) {
            playbackController.detachView();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    @Override
    @OnClick
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgbtn_pause:
                // Pause and audio do nothing until playback has started. The pause toggle calls
                // resume when paused turns true and pause when it turns false.
                if (playbackStarted) {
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
            case R.id.ib_sdcard_sound_fullscreen:
            case R.id.imgbtn_audio:
                if (playbackStarted) {
                    audioMuted = !audioMuted;
                    // AudioPlayer.muted is static, so the mute choice is seen by the audio player
                    // directly. Both mute buttons are redrawn, keeping portrait and fullscreen in
                    // step.
                    AudioPlayer.muted = audioMuted;
                    if (audioMuted) {
                        imgbtn_audio.setBackgroundResource(R.drawable.a_sel_audio_mute);
                        ib_sdcard_sound_fullscreen.setBackgroundResource(R.drawable.a_sel_cloud_video_fullscreen_sound_close);
                    } else {
                        imgbtn_audio.setBackgroundResource(R.drawable.a_sel_audio_open);
                        ib_sdcard_sound_fullscreen.setBackgroundResource(R.drawable.a_sel_cloud_video_fullscreen_sound_open);
                    }
                }

                break;
            case R.id.tv_date:
                if (ly_calendar_view_live.getVisibility() == View.VISIBLE) {
                    hideCalendar();
                } else {
                    showCalendar();
                }

                break;
            case R.id.iv_NextMonth:
                selectedCalendar = CalendarUtils.parseDate(tv_date);
                slideDirection = CalendarUtils.SlideDirection.RIGHT;
                vp_calendar.setCurrentItem(vp_calendar.getCurrentItem() + 1);
                break;
            case R.id.iv_PreMonth:
                selectedCalendar = CalendarUtils.parseDate(tv_date);
                slideDirection = CalendarUtils.SlideDirection.LEFT;
                vp_calendar.setCurrentItem(vp_calendar.getCurrentItem() - 1);
                break;
            case R.id.iv_search:
                // resetRecordList sends the query for the date in tv_date, and stopPlayback(false)
                // closes the current stream on the camera.
                resetRecordList();
                stopPlayback(false);
                break;
            case R.id.ly_close_calendar: // 点击关闭日历
                hideCalendar();
                break;

            case R.id.btn_navigate_right:
                Intent i = new Intent(getActivity(), SDCardSettingsActivity.class);
                startActivity(i);
                break;
            case R.id.ib_sd_card_full_screen:
            case R.id.iv_back_fullscreen:
                // Flips the layout here and requests the matching orientation.
                // onConfigurationChanged then applies setFullScreen again for the new orientation.
                fullScreen = !fullScreen;
                setFullScreen(fullScreen);
                if (fullScreen) {
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                break;
            case R.id.ib_fullscreen_previous:
                // Goes through onItemClick to playRecord at the neighbouring position. playRecord
                // disables these buttons at the ends of the list.
                onItemClick(null, null, recordAdapter.getSelectedPosition() - 1, 0);
                break;
            case R.id.ib_fullscreen_next:
                onItemClick(null, null, recordAdapter.getSelectedPosition() + 1, 0);
                break;
            case R.id.sd_sfv:
                if (playbackStarted) {
                    // Tapping the video shows or hides the control bar, and in fullscreen also the
                    // back button and the fullscreen controls. Before playback starts, taps are
                    // ignored.
                    ly_video_control_seekbar.setVisibility(ly_video_control_seekbar.getVisibility() == View.VISIBLE ? View.GONE
                            : View.VISIBLE);
                    if (fullScreen) {
                        iv_back_fullscreen.setVisibility(iv_back_fullscreen.getVisibility() == View.VISIBLE ? View.GONE
                                : View.VISIBLE);
                        ll_sdcard_fullscreen_control
                                .setVisibility(
                                        ll_sdcard_fullscreen_control.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                    }
                }
                break;
            case R.id.ib_sdcard_download_fullscreen:
                if (null != recordAdapter) {
                    int position = recordAdapter.getSelectedPosition();
                    // -1 means no record is selected. The method returns instead of indexing the
                    // list.
                    if (-1 == position) {
                        return;
                    }
                    SDPlaybackParam param = playbackParams.get(position);
                    if (null != param) {
                        recordAdapter.startDownload(param);
                    }
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int index, long arg3) {
        playRecord(index);
    }

    /**
     * Left empty because the value is only read when the user releases the bar.
     */
    @Override
    public void onProgressChanged(SeekBar arg0, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar arg0) {
        AppLogger.logDebug("SDPlayBackSetting", "onStartTrackingTouch");
        seeking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        AppLogger.logDebug("SDPlayBackSetting", "onStopTrackingTouch");
        seeking = true;
        seekProgress = seekBar.getProgress();
        // The updater stops while the seek runs. onVideoStart or onSeekFailed posts it again once
        // the presenter answers.
        progressHandler.removeCallbacks(progressUpdater);
        if (currentCamera != null) {
            playbackController.seekPlayback(currentCamera, sb_progress.getProgress(), 0);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback is closed on the camera and any download is stopped when the fragment leaves
        // the foreground. The event poller stops too, so no more handler messages arrive until
        // onResume.
        stopPlayback(false);
        if (currentCamera != null) {
            if (playbackController != null)
                playbackController.stopRecordDownload(currentCamera);
        }
        if (playbackService != null) {
            playbackService.stop();
        }
    }

    @Override
    public void onDateCompared(CustomDateCalendar date, int offset) {
        selectedCalendar = date;

        String month = CalendarUtils.padTwoDigits(date.month);
        String day = CalendarUtils.padTwoDigits(date.day);

        // An offset of -1 or 1 means the tapped day belongs to the previous or next month. The
        // pager moves one page in that direction before the date text is updated.
        if (offset == -1) {
            slideDirection = CalendarUtils.SlideDirection.LEFT;
            vp_calendar.setCurrentItem(vp_calendar.getCurrentItem() - 1);
            CalendarUtils.scrollToDay(ly_scrollview, date.day);
        } else if (offset == 1) { // click a next month's date.
            slideDirection = CalendarUtils.SlideDirection.RIGHT;
            vp_calendar.setCurrentItem(vp_calendar.getCurrentItem() + 1);
        }
        currentDate = date;
        // The text uses year-month-day or month-day-year order, depending on
        // CameraUtils.isYearFirstDate.
        tv_date.setText((CameraUtils.isYearFirstDate() ? date.year + "-" + month + "-" + day : month + "-" + day + "-" + date.year));
        slideDirection = CalendarUtils.SlideDirection.NO_SILDE;
        hideCalendar();
    }

    public void exitFullScreen() {
        if (fullScreen) {
            setFullScreen(false);
            fullScreen = false;
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    public void resetRecordList() {
        Camera camera = currentCamera;
        if (camera != null) {
            DevState state = camera.getDeviceState();
            // With sdState 0 the method returns before clearing anything, so the old list and
            // timeline stay as they were.
            if (state != null && state.sdState == 0) {
                return;
            }
        }
        if (null != recordAdapter) {
            recordAdapter.clearSelection();
            playbackParams.clear();
            // The adapter gets the now-empty shared list, and the timeline map is cleared, before
            // the new query.
            recordAdapter.setRecordList(playbackParams);
        }
        if (playback_timeline != null) {
            playback_timeline.setCloudVideoMap(null);
        }
        if (iv_search != null) {
            // Search stays disabled until onPlaybackInfoLoaded or showLoadError enables it again.
            iv_search.setEnabled(false);
            if (ly_calendar_view_live.getVisibility() == View.VISIBLE) {
                hideCalendar();
            }
            int date = parseSelectedDate();
            if (currentCamera != null && date != 0) {
                tv_no_sdcard.setVisibility(View.GONE);
                showLoadingView(iv_loading_sdfile);
                requestRecordList();
            }
        }
    }

    public void setAutoPlay(boolean enable) {
        autoPlay = enable;
        // Plays the first record right away only if records are already loaded. Otherwise autoPlay
        // is kept for onPlaybackInfoLoaded.
        if (enable && recordsLoaded && playbackParams.size() > 0) {
            playRecord(0);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The layout follows the actual orientation, so a system rotation also switches
        // fullscreen.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            setFullScreen(false);
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setFullScreen(true);
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onMonthLoaded(CustomDateCalendar date) {
        String month = CalendarUtils.padTwoDigits(date.month);
        tvCurrentMonth.setText(date.year + "-" + month);
    }

    @Override
    public void showPlaybackVideoError(String fileName) {
        progressHandler.removeCallbacks(progressUpdater);
        // Errors for a file other than the current record are ignored. If playback never started,
        // the surface is stopped here.
        if (null == currentParam) {
            return;
        }

        if (currentParam.playbackRecordInfo.fileName.equals(fileName)) {
            hideLoadingView(iv_loading_sdfile);
            tv_loading_progress.setVisibility(View.GONE);
            ll_loading_sdvideo.setVisibility(View.GONE);
            tipPopup.showMessage(navigatePlaybackView, R.string.sd_playback_fail_to_play);
            if (!playbackStarted)
                sd_sfv.stopPlayback();
        }
    }

    @Override
    public boolean isSdPlayback() {
        return false;
    }

    @Override
    public void showPlaybackVideo(PlaybackVideoInfo info, String fileName) {
        if (null == currentParam) {
            return;
        }

        if (currentParam.playbackRecordInfo.fileName.equals(fileName)) {
            if (null != info) {
                totalFrames = info.totalFrame;
                totalTime = info.totalTime;

                Log.e("seek--", "totalFrames" + totalFrames + "totalTime" + totalTime);
                if (totalFrames != 0) {
                    // Unlike the start-play event, no 8 is subtracted here. For example, 10000 and
                    // 250 give a frame delay of 40.
                    SDVideoSurfaceView.frameDelayMs = totalTime / totalFrames;
                    sb_progress.setMax(totalTime);
                }
            }

            sd_sfv.setTotalFrameCount(totalFrames);

            sd_sfv.startPlayback(false);

            // Removing before posting keeps a single updater chain, and the seek bar restarts from
            // 0.
            progressHandler.removeCallbacks(progressUpdater);
            sb_progress.setProgress(0);
            progressHandler.postDelayed(progressUpdater, 1000);

            BackgroundThread.running = audioMuted;
            // paused is set to true while the button shows the pause drawable.
            paused = true;

            imgbtn_pause.setBackgroundResource(R.drawable.a_sel_video_pause);
        }
    }

    @Override
    public void onSeekFailed() {
        seeking = false;
        AppLogger.logDebug("SDPlayBackSetting", "SeekPBVideo onSeekPlayBackVideoFail");
        ll_loading_sdvideo.setVisibility(View.GONE);
        progressHandler.postDelayed(progressUpdater, 1000);
    }

    @Override
    public void onRecordCountLoaded(int recordCount) {
        // A record count reloads the day's list. resetRecordList clears it first, because
        // onPlaybackInfoLoaded appends the records and reverses the whole list.
        resetRecordList();
    }

    @Override
    public void showLoadError() {
        iv_search.setEnabled(true);
        hideLoadingView(iv_loading_sdfile);
        ToastUtil.showShortToast(R.string.failed_get_device_info);
    }

    @Override
    public void onPlaybackInfoLoaded(SDPlayBackInfo videoInfo) {
        // Search is re-enabled on every result, including null. A null result leaves the list and
        // timeline as they were.
        hideLoadingView(iv_loading_sdfile);
        if (null == videoInfo) {
            if (null != iv_search) {
                iv_search.setEnabled(true);
            }
            return;
        }
        ArrayList<SDPlaybackParam> records = videoInfo.getVideoArr();
        if (iv_search != null) {
            iv_search.setEnabled(true);
            if (records.size() > 0) {
                playbackParams.addAll(records);
                // The new records are appended and the whole list is reversed. For example,
                // records arriving as A, B, C end up as C, B, A.
                Collections.reverse(playbackParams);
                tv_no_sdcard.setVisibility(View.GONE);
                lv_sdvideo.setVisibility(View.VISIBLE);
                lv_sdvideo.setOnItemClickListener(this);

                if (playback_timeline != null) {
                    HashMap<String, List<SDPlaybackParam>> map = playback_timeline.groupRecords(playbackParams);
                    playback_timeline.setRecordData(map, playbackParams);
                    // The record under the timeline's current value for currentDate is the one
                    // played when autoPlay is on.
                    SDPlaybackParam currentParam = playback_timeline.findRecordAt(playback_timeline.getValue(), currentDate);
                    if (null != recordAdapter) {
                        if (null != recordAdapter) {
                            recordAdapter.setRecordList(playbackParams);
                        }
                        if (autoPlay && null != currentParam) {
                            int position = recordAdapter.getPosition(currentParam);
                            recordAdapter.setSelectedPosition(position);
                            playRecord(position);
                        }
                    }
                }

                // recordsLoaded is set only when some records were found, which lets a later
                // setAutoPlay(true) start playback.
                recordsLoaded = true;
            } else {
                tv_no_sdcard.setVisibility(View.VISIBLE);
                tv_no_sdcard.setText(R.string.sd_playback_nosdfile);
                lv_sdvideo.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onPlaybackOpened(OpenPlaybackArgsType0 obj) {
    }

    @Override
    public void onPlaybackOpenError(OpenPlaybackArgsType0 obj) {
    }

    @Override
    public void onPlayStopped() {
        playbackStarted = false;
    }

    @Override
    public void showError() {
        playbackStarted = false;
    }

    @Override
    public void onPlaybackPrepared() {
    }

    @Override
    public void onDownloadStarted() {
        if (downloadCancelled) {
            deleteFile(downloadPath);
        } else {
            // The watchdog is posted at once and then every 3 s. lastProgressTime starts now, so
            // the 30 s limit counts from the start of the download.
            messageHandler.post(downloadWatchdog);
            lastProgressTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onDownloadFailed() {
        // The partial file is deleted even after a cancel. The state reset and the failure toast
        // happen only when the user did not cancel and a download is recorded.
        deleteFile(downloadPath);
        if (!downloadCancelled) {
            if (null != downloadParam) {
                downloadParam.isDownloading = false;
                downloadParam.progress = 0;
                recordAdapter.setDownloading(false);
                messageHandler.removeCallbacks(downloadWatchdog);
                recordAdapter.notifyDataSetChanged();
                if (null != downloadDialog) {
                    if (null != downloadPercentView) {
                        downloadPercentView.setText("0 %");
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
    public void onStreamEnded() {
    }

    @Override
    public void onDeviceStateLoaded() {
        hideProgress();
        DevState state = currentCamera.getDeviceState();
        if (state != null) {
            // With sdState 0 only the no-card message is shown. Otherwise the record days of the
            // current year are requested; a null state does neither.
            if (state.sdState == 0) {
                tv_no_sdcard.setText(R.string.sd_playback_nosdcard);
                tv_no_sdcard.setVisibility(View.VISIBLE);
            } else {
                playbackController.loadRecordListForYear(currentCamera, Calendar.getInstance().get(Calendar.YEAR));
            }
        }
    }

    @Override
    public void onRecordDaysLoaded(int[] dateList, int year) {
        StringBuilder strbuf;
        int value;
        if (dateList != null) {
            recordKeys = new ArrayList<String>();
            // dateList is indexed by month from 0. Each month value is a bit mask in which the
            // lowest bit is day 1. For example, month index 0 with value 5 ("101") yields days 1
            // and 3, giving keys of the year followed by 0101 and 0103.
            for (int i = 0; i < dateList.length; i++) {
                value = dateList[i];
                if (value != 0) {
                    // each set bit of a month's value marks a day that has records.
                    strbuf = new StringBuilder(Integer.toBinaryString(value));
                    // Padding to 31 characters means strbuf.length() - pos equals the day number
                    // for every '1' bit.
                    if (strbuf.length() < 31) {
                        int diff = 31 - strbuf.length();
                        for (int j = 0; j < diff; j++) {
                            strbuf.insert(0, "0");
                        }
                    }
                    String hit;
                    for (int pos = strbuf.length() - 1; pos >= 0; pos--) {
                        if (strbuf.charAt(pos) == '1') {
                            value = strbuf.length() - pos;
                            hit = "" + year + (i < 9 ? "0" + (i + 1) : i + 1) + (value < 10 ? "0" + value : value);

                            recordKeys.add(hit);
                        }
                    }

                }
            }
            // The day's list is queried only if at least one day in the year has records.
            if (recordKeys.size() > 0) {
                resetRecordList();
            }
        }

    }

    @Override
    public void onRecordListLoaded(PlaybackRecordListArgsType1 recordList) {
    }

    @Override
    public void onVideoStart() {
        LinearLayout ll = ll_loading_sdvideo;
        ll.setVisibility(View.VISIBLE);
        showLoadingView(iv_loading_sdvideo);
        sd_sfv.resetBuffer();
        seeking = false;
        playbackStarted = true;
        int frameCount = 0;
        if (totalFrames != 0) {
            // Rebuilds the frame position after a seek. For example, seekProgress 5000 with
            // totalTime 10000 and totalFrames 250 gives 40 per frame, so frame 125. If the integer
            // step is 0, the frame count is set to 0.
            int onetime = totalTime / totalFrames;
            if (onetime != 0) {
                frameCount = seekProgress / onetime;
            }
            sd_sfv.setCurrFrameCount(frameCount);
        }
        progressHandler.postDelayed(progressUpdater, 1000);
    }
}
