/*
 * Binds the activity's required right-order navigation layout by view id when ButterKnife binds
 * the target, and clears it again on unbind. bind returns an unbinder that holds the target until
 * unbind nulls both the field and the target.
 */
package com.zendevo.zendevo.module.pay;

import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;

public class CloudServiceProductActivity$$ViewBinder<T extends CloudServiceProductActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new ViewBinderUnbinder<T>(target, finder, source);
  }

  protected static class ViewBinderUnbinder<T extends CloudServiceProductActivity>
      implements Unbinder {
    protected T target;

    protected ViewBinderUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.ly_navigate_rightorder = finder.findRequiredViewAsType(source, R.id.ly_navigate_rightorder, "field 'ly_navigate_rightorder'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so a second call throws instead of silently doing
      // nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.ly_navigate_rightorder = null;

      this.target = null;
    }
  }
}
