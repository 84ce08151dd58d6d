/*
 * Connects FirmwareUpgradeActivity's layout views to its fields and sends clicks on three buttons
 * to its onClick, following ButterKnife's ViewBinder contract. bind creates a ViewBinding, whose
 * constructor looks up each required view by resource id on the source and assigns it to the
 * target. The binding keeps its own references to the three clickable views, so unbind can detach
 * their listeners even though only btn_upgrade is also a target field. unbind nulls every bound
 * field and listener and works once; a second call throws.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.common.userwidget.ProgressUpgrade;

public class FirmwareUpgradeActivity$$ViewBinder<T extends FirmwareUpgradeActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // Each call builds a new binding that assigns the fields at once; the returned Unbinder
    // releases them.
    return new ViewBinding<T>(target, finder, source);
  }

  /**
   * Holds the target and the three click views from construction until unbind. After unbind,
   * target is null, and that is how a repeated unbind is detected.
   */
  protected static class ViewBinding<T extends FirmwareUpgradeActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can clear the listener; the activity's btn_upgrade field is nulled
     * separately.
     */
    private View viewUpgrade;

    private View viewNavigateLeft;

    private View viewRetry;

    protected ViewBinding(final T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType also casts to the given class. The description string goes into the
      // error thrown when the id is missing or the view has another type.
      target.tv_nosupport_current_version = finder.findRequiredViewAsType(source, R.id.tv_nosupport_current_version, "field 'tv_nosupport_current_version'", TextView.class);
      target.tv_latest_current_version = finder.findRequiredViewAsType(source, R.id.tv_latest_current_version, "field 'tv_latest_current_version'", TextView.class);
      target.tv_getfirmwaresucc_new_version = finder.findRequiredViewAsType(source, R.id.tv_getfirmwaresucc_new_version, "field 'tv_getfirmwaresucc_new_version'", TextView.class);
      target.tv_getfirmwaresucc_current_version = finder.findRequiredViewAsType(source, R.id.tv_getfirmwaresucc_current_version, "field 'tv_getfirmwaresucc_current_version'", TextView.class);
      target.tv_whats_new = finder.findRequiredViewAsType(source, R.id.tv_whats_new, "field 'tv_whats_new'", TextView.class);
      target.progress_upgrade = finder.findRequiredViewAsType(source, R.id.progress_upgrade, "field 'progress_upgrade'", ProgressUpgrade.class);
      target.tv_progress_tip = finder.findRequiredViewAsType(source, R.id.tv_progress_tip, "field 'tv_progress_tip'", TextView.class);
      // Bound as plain View to match the activity's field types, so only presence is checked and
      // no cast is made.
      target.ll_nosupport = finder.findRequiredView(source, R.id.ll_nosupport, "field 'll_nosupport'");
      target.ll_latestfirmware = finder.findRequiredView(source, R.id.ll_latestfirmware, "field 'll_latestfirmware'");
      target.ll_getfirmwaresucc = finder.findRequiredView(source, R.id.ll_getfirmwaresucc, "field 'll_getfirmwaresucc'");
      target.ll_upgradesucc = finder.findRequiredView(source, R.id.ll_upgradesucc, "field 'll_upgradesucc'");
      target.ll_upgradefail = finder.findRequiredView(source, R.id.ll_upgradefail, "field 'll_upgradefail'");
      target.tv_firmware_upgade_hlep = finder.findRequiredViewAsType(source, R.id.tv_firmware_upgade_hlep, "field 'tv_firmware_upgade_hlep'", TextView.class);
      target.tv_firmware_upgade_hlep2 = finder.findRequiredViewAsType(source, R.id.tv_firmware_upgade_hlep2, "field 'tv_firmware_upgade_hlep2'", TextView.class);
      target.ll_upgrade_progress = finder.findRequiredView(source, R.id.ll_upgrade_progress, "field 'll_upgrade_progress'");
      // btn_upgrade is both a field and a click source, so one lookup serves both uses.
      View view = finder.findRequiredView(source, R.id.btn_upgrade, "field 'btn_upgrade' and method 'onClick'");
      target.btn_upgrade = view;
      viewUpgrade = view;
      // DebouncingOnClickListener ignores further clicks on any debounced view until the accepted
      // click has been posted through, so a double tap calls onClick once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.tv_firmware_note = finder.findRequiredViewAsType(source, R.id.tv_firmware_note, "field 'tv_firmware_note'", TextView.class);
      target.tv_not_support_a_plat_note = finder.findRequiredViewAsType(source, R.id.tv_not_support_a_plat_note, "field 'tv_not_support_a_plat_note'", TextView.class);
      // btn_navigate_left and btn_retry are bound only for clicks, so the activity has no fields
      // for them and the local view fields are the only references kept.
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
      viewNavigateLeft = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_retry, "method 'onClick'");
      viewRetry = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind throws here instead of calling setOnClickListener on view fields that are
      // already null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tv_nosupport_current_version = null;
      target.tv_latest_current_version = null;
      target.tv_getfirmwaresucc_new_version = null;
      target.tv_getfirmwaresucc_current_version = null;
      target.tv_whats_new = null;
      target.progress_upgrade = null;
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

      // Removing the listeners stops these views, which may outlive the binding, from reaching the
      // activity through the anonymous listeners.
      viewUpgrade.setOnClickListener(null);
      viewUpgrade = null;
      viewNavigateLeft.setOnClickListener(null);
      viewNavigateLeft = null;
      viewRetry.setOnClickListener(null);
      viewRetry = null;

      this.target = null;
    }
  }
}
