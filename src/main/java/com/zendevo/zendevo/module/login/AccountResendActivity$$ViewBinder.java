/*
 * Binds the resend-verification screen's views to the activity's fields through Butter Knife's
 * Finder, and clears them again. bind hands the work to ResendBinder. Its constructor looks up all
 * four required views at once, so a layout missing any of these ids fails during binding rather
 * than later. unbind nulls the same fields and then drops its own target reference.
 */
package com.zendevo.zendevo.module.login;

import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;

public class AccountResendActivity$$ViewBinder<T extends AccountResendActivity> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new ResendBinder<>(target, finder, source);
    }

    protected static class ResendBinder<T extends AccountResendActivity> implements Unbinder {
        protected T target;

        protected ResendBinder(T target, Finder finder, Object source) {
            this.target = target;
            target.btn_resend_verification = finder.findRequiredViewAsType(source, R.id.btn_resend_verification, "field 'btn_resend_verification'", Button.class);
            target.tv_verify_account = finder.findRequiredViewAsType(source, R.id.tv_verify_account, "field 'tv_verify_account'", TextView.class);
            target.navigate_left = finder.findRequiredView(source, R.id.btn_navigate_left, "field 'navigate_left'");
            target.navigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigateTitle'", TextView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A second unbind finds target already null and throws, so each binder can be released
            // only once.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.btn_resend_verification = null;
            target.tv_verify_account = null;
            target.navigate_left = null;
            target.navigateTitle = null;
            this.target = null;
        }
    }
}
