/*
 * Binds the alert sensitivity screen's views and clicks. bind creates an unbinder whose
 * constructor looks up every required view in source through the Finder. It stores each view in
 * the activity's fields and gives each clickable view a debouncing listener that forwards to
 * target.onClick. The unbinder keeps its own copies of the clickable views so that unbind can
 * detach their listeners. unbind nulls the activity fields, clears those listeners and can run
 * only once.
 */
package com.zendevo.zendevo.module.setting.alert;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;

public class AlertSensitivityActivity$$ViewBinder<T extends AlertSensitivityActivity> implements ViewBinder<T> {

  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // All lookups happen in the unbinder's constructor, so a view missing from the layout fails
    // here, at bind time, rather than later.
    return new AlertSensitivityUnbinder<>(target, finder, source);
  }

  protected static class AlertSensitivityUnbinder<T extends AlertSensitivityActivity> implements Unbinder {
    protected T target;

    /**
     * These six references let unbind remove the click listeners even though it has already nulled
     * the activity's fields.
     */
    private View veryLowView;

    private View lowerView;

    private View lowView;

    private View middleView;

    private View highView;

    /**
     * The back button is held only here, because the activity has no field for it and is bound for
     * its click alone.
     */
    private View navigateLeftView;

    protected AlertSensitivityUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // The description string ends up in the error raised when the id is not found in source.
      view = finder.findRequiredView(source, R.id.rl_sensitivity_very_low, "field 'rl_sensitivity_very_low' and method 'onClick'");
      target.rl_sensitivity_very_low = view;
      veryLowView = view;
      // The debouncing listener drops a repeated click that arrives before the first one has been
      // handled, so one tap triggers only one save.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // findRequiredViewAsType also casts the view, and fails if the view with that id is not an
      // ImageView.
      target.iv_sensitivity_very_low_check = finder.findRequiredViewAsType(source, R.id.iv_sensitivity_very_low_check, "field 'iv_sensitivity_very_low_check'", ImageView.class);
      view = finder.findRequiredView(source, R.id.rl_sensitivity_lower, "field 'rl_sensitivity_lower' and method 'onClick'");
      target.rl_sensitivity_lower = view;
      lowerView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.iv_sensitivity_lower_check = finder.findRequiredViewAsType(source, R.id.iv_sensitivity_lower_check, "field 'iv_sensitivity_lower_check'", ImageView.class);
      view = finder.findRequiredView(source, R.id.rl_sensitivity_low, "field 'rl_sensitivity_low' and method 'onClick'");
      target.rl_sensitivity_low = view;
      lowView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.iv_sensitivity_low_check = finder.findRequiredViewAsType(source, R.id.iv_sensitivity_low_check, "field 'iv_sensitivity_low_check'", ImageView.class);
      view = finder.findRequiredView(source, R.id.rl_sensitivity_middle, "field 'rl_sensitivity_middle' and method 'onClick'");
      target.rl_sensitivity_middle = view;
      middleView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.iv_sensitivity_middle_check = finder.findRequiredViewAsType(source, R.id.iv_sensitivity_middle_check, "field 'iv_sensitivity_middle_check'", ImageView.class);
      view = finder.findRequiredView(source, R.id.rl_sensitivity_high, "field 'rl_sensitivity_high' and method 'onClick'");
      target.rl_sensitivity_high = view;
      highView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.iv_sensitivity_high_check = finder.findRequiredViewAsType(source, R.id.iv_sensitivity_high_check, "field 'iv_sensitivity_high_check'", ImageView.class);
      // The description names only the method, since no field receives this view.
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
      navigateLeftView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second call finds target already null (it is cleared at the end) and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.rl_sensitivity_very_low = null;
      target.iv_sensitivity_very_low_check = null;
      target.rl_sensitivity_lower = null;
      target.iv_sensitivity_lower_check = null;
      target.rl_sensitivity_low = null;
      target.iv_sensitivity_low_check = null;
      target.rl_sensitivity_middle = null;
      target.iv_sensitivity_middle_check = null;
      target.rl_sensitivity_high = null;
      target.iv_sensitivity_high_check = null;

      // The listeners are cleared through the unbinder's own references, because the activity
      // fields above are already null.
      veryLowView.setOnClickListener(null);
      veryLowView = null;
      lowerView.setOnClickListener(null);
      lowerView = null;
      lowView.setOnClickListener(null);
      lowView = null;
      middleView.setOnClickListener(null);
      middleView = null;
      highView.setOnClickListener(null);
      highView = null;
      navigateLeftView.setOnClickListener(null);
      navigateLeftView = null;

      // Clearing target is what marks the bindings as released for the check at the start.
      this.target = null;
    }
  }
}
