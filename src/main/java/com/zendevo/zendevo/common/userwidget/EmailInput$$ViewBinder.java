/*
 * Binds an EmailInput's three child views by resource id and later clears them. bind hands the
 * work to a BoundViews, which looks up the views in source when it is constructed. It keeps the
 * target so that unbind can null the same fields, and unbind may run only once.
 */
package com.zendevo.zendevo.common.userwidget;

import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;

public class EmailInput$$ViewBinder<T extends EmailInput> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new BoundViews<>(target, finder, source);
  }

  /**
   * Simplified version for Unbinder, which will hold the View instances and
   * unbind them by setting it to null when #unbind is invoked
   */
  protected static class BoundViews<T extends EmailInput> implements Unbinder {

    protected T target;

    protected BoundViews(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required: if a view is missing from source, the finder fails with the
      // quoted field description instead of leaving the field null.
      target.emailInput = finder.findRequiredViewAsType((Object)source, R.id.et_email, "field 'emailInput'", EditText.class);
      target.emailIcon = finder.findRequiredViewAsType((Object)source, R.id.imgv_email, "field 'emailIcon'", ImageView.class);
      target.passwordClear = finder.findRequiredViewAsType((Object)source, R.id.imgv_clear, "field 'passwordClear'", ImageView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if(target == null) throw new IllegalStateException("Bindings already cleared.");

      target.emailInput = null;
      target.emailIcon = null;
      target.passwordClear = null;

      this.target = null;
    }

  }
}
