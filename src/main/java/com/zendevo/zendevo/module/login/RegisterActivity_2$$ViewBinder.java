/*
 * Wires RegisterActivity_2 to its layout. bind returns a BoundViews whose constructor looks up
 * each annotated view in source through the Finder, casts it and stores it in the target's
 * package-private field. For the five clickable views it also attaches a click listener that
 * forwards to target.onViewClicked, and keeps the view in a private field. unbind clears every
 * target field, detaches those listeners and drops the target, so it can run once per binding; a
 * second call throws IllegalStateException.
 */
package com.zendevo.zendevo.module.login;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.common.userwidget.ShareDeviceCodeInput;

public class RegisterActivity_2$$ViewBinder<T extends RegisterActivity_2> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Each call yields a fresh BoundViews, so the returned Unbinder is the only handle for undoing
    // this particular binding.
    return new BoundViews<T>(target, finder, source);
  }

  /**
   * Holds the target and the clickable views for one binding; a null target marks the binding as
   * already cleared.
   */
  protected static class BoundViews<T extends RegisterActivity_2> implements Unbinder {
    protected T target;

    /**
     * The clickable views are kept here because unbind nulls the target's fields before it
     * detaches listeners, and it still needs the views at that point.
     */
    private View viewRegisterReturnLogin;

    private View viewResendRegisterActivateEmail;

    private View viewNavigateLeft;

    private View viewVerifyAuthCode;

    private View viewResendActivateEmail;

    protected BoundViews(final T target, Finder finder, Object source) {
      this.target = target;

        View view;
        // The description string names the field and method for the Finder's error message; the
        // lookup is required, so a layout without this id fails here instead of leaving the field
        // null.
        view= finder.findRequiredView(source, R.id.btn_register_return_login, "field 'btn_register_return_login' and method 'onViewClicked'");
        // castView's return value is discarded; the plain Java cast on the next line is what
        // assigns the field.
        finder.castView(view, R.id.btn_register_return_login, "field 'btn_register_return_login'");
        target.btn_register_return_login = (TextView)view;
        viewRegisterReturnLogin = view;
        // DebouncingOnClickListener collapses rapid repeat clicks. Every clickable view routes to
        // the same onViewClicked, which tells them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onViewClicked(v);
          }
        });
        view= finder.findRequiredView(source, R.id.btn_resend_regitser_activate_email, "field 'btn_resend_regitser_activate_email' and method 'onViewClicked'");
        finder.castView(view, R.id.btn_resend_regitser_activate_email, "field 'btn_resend_regitser_activate_email'");
        target.btn_resend_regitser_activate_email = (Button)view;
        viewResendRegisterActivateEmail = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onViewClicked(v);
          }
        });
        target.navigate_title = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
        // navigate_left is declared as a plain View, so the view is stored directly with no cast.
        view= finder.findRequiredView(source, R.id.btn_navigate_left, "field 'navigate_left' and method 'onViewClicked'");
        target.navigate_left = view;
        viewNavigateLeft = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onViewClicked(v);
          }
        });
        target.et_validcode = finder.findRequiredViewAsType(source, R.id.et_validcode, "field 'et_validcode'", ShareDeviceCodeInput.class);
        // The view with id tv_forgetpwd_error_tip is stored in tv_register2_error_tip, so the
        // layout must contain that id.
        target.tv_register2_error_tip = finder.findRequiredViewAsType(source, R.id.tv_forgetpwd_error_tip, "field 'tv_register2_error_tip'", TextView.class);
        view= finder.findRequiredView(source, R.id.btn_verify_auth_code, "field 'btn_verify_auth_code' and method 'onViewClicked'");
        finder.castView(view, R.id.btn_verify_auth_code, "field 'btn_verify_auth_code'");
        target.btn_verify_auth_code = (Button)view;
        viewVerifyAuthCode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onViewClicked(v);
          }
        });
        view= finder.findRequiredView(source, R.id.btn_resend_activate_email, "field 'btn_resend_activate_email' and method 'onViewClicked'");
        finder.castView(view, R.id.btn_resend_activate_email, "field 'btn_resend_activate_email'");
        target.btn_resend_activate_email = (Button)view;
        viewResendActivateEmail = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onViewClicked(v);
          }
        });
        target.register2 = finder.findRequiredViewAsType(source, R.id.register2, "field 'register2'", LinearLayout.class);
        target.register1 = finder.findRequiredViewAsType(source, R.id.register1, "field 'register1'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
      // Reading the field into a local lets the null check serve as the guard against a second
      // unbind.
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Target fields are cleared first; the listeners are removed afterwards through the private
      // view fields, which still hold the views.
      target.btn_register_return_login = null;
      target.btn_resend_regitser_activate_email = null;
      target.navigate_title = null;
      target.navigate_left = null;
      target.et_validcode = null;
      target.tv_register2_error_tip = null;
      target.btn_verify_auth_code = null;
      target.btn_resend_activate_email = null;
      target.register2 = null;
      target.register1 = null;

      viewRegisterReturnLogin.setOnClickListener(null);
      viewRegisterReturnLogin = null;
      viewResendRegisterActivateEmail.setOnClickListener(null);
      viewResendRegisterActivateEmail = null;
      viewNavigateLeft.setOnClickListener(null);
      viewNavigateLeft = null;
      viewVerifyAuthCode.setOnClickListener(null);
      viewVerifyAuthCode = null;
      viewResendActivateEmail.setOnClickListener(null);
      viewResendActivateEmail = null;
      // Clearing target last makes any later unbind throw at the guard above.
      this.target = null;
    }
  }
}
