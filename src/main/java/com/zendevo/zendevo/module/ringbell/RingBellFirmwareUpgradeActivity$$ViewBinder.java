/*
 * Binds the firmware-upgrade screen's views to the activity's fields and routes its button clicks.
 * bind hands the work to FirmwareUpgradeUnbinder. Its constructor looks up each view by id in
 * source and stores it on the target. It also puts a debouncing click listener on the upgrade,
 * back and retry buttons, and each listener forwards to target.onClick. unbind may run only once
 * after that: it nulls every field it set, detaches the three listeners and clears its own target,
 * so a second call throws.
 */
package com.zendevo.zendevo.module.ringbell;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;

public class RingBellFirmwareUpgradeActivity$$ViewBinder<T extends com.zendevo.zendevo.module.ringbell.RingBellFirmwareUpgradeActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new FirmwareUpgradeUnbinder<>(target, finder, source);
  }

  /**
   * Keeps the target and the three clickable views so unbind can reach them later. The back and
   * retry buttons have no field on the activity, so these references are the only way to detach
   * their listeners.
   */
  protected static class FirmwareUpgradeUnbinder<T extends com.zendevo.zendevo.module.ringbell.RingBellFirmwareUpgradeActivity> implements Unbinder {
    protected T target;

    private View btnUpgradeView;

    private View btnNavigateLeftView;

    private View btnRetryView;

    protected FirmwareUpgradeUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Each findRequired call throws if the id is missing from source or has the wrong type, and
      // puts the quoted description in the message. A layout that lacks any of these views
      // therefore fails here at bind time, not later with a null field.
      target.tv_nosupport_current_version = finder.findRequiredViewAsType(source, R.id.tv_nosupport_current_version, "field 'tv_nosupport_current_version'", TextView.class);
      target.tv_latest_current_version = finder.findRequiredViewAsType(source, R.id.tv_latest_current_version, "field 'tv_latest_current_version'", TextView.class);
      target.tv_getfirmwaresucc_new_version = finder.findRequiredViewAsType(source, R.id.tv_getfirmwaresucc_new_version, "field 'tv_getfirmwaresucc_new_version'", TextView.class);
      target.tv_getfirmwaresucc_current_version = finder.findRequiredViewAsType(source, R.id.tv_getfirmwaresucc_current_version, "field 'tv_getfirmwaresucc_current_version'", TextView.class);
      target.tv_whats_new = finder.findRequiredViewAsType(source, R.id.tv_whats_new, "field 'tv_whats_new'", TextView.class);
      target.imgv_loading = finder.findRequiredViewAsType(source, R.id.imgv_loading, "field 'imgv_loading'", ImageView.class);
      target.tv_progress_tip = finder.findRequiredViewAsType(source, R.id.tv_progress_tip, "field 'tv_progress_tip'", TextView.class);
      target.ll_nosupport = finder.findRequiredView(source, R.id.ll_nosupport, "field 'll_nosupport'");
      target.ll_latestfirmware = finder.findRequiredView(source, R.id.ll_latestfirmware, "field 'll_latestfirmware'");
      target.ll_getfirmwaresucc = finder.findRequiredView(source, R.id.ll_getfirmwaresucc, "field 'll_getfirmwaresucc'");
      target.ll_upgradesucc = finder.findRequiredView(source, R.id.ll_upgradesucc, "field 'll_upgradesucc'");
      target.ll_upgradefail = finder.findRequiredView(source, R.id.ll_upgradefail, "field 'll_upgradefail'");
      target.tv_firmware_upgade_hlep = finder.findRequiredViewAsType(source, R.id.tv_firmware_upgade_hlep, "field 'tv_firmware_upgade_hlep'", TextView.class);
      target.tv_firmware_upgade_hlep2 = finder.findRequiredViewAsType(source, R.id.tv_firmware_upgade_hlep2, "field 'tv_firmware_upgade_hlep2'", TextView.class);
      target.ll_upgrade_progress = finder.findRequiredView(source, R.id.ll_upgrade_progress, "field 'll_upgrade_progress'");
      view = finder.findRequiredView(source, R.id.btn_upgrade, "field 'btn_upgrade' and method 'onClick'");
      target.btn_upgrade = view;
      btnUpgradeView = view;
      // DebouncingOnClickListener ignores further clicks until it re-enables itself on a later
      // main-thread turn, so a quick double tap reaches onClick once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v) {
          target.onClick(v);
        }
      });
      target.tv_firmware_note = finder.findRequiredViewAsType(source, R.id.tv_firmware_note, "field 'tv_firmware_note'", TextView.class);
      target.tv_not_support_a_plat_note = finder.findRequiredViewAsType(source, R.id.tv_not_support_a_plat_note, "field 'tv_not_support_a_plat_note'", TextView.class);
      // The back button is looked up only to attach the listener. Its view is kept in
      // btnNavigateLeftView and is not stored on the activity.
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
      btnNavigateLeftView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_retry, "method 'onClick'");
      btnRetryView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v) {
          target.onClick(v);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target doubles as the bound flag: it is nulled at the end of unbind, so a second call
      // lands here and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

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

      // The anonymous listeners capture target. Removing them before the references are dropped
      // stops the buttons from keeping the activity reachable.
      btnUpgradeView.setOnClickListener(null);
      btnUpgradeView = null;
      btnNavigateLeftView.setOnClickListener(null);
      btnNavigateLeftView = null;
      btnRetryView.setOnClickListener(null);
      btnRetryView = null;

      this.target = null;
    }
  }
}
