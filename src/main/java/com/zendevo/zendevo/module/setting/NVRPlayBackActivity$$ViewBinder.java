/*
 * Wires NVRPlayBackActivity's view fields and click handling through ButterKnife's ViewBinder
 * contract. bind hands the work to a new ViewUnbinder, whose constructor looks up each required
 * view by resource id in the source, casts it where the field has a narrower type, and stores it
 * on the target. Each clickable view also gets a DebouncingOnClickListener that forwards to
 * target.onClick. The unbinder keeps its own reference to every view that received a listener, so
 * unbind can detach those listeners after nulling the target's fields. Binding must happen before
 * the activity touches its fields, and unbind may run only once per binding.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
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
import com.zendevo.zendevo.module.setting.view.VideoSurfaceViewNVRDiskPB;

/**
 * Holds no state of its own; each bind call produces an independent ViewUnbinder for the given
 * target.
 */
public class NVRPlayBackActivity$$ViewBinder<T extends NVRPlayBackActivity> implements ViewBinder<T> {
    public NVRPlayBackActivity$$ViewBinder() {
    }

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The returned Unbinder is the only handle that can later release these bindings, so the
        // caller must keep it if it wants to unbind.
        return new ViewUnbinder(target, finder, source);
    }

    /**
     * Performs all lookups in its constructor and reverses them in unbind; a non-null target means
     * the bindings are still live.
     */
    protected static class ViewUnbinder<T extends NVRPlayBackActivity> implements Unbinder {
        /**
         * Set to null at the end of unbind and checked at its start, which makes a second unbind
         * fail instead of touching cleared views.
         */
        protected T target;
        /**
         * These twelve references exist only so unbind can remove click listeners, including ones
         * on the two navigate buttons, which have no field on the target.
         */
        private View sfvView;
        private View tvDateView;
        private View tvTypeView;
        private View tvChannelView;
        private View ivSearchView;
        private View lyDownView;
        private View ivPreMonthView;
        private View ivNextMonthView;
        private View lyCloseCalendarView;
        private View pauseView;
        private View navLeftView;
        private View navRightView;

        /**
         * Any missing or mistyped view makes the finder fail here with the description string, so
         * the activity never sees a partly bound state from this constructor.
         */
        protected ViewUnbinder(final T target, Finder finder, Object source) {
            this.target = target;
            // The description names both the field and the click method, so a failure message
            // tells which binding needed this id.
            View view = finder.findRequiredView(source, R.id.sd_sfv_nvr, "field 'surfaceView' and method 'onClick'");
            // castView verifies the view fits the field's type and reports the description if it
            // does not; the explicit cast on the next line then stores it.
            finder.castView(view, R.id.sd_sfv_nvr, "field 'surfaceView'");
            target.surfaceView = (VideoSurfaceViewNVRDiskPB)view;
            this.sfvView = view;
            // Each listener captures the final target parameter, so it keeps calling that same
            // activity until unbind clears the listener.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            // Views with no click handler are found and cast in one call and are not remembered
            // here, because unbind only has to null the target field for them.
            target.iv_loading_sdvideo_nvr = finder.findRequiredViewAsType(source, R.id.iv_loading_sdvideo_nvr, "field 'iv_loading_sdvideo_nvr'", ImageView.class);
            view = finder.findRequiredView(source, R.id.tv_date_nvr, "field 'tv_date_nvr' and method 'onClick'");
            finder.castView(view, R.id.tv_date_nvr, "field 'tv_date_nvr'");
            target.tv_date_nvr = (TextView)view;
            this.tvDateView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            view = finder.findRequiredView(source, R.id.tv_type_nvr, "field 'tv_type_nvr' and method 'onClick'");
            finder.castView(view, R.id.tv_type_nvr, "field 'tv_type_nvr'");
            target.tv_type_nvr = (TextView)view;
            this.tvTypeView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            view = finder.findRequiredView(source, R.id.tv_channel_nvr, "field 'tv_channel_nvr' and method 'onClick'");
            finder.castView(view, R.id.tv_channel_nvr, "field 'tv_channel_nvr'");
            target.tv_channel_nvr = (TextView)view;
            this.tvChannelView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            view = finder.findRequiredView(source, R.id.iv_search_nvr, "field 'iv_search_nvr' and method 'onClick'");
            finder.castView(view, R.id.iv_search_nvr, "field 'iv_search_nvr'");
            target.iv_search_nvr = (ImageView)view;
            this.ivSearchView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            // ly_down_view_nvr is declared as a plain View on the target, so no castView check is
            // needed before assigning it.
            view = finder.findRequiredView(source, R.id.ly_down_view_nvr, "field 'ly_down_view_nvr' and method 'onClick'");
            target.ly_down_view_nvr = view;
            this.lyDownView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            target.lv_sdvideo_nvr = finder.findRequiredViewAsType(source, R.id.lv_sdvideo_nvr, "field 'lv_sdvideo_nvr'", ListView.class);
            target.lv_sdtype_nvr = finder.findRequiredViewAsType(source, R.id.lv_sdtype_nvr, "field 'lv_sdtype_nvr'", ListView.class);
            target.ly_calendar_view_live_nvr = finder.findRequiredView(source, R.id.ly_calendar_view_live_nvr, "field 'ly_calendar_view_live_nvr'");
            target.iv_loading_sdfile_nvr = finder.findRequiredViewAsType(source, R.id.iv_loading_sdfile_nvr, "field 'iv_loading_sdfile_nvr'", ImageView.class);
            target.tvCurrentMonth = finder.findRequiredViewAsType(source, R.id.tvCurrentMonth, "field 'tvCurrentMonth'", TextView.class);
            view = finder.findRequiredView(source, R.id.iv_PreMonth, "field 'iv_PreMonth' and method 'onClick'");
            finder.castView(view, R.id.iv_PreMonth, "field 'iv_PreMonth'");
            target.iv_PreMonth = (ImageView)view;
            this.ivPreMonthView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            view = finder.findRequiredView(source, R.id.iv_NextMonth, "field 'iv_NextMonth' and method 'onClick'");
            finder.castView(view, R.id.iv_NextMonth, "field 'iv_NextMonth'");
            target.iv_NextMonth = (ImageView)view;
            this.ivNextMonthView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            view = finder.findRequiredView(source, R.id.ly_close_calendar, "field 'ly_close_calendar' and method 'onClick'");
            target.ly_close_calendar = view;
            this.lyCloseCalendarView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            target.vp_calendar = finder.findRequiredViewAsType(source, R.id.vp_calendar, "field 'vp_calendar'", ViewPager.class);
            target.ly_scrollview = finder.findRequiredViewAsType(source, R.id.ly_scrollview, "field 'ly_scrollview'", ScrollView.class);
            target.tv_no_sdcard_nvr = finder.findRequiredViewAsType(source, R.id.tv_no_sdcard_nvr, "field 'tv_no_sdcard_nvr'", TextView.class);
            target.ly_video_control_seekbar_nvr = finder.findRequiredView(source, R.id.ly_video_control_seekbar_nvr, "field 'ly_video_control_seekbar_nvr'");
            view = finder.findRequiredView(source, R.id.imgbtn_pause_nvr, "field 'imgbtn_pause' and method 'onClick'");
            finder.castView(view, R.id.imgbtn_pause_nvr, "field 'imgbtn_pause'");
            target.imgbtn_pause = (ImageButton)view;
            this.pauseView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            target.sb_progress = finder.findRequiredViewAsType(source, R.id.sb_progress_nvr, "field 'sb_progress'", SeekBar.class);
            // The left and right navigate buttons only receive the click listener; the activity
            // reaches them through findViewById instead of a field.
            view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
            this.navLeftView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            view = finder.findRequiredView(source, R.id.btn_navigate_right, "method 'onClick'");
            this.navRightView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A null target means unbind has already completed for this binding.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                target.surfaceView = null;
                target.iv_loading_sdvideo_nvr = null;
                target.tv_date_nvr = null;
                target.tv_type_nvr = null;
                target.tv_channel_nvr = null;
                target.iv_search_nvr = null;
                target.ly_down_view_nvr = null;
                target.lv_sdvideo_nvr = null;
                target.lv_sdtype_nvr = null;
                target.ly_calendar_view_live_nvr = null;
                target.iv_loading_sdfile_nvr = null;
                target.tvCurrentMonth = null;
                target.iv_PreMonth = null;
                target.iv_NextMonth = null;
                target.ly_close_calendar = null;
                target.vp_calendar = null;
                target.ly_scrollview = null;
                target.tv_no_sdcard_nvr = null;
                target.ly_video_control_seekbar_nvr = null;
                target.imgbtn_pause = null;
                target.sb_progress = null;
                // Removing each listener drops the view's reference to the anonymous listener and,
                // through it, to the captured activity.
                this.sfvView.setOnClickListener(null);
                this.sfvView = null;
                this.tvDateView.setOnClickListener(null);
                this.tvDateView = null;
                this.tvTypeView.setOnClickListener(null);
                this.tvTypeView = null;
                this.tvChannelView.setOnClickListener(null);
                this.tvChannelView = null;
                this.ivSearchView.setOnClickListener(null);
                this.ivSearchView = null;
                this.lyDownView.setOnClickListener(null);
                this.lyDownView = null;
                this.ivPreMonthView.setOnClickListener(null);
                this.ivPreMonthView = null;
                this.ivNextMonthView.setOnClickListener(null);
                this.ivNextMonthView = null;
                this.lyCloseCalendarView.setOnClickListener(null);
                this.lyCloseCalendarView = null;
                this.pauseView.setOnClickListener(null);
                this.pauseView = null;
                this.navLeftView.setOnClickListener(null);
                this.navLeftView = null;
                this.navRightView.setOnClickListener(null);
                this.navRightView = null;
                // Cleared last, so the guard above only trips once every field and listener has
                // been released.
                this.target = null;
            }
        }
    }
}
