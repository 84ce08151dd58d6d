/*
 * Butter Knife binder for the accounts screen. It fills the activity's text, layout and image
 * fields from the view tree. It routes clicks on both account rows, the back button and the
 * binding-account button to the activity's onViewClicked. AccountsBinder keeps its own references
 * to those four clickable views so that unbind can detach their listeners after clearing the
 * fields. Construction must come before any use of the fields, and unbind may run only once.
 */
package com.zendevo.zendevo.module.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;

public class AccountsActivity$$ViewBinder<T extends AccountsActivity> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new AccountsBinder<>(target, finder, source);
    }

    protected static class AccountsBinder<T extends AccountsActivity> implements Unbinder {
        protected T target;

        /**
         * These four view references exist only so unbind can remove the click listeners set in
         * the constructor.
         */
        private View lyAccount1View;

        private View lyAccount2View;

        private View navigateLeftView;

        private View bindAccountView;

        /**
         * target is final because each anonymous listener below captures it.
         */
        protected AccountsBinder(final T target, Finder finder, Object source) {
            this.target = target;
            target.navigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigateTitle'", TextView.class);
            target.email = finder.findRequiredViewAsType(source, R.id.email, "field 'email'", TextView.class);
            target.tvAccount1 = finder.findRequiredViewAsType(source, R.id.tv_account1, "field 'tvAccount1'", TextView.class);
            target.tvCountry1 = finder.findRequiredViewAsType(source, R.id.tv_country1, "field 'tvCountry1'", TextView.class);
            target.tvDevices1 = finder.findRequiredViewAsType(source, R.id.tv_devices1, "field 'tvDevices1'", TextView.class);
            // The row is looked up once and used twice: cast into the lyAccount1 field and kept as
            // the click source. The description string names both roles, so a missing id reports
            // them together.
            View view = finder.findRequiredView(source, R.id.ly_account1, "field 'lyAccount1' and method 'onViewClicked'");
            finder.castView(view, R.id.ly_account1, "field 'lyAccount1'");
            target.lyAccount1 = (LinearLayout) view;
            lyAccount1View = view;
            // DebouncingOnClickListener collapses rapid repeat clicks into one call, so a double
            // tap on a row reaches onViewClicked once.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {

                    target.onViewClicked(view);
                }
            });
            target.tvAccount2 = finder.findRequiredViewAsType(source, R.id.tv_account2, "field 'tvAccount2'", TextView.class);
            target.tvCountry2 = finder.findRequiredViewAsType(source, R.id.tv_country2, "field 'tvCountry2'", TextView.class);
            target.tvDevices2 = finder.findRequiredViewAsType(source, R.id.tv_devices2, "field 'tvDevices2'", TextView.class);
            view = finder.findRequiredView(source, R.id.ly_account2, "field 'lyAccount2' and method 'onViewClicked'");
            finder.castView(view, R.id.ly_account2, "field 'lyAccount2'");
            target.lyAccount2 = (LinearLayout) view;
            lyAccount2View = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {

                    target.onViewClicked(view);
                }
            });
            target.imgage1 = finder.findRequiredViewAsType(source, R.id.imgage1, "field 'imgage1'", ImageView.class);
            target.imgage2 = finder.findRequiredViewAsType(source, R.id.imgage2, "field 'imgage2'", ImageView.class);
            // The back and binding buttons have no field in the activity; they are looked up only
            // to attach the shared click handler.
            view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onViewClicked'");
            navigateLeftView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {

                    target.onViewClicked(view);
                }
            });
            view = finder.findRequiredView(source, R.id.btn_binding_account, "method 'onViewClicked'");
            bindAccountView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {

                    target.onViewClicked(view);
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A second unbind throws because target was already cleared at the end of the first
            // call.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");


            target.navigateTitle = null;
            target.email = null;
            target.tvAccount1 = null;
            target.tvCountry1 = null;
            target.tvDevices1 = null;
            target.lyAccount1 = null;
            target.tvAccount2 = null;
            target.tvCountry2 = null;
            target.tvDevices2 = null;
            target.lyAccount2 = null;
            target.imgage1 = null;
            target.imgage2 = null;

            // Clearing the listeners on the kept views stops those views from holding the
            // anonymous listeners that capture the activity.
            lyAccount1View.setOnClickListener(null);
            lyAccount1View = null;
            lyAccount2View.setOnClickListener(null);
            lyAccount2View = null;
            navigateLeftView.setOnClickListener(null);
            navigateLeftView = null;
            bindAccountView.setOnClickListener(null);
            bindAccountView = null;

            // Dropping target last is what makes a repeat unbind fail the check above.
            this.target = null;
        }
    }
}
