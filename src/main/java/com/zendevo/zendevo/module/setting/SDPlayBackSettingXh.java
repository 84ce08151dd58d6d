/*
 * An Android screen that plays a camera's SD-card recordings for one chosen day. create reads the
 * current camera from the application attributes, then builds the 16:9 video surface, a three-page
 * calendar pager and a timeline. On every resume and every date change, reloadRecordList asks
 * RecordListPresenter for that day's record list. The presenter answers through the PlaybackView
 * callbacks: onRecordListLoaded turns the minute marks into segments and plays the first one
 * through playAt, and showPlaybackVideo hides the loading spinner. The static selectedDate is the
 * day being shown; it is shared with CalendarView.displayDate while the calendar is open.
 */
package com.zendevo.zendevo.module.setting;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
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
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CustomDateCalendar;
import com.zendevo.zendevo.entity.DateUtilCalendar;
import com.zendevo.zendevo.entity.FosVideo;
import com.zendevo.zendevo.entity.SDPlayBackInfo;
import com.zendevo.zendevo.module.cloudvideo.adaper.CalendarViewAdapter;
import com.zendevo.zendevo.module.cloudvideo.view.CalendarUtils;
import com.zendevo.zendevo.module.cloudvideo.view.CalendarView;
import com.zendevo.zendevo.module.cloudvideo.view.CloudVideoListener;
import com.zendevo.zendevo.module.cloudvideo.view.PlayBackTimeLineView;
import com.zendevo.zendevo.module.setting.presenter.RecordListPresenter;
import com.zendevo.zendevo.module.setting.view.PlaybackView;
import com.zendevo.zendevo.module.setting.view.SDVideoSurfaceView;
import com.zendevo.zendevo.util.CameraUtils;
import com.zendevo.zendevo.util.UiUtils;
import com.ivyio.sdk.GetPlaybackListArgsType1;
import com.ivyio.sdk.OpenPlaybackArgsType0;
import com.ivyio.sdk.OpenPlaybackArgsType1;
import com.ivyio.sdk.PlaybackRecordListArgsType1;
import com.ivyio.sdk.PlaybackVideoInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * SD卡回放界面
 * 
 */
