/*
 * Binds AccountValidCodeActivity's views and click handlers in ButterKnife's binder form. bind
 * builds an ActivityBinding that looks up each required view in the source and assigns it to the
 * target's fields. It also routes three buttons to onViewClicked through debouncing listeners. The
 * binding keeps its own references to those buttons so unbind can detach their listeners and clear
 * every field it set; unbind may run only once.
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
import com.zendevo.zendevo.common.userwidget.ShareDeviceCodeInput;

public class AccountValidCodeActivity$$ViewBinder<T extends AccountValidCodeActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new AccountValidCodeActivity$$ViewBinder.ActivityBinding(target, finder, source);
    }

    protected static class ActivityBinding<T extends AccountValidCodeActivity> implements Unbinder {
        protected T target;
        private View verifyAuthCodeView;
        private View resendActivateEmailView;
        /**
         * These view references exist only so unbind can remove the listeners; the navigate-left
         * button has no field on the target, so this is its only reference.
         */
        private View navigateLeftView;

        protected ActivityBinding(final T target, Finder finder, Object source) {
            this.target = target;

            target.navigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigateTitle'", TextView.class);
            target.tvEmailPhone = finder.findRequiredViewAsType(source, R.id.tv_email_phone, "field 'tvEmailPhone'", TextView.class);
            target.etValidcode = finder.findRequiredViewAsType(source, R.id.et_validcode, "field 'etValidcode'", ShareDeviceCodeInput.class);
            // findRequiredView fails when the id is absent from the source; the description string
            // names both the field and the handler for that failure message.
            View view = finder.findRequiredView(source, R.id.btn_verify_auth_code, "field 'btnVerifyAuthCode' and method 'onViewClicked'");
            finder.castView(view, R.id.btn_verify_auth_code, "field 'btnVerifyAuthCode'");
            target.btnVerifyAuthCode = (Button)view;
            this.verifyAuthCodeView = view;
            // The click goes through ButterKnife's debouncing listener, which ignores a click that
            // arrives before the previous one has been released on the main thread.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.btn_resend_activate_email, "field 'btn_resend_activate_email' and method 'onViewClicked'");
            finder.castView(view, R.id.btn_resend_activate_email, "field 'btn_resend_activate_email'");
            target.btn_resend_activate_email = (Button)view;
            this.resendActivateEmailView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
            target.tvErrorTip = finder.findRequiredViewAsType(source, R.id.tv_forgetpwd_error_tip, "field 'tvErrorTip'", TextView.class);
            // The back button is bound only for its click and gets no target field.
            view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onViewClicked'");
            this.navigateLeftView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
        }

        @Override
        public void unbind() {
            // A second unbind throws, because the first one clears target at its end.
            if (this.target == null) throw new IllegalStateException("Bindings already cleared.");

            this.target.navigateTitle = null;
            this.target.tvEmailPhone = null;
            this.target.etValidcode = null;
            this.target.btnVerifyAuthCode = null;
            this.target.btn_resend_activate_email = null;
            this.target.tvErrorTip = null;

            // Removing the listeners stops the views from holding the activity through the
            // anonymous listener classes.
            this.verifyAuthCodeView.setOnClickListener(null);
            this.verifyAuthCodeView = null;
            this.resendActivateEmailView.setOnClickListener(null);
            this.resendActivateEmailView = null;
            this.navigateLeftView.setOnClickListener(null);
            this.navigateLeftView = null;

            this.target = null;
        }
    }
}
