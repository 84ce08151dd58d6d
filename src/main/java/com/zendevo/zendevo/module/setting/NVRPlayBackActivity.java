/*
 * Drives playback of recordings stored on an NVR's disk: it offers date, record-type and channel
 * pickers, asks NVRPlaybackPresenter for the matching record list, and when a record is tapped
 * stops the current stream and asks the presenter for that record's segments. The presenter
 * answers through the PlaybackListView callbacks, which set the playing and paused flags, the
 * loading spinners and the pause icon. After playback starts, progressUpdater reposts itself every
 * second on the main handler to map the surface view's frame timestamp onto the seek bar; dragging
 * the bar stops that loop until a seek callback restarts it. One popup list, lv_sdtype_nvr, serves
 * both the type and channel choices, told apart by popupMode, and a three-page ViewPager of
 * CalendarView pages picks the date.
 */
package com.zendevo.zendevo.module.setting;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import com.zendevo.zendevo.module.setting.adapter.PlaybackRecordAdapter;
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

public class NVRPlayBackActivity extends BaseActivity implements View.OnClickListener, CalendarView.OnDateChangeListener, PlaybackListView, AdapterView.OnItemClickListener, FrameDataListener, SeekBar.OnSeekBarChangeListener {
    @BindView(R.id.sd_sfv_nvr)
    VideoSurfaceViewNVRDiskPB surfaceView;
    @BindView(R.id.iv_loading_sdvideo_nvr)
    ImageView iv_loading_sdvideo_nvr;
    @BindView(R.id.tv_date_nvr)
    TextView tv_date_nvr;
    @BindView(R.id.tv_type_nvr)
    TextView tv_type_nvr;
    @BindView(R.id.tv_channel_nvr)
    TextView tv_channel_nvr;
    @BindView(R.id.iv_search_nvr)
    ImageView iv_search_nvr;
    @BindView(R.id.ly_down_view_nvr)
    View ly_down_view_nvr;
    @BindView(R.id.lv_sdvideo_nvr)
    ListView lv_sdvideo_nvr;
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
    @BindView(R.id.ly_video_control_seekbar_nvr)
    View ly_video_control_seekbar_nvr;
    @BindView(R.id.imgbtn_pause_nvr)
    ImageButton imgbtn_pause;
    @BindView(R.id.sb_progress_nvr)
    SeekBar sb_progress;
    /**
     * Static so other classes can read it; reassigned whenever the shown date or month changes and
     * set back to null in destroy.
     */
    public static CustomDateCalendar currentCalendar;
    private String TAG = "NVRSDPlayBackActivity";
    /**
     * Display density, used to turn the 144 and 192 dp popup heights into pixels.
     */
    private float density;
    /**
     * Read from the application attribute "global_current_nvr" in initControl and passed back the
     * same way to the settings screen; several paths check it for null before using it.
     */
    private NVR nvr;
    private NVRPlaybackPresenter presenter;
    /**
     * Stays null until the first showCalendar, which fills it from the adapter's pages.
     */
    private CalendarView[] calendarViews;
    private CalendarViewAdapter calendarAdapter;
    /**
     * Direction handed to CalendarUtils.updateCalendarPages when the pager settles; set just
     * before a page change and reset to NO_SILDE after a day is picked.
     */
    private CalendarUtils.SlideDirection slideMode = CalendarUtils.SlideDirection.NO_SILDE;
    private ArrayList<String> typeNames = new ArrayList();
    private ArrayList<String> channelNames = new ArrayList();
    private TypeDropdownAdapter typeAdapter;
    /**
     * TYPE_MODE and CHANNEL_MODE equal the literals 0 and 1 that onClick compares popupMode
     * against; popupMode is -1 until the popup is first opened.
     */
    private int TYPE_MODE = 0;
    private int CHANNEL_MODE = 1;
    private int popupMode = -1;
    /**
     * Starts at the same value the popup assigns for its first entry, so the default matches the
     * "all type" label.
     */
    private int recordType = 511;
    private int channelIndex = 0;
    /**
     * Channel whose stream was last started; stop calls use it so the old stream is closed even
     * after channelIndex has changed.
     */
    private int lastChannel = 0;
    private CustomDateCalendar selectedDate;
    private ArrayList<PlaybackRecordListInfoArgsType0> records = new ArrayList();
    private PlaybackRecordAdapter recordAdapter;
    private boolean playing = false;
    private boolean audioOn = false;
    /**
     * Seek bar positions at touch start and release; they are offsets from the record's sTime, in
     * the same units.
     */
    private int seekStartProgress = 0;
    private int seekStopProgress = 0;
    private boolean seeking = false;
    /**
     * eTime minus sTime of the current record; also the seek bar maximum and the end point that
     * stops progressUpdater.
     */
    private long duration = 0;
    /**
     * Grows by the distance of each successful seek; a backward seek adds a negative amount.
     */
    private long elapsedTime = 0;
    private boolean paused = false;
    private PlaybackRecordListInfoArgsType0 currentRecord;
    private Handler handler = new Handler();
    // Polls the frame timestamp once a second to move the seek bar and stop at the record's end
    private Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            // Without a usable timestamp (-1 or 0) or a chosen record, the bar is left alone but
            // the loop still reschedules itself.
            if (NVRPlayBackActivity.this.surfaceView.getFramePTS() != -1L
                    && 0L != NVRPlayBackActivity.this.surfaceView.getFramePTS() && NVRPlayBackActivity.this.currentRecord != null) {
                // Converts the frame timestamp to an offset within the record; for example a
                // timestamp of 305000 and an sTime of 300 give 305 - 300 = 5.
                int progress = (int)(NVRPlayBackActivity.this.surfaceView.getFramePTS() / 1000L
                        - NVRPlayBackActivity.this.currentRecord.sTime);
                // Skips moving the bar while the user is dragging it or a seek is pending, so the
                // thumb does not jump under the finger.
                if (!NVRPlayBackActivity.this.seeking && progress > 0) {
                    NVRPlayBackActivity.this.sb_progress.setProgress(progress);
                }

                // Reaching the duration ends playback through onSyncFrame and returns without
                // reposting, which stops the loop.
                if (progress >= NVRPlayBackActivity.this.duration && NVRPlayBackActivity.this.duration > 0L) {
                    NVRPlayBackActivity.this.onSyncFrame();
                    return;
                }
            }

