/*
 * Connects NVRFirmwareUpgradeActivity's panels, version labels, upgrade button and progress widget
 * to its layout through a ButterKnife Finder. bind returns an unbinder whose constructor stores
 * each view in the activity. It also attaches debounced listeners to the upgrade and back buttons,
 * and both forward to the activity's onClick, which tells them apart by id. The unbinder keeps its
 * own references to those two buttons, so unbind can still detach their listeners after it has
 * cleared the activity's fields. Each unbinder can be unbound only once.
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
import com.zendevo.zendevo.common.userwidget.ProgressUpgrade;

public class NVRFirmwareUpgradeActivity$$ViewBinder<T extends NVRFirmwareUpgradeActivity> implements ViewBinder<T>
{
    @Override
    public Unbinder bind(final Finder finder, final T target,
            Object source)
    {
        return new NVRFirmwareUpgradeUnbinder<>(target, finder, source);
    }

    protected static class NVRFirmwareUpgradeUnbinder<T extends NVRFirmwareUpgradeActivity> implements Unbinder
    {
        protected T target;

        /**
         * These references are kept here as well as in the activity because unbind clears
         * btn_upgrade first and still needs the view afterwards to remove its listener.
         */
        private View upgradeButton;
        private View backButton;

        protected NVRFirmwareUpgradeUnbinder(final T target, Finder finder, Object source)
        {
            this.target = target;

            target.ll_latestfirmware = finder.findRequiredView(source, R.id.ll_latestfirmware, "field 'll_latestfirmware'");
            target.ll_nosupport = finder.findRequiredView(source, R.id.ll_nosupport, "field 'll_nosupport'");
            target.ll_getfirmwaresucc = finder.findRequiredView(source, R.id.ll_getfirmwaresucc, "field 'll_getfirmwaresucc'");
            target.tv_latest_current_version = finder.findRequiredViewAsType(source, R.id.tv_latest_current_version, "field 'tv_latest_current_version'", TextView.class);
            target.tv_getfirmwaresucc_new_version = finder.findRequiredViewAsType(source, R.id.tv_getfirmwaresucc_new_version,
                    "field 'tv_getfirmwaresucc_new_version'", TextView.class);
            target.tv_getfirmwaresucc_current_version = finder.findRequiredViewAsType(source, R.id.tv_getfirmwaresucc_current_version,
                    "field 'tv_getfirmwaresucc_current_version'", TextView.class);
            target.tv_nosupport_current_version = finder.findRequiredViewAsType(source, R.id.tv_nosupport_current_version,
                    "field 'tv_nosupport_current_version'", TextView.class);
            target.tv_whats_new = finder.findRequiredViewAsType(source, R.id.tv_whats_new, "field 'tv_whats_new'", TextView.class);
            // The upgrade button is both a bound field and a click target, so it is looked up once
            // with a description that names both uses.
            upgradeButton = finder.findRequiredView(source, R.id.btn_upgrade, "field 'btn_upgrade' and method 'onClick'");
            finder.castView(upgradeButton, R.id.btn_upgrade, "field 'btn_upgrade'");
            // If the view with id btn_upgrade is not a Button, this cast throws ClassCastException
            // during binding.
            target.btn_upgrade = (Button) upgradeButton;
            // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap on
            // upgrade reaches onClick once.
            upgradeButton.setOnClickListener(new DebouncingOnClickListener()
            {
                @Override
                public void doClick(View p0)
                {
                    target.onClick(p0);
                }
            });
            target.tv_upgrade_warn = finder.findRequiredViewAsType(source, R.id.tv_upgrade_warn, "field 'tv_upgrade_warn'", TextView.class);
            target.ll_upgrade_progress = finder.findRequiredView(source, R.id.ll_upgrade_progress, "field 'll_upgrade_progress'");
            target.progress_upgrade = finder.findRequiredViewAsType(source, R.id.progress_upgrade, "field 'progress_upgrade'", ProgressUpgrade.class);
            // Back has no field in the activity, only the click forward, so its description names
            // just the method.
            backButton = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
            backButton.setOnClickListener(new DebouncingOnClickListener()
            {
                @Override
                public void doClick(View p0)
                {
                    target.onClick(p0);
                }
            });
        }

        @Override
        public void unbind()
        {
            // Copying target to a local variable and checking it for null makes a repeated unbind
            // throw instead of clearing the fields again.
            T target = this.target;
            if (target == null)
                throw new IllegalStateException("Bindings already cleared.");

            target.ll_latestfirmware = null;
            target.ll_nosupport = null;
            target.ll_getfirmwaresucc = null;
            target.tv_latest_current_version = null;
            target.tv_getfirmwaresucc_new_version = null;
            target.tv_getfirmwaresucc_current_version = null;
            target.tv_nosupport_current_version = null;
            target.tv_whats_new = null;
            target.btn_upgrade = null;
            target.tv_upgrade_warn = null;
            target.ll_upgrade_progress = null;
            target.progress_upgrade = null;

            // Detaching the listeners releases the anonymous classes, which hold the captured
            // target and so keep the activity reachable from the buttons.
            upgradeButton.setOnClickListener(null);
            upgradeButton = null;
            backButton.setOnClickListener(null);
            backButton = null;

            this.target = null;
        }
    }
}
