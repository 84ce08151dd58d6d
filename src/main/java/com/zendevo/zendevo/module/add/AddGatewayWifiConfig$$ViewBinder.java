/*
 * Connects the Wi-Fi configuration screen's views to its activity. The constructor fills et_ssid,
 * pwi_wifi_pwd and navigate_title. It then routes debounced clicks from the back and connect
 * buttons to target.onClick. unbind clears those fields and listeners, then releases the target; a
 * second unbind throws.
 */
package com.zendevo.zendevo.module.add;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.common.userwidget.CommonEditText;

public class AddGatewayWifiConfig$$ViewBinder<T extends AddGatewayWifiConfig> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new AddGatewayWifiConfig$$ViewBinder.Binding<>(target, finder, source);
  }

  /**
   * Holds the two clickable views so unbind can remove their listeners.
   */
  protected static class Binding<T extends AddGatewayWifiConfig> implements Unbinder {
    protected T target;

    private View navigateLeftView;

    private View connectView;

    protected Binding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.et_ssid = finder.findRequiredViewAsType(source, R.id.et_ssid, "field 'et_ssid'", CommonEditText.class);
      // The field pwi_wifi_pwd is filled from the view with id et_wifi_pwd.
      target.pwi_wifi_pwd = finder.findRequiredViewAsType(source, R.id.et_wifi_pwd, "field 'pwi_wifi_pwd'", CommonEditText.class);
      target.navigate_title = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
      // Both buttons go to the same onClick, which tells them apart by view id.
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
      navigateLeftView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_conn, "method 'onClick'");
      connectView = view;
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
      // Guards against a second unbind after the references were cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.et_ssid = null;
      target.pwi_wifi_pwd = null;
      target.navigate_title = null;

      // Listeners are removed before the views are released, so the views no longer reference the
      // target.
      navigateLeftView.setOnClickListener(null);
      navigateLeftView = null;
      connectView.setOnClickListener(null);
      connectView = null;

      this.target = null;
    }
  }
}
