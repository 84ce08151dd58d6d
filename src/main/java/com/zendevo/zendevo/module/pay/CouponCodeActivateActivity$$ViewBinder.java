/*
 * Binds the coupon-activation screen's text views and activate button to the activity's fields,
 * and sends clicks on that button and on the left navigation button to the activity's onClick.
 * bind creates an ActivateUnbinder, whose constructor does every lookup at once. Its unbind
 * reverses that work, so it must run after bind and only once.
 */
package com.zendevo.zendevo.module.pay;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;

public class CouponCodeActivateActivity$$ViewBinder<T extends CouponCodeActivateActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new ActivateUnbinder<>(target, finder, source);
  }

  /**
   * Keeps the target activity and the two clickable views, so unbind can remove exactly the
   * listeners the constructor attached.
   */
  protected static class ActivateUnbinder<T extends CouponCodeActivateActivity>
      implements Unbinder {
    protected T target;

    private android.view.View couponButtonView;

    private android.view.View navigateLeftView;

    protected ActivateUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup fails at bind time if the layout has no view with that id; the quoted text
      // names the field in that failure message.
      target.tv_coupon_code_activate = finder.findRequiredViewAsType(source, R.id.tv_coupon_code_activate, "field 'tv_coupon_code_activate'", TextView.class);
      target.tv_cloud_service_activate = finder.findRequiredViewAsType(source, R.id.tv_cloud_service_activate, "field 'tv_cloud_service_activate'", TextView.class);
      target.tv_cost_activate = finder.findRequiredViewAsType(source, R.id.tv_cost_activate, "field 'tv_cost_activate'", TextView.class);
      target.tv_valid_activate = finder.findRequiredViewAsType(source, R.id.tv_valid_activate, "field 'tv_valid_activate'", TextView.class);
      target.tv_camera_activate = finder.findRequiredViewAsType(source, R.id.tv_camera_activate, "field 'tv_camera_activate'", TextView.class);
      // The button is looked up once and used three ways: as the activity's field, as the click
      // source, and as the view unbind later detaches.
      View view = finder.findRequiredView(source, R.id.btn_coupon_code_activate, "field 'btn_coupon_code_activate' and method 'onClick'");
      finder.castView(view, R.id.btn_coupon_code_activate, "field 'btn_coupon_code_activate'");
      target.btn_coupon_code_activate = (Button) view;
      couponButtonView = view;
      // Debouncing listener: a click that follows another too quickly is dropped before it reaches
      // the activity.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
      // The back button has no field in the activity, so only the view is kept here, for unbind to
      // clear its listener.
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
      // this.target is set to null only at the end, so a second unbind finds null and throws
      // instead of touching views that were already cleared.
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tv_coupon_code_activate = null;

      target.tv_cloud_service_activate = null;

      target.tv_cost_activate = null;

      target.tv_valid_activate = null;

      target.tv_camera_activate = null;

      target.btn_coupon_code_activate = null;

      // Listeners are removed before the references are dropped, so these views stop calling into
      // the activity once unbinding is done.
      couponButtonView.setOnClickListener(null);
      couponButtonView = null;

      navigateLeftView.setOnClickListener(null);
      navigateLeftView = null;

      this.target = null;
    }
  }
}
