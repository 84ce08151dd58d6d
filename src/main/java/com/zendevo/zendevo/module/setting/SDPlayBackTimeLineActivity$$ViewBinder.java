/*
 * Connects SDPlayBackTimeLineActivity's view fields to views found by id and sends their clicks to
 * its onClick, then undoes both. bind passes the target, finder and source to a new ViewUnbinder.
 * Its constructor looks up every required view, casts it where the field has a narrower type, and
 * stores it on the target. For each clickable view it also keeps a private reference and attaches
 * a debouncing listener that calls target.onClick. unbind may run once per binding: it nulls the
 * target's fields, clears every listener through the kept references, then drops the target, so a
 * second call throws.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.module.cloudvideo.view.PlayBackTimeLineView;
import com.zendevo.zendevo.module.setting.view.SDVideoSurfaceView;

/**
 * Holds no state of its own; each bind call returns a fresh ViewUnbinder, and that returned object
 * is the only handle that can later undo this binding.
 */
public class SDPlayBackTimeLineActivity$$ViewBinder<T extends SDPlayBackTimeLineActivity> implements ViewBinder<T> {

    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        return new ViewUnbinder<>(target, finder, source);
    }

    /**
     * Owns one binding. target is non-null from construction until unbind, and the private View
     * fields at the bottom are the only handles used later to detach the click listeners this
     * constructor attaches.
     */
    protected static class ViewUnbinder<T extends com.zendevo.zendevo.module.setting.SDPlayBackTimeLineActivity> implements Unbinder {

        protected T target;

        /**
         * source is what the finder searches. Every lookup here is required, so the first id
         * missing from the layout stops the constructor and leaves the target with only the fields
         * assigned before it.
         */
        protected ViewUnbinder(final T target, Finder finder, Object source) {
            this.target = target;


            // One scratch variable reused for every view that needs both a field assignment and a
            // click listener.
            View view;
            // The description names both the field and the method, so a failed lookup reports
            // which binding needed this id.
            view = finder.findRequiredView(source, R.id.sd_sfv, "field 'sd_sfv' and method 'onClick'");
            // The return value is discarded; the call only checks the type, so a mismatch produces
            // a readable error before the plain cast on the next line.
            finder.castView(view, R.id.sd_sfv, "field 'sd_sfv'");
            target.sd_sfv = (SDVideoSurfaceView) view;
            // Kept apart from target.sd_sfv because unbind nulls the target's fields before it
            // clears listeners, and it still needs this view then.
            sdSfvView = view;
            // DebouncingOnClickListener ignores a click that arrives before the previous one has
            // been released on the main thread, so a double tap reaches onClick once; every
            // listener in this constructor forwards to the same target.onClick, which dispatches
            // on view id.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(android.view.View v) {
                    target.onClick(v);
                }
            });
            // Views that have a field but no click handler use findRequiredViewAsType, which finds
            // and casts in one call and needs no kept reference.
            target.lv_sdvideo = finder.findRequiredViewAsType(source, R.id.lv_sdvideo, "field 'lv_sdvideo'", ListView.class);
            target.tv_no_sdcard = finder.findRequiredViewAsType(source, R.id.tv_no_sdcard, "field 'tv_no_sdcard'", TextView.class);
            view = finder.findRequiredView(source, R.id.imgbtn_pause, "field 'imgbtn_pause' and method 'onClick'");
            finder.castView(view, R.id.imgbtn_pause, "field 'imgbtn_pause'");
            target.imgbtn_pause = (ImageButton) view;
            imgbtnPauseView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(android.view.View v) {
                    target.onClick(v);
                }
            });
            target.sb_progress = finder.findRequiredViewAsType(source, R.id.sb_progress, "field 'sb_progress'", SeekBar.class);
            view = finder.findRequiredView(source, R.id.imgbtn_audio, "field 'imgbtn_audio' and method 'onClick'");
            finder.castView(view, R.id.imgbtn_audio, "field 'imgbtn_audio'");
            target.imgbtn_audio = (ImageButton) view;
            imgbtnAudioView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(android.view.View v) {
                    target.onClick(v);
                }
            });
            view = finder.findRequiredView(source, R.id.tv_date, "field 'tv_date' and method 'onClick'");
            finder.castView(view, R.id.tv_date, "field 'tv_date'");
            target.tv_date = (TextView) view;
            tvDateView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(android.view.View v) {
                    target.onClick(v);
                }
            });
            view = finder.findRequiredView(source, R.id.iv_search, "field 'iv_search' and method 'onClick'");
            finder.castView(view, R.id.iv_search, "field 'iv_search'");
            target.iv_search = (ImageView) view;
            ivSearchView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(android.view.View v) {
                    target.onClick(v);
                }
            });
            // The target field is a plain View, so no cast step is needed.
            target.ly_calendar_view_live = finder.findRequiredView(source, R.id.ly_calendar_view_live, "field 'ly_calendar_view_live'");
            target.tvCurrentMonth = finder.findRequiredViewAsType(source, R.id.tvCurrentMonth, "field 'tvCurrentMonth'", TextView.class);
            view = finder.findRequiredView(source, R.id.iv_PreMonth, "field 'iv_PreMonth' and method 'onClick'");
            finder.castView(view, R.id.iv_PreMonth, "field 'iv_PreMonth'");
            target.iv_PreMonth = (ImageView) view;
            ivPreMonthView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(android.view.View v) {
                    target.onClick(v);
                }
            });
            view = finder.findRequiredView(source, R.id.iv_NextMonth, "field 'iv_NextMonth' and method 'onClick'");
            finder.castView(view, R.id.iv_NextMonth, "field 'iv_NextMonth'");
            target.iv_NextMonth = (ImageView) view;
            ivNextMonthView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(android.view.View v) {
                    target.onClick(v);
                }
            });
            view = finder.findRequiredView(source, R.id.ly_close_calendar, "field 'ly_close_calendar' and method 'onClick'");
            // Also a plain View field, so castView is skipped before the listener is attached.
            target.ly_close_calendar = view;
            lyCloseCalendarView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(android.view.View v) {
                    target.onClick(v);
                }
            });
            target.vp_calendar = finder.findRequiredViewAsType(source, R.id.vp_calendar, "field 'vp_calendar'", ViewPager.class);
            target.ly_scrollview = finder.findRequiredViewAsType(source, R.id.ly_scrollview, "field 'ly_scrollview'", ScrollView.class);
            target.ly_video_control_seekbar = finder.findRequiredView(source, R.id.ly_video_control_seekbar, "field 'ly_video_control_seekbar'");
            // Same plain-View pattern as ly_close_calendar; lyDownViewRef is the reference unbind
            // uses to clear this listener.
            view = finder.findRequiredView(source, R.id.ly_down_view, "field 'ly_down_view' and method 'onClick'");
            target.ly_down_view = view;
            lyDownViewRef = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(android.view.View v) {
                    target.onClick(v);
                }
            });
            target.iv_loading_sdfile = finder.findRequiredViewAsType(source, R.id.iv_loading_sdfile, "field 'iv_loading_sdfile'", ImageView.class);
            target.ll_loading_sdvideo = finder.findRequiredViewAsType(source, R.id.ll_loading_sdvideo, "field 'll_loading_sdvideo'", LinearLayout.class);
            view = finder.findRequiredView(source, R.id.btn_navigate_right, "field 'btn_navigate_right' and method 'onClick'");
            target.btn_navigate_right = view;
            btnNavigateRightView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(android.view.View v) {
                    target.onClick(v);
                }
            });
            target.iv_loading_sdvideo = finder.findRequiredViewAsType(source, R.id.iv_loading_sdvideo, "field 'iv_loading_sdvideo'", ImageView.class);
            target.tv_loading_progress = finder.findRequiredViewAsType(source, R.id.tv_loading_progress, "field 'tv_loading_progress'", TextView.class);
            target.ll_sdcard_search = finder.findRequiredViewAsType(source, R.id.ll_sdcard_search, "field 'll_sdcard_search'", LinearLayout.class);
            target.fl_sdcard_video_view = finder.findRequiredViewAsType(source, R.id.fl_sdcard_video_view, "field 'fl_sdcard_video_view'", FrameLayout.class);
            view = finder.findRequiredView(source, R.id.ib_fullscreen_previous, "field 'ib_fullscreen_previous' and method 'onClick'");
            finder.castView(view, R.id.ib_fullscreen_previous, "field 'ib_fullscreen_previous'");
            target.ib_fullscreen_previous = (ImageView) view;
            ibFullscreenPreviousView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(android.view.View v) {
                    target.onClick(v);
                }
            });
            view = finder.findRequiredView(source, R.id.ib_fullscreen_next, "field 'ib_fullscreen_next' and method 'onClick'");
            finder.castView(view, R.id.ib_fullscreen_next, "field 'ib_fullscreen_next'");
            target.ib_fullscreen_next = (ImageView) view;
            ibFullscreenNextView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(android.view.View v) {
                    target.onClick(v);
                }
            });
            view = finder.findRequiredView(source, R.id.ib_sd_card_full_screen, "field 'ib_sd_card_full_screen' and method 'onClick'");
            finder.castView(view, R.id.ib_sd_card_full_screen, "field 'ib_sd_card_full_screen'");
            target.ib_sd_card_full_screen = (ImageView) view;
            ibSdCardFullScreenView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(android.view.View v) {
                    target.onClick(v);
                }
            });
            view = finder.findRequiredView(source, R.id.iv_back_fullscreen, "field 'iv_back_fullscreen' and method 'onClick'");
            finder.castView(view, R.id.iv_back_fullscreen, "field 'iv_back_fullscreen'");
            target.iv_back_fullscreen = (ImageView) view;
            ivBackFullscreenView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(android.view.View v) {
                    target.onClick(v);
                }
            });
            target.ll_sdcard_fullscreen_control = finder.findRequiredViewAsType(source, R.id.ll_sdcard_fullscreen_control, "field 'll_sdcard_fullscreen_control'", LinearLayout.class);
            view = finder.findRequiredView(source, R.id.ib_sdcard_sound_fullscreen, "field 'ib_sdcard_sound_fullscreen' and method 'onClick'");
            finder.castView(view, R.id.ib_sdcard_sound_fullscreen, "field 'ib_sdcard_sound_fullscreen'");
            target.ib_sdcard_sound_fullscreen = (ImageButton) view;
            ibSdcardSoundFullscreenView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(android.view.View v) {
                    target.onClick(v);
                }
            });
            target.ly_navigate_bar = finder.findRequiredView(source, R.id.ly_navigate_bar, "field 'ly_navigate_bar'");
            target.playback_timeline = finder.findRequiredViewAsType(source, R.id.playback_timeline, "field 'playback_timeline'", PlayBackTimeLineView.class);
            // btn_navigate_left has no field on the target: only its click is bound, so the
            // description names just the method and unbind reaches it only through
            // btnNavigateLeftView.
            view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
            btnNavigateLeftView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(android.view.View v) {
                    target.onClick(v);
                }
            });
            // Like btn_navigate_left, this view is bound for its click alone and has no field on
            // the target.
            view = finder.findRequiredView(source, R.id.ib_sdcard_download_fullscreen, "method 'onClick'");
            ibSdcardDownloadFullscreenView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(android.view.View v) {
                    target.onClick(v);
                }
            });
        }

        /**
         * Undoes the constructor's work in two passes: first the target's view fields, then the
         * click listeners on the seventeen kept views.
         */
        @Override
        public void unbind() {
            // A null target marks a binding that was already undone, so a second call fails with
            // this message instead of dereferencing views that were already nulled.
            if (this.target == null) throw new IllegalStateException("Bindings already cleared.");

            // Target fields go first so the activity stops holding views; the private references
            // used below are still set at this point.
            this.target.sd_sfv = null;
            this.target.lv_sdvideo = null;
            this.target.tv_no_sdcard = null;
            this.target.imgbtn_pause = null;
            this.target.sb_progress = null;
            this.target.imgbtn_audio = null;
            this.target.tv_date = null;
            this.target.iv_search = null;
            this.target.ly_calendar_view_live = null;
            this.target.tvCurrentMonth = null;
            this.target.iv_PreMonth = null;
            this.target.iv_NextMonth = null;
            this.target.ly_close_calendar = null;
            this.target.vp_calendar = null;
            this.target.ly_scrollview = null;
            this.target.ly_video_control_seekbar = null;
            this.target.ly_down_view = null;
            this.target.iv_loading_sdfile = null;
            this.target.ll_loading_sdvideo = null;
            this.target.btn_navigate_right = null;
            this.target.iv_loading_sdvideo = null;
            this.target.tv_loading_progress = null;
            this.target.ll_sdcard_search = null;
            this.target.fl_sdcard_video_view = null;
            this.target.ib_fullscreen_previous = null;
            this.target.ib_fullscreen_next = null;
            this.target.ib_sd_card_full_screen = null;
            this.target.iv_back_fullscreen = null;
            this.target.ll_sdcard_fullscreen_control = null;
            this.target.ib_sdcard_sound_fullscreen = null;
            this.target.ly_navigate_bar = null;
            this.target.playback_timeline = null;

            // Clearing the listener cuts the view's link to the anonymous listener, which captures
            // target, so the view no longer keeps the activity reachable.
            this.sdSfvView.setOnClickListener(null);
            this.sdSfvView = null;
            this.imgbtnPauseView.setOnClickListener(null);
            this.imgbtnPauseView = null;
            this.imgbtnAudioView.setOnClickListener(null);
            this.imgbtnAudioView = null;
            this.tvDateView.setOnClickListener(null);
            this.tvDateView = null;
            this.ivSearchView.setOnClickListener(null);
            this.ivSearchView = null;
            this.ivPreMonthView.setOnClickListener(null);
            this.ivPreMonthView = null;
            this.ivNextMonthView.setOnClickListener(null);
            this.ivNextMonthView = null;
            this.lyCloseCalendarView.setOnClickListener(null);
            this.lyCloseCalendarView = null;
            this.lyDownViewRef.setOnClickListener(null);
            this.lyDownViewRef = null;
            this.btnNavigateRightView.setOnClickListener(null);
            this.btnNavigateRightView = null;
            this.ibFullscreenPreviousView.setOnClickListener(null);
            this.ibFullscreenPreviousView = null;
            this.ibFullscreenNextView.setOnClickListener(null);
            this.ibFullscreenNextView = null;
            this.ibSdCardFullScreenView.setOnClickListener(null);
            this.ibSdCardFullScreenView = null;
            this.ivBackFullscreenView.setOnClickListener(null);
            this.ivBackFullscreenView = null;
            this.ibSdcardSoundFullscreenView.setOnClickListener(null);
            this.ibSdcardSoundFullscreenView = null;
            this.btnNavigateLeftView.setOnClickListener(null);
            this.btnNavigateLeftView = null;
            this.ibSdcardDownloadFullscreenView.setOnClickListener(null);
            this.ibSdcardDownloadFullscreenView = null;

            // Set last, because the guard at the top of unbind reads this field to detect a
            // repeated call.
            this.target = null;
        }

        /**
         * These references exist only so unbind can remove listeners. They cover all seventeen
         * click-bound views, including the two that have no field on the target.
         */
        private View sdSfvView;
        private View imgbtnPauseView;
        private View imgbtnAudioView;
        private View tvDateView;
        private View ivSearchView;
        private View ivPreMonthView;
        private View ivNextMonthView;
        private View lyCloseCalendarView;
        private View lyDownViewRef;
        private View btnNavigateRightView;
        private View ibFullscreenPreviousView;
        private View ibFullscreenNextView;
        private View ibSdCardFullScreenView;
        private View ivBackFullscreenView;
        private View ibSdcardSoundFullscreenView;
        private View btnNavigateLeftView;
        private View ibSdcardDownloadFullscreenView;
    }
}
