/*
 * Wires a PowerStatusActivity to its layout: bind looks up three required text views by resource
 * id, stores them in the activity's fields, and puts a debounced click listener on the left
 * navigation button that calls the activity's onViewClicked. The returned unbinder keeps the
 * target and that button so unbind can null the fields and detach the listener. Unbind may run
 * only once, because a second call finds the target already cleared and throws.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;

public class PowerStatusActivity$$ViewBinder<T extends PowerStatusActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new PowerStatusUnbinder<>(target, finder, source);
  }

  protected static class PowerStatusUnbinder<T extends PowerStatusActivity> implements Unbinder {
    protected T target;

    /**
     * Kept so that unbind can remove the listener from the same view it was set on.
     */
    private View navigateLeftView;

    protected PowerStatusUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.navigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigateTitle'", TextView.class);
      target.batteryStatus = finder.findRequiredViewAsType(source, R.id.battery_status, "field 'batteryStatus'", TextView.class);
      target.externalPowerStatus = finder.findRequiredViewAsType(source, R.id.external_power_status, "field 'externalPowerStatus'", TextView.class);
      navigateLeftView = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onViewClicked'");
      navigateLeftView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onViewClicked();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.navigateTitle = null;
      target.batteryStatus = null;
      target.externalPowerStatus = null;

      navigateLeftView.setOnClickListener(null);
      navigateLeftView = null;

      this.target = null;
    }
  }
}
