/*
 * Binds WiFiDetectionActivity's title and back button with ButterKnife, and sends clicks on the
 * back button and the start-test view to onViewClicked. bind() builds a Binding that does the
 * lookups. The Binding keeps both clicked views so unbind() can detach their listeners and clear
 * the target's fields. unbind() may run only once.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;

public class WiFiDetectionActivity$$ViewBinder<T extends WiFiDetectionActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new Binding<>(target, finder, source);
  }

  protected static class Binding<T extends WiFiDetectionActivity> implements Unbinder {
    protected T target;

    private View navigateLeftView;

    private View startTestView;

    /**
     * Every lookup is required, so a layout without one of these ids makes construction throw
     * instead of leaving a null field.
     */
    protected Binding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.navigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigateTitle'", TextView.class);
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "field 'btnNavigateLeft' and method 'onViewClicked'");
      target.btnNavigateLeft = finder.castView(view, R.id.btn_navigate_left, "field 'btnNavigateLeft'");
      navigateLeftView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onViewClicked(view);
        }
      });
      view = finder.findRequiredView(source, R.id.start_test, "method 'onViewClicked'");
      startTestView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onViewClicked(view);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target marks a Binding that is already unbound, so a second unbind() throws instead
      // of touching cleared views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.navigateTitle = null;
      target.btnNavigateLeft = null;

      // The listeners are removed as well as the fields, because each listener captures the target
      // and would keep the activity reachable from its views.
      navigateLeftView.setOnClickListener(null);
      navigateLeftView = null;
      startTestView.setOnClickListener(null);
      startTestView = null;

      this.target = null;
    }
  }
}
