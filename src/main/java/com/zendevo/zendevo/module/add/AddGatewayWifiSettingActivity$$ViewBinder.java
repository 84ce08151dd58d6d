/*
 * Binds the views and click handlers of AddGatewayWifiSettingActivity and returns an object that
 * undoes the binding. bind builds an ActivityUnbinder, whose constructor looks up seven required
 * views in source and stores them in the target's fields. It then gives four buttons debouncing
 * click listeners that all call target.onClick. unbind reverses each step and drops its target, so
 * a second call throws.
 */
package com.zendevo.zendevo.module.add;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.common.userwidget.CommonEditText;
import com.zendevo.zendevo.common.userwidget.FlowLayout;

public class AddGatewayWifiSettingActivity$$ViewBinder<T extends AddGatewayWifiSettingActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new ActivityUnbinder<T>(target, finder, source);
  }

  /**
   * The four View fields keep the clicked buttons so unbind can detach the listeners installed
   * here. target is the only link back to the activity.
   */
  protected static class ActivityUnbinder<T extends AddGatewayWifiSettingActivity> implements Unbinder {
    protected T target;

    private View viewNavigateLeft;

    private View viewNameCommit;

    private View viewTryAgain;

    private View viewCancel;

    protected ActivityUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Each lookup is required. The description string names the field or method, so the error
      // raised for a missing id says which binding failed.
      target.navigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigateTitle'", TextView.class);
      target.iv_add_gateway_anim = finder.findRequiredViewAsType(source, R.id.iv_add_gateway_anim, "field 'iv_add_gateway_anim'", ImageView.class);
      target.tv_add_gateway_tip = finder.findRequiredViewAsType(source, R.id.tv_add_gateway_tip, "field 'tv_add_gateway_tip'", TextView.class);
      target.llAddGatewaySuccess = finder.findRequiredViewAsType(source, R.id.ll_add_gateway_success, "field 'llAddGatewaySuccess'", LinearLayout.class);
      target.ll_add_gateway_faild = finder.findRequiredViewAsType(source, R.id.ll_add_gateway_faild, "field 'll_add_gateway_faild'", LinearLayout.class);
      target.et_gateway_name = finder.findRequiredViewAsType(source, R.id.et_gateway_device_name, "field 'et_gateway_name'", CommonEditText.class);
      target.fl_gateway_name = finder.findRequiredViewAsType(source, R.id.fl_gateway_name, "field 'fl_gateway_name'", FlowLayout.class);
      // All four buttons share one handler, target.onClick, which tells them apart by view id. The
      // debouncing listener keeps one burst of rapid taps from running the handler more than once.
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
      viewNavigateLeft = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_add_gateway_name_commit, "method 'onClick'");
      viewNameCommit = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_try_again, "method 'onClick'");
      viewTryAgain = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
      viewCancel = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      // target is set to null at the end of unbind, so a second call stops here instead of
      // touching views that are already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.navigateTitle = null;
      target.iv_add_gateway_anim = null;
      target.tv_add_gateway_tip = null;
      target.llAddGatewaySuccess = null;
      target.ll_add_gateway_faild = null;
      target.et_gateway_name = null;
      target.fl_gateway_name = null;

      // Listeners are removed before the references are dropped, so the buttons can no longer call
      // into the activity after unbinding.
      viewNavigateLeft.setOnClickListener(null);
      viewNavigateLeft = null;
      viewNameCommit.setOnClickListener(null);
      viewNameCommit = null;
      viewTryAgain.setOnClickListener(null);
      viewTryAgain = null;
      viewCancel.setOnClickListener(null);
      viewCancel = null;

      this.target = null;
    }
  }
}
