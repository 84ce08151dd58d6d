/*
 * Wires BindingAccountActivity's layout to its fields and click handler. bind creates a
 * BindingAccountUnbinder, whose constructor looks up each view by id, stores it in the activity's
 * package-private fields and routes both button clicks to onViewClicked. unbind later clears those
 * fields and listeners. The unbinder keeps the two clickable views itself, so it can detach their
 * listeners after the activity's fields are nulled.
 */
package com.zendevo.zendevo.module.main;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.common.userwidget.CommonEditText;

public class BindingAccountActivity$$ViewBinder<T extends BindingAccountActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new BindingAccountActivity$$ViewBinder.BindingAccountUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target until unbind. A null target marks the bindings as already cleared, so a
   * second unbind throws IllegalStateException.
   */
  protected static class BindingAccountUnbinder<T extends BindingAccountActivity> implements Unbinder {
    protected T target;

    private View viewNavigateLeft;

    private View viewBindingAccount;

    protected BindingAccountUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.navigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigateTitle'", TextView.class);
      target.tvEmailPhone = finder.findRequiredViewAsType(source, R.id.tv_email_phone, "field 'tvEmailPhone'", TextView.class);
      target.etEmailPhone = finder.findRequiredViewAsType(source, R.id.et_email_phone, "field 'etEmailPhone'", CommonEditText.class);
      // findRequiredView throws if the id is absent from the layout, so a layout without the bind
      // button fails at bind time instead of leaving a null field.
      view = finder.findRequiredView(source, R.id.btn_binding_account, "field 'btnBindingAccount' and method 'onViewClicked'");
      finder.castView(view, R.id.btn_binding_account, "field 'btnBindingAccount'");
      target.btnBindingAccount = (Button) view;
      viewBindingAccount = view;
      // DebouncingOnClickListener ignores further clicks until it re-enables after the current
      // one, so a quick double tap reaches onViewClicked once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      target.tvBindingErrorTip = finder.findRequiredViewAsType(source, R.id.tv_binding_error_tip, "field 'tvBindingErrorTip'", TextView.class);
      // The back button is only clicked and never stored in an activity field, so its view lives
      // only in viewNavigateLeft.
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onViewClicked'");
      viewNavigateLeft = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.navigateTitle = null;
      target.tvEmailPhone = null;
      target.etEmailPhone = null;
      target.btnBindingAccount = null;
      target.tvBindingErrorTip = null;

      // Listeners are removed before the references are dropped, so the views no longer hold the
      // activity through the anonymous listeners.
      viewBindingAccount.setOnClickListener(null);
      viewBindingAccount = null;
      viewNavigateLeft.setOnClickListener(null);
      viewNavigateLeft = null;

      this.target = null;
    }
  }
}
