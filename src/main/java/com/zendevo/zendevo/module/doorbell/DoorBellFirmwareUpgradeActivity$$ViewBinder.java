/*
 * Connects the firmware upgrade screen's layout to its activity. bind looks up each view by
 * resource id, stores it in the activity's matching field, and wires the upgrade, back and retry
 * buttons to the activity's onClick. The returned binding keeps the three button views, so that
 * unbind can detach their listeners and null every field again. Each lookup is a required one, so
 * a layout that lacks any of these ids makes binding fail with an exception whose message carries
 * the given field description.
 */
package com.zendevo.zendevo.module.doorbell;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;

public class DoorBellFirmwareUpgradeActivity$$ViewBinder<T extends DoorBellFirmwareUpgradeActivity>
        implements ViewBinder<T> {
    /**
     * All lookups and listeners are set up in the binding's constructor, so the returned Unbinder
     * is the only handle needed to undo them.
     */
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new DoorBellFirmwareUpgradeBinding<>(target, finder, source);
    }

    /**
     * Holds the target and the three clickable views between bind and unbind; a null target marks
     * a binding that was already cleared.
     */
    protected static class DoorBellFirmwareUpgradeBinding<T extends DoorBellFirmwareUpgradeActivity>
            implements Unbinder {
        private View btnNavigateLeftView;
        private View btnRetryView;
        private View btnUpgradeView;
        protected T  target;

        protected DoorBellFirmwareUpgradeBinding(T target, Finder finder, Object source) {
            this.target = target;

            // The AsType lookups cast the found view to the given class, so a view of another type
            // fails at bind time instead of at first use.
            target.tv_nosupport_current_version = finder.findRequiredViewAsType(source, R.id.tv_nosupport_current_version, "field 'tv_nosupport_current_version'", TextView.class);
            target.tv_latest_current_version = finder.findRequiredViewAsType(source, R.id.tv_latest_current_version, "field 'tv_latest_current_version'", TextView.class);
            target.tv_getfirmwaresucc_new_version = finder.findRequiredViewAsType(source, R.id.tv_getfirmwaresucc_new_version, "field 'tv_getfirmwaresucc_new_version'", TextView.class);
            target.tv_getfirmwaresucc_current_version = finder.findRequiredViewAsType(source, R.id.tv_getfirmwaresucc_current_version, "field 'tv_getfirmwaresucc_current_version'", TextView.class);
            target.tv_whats_new = finder.findRequiredViewAsType(source, R.id.tv_whats_new, "field 'tv_whats_new'", TextView.class);
            target.imgv_loading = finder.findRequiredViewAsType(source, R.id.imgv_loading, "field 'imgv_loading'", ImageView.class);
            target.tv_progress_tip = finder.findRequiredViewAsType(source, R.id.tv_progress_tip, "field 'tv_progress_tip'", TextView.class);
            // The panel containers are only shown and hidden, so they are bound as plain View with
            // no cast.
            target.ll_nosupport = finder.findRequiredView(source, R.id.ll_nosupport, "field 'll_nosupport'");
            target.ll_latestfirmware = finder.findRequiredView(source, R.id.ll_latestfirmware, "field 'll_latestfirmware'");
            target.ll_getfirmwaresucc = finder.findRequiredView(source, R.id.ll_getfirmwaresucc, "field 'll_getfirmwaresucc'");
            target.ll_upgradesucc = finder.findRequiredView(source, R.id.ll_upgradesucc, "field 'll_upgradesucc'");
            target.ll_upgradefail = finder.findRequiredView(source, R.id.ll_upgradefail, "field 'll_upgradefail'");
            target.tv_firmware_upgade_hlep = finder.findRequiredViewAsType(source, R.id.tv_firmware_upgade_hlep, "field 'tv_firmware_upgade_hlep'", TextView.class);
            target.tv_firmware_upgade_hlep2 = finder.findRequiredViewAsType(source, R.id.tv_firmware_upgade_hlep2, "field 'tv_firmware_upgade_hlep2'", TextView.class);
            target.ll_upgrade_progress = finder.findRequiredView(source, R.id.ll_upgrade_progress, "field 'll_upgrade_progress'");

            // btn_upgrade is both an activity field and a click source, so it is stored on the
            // target and also kept here for unbind.
            View view = finder.findRequiredView(source, R.id.btn_upgrade, "field 'btn_upgrade' and method 'onClick'");
            target.btn_upgrade = view;
            this.btnUpgradeView = view;
            // The debouncing listener drops a repeat click that arrives before the previous one
            // has been handled, so a double tap does not reach onClick twice.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
            target.tv_firmware_note = finder.findRequiredViewAsType(source, R.id.tv_firmware_note, "field 'tv_firmware_note'", TextView.class);
            target.tv_not_support_a_plat_note = finder.findRequiredViewAsType(source, R.id.tv_not_support_a_plat_note, "field 'tv_not_support_a_plat_note'", TextView.class);

            // The back and retry buttons have no activity field, so only this binding keeps them,
            // to remove their listeners later.
            view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
            this.btnNavigateLeftView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
            view = finder.findRequiredView(source, R.id.btn_retry, "method 'onClick'");
            this.btnRetryView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
        }

        @Override
        public void unbind() {
            // Copying the target to a local and testing it makes a second unbind fail loudly
            // instead of touching views that were already released.
            T target = this.target;
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }

            target.tv_nosupport_current_version = null;
            target.tv_latest_current_version = null;
            target.tv_getfirmwaresucc_new_version = null;
            target.tv_getfirmwaresucc_current_version = null;
            target.tv_whats_new = null;
            target.imgv_loading = null;
            target.tv_progress_tip = null;
            target.ll_nosupport = null;
            target.ll_latestfirmware = null;
            target.ll_getfirmwaresucc = null;
            target.ll_upgradesucc = null;
            target.ll_upgradefail = null;
            target.tv_firmware_upgade_hlep = null;
            target.tv_firmware_upgade_hlep2 = null;
            target.ll_upgrade_progress = null;
            target.btn_upgrade = null;
            target.tv_firmware_note = null;
            target.tv_not_support_a_plat_note = null;

            // The listeners are removed before the references are dropped, so the released views
            // no longer hold the anonymous listeners that captured the activity.
            this.btnUpgradeView.setOnClickListener(null);
            this.btnUpgradeView = null;
            this.btnNavigateLeftView.setOnClickListener(null);
            this.btnNavigateLeftView = null;
            this.btnRetryView.setOnClickListener(null);
            this.btnRetryView = null;

            // The target is nulled last, and that null is what the guard above checks on the next
            // call.
            this.target = null;
        }
    }
}
