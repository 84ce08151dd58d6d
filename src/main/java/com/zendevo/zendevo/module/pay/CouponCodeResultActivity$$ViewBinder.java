/*
 * Binds the coupon result screen's image, text views and detail container to the activity's
 * fields, and sends clicks on the left navigation button to the activity's onClick. bind creates a
 * ResultUnbinder that does every lookup in its constructor. Its unbind clears those fields and the
 * one listener, and may run only once after bind.
 */
package com.zendevo.zendevo.module.pay;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;

public class CouponCodeResultActivity$$ViewBinder<T extends CouponCodeResultActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new ResultUnbinder<>(target, finder, source);
  }

  /**
   * Keeps the target activity and the back button, the only view given a listener, so unbind can
   * detach it.
   */
  protected static class ResultUnbinder<T extends CouponCodeResultActivity>
      implements Unbinder {
    protected T target;

    private android.view.View navigateLeftView;

    protected ResultUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // Each required lookup fails at bind time if the layout lacks the id; the quoted text names
      // the field in that failure message.
      target.iv_coupon_code_result_img = finder.findRequiredViewAsType(source, R.id.iv_coupon_code_result_img, "field 'iv_coupon_code_result_img'", ImageView.class);
      target.tv_coupon_activate_result = finder.findRequiredViewAsType(source, R.id.tv_coupon_activate_result, "field 'tv_coupon_activate_result'", TextView.class);
      target.tv_coupon_activate_fail = finder.findRequiredViewAsType(source, R.id.tv_coupon_activate_fail, "field 'tv_coupon_activate_fail'", TextView.class);
      // The detail container is bound as a plain View with no cast, because the activity only
      // toggles its visibility.
      target.ll_coupon_code_result_detail_all = finder.findRequiredView(source, R.id.ll_coupon_code_result_detail_all, "field 'll_coupon_code_result_detail_all'");
      target.tv_coupon_activate_fail_suggestion = finder.findRequiredViewAsType(source, R.id.tv_coupon_activate_fail_suggestion, "field 'tv_coupon_activate_fail_suggestion'", TextView.class);
      target.tv_coupon_code_result_activate = finder.findRequiredViewAsType(source, R.id.tv_coupon_code_result_activate, "field 'tv_coupon_code_result_activate'", TextView.class);
      target.tv_cloud_service_result_activate = finder.findRequiredViewAsType(source, R.id.tv_cloud_service_result_activate, "field 'tv_cloud_service_result_activate'", TextView.class);
      target.tv_cost_result_activate = finder.findRequiredViewAsType(source, R.id.tv_cost_result_activate, "field 'tv_cost_result_activate'", TextView.class);
      target.tv_valid_result_activate = finder.findRequiredViewAsType(source, R.id.tv_valid_result_activate, "field 'tv_valid_result_activate'", TextView.class);
      // The back button has no field in the activity; its debouncing listener drops a click that
      // follows another too quickly before forwarding it to onClick.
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
      // this.target is set to null last, so a repeated unbind throws instead of clearing fields
      // twice.
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.iv_coupon_code_result_img = null;

      target.tv_coupon_activate_result = null;

      target.tv_coupon_activate_fail = null;

      target.ll_coupon_code_result_detail_all = null;

      target.tv_coupon_activate_fail_suggestion = null;

      target.tv_coupon_code_result_activate = null;

      target.tv_cloud_service_result_activate = null;

      target.tv_cost_result_activate = null;

      target.tv_valid_result_activate = null;

      // The listener is removed before the reference is dropped, so the button no longer calls
      // into the activity after unbinding.
      navigateLeftView.setOnClickListener(null);
      navigateLeftView = null;

      this.target = null;
    }
  }
}
