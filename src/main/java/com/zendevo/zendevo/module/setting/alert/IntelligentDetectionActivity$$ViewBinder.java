/*
 * Connects the activity's view fields and click handling to its inflated layout, and later undoes
 * that link. bind hands the work to BindingUnbinder. Its constructor looks up each required view
 * by resource id, stores the typed views in the activity's package-visible fields, and wraps
 * eleven clickable views in debouncing listeners that all forward to the activity's single
 * onClick. The unbinder keeps its own references to those eleven views, so unbind can detach their
 * listeners after it has nulled the activity's fields. unbind works once per binding, and a second
 * call throws.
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

/**
 * Generic over T so that the activity or a subclass of it can be bound by the same code. The
 * activity's fields are written directly, which works because this binder sits in the same
 * package.
 */
public class IntelligentDetectionActivity$$ViewBinder<T extends IntelligentDetectionActivity>
  implements ViewBinder<T>
{
  @Override
  public Unbinder bind(Finder finder, T target, Object source)
  {
    return new BindingUnbinder<>(target, finder, source);
  }
  
  /**
   * Holds the bound activity and every view that got a click listener here, which is exactly the
   * state that unbind tears down.
   */
  protected static class BindingUnbinder<T extends IntelligentDetectionActivity>
    implements Unbinder
  {
    /**
     * Each of these eleven fields holds a view whose listener this object installed. Four of them
     * (navigate left, sensitivity, triggered interval, schedule) have no field on the activity, so
     * this is the only way unbind can reach them.
     */
    private View detectionToggle;
    private View detectAreaClickView;
    private View recordingDurationClickView;
    private View alarmLinkageToggle;
    private View whiteLightLinkageToggle;
    private View faceSensitivityClickView;
    private View smartTrackingToggle;
    private View navigateLeftClickView;
    private View sensitivityClickView;
    private View triggeredIntervalClickView;
    private View scheduleClickView;
    /**
     * Set in the constructor and nulled at the end of unbind. A null here is how unbind detects a
     * repeated call.
     */
    protected T activity;
    
    protected BindingUnbinder(final T target, Finder finder, Object source)
    {
      this.activity = target;

      // The description names the field and method this view serves. Butter Knife puts it in the
      // error it raises when the id is absent from the layout, so binding fails at once instead of
      // leaving a null field behind.
      View view = finder.findRequiredView(source, R.id.tb_detection, "field 'tb_detection' and method 'onClick'");
      // castView checks that the view is a ToggleButton and raises a described error if it is not.
      // The plain cast on the next line then assigns the field.
      finder.castView(view, R.id.tb_detection, "field 'tb_detection'");
      target.tb_detection = ((ToggleButton)view);
      this.detectionToggle = view;
      // Every listener in this constructor forwards to the activity's onClick, which branches on
      // the view id. The debouncing wrapper filters rapid repeat clicks before forwarding. The
      // listener captures target rather than this.activity, so it keeps working until unbind
      // removes it.
      view.setOnClickListener(new DebouncingOnClickListener()
      {
        @Override
        public void doClick(View v)
        {
          target.onClick(v);
        }
      });

      // Views without a click handler are only looked up. findRequiredViewAsType checks the class
      // in the same step, so no separate castView is needed.
      target.ll_alert_setting = finder.findRequiredView(source, R.id.ll_alert_setting, "field 'll_alert_setting'");
      
      target.tv_sensitivity = ((TextView)finder.findRequiredViewAsType(source, R.id.tv_sensitivity, "field 'tv_sensitivity'", TextView.class));
      
      target.tv_triggered_interval = ((TextView)finder.findRequiredViewAsType(source, R.id.tv_triggered_interval, "field 'tv_triggered_interval'", TextView.class));
      
      target.tv_schedule_time = ((TextView)finder.findRequiredViewAsType(source, R.id.tv_schedule_time, "field 'tv_schedule_time'", TextView.class));
      
      target.ly_motion_alarm_warning = finder.findRequiredView(source, R.id.ly_motion_alarm_warning, "field 'ly_motion_alarm_warning'");
      
      target.tv_detect_area = ((TextView)finder.findRequiredViewAsType(source, R.id.tv_detect_area, "field 'tv_detect_area'", TextView.class));
      
      target.rg_motion_detection = ((RadioGroup)finder.findRequiredViewAsType(source, R.id.rg_motion_detection, "field 'rg_motion_detection'", RadioGroup.class));
      
      target.rb_intelligent_recognition = ((RadioButton)finder.findRequiredViewAsType(source, R.id.rb_intelligent_recognition, "field 'rb_intelligent_recognition'", RadioButton.class));
      
      target.rb_intelligent_human_detect = ((RadioButton)finder.findRequiredViewAsType(source, R.id.rb_intelligent_human_detect, "field 'rb_intelligent_human_detect'", RadioButton.class));
      
      target.rb_intelligent_face_detect = ((RadioButton)finder.findRequiredViewAsType(source, R.id.rb_intelligent_face_detect, "field 'rb_intelligent_face_detect'", RadioButton.class));
      
      target.rb_intelligent_motion_detect = ((RadioButton)finder.findRequiredViewAsType(source, R.id.rb_intelligent_motion_detect, "field 'rb_intelligent_motion_detect'", RadioButton.class));

      view = finder.findRequiredView(source, R.id.ly_specify_detect_area, "field 'ly_specify_detect_area' and method 'onClick'");
      target.ly_specify_detect_area = view;
      this.detectAreaClickView = view;
      view.setOnClickListener(new DebouncingOnClickListener()
      {
        @Override
        public void doClick(View v)
        {
          target.onClick(v);
        }
      });

      view = finder.findRequiredView(source, R.id.item_alarm_recording_duration, "field 'item_alarm_recording_duration' and method 'onClick'");
      target.item_alarm_recording_duration = view;
      this.recordingDurationClickView = view;
      view.setOnClickListener(new DebouncingOnClickListener()
      {
        @Override
        public void doClick(View v)
        {
          target.onClick(v);
        }
      });

      target.line = finder.findRequiredView(source, R.id.line, "field 'line'");
      
      target.tv_recording_duration = ((TextView)finder.findRequiredViewAsType(source, R.id.tv_recording_duration, "field 'tv_recording_duration'", TextView.class));
      
      target.ly_alarm_linkage = finder.findRequiredView(source, R.id.ly_alarm_linkage, "field 'ly_alarm_linkage'");
      
      view = finder.findRequiredView(source, R.id.tb_alarm_linkage, "field 'tb_alarm_linkage' and method 'onClick'");
      finder.castView(view, R.id.tb_alarm_linkage, "field 'tb_alarm_linkage'");
      target.tb_alarm_linkage = ((ToggleButton)view);
      this.alarmLinkageToggle = view;
      view.setOnClickListener(new DebouncingOnClickListener()
      {
        @Override
        public void doClick(View v)
        {
          target.onClick(v);
        }
      });

      target.ly_white_light_linkage = finder.findRequiredView(source, R.id.ly_white_light_linkage, "field 'ly_white_light_linkage'");
      
      target.tv_white_light_linkage = ((TextView)finder.findRequiredViewAsType(source, R.id.tv_white_light_linkage, "field 'tv_white_light_linkage'", TextView.class));
      
      view = finder.findRequiredView(source, R.id.tb_white_light_linkage, "field 'tb_white_light_linkage' and method 'onClick'");
      finder.castView(view, R.id.tb_white_light_linkage, "field 'tb_white_light_linkage'");
      target.tb_white_light_linkage = ((ToggleButton)view);
      this.whiteLightLinkageToggle = view;
      view.setOnClickListener(new DebouncingOnClickListener()
      {
        @Override
        public void doClick(View v)
        {
          target.onClick(v);
        }
      });

      view = finder.findRequiredView(source, R.id.item_face_sensitivity, "field 'item_face_sensitivity' and method 'onClick'");
      target.item_face_sensitivity = view;
      this.faceSensitivityClickView = view;
      view.setOnClickListener(new DebouncingOnClickListener()
      {
        @Override
        public void doClick(View v)
        {
          target.onClick(v);
        }
      });

      target.tv_face_sensitivity = ((TextView)finder.findRequiredViewAsType(source, R.id.tv_face_sensitivity, "field 'tv_face_sensitivity'", TextView.class));
      
      target.tv_sensitivity_desc = ((TextView)finder.findRequiredViewAsType(source, R.id.tv_sensitivity_desc, "field 'tv_sensitivity_desc'", TextView.class));
      
      target.ly_smart_tracking = finder.findRequiredView(source, R.id.ly_smart_tracking, "field 'ly_smart_tracking'");
      
      view = finder.findRequiredView(source, R.id.tb_smart_tracking, "field 'tb_smart_tracking' and method 'onClick'");
      finder.castView(view, R.id.tb_smart_tracking, "field 'tb_smart_tracking'");
      target.tb_smart_tracking = ((ToggleButton)view);
      this.smartTrackingToggle = view;
      view.setOnClickListener(new DebouncingOnClickListener()
      {
        @Override
        public void doClick(View v)
        {
          target.onClick(v);
        }
      });

      // These four views only receive a listener and nothing on the activity stores them, so the
      // field on this unbinder is their only reference.
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
      this.navigateLeftClickView = view;
      view.setOnClickListener(new DebouncingOnClickListener()
      {
        @Override
        public void doClick(View v)
        {
          target.onClick(v);
        }
      });

      view = finder.findRequiredView(source, R.id.item_sensitivity, "method 'onClick'");
      this.sensitivityClickView = view;
      view.setOnClickListener(new DebouncingOnClickListener()
      {
        @Override
        public void doClick(View v)
        {
          target.onClick(v);
        }
      });

      view = finder.findRequiredView(source, R.id.item_triggered_interval, "method 'onClick'");
      this.triggeredIntervalClickView = view;
      view.setOnClickListener(new DebouncingOnClickListener()
      {
        @Override
        public void doClick(View v)
        {
          target.onClick(v);
        }
      });

      view = finder.findRequiredView(source, R.id.rl_schedule, "method 'onClick'");
      this.scheduleClickView = view;
      view.setOnClickListener(new DebouncingOnClickListener()
      {
        @Override
        public void doClick(View v)
        {
          target.onClick(v);
        }
      });
    }
    
    @Override
    public void unbind()
    {
      // The activity is read first so that a second call, made after it was nulled, throws instead
      // of silently doing nothing.
      T target = this.activity;
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      // Clears every activity view field bound above, so the activity no longer holds views from a
      // torn-down layout. Activity methods that test a view field for null return early after this
      // point.
      target.tb_detection = null;
      
      target.ll_alert_setting = null;
      
      target.tv_sensitivity = null;
      
      target.tv_triggered_interval = null;
      
      target.tv_schedule_time = null;
      
      target.ly_motion_alarm_warning = null;
      
      target.tv_detect_area = null;
      
      target.rg_motion_detection = null;
      
      target.rb_intelligent_recognition = null;
      
      target.rb_intelligent_human_detect = null;
      
      target.rb_intelligent_face_detect = null;
      
      target.rb_intelligent_motion_detect = null;
      
      target.ly_specify_detect_area = null;
      
      target.item_alarm_recording_duration = null;
      
      target.line = null;
      
      target.tv_recording_duration = null;
      
      target.ly_alarm_linkage = null;
      
      target.tb_alarm_linkage = null;
      
      target.ly_white_light_linkage = null;
      
      target.tv_white_light_linkage = null;
      
      target.tb_white_light_linkage = null;
      
      target.item_face_sensitivity = null;
      
      target.tv_face_sensitivity = null;
      
      target.tv_sensitivity_desc = null;
      
      target.ly_smart_tracking = null;
      
      target.tb_smart_tracking = null;
      
      // Listeners are detached before the references are dropped, because each anonymous listener
      // holds target and would otherwise keep the activity reachable from its view.
      this.detectionToggle.setOnClickListener(null);
      this.detectionToggle = null;

      this.detectAreaClickView.setOnClickListener(null);
      this.detectAreaClickView = null;

      this.recordingDurationClickView.setOnClickListener(null);
      this.recordingDurationClickView = null;

      this.alarmLinkageToggle.setOnClickListener(null);
      this.alarmLinkageToggle = null;

      this.whiteLightLinkageToggle.setOnClickListener(null);
      this.whiteLightLinkageToggle = null;

      this.faceSensitivityClickView.setOnClickListener(null);
      this.faceSensitivityClickView = null;

      this.smartTrackingToggle.setOnClickListener(null);
      this.smartTrackingToggle = null;

      this.navigateLeftClickView.setOnClickListener(null);
      this.navigateLeftClickView = null;

      this.sensitivityClickView.setOnClickListener(null);
      this.sensitivityClickView = null;

      this.triggeredIntervalClickView.setOnClickListener(null);
      this.triggeredIntervalClickView = null;

      this.scheduleClickView.setOnClickListener(null);
      this.scheduleClickView = null;

      // Nulling the activity last marks the binding as cleared for the check at the top of this
      // method.
      this.activity = null;
    }
  }
}
