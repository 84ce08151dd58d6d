/*
 * Wires the cloud service detail screen's views into its activity for ButterKnife. bind creates a
 * binding object whose constructor looks up each required view in the source and stores it in the
 * matching activity field. It also hooks three buttons to the activity's single onClick through
 * debounced listeners. The binding keeps its own references to those clickable views so that
 * unbind can detach their listeners after clearing the activity fields. Each binding can be
 * unbound only once.
 */
package com.zendevo.zendevo.module.pay;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;

public class CloudServiceDetailActivity$$ViewBinder<T extends CloudServiceDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // target and source are passed on unchanged, and every lookup happens in the binding
    // constructor, so a missing required view fails at bind time rather than on first use.
    return new CloudServiceDetailBinding<T>(target, finder, source);
  }

  protected static class CloudServiceDetailBinding<T extends CloudServiceDetailActivity> implements Unbinder {
    protected T target;

    /**
     * Kept apart from the activity fields because unbind nulls those fields first and still needs
     * these views to remove their listeners.
     */
    private View confirmPurchaseView;

    private View cloudServiceOperateView;

    private View navigateLeftView;

    protected CloudServiceDetailBinding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.navigate_title = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
      target.btn_navigate_right = finder.findRequiredView(source, R.id.btn_navigate_right, "field 'btn_navigate_right'");
      view = finder.findRequiredView(source, R.id.btn_confirm_purchase, "field 'btn_confirm_purchase' and method 'onClick'");
      // Checks the found view against the declared Button type before the unchecked cast on the
      // next line.
      finder.castView(view, R.id.btn_confirm_purchase, "field 'btn_confirm_purchase'");
      target.btn_confirm_purchase = (Button) view;
      confirmPurchaseView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      target.rl_cloud_service_operate = finder.findRequiredViewAsType(source, R.id.rl_cloud_service_operate, "field 'rl_cloud_service_operate'", RelativeLayout.class);
      target.tv_cloud_service_des = finder.findRequiredViewAsType(source, R.id.tv_cloud_service_des, "field 'tv_cloud_service_des'", TextView.class);
      view = finder.findRequiredView(source, R.id.btn_cloud_service_operate, "field 'btn_cloud_service_operate' and method 'onClick'");
      finder.castView(view, R.id.btn_cloud_service_operate, "field 'btn_cloud_service_operate'");
      target.btn_cloud_service_operate = (Button) view;
      cloudServiceOperateView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      // The back button has no field in the activity, so only this binding holds it, for use in
      // unbind.
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
      navigateLeftView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws, so each bind must be matched by
      // exactly one unbind.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.navigate_title = null;
      target.btn_navigate_right = null;
      target.btn_confirm_purchase = null;
      target.rl_cloud_service_operate = null;
      target.tv_cloud_service_des = null;
      target.btn_cloud_service_operate = null;

      confirmPurchaseView.setOnClickListener(null);
      confirmPurchaseView = null;
      cloudServiceOperateView.setOnClickListener(null);
      cloudServiceOperateView = null;
      navigateLeftView.setOnClickListener(null);
      navigateLeftView = null;

      this.target = null;
    }
  }
}
