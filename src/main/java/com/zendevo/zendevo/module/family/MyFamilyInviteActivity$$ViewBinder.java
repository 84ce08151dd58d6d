/*
 * Wires the invite screen's views into the activity's fields and routes taps on its back and
 * invite buttons to the activity's onClick, then undoes all of that on unbind. bind builds one
 * ViewBinding, and its constructor does every lookup at once, so the layout must already be set on
 * the source. unbind clears the fields and listeners and can run only once.
 */
package com.zendevo.zendevo.module.family;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.common.userwidget.CommonEditText;

public class MyFamilyInviteActivity$$ViewBinder<T extends MyFamilyInviteActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new ViewBinding<>(target, finder, source);
  }

  /**
   * Keeps the target and both clickable views so unbind can later detach their listeners; a null
   * target marks a binding that is already cleared.
   */
  protected static class ViewBinding<T extends MyFamilyInviteActivity> implements Unbinder {
    protected T target;

    private View viewNavigateLeft;

    private View viewFamilyInvite;

    protected ViewBinding(final T target, Finder finder, Object source) {
      this.target = target;

      // Each required lookup fails at once if the id is missing from the layout or, for the typed
      // variant, if the view is of another class; the quoted text names the member in that error.
      target.navigate_title = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
      target.btn_navigate_right = finder.findRequiredView(source, R.id.btn_navigate_right, "field 'btn_navigate_right'");
      target.et_family_invite_name = finder.findRequiredViewAsType(source, R.id.et_family_invite_name, "field 'et_family_invite_name'", CommonEditText.class);
      target.et_family_invite_email = finder.findRequiredViewAsType(source, R.id.et_family_invite_email, "field 'et_family_invite_email'", CommonEditText.class);
      target.tv_family_invite_tip = finder.findRequiredViewAsType(source, R.id.tv_family_invite_tip, "field 'tv_family_invite_tip'", TextView.class);
      viewNavigateLeft = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
      // DebouncingOnClickListener drops taps that arrive in quick succession and forwards the rest
      // to the activity's single onClick, which tells the buttons apart by view id.
      viewNavigateLeft.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      viewFamilyInvite = finder.findRequiredView(source, R.id.btn_family_invite, "method 'onClick'");
      viewFamilyInvite.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind throws here, because the first one sets target to null at its end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.navigate_title = null;
      target.btn_navigate_right = null;
      target.et_family_invite_name = null;
      target.et_family_invite_email = null;
      target.tv_family_invite_tip = null;

      viewNavigateLeft.setOnClickListener(null);
      viewNavigateLeft = null;
      viewFamilyInvite.setOnClickListener(null);
      viewFamilyInvite = null;

      this.target = null;
    }
  }
}
