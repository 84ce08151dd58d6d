/*
 * Wires the motion detection settings screen to its layout for ButterKnife: bind builds a
 * ViewBinding, whose constructor looks up each required view in the source, stores most of them in
 * the activity's package-visible fields and routes clicks on six views to the activity's single
 * onClick. The binding keeps its own references to the clickable views so that unbind can detach
 * their listeners and clear the activity fields, and unbind may run only once per binding.
 */
package com.zendevo.zendevo.module.setting;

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

public class NVRMotionDetectionSetingActivity$$ViewBinder<T extends NVRMotionDetectionSetingActivity> implements ViewBinder<T> {
  /**
   * Holds the bound activity and the views that received click listeners; target also serves as
   * the bound flag, since unbind sets it to null last.
   */
  protected static class ViewBinding<T extends NVRMotionDetectionSetingActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can remove the click listener; views that get no listener, such as
     * ll_alert_setting, have no field here.
     */
    private View ly_channelView;

    private View tb_detectionView;

    private View btn_navigate_leftView;

    private View item_sensitivityView;

    private View rl_scheduleView;

    private View ly_specify_detect_areaView;

    /**
     * Each findRequiredView call fails when the id is missing from the source, and its description
     * string names the field or method in the error, so a layout lacking any of these ids cannot
     * be bound.
     */
    protected ViewBinding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      view = finder.findRequiredView(source, R.id.ly_channel, "field 'ly_channel' and method 'onClick'");
      target.ly_channel = view;
      ly_channelView = view;
      // DebouncingOnClickListener collapses rapid repeat taps, so a quick double tap reaches the
      // activity's onClick only once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tb_detection, "field 'tb_detection' and method 'onClick'");
      finder.castView(view, R.id.tb_detection, "field 'tb_detection'");
      target.tb_detection = (ToggleButton) view;
      tb_detectionView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.ll_alert_setting = finder.findRequiredView(source, R.id.ll_alert_setting, "field 'll_alert_setting'");
      target.tv_sensitivity = finder.findRequiredViewAsType(source, R.id.tv_sensitivity, "field 'tv_sensitivity'", TextView.class);
      target.tv_schedule_time = finder.findRequiredViewAsType(source, R.id.tv_schedule_time, "field 'tv_schedule_time'", TextView.class);
      target.tv_detect_area = finder.findRequiredViewAsType(source, R.id.tv_detect_area, "field 'tv_detect_area'", TextView.class);
      target.rg_motion_detection = finder.findRequiredViewAsType(source, R.id.rg_motion_detection, "field 'rg_motion_detection'", RadioGroup.class);
      target.rb_intelligent_human_detect = finder.findRequiredViewAsType(source, R.id.rb_intelligent_human_detect, "field 'rb_intelligent_human_detect'", RadioButton.class);
      target.rb_intelligent_motion_detect = finder.findRequiredViewAsType(source, R.id.rb_intelligent_motion_detect, "field 'rb_intelligent_motion_detect'", RadioButton.class);
      target.navigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigateTitle'", TextView.class);
      target.tv_channel = finder.findRequiredViewAsType(source, R.id.tv_channel, "field 'tv_channel'", TextView.class);
      // The back button and the three row layouts are bound for clicks only; the activity gets no
      // field for them.
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
      btn_navigate_leftView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.item_sensitivity, "method 'onClick'");
      item_sensitivityView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.rl_schedule, "method 'onClick'");
      rl_scheduleView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.ly_specify_detect_area, "method 'onClick'");
      ly_specify_detect_areaView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      // A second unbind finds target already null and throws instead of clearing twice.
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.ly_channel = null;
      target.tb_detection = null;
      target.ll_alert_setting = null;
      target.tv_sensitivity = null;
      target.tv_schedule_time = null;
      target.tv_detect_area = null;
      target.rg_motion_detection = null;
      target.rb_intelligent_human_detect = null;
      target.rb_intelligent_motion_detect = null;
      target.navigateTitle = null;
      target.tv_channel = null;

      // Listeners are removed before the references are dropped, so the views no longer call back
      // into the activity.
      ly_channelView.setOnClickListener(null);
      ly_channelView = null;
      tb_detectionView.setOnClickListener(null);
      tb_detectionView = null;
      btn_navigate_leftView.setOnClickListener(null);
      btn_navigate_leftView = null;
      item_sensitivityView.setOnClickListener(null);
      item_sensitivityView = null;
      rl_scheduleView.setOnClickListener(null);
      rl_scheduleView = null;
      ly_specify_detect_areaView.setOnClickListener(null);
      ly_specify_detect_areaView = null;

      this.target = null;
    }
  }

  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Each call makes a fresh binding; the caller keeps the returned Unbinder to undo exactly this
    // binding.
    return new ViewBinding(target, finder, source);
  }
}
