/*
 * Binds GatewayDefenseAddActivity to its layout. It fills the title, repeat and host-mode labels,
 * the hour and minute wheels and the save container into the activity's fields. It gives the save
 * container, back button, repeat row and host-mode row debounced listeners that forward every tap
 * to the activity's one onClick. The four clickable views are kept so unbind can remove those
 * listeners. unbind also nulls the six activity fields and then the target, so a second call
 * throws.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.common.userwidget.pickview.WheelView;

/**
 * Butter Knife view binding
 */

public class GatewayDefenseAddActivity$$ViewBinder<T extends GatewayDefenseAddActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new DefenseAddBinding<>(target, finder, source);
  }

  protected static class DefenseAddBinding<T extends GatewayDefenseAddActivity> implements Unbinder {
    protected T target;

    private View rightSaveView;
    private View navigateLeftView;
    private View armingRepeatView;
    private View hostModeView;

    protected DefenseAddBinding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.mNavigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'mNavigateTitle'", TextView.class);
      target.tv_gw_arming_time_repeat = finder.findRequiredViewAsType(source, R.id.tv_gw_arming_time_repeat, "field 'tv_gw_arming_time_repeat'", TextView.class);
      target.tv_gw_arming_time_host_mode = finder.findRequiredViewAsType(source, R.id.tv_gw_arming_time_host_mode, "field 'tv_gw_arming_time_host_mode'", TextView.class);
      // Both wheels must be WheelView instances in the layout, or the lookup fails during binding.
      target.mWvHour = finder.findRequiredViewAsType(source, R.id.wv_hour, "field 'mWvHour'", WheelView.class);
      target.mWvMinute = finder.findRequiredViewAsType(source, R.id.wv_minute, "field 'mWvMinute'", WheelView.class);
      // The save container is both a field and a click source. It is found once, type-checked by
      // castView, then assigned to the field and wired to onClick.
      view = finder.findRequiredView(source, R.id.ly_navigate_rightsave, "field 'ly_navigate_rightsave' and method 'onClick'");
      finder.castView(view, R.id.ly_navigate_rightsave, "field 'ly_navigate_rightsave'");
      target.ly_navigate_rightsave = (RelativeLayout) view;
      rightSaveView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
      navigateLeftView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.ll_gw_arming_time_repeat, "method 'onClick'");
      armingRepeatView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.ll_gw_arming_time_host_mode, "method 'onClick'");
      hostModeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mNavigateTitle = null;
      target.tv_gw_arming_time_repeat = null;
      target.tv_gw_arming_time_host_mode = null;
      target.mWvHour = null;
      target.mWvMinute = null;
      target.ly_navigate_rightsave = null;

      // Each listener is cleared before its view reference is dropped, since the anonymous
      // listener holds the activity.
      rightSaveView.setOnClickListener(null);
      rightSaveView = null;
      navigateLeftView.setOnClickListener(null);
      navigateLeftView = null;
      armingRepeatView.setOnClickListener(null);
      armingRepeatView = null;
      hostModeView.setOnClickListener(null);
      hostModeView = null;

      this.target = null;
    }
  }
}
