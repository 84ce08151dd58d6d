/*
 * Connects the ring-bell tip video screen's views to its fields and sends clicks on three of them
 * to its onClick. bind creates a RingbellTipUnbinder, and its constructor does the binding. For
 * each id it finds the view in source through the Finder and stores it on the target activity.
 * Each clickable view gets a DebouncingOnClickListener that forwards the click. The unbinder keeps
 * the target and the three clickable views. unbind uses them to null the target's fields, detach
 * every listener and drop its own references, and a second call throws.
 */
package com.zendevo.zendevo.module.add;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;

public class AddRingbellTipVideoActivity$$ViewBinder<T extends AddRingbellTipVideoActivity> implements ViewBinder<T> {

    @Override
    public Unbinder bind(final Finder viewFinder, T t, Object source) {
        // Binding happens inside the unbinder's constructor, so the returned object is the only
        // handle for undoing it.
        return new RingbellTipUnbinder<T>(t, viewFinder, source);
    }

    protected static class RingbellTipUnbinder<T extends AddRingbellTipVideoActivity> implements Unbinder {
        protected T target;

        private View videoClickView;
        private View navigateLeftView;
        private View confirmView;

        protected RingbellTipUnbinder(final T target, Finder finder, Object source) {
            this.target = target;
            target.mNavigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'mNavigateTitle'", TextView.class);

            View view;
            // The description string is the text ButterKnife puts in its error when no view with
            // this id exists in source.
            view = finder.findRequiredView(source, R.id.vv_add_doorbell, "field 'mVvAddBpi' and method 'onClick'");
            // The return value of castView is not kept; the explicit VideoView cast below does the
            // assignment.
            finder.castView(view, R.id.vv_add_doorbell, "field 'mVvAddBpi'");
            target.mVvAddBpi = (VideoView) view;
            // Kept so unbind can remove the click listener later.
            videoClickView = view;
            videoClickView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(
                        View p0) {
                    target.onClick(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.btn_navigate_left, "field 'btnNavigateLeft' and method 'onClick'");
            finder.castView(view, R.id.btn_navigate_left, "field 'btnNavigateLeft'");
            target.btnNavigateLeft = (RelativeLayout) view;
            navigateLeftView = view;
            navigateLeftView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(
                        View p0) {
                    target.onClick(p0);
                }
            });
            target.imgv_loading = finder.findRequiredViewAsType(source, R.id.imgv_loading, "field 'imgv_loading'", ImageView.class);

             // confirm is bound only for clicks, so the activity has no field for it and only its
             // listener is cleared in unbind.
             view = finder.findRequiredView(source, R.id.confirm, "method 'onClick'");
             confirmView = view;
             confirmView.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View p0) {
                  target.onClick(p0);
                }
            });
        }

        @Override
        public void unbind() {
            T t = this.target;
            // target is the last reference cleared below, so null here means unbind already ran.
            if (t == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }

            t.mNavigateTitle = null;
            t.mVvAddBpi = null;
            t.btnNavigateLeft = null;
            t.imgv_loading = null;
            videoClickView.setOnClickListener(null);
            videoClickView = null;

            navigateLeftView.setOnClickListener(null);
            navigateLeftView = null;

            confirmView.setOnClickListener(null);
            confirmView = null;
            // Cleared last so the guard at the top catches a second call.
            this.target = null;
        }
    }
}
