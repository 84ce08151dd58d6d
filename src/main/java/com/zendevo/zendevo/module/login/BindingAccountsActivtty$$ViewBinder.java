/*
 * Binds the account-binding screen's views onto BindingAccountsActivtty fields and sends clicks on
 * its two buttons to the activity's onViewClicked. bind only constructs BindingViewUnbinder. That
 * constructor does every lookup against source through the Finder, so each required view is
 * resolved at bind time and a missing id throws there. The unbinder keeps the target and both
 * clickable views, which lets unbind null the fields and detach the listeners. unbind may be
 * called once.
 */
package com.zendevo.zendevo.module.login;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.common.userwidget.CommonEditText;

public class BindingAccountsActivtty$$ViewBinder<T extends BindingAccountsActivtty> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new BindingViewUnbinder<>(target, finder, source);
    }

    /**
     * Simple {@link Unbinder} implementation that will unbind views.
     */
    protected static class BindingViewUnbinder<T extends BindingAccountsActivtty> implements Unbinder {
        protected T target;

        /**
         * Kept only so unbind can remove the click listeners; the back button is never stored on
         * the activity.
         */
        private View viewBtnLogin;
        private View viewNavigateLeft;

        protected BindingViewUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            target.navigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigateTitle'", TextView.class);
            target.bindIcon = finder.findRequiredViewAsType(source, R.id.bind_icon, "field 'bindIcon'", ImageView.class);
            target.bindName = finder.findRequiredViewAsType(source, R.id.bind_name, "field 'bindName'", TextView.class);
            target.ei_username = finder.findRequiredViewAsType(source, R.id.ei_username, "field 'ei_username'", CommonEditText.class);
            target.pi_pwd = finder.findRequiredViewAsType(source, R.id.pi_pwd, "field 'pi_pwd'", CommonEditText.class);
            // btn_login is looked up once and used both as the btnLogin field and as a click
            // source, so the description names both uses for the error raised when the id is
            // absent.
            View view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
            finder.castView(view, R.id.btn_login, "field 'btnLogin'");
            target.btnLogin = (Button) view;
            viewBtnLogin = view;
            // DebouncingOnClickListener ignores repeat clicks that arrive before it re-enables, so
            // a fast double tap produces one onViewClicked call.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
            target.tvErrorTip = finder.findRequiredViewAsType(source, R.id.tv_login_error_tip, "field 'tvErrorTip'", TextView.class);
            // The back button is bound only for its click; both listeners call the same
            // onViewClicked, which tells them apart by view id.
            view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onViewClicked'");
            viewNavigateLeft = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;
            // target doubles as the bound flag. It is cleared last, so a second unbind throws here
            // instead of dereferencing the view references that are already null.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.navigateTitle = null;
            target.bindIcon = null;
            target.bindName = null;
            target.ei_username = null;
            target.pi_pwd = null;
            target.btnLogin = null;
            target.tvErrorTip = null;

            viewBtnLogin.setOnClickListener(null);
            viewBtnLogin = null;
            viewNavigateLeft.setOnClickListener(null);
            viewNavigateLeft = null;

            this.target = null;
        }
    }
}
