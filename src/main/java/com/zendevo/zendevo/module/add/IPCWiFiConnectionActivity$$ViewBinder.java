/*
 * Connects the wifi-connection screen's title, back button and image to its fields, and sends
 * clicks on the configuring_wifi and not_now views to onViewClicked. The Binding constructor does
 * all lookups and listener setup. unbind clears the three fields, detaches both listeners and
 * drops the target, and it may run only once.
 */
package com.zendevo.zendevo.module.add;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;

public class IPCWiFiConnectionActivity$$ViewBinder<T extends IPCWiFiConnectionActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new Binding<>(target, finder, source);
  }

  protected static class Binding<T extends IPCWiFiConnectionActivity> implements Unbinder {
    protected T target;

    private View notNowView;

    private View configuringWifiView;

    protected Binding(final T target, Finder finder, Object source) {
      super();

      this.target = target;
      target.navigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigateTitle'", TextView.class);
      // The back button is bound as a field only, with no click listener, so the activity can hide
      // it.
      target.btnNavigateLeft = finder.findRequiredViewAsType(source, R.id.btn_navigate_left, "field 'btnNavigateLeft'", RelativeLayout.class);
      target.image = finder.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
      // These two views are kept only in the binding, not on the target, so unbind can later
      // remove their listeners.
      configuringWifiView = finder.findRequiredView(source, R.id.configuring_wifi, "method 'onViewClicked'");
      configuringWifiView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      notNowView = finder.findRequiredView(source, R.id.not_now, "method 'onViewClicked'");
      notNowView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Throws on a second call because the first call set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.navigateTitle = null;
      target.btnNavigateLeft = null;
      target.image = null;

      configuringWifiView.setOnClickListener(null);
      configuringWifiView = null;
      notNowView.setOnClickListener(null);
      notNowView = null;

      this.target = null;
    }
  }
}
