/*
 * Connects MotionDetectionActivity to its layout. bind returns an ActivityUnbinder, and its
 * constructor looks up each required view by id in source through the Finder. Each view is stored
 * in the activity's package-visible fields, and clickable views get a debouncing listener that
 * forwards to the activity's single onClick. The unbinder keeps its own references to the ten
 * views that received listeners. Later, unbind uses them to clear the activity's fields, detach
 * the listeners and mark itself spent, so a second unbind throws.
 */
package com.zendevo.zendevo.module.setting.alert;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;

public class MotionDetectionActivity$$ViewBinder<T extends MotionDetectionActivity> implements ViewBinder<T> {
  
  /**
   * All lookup work happens in the ActivityUnbinder constructor, so the returned object is both
   * the result of binding and the handle that undoes it.
   */
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new ActivityUnbinder<T>(target, finder, source);
  }
  
  /**
   * target is non-null from construction until unbind runs, and unbind checks that null state to
   * reject a repeat call.
   */
  protected static class ActivityUnbinder<T extends MotionDetectionActivity> implements Unbinder {
    protected T target;
    
    /**
     * These ten fields each hold a view that got a click listener here. Four of them (navigation,
     * sensitivity, interval, schedule) have no field on the activity, so this is the only place
     * unbind can reach them.
     */
    private View lySpecifyDetectAreaView;
    
    private View itemAlarmRecordingDurationView;
    
    private View btnNavigateLeftView;
    
    private View itemSensitivityView;
    
    private View itemTriggeredIntervalView;
    
    private View rlScheduleView;
    
    private View tbDetectionView;
    
    private View tbAlarmLinkageView;
    
    private View tbWhiteLightLinkageView;
    
    private View tbFaceDetectionView;
    
    protected ActivityUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredView throws when the id is not found in source. The description string names
      // the field and the method that needed the view, and is used for that error.
      view = finder.findRequiredView(source, R.id.tb_detection, "field 'tb_detection' and method 'onClick'");
      // castView checks that the found view can be the ToggleButton the field declares, so a
      // layout mismatch fails with the named field. The plain cast below then stores it.
      finder.castView(view, R.id.tb_detection, "field 'tb_detection'");
      target.tb_detection = (ToggleButton)view;
      tbDetectionView = view;
      // Every listener forwards to the same onClick, which tells views apart by id. A new
      // clickable view therefore needs both a listener here and a case in the activity's switch.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      target.ll_alert_setting = finder.findRequiredView(source, R.id.ll_alert_setting, "field 'll_alert_setting'");
      // Fields without a click handler use findRequiredViewAsType, which does the lookup and the
      // type check in one call.
      target.tv_sensitivity = finder.findRequiredViewAsType(source, R.id.tv_sensitivity, "field 'tv_sensitivity'", TextView.class);
      target.tv_triggered_interval = finder.findRequiredViewAsType(source, R.id.tv_triggered_interval, "field 'tv_triggered_interval'", TextView.class);
      target.tv_schedule_time = finder.findRequiredViewAsType(source, R.id.tv_schedule_time, "field 'tv_schedule_time'", TextView.class);
      target.ly_motion_alarm_warning = finder.findRequiredView(source, R.id.ly_motion_alarm_warning, "field 'ly_motion_alarm_warning'");
      target.tv_detect_area = finder.findRequiredViewAsType(source, R.id.tv_detect_area, "field 'tv_detect_area'", TextView.class);
      target.rg_motion_detection = finder.findRequiredViewAsType(source, R.id.rg_motion_detection, "field 'rg_motion_detection'", RadioGroup.class);
      target.rb_motion_detection_option = finder.findRequiredViewAsType(source, R.id.rb_motion_detection_option, "field 'rb_motion_detection_option'", RadioButton.class);
      target.rb_human_detection_option = finder.findRequiredViewAsType(source, R.id.rb_human_detection_option, "field 'rb_human_detection_option'", RadioButton.class);
      view = finder.findRequiredView(source, R.id.ly_specify_detect_area, "field 'ly_specify_detect_area' and method 'onClick'");
      target.ly_specify_detect_area = view;
      lySpecifyDetectAreaView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      view = finder.findRequiredView(source, R.id.item_alarm_recording_duration, "field 'item_alarm_recording_duration' and method 'onClick'");
      target.item_alarm_recording_duration = view;
      itemAlarmRecordingDurationView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      target.line = finder.findRequiredView(source, R.id.line, "field 'line'");
      target.tv_recording_duration = finder.findRequiredViewAsType(source, R.id.tv_recording_duration, "field 'tv_recording_duration'", TextView.class);
      target.ly_alarm_linkage = finder.findRequiredView(source, R.id.ly_alarm_linkage, "field 'ly_alarm_linkage'");
      view = finder.findRequiredView(source, R.id.tb_alarm_linkage, "field 'tb_alarm_linkage' and method 'onClick'");
      finder.castView(view, R.id.tb_alarm_linkage, "field 'tb_alarm_linkage'");
      target.tb_alarm_linkage = (ToggleButton)view;
      tbAlarmLinkageView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      target.ly_white_light_linkage = finder.findRequiredView(source, R.id.ly_white_light_linkage, "field 'ly_white_light_linkage'");
      target.tv_white_light_linkage = finder.findRequiredViewAsType(source, R.id.tv_white_light_linkage, "field 'tv_white_light_linkage'", TextView.class);
      view = finder.findRequiredView(source, R.id.tb_white_light_linkage, "field 'tb_white_light_linkage' and method 'onClick'");
      finder.castView(view, R.id.tb_white_light_linkage, "field 'tb_white_light_linkage'");
      target.tb_white_light_linkage = (ToggleButton)view;
      tbWhiteLightLinkageView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      target.ly_face_detection = finder.findRequiredView(source, R.id.ly_face_detection, "field 'ly_face_detection'");
      view = finder.findRequiredView(source, R.id.tb_face_detection, "field 'tb_face_detection' and method 'onClick'");
      finder.castView(view, R.id.tb_face_detection, "field 'tb_face_detection'");
      target.tb_face_detection = (ToggleButton)view;
      tbFaceDetectionView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      // This is a method-only binding: the view is not stored on the activity, only in this
      // unbinder, so that its listener can still be removed later.
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
      btnNavigateLeftView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      view = finder.findRequiredView(source, R.id.item_sensitivity, "method 'onClick'");
      itemSensitivityView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      view = finder.findRequiredView(source, R.id.item_triggered_interval, "method 'onClick'");
      itemTriggeredIntervalView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      view = finder.findRequiredView(source, R.id.rl_schedule, "method 'onClick'");
      rlScheduleView = view;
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
      // A null target means the bindings were already cleared, and the activity is left untouched.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // All 21 bound activity fields are set to null, so any activity code that runs after unbind
      // sees null views.
      target.tb_detection = null;
      target.ll_alert_setting = null;
      target.tv_sensitivity = null;
      target.tv_triggered_interval = null;
      target.tv_schedule_time = null;
      target.ly_motion_alarm_warning = null;
      target.tv_detect_area = null;
      target.rg_motion_detection = null;
      target.rb_motion_detection_option = null;
      target.rb_human_detection_option = null;
      target.ly_specify_detect_area = null;
      target.item_alarm_recording_duration = null;
      target.line = null;
      target.tv_recording_duration = null;
      target.ly_alarm_linkage = null;
      target.tb_alarm_linkage = null;
      target.ly_white_light_linkage = null;
      target.tv_white_light_linkage = null;
      target.tb_white_light_linkage = null;
      target.ly_face_detection = null;
      target.tb_face_detection = null;

      // Each listener is detached before the unbinder drops its own reference. This is how the
      // views stop holding the anonymous classes that point back at target.
      lySpecifyDetectAreaView.setOnClickListener(null);
      lySpecifyDetectAreaView = null;
      itemAlarmRecordingDurationView.setOnClickListener(null);
      itemAlarmRecordingDurationView = null;
      btnNavigateLeftView.setOnClickListener(null);
      btnNavigateLeftView = null;
      itemSensitivityView.setOnClickListener(null);
      itemSensitivityView = null;
      itemTriggeredIntervalView.setOnClickListener(null);
      itemTriggeredIntervalView = null;
      rlScheduleView.setOnClickListener(null);
      rlScheduleView = null;
      tbDetectionView.setOnClickListener(null);
      tbDetectionView = null;
      tbAlarmLinkageView.setOnClickListener(null);
      tbAlarmLinkageView = null;
      tbWhiteLightLinkageView.setOnClickListener(null);
      tbWhiteLightLinkageView = null;
      tbFaceDetectionView.setOnClickListener(null);
      tbFaceDetectionView = null;

      // This is cleared last, so the guard at the top rejects any later call.
      this.target = null;
    }
  }
}
