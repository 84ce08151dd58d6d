/*
 * Connects an SDPlayBackSetting screen to its layout. bind returns a ViewBindings object. Its
 * constructor looks up each required view under source through the Finder, checks and casts it,
 * and stores it in the matching package-visible field of target. For each clickable view it also
 * installs a DebouncingOnClickListener that forwards to the one target.onClick. The same object is
 * the Unbinder, so the caller keeps it and calls unbind once when the views go away; unbind nulls
 * every field it filled on target, detaches every listener it installed and clears boundTarget, so
 * a second call throws.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.Button;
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
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.common.userwidget.pulltorefresh.PullListView;
import com.zendevo.zendevo.common.userwidget.pulltorefresh.PullToRefreshLayout;
import com.zendevo.zendevo.module.setting.view.SDVideoSurfaceView;

/**
 * SDPlayBackSetting 的ViewBinder类
 */
public class SDPlayBackSetting$$ViewBinder<T extends SDPlayBackSetting> implements ViewBinder<T> {
    /**
     * All lookups happen inside the ViewBindings constructor, so a missing or wrongly typed view
     * fails during bind. Fields assigned before the failing lookup stay set on target.
     */
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new ViewBindings<T>(target, finder, source);
    }

    /**
     * SDPlayBackSetting 的Unbinder类
     */
    protected static class ViewBindings<T extends SDPlayBackSetting> implements Unbinder {
        /**
         * Held only so unbind can reach target again. It becomes null after unbind, which is how a
         * repeated unbind is detected.
         */
        protected T boundTarget;
        /**
         * Each field ending in Click keeps a view that got a click listener, so unbind can remove
         * that listener after the target's own field is cleared. For btn_navigate_left and
         * ib_sdcard_download_fullscreen these fields are the only reference, because target has no
         * field for those views.
         */
        private View sd_sfvClick;
        private View imgbtn_pauseClick;
        private View imgbtn_audioClick;
        private View tv_dateClick;
        private View tv_typeClick;
        private View iv_searchClick;
        private View iv_PreMonthClick;
        private View iv_NextMonthClick;
        private View ly_close_calendarClick;
        private View ly_down_viewClick;
        private View btn_remote_playbackClick;
        private View btn_navigate_rightClick;
        private View ib_fullscreen_previousClick;
        private View ib_fullscreen_nextClick;
        private View ib_sd_card_full_screenClick;
        private View iv_back_fullscreenClick;
        private View ib_sdcard_sound_fullscreenClick;
        private View btn_navigate_leftClick;
        private View ib_sdcard_download_fullscreenClick;

        /**
         * target is final because every anonymous listener below captures it. The lookups do not
         * depend on each other; each one reads a single id from source.
         */
        protected ViewBindings(final T target, Finder finder, Object source) {
            boundTarget = target;

            View view;

            // findRequiredView throws when the id is absent, and the description string names the
            // field and method in that error. castView then checks the type before the plain cast
            // on the following line, so a layout with the wrong widget class fails with a named
            // message rather than a bare ClassCastException.
            view = finder.findRequiredView(source, R.id.sd_sfv, "field 'sd_sfv' and method 'onClick'");
            finder.castView(view, R.id.sd_sfv, "field 'sd_sfv'");
            target.sd_sfv = (SDVideoSurfaceView) view;
            // Stored apart from target.sd_sfv so the listener can still be removed after unbind
            // has already nulled the target field.
            sd_sfvClick = view;
            // DebouncingOnClickListener ignores a click that arrives too soon after one it has
            // just handled, so a double tap reaches target.onClick once. All clickable views share
            // that single onClick, which tells them apart by view id.
            view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });

            // findRequiredViewAsType does the lookup and the type check in one call. It is used
            // for views that only need a field and get no listener.
            view = finder.findRequiredViewAsType(source, R.id.lv_sdvideo, "field 'lv_sdvideo'", PullListView.class);
            target.lv_sdvideo = (PullListView) view;

            view = finder.findRequiredViewAsType(source, R.id.pullToRefreshLayout, "field 'mRefreshLayout'", PullToRefreshLayout.class);
            target.mRefreshLayout = (PullToRefreshLayout) view;

            view = finder.findRequiredViewAsType(source, R.id.lv_sdtype, "field 'lv_sdtype'", ListView.class);
            target.lv_sdtype = (ListView) view;

            view = finder.findRequiredViewAsType(source, R.id.tv_no_sdcard, "field 'tv_no_sdcard'", TextView.class);
            target.tv_no_sdcard = (TextView) view;

            view = finder.findRequiredView(source, R.id.imgbtn_pause, "field 'imgbtn_pause' and method 'onClick'");
            finder.castView(view, R.id.imgbtn_pause, "field 'imgbtn_pause'");
            target.imgbtn_pause = (ImageButton) view;
            imgbtn_pauseClick = view;
            view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });

            view = finder.findRequiredViewAsType(source, R.id.sb_progress, "field 'sb_progress'", SeekBar.class);
            target.sb_progress = (SeekBar) view;

            view = finder.findRequiredView(source, R.id.imgbtn_audio, "field 'imgbtn_audio' and method 'onClick'");
            finder.castView(view, R.id.imgbtn_audio, "field 'imgbtn_audio'");
            target.imgbtn_audio = (ImageButton) view;
            imgbtn_audioClick = view;
            view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });

            view = finder.findRequiredView(source, R.id.tv_date, "field 'tv_date' and method 'onClick'");
            finder.castView(view, R.id.tv_date, "field 'tv_date'");
            target.tv_date = (TextView) view;
            tv_dateClick = view;
            view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });

            view = finder.findRequiredView(source, R.id.tv_type, "field 'tv_type' and method 'onClick'");
            finder.castView(view, R.id.tv_type, "field 'tv_type'");
            target.tv_type = (TextView) view;
            tv_typeClick = view;
            view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });

            view = finder.findRequiredView(source, R.id.iv_search, "field 'iv_search' and method 'onClick'");
            finder.castView(view, R.id.iv_search, "field 'iv_search'");
            target.iv_search = (ImageView) view;
            iv_searchClick = view;
            view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });

            // ly_calendar_view_live is declared as a plain View on the target, so no cast check is
            // needed before storing it.
            view = finder.findRequiredView(source, R.id.ly_calendar_view_live, "field 'ly_calendar_view_live'");
            target.ly_calendar_view_live = view;

            view = finder.findRequiredViewAsType(source, R.id.tvCurrentMonth, "field 'tvCurrentMonth'", TextView.class);
            target.tvCurrentMonth = (TextView) view;

            view = finder.findRequiredView(source, R.id.iv_PreMonth, "field 'iv_PreMonth' and method 'onClick'");
            finder.castView(view, R.id.iv_PreMonth, "field 'iv_PreMonth'");
            target.iv_PreMonth = (ImageView) view;
            iv_PreMonthClick = view;
            view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });

            view = finder.findRequiredView(source, R.id.iv_NextMonth, "field 'iv_NextMonth' and method 'onClick'");
            finder.castView(view, R.id.iv_NextMonth, "field 'iv_NextMonth'");
            target.iv_NextMonth = (ImageView) view;
            iv_NextMonthClick = view;
            view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });

            // Also a plain View, so it is stored without castView but still gets the shared
            // debounced listener.
            view = finder.findRequiredView(source, R.id.ly_close_calendar, "field 'ly_close_calendar' and method 'onClick'");
            target.ly_close_calendar = view;
            ly_close_calendarClick = view;
            view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });

            view = finder.findRequiredViewAsType(source, R.id.vp_calendar, "field 'vp_calendar'", ViewPager.class);
            target.vp_calendar = (ViewPager) view;

            view = finder.findRequiredViewAsType(source, R.id.ly_scrollview, "field 'ly_scrollview'", ScrollView.class);
            target.ly_scrollview = (ScrollView) view;

            view = finder.findRequiredView(source, R.id.ly_video_control_seekbar, "field 'ly_video_control_seekbar'");
            target.ly_video_control_seekbar = view;

            view = finder.findRequiredView(source, R.id.ly_down_view, "field 'ly_down_view' and method 'onClick'");
            target.ly_down_view = view;
            ly_down_viewClick = view;
            view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });

            view = finder.findRequiredViewAsType(source, R.id.iv_loading_sdfile, "field 'iv_loading_sdfile'", ImageView.class);
            target.iv_loading_sdfile = (ImageView) view;

            view = finder.findRequiredViewAsType(source, R.id.ll_loading_sdvideo, "field 'll_loading_sdvideo'", LinearLayout.class);
            target.ll_loading_sdvideo = (LinearLayout) view;

            view = finder.findRequiredView(source, R.id.btn_remote_playback, "field 'btn_remote_playback' and method 'onClick'");
            finder.castView(view, R.id.btn_remote_playback, "field 'btn_remote_playback'");
            target.btn_remote_playback = (Button) view;
            btn_remote_playbackClick = view;
            view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });

            // Stored only. No listener is attached, and the screen itself hides this view after
            // binding.
            view = finder.findRequiredView(source, R.id.tv_out_wlan, "field 'tv_out_wlan'");
            target.tv_out_wlan = view;

            // A plain View that still routes clicks to onClick. The screen uses it to open the SD
            // card settings screen.
            view = finder.findRequiredView(source, R.id.btn_navigate_right, "field 'btn_navigate_right' and method 'onClick'");
            target.btn_navigate_right = view;
            btn_navigate_rightClick = view;
            view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });

            view = finder.findRequiredViewAsType(source, R.id.iv_loading_sdvideo, "field 'iv_loading_sdvideo'", ImageView.class);
            target.iv_loading_sdvideo = (ImageView) view;

            view = finder.findRequiredViewAsType(source, R.id.tv_loading_progress, "field 'tv_loading_progress'", TextView.class);
            target.tv_loading_progress = (TextView) view;

            view = finder.findRequiredViewAsType(source, R.id.ll_sdcard_search, "field 'll_sdcard_search'", LinearLayout.class);
            target.ll_sdcard_search = (LinearLayout) view;

            view = finder.findRequiredViewAsType(source, R.id.fl_sdcard_video_view, "field 'fl_sdcard_video_view'", FrameLayout.class);
            target.fl_sdcard_video_view = (FrameLayout) view;

            // The check and the cast both use ImageView, matching the field type declared on the
            // target.
            view = finder.findRequiredView(source, R.id.ib_fullscreen_previous, "field 'ib_fullscreen_previous' and method 'onClick'");
            finder.castView(view, R.id.ib_fullscreen_previous, "field 'ib_fullscreen_previous'");
            target.ib_fullscreen_previous = (ImageView) view;
            ib_fullscreen_previousClick = view;
            view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });

            view = finder.findRequiredView(source, R.id.ib_fullscreen_next, "field 'ib_fullscreen_next' and method 'onClick'");
            finder.castView(view, R.id.ib_fullscreen_next, "field 'ib_fullscreen_next'");
            target.ib_fullscreen_next = (ImageView) view;
            ib_fullscreen_nextClick = view;
            view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });

            view = finder.findRequiredView(source, R.id.ib_sd_card_full_screen, "field 'ib_sd_card_full_screen' and method 'onClick'");
            finder.castView(view, R.id.ib_sd_card_full_screen, "field 'ib_sd_card_full_screen'");
            target.ib_sd_card_full_screen = (ImageView) view;
            ib_sd_card_full_screenClick = view;
            view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });

            view = finder.findRequiredView(source, R.id.iv_back_fullscreen, "field 'iv_back_fullscreen' and method 'onClick'");
            finder.castView(view, R.id.iv_back_fullscreen, "field 'iv_back_fullscreen'");
            target.iv_back_fullscreen = (ImageView) view;
            iv_back_fullscreenClick = view;
            view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });

            view = finder.findRequiredViewAsType(source, R.id.ll_sdcard_fullscreen_control, "field 'll_sdcard_fullscreen_control'", LinearLayout.class);
            target.ll_sdcard_fullscreen_control = (LinearLayout) view;

            view = finder.findRequiredView(source, R.id.ib_sdcard_sound_fullscreen, "field 'ib_sdcard_sound_fullscreen' and method 'onClick'");
            finder.castView(view, R.id.ib_sdcard_sound_fullscreen, "field 'ib_sdcard_sound_fullscreen'");
            target.ib_sdcard_sound_fullscreen = (ImageButton) view;
            ib_sdcard_sound_fullscreenClick = view;
            view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });

            // This view is wired only to onClick. With no target field, the description names the
            // method alone, and the view is reachable later only through btn_navigate_leftClick.
            view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
            btn_navigate_leftClick = view;
            view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });

            // Same pattern as the previous view: a listener only, with the view kept solely so
            // unbind can detach it.
            view = finder.findRequiredView(source, R.id.ib_sdcard_download_fullscreen, "method 'onClick'");
            ib_sdcard_download_fullscreenClick = view;
            view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });


        }

        /**
         * Undoes the constructor. It must be called at most once per bind; the order is target
         * fields first, then listeners, then boundTarget.
         */
        @Override
        public void unbind() {
            T target = this.boundTarget;
            // boundTarget is null only after an earlier unbind, so a second call is rejected with
            // an IllegalStateException instead of silently doing nothing.
            if (null == target) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            // Every field filled in the constructor is set to null here. Code on the target that
            // reads these fields after unbind gets null, not a stale view.
            target.sd_sfv = null;
            target.lv_sdvideo = null;
            target.mRefreshLayout = null;
            target.lv_sdtype = null;
            target.tv_no_sdcard = null;
            target.imgbtn_pause = null;
            target.sb_progress = null;
            target.imgbtn_audio = null;
            target.tv_date = null;
            target.tv_type = null;
            target.iv_search = null;
            target.ly_calendar_view_live = null;
            target.tvCurrentMonth = null;
            target.iv_PreMonth = null;
            target.iv_NextMonth = null;
            target.ly_close_calendar = null;
            target.vp_calendar = null;
            target.ly_scrollview = null;
            target.ly_video_control_seekbar = null;
            target.ly_down_view = null;
            target.iv_loading_sdfile = null;
            target.ll_loading_sdvideo = null;
            target.btn_remote_playback = null;
            target.tv_out_wlan = null;
            target.btn_navigate_right = null;
            target.iv_loading_sdvideo = null;
            target.tv_loading_progress = null;
            target.ll_sdcard_search = null;
            target.fl_sdcard_video_view = null;
            target.ib_fullscreen_previous = null;
            target.ib_fullscreen_next = null;
            target.ib_sd_card_full_screen = null;
            target.iv_back_fullscreen = null;
            target.ll_sdcard_fullscreen_control = null;
            target.ib_sdcard_sound_fullscreen = null;
            // Removing each listener breaks the link from the view back to target that the
            // anonymous listener holds through the captured final parameter. Each saved view is
            // then dropped as well.
            sd_sfvClick.setOnClickListener(null);
            sd_sfvClick = null;
            imgbtn_pauseClick.setOnClickListener(null);
            imgbtn_pauseClick = null;
            imgbtn_audioClick.setOnClickListener(null);
            imgbtn_audioClick = null;
            tv_dateClick.setOnClickListener(null);
            tv_dateClick = null;
            tv_typeClick.setOnClickListener(null);
            tv_typeClick = null;
            iv_searchClick.setOnClickListener(null);
            iv_searchClick = null;
            iv_PreMonthClick.setOnClickListener(null);
            iv_PreMonthClick = null;
            iv_NextMonthClick.setOnClickListener(null);
            iv_NextMonthClick = null;
            ly_close_calendarClick.setOnClickListener(null);
            ly_close_calendarClick = null;
            ly_down_viewClick.setOnClickListener(null);
            ly_down_viewClick = null;
            btn_remote_playbackClick.setOnClickListener(null);
            btn_remote_playbackClick = null;
            btn_navigate_rightClick.setOnClickListener(null);
            btn_navigate_rightClick = null;
            ib_fullscreen_previousClick.setOnClickListener(null);
            ib_fullscreen_previousClick = null;
            ib_fullscreen_nextClick.setOnClickListener(null);
            ib_fullscreen_nextClick = null;
            ib_sd_card_full_screenClick.setOnClickListener(null);
            ib_sd_card_full_screenClick = null;
            iv_back_fullscreenClick.setOnClickListener(null);
            iv_back_fullscreenClick = null;
            ib_sdcard_sound_fullscreenClick.setOnClickListener(null);
            ib_sdcard_sound_fullscreenClick = null;
            btn_navigate_leftClick.setOnClickListener(null);
            btn_navigate_leftClick = null;
            ib_sdcard_download_fullscreenClick.setOnClickListener(null);
            ib_sdcard_download_fullscreenClick = null;

            // Clearing this last marks the bindings as released for the null check at the top.
            boundTarget = null;
        }
    }
}
