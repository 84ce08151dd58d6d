/*
 * Binds the repeat-interval screen's title and list views into the activity's fields, and routes
 * the back button to the activity's no-argument onViewClicked. The constructor does the binding
 * when bind is called. unbind clears everything and may run only once, since it throws after
 * target has been cleared.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;

public class DoorbellRepeatTimeActivity$$ViewBinder<T extends DoorbellRepeatTimeActivity>
        implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new DoorbellRepeatTimeUnbinder<T>(target, finder, source);
    }

    protected static class DoorbellRepeatTimeUnbinder<T extends DoorbellRepeatTimeActivity>
            implements Unbinder {
        protected T target;

        /**
         * Kept so unbind can detach the back button's listener.
         */
        private View navigateLeftView;

        protected DoorbellRepeatTimeUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            target.navigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigateTitle'", TextView.class);
            target.listview = finder.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
            navigateLeftView = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onViewClicked'");
            // The debounced listener ignores the clicked view, because the target method takes no
            // argument.
            navigateLeftView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onViewClicked();
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }


            target.navigateTitle = null;
            target.listview = null;

            // Removing the listener drops its reference to the activity before the fields are
            // nulled.
            navigateLeftView.setOnClickListener(null);
            navigateLeftView = null;


            this.target = null;
        }
    }
}
