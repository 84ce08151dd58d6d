/*
 * Wires IODetectionActivity's views for ButterKnife. bind creates an IODetectionBinding whose
 * constructor looks up each required view in source through the Finder, stores six of them in the
 * activity's fields, and attaches debounced click listeners to five views that all forward to
 * target.onClick. The binding keeps its own references to those five clickable views so unbind can
 * detach their listeners after clearing the activity's fields. A binding can be unbound once; the
 * second call finds target null and throws.
 */
package com.zendevo.zendevo.module.setting.alert;

import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;

public class IODetectionActivity$$ViewBinder<T extends IODetectionActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // All lookups run inside the binding's constructor, so a required view missing from the layout
    // fails at bind time rather than at first use.
    return new IODetectionBinding<>(target, finder, source);
  }

  protected static class IODetectionBinding<T extends IODetectionActivity> implements Unbinder {
    protected T target;

    /**
     * These five references are kept apart from the activity's fields because unbind nulls the
     * activity fields first and still needs them to remove each listener.
     */
    private View viewTbDetection;

    private View viewTbIoOutputSwitch;

    private View viewBtnNavigateLeft;

    private View viewItemTriggeredInterval;

    private View viewRlSchedule;

    protected IODetectionBinding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      view = finder.findRequiredView(source, R.id.tb_detection, "field 'tb_detection' and method 'onClick'");
      finder.castView(view, R.id.tb_detection, "field 'tb_detection'");
      // The explicit cast throws ClassCastException if the layout puts a different view type under
      // this id.
      target.tb_detection = (ToggleButton)view;
      viewTbDetection = view;
      // DebouncingOnClickListener ignores a click that arrives before the previous click's reset
      // has run on the main thread, so a quick double tap reaches onClick once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      target.ll_alert_setting = finder.findRequiredView(source, R.id.ll_alert_setting, "field 'll_alert_setting'");
      view = finder.findRequiredView(source, R.id.tb_io_output_switch, "field 'tb_io_output_switch' and method 'onClick'");
      finder.castView(view, R.id.tb_io_output_switch, "field 'tb_io_output_switch'");
      target.tb_io_output_switch = (ToggleButton)view;
      viewTbIoOutputSwitch = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      target.tv_triggered_interval = finder.findRequiredViewAsType(source, R.id.tv_triggered_interval, "field 'tv_triggered_interval'", TextView.class);
      target.tv_schedule_time = finder.findRequiredViewAsType(source, R.id.tv_schedule_time, "field 'tv_schedule_time'", TextView.class);
      target.ly_motion_alarm_warning_io = finder.findRequiredView(source, R.id.ly_motion_alarm_warning_io, "field 'ly_motion_alarm_warning_io'");
      // Only a click handler is bound for this view; the activity has no field for it, so this
      // local reference is the one unbind uses.
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
      viewBtnNavigateLeft = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.item_triggered_interval, "method 'onClick'");
      viewItemTriggeredInterval = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.rl_schedule, "method 'onClick'");
      viewRlSchedule = view;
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
      // Fails fast on a second unbind instead of calling methods on references that are already
      // null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tb_detection = null;
      target.ll_alert_setting = null;
      target.tb_io_output_switch = null;
      target.tv_triggered_interval = null;
      target.tv_schedule_time = null;
      target.ly_motion_alarm_warning_io = null;

      // Removing the listeners drops the anonymous objects that capture the activity through
      // target.
      viewTbDetection.setOnClickListener(null);
      viewTbDetection = null;
      viewTbIoOutputSwitch.setOnClickListener(null);
      viewTbIoOutputSwitch = null;
      viewBtnNavigateLeft.setOnClickListener(null);
      viewBtnNavigateLeft = null;
      viewItemTriggeredInterval.setOnClickListener(null);
      viewItemTriggeredInterval = null;
      viewRlSchedule.setOnClickListener(null);
      viewRlSchedule = null;
      this.target = null;
    }
  }
}
