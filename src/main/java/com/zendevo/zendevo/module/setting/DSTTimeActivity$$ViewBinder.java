/*
 * Connects the DST settings screen's views to DSTTimeActivity. The ViewUnbinder constructor looks
 * up each view by id from the source and stores it in the activity's matching field. Twelve views
 * get a debouncing click listener that forwards to the activity's onViewClicked, and each of these
 * is also kept in a local field. unbind reverses the work: it nulls the activity's fields, then
 * detaches the listeners through the local copies. It may run only once per binding.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;

/**
 * Entry point the binding library calls with the activity. T is bounded by DSTTimeActivity, so any
 * subclass can use the same binder.
 */
public class DSTTimeActivity$$ViewBinder<T extends DSTTimeActivity> implements ViewBinder<T> {

  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // All lookups and listener wiring happen in the ViewUnbinder constructor, so binding is
    // complete before this returns. The returned object is the only handle for undoing it.
    return new ViewUnbinder<>(target, finder, source);
  }

  /**
   * The target stays set until unbind runs, and a non-null target is how unbind tells that the
   * bindings are still live.
   */
  protected static class ViewUnbinder<T extends DSTTimeActivity> implements Unbinder {
    protected T target;

    /**
     * Each view* field keeps a click-wired view apart from the activity's own fields. unbind nulls
     * those fields first and still needs these copies to detach the listeners.
     */
    private View viewFromMonth;

    private View viewFromWeek;

    private View viewFromDay;

    private View viewFromHour;

    private View viewToMonth;

    private View viewToWeek;

    private View viewToDay;

    private View viewToHour;

    private View viewTimeDst;

    private View viewDstTime;

    private View viewRightSave;

    /**
     * The back button has no field on the activity, so this is its only stored reference.
     */
    private View viewNavigateLeft;

    protected ViewUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredView throws when the id is absent from the source, and the quoted description
      // is the text that error names. Keep it matching the field and the method it serves.
      view = finder.findRequiredView(source, R.id.ly_from_month, "field 'ly_from_month' and method 'onViewClicked'");
      target.ly_from_month = view;
      viewFromMonth = view;
      // A debouncing listener drops a click that arrives before the previous one has been handled,
      // so a double tap does not run onViewClicked twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      // Plain labels are only looked up and type-checked; they get no listener and no local copy.
      target.tv_from_month = finder.findRequiredViewAsType(source, R.id.tv_from_month, "field 'tv_from_month'", TextView.class);
      view = finder.findRequiredView(source, R.id.ly_from_week, "field 'ly_from_week' and method 'onViewClicked'");
      target.ly_from_week = view;
      viewFromWeek = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      target.tv_from_week = finder.findRequiredViewAsType(source, R.id.tv_from_week, "field 'tv_from_week'", TextView.class);
      view = finder.findRequiredView(source, R.id.ly_from_day, "field 'ly_from_day' and method 'onViewClicked'");
      target.ly_from_day = view;
      viewFromDay = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      target.tv_from_day = finder.findRequiredViewAsType(source, R.id.tv_from_day, "field 'tv_from_day'", TextView.class);
      view = finder.findRequiredView(source, R.id.ly_from_hour, "field 'ly_from_hour' and method 'onViewClicked'");
      target.ly_from_hour = view;
      viewFromHour = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      target.tv_from_hour = finder.findRequiredViewAsType(source, R.id.tv_from_hour, "field 'tv_from_hour'", TextView.class);
      view = finder.findRequiredView(source, R.id.ly_to_month, "field 'ly_to_month' and method 'onViewClicked'");
      target.ly_to_month = view;
      viewToMonth = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      target.tv_to_month = finder.findRequiredViewAsType(source, R.id.tv_to_month, "field 'tv_to_month'", TextView.class);
      view = finder.findRequiredView(source, R.id.ly_to_week, "field 'ly_to_week' and method 'onViewClicked'");
      target.ly_to_week = view;
      viewToWeek = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      target.tv_to_week = finder.findRequiredViewAsType(source, R.id.tv_to_week, "field 'tv_to_week'", TextView.class);
      view = finder.findRequiredView(source, R.id.ly_to_day, "field 'ly_to_day' and method 'onViewClicked'");
      target.ly_to_day = view;
      viewToDay = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      target.tv_to_day = finder.findRequiredViewAsType(source, R.id.tv_to_day, "field 'tv_to_day'", TextView.class);
      view = finder.findRequiredView(source, R.id.ly_to_hour, "field 'ly_to_hour' and method 'onViewClicked'");
      target.ly_to_hour = view;
      viewToHour = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      target.tv_to_hour = finder.findRequiredViewAsType(source, R.id.tv_to_hour, "field 'tv_to_hour'", TextView.class);
      target.navigate_title = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
      view = finder.findRequiredView(source, R.id.tb_time_dst, "field 'tb_time_dst' and method 'onViewClicked'");
      // castView throws, naming the description, if the view is not a ToggleButton. Its return
      // value is dropped, and the plain cast on the next line only runs once that check has
      // passed.
      finder.castView(view, R.id.tb_time_dst, "field 'tb_time_dst'");
      target.tb_time_dst = (ToggleButton)view;
      viewTimeDst = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      view = finder.findRequiredView(source, R.id.ly_dst_time, "field 'ly_dst_time' and method 'onViewClicked'");
      target.ly_dst_time = view;
      viewDstTime = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      target.tv_dst_time = finder.findRequiredViewAsType(source, R.id.tv_dst_time, "field 'tv_dst_time'", TextView.class);
      view = finder.findRequiredView(source, R.id.ly_navigate_rightsave, "field 'ly_navigate_rightsave' and method 'onViewClicked'");
      target.ly_navigate_rightsave = view;
      viewRightSave = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      target.scrollview = finder.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", ScrollView.class);
      // Bound only for its click, so the description names no field and nothing is stored on the
      // target.
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onViewClicked'");
      viewNavigateLeft = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second call finds target null and throws, so unbind must run at most once per binding.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Nulling the activity's fields lets a late callback find null views; DSTTimeActivity's DST
      // result handler checks tv_from_day for this before it touches the UI.
      target.ly_from_month = null;
      target.tv_from_month = null;
      target.ly_from_week = null;
      target.tv_from_week = null;
      target.ly_from_day = null;
      target.tv_from_day = null;
      target.ly_from_hour = null;
      target.tv_from_hour = null;
      target.ly_to_month = null;
      target.tv_to_month = null;
      target.ly_to_week = null;
      target.tv_to_week = null;
      target.ly_to_day = null;
      target.tv_to_day = null;
      target.ly_to_hour = null;
      target.tv_to_hour = null;
      target.navigate_title = null;
      target.tb_time_dst = null;
      target.ly_dst_time = null;
      target.tv_dst_time = null;
      target.ly_navigate_rightsave = null;
      target.scrollview = null;

      // Listeners are detached through the held views because the target fields were just cleared.
      // Doing so also drops each listener's reference to the target.
      viewFromMonth.setOnClickListener(null);
      viewFromMonth = null;
      viewFromWeek.setOnClickListener(null);
      viewFromWeek = null;
      viewFromDay.setOnClickListener(null);
      viewFromDay = null;
      viewFromHour.setOnClickListener(null);
      viewFromHour = null;
      viewToMonth.setOnClickListener(null);
      viewToMonth = null;
      viewToWeek.setOnClickListener(null);
      viewToWeek = null;
      viewToDay.setOnClickListener(null);
      viewToDay = null;
      viewToHour.setOnClickListener(null);
      viewToHour = null;
      viewTimeDst.setOnClickListener(null);
      viewTimeDst = null;
      viewDstTime.setOnClickListener(null);
      viewDstTime = null;
      viewRightSave.setOnClickListener(null);
      viewRightSave = null;
      viewNavigateLeft.setOnClickListener(null);
      viewNavigateLeft = null;

      // Clearing the target last makes any later unbind call fail the check above.
      this.target = null;
    }
  }
}
