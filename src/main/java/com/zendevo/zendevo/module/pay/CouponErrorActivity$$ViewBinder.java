/*
 * Binds the coupon error screen's text views and the plan and cost rows to the activity's fields,
 * and sends clicks on the left navigation button to the activity's onClick. bind creates an
 * ErrorUnbinder that does every lookup in its constructor. Its unbind clears them, and may run
 * only once after bind.
 */
package com.zendevo.zendevo.module.pay;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;

public class CouponErrorActivity$$ViewBinder<T extends CouponErrorActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new ErrorUnbinder<>(target, finder, source);
  }

  /**
   * Keeps the target activity and the back button, so unbind can remove the one listener it set.
   */
  protected static class ErrorUnbinder<T extends CouponErrorActivity>
      implements Unbinder {
    protected T target;

    private android.view.View navigateLeftView;

    protected ErrorUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.tv_coupon_error_tip = finder.findRequiredViewAsType(source, R.id.tv_coupon_error_tip, "field 'tv_coupon_error_tip'", TextView.class);
      target.tv_coupon_code_error_value = finder.findRequiredViewAsType(source, R.id.tv_coupon_code_error_value, "field 'tv_coupon_code_error_value'", TextView.class);
      target.tv_coupon_code_plan_value = finder.findRequiredViewAsType(source, R.id.tv_coupon_code_plan_value, "field 'tv_coupon_code_plan_value'", TextView.class);
      target.tv_coupon_code_cost_value = finder.findRequiredViewAsType(source, R.id.tv_coupon_code_cost_value, "field 'tv_coupon_code_cost_value'", TextView.class);
      // The two rows are bound as plain Views with no cast; the activity only changes their
      // visibility.
      target.ly_conpon_plan = finder.findRequiredView(source, R.id.ly_conpon_plan, "field 'ly_conpon_plan'");
      target.ly_conpon_cost = finder.findRequiredView(source, R.id.ly_conpon_cost, "field 'ly_conpon_cost'");
      // The back button has no field; its debouncing listener forwards clicks to onClick and drops
      // one that follows another too quickly.
      navigateLeftView = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
      navigateLeftView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind throws here, because this.target was set to null at the end of the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tv_coupon_error_tip = null;

      target.tv_coupon_code_error_value = null;

      target.tv_coupon_code_plan_value = null;

      target.tv_coupon_code_cost_value = null;

      target.ly_conpon_plan = null;

      target.ly_conpon_cost = null;

      // The listener is removed before the reference is dropped, so the button stops calling into
      // the activity.
      navigateLeftView.setOnClickListener(null);
      navigateLeftView = null;

      this.target = null;
    }
  }
}
