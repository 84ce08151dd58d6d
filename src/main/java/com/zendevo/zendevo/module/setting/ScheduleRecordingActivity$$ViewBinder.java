/*
 * Connects the fields and click handler of ScheduleRecordingActivity to views found in a layout
 * source. bind creates a ScheduleRecordingUnbinder, whose constructor looks up each view, assigns
 * the six target fields and sends clicks on five views to target.onClick. unbind later undoes
 * both. The unbinder keeps the clickable views in its own fields because unbind needs them to
 * detach listeners after the target fields are nulled. Each unbinder allows one unbind call, and a
 * second one throws.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.common.userwidget.VariableToggleButton;

public class ScheduleRecordingActivity$$ViewBinder<T extends ScheduleRecordingActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The Finder decides how views are located in source, and the returned Unbinder is the only
    // handle for clearing these bindings.
    return new ScheduleRecordingUnbinder<>(target, finder, source);
  }

  protected static class ScheduleRecordingUnbinder<T extends ScheduleRecordingActivity> implements Unbinder {
    protected T target;

    /**
     * These five fields hold only the views that received a click listener, so unbind can remove
     * those listeners; the layout-only views need no entry here.
     */
    private View recordFullStrategyView;

    private View voiceRecordingView;

    private View navigateLeftView;

    private View scheduleRecordEnableView;

    private View scheduleView;

    protected ScheduleRecordingUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredView throws, with the description string in its message, when the id is
      // absent, so a layout missing any of these ids stops binding here instead of leaving a null
      // field.
      view = finder.findRequiredView(source, R.id.tb_record_full_strategy, "field 'tb_record_full_strategy' and method 'onClick'");
      // castView checks that the view's class fits the field and reports the description on a
      // mismatch; the plain cast on the next line relies on that check.
      finder.castView(view, R.id.tb_record_full_strategy, "field 'tb_record_full_strategy'");
      target.tb_record_full_strategy = (VariableToggleButton)view;
      recordFullStrategyView = view;
      // All five listeners forward to the same target.onClick, which tells views apart by id, and
      // the debouncing base class drops repeat clicks until the main thread has moved past the
      // current one.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      view = finder.findRequiredView(source, R.id.tb_voice_recording, "field 'tb_voice_recording' and method 'onClick'");
      finder.castView(view, R.id.tb_voice_recording, "field 'tb_voice_recording'");
      target.tb_voice_recording = (VariableToggleButton)view;
      voiceRecordingView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      view = finder.findRequiredView(source, R.id.tb_schedule_record_enable, "field 'tb_schedule_record_enable' and method 'onClick'");
      finder.castView(view, R.id.tb_schedule_record_enable, "field 'tb_schedule_record_enable'");
      target.tb_schedule_record_enable = (ToggleButton)view;
      scheduleRecordEnableView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      // These three views get no listener, so they are assigned straight to the target and not
      // kept for unbind.
      target.ll_schedule_record_setting = finder.findRequiredView(source, R.id.ll_schedule_record_setting, "field 'll_schedule_record_setting'");
      target.tv_schedule_time = finder.findRequiredViewAsType(source, R.id.tv_schedule_time, "field 'tv_schedule_time'", TextView.class);
      target.ly_motion_alarm_warning = finder.findRequiredView(source, R.id.ly_motion_alarm_warning, "field 'ly_motion_alarm_warning'");
      // btn_navigate_left and rl_schedule are click sources only, with no matching field on the
      // target.
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
      navigateLeftView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      view = finder.findRequiredView(source, R.id.rl_schedule, "method 'onClick'");
      scheduleView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // The target field doubles as the bound flag, and it is cleared last, so a repeated unbind
      // fails here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tb_record_full_strategy = null;
      target.tb_voice_recording = null;
      target.tb_schedule_record_enable = null;
      target.ll_schedule_record_setting = null;
      target.tv_schedule_time = null;
      target.ly_motion_alarm_warning = null;

      // Detaching the listeners stops the views from holding the anonymous handlers, which capture
      // target.
      recordFullStrategyView.setOnClickListener(null);
      recordFullStrategyView = null;
      voiceRecordingView.setOnClickListener(null);
      voiceRecordingView = null;
      scheduleRecordEnableView.setOnClickListener(null);
      scheduleRecordEnableView = null;
      navigateLeftView.setOnClickListener(null);
      navigateLeftView = null;
      scheduleView.setOnClickListener(null);
      scheduleView = null;

      this.target = null;
    }
  }
}
