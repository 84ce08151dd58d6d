/*
 * Routes the continue, cancel and back buttons of DeleteAccountConfirmActivity to its onClick. No
 * activity fields are assigned; the unbinder only keeps the three clicked views so it can detach
 * their listeners. unbind clears each listener, drops the view references and nulls the target,
 * which makes a second unbind throw IllegalStateException.
 */
package com.zendevo.zendevo.module.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;

public class DeleteAccountConfirmActivity$$ViewBinder<T extends DeleteAccountConfirmActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new DeleteAccountConfirmActivity$$ViewBinder.DeleteAccountConfirmUnbinder<>(target, finder, source);
  }

  protected static class DeleteAccountConfirmUnbinder<T extends DeleteAccountConfirmActivity> implements Unbinder {
    protected T target;

    private View viewDeleteAccountContinue;

    private View viewDeleteAccountCancel;

    private View viewNavigateLeft;

    protected DeleteAccountConfirmUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredView throws if an id is missing from the layout, so binding fails immediately
      // rather than at click time.
      view = finder.findRequiredView(source, R.id.btn_delete_account_continue, "method 'onClick'");
      viewDeleteAccountContinue = view;
      // All three buttons use the same debounced listener, so quick repeat taps reach onClick
      // once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_delete_account_cancel, "method 'onClick'");
      viewDeleteAccountCancel = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
      viewNavigateLeft = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Listeners are removed before the references are dropped, so the views stop holding the
      // activity.
      viewDeleteAccountContinue.setOnClickListener(null);
      viewDeleteAccountContinue = null;
      viewDeleteAccountCancel.setOnClickListener(null);
      viewDeleteAccountCancel = null;
      viewNavigateLeft.setOnClickListener(null);
      viewNavigateLeft = null;

      this.target = null;
    }
  }
}
