/*
 * Wires the fragment's views and its click handling to the inflated layout, and later takes that
 * wiring apart. bind creates a ViewBinding whose constructor looks up each required view by id in
 * the source. It stores each view in the matching field of the target fragment and, for clickable
 * views, installs a listener that forwards to the fragment's onClick. The binding keeps its own
 * reference to every view that got a listener, so unbind can detach those listeners after clearing
 * the fragment's fields. Calls must come as one bind followed by one unbind; a second unbind
 * throws.
 */
package com.zendevo.zendevo.module.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.module.roll.widget.PinnedHeaderExpandableListView;

/**
 * The type bound lets the binding write the fragment's package-private view fields and call its
 * onClick directly.
 */
public class AlarmMessageFragment$$ViewBinder<T extends AlarmMessageFragment>
  implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The returned Unbinder is the only handle for undoing this binding; the fragment stores it
    // and calls unbind from onDestroy.
    return new ViewBinding<>(target, finder, source);
  }

  /**
   * Lives for one binding. The target field also serves as the marker that unbind checks to tell
   * whether the binding is still live.
   */
  protected static class ViewBinding<T extends AlarmMessageFragment> implements Unbinder {
    protected T target;

    /**
     * One field per view that received a click listener, including views the fragment has no field
     * for; unbind uses these to remove the listeners.
     */
    private View viewImgNavigateRightSelect;

    private View viewNavigateTitle;

    private View viewTvSwitch;

    private View viewLyListview;

    private View viewIvPreMonthRich;

    private View viewIvNextMonthRich;

    private View viewImgNavigateRightcalendar;

    private View viewImgNavigateRightfilter;

    private View viewTvMessageDeleteCancel;

    private View viewTvMessageDeleteSelect;

    private View viewCalendarToday;

    /**
     * From here on the views are bound only for clicks. The fragment has no field for them, so
     * these references are the only ones the binding keeps.
     */
    private View viewCalendarAll;

    private View viewLyInCalendarDateRich;

    private View viewLyDateSevenRich;

    private View viewSpBetweenDateSeven;

    private View viewAlarmMarkAllRead;

    /**
     * Lookups run in the order listed. The first missing id throws out of the constructor, and any
     * fields already assigned on the target stay set.
     */
    protected ViewBinding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredView throws, quoting the description string, when the id is absent from the
      // layout, so a layout must contain every id listed here.
      view = finder.findRequiredView(source, R.id.btn_navigate_right, "field 'btn_navigate_right'");
      target.btn_navigate_right = view;

      view = finder.findRequiredView(source, R.id.img_navigate_right_select, "field 'img_navigate_right_select' and method 'onClick'");
      // castView checks the view against the field's declared type, so a wrong widget type is
      // reported with the field description rather than as a bare ClassCastException from the cast
      // below.
      finder.castView(view, R.id.img_navigate_right_select, "field 'img_navigate_right_select'");
      target.img_navigate_right_select = (ImageView) view;
      // Kept so that unbind can still reach this view to clear its listener after the fragment's
      // field has been nulled.
      viewImgNavigateRightSelect = view;
      // ButterKnife's DebouncingOnClickListener drops a click that arrives while an earlier
      // debounced click, from any such listener, is still pending. A quick double tap therefore
      // does not run onClick twice in a row.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // Every clickable view funnels into the fragment's single onClick, which branches on the
          // view id. A new clickable id needs its own branch there.
          target.onClick(p0);
        }
      });

      view = finder.findRequiredView(source, R.id.ly_navigate_message_bar, "field 'ly_navigate_message_bar'");
      target.ly_navigate_message_bar = view;

      view = finder.findRequiredView(source, R.id.navigate_title, "field 'navigate_title' and method 'onClick'");
      finder.castView(view, R.id.navigate_title, "field 'navigate_title'");
      target.navigate_title = (TextView) view;
      viewNavigateTitle = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });

      // findRequiredViewAsType does the lookup and the type check in one step, for views that need
      // only a field and no listener.
      view = finder.findRequiredViewAsType(source, R.id.ll_navigate_title, "field 'll_navigate_title'", LinearLayout.class);
      target.ll_navigate_title = (LinearLayout) view;

      view = finder.findRequiredView(source, R.id.ly_navigate_bar, "field 'ly_navigate_bar'");
      target.ly_navigate_bar = view;

      view = finder.findRequiredViewAsType(source, R.id.ll_titleanddown, "field 'll_titleanddown'", RelativeLayout.class);
      target.ll_titleanddown = (RelativeLayout) view;

      view = finder.findRequiredView(source, R.id.ly_list_button, "field 'ly_list_button'");
      target.ly_list_button = view;

      view = finder.findRequiredViewAsType(source, R.id.lv_alarm, "field 'lv_alarm'", PinnedHeaderExpandableListView.class);
      target.lv_alarm = (PinnedHeaderExpandableListView) view;

      view = finder.findRequiredView(source, R.id.ly_view_havemessage, "field 'ly_view_havemessage'");
      target.ly_view_havemessage = view;

      view = finder.findRequiredView(source, R.id.ly_view_no_message, "field 'ly_view_no_message'");
      target.ly_view_no_message = view;

      view = finder.findRequiredView(source, R.id.tv_switch, "field 'tv_switch' and method 'onClick'");
      finder.castView(view, R.id.tv_switch, "field 'tv_switch'");
      target.tv_switch = (TextView) view;
      viewTvSwitch = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });

      view = finder.findRequiredViewAsType(source, R.id.tv_pushclose, "field 'tv_pushclose'", TextView.class);
      target.tv_pushclose = (TextView) view;

      // Stored as a plain View yet still given a listener, so no castView step is needed.
      view = finder.findRequiredView(source, R.id.ly_listview, "field 'ly_listview' and method 'onClick'");
      target.ly_listview = view;
      viewLyListview = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });

      view = finder.findRequiredView(source, R.id.ly_calendar_view_richmedia, "field 'ly_calendar_view_richmedia'");
      target.ly_calendar_view_richmedia = view;

      view = finder.findRequiredViewAsType(source, R.id.tvCurrentMonthRich, "field 'tvCurrentMonthRich'", TextView.class);
      target.tvCurrentMonthRich = (TextView) view;

      view = finder.findRequiredView(source, R.id.iv_PreMonthRich, "field 'iv_PreMonthRich' and method 'onClick'");
      finder.castView(view, R.id.iv_PreMonthRich, "field 'iv_PreMonthRich'");
      target.iv_PreMonthRich = (ImageView) view;
      viewIvPreMonthRich = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });

      view = finder.findRequiredView(source, R.id.iv_NextMonthRich, "field 'iv_NextMonthRich' and method 'onClick'");
      finder.castView(view, R.id.iv_NextMonthRich, "field 'iv_NextMonthRich'");
      target.iv_NextMonthRich = (ImageView) view;
      viewIvNextMonthRich = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });

      view = finder.findRequiredViewAsType(source, R.id.vp_calendarRich, "field 'vp_calendarRich'", ViewPager.class);
      target.vp_calendarRich = (ViewPager) view;

      view = finder.findRequiredViewAsType(source, R.id.iv_navigate_left, "field 'iv_navigate_left'", ImageView.class);
      target.iv_navigate_left = (ImageView) view;

      view = finder.findRequiredView(source, R.id.status_bar_view, "field 'status_bar_view'");
      target.status_bar_view = view;

      view = finder.findRequiredView(source, R.id.img_navigate_rightcalendar, "field 'img_navigate_rightcalendar' and method 'onClick'");
      finder.castView(view, R.id.img_navigate_rightcalendar, "field 'img_navigate_rightcalendar'");
      target.img_navigate_rightcalendar = (ImageView) view;
      viewImgNavigateRightcalendar = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });

      view = finder.findRequiredView(source, R.id.img_navigate_rightfilter, "field 'img_navigate_rightfilter' and method 'onClick'");
      finder.castView(view, R.id.img_navigate_rightfilter, "field 'img_navigate_rightfilter'");
      target.img_navigate_rightfilter = (ImageView) view;
      viewImgNavigateRightfilter = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });

      view = finder.findRequiredView(source, R.id.rl_message_delete_select, "field 'rl_message_delete_select'");
      target.rl_message_delete_select = view;

      view = finder.findRequiredView(source, R.id.tv_message_delete_cancel, "field 'tv_message_delete_cancel' and method 'onClick'");
      finder.castView(view, R.id.tv_message_delete_cancel, "field 'tv_message_delete_cancel'");
      target.tv_message_delete_cancel = (TextView) view;
      viewTvMessageDeleteCancel = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });

      view = finder.findRequiredViewAsType(source, R.id.tv_message_delete_title, "field 'tv_message_delete_title'", TextView.class);
      target.tv_message_delete_title = (TextView) view;

      view = finder.findRequiredView(source, R.id.tv_message_delete_select, "field 'tv_message_delete_select' and method 'onClick'");
      finder.castView(view, R.id.tv_message_delete_select, "field 'tv_message_delete_select'");
      target.tv_message_delete_select = (TextView) view;
      viewTvMessageDeleteSelect = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });

      view = finder.findRequiredView(source, R.id.calendar_today, "field 'calendar_today' and method 'onClick'");
      finder.castView(view, R.id.calendar_today, "field 'calendar_today'");
      target.calendar_today = (TextView) view;
      viewCalendarToday = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });

      // Bound by id only for its click. The description names just the method because no fragment
      // field receives this view.
      view = finder.findRequiredView(source, R.id.calendar_all, "method 'onClick'");
      viewCalendarAll = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });

      view = finder.findRequiredView(source, R.id.ly_in_calendar_dateRich, "method 'onClick'");
      viewLyInCalendarDateRich = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });

      view = finder.findRequiredView(source, R.id.ly_date_sevenRich, "method 'onClick'");
      viewLyDateSevenRich = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });

      view = finder.findRequiredView(source, R.id.sp_between_date_seven, "method 'onClick'");
      viewSpBetweenDateSeven = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });

      view = finder.findRequiredView(source, R.id.alarm_mark_all_read, "method 'onClick'");
      viewAlarmMarkAllRead = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    /**
     * Must run exactly once per bind. Afterwards the fragment's view fields are null, so any
     * fragment code that can run later has to check them first.
     */
    @Override
    public void unbind() {
      T target = this.target;
      // The target is cleared at the end of this method, so a second call fails here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Clears the fragment's references first, so the old view tree can no longer be reached
      // through the fragment.
      target.btn_navigate_right = null;
      target.img_navigate_right_select = null;
      target.ly_navigate_message_bar = null;
      target.navigate_title = null;
      target.ll_navigate_title = null;
      target.ly_navigate_bar = null;
      target.ll_titleanddown = null;
      target.ly_list_button = null;
      target.lv_alarm = null;
      target.ly_view_havemessage = null;
      target.ly_view_no_message = null;
      target.tv_switch = null;
      target.tv_pushclose = null;
      target.ly_listview = null;
      target.ly_calendar_view_richmedia = null;
      target.tvCurrentMonthRich = null;
      target.iv_PreMonthRich = null;
      target.iv_NextMonthRich = null;
      target.vp_calendarRich = null;
      target.iv_navigate_left = null;
      target.status_bar_view = null;
      target.img_navigate_rightcalendar = null;
      target.img_navigate_rightfilter = null;
      target.rl_message_delete_select = null;
      target.tv_message_delete_cancel = null;
      target.tv_message_delete_title = null;
      target.tv_message_delete_select = null;
      target.calendar_today = null;

      // Detaching the listeners stops the views from holding the anonymous listeners, each of
      // which captures the target fragment.
      viewImgNavigateRightSelect.setOnClickListener(null);
      viewImgNavigateRightSelect = null;
      viewNavigateTitle.setOnClickListener(null);
      viewNavigateTitle = null;
      viewTvSwitch.setOnClickListener(null);
      viewTvSwitch = null;
      viewLyListview.setOnClickListener(null);
      viewLyListview = null;
      viewIvPreMonthRich.setOnClickListener(null);
      viewIvPreMonthRich = null;
      viewIvNextMonthRich.setOnClickListener(null);
      viewIvNextMonthRich = null;
      viewImgNavigateRightcalendar.setOnClickListener(null);
      viewImgNavigateRightcalendar = null;
      viewImgNavigateRightfilter.setOnClickListener(null);
      viewImgNavigateRightfilter = null;
      viewTvMessageDeleteCancel.setOnClickListener(null);
      viewTvMessageDeleteCancel = null;
      viewTvMessageDeleteSelect.setOnClickListener(null);
      viewTvMessageDeleteSelect = null;
      viewCalendarToday.setOnClickListener(null);
      viewCalendarToday = null;
      viewCalendarAll.setOnClickListener(null);
      viewCalendarAll = null;
      viewLyInCalendarDateRich.setOnClickListener(null);
      viewLyInCalendarDateRich = null;
      viewLyDateSevenRich.setOnClickListener(null);
      viewLyDateSevenRich = null;
      viewSpBetweenDateSeven.setOnClickListener(null);
      viewSpBetweenDateSeven = null;
      viewAlarmMarkAllRead.setOnClickListener(null);
      viewAlarmMarkAllRead = null;

      // Marks this binding as spent for the check at the top.
      this.target = null;
    }
  }
}
