/*
 * Connects the third gateway-guide screen's views to its activity. The Binding constructor looks
 * up three required views and stores them in the target's fields. It then fetches three buttons
 * and gives each a debounced click listener that forwards to target.onViewClicked. unbind undoes
 * all of this in the same order and drops the target reference.
 */
package com.zendevo.zendevo.module.add;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;

public class AddGatewayConfigGuideThirActivity$$ViewBinder<T extends AddGatewayConfigGuideThirActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new AddGatewayConfigGuideThirActivity$$ViewBinder.Binding<>(target, finder, source);
  }

  /**
   * Keeps the target and the three clickable views, so unbind can detach listeners from exactly
   * the views that received them.
   */
  protected static class Binding<T extends AddGatewayConfigGuideThirActivity> implements Unbinder {
    protected T target;

    private View navigateLeftView;

    private View wifiConfigNextView;

    private View gotoWifiSettingView;

    protected Binding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // The description string labels the failure when a required id is missing from the layout or
      // the view is not of the requested type.
      target.navigate_title = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
      target.ll_wifi_cfg_view = finder.findRequiredViewAsType(source, R.id.ll_wifi_cfg_view, "field 'll_wifi_cfg_view'", LinearLayout.class);
      target.ll_goto_wlan_setting_view = finder.findRequiredViewAsType(source, R.id.ll_goto_wlan_setting_view, "field 'll_goto_wlan_setting_view'", LinearLayout.class);
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onViewClicked'");
      navigateLeftView = view;
      // All three buttons share one handler, onViewClicked, which tells them apart by view id. The
      // debouncing wrapper collapses rapid repeat taps into one call.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_wifi_config_next, "method 'onViewClicked'");
      wifiConfigNextView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_goto_wifi_setting, "method 'onViewClicked'");
      gotoWifiSettingView = view;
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
      // A second unbind finds target already null and throws, so unbind may run only once per
      // Binding.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.navigate_title = null;
      target.ll_wifi_cfg_view = null;
      target.ll_goto_wlan_setting_view = null;

      // Listeners are cleared before the view references are dropped, so the views stop holding
      // the target through the anonymous listeners.
      navigateLeftView.setOnClickListener(null);
      navigateLeftView = null;
      wifiConfigNextView.setOnClickListener(null);
      wifiConfigNextView = null;
      gotoWifiSettingView.setOnClickListener(null);
      gotoWifiSettingView = null;

      this.target = null;
    }
  }
}
