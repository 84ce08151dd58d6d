/*
 * Connects the firmware upgrade screen's layout to BpiFirmwareUpgradeActivity through ButterKnife.
 * bind builds a Binding whose constructor finds each required view and stores it in the matching
 * activity field. It also attaches debouncing click listeners to the upgrade and back buttons, and
 * both forward to the activity's onClick. unbind undoes all of this in one pass: it nulls the
 * activity's view fields, detaches both listeners and drops the target, so a second unbind throws.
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

public class BpiFirmwareUpgradeActivity$$ViewBinder<T extends BpiFirmwareUpgradeActivity> implements ViewBinder<T> {

    /**
     * Holds the target and the two clickable views for as long as the binding lives; the two view
     * fields exist so unbind can remove the listeners it set.
     */
    protected static class Binding<T extends BpiFirmwareUpgradeActivity> implements Unbinder {
        protected T target;
        private View     viewUpgrade;
        private View     viewNavigateLeft;

        /**
         * Both listener classes forward to the same onClick, which tells the buttons apart by view
         * id; DebouncingOnClickListener collapses rapid repeat clicks before doClick runs.
         */
        class UpgradeClickListener extends DebouncingOnClickListener {
            final BpiFirmwareUpgradeActivity activity;

            UpgradeClickListener(BpiFirmwareUpgradeActivity bpiFirmwareUpgradeActivity) {
                this.activity = bpiFirmwareUpgradeActivity;
            }

            @Override
            public void doClick(View view) {
                this.activity.onClick(view);
            }
        }

        class NavigateLeftClickListener extends DebouncingOnClickListener {
            final BpiFirmwareUpgradeActivity activity;

            NavigateLeftClickListener(BpiFirmwareUpgradeActivity bpiFirmwareUpgradeActivity) {
                this.activity = bpiFirmwareUpgradeActivity;
            }

            @Override
            public void doClick(View view) {
                this.activity.onClick(view);
            }
        }

        /**
         * Each lookup is required, and its description string names the field or method in the
         * error raised when the view is absent or, for the typed lookups, of another type. The
         * upgrade button is both a field and a click target, so it is found untyped, cast to
         * Button and kept in viewUpgrade.
         */
        protected Binding(T target, Finder finder, Object source) {
            this.target = target;
            target.mNavigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'mNavigateTitle'", TextView.class);
            target.mTvCurrFirwareVerTittle = finder.findRequiredViewAsType(source, R.id.tv_curr_firware_ver_tittle, "field 'mTvCurrFirwareVerTittle'", TextView.class);
            target.mTvCurrFirwareVer = finder.findRequiredViewAsType(source, R.id.tv_curr_firware_ver, "field 'mTvCurrFirwareVer'", TextView.class);
            target.mTvUpToDateTip = finder.findRequiredViewAsType(source, R.id.tv_up_to_date_tip, "field 'mTvUpToDateTip'", TextView.class);
            target.mTvUpgradeFirwareVerTittle = finder.findRequiredViewAsType(source, R.id.tv_upgrade_firware_ver_tittle, "field 'mTvUpgradeFirwareVerTittle'", TextView.class);
            target.mTvUpgradeFirwareVer = finder.findRequiredViewAsType(source, R.id.tv_upgrade_firware_ver, "field 'mTvUpgradeFirwareVer'", TextView.class);
            target.mTvWhatIsNew = finder.findRequiredViewAsType(source, R.id.tv_what_is_new, "field 'mTvWhatIsNew'", TextView.class);
            target.mTvNewDesc = finder.findRequiredViewAsType(source, R.id.tv_new_desc, "field 'mTvNewDesc'", TextView.class);
            target.mTvUpgrading = finder.findRequiredViewAsType(source, R.id.tv_upgrading, "field 'mTvUpgrading'", TextView.class);
            target.mTvUpgradingDot = finder.findRequiredViewAsType(source, R.id.tv_upgrading_dot, "field 'mTvUpgradingDot'", TextView.class);
            View view = finder.findRequiredView(source, R.id.btn_upgrade, "field 'mBtnUpgrade' and method 'onClick'");
            finder.castView(view, R.id.btn_upgrade, "field 'mBtnUpgrade'");
            target.mBtnUpgrade = (Button) view;
            this.viewUpgrade = view;
            view.setOnClickListener(new UpgradeClickListener(target));
            target.mTvUpgradeNote1 = finder.findRequiredViewAsType(source, R.id.tv_upgrade_note1, "field 'mTvUpgradeNote1'", TextView.class);
            // The back button has no activity field, so only viewNavigateLeft keeps a reference to
            // it.
            view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
            this.viewNavigateLeft = view;
            view.setOnClickListener(new NavigateLeftClickListener(target));
        }

        @Override
        public void unbind() {
            BpiFirmwareUpgradeActivity target = (BpiFirmwareUpgradeActivity) this.target;
            // A null target marks a binding that has already been unbound.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            target.mNavigateTitle = null;
            target.mTvCurrFirwareVerTittle = null;
            target.mTvCurrFirwareVer = null;
            target.mTvUpToDateTip = null;
            target.mTvUpgradeFirwareVerTittle = null;
            target.mTvUpgradeFirwareVer = null;
            target.mTvWhatIsNew = null;
            target.mTvNewDesc = null;
            target.mTvUpgrading = null;
            target.mTvUpgradingDot = null;
            target.mBtnUpgrade = null;
            target.mTvUpgradeNote1 = null;
            // Listeners are removed before the view references are cleared, since each listener
            // holds a reference to the activity.
            this.viewUpgrade.setOnClickListener(null);
            this.viewUpgrade = null;
            this.viewNavigateLeft.setOnClickListener(null);
            this.viewNavigateLeft = null;
            this.target = null;
        }
    }

    @Override
    public Unbinder bind(Finder finder, T t, Object source) {
        // Each call makes a fresh Binding; the caller keeps the returned Unbinder to release the
        // views later.
        return new Binding<>(t, finder, source);
    }
}
