/*
 * Binds seven views of a ForgetPwdActivity_2 into its fields and later clears them. bind only
 * creates a ViewUnbinder, and that constructor does the work: for each field it asks the Finder
 * for the view with a given id in the given source and assigns it. unbind sets the same fields to
 * null and then drops its own target. A second unbind therefore throws IllegalStateException, so
 * each binder must be unbound at most once.
 */
package com.zendevo.zendevo.module.login;

import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.common.userwidget.ShareDeviceCodeInput;

public class ForgetPwdActivity_2$$ViewBinder<T extends ForgetPwdActivity_2> implements ViewBinder<T>
{
    @Override
    public Unbinder bind(Finder finder, T target, Object source)
    {
        return new ViewUnbinder<>(target, finder, source);
    }

    protected static class ViewUnbinder<T extends ForgetPwdActivity_2> implements Unbinder
    {
        protected T target;

        protected ViewUnbinder(T target, Finder finder, Object source)
        { this.target = target;

            // The quoted field name is only the label used in the error raised when the id is
            // missing or the view has the wrong type.
            target.tvEmailPhone = finder.findRequiredViewAsType(source, R.id.tv_email_phone, "field 'tvEmailPhone'", TextView.class);
            target.et_validcode = finder.findRequiredViewAsType(source, R.id.et_validcode, "field 'et_validcode'", ShareDeviceCodeInput.class);
            target.tv_forgetpwd_error_tip = finder.findRequiredViewAsType(source, R.id.tv_forgetpwd_error_tip, "field 'tv_forgetpwd_error_tip'", TextView.class);
            target.btn_verify_auth_code = finder.findRequiredViewAsType(source, R.id.btn_verify_auth_code, "field 'btn_verify_auth_code'", Button.class);
            target.btn_resend_activate_email = finder.findRequiredViewAsType(source, R.id.btn_resend_activate_email, "field 'btn_resend_activate_email'", Button.class);
            target.navigate_title = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
            // navigate_left is found without a type, because the field is a plain View.
            target.navigate_left = finder.findRequiredView(source, R.id.btn_navigate_left, "field 'navigate_left'");
        }

        @Override
        public void unbind()
        { T target = this.target;
            // A null target means unbind already ran for this binder.
            if(target == null)
                throw new IllegalStateException("Bindings already cleared.");

            target.tvEmailPhone = null;
            target.et_validcode = null;
            target.tv_forgetpwd_error_tip = null;
            target.btn_verify_auth_code = null;
            target.btn_resend_activate_email = null;
            target.navigate_title = null;
            target.navigate_left = null;

            this.target = null;
        }
    }
}
