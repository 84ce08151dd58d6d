/*
 * Connects a WhiteLightScheduleActivity to its inflated layout. bind creates an ActivityUnbinder
 * whose constructor looks up each required view through the Finder, stores eleven of them in the
 * activity's fields, and routes clicks on eight views to the activity's single onClick method. The
 * unbinder keeps its own references to those eight clickable views so that unbind can later detach
 * their listeners, clear the activity's fields and mark itself spent. A second unbind call throws.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;

/**
 * The type parameter lets subclasses of the activity reuse this binder. Every call returns a fresh
 * unbinder holding that target.
 */
public class WhiteLightScheduleActivity$$ViewBinder<T extends WhiteLightScheduleActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new WhiteLightScheduleActivity$$ViewBinder.ActivityUnbinder<>(target, finder, source);
  }

  /**
   * Owns the bindings for one target until unbind. target also acts as the still-bound flag, since
   * it is null only after unbind.
   */
  protected static class ActivityUnbinder<T extends WhiteLightScheduleActivity> implements Unbinder {
    protected T target;

    /**
     * The click sources are held here rather than read back from the activity, because only
     * ly_navigate_save is also an activity field. The other references exist only so that unbind
     * can remove their listeners.
     */
    private View viewNavigateSave;

    private View viewNavigateLeft;

    private View viewStart1;

    private View viewEnd1;

    private View viewStart2;

    private View viewEnd2;

    private View viewStart3;

    private View viewEnd3;

    protected ActivityUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredViewAsType fails with the quoted description when the id is missing or the
      // view is not of the given class. A layout change that drops or retypes one of these views
      // therefore surfaces at bind time.
      target.night_vision_start_time_1 = finder.findRequiredViewAsType(source, R.id.night_vision_start_time_1, "field 'night_vision_start_time_1'", TextView.class);
      target.night_vision_start_time_2 = finder.findRequiredViewAsType(source, R.id.night_vision_start_time_2, "field 'night_vision_start_time_2'", TextView.class);
      target.night_vision_start_time_3 = finder.findRequiredViewAsType(source, R.id.night_vision_start_time_3, "field 'night_vision_start_time_3'", TextView.class);
      target.night_vision_end_time_1 = finder.findRequiredViewAsType(source, R.id.night_vision_end_time_1, "field 'night_vision_end_time_1'", TextView.class);
      target.night_vision_end_time_2 = finder.findRequiredViewAsType(source, R.id.night_vision_end_time_2, "field 'night_vision_end_time_2'", TextView.class);
      target.night_vision_end_time_3 = finder.findRequiredViewAsType(source, R.id.night_vision_end_time_3, "field 'night_vision_end_time_3'", TextView.class);
      target.rg_night_vision_status = finder.findRequiredViewAsType(source, R.id.rg_night_vision_status, "field 'rg_night_vision_status'", RadioGroup.class);
      target.rb_night_vision_auto = finder.findRequiredViewAsType(source, R.id.rb_night_vision_auto, "field 'rb_night_vision_auto'", RadioButton.class);
      target.rb_night_vision_schedule = finder.findRequiredViewAsType(source, R.id.rb_night_vision_schedule, "field 'rb_night_vision_schedule'", RadioButton.class);
      target.ll_night_vision_schedule = finder.findRequiredViewAsType(source, R.id.ll_night_vision_schedule, "field 'll_night_vision_schedule'", LinearLayout.class);
      // The save layout is bound both as a field and as a click source, which is why the lookup
      // description names both.
      view = finder.findRequiredView(source, R.id.ly_navigate_save, "field 'ly_navigate_save' and method 'onClick'");
      target.ly_navigate_save = view;
      viewNavigateSave = view;
      // DebouncingOnClickListener suppresses rapid repeat clicks before it calls doClick. Every
      // listener here forwards the clicked view, so onClick must tell the sources apart by id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // The back button and the six time rows are click-only: they get listeners but no field in
      // the activity.
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
      viewNavigateLeft = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.night_vision_start_1, "method 'onClick'");
      viewStart1 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.night_vision_end_1, "method 'onClick'");
      viewEnd1 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.night_vision_start_2, "method 'onClick'");
      viewStart2 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.night_vision_end_2, "method 'onClick'");
      viewEnd2 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.night_vision_start_3, "method 'onClick'");
      viewStart3 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.night_vision_end_3, "method 'onClick'");
      viewEnd3 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    /**
     * Clears the activity's view fields first, then detaches and forgets each click listener, so
     * neither side keeps the other reachable through these bindings.
     */
    @Override public void unbind() {
      T target = this.target;
      // Reading target into a local and checking it makes a second unbind fail loudly instead of
      // dereferencing the already-nulled view fields below.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.night_vision_start_time_1 = null;
      target.night_vision_start_time_2 = null;
      target.night_vision_start_time_3 = null;
      target.night_vision_end_time_1 = null;
      target.night_vision_end_time_2 = null;
      target.night_vision_end_time_3 = null;
      target.rg_night_vision_status = null;
      target.rb_night_vision_auto = null;
      target.rb_night_vision_schedule = null;
      target.ll_night_vision_schedule = null;
      target.ly_navigate_save = null;

      // Removing the listener drops the view's hold on the anonymous listener, and with it the
      // reference to the activity.
      viewNavigateSave.setOnClickListener(null);
      viewNavigateSave = null;
      viewNavigateLeft.setOnClickListener(null);
      viewNavigateLeft = null;
      viewStart1.setOnClickListener(null);
      viewStart1 = null;
      viewEnd1.setOnClickListener(null);
      viewEnd1 = null;
      viewStart2.setOnClickListener(null);
      viewStart2 = null;
      viewEnd2.setOnClickListener(null);
      viewEnd2 = null;
      viewStart3.setOnClickListener(null);
      viewStart3 = null;
      viewEnd3.setOnClickListener(null);
      viewEnd3 = null;

      // Nulling target last marks this unbinder as used, which the check at the top relies on.
      this.target = null;
    }
  }
}
