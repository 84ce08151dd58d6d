/*
 * Binds the one-touch call screen's accept and refuse buttons to the activity's onClick through
 * debouncing listeners. The returned Unbinder removes both listeners and drops its view and target
 * references. A second unbind throws.
 */
package com.zendevo.zendevo;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;

public class OneTouchCallActivity$$ViewBinder<T extends OneTouchCallActivity> implements ViewBinder<T> {
    /**
     * Called through ButterKnife.bind in OneTouchCallActivity.create; the Finder resolves views
     * from the given source.
     */
    public Unbinder bind(Finder finder, final T target, Object source) {
        return new OneTouchCallBinder<>(target, finder, source);
    }

    protected static class OneTouchCallBinder<T extends OneTouchCallActivity> implements Unbinder {
        protected T target;
        private View refuseView;
        private View acceptView;

        protected OneTouchCallBinder(final T target, Finder finder, Object source) {
            this.target = target;

            // findRequiredView fails when the layout lacks this id; the description names the
            // onClick method for that error.
            View view = finder.findRequiredView(source, R.id.ib_call_accept, "method 'onClick'");
            this.acceptView = view;

            // DebouncingOnClickListener ignores a click that follows another too closely, so a
            // double tap does not run onClick twice.
            view.setOnClickListener(new DebouncingOnClickListener() {
                public void doClick(View clicked) {
                    target.onClick(clicked);
                }
            });

            view = finder.findRequiredView(source, R.id.ib_call_refuse, "method 'onClick'");
            this.refuseView = view;

            view.setOnClickListener(new DebouncingOnClickListener() {
                public void doClick(View clicked) {
                    target.onClick(clicked);
                }
            });
        }

        /**
         * Clearing target marks the binder as unbound; that is what the null check relies on.
         */
        public void unbind() {
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.acceptView.setOnClickListener(null);
                this.acceptView = null;
                this.refuseView.setOnClickListener(null);
                this.refuseView = null;
                this.target = null;
            }
        }
    }
}
