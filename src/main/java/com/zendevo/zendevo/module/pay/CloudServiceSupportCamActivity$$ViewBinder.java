/*
 * Binding code for CloudServiceSupportCamActivity in the form ButterKnife uses. bind() returns a
 * Binding that looks up the required views, fills the activity's fields, and routes clicks on the
 * shop button and the left navigation button to the activity's onClick through debouncing
 * listeners. unbind() reverses all of this and may run only once.
 */
package com.zendevo.zendevo.module.pay;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;

public class CloudServiceSupportCamActivity$$ViewBinder<T extends CloudServiceSupportCamActivity> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        return new Binding<>(target, finder, source);
    }

    protected static class Binding<T extends CloudServiceSupportCamActivity> implements Unbinder {
        protected T target;
        /**
         * The clickable views are kept only so unbind() can remove their listeners.
         */
        private View view15f1;
        private View view15f0;

        protected Binding(final T target, Finder finder, Object source) {
            this.target = target;
            target.navigate_title = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
            target.btn_navigate_right = finder.findRequiredView(source, R.id.btn_navigate_right, "field 'btn_navigate_right'");
            View view;
            view = finder.findRequiredView(source, R.id.btn_shop_now, "field 'btn_shop_now' and method 'onClick'");
            finder.castView(view, R.id.btn_shop_now, "field 'btn_shop_now'");
            target.btn_shop_now = (Button) view;
            view15f1 = view;
            // DebouncingOnClickListener ignores further clicks until it re-enables itself on the
            // main thread, so a quick double tap forwards a single click.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });

            // The left button has no field; it is looked up only to attach the click handler.
            view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
            view15f0 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });

        }

        @Override
        public void unbind() {
            T target = this.target;
            // A null target marks a completed unbind, so a second call throws instead of passing
            // silently.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.navigate_title = null;
            target.btn_navigate_right = null;
            target.btn_shop_now = null;

            view15f1.setOnClickListener(null);
            view15f1 = null;
            view15f0.setOnClickListener(null);
            view15f0 = null;

            this.target = null;
        }
    }
}
