/*
 * Binds the ringtone duration screen's list and title into the activity and sends back-button
 * clicks to onViewClicked. unbind clears both fields and the listener, and it throws if called a
 * second time.
 */
package com.zendevo.zendevo.module.doorbell;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;

public class ElectronicalDurationActivity$$ViewBinder<T extends ElectronicalDurationActivity>
        implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new ElectronicalDurationBinding<>(target, finder, source);
    }

    protected static class ElectronicalDurationBinding<T extends ElectronicalDurationActivity>
            implements Unbinder {
        private   View               navigateLeftView;
        protected T                  target;

        protected ElectronicalDurationBinding(T target, Finder finder, Object source) {
            this.target = target;
            target.listview = finder.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
            target.navigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigateTitle'", TextView.class);
            // The back button has no activity field, so only this binding keeps it, to remove its
            // listener in unbind.
            View view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onViewClicked'");
            navigateLeftView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onViewClicked();
                }
            });
        }

        @Override
        public void unbind() {
            // A null target means unbind has already run.
            T target = this.target;
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            target.listview = null;
            target.navigateTitle = null;

            // The listener is removed before the view is dropped, so the view no longer holds the
            // listener that captured the activity.
            this.navigateLeftView.setOnClickListener(null);
            this.navigateLeftView = null;

            this.target = null;
        }
    }
}
