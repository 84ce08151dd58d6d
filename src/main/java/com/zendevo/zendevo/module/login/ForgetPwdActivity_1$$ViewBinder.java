/*
 * Binds the five views of the first forgot-password screen onto ForgetPwdActivity_1 fields through
 * ButterKnife's Finder. bind only builds ForgetPwdViewUnbinder, whose constructor resolves every
 * required id against source, so a missing view throws at bind time. No click listeners are
 * attached here; the activity wires its own in initControl. unbind nulls the fields and then the
 * target, so a second call throws IllegalStateException.
 */
package com.zendevo.zendevo.module.login;

import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.common.userwidget.CommonEditText;

public class ForgetPwdActivity_1$$ViewBinder<T extends ForgetPwdActivity_1> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        return new ForgetPwdViewUnbinder<>(target, finder, source);
    }

    /**
     * Simple {@link Unbinder} implementation that will unbind views.
     */
    protected static class ForgetPwdViewUnbinder<T extends ForgetPwdActivity_1> implements Unbinder {
        protected T target;

        protected ForgetPwdViewUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            target.et_email = finder.findRequiredViewAsType(source, R.id.et_email, "field 'et_email'", CommonEditText.class);
            target.btn_validatecode = finder.findRequiredViewAsType(source, R.id.btn_validatecode, "field 'btn_validatecode'", Button.class);
            target.tv_forgetpwd_error_tip = finder.findRequiredViewAsType(source, R.id.tv_forgetpwd_error_tip, "field 'tv_forgetpwd_error_tip'", TextView.class);
            target.navigate_title = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
            // The back button is bound as a plain View because the activity only changes its
            // visibility and sets its click listener.
            target.navigate_left = finder.findRequiredView(source, R.id.btn_navigate_left, "field 'navigate_left'");
        }

        @Override
        public void unbind() {
            T target = this.target;
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }

            target.et_email = null;
            target.btn_validatecode = null;
            target.tv_forgetpwd_error_tip = null;
            target.navigate_title = null;
            target.navigate_left = null;

            this.target = null;
        }
    }
}
