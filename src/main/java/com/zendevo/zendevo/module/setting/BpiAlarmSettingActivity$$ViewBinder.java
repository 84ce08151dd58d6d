/*
 * Connects BpiAlarmSettingActivity's annotated fields and click handler to its layout. bind
 * creates a ViewHolder whose constructor looks up each view by id, casts five rows to
 * SettingSelectItem and stores them on the target. It also attaches debouncing listeners that
 * forward to target.onClick. The holder keeps its own references to the six clickable views so
 * unbind can detach their listeners and clear the target's fields. unbind may run once; after it,
 * target is null and a second call throws.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.common.userwidget.SettingSelectItem;

public class BpiAlarmSettingActivity$$ViewBinder<T extends BpiAlarmSettingActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The source is handed to the finder, which resolves views from it; the caller keeps the
    // returned holder to undo the binding later.
    return new BpiAlarmSettingActivity$$ViewBinder.ViewHolder<T>(target, finder, source);
  }

  protected static class ViewHolder<T extends BpiAlarmSettingActivity> implements Unbinder {
    /**
     * Set in the constructor and nulled at the end of unbind; unbind uses its nullness to detect a
     * repeated call.
     */
    protected T target;

    /**
     * Kept apart from the target's field so the listener can still be removed after that field is
     * nulled.
     */
    private View sensitivityView;

    private View scheduleView;

    private View alarmTypeView;

    private View recordSettingView;

    private View audioView;

    /**
     * The back button has no field on the target, so this reference is the only way to remove its
     * listener.
     */
    private View navigateLeftView;

    protected ViewHolder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // A required lookup throws if the id is absent, using the description string in its message,
      // so a layout lacking any of these ids fails at bind time.
      target.mNavigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'mNavigateTitle'", TextView.class);
      view = finder.findRequiredView(source, R.id.rl_alarm_setting_sensitivity, "field 'mTvAlarmSensitivity' and method 'onClick'");
      // The castView result is discarded; the plain cast on the next line performs the assignment.
      finder.castView(view, R.id.rl_alarm_setting_sensitivity, "field 'mTvAlarmSensitivity'");
      target.mTvAlarmSensitivity = (SettingSelectItem) view;
      sensitivityView = view;
      // The debouncing listener drops rapid repeat clicks, so a quick double tap does not open a
      // screen twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.rl_alarm_setting_schedule, "field 'mTvSchedule' and method 'onClick'");
      finder.castView(view, R.id.rl_alarm_setting_schedule, "field 'mTvSchedule'");
      target.mTvSchedule = (SettingSelectItem) view;
      scheduleView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.rl_alarm_setting_type, "field 'mTvAlarmType' and method 'onClick'");
      finder.castView(view, R.id.rl_alarm_setting_type, "field 'mTvAlarmType'");
      target.mTvAlarmType = (SettingSelectItem) view;
      alarmTypeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.rl_alarm_setting_record_setting, "field 'mTvRecordSetting' and method 'onClick'");
      finder.castView(view, R.id.rl_alarm_setting_record_setting, "field 'mTvRecordSetting'");
      target.mTvRecordSetting = (SettingSelectItem) view;
      recordSettingView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.rl_alarm_setting_audio, "field 'mTvAlamrmAudio' and method 'onClick'");
      finder.castView(view, R.id.rl_alarm_setting_audio, "field 'mTvAlamrmAudio'");
      target.mTvAlamrmAudio = (SettingSelectItem) view;
      audioView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      // Only a click handler is bound here; the target has no field for the back button.
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
      navigateLeftView = view;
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
      // Guards against a second unbind, since target is cleared on the last line.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mNavigateTitle = null;
      target.mTvAlarmSensitivity = null;
      target.mTvSchedule = null;
      target.mTvAlarmType = null;
      target.mTvRecordSetting = null;
      target.mTvAlamrmAudio = null;

      // Listeners are removed before the references are dropped, so the views stop holding the
      // anonymous listeners, which capture target.
      sensitivityView.setOnClickListener(null);
      sensitivityView = null;
      scheduleView.setOnClickListener(null);
      scheduleView = null;
      alarmTypeView.setOnClickListener(null);
      alarmTypeView = null;
      recordSettingView.setOnClickListener(null);
      recordSettingView = null;
      audioView.setOnClickListener(null);
      audioView = null;
      navigateLeftView.setOnClickListener(null);
      navigateLeftView = null;

      this.target = null;
    }
  }
}