public class SDPlayBackSettingXh extends BaseActivity
        implements View.OnClickListener, PlaybackView, CalendarView.OnDateChangeListener, CloudVideoListener {

    /**
     * Video surface for playback; playAt stops and restarts it, and onPause stops it, so no stream
     * keeps running off screen.
     */
    @BindView(R.id.sd_sfv)
    SDVideoSurfaceView sd_sfv;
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
    @BindView(R.id.fl_playback_timeline)
    FrameLayout fl_playback_timeline;
    @BindView(R.id.ly_out_calendar_date)
    RelativeLayout ly_out_calendar_date;
    @BindView(R.id.iv_date_right_out)
    ImageView iv_date_right_out;
    @BindView(R.id.tv_calendar_date_out)
    TextView tv_calendar_date_out;
    @BindView(R.id.ly_date_right_out)
    View ly_date_right_out;
    @BindView(R.id.playback_timeline)
    PlayBackTimeLineView timeline;
    @BindView(R.id.iv_reload_recodelist)
    ImageView iv_reload_recodelist;
    @BindView(R.id.iv_loading_sdvideo)
    ImageView iv_loading_sdvideo;
    @BindView(R.id.view_loadfail_bg)
    View view_loadfail_bg;
    @BindView(R.id.btn_navigate_right)
    View btn_navigate_right;

    /** 当前摄像头 */
    private static Camera camera;

    private CustomDateCalendar pickedDate;
    /**
     * Segment that playAt last started; onRecordListLoaded sets it to the day's first segment.
     */
    private FosVideo currentVideo;

    /** 日历翻页方向 */
    private CalendarUtils.SlideDirection slideDirection = CalendarUtils.SlideDirection.NO_SILDE;

    /**
     * Static day whose records are requested; its year, month and day go into every list query.
     * previousDay and nextDay change this object in place, so every reference to it sees the new
     * day.
     */
    public static CustomDateCalendar selectedDate;

    /**
     * Segments parsed from the last record list, in the order parseRecordBitmap adds them; index 0
     * is the one played by default. Cleared before each reload so stale segments from another day
     * are never played.
     */
    private List<FosVideo> videoList = new ArrayList<>();
    /**
     * Filled by the presenter together with videoList, and cleared with it on each load.
     */
    private HashMap<String, List<FosVideo>> videoMap = new HashMap<>();

    private RecordListPresenter playbackPresenter;
    private CalendarViewAdapter calendarAdapter;

    /**
     * Pages taken from the adapter the first time the calendar opens; null before that.
     */
    private CalendarView[] calendarPages;

    /**
     * When no current camera is stored, this returns before the presenter exists; reloadRecordList
     * and onPause check for this and skip their work.
     */
    @Override
    public void create() {
        setContentView(R.layout.activity_sd_playback_xh);
        // 绑定控件
        ButterKnife.bind(this);

        camera = (Camera) ZendevoApplication.getInstance().getAttribute("global_current_camera", false);
        if (camera == null) {
            Log.e("SDPlayBackSetting", "camera is null.");
            return;
        }

        // The presenter is created before initControl, because the presenter receives this
        // screen's callbacks.
        playbackPresenter = new RecordListPresenter(this);
        initControl();
    }

    @Override
    public void destroy() {

    }

    /** 打开日历 */
    private void showCalendar() {
        // Re-reads the day from the date label, so the calendar opens on the day shown outside it,
        // even after arrow taps changed it.
        CalendarUtils.showCalendar(ly_calendar_view_live, SDPlayBackSettingXh.this);
        if (calendarPages == null) {
            calendarPages = (CalendarView[]) calendarAdapter.getPages();
        }
        CustomDateCalendar date = CalendarUtils.parseDate(tv_calendar_date_out);
        selectedDate = date;
        CalendarView.displayDate = selectedDate;
        // Each of the three pages gets the same day and the camera's list of recorded dates.
        for (int i = 0; i < 3; i++) {
            if (calendarPages[i] != null) {
                calendarPages[i].setData(selectedDate, camera.getDateList());
            }
        }
        // Scrolls the calendar to the selected day of the month.
        CalendarUtils.scrollToDay(ly_scrollview, date.day);
    }

    /**
     * 初始化界面控件...
     */
    @SuppressWarnings("deprecation")
    private void initControl() {
        TextView tvTitle = findViewById(R.id.navigate_title);
        tvTitle.setText(R.string.sd_playback_setting);
        btn_navigate_right.setVisibility(View.VISIBLE);

        // Builds a 16:9 box from the width held in AppGlobals.screenWidth. Multiplying first
        // keeps integer precision: 1080 * 9 / 16 = 607 (607.5 truncated).
        int height = AppGlobals.screenWidth * 9 / 16;
        // Full width, with the computed 16:9 height.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, height);
        sd_sfv.setLayoutParams(params);

        /** 注意这里是ipc设备的句柄 */
        sd_sfv.playHandle = camera.getHandlerNO();
        /** 初始化日历控件一开始的状态 */
        pickedDate = new CustomDateCalendar();
        ly_calendar_view_live.setVisibility(View.GONE);
        selectedDate = pickedDate;
        tv_calendar_date_out.setText(CalendarUtils.formatDate(selectedDate));

        // Three pages are built up front and handed to the adapter; showCalendar later reads them
        // back through getPages.
        CalendarView[] pages = new CalendarView[3];
        for (int i = 0; i < 3; i++) {
            pages[i] = new CalendarView(this, this);
            pages[i].setData(selectedDate, camera.getDateList());
        }
        calendarAdapter = new CalendarViewAdapter(pages);
        setupCalendarPager();
        // The timeline reports scrolling to this screen through the CloudVideoListener methods
        // below.
        timeline.setTimeLineListener(this);
        timeline.initTimeLine();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The camera's playback is closed only when a camera exists. The surface always stops, so
        // the stream does not keep running while the screen is hidden.
        if (camera != null) {
            playbackPresenter.closePlayback(camera);
        }
        sd_sfv.stopPlayback();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume also starts the first segment again, because
        // onRecordListLoaded plays it.
        reloadRecordList();
    }

    /** 加载数据 上面的waiting */
    @SuppressWarnings("deprecation")
    @SuppressLint("NewApi")
    public void loadingStart(View v) {
        startRotate(v);
    }

    /** 隐藏加载图标 */
    public void loadingStop(View v) {
        // Hides the spinner and stops it only if it is on screen; a null view is ignored.
        View loading = v;
        if (loading != null) {
            if (loading.isShown()) {
                loading.setVisibility(View.GONE);
                loading.clearAnimation();
            }
        }
    }

    /**
     * Handles the bound controls, choosing the action by view id.
     */
    @OnClick
    @Override
    public void onClick(View v) {
        Drawable enableNext;
        switch (v.getId()) {
        case R.id.btn_navigate_left:
            finish();
            break;
        case R.id.btn_navigate_right:
            UiUtils.startActivity(SDPlayBackSettingXh.this, SDCardSettingsActivity.class, false);
            break;

        // Taps on the date label do nothing while the calendar is already open.
        case R.id.tv_calendar_date_out:
            if (ly_calendar_view_live.isShown()) {
                return;
            }
            showCalendar();
            break;
        case R.id.ly_close_calendar: // 关闭日历...
            CalendarUtils.hideCalendar(ly_calendar_view_live, SDPlayBackSettingXh.this);
            break;
        case R.id.iv_PreMonth: // 点击日历的上一个月...
            slideDirection = CalendarUtils.SlideDirection.LEFT;
            vp_calendar.setCurrentItem(vp_calendar.getCurrentItem() - 1);
            break;
        case R.id.iv_NextMonth: // 点击日历的下一个月...
            slideDirection = CalendarUtils.SlideDirection.RIGHT;
            vp_calendar.setCurrentItem(vp_calendar.getCurrentItem() + 1);
            break;
        // The date arrows are ignored while the calendar is open, so the two ways of picking a
        // date cannot conflict.
        case R.id.ly_date_left_out: // 点击左边(减少日期)...
            if (ly_calendar_view_live.isShown()) {
                return;
            }
            CustomDateCalendar calendarDateleft = selectedDate;
            // Moves selectedDate back one day in place. A day before today can always move forward
            // again, so the right arrow is enabled.
            CalendarUtils.previousDay(calendarDateleft);
            selectedDate = calendarDateleft;
            // 更新时间
            tv_calendar_date_out.setText(CalendarUtils.formatDate(selectedDate));
            // 更新右边按钮可用状态..
            enableNext = getResources().getDrawable(R.drawable.a_sel_cloud_video_date_right_arrow);
            iv_date_right_out.setBackground(enableNext);
            ly_date_right_out.setEnabled(true);
            // 重新加载新的一天视频...
            videoList.clear();
            reloadRecordList();
            break;
        case R.id.ly_date_right_out: // 点击右边(增加日期)...
            if (ly_calendar_view_live.isShown()) {
                return;
            }
            CustomDateCalendar calendarDateright = selectedDate;
            CalendarUtils.nextDay(calendarDateright);
            // Moving forward onto today disables the right arrow, so no later day can be picked.
            // Moving to an earlier day leaves the arrow as it was.
            boolean todayflag = DateUtilCalendar.isToday(calendarDateright);
            if (todayflag) {
                // 更新右边按钮可用状态..
                enableNext = getResources().getDrawable(R.drawable.date_rightarrow_disable);
                iv_date_right_out.setBackground(enableNext);
                ly_date_right_out.setEnabled(false);
            }
            selectedDate = calendarDateright;
            tv_calendar_date_out.setText(CalendarUtils.formatDate(selectedDate));
            videoList.clear();
            reloadRecordList();
            break;
        case R.id.iv_reload_recodelist:
            reloadRecordList();
            break;

        default:
            break;
        }
    }

    /**
     * Builds the query from selectedDate's year, month and day. The answer comes back through
     * onRecordListLoaded or showLoadError, and both hide the reload spinner.
     */
    private void reloadRecordList() {
        if (playbackPresenter == null || camera == null) {
            return;
        }
        GetPlaybackListArgsType1 date = new GetPlaybackListArgsType1();
        date.year = selectedDate.year;
        date.month = selectedDate.month;
        date.day = selectedDate.day;

        // With forceNoShow false, the spinner is always shown and its rotation restarted, even if
        // it is already spinning.
        startRotateUnlessShown(iv_reload_recodelist, false);
        playbackPresenter.queryRecordList(camera.getHandlerNO(), date);
    }

    private void startRotate(View v) {
        View view = v;
        view.setVisibility(View.VISIBLE);
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.dialog_rotate);
        LinearInterpolator lin = new LinearInterpolator();
        anim.setInterpolator(lin);
        view.startAnimation(anim);
    }

    /**
     * When forceNoShow is true, this returns if the view is null or already visible. Otherwise a
     * non-null view is shown and given the linear rotation animation.
     */
    private void startRotateUnlessShown(View v, boolean forceNoShow) {
        if (forceNoShow && (v == null || v.isShown())) {
            return;
        }
        View view = v;
        if (view != null) {
            view.setVisibility(View.VISIBLE);
            Animation anim = AnimationUtils.loadAnimation(this, R.anim.dialog_rotate);
            LinearInterpolator lin = new LinearInterpolator();
            anim.setInterpolator(lin);
            view.startAnimation(anim);
        }
    }

    /**
     * The presenter turns startTime into year, month, day, hour and minute arguments, which are
     * logged and then used to open the camera's playback.
     */
    private void playAt(long startTime) {
        OpenPlaybackArgsType1 date = playbackPresenter.toPlaybackArgs(startTime);
        AppLogger.logDebug("",
                "play back time------>>" + date.year + "-" + date.month + "-" + date.day + "-" + date.hour + "-" + date.minute);
        sd_sfv.stopPlayback();
        if (camera != null) {
            // The spinner shown here is hidden by showPlaybackVideo once the presenter reports the
            // video.
            loadingStart(iv_loading_sdvideo);
            sd_sfv.stopPlayback();
            // Order here: close the previous playback, open the playback through the presenter, set
            // the listener, then start the surface.
            playbackPresenter.closePreviousPlayback(camera);
            playbackPresenter.startPlayback(camera, date);
            sd_sfv.setOnPlayFail(new SDVideoSurfaceView.PlayListener() {

                @Override
                public void onProgress(int progress) {
                }

                @Override
                public void onPlayFail() {
                }

                @Override
                public void onPlayStart() {
                }
            });
            // The surface is started only after the camera playback has been opened.
            sd_sfv.startPlayback(false);
        }
    }

    /**
     * The page listener reads slideDirection, so callers set it before they move the pager with
     * setCurrentItem.
     */
    private void setupCalendarPager() {
        vp_calendar.setAdapter(calendarAdapter);
        vp_calendar.setCurrentItem(498);
        vp_calendar.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float psOffset, int psOffsetPixel) {
            }

            @Override
            public void onPageSelected(int position) {
                // Updates the page contents for the new position and slide direction, using the
                // pages cached in calendarPages.
                CalendarUtils.updateCalendarPages(position, calendarPages, slideDirection, calendarAdapter);
            }
        });
    }

    /**
     * Clears the animation before hiding the view, so a spinning view does not keep animating
     * while it is gone.
     */
    private void hideView(View v) {
        if (v == null) {
            return;
        }
        v.clearAnimation();
        v.setVisibility(View.GONE);
    }

    /**
     * The list request failed: stops the reload spinner and shows the failure background.
     */
    @Override
    public void showLoadError() {
        hideView(iv_reload_recodelist);
        if (view_loadfail_bg != null) {
            view_loadfail_bg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The list request succeeded: the failure background is hidden even when recordlist is null,
     * and a null list returns before any parsing.
     */
    @Override
    public void onRecordListLoaded(PlaybackRecordListArgsType1 recordlist) {
        hideView(iv_reload_recodelist);
        if (view_loadfail_bg != null) {
            view_loadfail_bg.setVisibility(View.GONE);
        }
        if (recordlist == null) {
            return;
        }
        // Start of the selected day; the presenter reads the minute marks against this base to
        // build segment times.
        long date = selectedDate.getStartTime();
        videoList.clear();
        videoMap.clear();
        playbackPresenter.parseRecordBitmap(recordlist.minuteMark, date, videoList, videoMap);

        // 默认播放第一段录像
        if (videoList.size() != 0) {
            // The timeline is moved to the first segment before playback starts at that segment's
            // start time.
            FosVideo first = videoList.get(0);
            currentVideo = first;
            timeline.scrollToTime(first.getStartTime());
            playAt(currentVideo.getStartTime());
        }
    }

    /**
     * Shows the calendar's month as year, dash, two-digit month; month 7 is shown as 07.
     */
    @Override
    public void onMonthLoaded(CustomDateCalendar calendar) {
        String m = CalendarUtils.padTwoDigits(calendar.month);
        tvCurrentMonth.setText(calendar.year + "-" + m);
    }

    /**
     * A day was tapped in the calendar. A cmpRet of -1 pages the calendar one month back and
     * scrolls to the day, 1 pages it one month forward, and any other value leaves the page as it
     * is.
     */
    @Override
    public void onDateCompared(CustomDateCalendar date, int cmpRet) {
        selectedDate = date;
        String m = CalendarUtils.padTwoDigits(date.month);
        String d = CalendarUtils.padTwoDigits(date.day);
        if (cmpRet == -1) {
            slideDirection = CalendarUtils.SlideDirection.LEFT;
            vp_calendar.setCurrentItem(vp_calendar.getCurrentItem() - 1);
            CalendarUtils.scrollToDay(ly_scrollview, date.day);
        } else if (cmpRet == 1) {
            slideDirection = CalendarUtils.SlideDirection.RIGHT;
            vp_calendar.setCurrentItem(vp_calendar.getCurrentItem() + 1);
        }
        pickedDate = date;
        // Date order follows the display setting: month 3, day 9 gives year-03-09 when year comes
        // first, and 03-09-year otherwise.
        boolean has = CameraUtils.isYearFirstDisplay();
        if (has) {
            tv_calendar_date_out.setText(date.year + "-" + m + "-" + d);
        } else {
            tv_calendar_date_out.setText(m + "-" + d + "-" + date.year);
        }
        // Reset only after the pager has moved, so a later page change with no arrow tap is not
        // read as a slide.
        slideDirection = CalendarUtils.SlideDirection.NO_SILDE;
        // The right arrow is disabled exactly when the picked day is today, and enabled for any
        // other day.
        boolean isToday = DateUtilCalendar.isToday(date);
        Drawable nextArrow = getResources().getDrawable(
                isToday ? R.drawable.date_rightarrow_disable : R.drawable.a_sel_cloud_video_date_right_arrow);
        iv_date_right_out.setBackground(nextArrow);
        ly_date_right_out.setEnabled(!isToday);
        videoList.clear();
        // The new day's list is requested before the calendar closes; its segments arrive in
        // onRecordListLoaded.
        reloadRecordList();

        CalendarUtils.hideCalendar(ly_calendar_view_live, SDPlayBackSettingXh.this);
    }

    /**
     * Reports false to whoever asks through the PlaybackView interface.
     */
    @Override
    public boolean isSdPlayback() {
        return false;
    }

    @Override
    public void showPlaybackVideoError(String text) {

    }

    @Override
    public void onTypeColorRequested(int recordType) {

    }

    @Override
    public void onTimeScrollEnd(long endTime) {

    }

    @Override
    public void onTimeScrollMove(long startTime) {

    }

    @Override
    public void onTimeScrollStart() {

    }

    @Override
    public void onDeviceStateLoaded() {

    }

    @Override
    public void onSeekFailed() {

    }

    @Override
    public void onRecordDaysLoaded(int[] monthDays, int year) {

    }
    @Override
    public void onPlaybackOpened(OpenPlaybackArgsType0 type0) {

    }

    @Override
    public void onPlaybackOpenError(OpenPlaybackArgsType0 type0) {

    }

    @Override
    public void onStreamEnded() {

    }

    @Override
    public void onPlaybackInfoLoaded(SDPlayBackInfo info) {

    }

    /**
     * The presenter's report of the video hides the spinner that playAt showed.
     */
    @Override
    public void showPlaybackVideo(PlaybackVideoInfo info, String reason) {
        loadingStop(iv_loading_sdvideo);
    }

    @Override
    public void onDownloadFailed() {

    }

    @Override
    public void onDownloadStarted() {

    }

    @Override
    public void onRecordCountLoaded(int recordCount) {

    }

    @Override
    public void showError() {

    }

    @Override
    public void onPlaybackPrepared() {
        
    }

    @Override
    public void onPlayStopped() {
        
    }

    @Override
    public void onVideoStart() {
        
    }
}
