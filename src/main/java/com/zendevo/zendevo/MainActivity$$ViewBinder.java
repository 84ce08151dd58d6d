/*
 * Binds the views of MainActivity's layout into its fields and later clears them. bind returns a
 * BindingUnbinder whose constructor looks up each view by id through the Finder and assigns it to
 * the matching field of the target. unbind sets the same fields back to null and drops the target,
 * so each unbinder can be used once.
 */
package com.zendevo.zendevo;

import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.common.userwidget.MainbarRadioButton;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The views are looked up while the unbinder is being built, so a missing view fails during
    // this call and not later.
    return new MainActivity$$ViewBinder.BindingUnbinder<>(target, finder, source);
  }

  protected static class BindingUnbinder<T extends MainActivity> implements Unbinder {
    protected T target;

    /**
     * Each lookup fails with an error naming the quoted field when the id is not found in source.
     * The AsType form also checks the view's class. Lookups run in field order, so the first
     * failure leaves every later field unset.
     */
    protected BindingUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.mBottomBarMenu = finder.findRequiredViewAsType(source, R.id.bottom_bar_menu, "field 'mBottomBarMenu'", RadioGroup.class);
      target.mRbFamily = finder.findRequiredViewAsType(source, R.id.rb_bottom_bar_family, "field 'mRbFamily'", MainbarRadioButton.class);
      target.mRbSmart = finder.findRequiredViewAsType(source, R.id.rb_bottom_bar_smart, "field 'mRbSmart'", MainbarRadioButton.class);
      target.mRbMine = finder.findRequiredViewAsType(source, R.id.rb_bottom_bar_mine, "field 'mRbMine'", MainbarRadioButton.class);
      target.mRbAlert = finder.findRequiredViewAsType(source, R.id.rb_bottom_bar_alerts, "field 'mRbAlert'", MainbarRadioButton.class);
      // ly_message is bound as a plain View, so no type check applies to it.
      target.ly_message = finder.findRequiredView(source, R.id.ly_message, "field 'ly_message'");
      target.tv_message_delete = finder.findRequiredViewAsType(source, R.id.tv_message_delete, "field 'tv_message_delete'", TextView.class);
      target.tv_message_mark_as_read = finder.findRequiredViewAsType(source, R.id.tv_message_mark_as_read, "field 'tv_message_mark_as_read'", TextView.class);
    }

    @Override
    public void unbind() {
      // A second unbind throws, because target is cleared at the end of the first one.
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");

      this.target.mBottomBarMenu = null;
      this.target.mRbFamily = null;
      this.target.mRbSmart = null;
      this.target.mRbMine = null;
      this.target.mRbAlert = null;
      this.target.ly_message = null;
      this.target.tv_message_delete = null;
      this.target.tv_message_mark_as_read = null;

      this.target = null;
    }
  }
}
