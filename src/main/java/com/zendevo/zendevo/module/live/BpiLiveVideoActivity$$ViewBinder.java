/*
 * Connects the live video screen's layout views to fields on a BpiLiveVideoActivity and routes
 * their click and touch events to the activity's own onClick and onTouch methods, using
 * ButterKnife's Finder and Unbinder contracts. bind creates a BoundViews, whose constructor does
 * all view lookups, field assignments and listener wiring in one pass. Views that carry listeners
 * are also kept in private fields, so unbind can later detach every listener and clear every
 * assigned activity field. Call bind once after the layout exists, and call unbind at most once
 * afterwards; a second unbind throws.
 */
package com.zendevo.zendevo.module.live;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.common.userwidget.MarqueeTextView;
import com.zendevo.zendevo.common.userwidget.SnapLiveVideoView;
import com.zendevo.zendevo.common.userwidget.liveframe.LiveVideoFrame_bpi;
import com.zendevo.zendevo.common.userwidget.liveframe.VideoSurfaceView_Bpi;
import com.zendevo.zendevo.module.live.userwidget.VerticalMarqueeView;

/**
 * Entry point ButterKnife's ViewBinder contract calls; the bound type is limited to
 * BpiLiveVideoActivity or a subclass, so each target field assigned below is a field declared on
 * that activity.
 */
