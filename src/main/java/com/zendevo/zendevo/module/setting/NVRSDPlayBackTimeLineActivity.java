/*
 * Plays back recordings stored on an NVR for one chosen day and channel, with a calendar for
 * picking the day, a channel dropdown, a seek bar and a scrollable timeline. initControl reads the
 * current NVR, builds the calendar pages and channel list, and calls loadRecordList. The presenter
 * answers through the PlaybackListView callbacks, and onPlaybackListLoaded reverses the list,
 * feeds the timeline and plays the last entry. playRecord only asks for segments;
 * onPlaybackStarted then starts drawing and a once-a-second progressUpdater loop that moves the
 * seek bar and timeline and hands over to the previous list entry at a record's end. The flags
 * playing, paused and touching, shared by clicks, seeks and presenter callbacks, decide which
 * actions take effect.
 */
package com.zendevo.zendevo.module.setting;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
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
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.entity.CustomDateCalendar;
import com.zendevo.zendevo.entity.NVRSDPlayBackInfo;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.module.cloudvideo.adaper.CalendarViewAdapter;
import com.zendevo.zendevo.module.cloudvideo.view.CalendarUtils;
import com.zendevo.zendevo.module.cloudvideo.view.CalendarView;
import com.zendevo.zendevo.module.cloudvideo.view.CloudVideoListener;
import com.zendevo.zendevo.module.cloudvideo.view.NVRPlayBackTimeLineView;
import com.zendevo.zendevo.module.setting.adapter.TypeDropdownAdapter;
import com.zendevo.zendevo.module.setting.presenter.NVRPlaybackPresenter;
import com.zendevo.zendevo.module.setting.view.BackgroundThread;
import com.zendevo.zendevo.module.setting.view.FrameDataListener;
import com.zendevo.zendevo.module.setting.view.PlaybackListView;
import com.zendevo.zendevo.module.setting.view.VideoSurfaceViewNVRDiskPB;
import com.zendevo.zendevo.util.CameraUtils;
import com.ivyio.sdk.FrameData;
import com.ivyio.sdk.PlaybackRecordListInfoArgsType0;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class NVRSDPlayBackTimeLineActivity extends BaseActivity implements View.OnClickListener, CalendarView.OnDateChangeListener, PlaybackListView, FrameDataListener, SeekBar.OnSeekBarChangeListener {

    private String tag = "NVRSDPlayBackActivity";

    // UI page control
    @BindView(R.id.sd_sfv_nvr)
    VideoSurfaceViewNVRDiskPB surfaceView;
    @BindView(R.id.iv_loading_sdvideo_nvr)
    ImageView iv_loading_sdvideo_nvr;
    @BindView(R.id.tv_date_nvr)
    TextView tv_date_nvr;
    @BindView(R.id.tv_channel_nvr)
    TextView tv_channel_nvr;
    @BindView(R.id.iv_search_nvr)
    ImageView iv_search_nvr;
    @BindView(R.id.ly_down_view_nvr)
    View ly_down_view_nvr;
    @BindView(R.id.lv_sdtype_nvr)
    ListView lv_sdtype_nvr;
    @BindView(R.id.ly_calendar_view_live_nvr)
    View ly_calendar_view_live_nvr;
    @BindView(R.id.iv_loading_sdfile_nvr)
    ImageView iv_loading_sdfile_nvr;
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

    @BindView(R.id.tv_no_sdcard_nvr)
    TextView tv_no_sdcard_nvr;
    /**
     * 录像拖动条
     */
    @BindView(R.id.ly_video_control_seekbar_nvr)
    View ly_video_control_seekbar_nvr;
    @BindView(R.id.imgbtn_pause_nvr)
    ImageButton imgbtn_pause;
    @BindView(R.id.sb_progress_nvr)
    SeekBar sb_progress;
    @BindView(R.id.nvr_playback_timeline)
    NVRPlayBackTimeLineView playback_timeline;

    /**
     * Stays null until openCalendar first runs, then holds the same three pages the adapter was
     * built with.
     */
    private CalendarView[] calendarViews;
    private CalendarViewAdapter calendarAdapter;
    /**
     * Read by CalendarUtils.updateCalendarPages when a page is selected, so it must be set before
     * each setCurrentItem call that changes the month.
     */
    private CalendarUtils.SlideDirection slideDirection = CalendarUtils.SlideDirection.NO_SILDE;
    private ArrayList<String> channelNames = new ArrayList<>();
    private TypeDropdownAdapter channelAdapter;
    private float density;
    /**
     * Zero-based position in channelNames. It is the channel passed to the presenter and the
     * surface, so the first entry is index 0.
     */
    private int channelIndex = 0;

    // video control

    private ArrayList<PlaybackRecordListInfoArgsType0> recordList = new ArrayList<>();
    private boolean playing = false;
    private boolean ready = false;

    private PlaybackRecordListInfoArgsType0 currentRecord;
    private NVRPlaybackPresenter playbackController;
    /**
     * Seek bar value when a drag starts; onSeekSuccess subtracts it from seekProgress.
     */
    private int progressAtTouchStart = 0;
    /**
     * Seek bar value when the drag ends. It is an offset from the current record's sTime.
     */
    private int seekProgress = 0;
    /**
     * While true, progressUpdater leaves the seek bar and timeline alone. It is set from the start
     * of a drag until the seek result arrives.
     */
    private boolean touching = false;
    /**
     * Length of the current record, eTime minus sTime, and the seek bar maximum when it is
     * non-zero.
     */
    private long totalDuration = 0;
    private long elapsedTime = 0;
    private boolean paused = false;
    private CustomDateCalendar calendar;
    /**
     * Static, so it outlives this instance; destroy clears it.
     */
    public static CustomDateCalendar selectedDate;

    private NVR nvr;
    private Handler handler = new Handler();
    /**
     * True only until the first playRecord call, so only that call passes true to
     * loadRecordSegments.
     */
    private boolean firstLoad = true;
    /**
     * Runs every second once posted. It converts the surface's frame PTS into seek-bar units and
     * moves the bar and timeline.
     */
    private Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            // A PTS of -1 or 0, or no current record, skips the update, but the loop still reposts
            // itself below.
            if (surfaceView.getFramePTS() != -1 && surfaceView.getFramePTS() != 0 && currentRecord != null) {
                // The PTS is divided by 1000 before use: for example, 45000 becomes progress 45.
                // Any PTS from 1 to 999 gives 0, which the check below does not apply to the bar.
                int seekTo = (int) (surfaceView.getFramePTS() / 1000);
                if (!touching) {
                    if (seekTo > 0)
                        sb_progress.setProgress(seekTo);
                    if (playback_timeline != null) {
                        playback_timeline.updatePlayProgress(seekTo, (int) totalDuration);
                    }

                    // Reaching the record length hands over to the neighbouring record
                    // in recordList.
                    if (seekTo >= totalDuration) {
                        // removeCallbacks only drops copies already queued. The repost at the end
                        // of run still queues this runnable again, and onPlaybackStarted later
                        // replaces that copy.
                        handler.removeCallbacks(progressUpdater);
                        playPreviousRecord(currentRecord);
                    }
                }
            }
            // The loop reschedules itself unconditionally; only removeCallbacks in onPause,
            // onStartTrackingTouch or onPlaybackStarted stops it.
            handler.postDelayed(this, 1000);
        }
    };

    private void loadRecordList() // get all records from the device for further display
    {
        // The day sent to the presenter is the text currently shown in tv_date_nvr, so the list
        // always matches the visible date and the current channelIndex.
        String dateStr = tv_date_nvr.getText().toString();
        // Clearing the timeline first keeps the previous day's records from showing while the new
        // list loads.
        playback_timeline.setCloudVideoMap(null);
        playbackController.loadPlaybackListForDay(dateStr, channelIndex);
    }

    private void setupCalendarPager() {
        // setup adapter
        vp_calendar.setAdapter(calendarAdapter);
        // 设置当前页
        vp_calendar.setCurrentItem(498);

        // Month changes come through here: CalendarUtils refreshes the three recycled pages using
        // the slideDirection set just before the page change.
        vp_calendar.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int position) {

                AppLogger.logDebug(tag, "onPageSelected" + ".position-->" + position);
                CalendarUtils.updateCalendarPages(position, calendarViews, slideDirection, calendarAdapter);

            }
        });
    }

    private void initControl() {
        // Without a current NVR the activity closes and returns, so the rest of initControl never
        // runs with a null nvr.
        nvr = (NVR) ZendevoApplication.getInstance().getAttribute("global_current_nvr", false);
        if (nvr == null) {
            finish();
            return;
        }
        TextView navigateTV = findViewById(R.id.navigate_title);
        navigateTV.setText(R.string.nvr_setting_sd_playback);
        findViewById(R.id.btn_navigate_right).setVisibility(View.GONE);
        // The surface gets a 16:9 height from AppGlobals.screenWidth using integer division. For
        // example, 1080 * 9 / 16 = 607.
        int surfaceHeight = AppGlobals.screenWidth * 9 / 16;
        // A width of -1 is MATCH_PARENT, so the surface fills the width and uses the computed 16:9
        // height.
        FrameLayout.LayoutParams surfaceViewParams = new FrameLayout.LayoutParams(-1, surfaceHeight);
        surfaceView.setLayoutParams(surfaceViewParams);
        if (nvr != null) {
            surfaceView.setPlayHandle(nvr.getSDKHandler());
            surfaceView.setOnFrameDataChangeListener(this);
        }
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Kept for the channel dropdown, whose height is set in pixels from 192 dp in onClick.
        density = metrics.density;

        // The presenter is created and given this view before loadRecordList below calls it, so
        // its callbacks have somewhere to go.
        playbackController = new NVRPlaybackPresenter(this, nvr);
        playbackController.setView(this);

        // setup calendar
        calendar = new CustomDateCalendar();
        ly_calendar_view_live_nvr.setVisibility(View.GONE);
        tv_date_nvr.setText(CalendarUtils.formatDate(calendar));
        // The calendar and selectedDate start on the same object, built when the screen opens, and
        // the date label shows that day.
        selectedDate = calendar;

        // the page array is only kept once the calendar is opened
        CalendarView[] pages = new CalendarView[3];
        // 初始化每一页的CalendarView
        for (int i = 0; i < pages.length; i++) {
            pages[i] = new CalendarView(this, this);
            pages[i].setData(selectedDate, nvr.getDateList());
        }
        calendarAdapter = new CalendarViewAdapter(pages);

        setupCalendarPager();

        // setup channel dropdown
        for (int ch = 1; ch <= nvr.getChannelCount(); ch++) {
            channelNames.add(getResources().getString(R.string.sd_playback_nvr_channel) + " " + ch);
        }

        channelAdapter = new TypeDropdownAdapter(this, channelNames);
        lv_sdtype_nvr.setAdapter(channelAdapter);
        lv_sdtype_nvr.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a channel only changes the label and channelIndex. Records are fetched
                // for it on the next loadRecordList, for example from the search button.
                tv_channel_nvr.setText(channelNames.get(position));
                channelIndex = position;
                lv_sdtype_nvr.setVisibility(View.GONE);
            }
        });

        // With no channels the label stays unset and channelIndex keeps its initial 0.
        if (channelNames.size() > 0) {
            tv_channel_nvr.setText(channelNames.get(0));
            channelIndex = 0; // default channel is 1
            surfaceView.setChannel(0);
        }

        tv_no_sdcard_nvr.setVisibility(View.GONE);
        // This spinner is stopped by onPlaybackListLoaded or onPlaybackListLoadFailed.
        loadingStart(iv_loading_sdfile_nvr);
        // get all SD Card records
        loadRecordList();

        sb_progress.setOnSeekBarChangeListener(this);

        playback_timeline.initTimeLine();
        playback_timeline.setTimeLineListener(new CloudVideoListener() {
            @Override
            public void onTimeScrollMove(long starTime) {
                Log.d(tag, "onTimeScrollMove:  " + starTime);
            }

            @Override
            public void onTimeScrollEnd(long endTime) {
                Log.d(tag, "onTimeScrollEnd:  " + endTime);
                // The day is reparsed from the label so the lookup uses the date on screen.
                // findRecordAt may return null, which playRecord ignores.
                calendar = CalendarUtils.parseDate(tv_date_nvr);
                PlaybackRecordListInfoArgsType0 record = playback_timeline.findRecordAt(endTime, calendar);
                playRecord(record);
            }

            @Override
            public void onTimeScrollStart() {
                Log.d(tag, "onTimeScrollStart");

            }

            @Override
            public void onTypeColorRequested(int itemType) {
                // colour the timeline by event type
                switch (itemType) {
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
                    case 8192:
                        playback_timeline.setCloudVideoColor(AppGlobals.appSetting.themeStyle == 0 ? R.color.light_time_line_bg_face : R.color.dark_time_line_bg_face);
                        break;
                    case 1024:
                        playback_timeline.setCloudVideoColor(AppGlobals.appSetting.themeStyle == 0 ? R.color.light_time_line_bg_doorbellleave : R.color.dark_time_line_bg_doorbellleave);
                        break;
                    default:
                        playback_timeline.setCloudVideoColor(AppGlobals.appSetting.themeStyle == 0 ? R.color.light_timeline_have_cloud : R.color.dark_timeline_have_cloud);
                        break;
                }
            }
        });

    }

    private void openCalendar() {
        CalendarUtils.showCalendar(ly_calendar_view_live_nvr, this);
        // The pages are fetched from the adapter once and reused on later openings.
        if (null == calendarViews) {
            calendarViews = (CalendarView[]) calendarAdapter.getPages();
        }
        // Every opening reparses the date label, so the calendar always shows the day currently
        // chosen, and each page gets the NVR's date list again.
        CustomDateCalendar date = CalendarUtils.parseDate(tv_date_nvr);
        selectedDate = date;
        CalendarView.displayDate = date;
        for (int i = 0; i < 3; i++) {
            if (calendarViews[i] != null) {
                calendarViews[i].setData(selectedDate, nvr.getDateList());
            }
        }
        // Scrolls the calendar's ScrollView so the chosen day is in view.
        CalendarUtils.scrollToDay(ly_scrollview, date.day);
    }

    /**
     * Derives the seek bar range from the record. For example, sTime 3600 and eTime 3900 give
     * totalDuration 300 and a maximum of 300.
     */
    private void applyRecordRange(PlaybackRecordListInfoArgsType0 record) {
        if (record != null) {
            playing = true;
            totalDuration = record.eTime - record.sTime;
            // A zero-length record keeps the previous maximum, because a maximum of 0 would leave
            // nothing to drag.
            if (0 != totalDuration) {
                sb_progress.setMax((int) totalDuration);
            }
        }
    }

    /**
     * Shows the view and spins it with a linear rotation; loadingStop hides it and clears the
     * animation.
     */
    private void startSpinner(View v) {
        v.setVisibility(View.VISIBLE);
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.dialog_rotate);
        anim.setInterpolator(new LinearInterpolator());
        v.startAnimation(anim);
    }

    private void seekPlayback() {
        if (nvr != null) {
            loadingStart(iv_loading_sdvideo_nvr);
            if (currentRecord != null) {
                // The seek target is absolute within the record's time base: for example, sTime
                // 3600 with seekProgress 120 asks for position 3720.
                int seekPosition = (int) (currentRecord.sTime + seekProgress);
                playbackController.seekPlayback(nvr, channelIndex, seekPosition);
            }
        }
    }

    /**
     * Steps one entry back in recordList. With three records and the current one at index 2, index
     * 1 plays. At index 0, or when the record is not in the list and indexOf gives -1, the
     * position is negative and nothing plays.
     */
    private void playPreviousRecord(PlaybackRecordListInfoArgsType0 currentRecord) {
        int position = 0;
        if (currentRecord != null && recordList != null && recordList.size() > 0) {
            position = recordList.indexOf(currentRecord) - 1;
        }
        if (position >= 0 && position < recordList.size()) {
            playRecord(recordList.get(position));
        }
    }

    /**
     * Switches to a record and asks for its segments. Playback begins later, when the presenter
     * calls onPlaybackStarted. A null record changes nothing.
     */
    private void playRecord(PlaybackRecordListInfoArgsType0 record) {
        if (null == record)
            return;
        // The record is stored before anything else so that the later callbacks and
        // progressUpdater work on it.
        currentRecord = record;
        playing = false;
        seekProgress = 0;
        imgbtn_pause.setBackgroundResource(R.drawable.a_sel_video_pause);
        // Every new record starts with paused set to true. The first pause-button tap flips it to
        // false and stops the session.
        paused = true;
        surfaceView.stopDraw(false);
        if (nvr != null) {

            loadingStart(iv_loading_sdvideo_nvr);
            ly_video_control_seekbar_nvr.setVisibility(View.GONE);

            sb_progress.setProgress(0);

            applyRecordRange(currentRecord);

            surfaceView.stopDraw(false);   //make sure SurfaceView is drawing for current channel

            // Playback begins only when the presenter reports success through onPlaybackStarted.
            playbackController.loadRecordSegments(channelIndex, currentRecord, firstLoad);
        }
        // The timeline is moved even when nvr is null, so the view follows the selection whatever
        // the presenter does.
        if (playback_timeline != null) {
            playback_timeline.setPlayRange(currentRecord.sTime, currentRecord.eTime);
            playback_timeline.scrollToTime(currentRecord.sTime);
        }

        firstLoad = false;
    }


    @Override
    public void create() {
        setContentView(R.layout.nvr_sd_playback_view);
        // Binding must follow setContentView because the views have to exist. initControl must
        // follow binding because it uses the bound fields straight away.
        ButterKnife.bind(this);

        AppGlobals.foregroundActivities.add(this);
        initControl();
    }

    @Override
    public void destroy() {
        // The record list is emptied and dropped, and the presenter is detached so it no longer
        // calls back into this finished screen.
        selectedDate = null;
        if (recordList != null) {
            recordList.clear();
            recordList = null;
        }
        if (playbackController != null) {
            playbackController.detachView();
        }
    }

    @Override
    public void onPlaybackStarted() {
        playing = true;
        // Removing any queued copy before posting keeps only one progress loop running after a
        // restart.
        handler.removeCallbacks(progressUpdater);
        sb_progress.setProgress(0);
        handler.postDelayed(progressUpdater, 1000);

        BackgroundThread.running = ready;
        // The pause flag is reset to true on each start, so the first pause-button tap stops the
        // session (see onClick).
        paused = true;
        imgbtn_pause.setBackgroundResource(R.drawable.a_sel_video_pause);
        // The surface is told the channel again in case the dropdown changed it since the record
        // was chosen.
        surfaceView.setChannel(channelIndex);
        surfaceView.startPlaying();
    }

    @Override
    public void onPlaybackStartFailed() {
        playing = false;
    }

    @Override
    public void onSeekFailed() {
        // A failed seek clears touching and restarts the progress loop without changing
        // elapsedTime.
        touching = false;
        AppLogger.logDebug(tag, "SeekPBVideo onSeekPlayBackVideoFail");
        loadingStop(iv_loading_sdvideo_nvr);
        handler.postDelayed(progressUpdater, 1000);
    }

    @Override
    public void onSeekSuccess() {
        touching = false;
        playing = true;
        loadingStop(iv_loading_sdvideo_nvr);
        // Adds the jump made by the drag: starting at 40 and releasing at 100 adds 60, while
        // dragging back from 100 to 40 subtracts 60.
        elapsedTime += seekProgress - progressAtTouchStart;
        handler.postDelayed(progressUpdater, 1000);
    }

    /**
     * Drawing is stopped before the presenter closes playback on the current channel.
     */
    @Override
    public void onSyncFrame() {
        if (surfaceView != null)
            surfaceView.stopDraw(true);
        if (playbackController != null)
            playbackController.closePlayback(channelIndex);
    }

    @Override
    public void onPlaybackCommandSuccess() {
        // Clearing playing here means later pause taps are ignored until playing becomes true
        // again.
        playing = false;
    }

    @Override
    public void onPlaybackListLoadFailed() {
        // The list spinner started before loadRecordList stops, and the no-SD-card message takes
        // its place.
        loadingStop(iv_loading_sdfile_nvr);
        tv_no_sdcard_nvr.setVisibility(View.VISIBLE);
        ArrayList<PlaybackRecordListInfoArgsType0> list = new ArrayList<>();
    }

    @Override
    public void onPlaybackResumed() {
        imgbtn_pause.setBackgroundResource(R.drawable.a_sel_video_pause);
    }

    @Override
    public void onPlaybackPaused() {
        // Only the icon changes; the paused flag is managed in onClick.
        imgbtn_pause.setBackgroundResource(R.drawable.a_sel_video_paly);
    }

    @Override
    public void onFirstFrame() {
        // The video spinner started in playRecord, onResume or seekPlayback is hidden once the
        // first frame arrives.
        loadingStop(iv_loading_sdvideo_nvr);
    }

    @Override
    public void onPlaybackCommandFailed() {
        playing = false;
    }

    @SuppressLint("NewApi")
    public void loadingStart(View v) {
        startSpinner(v);
    }

    public void loadingStop(View v) {
        // A null view is ignored.
        if (v != null) {
            v.setVisibility(View.GONE);
            v.clearAnimation();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the one used when opening NVRPlaybcakSettingActivity below. Only
        // result code 2 triggers a fresh record search.
        if (1 == requestCode && 2 == resultCode) {
            tv_no_sdcard_nvr.setVisibility(View.GONE);
            loadingStart(iv_loading_sdfile_nvr);
            // get all SD Card records
            loadRecordList();
        }
    }

    @Override
    @OnClick
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_navigate_left:
                // The left button first closes an open calendar and only finishes the activity
                // when the calendar is hidden.
                if (ly_calendar_view_live_nvr.getVisibility() == View.VISIBLE) {
                    CalendarUtils.hideCalendar(ly_calendar_view_live_nvr, this);
                } else {
                    finish();
                }
                break;
            case R.id.btn_navigate_right:
                ZendevoApplication.getInstance().putAttribute("global_current_nvr", nvr);
                startActivityForResult(new Intent(this, NVRPlaybcakSettingActivity.class), 1);
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                break;
            case R.id.ly_close_calendar:
                CalendarUtils.hideCalendar(ly_calendar_view_live_nvr, this);
                break;
            case R.id.iv_PreMonth:
                selectedDate = CalendarUtils.parseDate(tv_date_nvr);

                // The direction is set before the page change so onPageSelected passes it to
                // CalendarUtils.updateCalendarPages.
                slideDirection = CalendarUtils.SlideDirection.LEFT;

                int leftIndex = vp_calendar.getCurrentItem() - 1;
                vp_calendar.setCurrentItem(leftIndex);

                break;
            case R.id.iv_NextMonth:
                selectedDate = CalendarUtils.parseDate(tv_date_nvr);

                slideDirection = CalendarUtils.SlideDirection.RIGHT;

                int rightIndex = vp_calendar.getCurrentItem() + 1;
                vp_calendar.setCurrentItem(rightIndex);

                break;
            case R.id.tv_date_nvr:
                if (ly_calendar_view_live_nvr.getVisibility() == View.VISIBLE) {
                    CalendarUtils.hideCalendar(ly_calendar_view_live_nvr, this);
                } else {
                    openCalendar();
                }
                break;
            case R.id.tv_channel_nvr:
                lv_sdtype_nvr.setVisibility(lv_sdtype_nvr.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                // The dropdown height is 192 dp converted with the screen density: at density 2.0
                // it is 384 pixels.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (192 * density));
                lv_sdtype_nvr.setLayoutParams(params);
                if (ly_calendar_view_live_nvr.getVisibility() == View.VISIBLE) {
                    CalendarUtils.hideCalendar(ly_calendar_view_live_nvr, this);
                }
                if (channelAdapter != null) {
                    // Marks the entry matching the label as selected in the dropdown.
                    channelAdapter.setSelectedValue(tv_channel_nvr.getText().toString());
                }
                break;
            case R.id.iv_search_nvr:
                tv_no_sdcard_nvr.setVisibility(View.GONE);
                loadingStart(iv_loading_sdfile_nvr);
                // start searching for SD records
                loadRecordList();

                // When a record was playing, the seek bar and controls are reset for it. The video
                // spinner is started and stopped again at once because no new segments are
                // requested here.
                if (playing)
                {
                    imgbtn_pause.setBackgroundResource(R.drawable.a_sel_video_pause);
                    paused = true;
                    surfaceView.stopDraw(false);
                    if (nvr != null) {
                        loadingStart(iv_loading_sdvideo_nvr);
                        ly_video_control_seekbar_nvr.setVisibility(View.GONE);
                        sb_progress.setProgress(0);
                        applyRecordRange(currentRecord);
                        surfaceView.stopDraw(false);
                        loadingStop(iv_loading_sdvideo_nvr);
                    }
                }
                break;
            case R.id.imgbtn_pause_nvr:
                // Taps are ignored until playing is true. After the flip, false stops the session
                // and true starts it.
                if (playing) {
                    // The flip happens before the check, so starting from true the first tap stops
                    // the session and the second restarts it.
                    paused = !paused;
                    if (!paused) {
                        playbackController.stopPlaybackSession(nvr);
                    } else {
                        playbackController.startPlaybackSession(nvr);
                    }
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back closes the calendar first, then the channel dropdown, and only then falls
            // through to the default behaviour.
            if (ly_calendar_view_live_nvr.getVisibility() == View.VISIBLE) {
                CalendarUtils.hideCalendar(ly_calendar_view_live_nvr, this);
                return true;
            } else if (lv_sdtype_nvr.getVisibility() == View.VISIBLE) {
                lv_sdtype_nvr.setVisibility(View.GONE);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen stops drawing, closes playback on the current channel and stops the
        // progress loop; onResume asks for the record again.
        if (surfaceView != null)
            surfaceView.stopDraw(true);
        if (playbackController != null)
            playbackController.closePlayback(channelIndex);
        handler.removeCallbacks(progressUpdater);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only a screen that already had a record reloads it. firstLoad is false by then, because
        // playRecord has already run.
        if (null != currentRecord) {
            imgbtn_pause.setBackgroundResource(R.drawable.a_sel_video_pause);
            paused = true;
            surfaceView.stopDraw(false);
            if (nvr != null) {
                loadingStart(iv_loading_sdvideo_nvr);
                ly_video_control_seekbar_nvr.setVisibility(View.GONE);
                sb_progress.setProgress(0);
                applyRecordRange(currentRecord);
                surfaceView.stopDraw(false);

                playbackController.loadRecordSegments(channelIndex, currentRecord, firstLoad);
            }
        }
    }

    /**
     * The progress loop stops so it cannot move the thumb during the drag. The start value is kept
     * for onSeekSuccess.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        handler.removeCallbacks(progressUpdater);
        AppLogger.logDebug(tag, "onStartTrackingTouch");
        progressAtTouchStart = seekBar.getProgress();
        touching = true;
    }

    /**
     * touching stays true until onSeekSuccess or onSeekFailed clears it.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        AppLogger.logDebug(tag, "onStopTrackingTouch");
        // touching stays true until the seek result arrives, so progressUpdater does not move the
        // thumb back in the meantime.
        touching = true;
        seekProgress = seekBar.getProgress();
        seekPlayback();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onDateCompared(CustomDateCalendar date, int compare) {
        selectedDate = date;
        String month = CalendarUtils.padTwoDigits(date.month);
        String day = CalendarUtils.padTwoDigits(date.day);
        // compare -1 moves the pager one month back and scrolls to the day, 1 moves it one month
        // forward, and any other value keeps the current page.
        if (compare == -1) {
            // 前一月
            slideDirection = CalendarUtils.SlideDirection.LEFT;
            int currentIndex = vp_calendar.getCurrentItem() - 1;
            vp_calendar.setCurrentItem(currentIndex);
            // scroll to the day
            CalendarUtils.scrollToDay(ly_scrollview, date.day);
        } else if (compare == 1) {
            // 后一月
            slideDirection = CalendarUtils.SlideDirection.RIGHT;
            int currentIndex = vp_calendar.getCurrentItem() + 1;
            vp_calendar.setCurrentItem(currentIndex);
        }
        calendar = date;
        // The label is written year first or month first as CameraUtils.isYearFirstFormat says,
        // always using the padded month and day, so CalendarUtils.parseDate can read it back.
        if (CameraUtils.isYearFirstFormat()) {
            tv_date_nvr.setText(date.year + "-"
                    + month + "-"
                    + day);
        } else {
            tv_date_nvr.setText(month + "-"
                    + day + "-"
                    + date.year);
        }
        // After the optional page change the direction returns to no-slide and the calendar
        // closes.
        slideDirection = CalendarUtils.SlideDirection.NO_SILDE;
        CalendarUtils.hideCalendar(ly_calendar_view_live_nvr, this);
    }

    @Override
    public void onMonthLoaded(CustomDateCalendar date) {
        String month = CalendarUtils.padTwoDigits(date.month);
        tvCurrentMonth.setText(date.year + "-" + month);
    }

    @Override
    public void onPlaybackListLoaded(NVRSDPlayBackInfo info) {
        // The presenter's list replaces the old one, and Collections.reverse changes that same
        // list object in place.
        recordList = info.getVideoArr();
        loadingStop(iv_loading_sdfile_nvr);

        // An empty list plays nothing and leaves the timeline as loadRecordList cleared it.
        if (playback_timeline != null && recordList.size() > 0) {
// 这里开始处理录像
            Collections.reverse(recordList);
            HashMap<String, List<PlaybackRecordListInfoArgsType0>> map = playback_timeline.groupRecords(recordList);
            playback_timeline.setRecordData(map, recordList);
            // After the reversal, the last element, which was first in the list as delivered,
            // plays first. progressUpdater then moves toward index 0 through playPreviousRecord.
            PlaybackRecordListInfoArgsType0 recordListInfoArgs = recordList.get(recordList.size() - 1);
            if (recordListInfoArgs != null) {
                playRecord(recordListInfoArgs);
            }
        }

    }

    @Override
    public void onFrameData(FrameData frameData) {

    }
}
