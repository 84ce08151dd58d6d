/*
 * Wires MyCouponActivity's view fields and click handling to the inflated layout, and undoes it
 * later. bind creates a CouponViewUnbinder, and its constructor looks up each view by id in source
 * and stores it in the target's fields. Four of those views send clicks through debouncing
 * listeners into the single target.onClick. unbind reverses this by nulling the fields, detaching
 * the four listeners and dropping the target, so it can run only once after a bind.
 */
package com.zendevo.zendevo.module.pay;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;

/**
 * The returned unbinder holds everything needed to undo the binding, so the caller keeps it rather
 * than this binder.
 */
public class MyCouponActivity$$ViewBinder<T extends MyCouponActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new CouponViewUnbinder<T>(target, finder, source);
  }

  protected static class CouponViewUnbinder<T extends MyCouponActivity> implements Unbinder {
    protected T target;

    /**
     * Each of these four clickable views is held here only so unbind can clear its listener;
     * navigateLeftView has no matching field on the target.
     */
    private View captureView;
    private View confirmPurchaseView;
    private View navigateLeftView;
    private View redeemView;

    protected CouponViewUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredViewAsType throws if the id is absent from source or the view is not a
      // TextView, and the quoted description names the field in that error.
      target.navigate_title = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
      target.btn_navigate_right = finder.findRequiredView(source, R.id.btn_navigate_right, "field 'btn_navigate_right'");
      // The description names both the field and the click method, so a missing view reports both
      // uses.
      view = finder.findRequiredView(source, R.id.btn_confirm_purchase, "field 'btn_confirm_purchase' and method 'onClick'");
      finder.castView(view, R.id.btn_confirm_purchase, "field 'btn_confirm_purchase'");
      target.btn_confirm_purchase = (Button) view;
      confirmPurchaseView = view;
      // Every listener here forwards to the same target.onClick, which tells the views apart by
      // id; the debouncing base class ignores a repeat click until the main thread has handled the
      // pending one.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
      target.wv_my_coupon = finder.findRequiredViewAsType(source, R.id.wv_my_coupon, "field 'wv_my_coupon'", WebView.class);
      target.pb_web_view = finder.findRequiredViewAsType(source, R.id.pb_web_view, "field 'pb_web_view'", ProgressBar.class);
      target.et_coupon_code = finder.findRequiredViewAsType(source, R.id.et_coupon_code, "field 'et_coupon_code'", EditText.class);
      view = finder.findRequiredView(source, R.id.coupon_code_capture, "field 'coupon_code_capture' and method 'onClick'");
      finder.castView(view, R.id.coupon_code_capture, "field 'coupon_code_capture'");
      target.coupon_code_capture = (ImageView) view;
      captureView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
      view = finder.findRequiredView(source, R.id.coupon_code_redeem, "field 'coupon_code_redeem' and method 'onClick'");
      finder.castView(view, R.id.coupon_code_redeem, "field 'coupon_code_redeem'");
      target.coupon_code_redeem = (Button) view;
      redeemView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
      target.rl_coupon_code_input = finder.findRequiredViewAsType(source, R.id.rl_coupon_code_input, "field 'rl_coupon_code_input'", RelativeLayout.class);
      // This view is looked up only to receive clicks, so no target field is assigned.
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
      navigateLeftView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target is nulled at the end of unbind, so a second call fails here instead of touching
      // views that were already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.navigate_title = null;
      target.btn_navigate_right = null;
      target.btn_confirm_purchase = null;
      target.wv_my_coupon = null;
      target.pb_web_view = null;
      target.et_coupon_code = null;
      target.coupon_code_capture = null;
      target.coupon_code_redeem = null;
      target.rl_coupon_code_input = null;

      // Detaching the listeners drops the anonymous classes that capture target, so the views no
      // longer reach the activity.
      confirmPurchaseView.setOnClickListener(null);
      confirmPurchaseView = null;
      captureView.setOnClickListener(null);
      captureView = null;
      redeemView.setOnClickListener(null);
      redeemView = null;
      navigateLeftView.setOnClickListener(null);
      navigateLeftView = null;

      this.target = null;
    }
  }
}
