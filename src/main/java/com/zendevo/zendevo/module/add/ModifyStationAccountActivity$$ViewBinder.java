/*
 * Binds ModifyStationAccountActivity's annotated views for ButterKnife. bind builds a
 * BindingUnbinder whose constructor looks up each required view in source, stores it in the
 * target's fields, and wires the left navigation and save buttons to target.onClick. unbind
 * reverses this by clearing the fields and both listeners, and may run only once.
 */
package com.zendevo.zendevo.module.add;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.common.userwidget.CommonEditText;

public class ModifyStationAccountActivity$$ViewBinder<T extends ModifyStationAccountActivity> implements ViewBinder<T> {

    @Override
    public butterknife.Unbinder bind(Finder finder, final T target, Object source) {
        return new ModifyStationAccountActivity$$ViewBinder.BindingUnbinder<>(target, finder, source);
    }

    protected static class BindingUnbinder<T extends ModifyStationAccountActivity> implements butterknife.Unbinder {
        /**
         * Null after unbind; a second unbind detects this and throws.
         */
        protected T target;

        private View saveView;

        private View navLeftView;

        /**
         * Each required lookup fails with an error naming the field or method if its id is missing
         * from source.
         */
        protected BindingUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            target.et_username = finder.findRequiredViewAsType(source, R.id.et_username, "field 'et_username'", CommonEditText.class);
            target.et_password1 = finder.findRequiredViewAsType(source, R.id.et_password1, "field 'et_password1'", CommonEditText.class);
            target.et_password2 = finder.findRequiredViewAsType(source, R.id.et_password2, "field 'et_password2'", CommonEditText.class);
            target.navigate_title = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
            target.btn_navigate_right = finder.findRequiredView(source, R.id.btn_navigate_right, "field 'btn_navigate_right'");
            View view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
            navLeftView = view;
            // The debouncing listener ignores a click arriving right after another, so a double
            // tap delivers a single onClick.
            view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
            // Save uses the same dispatch; onClick tells the two buttons apart by view id.
            view = finder.findRequiredView(source, R.id.btn_modify_save, "method 'onClick'");
            saveView = view;
            view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }

            target.et_username = null;
            target.et_password1 = null;
            target.et_password2 = null;
            target.navigate_title = null;
            target.btn_navigate_right = null;

            // Removing the listeners drops the anonymous classes' references to the target.
            navLeftView.setOnClickListener(null);
            navLeftView = null;
            saveView.setOnClickListener(null);
            saveView = null;

            this.target = null;
        }
    }
}
