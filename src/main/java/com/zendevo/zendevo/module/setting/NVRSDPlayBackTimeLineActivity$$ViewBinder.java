/*
 * Binds the playback screen's views to NVRSDPlayBackTimeLineActivity through ButterKnife. bind
 * returns an ActivityUnbinder whose constructor looks up each required view by id, stores twenty
 * of them in the activity's fields and attaches debouncing click listeners to eleven views, all of
 * which forward to target.onClick. The Unbinder keeps its own references to the clickable views so
 * that unbind can later clear the activity fields, detach those listeners and drop the target.
 * unbind must be called at most once, because a second call throws.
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
import com.zendevo.zendevo.module.cloudvideo.view.NVRPlayBackTimeLineView;
import com.zendevo.zendevo.module.setting.view.VideoSurfaceViewNVRDiskPB;

public class NVRSDPlayBackTimeLineActivity$$ViewBinder<T extends NVRSDPlayBackTimeLineActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // All lookups happen in the ActivityUnbinder constructor, so the layout must already be
    // inflated into source when bind runs.
    return new ActivityUnbinder<T>(target, finder, source);
  }

  /**
   * Holds the bound activity until unbind sets target to null; that null is how a repeated unbind
   * is detected.
   */
  protected static class ActivityUnbinder<T extends NVRSDPlayBackTimeLineActivity> implements Unbinder {
    protected T target;

    /**
     * These eleven fields exist only so unbind can remove the listeners. The two navigation
     * buttons have no activity field, so these are the only references kept to them.
     */
    private View surfaceViewClick;

    private View dateClick;

    private View channelClick;

    private View searchClick;

    private View downViewClick;

    private View preMonthClick;

    private View nextMonthClick;

    private View closeCalendarClick;

    private View pauseClick;

    private View navigateLeftClick;

    private View navigateRightClick;

    protected ActivityUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // One local is reused for each clickable view: it is found, type-checked, stored, remembered
      // for unbind and given a listener before the next lookup overwrites it.
      View view;
      // The description string is what ButterKnife puts in its error when the id is missing from
      // the layout, so it names both the field and the click method that depend on this view.
      view = finder.findRequiredView(source, R.id.sd_sfv_nvr, "field 'surfaceView' and method 'onClick'");
      // castView checks the view's type against the field's type before the plain cast below, so a
      // wrong type fails with the field named rather than with a bare ClassCastException.
      finder.castView(view, R.id.sd_sfv_nvr, "field 'surfaceView'");
      target.surfaceView = (VideoSurfaceViewNVRDiskPB) view;
      surfaceViewClick = view;
      // DebouncingOnClickListener is ButterKnife's listener that ignores a click arriving right
      // after another, so quick double taps reach onClick once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      target.iv_loading_sdvideo_nvr = finder.findRequiredViewAsType(source, R.id.iv_loading_sdvideo_nvr, "field 'iv_loading_sdvideo_nvr'", ImageView.class);
      view = finder.findRequiredView(source, R.id.tv_date_nvr, "field 'tv_date_nvr' and method 'onClick'");
      finder.castView(view, R.id.tv_date_nvr, "field 'tv_date_nvr'");
      target.tv_date_nvr = (TextView) view;
      dateClick = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_channel_nvr, "field 'tv_channel_nvr' and method 'onClick'");
      finder.castView(view, R.id.tv_channel_nvr, "field 'tv_channel_nvr'");
      target.tv_channel_nvr = (TextView) view;
      channelClick = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.iv_search_nvr, "field 'iv_search_nvr' and method 'onClick'");
      finder.castView(view, R.id.iv_search_nvr, "field 'iv_search_nvr'");
      target.iv_search_nvr = (ImageView) view;
      searchClick = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      // The field is a plain View, so no castView check is needed before storing it.
      view = finder.findRequiredView(source, R.id.ly_down_view_nvr, "field 'ly_down_view_nvr' and method 'onClick'");
      target.ly_down_view_nvr = view;
      downViewClick = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      // Views without a click handler use findRequiredViewAsType, which does the lookup and the
      // type check in one call.
      target.lv_sdtype_nvr = finder.findRequiredViewAsType(source, R.id.lv_sdtype_nvr, "field 'lv_sdtype_nvr'", ListView.class);
      target.ly_calendar_view_live_nvr = finder.findRequiredView(source, R.id.ly_calendar_view_live_nvr, "field 'ly_calendar_view_live_nvr'");
      target.iv_loading_sdfile_nvr = finder.findRequiredViewAsType(source, R.id.iv_loading_sdfile_nvr, "field 'iv_loading_sdfile_nvr'", ImageView.class);
      target.tvCurrentMonth = finder.findRequiredViewAsType(source, R.id.tvCurrentMonth, "field 'tvCurrentMonth'", TextView.class);
      view = finder.findRequiredView(source, R.id.iv_PreMonth, "field 'iv_PreMonth' and method 'onClick'");
      finder.castView(view, R.id.iv_PreMonth, "field 'iv_PreMonth'");
      target.iv_PreMonth = (ImageView) view;
      preMonthClick = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.iv_NextMonth, "field 'iv_NextMonth' and method 'onClick'");
      finder.castView(view, R.id.iv_NextMonth, "field 'iv_NextMonth'");
      target.iv_NextMonth = (ImageView) view;
      nextMonthClick = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.ly_close_calendar, "field 'ly_close_calendar' and method 'onClick'");
      target.ly_close_calendar = view;
      closeCalendarClick = view;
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
      target.imgbtn_pause = (ImageButton) view;
      pauseClick = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      target.sb_progress = finder.findRequiredViewAsType(source, R.id.sb_progress_nvr, "field 'sb_progress'", SeekBar.class);
      target.playback_timeline = finder.findRequiredViewAsType(source, R.id.nvr_playback_timeline, "field 'playback_timeline'", NVRPlayBackTimeLineView.class);
      // The navigation buttons only get a listener. No activity field receives them, so the
      // activity reaches them through findViewById or through the View passed to onClick.
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
      navigateLeftClick = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_navigate_right, "method 'onClick'");
      navigateRightClick = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }

    /**
     * Order matters: the activity fields are nulled first, then each stored click view has its
     * listener removed and is dropped, and target is cleared last.
     */
    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws instead of clearing again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.surfaceView = null;
      target.iv_loading_sdvideo_nvr = null;
      target.tv_date_nvr = null;
      target.tv_channel_nvr = null;
      target.iv_search_nvr = null;
      target.ly_down_view_nvr = null;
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
      target.playback_timeline = null;

      // Removing the listener stops the anonymous classes, which capture target, from keeping the
      // activity reachable through the views.
      surfaceViewClick.setOnClickListener(null);
      surfaceViewClick = null;
      dateClick.setOnClickListener(null);
      dateClick = null;
      channelClick.setOnClickListener(null);
      channelClick = null;
      searchClick.setOnClickListener(null);
      searchClick = null;
      downViewClick.setOnClickListener(null);
      downViewClick = null;
      preMonthClick.setOnClickListener(null);
      preMonthClick = null;
      nextMonthClick.setOnClickListener(null);
      nextMonthClick = null;
      closeCalendarClick.setOnClickListener(null);
      closeCalendarClick = null;
      pauseClick.setOnClickListener(null);
      pauseClick = null;
      navigateLeftClick.setOnClickListener(null);
      navigateLeftClick = null;
      navigateRightClick.setOnClickListener(null);
      navigateRightClick = null;

      this.target = null;
    }
  }
}
