/*
 * Connects SmartControlActivityActivity's layout to the activity: it fills the title field and
 * sends clicks on the back arrow and the two voice-service rows to onViewClicked. The binder holds
 * those three views only so that unbind can remove their listeners. A null target makes it refuse
 * a second unbind.
 */
package com.zendevo.zendevo.module.about;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.espsmart2k.espsmart2k.R;

public class SmartControlActivityActivity$$ViewBinder<T extends SmartControlActivityActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Each call makes a new binder, and every lookup is required, so source must contain all four
    // ids.
    return new SmartControlActivityBinder<>(target, finder, source);
  }

  protected static class SmartControlActivityBinder<T extends SmartControlActivityActivity> implements Unbinder {
    protected T target;

    private View navigateLeftView;

    private View alexaView;

    private View googleView;

    protected SmartControlActivityBinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.navigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigateTitle'", TextView.class);
      View view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onViewClicked'");
      navigateLeftView = view;
      // Debounced listeners drop rapid repeat taps, and all three views forward to the same
      // method, which switches on the view id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      view = finder.findRequiredView(source, R.id.re_alexa, "method 'onViewClicked'");
      alexaView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      view = finder.findRequiredView(source, R.id.re_google, "method 'onViewClicked'");
      googleView = view;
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
      // Throws if unbind already ran, because target is set to null at the end of it.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.navigateTitle = null;

      // Listeners are removed before the references are dropped, so the rows stop calling back
      // into the activity.
      navigateLeftView.setOnClickListener(null);
      navigateLeftView = null;
      alexaView.setOnClickListener(null);
      alexaView = null;
      googleView.setOnClickListener(null);
      googleView = null;

      this.target = null;
    }
  }
}
