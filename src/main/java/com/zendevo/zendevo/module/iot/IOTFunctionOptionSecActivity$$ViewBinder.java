/*
 * Binds the second-level option screen's title and list views into an IOTFunctionOptionSecActivity
 * and forwards back-button clicks to its onClick. The Binding constructor resolves the views by
 * id, throwing if either is missing or of the wrong type, and attaches a debouncing click listener
 * to the back button. unbind reverses this once: it nulls both fields, removes the listener and
 * clears the target, so a second call throws.
 */
package com.zendevo.zendevo.module.iot;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;

public class IOTFunctionOptionSecActivity$$ViewBinder<T extends IOTFunctionOptionSecActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new Binding<>(target, finder, source);
    }

    protected static class Binding<T extends IOTFunctionOptionSecActivity> implements Unbinder {
        protected T target;

        /**
         * Held only so unbind can remove the listener, because the activity has no field for this
         * button.
         */
        private View navigateLeftView;

        protected Binding(final T target, Finder finder, Object source) {
            this.target = target;

            View view;
            target.navigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigateTitle'", TextView.class);
            target.lv_sec_option_list = finder.findRequiredViewAsType(source, R.id.lv_sec_option_list, "field 'lv_sec_option_list'",
                ListView.class);
            view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
            navigateLeftView = view;
            // The debouncing listener filters rapid repeat taps, so a double tap does not reach
            // onClick twice in a row.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clickedView) {
                    target.onClick(clickedView);
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
                    target.navigateTitle = null;
            target.lv_sec_option_list = null;

            navigateLeftView.setOnClickListener(null);
            navigateLeftView = null;

            this.target = null;
        }
    }
}
