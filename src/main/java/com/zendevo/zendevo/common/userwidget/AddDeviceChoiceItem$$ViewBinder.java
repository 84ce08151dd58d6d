/*
 * ButterKnife binder for AddDeviceChoiceItem: bind looks up its three required child views in
 * source and stores them in the item's fields, and unbind nulls those fields again.
 */
package com.zendevo.zendevo.common.userwidget;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;

public class AddDeviceChoiceItem$$ViewBinder<T extends AddDeviceChoiceItem> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new ViewBinding<>(target, finder, source);
  }

  /**
   * Holds the target only between bind and unbind; a second unbind throws because target is
   * already null.
   */
  protected static class ViewBinding<T extends AddDeviceChoiceItem> implements Unbinder {
    protected T target;

    protected ViewBinding(final T target, Finder finder, Object source) {
      this.target = target;

      target.mIvAddChoiceCamera = finder.findRequiredViewAsType(source, R.id.iv_add_choice_camera, "field 'mIvAddChoiceCamera'", ImageView.class);
      target.mTvDeviceType = finder.findRequiredViewAsType(source, R.id.tv_device_type, "field 'mTvDeviceType'", TextView.class);
      target.mRl_add_device = finder.findRequiredViewAsType(source, R.id.rl_add_device, "field 'mRl_add_device'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mIvAddChoiceCamera = null;
      target.mTvDeviceType = null;
      target.mRl_add_device = null;

      this.target = null;
    }
  }
}
