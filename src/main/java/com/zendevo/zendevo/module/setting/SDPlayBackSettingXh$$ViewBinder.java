/*
 * Connects the playback activity's layout views to its fields and sends taps on ten of them to its
 * single onClick. bind only creates a ViewBindings. Its constructor does all the work: it looks up
 * each id in source through the Finder, assigns eighteen fields on target, and attaches a
 * debouncing listener to each clickable view while also keeping that view in its own field. unbind
 * reverses this in a fixed order: it nulls target's fields, removes the listeners through the kept
 * views, and clears target last.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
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
 * ButterKnife binder for this activity; bind returns a ViewBindings that fills the target's fields
 * and wires clicks.
 */
public class SDPlayBackSettingXh$$ViewBinder<T extends SDPlayBackSettingXh> implements ViewBinder<T> {
  /**
   * Each call builds a new ViewBindings. Binding the same target twice attaches a second set of
   * listeners, each replacing the earlier one on its view, and returns a separate Unbinder.
   */
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new ViewBindings<>(target, finder, source);
  }

  /**
   * Keeps every view that received a click listener, so that unbind can detach it. Each listener
   * captures target.
   */
  protected static class ViewBindings<T extends SDPlayBackSettingXh> implements Unbinder {
    /**
     * The listeners use the constructor's final target parameter, not this field. Clearing this
     * field in unbind therefore does not disconnect them; only removing the listeners does.
     */
    protected T target;

    /**
     * These copies are kept apart from target's fields for two reasons: unbind nulls those fields
     * first, and btn_navigate_left and ly_date_left_out have no target field at all. Without these
     * copies the listeners could not be removed.
     */
    private View sdSfvView;
    private View ivPreMonthView;
    private View ivNextMonthView;
    private View lyCloseCalendarView;
    private View tvCalendarDateOutView;
    private View lyDateRightOutView;
    private View ivReloadRecordListView;
    private View btnNavigateRightView;
    private View btnNavigateLeftView;
    private View lyDateLeftOutView;

    /**
     * Every lookup here goes through findRequiredView or findRequiredViewAsType. A layout missing
     * any of these ids makes construction throw, naming the field or method from the description
     * string, instead of leaving a null field behind.
     */
    protected ViewBindings(final T target, Finder finder, Object source) {
      this.target = target;

      // Each clickable view sends its click to target.onClick, which chooses the action by view
      // id. Views without a listener are only assigned.
      View view;
      // Clicks on sd_sfv also reach onClick. It has no case for this id, so they end in the
      // default branch.
      view = finder.findRequiredView(source, R.id.sd_sfv, "field 'sd_sfv' and method 'onClick'");
      finder.castView(view, R.id.sd_sfv, "field 'sd_sfv'");
      // The explicit cast throws ClassCastException if the view with this id is not an
      // SDVideoSurfaceView. The same holds for the ImageView and TextView casts below.
      target.sd_sfv = (SDVideoSurfaceView) view;
      sdSfvView = view;
      // The debouncing listener lets one click through and drops further clicks until the reset it
      // posts to the main thread runs. The flag is shared across these listeners, so a quick tap
      // on another bound view is dropped too.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          // The clicked view itself is passed on, so onClick can choose its branch from that
          // view's id.
          target.onClick(view);
        }
      });
      target.ly_calendar_view_live = finder.findRequiredView(source, R.id.ly_calendar_view_live, "field 'ly_calendar_view_live'");
      // Because no listener is attached, findRequiredViewAsType does the lookup and the cast in
      // one call and no local copy is kept.
      target.tvCurrentMonth = finder.findRequiredViewAsType(source, R.id.tvCurrentMonth, "field 'tvCurrentMonth'", TextView.class);
      view = finder.findRequiredView(source, R.id.iv_PreMonth, "field 'iv_PreMonth' and method 'onClick'");
      finder.castView(view, R.id.iv_PreMonth, "field 'iv_PreMonth'");
      target.iv_PreMonth = (ImageView) view;
      ivPreMonthView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      view = finder.findRequiredView(source, R.id.iv_NextMonth, "field 'iv_NextMonth' and method 'onClick'");
      finder.castView(view, R.id.iv_NextMonth, "field 'iv_NextMonth'");
      target.iv_NextMonth = (ImageView) view;
      ivNextMonthView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      view = finder.findRequiredView(source, R.id.ly_close_calendar, "field 'ly_close_calendar' and method 'onClick'");
      // No cast is needed because the field is declared as a plain View; ly_date_right_out and
      // btn_navigate_right work the same way.
      target.ly_close_calendar = view;
      lyCloseCalendarView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      target.vp_calendar = finder.findRequiredViewAsType(source, R.id.vp_calendar, "field 'vp_calendar'", ViewPager.class);
      target.ly_scrollview = finder.findRequiredViewAsType(source, R.id.ly_scrollview, "field 'ly_scrollview'", ScrollView.class);
      target.fl_playback_timeline = finder.findRequiredViewAsType(source, R.id.fl_playback_timeline, "field 'fl_playback_timeline'", FrameLayout.class);
      target.ly_out_calendar_date = finder.findRequiredViewAsType(source, R.id.ly_out_calendar_date, "field 'ly_out_calendar_date'", RelativeLayout.class);
      target.iv_date_right_out = finder.findRequiredViewAsType(source, R.id.iv_date_right_out, "field 'iv_date_right_out'", ImageView.class);
      view = finder.findRequiredView(source, R.id.tv_calendar_date_out, "field 'tv_calendar_date_out' and method 'onClick'");
      finder.castView(view, R.id.tv_calendar_date_out, "field 'tv_calendar_date_out'");
      target.tv_calendar_date_out = (TextView) view;
      tvCalendarDateOutView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      view = finder.findRequiredView(source, R.id.ly_date_right_out, "field 'ly_date_right_out' and method 'onClick'");
      target.ly_date_right_out = view;
      lyDateRightOutView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      // The id is playback_timeline while the field is timeline. The description string names the
      // field, so a missing-view error points at timeline.
      target.timeline = finder.findRequiredViewAsType(source, R.id.playback_timeline, "field 'timeline'", PlayBackTimeLineView.class);
      view = finder.findRequiredView(source, R.id.iv_reload_recodelist, "field 'iv_reload_recodelist' and method 'onClick'");
      finder.castView(view, R.id.iv_reload_recodelist, "field 'iv_reload_recodelist'");
      target.iv_reload_recodelist = (ImageView) view;
      ivReloadRecordListView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      target.iv_loading_sdvideo = finder.findRequiredViewAsType(source, R.id.iv_loading_sdvideo, "field 'iv_loading_sdvideo'", ImageView.class);
      target.view_loadfail_bg = finder.findRequiredView(source, R.id.view_loadfail_bg, "field 'view_loadfail_bg'");
      view = finder.findRequiredView(source, R.id.btn_navigate_right, "field 'btn_navigate_right' and method 'onClick'");
      target.btn_navigate_right = view;
      btnNavigateRightView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      // btn_navigate_left and ly_date_left_out get a listener but no field; their handling lives
      // only in onClick.
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
      // This private field is the only reference to the view, so it is the only way unbind can
      // reach its listener.
      btnNavigateLeftView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      view = finder.findRequiredView(source, R.id.ly_date_left_out, "method 'onClick'");
      lyDateLeftOutView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
    }

    /**
     * Views are not looked up again here; unbind works only on the instances found in the
     * constructor.
     */
    @Override
    public void unbind() {
      // A second call throws, because target is already null by then.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Returns every bound field to null, as it was before binding.
      target.sd_sfv = null;
      target.ly_calendar_view_live = null;
      target.tvCurrentMonth = null;
      target.iv_PreMonth = null;
      target.iv_NextMonth = null;
      target.ly_close_calendar = null;
      target.vp_calendar = null;
      target.ly_scrollview = null;
      target.fl_playback_timeline = null;
      target.ly_out_calendar_date = null;
      target.iv_date_right_out = null;
      target.tv_calendar_date_out = null;
      target.ly_date_right_out = null;
      target.timeline = null;
      target.iv_reload_recodelist = null;
      target.iv_loading_sdvideo = null;
      target.view_loadfail_bg = null;
      target.btn_navigate_right = null;

      // Removing the listeners drops the target reference they captured.
      sdSfvView.setOnClickListener(null);
      // Nulling the kept view as well means this ViewBindings no longer holds the view if
      // something still references the ViewBindings.
      sdSfvView = null;
      ivPreMonthView.setOnClickListener(null);
      ivPreMonthView = null;
      ivNextMonthView.setOnClickListener(null);
      ivNextMonthView = null;
      lyCloseCalendarView.setOnClickListener(null);
      lyCloseCalendarView = null;
      tvCalendarDateOutView.setOnClickListener(null);
      tvCalendarDateOutView = null;
      lyDateRightOutView.setOnClickListener(null);
      lyDateRightOutView = null;
      ivReloadRecordListView.setOnClickListener(null);
      ivReloadRecordListView = null;
      btnNavigateRightView.setOnClickListener(null);
      btnNavigateRightView = null;
      btnNavigateLeftView.setOnClickListener(null);
      btnNavigateLeftView = null;
      lyDateLeftOutView.setOnClickListener(null);
      lyDateLeftOutView = null;

      // Cleared last; this is what makes a repeated unbind throw.
      this.target = null;
    }
  }
}
