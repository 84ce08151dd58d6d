/*
 * Wires ModifyAccountPasswordActivity to its layout. bind() builds an unbinder whose constructor
 * finds the three password fields and the back and submit buttons in source. It assigns the fields
 * onto the activity and routes both button clicks to the activity's onClick. unbind() reverses all
 * of this and may run only once per binding.
 */
package com.zendevo.zendevo.module.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.common.userwidget.CommonEditText;

public class ModifyAccountPasswordActivity$$ViewBinder<T extends ModifyAccountPasswordActivity> implements ViewBinder<T> {
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new ActivityUnbinder<T>(target, finder, source);
  }

  /**
   * Keeps the target and the two clicked views so unbind() can later detach their listeners and
   * drop every reference.
   */
  protected static class ActivityUnbinder<T extends ModifyAccountPasswordActivity> implements Unbinder {
    protected T target;

    private View navigateLeftView;

    private View submitAccountView;

    protected ActivityUnbinder(final T target, final Finder finder, Object source) {
      this.target = target;

      target.et_account_old_password = finder.findRequiredViewAsType(source, R.id.et_account_old_password, "field 'et_account_old_password'", CommonEditText.class);
      target.et_account_new_password = finder.findRequiredViewAsType(source, R.id.et_account_new_password, "field 'et_account_new_password'", CommonEditText.class);
      target.et_account_reenter_new_password = finder.findRequiredViewAsType(source, R.id.et_account_reenter_new_password, "field 'et_account_reenter_new_password'", CommonEditText.class);
      navigateLeftView = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
      // The debouncing listener drops clicks that arrive before the previous click has finished
      // being handled on the main thread, so a quick double tap on back or submit reaches onClick
      // once.
      navigateLeftView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
        target.onClick(view);
        }
      });
      submitAccountView = finder.findRequiredView(source, R.id.btn_submit_account, "method 'onClick'");
      submitAccountView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
        target.onClick(view);
        }
      });
    }

    public void unbind() {
      T target = this.target;
      // A null target means unbind() already ran; a second call throws instead of silently
      // passing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.et_account_old_password = null;
      target.et_account_new_password = null;
      target.et_account_reenter_new_password = null;

      // Listeners are removed before the view references are dropped, so the buttons no longer
      // hold callbacks into the activity.
      navigateLeftView.setOnClickListener(null);
      navigateLeftView = null;
      submitAccountView.setOnClickListener(null);
      submitAccountView = null;

      this.target = null;
    }
  }
}
