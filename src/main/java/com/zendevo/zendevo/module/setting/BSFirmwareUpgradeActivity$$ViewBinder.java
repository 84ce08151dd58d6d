/*
 * Connects the firmware-upgrade screen's views to the activity's fields and sends clicks on the
 * upgrade and back buttons to the activity's onClick. unbind undoes all of it. bind creates a
 * FirmwareUpgradeBinding, and its constructor does every lookup at once. Butter Knife's required
 * lookups throw when an id is missing, so the layout must contain all fourteen ids used here.
 * unbind may run once per binding, and a second call throws.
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

/**
 * Generated class from Butter Knife. Do not modify!
 */
public class BSFirmwareUpgradeActivity$$ViewBinder<T extends com.zendevo.zendevo.module.setting.BSFirmwareUpgradeActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Every call builds a new binding object, and the returned Unbinder is the only handle that
    // can clear the fields and listeners it sets.
    return new FirmwareUpgradeBinding<>(target, finder, source);
  }

  /**
   * Holds the target and the two clickable views so that unbind can reach them after the
   * constructor returns.
   */
  protected static class FirmwareUpgradeBinding<T extends com.zendevo.zendevo.module.setting.BSFirmwareUpgradeActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so that unbind can detach the upgrade button's listener.
     */
    private View upgradeView;

    private View navigateLeftView;

    protected FirmwareUpgradeBinding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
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
      // The upgrade button is both a field and a click source, so it is looked up once, without a
      // type, and then used for both.
      view = finder.findRequiredView(source, R.id.btn_upgrade, "field 'mBtnUpgrade' and method 'onClick'");
      // castView only checks that the view is a Button, and its result is discarded; the explicit
      // cast below does the assignment.
      finder.castView(view, R.id.btn_upgrade, "field 'mBtnUpgrade'");
      target.mBtnUpgrade = (Button) view;
      upgradeView = view;
      // A debouncing listener lets a rapid double tap reach onClick only once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      target.mTvUpgradeNote1 = finder.findRequiredViewAsType(source, R.id.tv_upgrade_note1, "field 'mTvUpgradeNote1'", TextView.class);
      target.mTvUpgradeNote2 = finder.findRequiredViewAsType(source, R.id.tv_upgrade_note2, "field 'mTvUpgradeNote2'", TextView.class);
      // The back button has no field in the activity, only a click listener, so it is remembered
      // just for unbind.
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
      navigateLeftView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target marks a binding that was already cleared, so a repeat call fails here with a
      // clear message instead of failing later on the null view references.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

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
      target.mTvUpgradeNote2 = null;

      // Detaching the listeners stops the views from holding anonymous listeners that refer to the
      // activity.
      upgradeView.setOnClickListener(null);
      upgradeView = null;
      navigateLeftView.setOnClickListener(null);
      navigateLeftView = null;

      // Clearing the target last is what makes the guard above trip on a second unbind.
      this.target = null;
    }
  }
}
