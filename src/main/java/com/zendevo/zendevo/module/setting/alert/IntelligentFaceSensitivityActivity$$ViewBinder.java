/*
 * Binds IntelligentFaceSensitivityActivity's views for ButterKnife. The binding's constructor
 * looks up the title, the three sensitivity rows and their three check images into the activity's
 * fields, and gives the three rows and the back button debounced listeners that forward to
 * onViewClicked. It keeps its own references to those four clickable views so unbind can remove
 * their listeners after nulling the activity fields. A binding can be unbound once; a second
 * unbind throws IllegalStateException.
 */
package com.zendevo.zendevo.module.setting.alert;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;

public class IntelligentFaceSensitivityActivity$$ViewBinder<T extends IntelligentFaceSensitivityActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Lookups run inside the constructor, so a required view missing from the layout fails at bind
    // time.
    return new FaceSensitivityBinding<>(target, finder, source);
  }

  protected static class FaceSensitivityBinding<T extends IntelligentFaceSensitivityActivity> implements Unbinder {
    protected T target;

    /**
     * Separate from the activity's row fields because unbind nulls those first and still needs
     * these to detach the listeners.
     */
    private View viewRlSensitivityLow;

    private View viewRlSensitivityMiddle;

    private View viewRlSensitivityHigh;

    private View viewBtnNavigateLeft;

    protected FaceSensitivityBinding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredViewAsType also checks the view's type, so a view with this id that is not a
      // TextView fails here.
      target.navigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigateTitle'", TextView.class);
      view = finder.findRequiredView(source, R.id.rl_sensitivity_low, "field 'rl_sensitivity_low' and method 'onViewClicked'");
      // The rows are stored as plain View fields, so no cast is needed before assigning them.
      target.rl_sensitivity_low = view;
      viewRlSensitivityLow = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      target.iv_sensitivity_low_check = finder.findRequiredViewAsType(source, R.id.iv_sensitivity_low_check, "field 'iv_sensitivity_low_check'", ImageView.class);
      view = finder.findRequiredView(source, R.id.rl_sensitivity_middle, "field 'rl_sensitivity_middle' and method 'onViewClicked'");
      target.rl_sensitivity_middle = view;
      viewRlSensitivityMiddle = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      target.iv_sensitivity_middle_check = finder.findRequiredViewAsType(source, R.id.iv_sensitivity_middle_check, "field 'iv_sensitivity_middle_check'", ImageView.class);
      view = finder.findRequiredView(source, R.id.rl_sensitivity_high, "field 'rl_sensitivity_high' and method 'onViewClicked'");
      target.rl_sensitivity_high = view;
      viewRlSensitivityHigh = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      target.iv_sensitivity_high_check = finder.findRequiredViewAsType(source, R.id.iv_sensitivity_high_check, "field 'iv_sensitivity_high_check'", ImageView.class);
      // The back button gets only a listener; the activity keeps no field for it.
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onViewClicked'");
      viewBtnNavigateLeft = view;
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
      // Guards against a second unbind, after which every reference here is already null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.navigateTitle = null;
      target.rl_sensitivity_low = null;
      target.iv_sensitivity_low_check = null;
      target.rl_sensitivity_middle = null;
      target.iv_sensitivity_middle_check = null;
      target.rl_sensitivity_high = null;
      target.iv_sensitivity_high_check = null;

      // Removing the listeners drops the anonymous objects that capture the activity through
      // target.
      viewRlSensitivityLow.setOnClickListener(null);
      viewRlSensitivityLow = null;
      viewRlSensitivityMiddle.setOnClickListener(null);
      viewRlSensitivityMiddle = null;
      viewRlSensitivityHigh.setOnClickListener(null);
      viewRlSensitivityHigh = null;
      viewBtnNavigateLeft.setOnClickListener(null);
      viewBtnNavigateLeft = null;
      this.target = null;
    }
  }
}
