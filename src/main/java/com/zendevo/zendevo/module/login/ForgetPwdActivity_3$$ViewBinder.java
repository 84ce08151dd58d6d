/*
 * Binds six views of a ForgetPwdActivity_3, two input fields, the error tip, the title, back and
 * the change button, into its fields, and clears them again. bind creates a ViewUnbinder whose
 * constructor fetches each view by id from the source through the Finder. unbind nulls the fields
 * and then its own target reference, so calling it a second time throws IllegalStateException.
 */
package com.zendevo.zendevo.module.login;

import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.common.userwidget.CommonEditText;

public class ForgetPwdActivity_3$$ViewBinder<T extends ForgetPwdActivity_3> implements ViewBinder<T>
{
    @Override
    public Unbinder bind(Finder finder, T target, Object source)
    {
        return new ViewUnbinder<>(target, finder, source);
    }

    protected static class ViewUnbinder<T extends ForgetPwdActivity_3> implements Unbinder
    {
        protected T target;

        protected ViewUnbinder(T target, Finder finder, Object source)
        {
            this.target = target;

            // Both password inputs are cast to CommonEditText, which must match the layout's view
            // types or the lookup fails.
            target.et_pwd1 = finder.findRequiredViewAsType(source, R.id.et_pwd1, "field 'et_pwd1'", CommonEditText.class);
            target.et_pwd2 = finder.findRequiredViewAsType(source, R.id.et_pwd2, "field 'et_pwd2'", CommonEditText.class);
            target.tv_forgetpwd_error_tip = finder.findRequiredViewAsType(source, R.id.tv_forgetpwd_error_tip, "field 'tv_forgetpwd_error_tip'", TextView.class);
            target.navigate_title = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
            // Back is kept as a plain View, so no type check is made.
            target.navigate_left = finder.findRequiredView(source, R.id.btn_navigate_left, "field 'navigate_left'");
            target.btn_chgpwd = finder.findRequiredViewAsType(source, R.id.btn_chgpwd, "field 'btn_chgpwd'", Button.class);
        }

        @Override
        public void unbind()
        {
            T target = this.target;
            // A null target means this binder has already been unbound.
            if(target == null)
                throw new IllegalStateException("Bindings already cleared.");

            target.et_pwd1 = null;
            target.et_pwd2 = null;
            target.tv_forgetpwd_error_tip = null;
            target.navigate_title = null;
            target.navigate_left = null;
            target.btn_chgpwd = null;

            this.target = null;
        }
    }
}
