/*
 * Binds the firmware upgrade screen's layout views to the activity's fields and sends clicks on
 * two buttons to its onClick. bind builds a ViewBindingUnbinder, whose constructor looks up each
 * view by id through the Finder, stores it in the matching target field, and attaches click
 * listeners to the upgrade and back buttons. It keeps both clicked views so that unbind can remove
 * their listeners. unbind then nulls every bound field and clears the target, so the binding holds
 * state only between construction and a single unbind call.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;

public class NVRIPCFirmwareUpgradeActivity$$ViewBinder<T extends NVRIPCFirmwareUpgradeActivity> implements ViewBinder<T> {

    /**
     * Holds the target and the two clickable views so that unbind can reverse everything the
     * constructor attached.
     */
    protected static class ViewBindingUnbinder<T extends NVRIPCFirmwareUpgradeActivity> implements Unbinder {
        protected T target;
        private View navigateLeftView;
        private View upgradeClickView;

        /**
         * Each lookup is a required one, and the quoted description names the field or method that
         * needed the missing id in the error ButterKnife raises.
         */
        protected ViewBindingUnbinder(final T target, Finder finder, Object source) {
            this.target = target;
            target.ll_latestfirmware = finder.findRequiredView(source, R.id.ll_latestfirmware, "field 'll_latestfirmware'");
            target.ll_nosupport = finder.findRequiredView(source, R.id.ll_nosupport, "field 'll_nosupport'");
            target.ll_getfirmwaresucc = finder.findRequiredView(source, R.id.ll_getfirmwaresucc, "field 'll_getfirmwaresucc'");
            target.tv_latest_current_version = finder.findRequiredViewAsType(source, R.id.tv_latest_current_version, "field 'tv_latest_current_version'", TextView.class);
            // The upgrade button is looked up once and serves as both a field and a click source.
            // castView checks that it is a Button before the explicit cast stores it.
            View view = finder.findRequiredView(source, R.id.btn_upgrade, "field 'btn_upgrade' and method 'onClick'");
            finder.castView(view, R.id.btn_upgrade, "field 'btn_upgrade'");
            target.btn_upgrade = (Button) view;
            this.upgradeClickView = view;
            // ButterKnife's debouncing listener ignores a second click that arrives before the
            // first one is handled, so a fast double tap makes only one onClick call.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            target.tv_upgrade_warn = finder.findRequiredViewAsType(source, R.id.tv_upgrade_warn, "field 'tv_upgrade_warn'", TextView.class);
            target.tv_getfirmwaresucc_new_version = finder.findRequiredViewAsType(source, R.id.tv_getfirmwaresucc_new_version, "field 'tv_getfirmwaresucc_new_version'", TextView.class);
            target.tv_getfirmwaresucc_current_version = finder.findRequiredViewAsType(source, R.id.tv_getfirmwaresucc_current_version, "field 'tv_getfirmwaresucc_current_version'", TextView.class);
            target.tv_nosupport_current_version = finder.findRequiredViewAsType(source, R.id.tv_nosupport_current_version, "field 'tv_nosupport_current_version'", TextView.class);
            target.tv_whats_new = finder.findRequiredViewAsType(source, R.id.tv_whats_new, "field 'tv_whats_new'", TextView.class);
            // The back button has no field on the target. Only its listener is bound, which is why
            // the view itself is kept in navigateLeftView.
            view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
            this.navigateLeftView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
        }

        @Override
        public void unbind() {
            // A null target means unbind has already run, so a second call fails instead of
            // silently doing nothing.
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            this.target.ll_latestfirmware = null;
            this.target.ll_nosupport = null;
            this.target.ll_getfirmwaresucc = null;
            this.target.tv_latest_current_version = null;
            this.target.btn_upgrade = null;
            this.target.tv_upgrade_warn = null;
            this.target.tv_getfirmwaresucc_new_version = null;
            this.target.tv_getfirmwaresucc_current_version = null;
            this.target.tv_nosupport_current_version = null;
            this.target.tv_whats_new = null;
            // Removing the listeners breaks the reference from the views back to the target, which
            // the anonymous listeners capture.
            this.upgradeClickView.setOnClickListener(null);
            this.upgradeClickView = null;
            this.navigateLeftView.setOnClickListener(null);
            this.navigateLeftView = null;
            this.target = null;
        }
    }

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // Each call creates a new unbinder, and the caller must keep it in order to release these
        // bindings.
        return new ViewBindingUnbinder<>(target, finder, source);
    }
}