public class BpiLiveVideoActivity$$ViewBinder<T extends BpiLiveVideoActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // All work happens in the BoundViews constructor, so bind either returns a fully wired
        // Unbinder or throws during lookup; when it throws, nothing is returned, and fields and
        // listeners already set on earlier views stay in place.
        return new BoundViews<T>(target, finder, source);
    }

    /**
     * Holds the target and the views that received listeners; it is the object that the caller
     * must keep and later call unbind on.
     */
    protected static class BoundViews<T extends BpiLiveVideoActivity> implements Unbinder {
        /**
         * Non-null from construction until unbind finishes; unbind uses null here as its marker
         * that the bindings are already cleared.
         */
        protected T activity;
        /**
         * Each of these 24 fields keeps a reference to a view that was given a click or touch
         * listener. unbind can then remove the listener even though some of these views are never
         * stored on the activity.
         */
        private View connectErrorDescribeView;
        private View connFailImageView;
        private View audioButtonView;
        private View fullScreenButtonView;
        private View menuCaptureButtonView;
        private View menuTalkButtonView;
        private View menuRecordCheckBoxView;
        private View fullScreenRecordCheckBoxView;
        private View menuMoreCheckBoxView;
        private View hasVideoImageView;
        private View preMonthImageView;
        private View nextMonthImageView;
        private View calendarDateOutView;
        private View dateLeftOutLayout;
        private View dateRightOutLayout;
        private View closeCalendarLayout;
        private View navigateRightButtonView;
        private View fullScreenReturnButtonView;
        private View playButtonView;
        private View liveCloseTipView;
        private View titleAndDownView;
        private View navigateLeftButtonView;
        private View fullScreenCaptureButtonView;
        private View fullScreenTalkView;

        /**
         * Looks views up one at a time in a fixed order. A required view that is missing from
         * source, or that has the wrong type, stops the constructor with an exception at that
         * point, and the description string passed with each lookup names the field or method in
         * the error.
         */
        protected BoundViews(final T target, Finder finder, Object source) {
            this.activity = target;
            // findRequiredViewAsType both locates the view and checks it against the given class,
            // so a layout change that swaps the widget type fails here with the field name rather
            // than later with a bare cast error.
            target.live_video_frame = finder.findRequiredViewAsType(source, R.id.live_video_frame_bpi, "field 'live_video_frame'", LiveVideoFrame_bpi.class);
            target.live_surface_view = finder.findRequiredViewAsType(source, R.id.live_surface_view_bpi, "field 'live_surface_view'", VideoSurfaceView_Bpi.class);
            target.imgv_loading = finder.findRequiredViewAsType(source, R.id.imgv_loading_bpi, "field 'imgv_loading'", ImageView.class);
            // The description names both the field and the method because this one view feeds the
            // activity field and the click handler, so an error message points at both uses.
            View view = finder.findRequiredView(source, R.id.tv_connect_error_describe_bpi, "field 'tv_connect_error_describe' and method 'onClick'");
            // The returned value is not used; the call only checks that the view is a TextView, so
            // a mismatch produces a descriptive failure before the plain cast on the next line.
            finder.castView(view, R.id.tv_connect_error_describe_bpi, "field 'tv_connect_error_describe'");
            target.tv_connect_error_describe = (TextView) view;
            // Kept so unbind can clear this view's click listener; the activity field alone would
            // already be null at that point.
            connectErrorDescribeView = view;
            // DebouncingOnClickListener forwards a click through doClick only while its shared
            // enabled flag is set, then blocks further clicks on any debounced listener until the
            // main thread runs again. Two fast taps, even on different buttons, can therefore
            // reach onClick only once.
            connectErrorDescribeView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    // target is captured by this anonymous listener, so the view holds a path back
                    // to the activity until unbind replaces the listener with null. Every click
                    // handler in this constructor calls the same onClick, and the passed view is
                    // the only thing that tells the sources apart.
                    target.onClick(v);
                }
            });
            // Lookups without listeners only assign an activity field; unbind clears these fields,
            // and no private reference is needed for them.
            target.uv_connecting_describe = finder.findRequiredViewAsType(source, R.id.uv_connecting_describe_bpi, "field 'uv_connecting_describe'", VerticalMarqueeView.class);
            view = finder.findRequiredView(source, R.id.imgv_conn_fail_bpi, "field 'imgv_conn_fail' and method 'onClick'");
            finder.castView(view, R.id.imgv_conn_fail_bpi, "field 'imgv_conn_fail'");
            target.imgv_conn_fail = (ImageView) view;
            connFailImageView = view;
            connFailImageView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            // The field is typed ImageView even though the id suggests a button; the castView
            // check and the cast both use ImageView, so the layout must supply an ImageView or a
            // subclass of it.
            view = finder.findRequiredView(source, R.id.ib_audio_bpi, "field 'ib_audio' and method 'onClick'");
            finder.castView(view, R.id.ib_audio_bpi, "field 'ib_audio'");
            target.ib_audio = (ImageView) view;
            audioButtonView = view;
            audioButtonView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            view = finder.findRequiredView(source, R.id.ib_full_screen_bpi, "field 'ib_full_screen' and method 'onClick'");
            finder.castView(view, R.id.ib_full_screen_bpi, "field 'ib_full_screen'");
            target.ib_full_screen = (ImageView) view;
            fullScreenButtonView = view;
            fullScreenButtonView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            view = finder.findRequiredView(source, R.id.ib_menu_capture_bpi, "field 'ib_menu_capture' and method 'onClick'");
            finder.castView(view, R.id.ib_menu_capture_bpi, "field 'ib_menu_capture'");
            target.ib_menu_capture = (ImageView) view;
            menuCaptureButtonView = view;
            menuCaptureButtonView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            // This is the only view here that gets both a click listener and a touch listener,
            // which is why its description lists two methods and why unbind clears both listeners
            // on it.
            view = finder.findRequiredView(source, R.id.ib_menu_talk_bpi, "field 'ib_menu_talk', method 'onClick', and method 'onTouch'");
            finder.castView(view, R.id.ib_menu_talk_bpi, "field 'ib_menu_talk'");
            target.ib_menu_talk = (ImageView) view;
            menuTalkButtonView = view;
            menuTalkButtonView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            // Android calls the touch listener before the view's own touch handling. If
            // target.onTouch returns true for an event, the view does not process it, and a tap
            // may then never reach the click listener above. The return value of onTouch therefore
            // decides whether onClick can also fire.
            menuTalkButtonView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return target.onTouch(v, event);
                }
            });
            // For a CheckBox, Android toggles the checked state before it calls the click
            // listener, so onClick sees the new state of cb_menu_record.
            view = finder.findRequiredView(source, R.id.cb_menu_record_bpi, "field 'cb_menu_record' and method 'onClick'");
            finder.castView(view, R.id.cb_menu_record_bpi, "field 'cb_menu_record'");
            target.cb_menu_record = (CheckBox) view;
            menuRecordCheckBoxView = view;
            menuRecordCheckBoxView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            // The record checkbox exists twice, once in the menu and once in the full-screen menu,
            // and both forward to the same onClick. Any syncing of their checked states has to
            // happen in the activity.
            view = finder.findRequiredView(source, R.id.cb_full_screen_record_bpi, "field 'cb_full_screen_record' and method 'onClick'");
            finder.castView(view, R.id.cb_full_screen_record_bpi, "field 'cb_full_screen_record'");
            target.cb_full_screen_record = (CheckBox) view;
            fullScreenRecordCheckBoxView = view;
            fullScreenRecordCheckBoxView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            view = finder.findRequiredView(source, R.id.cb_menu_more_bpi, "field 'cb_menu_more' and method 'onClick'");
            finder.castView(view, R.id.cb_menu_more_bpi, "field 'cb_menu_more'");
            target.cb_menu_more = (CheckBox) view;
            menuMoreCheckBoxView = view;
            menuMoreCheckBoxView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            // These plain lookups follow each other with no listeners between them; their order
            // only affects which missing view gets reported first.
            target.ll_talk_indicator = finder.findRequiredViewAsType(source, R.id.ll_talk_indicator_bpi, "field 'll_talk_indicator'", LinearLayout.class);
            target.iv_talk_indicator = finder.findRequiredViewAsType(source, R.id.iv_talk_indicator_bpi, "field 'iv_talk_indicator'", ImageView.class);
            target.iv_net_flow_speed = finder.findRequiredViewAsType(source, R.id.iv_net_flow_speed_bpi, "field 'iv_net_flow_speed'", TextView.class);
            // The activity field is typed as a Chronometer, so the layout entry for this id must
            // be one.
            target.iv_recording_time = finder.findRequiredViewAsType(source, R.id.iv_recording_time_bpi, "field 'iv_recording_time'", Chronometer.class);
            target.rl_recording_detail = finder.findRequiredViewAsType(source, R.id.rl_recording_detail_bpi, "field 'rl_recording_detail'", RelativeLayout.class);
            target.iv_recording_status = finder.findRequiredViewAsType(source, R.id.iv_recording_status_bpi, "field 'iv_recording_status'", ImageView.class);
            target.live_video_snap_view = finder.findRequiredViewAsType(source, R.id.live_video_snap_view_bpi, "field 'live_video_snap_view'", SnapLiveVideoView.class);
            // findRequiredView with no class means the activity field is typed as a plain View,
            // and the layout may put any view type under this id.
            target.ly_cloud_video = finder.findRequiredView(source, R.id.ly_cloud_video_bpi, "field 'ly_cloud_video'");
            view = finder.findRequiredView(source, R.id.iv_hasvideo_bpi, "field 'iv_hasvideo' and method 'onClick'");
            finder.castView(view, R.id.iv_hasvideo_bpi, "field 'iv_hasvideo'");
            target.iv_hasvideo = (ImageView) view;
            hasVideoImageView = view;
            hasVideoImageView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            // tvCurrentMonth, iv_PreMonth, iv_NextMonth and the date views below bind the calendar
            // area; the two month arrows and the date entries route their clicks to the same
            // onClick.
            target.tvCurrentMonth = finder.findRequiredViewAsType(source, R.id.tvCurrentMonth, "field 'tvCurrentMonth'", TextView.class);
            view = finder.findRequiredView(source, R.id.iv_PreMonth, "field 'iv_PreMonth' and method 'onClick'");
            finder.castView(view, R.id.iv_PreMonth, "field 'iv_PreMonth'");
            target.iv_PreMonth = (ImageView) view;
            preMonthImageView = view;
            preMonthImageView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            view = finder.findRequiredView(source, R.id.iv_NextMonth, "field 'iv_NextMonth' and method 'onClick'");
            finder.castView(view, R.id.iv_NextMonth, "field 'iv_NextMonth'");
            target.iv_NextMonth = (ImageView) view;
            nextMonthImageView = view;
            nextMonthImageView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            view = finder.findRequiredView(source, R.id.tv_calendar_date_out, "field 'tv_calendar_date_out' and method 'onClick'");
            finder.castView(view, R.id.tv_calendar_date_out, "field 'tv_calendar_date_out'");
            target.tv_calendar_date_out = (TextView) view;
            calendarDateOutView = view;
            calendarDateOutView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            // There is no castView step here because ly_date_left_out is a plain View field and no
            // type can mismatch; the same applies to ly_date_right_out, ly_close_calendar and
            // btn_navigate_right.
            view = finder.findRequiredView(source, R.id.ly_date_left_out, "field 'ly_date_left_out' and method 'onClick'");
            target.ly_date_left_out = view;
            dateLeftOutLayout = view;
            dateLeftOutLayout.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            view = finder.findRequiredView(source, R.id.ly_date_right_out, "field 'ly_date_right_out' and method 'onClick'");
            target.ly_date_right_out = view;
            dateRightOutLayout = view;
            dateRightOutLayout.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            // The image inside the right date entry has no listener of its own, so taps on it
            // reach onClick only through its clickable parent layout, if the layout nests it that
            // way.
            target.iv_date_right_out = finder.findRequiredViewAsType(source, R.id.iv_date_right_out, "field 'iv_date_right_out'", ImageView.class);
            view = finder.findRequiredView(source, R.id.ly_close_calendar, "field 'ly_close_calendar' and method 'onClick'");
            target.ly_close_calendar = view;
            closeCalendarLayout = view;
            closeCalendarLayout.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            // The calendar container, scroll view and title views are only assigned; they have no
            // listeners here.
            target.ly_calendar_view_live = finder.findRequiredView(source, R.id.ly_calendar_view_live_bpi, "field 'ly_calendar_view_live'");
            target.ly_scrollview = finder.findRequiredViewAsType(source, R.id.ly_scrollview, "field 'ly_scrollview'", ScrollView.class);
            target.navigate_title = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
            target.ll_navigate_title = finder.findRequiredView(source, R.id.ll_navigate_title, "field 'll_navigate_title'");
            view = finder.findRequiredView(source, R.id.btn_navigate_right, "field 'btn_navigate_right' and method 'onClick'");
            target.btn_navigate_right = view;
            navigateRightButtonView = view;
            navigateRightButtonView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            target.img_reddot = finder.findRequiredViewAsType(source, R.id.img_reddot, "field 'img_reddot'", ImageView.class);
            // vp_calendar is looked up as an androidx ViewPager, so the layout must use that class
            // or a subclass for this id.
            target.vp_calendar = finder.findRequiredViewAsType(source, R.id.vp_calendar, "field 'vp_calendar'", ViewPager.class);
            target.rl_live_video_oper_layout = finder.findRequiredViewAsType(source, R.id.rl_live_video_oper_layout_bpi, "field 'rl_live_video_oper_layout'", RelativeLayout.class);
            target.ll_live_video_menu_layout = finder.findRequiredViewAsType(source, R.id.ll_live_video_menu_layout_bpi, "field 'll_live_video_menu_layout'", LinearLayout.class);
            target.live_video_fragment = finder.findRequiredViewAsType(source, R.id.live_video_fragment_bpi, "field 'live_video_fragment'", FrameLayout.class);
            // The full-screen return button is cast to ImageButton, unlike the other image
            // controls here, which are bound as ImageView.
            view = finder.findRequiredView(source, R.id.ib_full_screen_return_bpi, "field 'ib_full_screen_return' and method 'onClick'");
            finder.castView(view, R.id.ib_full_screen_return_bpi, "field 'ib_full_screen_return'");
            target.ib_full_screen_return = (ImageButton) view;
            fullScreenReturnButtonView = view;
            fullScreenReturnButtonView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            target.ll_full_screen_func_menu = finder.findRequiredViewAsType(source, R.id.ll_full_screen_func_menu_bpi, "field 'll_full_screen_func_menu'", LinearLayout.class);
            target.ly_wifi_only = finder.findRequiredViewAsType(source, R.id.ly_wifi_only_bpi, "field 'ly_wifi_only'", LinearLayout.class);
            target.fl_loading = finder.findRequiredViewAsType(source, R.id.fl_loading_bpi, "field 'fl_loading'", LinearLayout.class);
            // The check and the cast both require a Button at btn_play_bpi; a different widget
            // type stops binding here.
            view = finder.findRequiredView(source, R.id.btn_play_bpi, "field 'btn_play' and method 'onClick'");
            finder.castView(view, R.id.btn_play_bpi, "field 'btn_play'");
            target.btn_play = (Button) view;
            playButtonView = view;
            playButtonView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            target.mIvBatteryStatus = finder.findRequiredViewAsType(source, R.id.iv_battery_bpi, "field 'mIvBatteryStatus'", ImageView.class);
            target.mIvWifiStatus = finder.findRequiredViewAsType(source, R.id.iv_wifi_signal_bpi, "field 'mIvWifiStatus'", ImageView.class);
            // The description names mTvLiveCloseTip rather than the layout id, because the field
            // and the id differ; error messages use the field name.
            view = finder.findRequiredView(source, R.id.tv_live_close_tip, "field 'mTvLiveCloseTip' and method 'onClick'");
            finder.castView(view, R.id.tv_live_close_tip, "field 'mTvLiveCloseTip'");
            target.mTvLiveCloseTip = (MarqueeTextView) view;
            liveCloseTipView = view;
            liveCloseTipView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            target.iv_down = finder.findRequiredViewAsType(source, R.id.iv_down, "field 'iv_down'", ImageView.class);
            target.iv_navigate_left = finder.findRequiredViewAsType(source, R.id.iv_navigate_left, "field 'iv_navigate_left'", ImageView.class);
            target.im_navigate_right = finder.findRequiredViewAsType(source, R.id.im_navigate_right, "field 'im_navigate_right'", ImageView.class);
            target.iv_date_left_out = finder.findRequiredViewAsType(source, R.id.iv_date_left_out, "field 'iv_date_left_out'", ImageView.class);
            target.iv_close_calendar = finder.findRequiredViewAsType(source, R.id.iv_close_calendar, "field 'iv_close_calendar'", ImageView.class);
            target.ly_date_seven = finder.findRequiredViewAsType(source, R.id.ly_date_seven, "field 'ly_date_seven'", LinearLayout.class);

            // Views bound only for their listener are not stored on the activity. The private
            // field is the only reference that unbind has for them, and it cannot null an activity
            // field for these views.
            titleAndDownView = finder.findRequiredView(source, R.id.ll_titleanddown, "method 'onClick'");
            titleAndDownView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });

            navigateLeftButtonView = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
            navigateLeftButtonView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });

            // The full-screen capture button reaches onClick but has no activity field, so the
            // activity can only tell it apart through the View argument of onClick.
            fullScreenCaptureButtonView = finder.findRequiredView(source, R.id.ib_full_screen_capture_bpi, "method 'onClick'");
            fullScreenCaptureButtonView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });

            // The full-screen talk view gets only a touch listener; its clicks are not routed to
            // onClick. Whether its default touch handling runs depends on what target.onTouch
            // returns.
            fullScreenTalkView = finder.findRequiredView(source, R.id.ib_full_screen_talk_bpi, "method 'onTouch'");
            fullScreenTalkView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return target.onTouch(v, event);
                }
            });
        }

        /**
         * Releases everything the constructor set up, in three stages: clear the activity's view
         * fields, detach and drop every listener, then drop the activity.
         */
        @Override
        public void unbind() {
            // A second call finds activity already null and throws IllegalStateException; callers
            // must call unbind exactly once per bind.
            if (this.activity == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                // Nulls all 54 activity fields assigned in the constructor, so activity code that
                // touches a view after unbind gets a NullPointerException instead of a stale view.
                this.activity.live_video_frame = null;
                this.activity.live_surface_view = null;
                this.activity.imgv_loading = null;
                this.activity.tv_connect_error_describe = null;
                this.activity.uv_connecting_describe = null;
                this.activity.imgv_conn_fail = null;
                this.activity.ib_audio = null;
                this.activity.ib_full_screen = null;
                this.activity.ib_menu_capture = null;
                this.activity.ib_menu_talk = null;
                this.activity.cb_menu_record = null;
                this.activity.cb_full_screen_record = null;
                this.activity.cb_menu_more = null;
                this.activity.ll_talk_indicator = null;
                this.activity.iv_talk_indicator = null;
                this.activity.iv_net_flow_speed = null;
                this.activity.iv_recording_time = null;
                this.activity.rl_recording_detail = null;
                this.activity.iv_recording_status = null;
                this.activity.live_video_snap_view = null;
                this.activity.ly_cloud_video = null;
                this.activity.iv_hasvideo = null;
                this.activity.tvCurrentMonth = null;
                this.activity.iv_PreMonth = null;
                this.activity.iv_NextMonth = null;
                this.activity.tv_calendar_date_out = null;
                this.activity.ly_date_left_out = null;
                this.activity.ly_date_right_out = null;
                this.activity.iv_date_right_out = null;
                this.activity.ly_close_calendar = null;
                this.activity.ly_calendar_view_live = null;
                this.activity.ly_scrollview = null;
                this.activity.navigate_title = null;
                this.activity.ll_navigate_title = null;
                this.activity.btn_navigate_right = null;
                this.activity.img_reddot = null;
                this.activity.vp_calendar = null;
                this.activity.rl_live_video_oper_layout = null;
                this.activity.ll_live_video_menu_layout = null;
                this.activity.live_video_fragment = null;
                this.activity.ib_full_screen_return = null;
                this.activity.ll_full_screen_func_menu = null;
                this.activity.ly_wifi_only = null;
                this.activity.fl_loading = null;
                this.activity.btn_play = null;
                this.activity.mIvBatteryStatus = null;
                this.activity.mIvWifiStatus = null;
                this.activity.mTvLiveCloseTip = null;
                this.activity.iv_down = null;
                this.activity.iv_navigate_left = null;
                this.activity.im_navigate_right = null;
                this.activity.iv_date_left_out = null;
                this.activity.iv_close_calendar = null;
                this.activity.ly_date_seven = null;
                // Removing each listener breaks the reference that the anonymous listeners hold to
                // the activity, so a view that outlives the activity no longer keeps it reachable
                // through this binding.
                this.connectErrorDescribeView.setOnClickListener(null);
                this.connectErrorDescribeView = null;
                this.connFailImageView.setOnClickListener(null);
                this.connFailImageView = null;
                this.audioButtonView.setOnClickListener(null);
                this.audioButtonView = null;
                this.fullScreenButtonView.setOnClickListener(null);
                this.fullScreenButtonView = null;
                this.menuCaptureButtonView.setOnClickListener(null);
                this.menuCaptureButtonView = null;
                // The talk button had two listeners attached, so both are cleared here; clearing
                // only one would leave a listener that still calls into the activity.
                this.menuTalkButtonView.setOnClickListener(null);
                this.menuTalkButtonView.setOnTouchListener(null);
                this.menuTalkButtonView = null;
                this.menuRecordCheckBoxView.setOnClickListener(null);
                this.menuRecordCheckBoxView = null;
                this.fullScreenRecordCheckBoxView.setOnClickListener(null);
                this.fullScreenRecordCheckBoxView = null;
                this.menuMoreCheckBoxView.setOnClickListener(null);
                this.menuMoreCheckBoxView = null;
                this.hasVideoImageView.setOnClickListener(null);
                this.hasVideoImageView = null;
                this.preMonthImageView.setOnClickListener(null);
                this.preMonthImageView = null;
                this.nextMonthImageView.setOnClickListener(null);
                this.nextMonthImageView = null;
                this.calendarDateOutView.setOnClickListener(null);
                this.calendarDateOutView = null;
                this.dateLeftOutLayout.setOnClickListener(null);
                this.dateLeftOutLayout = null;
                this.dateRightOutLayout.setOnClickListener(null);
                this.dateRightOutLayout = null;
                this.closeCalendarLayout.setOnClickListener(null);
                this.closeCalendarLayout = null;
                this.navigateRightButtonView.setOnClickListener(null);
                this.navigateRightButtonView = null;
                this.fullScreenReturnButtonView.setOnClickListener(null);
                this.fullScreenReturnButtonView = null;
                this.playButtonView.setOnClickListener(null);
                this.playButtonView = null;
                this.liveCloseTipView.setOnClickListener(null);
                this.liveCloseTipView = null;
                this.titleAndDownView.setOnClickListener(null);
                this.titleAndDownView = null;
                this.navigateLeftButtonView.setOnClickListener(null);
                this.navigateLeftButtonView = null;
                this.fullScreenCaptureButtonView.setOnClickListener(null);
                this.fullScreenCaptureButtonView = null;
                // This view only ever had a touch listener, so only the touch listener is cleared.
                this.fullScreenTalkView.setOnTouchListener(null);
                this.fullScreenTalkView = null;
                // Set last so the null check at the top of unbind sees a cleared binding only
                // after every earlier step has completed; if a step throws first, activity stays
                // non-null.
                this.activity = null;
            }
        }
    }
}
