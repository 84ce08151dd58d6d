/*
 * Connects a GatewayAccessoriesSettingActivity to its layout. The Binding constructor finds the
 * title, count text, add area and list container by id, stores them in the activity, and sends
 * clicks on the add area and back button to the activity's onClick. unbind nulls those fields and
 * removes the two listeners it kept references to, and it throws if called a second time.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;

public class GatewayAccessoriesSettingActivity$$ViewBinder<T extends GatewayAccessoriesSettingActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new Binding<>(target, finder, source);
  }

  protected static class Binding<T extends GatewayAccessoriesSettingActivity> implements Unbinder {
    protected T target;

    private View viewCommentRight;

    private View viewNavigateLeft;

    protected Binding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.mNavigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'mNavigateTitle'", TextView.class);
      target.tvSubDeviceNum = finder.findRequiredViewAsType(source, R.id.tv_sub_device_num, "field 'tvSubDeviceNum'", TextView.class);
      // The add area is both a field and a click source, so it is found untyped, checked with
      // castView, cast, and kept for unbind.
      view = finder.findRequiredView(source, R.id.ly_comment_right, "field 'ly_comment_right' and method 'onClick'");
      finder.castView(view, R.id.ly_comment_right, "field 'ly_comment_right'");
      target.ly_comment_right = (RelativeLayout) view;
      viewCommentRight = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      target.ll_accessories_setting_container = finder.findRequiredViewAsType(source, R.id.ll_accessories_setting_container, "field 'll_accessories_setting_container'", LinearLayout.class);
      // The back button is bound only for its click, so the activity has no field for it.
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
      viewNavigateLeft = view;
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
      // A cleared binding has a null target, so a repeated unbind throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mNavigateTitle = null;
      target.tvSubDeviceNum = null;
      target.ly_comment_right = null;
      target.ll_accessories_setting_container = null;

      // The listeners hold the target, so they are cleared along with the fields.
      viewCommentRight.setOnClickListener(null);
      viewCommentRight = null;
      viewNavigateLeft.setOnClickListener(null);
      viewNavigateLeft = null;

      this.target = null;
    }
  }
}
