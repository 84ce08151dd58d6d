/*
 * Connects the wired-setup screen's title view to AddCameraWiredWayActivity.navigateTitle and
 * routes clicks on the back and add-wired buttons to its onViewClicked. bind returns a
 * WiredWayBinding whose constructor finds each view by id. unbind clears the title field, detaches
 * both debounced listeners and drops the target, so a second unbind throws.
 */
package com.zendevo.zendevo.module.add;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;

public class AddCameraWiredWayActivity$$ViewBinder<T extends AddCameraWiredWayActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new WiredWayBinding<T>(target, finder, source);
    }

    /**
     * The two stored views are kept only so that unbind can remove their listeners.
     */
    protected static class WiredWayBinding<T extends AddCameraWiredWayActivity> implements Unbinder {
        protected T target;

        private View viewNavigateLeft;
        private View viewAddWired;

        protected WiredWayBinding(final T target, Finder finder, Object source) {
            this.target = target;

            View view;
            target.navigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigateTitle'", TextView.class);
            view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onViewClicked'");
            viewNavigateLeft = view;
            view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.btn_add_wired, "method 'onViewClicked'");
            viewAddWired = view;
            view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
        }

        @Override
        public void unbind() {
            // A null target, left by an earlier unbind, shows that the bindings are already
            // cleared.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.navigateTitle = null;

            viewNavigateLeft.setOnClickListener(null);
            viewNavigateLeft = null;
            viewAddWired.setOnClickListener(null);
            viewAddWired = null;

            target = null;
        }
    }
}
