/*
 * Binds the wireless-settings screen's views to its fields and click handler, and undoes that
 * binding later. bind wraps the work in a Binding, whose constructor looks up three required
 * views, stores two of them on the target and routes clicks on all three to the target's
 * onViewClicked. The Binding keeps its own references so unbind can detach each listener and null
 * the target's fields in one pass.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.common.userwidget.VariableToggleButton;

public class NVRWirelessActivity$$ViewBinder<T extends NVRWirelessActivity> implements ViewBinder<T> {

    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        return new Binding<>(target, finder, source);
    }

    /**
     * Holds the target and the clicked views until unbind; a null target marks the binding as
     * already cleared.
     */
    protected static class Binding<T extends NVRWirelessActivity> implements Unbinder {
        protected T target;
        private View viewChannelSelection;
        private View viewWireless;
        private View viewNavigateLeft;

        protected Binding(final T target, Finder finder, Object source) {
            this.target = target;
            // The description string is only used in the error raised when the view is absent from
            // the layout, so it must name the field and method.
            View view = finder.findRequiredView(source, R.id.rl_channel_selection, "field 'rl_channel_selection' and method 'onViewClicked'");
            target.rl_channel_selection = view;
            this.viewChannelSelection = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.tb_wireless, "field 'tb_wireless' and method 'onViewClicked'");
            // castView checks the found view is a VariableToggleButton before assigning it, so a
            // layout using another widget for this id fails here instead of later.
            target.tb_wireless = (VariableToggleButton) finder.castView(view, R.id.tb_wireless, "field 'tb_wireless'");
            this.viewWireless = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
            // The back button gets a click listener but no field on the target, which is why
            // unbind has no field to null for it.
            view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onViewClicked'");
            this.viewNavigateLeft = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
        }

        @Override
        public void unbind() {
            // Reading the field into a local lets the null check guard a second unbind, which
            // throws instead of failing on the already-nulled views.
            T target = this.target;
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            target.rl_channel_selection = null;
            target.tb_wireless = null;
            this.viewChannelSelection.setOnClickListener(null);
            this.viewChannelSelection = null;
            this.viewWireless.setOnClickListener(null);
            this.viewWireless = null;
            this.viewNavigateLeft.setOnClickListener(null);
            this.viewNavigateLeft = null;
            this.target = null;
        }
    }
}
