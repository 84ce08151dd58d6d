/*
 * Connects DeleteAccountActivity's layout to its two fields and routes the confirm and back
 * buttons to onClick. The constructor looks up required views by id, writes ly_support and
 * tv_delete_account_confirm1 into the activity, and keeps the two clickable views locally. unbind
 * clears the fields, the listeners and then the target, so calling it twice throws
 * IllegalStateException.
 */
package com.zendevo.zendevo.module.main;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;

public class DeleteAccountActivity$$ViewBinder<T extends DeleteAccountActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new DeleteAccountActivity$$ViewBinder.DeleteAccountUnbinder<>(target, finder, source);
  }

  protected static class DeleteAccountUnbinder<T extends DeleteAccountActivity> implements Unbinder {
    protected T target;

    private View viewDeleteAccountConfirm;

    private View viewNavigateLeft;

    protected DeleteAccountUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.tv_delete_account_confirm1 = finder.findRequiredViewAsType(source, R.id.tv_delete_account_confirm1, "field 'tv_delete_account_confirm1'", TextView.class);
      // ly_support is taken as a plain View, so no type check or cast is needed.
      target.ly_support = finder.findRequiredView(source, R.id.ly_support, "field 'ly_support'");
      view = finder.findRequiredView(source, R.id.btn_delete_account_confirm, "method 'onClick'");
      viewDeleteAccountConfirm = view;
      // The debouncing listener ignores quick repeat taps, so one tap sends only one email
      // request.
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

      target.tv_delete_account_confirm1 = null;
      target.ly_support = null;

      // Detaching the listeners releases the anonymous classes that capture the activity.
      viewDeleteAccountConfirm.setOnClickListener(null);
      viewDeleteAccountConfirm = null;
      viewNavigateLeft.setOnClickListener(null);
      viewNavigateLeft = null;

      this.target = null;
    }
  }
}