            NVRPlayBackActivity.this.handler.postDelayed(this, 1000L);
        }
    };

    public NVRPlayBackActivity() {
    }

    /**
     * Runs once from create after ButterKnife.bind, because it uses the bound views.
     */
    private void initControl() {
        this.nvr = (NVR)ZendevoApplication.getInstance().getAttribute("global_current_nvr", false);
        ((TextView)this.findViewById(R.id.navigate_title)).setText(R.string.nvr_setting_sd_playback);
        this.findViewById(R.id.btn_navigate_right).setVisibility(View.VISIBLE);
        // The video area keeps a 16:9 shape by taking 9/16 of AppGlobals.screenWidth. For
        // example, 1080 gives 607 after integer division. The -1 width is MATCH_PARENT.
        int videoAreaHeight = AppGlobals.screenWidth * 9 / 16;
        FrameLayout.LayoutParams surfaceViewLayout = new FrameLayout.LayoutParams(-1, videoAreaHeight);
        this.surfaceView.setLayoutParams(surfaceViewLayout);
        // Only with an NVR can the surface view get an SDK handle and report frames back to this
        // activity.
        if (this.nvr != null) {
            this.surfaceView.setPlayHandle(this.nvr.getSDKHandler());
            this.surfaceView.setOnFrameDataChangeListener(this);
        }

        this.density = this.getResources().getDisplayMetrics().density;
        this.presenter = new NVRPlaybackPresenter(this, this.nvr);
        this.presenter.setView(this);
        // This starting date supplies the text of tv_date_nvr, which loadRecordList later reads as
        // the query date.
        this.selectedDate = new CustomDateCalendar();
        this.ly_calendar_view_live_nvr.setVisibility(View.GONE);
        this.tv_date_nvr.setText(CalendarUtils.formatDate(this.selectedDate));
        currentCalendar = this.selectedDate;
        // All three pages start with the same date and the NVR's date list; the adapter pages
        // through them and updateCalendarPages updates them after each slide.
        CalendarView[] views = new CalendarView[3];

        for(int i = 0; i < 3; ++i) {
            views[i] = new CalendarView(this, this);
            views[i].setData(currentCalendar, this.nvr.getDateList());
        }

        this.calendarAdapter = new CalendarViewAdapter(views);
        this.setupCalendarPager();
        // The order of these labels must match the index switch in the popup listener, where 0, 1
        // and 2 pick the record type values.
        this.typeNames.add(this.getString(R.string.sd_playback_all_type));
        this.typeNames.add(this.getString(R.string.sd_playback_alert_records));
        this.typeNames.add(this.getString(R.string.sd_playback_schedule_records));

        // Labels count from 1 while list positions count from 0; with four channels, tapping the
        // third label sets channelIndex to 2.
        for(int i = 1; i <= this.nvr.getChannelCount(); ++i) {
            this.channelNames.add(this.getResources().getString(R.string.sd_playback_nvr_channel) + " " + i);
        }

        this.typeAdapter = new TypeDropdownAdapter(this, this.typeNames);
        this.lv_sdtype_nvr.setAdapter(this.typeAdapter);
        // One listener serves both popups; popupMode decides whether the tap sets the type or the
        // channel. Neither choice reloads records until search is tapped.
        this.lv_sdtype_nvr.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
                if (NVRPlayBackActivity.this.popupMode == NVRPlayBackActivity.this.TYPE_MODE) {
                    NVRPlayBackActivity.this.tv_type_nvr.setText((CharSequence)NVRPlayBackActivity.this.typeNames.get(index));
                    switch(index) {
                        case 0:
                            NVRPlayBackActivity.this.recordType = 511;
                            break;
                        case 1:
                            NVRPlayBackActivity.this.recordType = 508;
                            break;
                        case 2:
                            NVRPlayBackActivity.this.recordType = 2;
                    }
                } else if (NVRPlayBackActivity.this.popupMode == NVRPlayBackActivity.this.CHANNEL_MODE) {
                    NVRPlayBackActivity.this.tv_channel_nvr.setText((CharSequence)NVRPlayBackActivity.this.channelNames.get(index));
                    NVRPlayBackActivity.this.channelIndex = index;
                }

                NVRPlayBackActivity.this.lv_sdtype_nvr.setVisibility(View.GONE);
            }
        });
        this.recordAdapter = new PlaybackRecordAdapter(this, this.lv_sdvideo_nvr);
        this.lv_sdvideo_nvr.setAdapter(this.recordAdapter);
        this.lv_sdvideo_nvr.setOnItemClickListener(this);
        // With no channels, the channel label keeps its layout text and channelIndex stays 0.
        if (this.channelNames.size() > 0) {
            this.tv_channel_nvr.setText((CharSequence)this.channelNames.get(0));
            this.channelIndex = 0;
            this.surfaceView.setChannel(this.channelIndex);
        }

        this.tv_no_sdcard_nvr.setVisibility(View.GONE);
        // The first list load starts with the file spinner running; onPlaybackListLoaded or
        // onPlaybackListLoadFailed stops it.
        this.loadingStart(this.iv_loading_sdfile_nvr);
        this.loadRecordList();
        this.sb_progress.setOnSeekBarChangeListener(this);
    }

    /**
     * Opens the calendar on the date currently shown in tv_date_nvr and scrolls to that day.
     */
    private void showCalendar() {
        CalendarUtils.showCalendar(this.ly_calendar_view_live_nvr, this);
        if (this.calendarViews == null) {
            this.calendarViews = (CalendarView[]) this.calendarAdapter.getPages();
        }

        // Parsing the label, not selectedDate, keeps the calendar in step with whatever text is
        // displayed.
        CustomDateCalendar date = CalendarUtils.parseDate(this.tv_date_nvr);
        currentCalendar = date;
        CalendarView.displayDate = date;

        // Pages that are still null are skipped; the rest get the parsed date and the NVR's date
        // list.
        for(int i = 0; i < 3; ++i) {
            if (this.calendarViews[i] != null) {
                this.calendarViews[i].setData(currentCalendar, this.nvr.getDateList());
            }
        }

        CalendarUtils.scrollToDay(this.ly_scrollview, date.day);
    }

    /**
     * With a null record nothing changes; otherwise it marks playback active and sizes the seek
     * bar. For sTime 1000 and eTime 1600 the max becomes 600; a zero duration leaves the previous
     * max.
     */
    private void setupPlayback(PlaybackRecordListInfoArgsType0 record) {
        if (record != null) {
            this.playing = true;
            this.duration = record.eTime - record.sTime;
            if (this.duration != 0L) {
                this.sb_progress.setMax((int)this.duration);
            }

        }
    }

    /**
     * Shows the view and spins it with a linear interpolator so the rotation speed stays even;
     * loadingStop reverses both steps.
     */
    private void startLoadingAnimation(final View iv) {
        iv.setVisibility(View.VISIBLE);
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.dialog_rotate);
        anim.setInterpolator(new LinearInterpolator());
        iv.startAnimation(anim);
    }

    /**
     * Turns the released bar position back into an absolute time by adding sTime, the inverse of
     * progressUpdater: position 90 with sTime 1000 requests 1090.
     */
    private void seekToProgress() {
        if (this.nvr != null) {
            this.loadingStart(this.iv_loading_sdvideo_nvr);
            if (this.currentRecord != null) {
                int offset = (int)((long)this.seekStopProgress + this.currentRecord.sTime);
                this.presenter.seekPlayback(this.nvr, this.channelIndex, offset);
            }

        }
    }

    /**
     * Clearing the selection first means the next tap on any row counts as a new pick in
     * onItemClick. The query uses the current recordType, date text and channelIndex.
     */
    private void loadRecordList() {
        if (this.recordAdapter != null) {
            this.recordAdapter.clearSelection();
        }

        String dateString = this.tv_date_nvr.getText().toString();
        this.presenter.loadSdPlaybackList(this.recordType, dateString, this.channelIndex);
    }

    /**
     * The pager opens on page 498, and each settled page is passed to CalendarUtils together with
     * slideMode so the three views are updated.
     */
    private void setupCalendarPager() {
        this.vp_calendar.setAdapter(this.calendarAdapter);
        this.vp_calendar.setCurrentItem(498);
        this.vp_calendar.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                AppLogger.logDebug(NVRPlayBackActivity.this.TAG, "onPageSelected.position-->" + position);
                CalendarUtils.updateCalendarPages(position, NVRPlayBackActivity.this.calendarViews, NVRPlayBackActivity.this.slideMode, NVRPlayBackActivity.this.calendarAdapter);
            }
        });
    }

    /**
     * Clears seeking and restarts the progress loop that onStartTrackingTouch stopped.
     */
    @Override
    public void onSeekFailed() {
        this.seeking = false;
        AppLogger.logDebug(this.TAG, "SeekPBVideo onSeekPlayBackVideoFail");
        this.loadingStop(this.iv_loading_sdvideo_nvr);
        this.handler.postDelayed(this.progressUpdater, 1000L);
    }

    @Override
    public void onSeekSuccess() {
        this.seeking = false;
        this.playing = true;
        this.loadingStop(this.iv_loading_sdvideo_nvr);
        // Adds the distance of this seek, for example from 30 to 90 adds 60.
        this.elapsedTime += (long)(this.seekStopProgress - this.seekStartProgress);
        this.handler.postDelayed(this.progressUpdater, 1000L);
    }

    /**
     * Shows the no-SD-card message and gives the adapter an empty list so rows from an earlier
     * query disappear.
     */
    @Override
    public void onPlaybackListLoadFailed() {
        this.loadingStop(this.iv_loading_sdfile_nvr);
        this.tv_no_sdcard_nvr.setVisibility(View.VISIBLE);
        ArrayList<PlaybackRecordListInfoArgsType0> records = new ArrayList();
        this.recordAdapter.setRecords(records);
        this.recordAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFirstFrame() {
        this.loadingStop(this.iv_loading_sdvideo_nvr);
    }

    /**
     * Both command callbacks and the start-failure callback clear playing, which disables the
     * pause button and the tap that toggles the control bar.
     */
    @Override
    public void onPlaybackCommandSuccess() {
        this.playing = false;
    }

    @Override
    public void onPlaybackStartFailed() {
        this.playing = false;
    }

    /**
     * Also called by progressUpdater once the record's end is reached; it stops drawing and closes
     * the playback on the current channel.
     */
    @Override
    public void onSyncFrame() {
        if (this.surfaceView != null) {
            this.surfaceView.stopDraw(true);
        }

        if (this.presenter != null) {
            this.presenter.closePlayback(this.channelIndex);
        }

    }

    @Override
    public void onPlaybackResumed() {
        this.imgbtn_pause.setBackgroundResource(R.drawable.a_sel_video_pause);
    }

    @Override
    public void onPlaybackListLoaded(NVRSDPlayBackInfo info) {
        // The list from the presenter replaces the old one and is handed to the adapter; destroy
        // later clears this same list.
        this.records = info.getVideoArr();
        this.loadingStop(this.iv_loading_sdfile_nvr);
        this.lv_sdvideo_nvr.setVisibility(View.VISIBLE);
        this.recordAdapter.setRecords(this.records);
        this.recordAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPlaybackPaused() {
        this.imgbtn_pause.setBackgroundResource(R.drawable.a_sel_video_paly);
    }

    @Override
    public void create() {
        this.setContentView(R.layout.nvr_sd_playback);
        ButterKnife.bind(this);
        AppGlobals.foregroundActivities.add(this);
        this.initControl();
    }

    /**
     * Empties the record list through the adapter before dropping it, and detaches this view so
     * the presenter stops calling back.
     */
    @Override
    public void destroy() {
        currentCalendar = null;
        if (this.recordAdapter != null && this.records != null) {
            this.recordAdapter.clearSelection();
            this.records.clear();
            this.recordAdapter.setRecords(this.records);
            this.records = null;
        }

        if (this.presenter != null) {
            this.presenter.detachView();
        }

    }

    /**
     * Removing pending callbacks before posting keeps only one progress loop running even if this
     * callback repeats.
     */
    @Override
    public void onPlaybackStarted() {
        this.playing = true;
        this.handler.removeCallbacks(this.progressUpdater);
        this.sb_progress.setProgress(0);
        this.handler.postDelayed(this.progressUpdater, 1000L);
        // Copies audioOn into the static BackgroundThread.running flag.
        BackgroundThread.running = this.audioOn;
        this.paused = true;
        this.imgbtn_pause.setBackgroundResource(R.drawable.a_sel_video_pause);
        // Remembers the channel now streaming so later stop calls target it.
        this.lastChannel = this.channelIndex;
        this.surfaceView.setChannel(this.channelIndex);
        this.surfaceView.startPlaying();
    }

    @SuppressLint({"NewApi"})
    public void loadingStart(View iv) {
        this.startLoadingAnimation(iv);
    }

    /**
     * Null-safe, and also clears any animation left by loadingStart.
     */
    public void loadingStop(View iv) {
        if (iv != null) {
            iv.setVisibility(View.GONE);
            iv.clearAnimation();
        }

    }

    @Override
    public void onPlaybackCommandFailed() {
        this.playing = false;
    }

    /**
     * Request code 1 comes from the settings screen opened by the right navigate button; a result
     * code of 2 reloads the record list.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (2 == resultCode) {
                    this.tv_no_sdcard_nvr.setVisibility(View.GONE);
                    this.loadingStart(this.iv_loading_sdfile_nvr);
                    this.loadRecordList();
                }
            case 2:
            default:
        }
    }

    @Override
    @OnClick(
            value = {R.id.btn_navigate_left, R.id.btn_navigate_right, R.id.tv_date_nvr, R.id.iv_PreMonth, R.id.iv_NextMonth, R.id.tv_type_nvr, R.id.tv_channel_nvr, R.id.iv_search_nvr, R.id.sd_sfv_nvr, R.id.imgbtn_pause_nvr, R.id.ly_down_view_nvr, R.id.ly_close_calendar}
    )
    public void onClick(View v) {
        ViewPager pager;
        switch(v.getId()) {
            // Closes the top overlay first: the calendar, then the popup, and only then the
            // activity; onKeyDown uses the same order for the back key.
            case R.id.btn_navigate_left:
                if (this.ly_calendar_view_live_nvr.getVisibility() == View.VISIBLE) {
                    CalendarUtils.hideCalendar(this.ly_calendar_view_live_nvr, this);
                } else if (this.lv_sdtype_nvr.getVisibility() == View.VISIBLE) {
                    this.lv_sdtype_nvr.setVisibility(View.GONE);
                } else {
                    this.finish();
                }
                break;
            case R.id.btn_navigate_right:
                // The settings screen reads the NVR from the same application attribute, and
                // request code 1 matches the check in onActivityResult.
                ZendevoApplication.getInstance().putAttribute("global_current_nvr", this.nvr);
                Intent intent = new Intent(this, NVRPlaybcakSettingActivity.class);
                this.startActivityForResult(intent, 1);
                this.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                break;
            case R.id.tv_date_nvr:
                // 8 is View.GONE, so opening or closing the calendar always hides the popup.
                this.lv_sdtype_nvr.setVisibility(8);
                if (this.ly_calendar_view_live_nvr.getVisibility() == View.VISIBLE) {
                    CalendarUtils.hideCalendar(this.ly_calendar_view_live_nvr, this);
                    break;
                }

                this.showCalendar();
                break;
            case R.id.iv_PreMonth:
                // The displayed date is parsed before the page changes so the month pages slide
                // from that date.
                currentCalendar = CalendarUtils.parseDate(this.tv_date_nvr);
                this.slideMode = CalendarUtils.SlideDirection.LEFT;
                pager = this.vp_calendar;
                pager.setCurrentItem(pager.getCurrentItem() - 1);
                break;
            case R.id.iv_NextMonth:
                currentCalendar = CalendarUtils.parseDate(this.tv_date_nvr);
                this.slideMode = CalendarUtils.SlideDirection.RIGHT;
                pager = this.vp_calendar;
                pager.setCurrentItem(pager.getCurrentItem() + 1);
                break;
            case R.id.tv_type_nvr: {
                // A second tap on the same picker toggles the popup; coming from the channel
                // picker or from none always shows it.
                if (this.popupMode == 0) {
                    this.lv_sdtype_nvr.setVisibility(this.lv_sdtype_nvr.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                } else {
                    this.lv_sdtype_nvr.setVisibility(View.VISIBLE);
                }

                // At density 3.0 the 144 dp height becomes 432 pixels.
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-1, (int)(144.0F * this.density));
                this.lv_sdtype_nvr.setLayoutParams(lp);
                if (this.ly_calendar_view_live_nvr.getVisibility() == View.VISIBLE) {
                    CalendarUtils.hideCalendar(this.ly_calendar_view_live_nvr, this);
                }

                if (this.typeAdapter != null) {
                    this.typeAdapter.setItems(this.typeNames);
                    this.typeAdapter.setSelectedValue(this.tv_type_nvr.getText().toString());
                }

                // popupMode is updated after the checks above, so they compared against the picker
                // used before this tap.
                this.popupMode = 0;
                break;
            }
            case R.id.tv_channel_nvr: {
                if (this.popupMode == 1) {
                    this.lv_sdtype_nvr.setVisibility(this.lv_sdtype_nvr.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                } else {
                    this.lv_sdtype_nvr.setVisibility(View.VISIBLE);
                }

                // At density 3.0 the 192 dp height becomes 576 pixels.
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-1, (int)(192.0F * this.density));
                this.lv_sdtype_nvr.setLayoutParams(lp);
                if (this.ly_calendar_view_live_nvr.getVisibility() == View.VISIBLE) {
                    CalendarUtils.hideCalendar(this.ly_calendar_view_live_nvr, this);
                }

                if (this.typeAdapter != null) {
                    this.typeAdapter.setItems(this.channelNames);
                    this.typeAdapter.setSelectedValue(this.tv_channel_nvr.getText().toString());
                }

                this.popupMode = 1;
                break;
            }
            // If a record is playing, it prepares the same state as picking a record, stops the
            // stream on lastChannel and drops the video spinner, then always reloads the list.
            case R.id.iv_search_nvr:
                this.tv_no_sdcard_nvr.setVisibility(View.GONE);
                this.loadingStart(this.iv_loading_sdfile_nvr);
                if (this.playing) {
                    this.imgbtn_pause.setBackgroundResource(R.drawable.a_sel_video_pause);
                    this.paused = true;
                    this.surfaceView.stopDraw(false);
                    if (this.nvr != null) {
                        this.loadingStart(this.iv_loading_sdvideo_nvr);
                        this.ly_video_control_seekbar_nvr.setVisibility(8);
                        this.sb_progress.setProgress(0);
                        this.setupPlayback(this.currentRecord);
                        this.surfaceView.stopDraw(false);
                        this.presenter.stopPlayback(this.lastChannel);
                        this.loadingStop(this.iv_loading_sdvideo_nvr);
                    }
                }

                this.loadRecordList();
                break;
            case R.id.imgbtn_pause_nvr:
                if (this.playing) {
                    // The button acts only while playing. After the flip, false stops the session
                    // and true starts it.
                    this.paused = !this.paused;
                    if (!this.paused) {
                        this.presenter.stopPlaybackSession(this.nvr);
                    } else {
                        this.presenter.startPlaybackSession(this.nvr);
                    }
                }
                break;
            // Tapping the video toggles the control bar only while playing.
            case R.id.sd_sfv_nvr:
                if (this.playing) {
                    this.ly_video_control_seekbar_nvr.setVisibility(this.ly_video_control_seekbar_nvr.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                }
                break;
            case R.id.ly_down_view_nvr:
                if (this.lv_sdtype_nvr.getVisibility() == View.VISIBLE) {
                    this.lv_sdtype_nvr.setVisibility(View.GONE);
                }
            default:
                break;
            case R.id.ly_close_calendar:
                CalendarUtils.hideCalendar(this.ly_calendar_view_live_nvr, this);
                break;
        }

    }

    /**
     * Starts playback of the tapped record: stops the current stream on lastChannel, then asks the
     * presenter for the record's segments on channelIndex, after which onPlaybackStarted begins
     * drawing.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
        this.playing = false;
        this.seekStopProgress = 0;
        if (this.lv_sdtype_nvr.getVisibility() == View.VISIBLE) {
            this.lv_sdtype_nvr.setVisibility(View.GONE);
        }

        if (this.recordAdapter != null) {
            // Tapping the row that is already selected returns here, after playing and
            // seekStopProgress have been reset.
            if (this.recordAdapter.getSelectedPosition() == index) {
                return;
            }

            // currentRecord changes only when the adapter exists; otherwise the previous record is
            // reused.
            this.currentRecord = this.recordAdapter.getItem(index);
            this.recordAdapter.setSelectedPosition(index);
        }
        this.imgbtn_pause.setBackgroundResource(R.drawable.a_sel_video_pause);
        this.paused = true;
        this.surfaceView.stopDraw(false);
        if (this.nvr != null) {
            this.loadingStart(this.iv_loading_sdvideo_nvr);
            this.ly_video_control_seekbar_nvr.setVisibility(8);
            this.sb_progress.setProgress(0);
            this.setupPlayback(this.currentRecord);
            this.surfaceView.stopDraw(false);
            this.presenter.stopPlayback(this.lastChannel);
            this.presenter.loadRecordSegmentsByRange(this.channelIndex, this.currentRecord);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 4 is KeyEvent.KEYCODE_BACK; the key closes an open calendar or popup first and only
        // otherwise reaches the default handling.
        if (keyCode == 4) {
            if (this.ly_calendar_view_live_nvr.getVisibility() == View.VISIBLE) {
                CalendarUtils.hideCalendar(this.ly_calendar_view_live_nvr, this);
                return true;
            }

            if (this.lv_sdtype_nvr.getVisibility() == View.VISIBLE) {
                this.lv_sdtype_nvr.setVisibility(View.GONE);
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Stops drawing, the stream on lastChannel and the progress loop, so nothing plays while the
     * activity is hidden.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (this.surfaceView != null) {
            this.surfaceView.stopDraw(true);
        }

        if (this.presenter != null) {
            this.presenter.stopPlayback(this.lastChannel);
        }

        this.handler.removeCallbacks(this.progressUpdater);
    }

    /**
     * If a record was chosen before, it repeats onItemClick's setup and requests the segments
     * again; onPause has already stopped the stream.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (this.currentRecord != null) {
            this.imgbtn_pause.setBackgroundResource(R.drawable.a_sel_video_pause);
            this.paused = true;
            this.surfaceView.stopDraw(false);
            if (this.nvr != null) {
                this.loadingStart(this.iv_loading_sdvideo_nvr);
                this.ly_video_control_seekbar_nvr.setVisibility(8);
                this.sb_progress.setProgress(0);
                this.setupPlayback(this.currentRecord);
                this.surfaceView.stopDraw(false);
                this.presenter.loadRecordSegmentsByRange(this.channelIndex, this.currentRecord);
            }
        }

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    /**
     * Stops the progress loop and records where the drag began; seeking keeps later updates off
     * the bar.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        this.handler.removeCallbacks(this.progressUpdater);
        AppLogger.logDebug(this.TAG, "onStartTrackingTouch");
        this.seekStartProgress = seekBar.getProgress();
        this.seeking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        AppLogger.logDebug(this.TAG, "onStopTrackingTouch");
        // seeking stays true until onSeekSuccess or onSeekFailed clears
        // it.
        this.seeking = true;
        // Read on release, so only the final thumb position is sent as the seek target.
        this.seekStopProgress = seekBar.getProgress();
        this.seekToProgress();
    }

    @Override
    public void onFrameData(FrameData frame) {
    }

    /**
     * Handles a picked day: -1 moves the pager back one page and 1 forward, with slideMode set so
     * onPageSelected updates pages in that direction; other values keep the page.
     */
    @Override
    public void onDateCompared(CustomDateCalendar date, int dateCompared) {
        currentCalendar = date;
        String month = CalendarUtils.padTwoDigits(date.month);
        String day = CalendarUtils.padTwoDigits(date.day);
        ViewPager pager;
        if (dateCompared == -1) {
            this.slideMode = CalendarUtils.SlideDirection.LEFT;
            pager = this.vp_calendar;
            pager.setCurrentItem(pager.getCurrentItem() - 1);
            CalendarUtils.scrollToDay(this.ly_scrollview, date.day);
        } else if (dateCompared == 1) {
            this.slideMode = CalendarUtils.SlideDirection.RIGHT;
            pager = this.vp_calendar;
            pager.setCurrentItem(pager.getCurrentItem() + 1);
        }

        this.selectedDate = date;
        // The label order follows CameraUtils.isYearFirstDate, giving year-MM-DD or MM-DD-year,
        // with month and day padded to two digits.
        if (CameraUtils.isYearFirstDate()) {
            this.tv_date_nvr.setText(date.year + "-" + month + "-" + day);
        } else {
            this.tv_date_nvr.setText(month + "-" + day + "-" + date.year);
        }

        // Reset after any page change so later swipes are not treated as arrow slides.
        this.slideMode = CalendarUtils.SlideDirection.NO_SILDE;
        CalendarUtils.hideCalendar(this.ly_calendar_view_live_nvr, this);
    }

    /**
     * Shows the loaded month as year-MM above the calendar.
     */
    @Override
    public void onMonthLoaded(CustomDateCalendar date) {
        String monthTemp = CalendarUtils.padTwoDigits(date.month);
        this.tvCurrentMonth.setText(date.year + "-" + monthTemp);
    }
}
