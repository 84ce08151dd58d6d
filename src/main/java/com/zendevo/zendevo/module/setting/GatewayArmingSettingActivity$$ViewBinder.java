/*
 * Connects GatewayArmingSettingActivity to its layout. bind looks up the title and delay-text
 * views by id and stores them in the activity's fields. It then gives the back button and the two
 * settings rows debounced click listeners, and all three forward to the activity's single onClick.
 * The returned Unbinder keeps the three clickable views so that unbind can detach their listeners
 * and null the activity fields, after which the binding is spent.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;

/**
 * Butter Knife view binding
 */

public class GatewayArmingSettingActivity$$ViewBinder<T extends GatewayArmingSettingActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new ArmingSettingBinding<>(target, finder, source);
  }

  /**
   * Holds the target and the clickable views between bind and unbind. unbind nulls the target, so
   * each instance can be unbound only once.
   */
  protected static class ArmingSettingBinding<T extends GatewayArmingSettingActivity> implements Unbinder {
    protected T target;

    private View navigateLeftView;
    private View armingDelayView;
    private View armingTimeView;

    protected ArmingSettingBinding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredViewAsType fails if the id is absent from the layout or the view is not a
      // TextView, so the layout must contain both ids with that type.
      target.mNavigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'mNavigateTitle'", TextView.class);
      target.tv_gw_arming_delay_time = finder.findRequiredViewAsType(source, R.id.tv_gw_arming_delay_time, "field 'tv_gw_arming_delay_time'", TextView.class);
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
      navigateLeftView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.ll_gw_arming_delay, "method 'onClick'");
      armingDelayView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.ll_gw_arming_time, "method 'onClick'");
      armingTimeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind throws here, before it would reach the view fields that the first call
      // already nulled.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mNavigateTitle = null;
      target.tv_gw_arming_delay_time = null;

      navigateLeftView.setOnClickListener(null);
      navigateLeftView = null;
      armingDelayView.setOnClickListener(null);
      armingDelayView = null;
      armingTimeView.setOnClickListener(null);
      armingTimeView = null;

      this.target = null;
    }
  }
}
