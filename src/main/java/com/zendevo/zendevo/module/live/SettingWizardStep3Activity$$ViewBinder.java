/*
 * Binds the step-three wizard screen's views and click handlers onto its activity, and later
 * undoes that binding. bind creates a ViewUnbinder whose constructor fills the activity's five
 * view fields and routes five clickable views to the activity's single onClick. The unbinder keeps
 * those clickable views so that unbind can detach their listeners and clear the activity's fields.
 * Each ViewUnbinder can be unbound only once.
 */
package com.zendevo.zendevo.module.live;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;

public class SettingWizardStep3Activity$$ViewBinder<T extends com.zendevo.zendevo.module.live.SettingWizardStep3Activity> implements ViewBinder<T> {
  /**
   * The returned Unbinder holds the target until unbind is called, so the caller must keep it in
   * order to release the views.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new SettingWizardStep3Activity$$ViewBinder.ViewUnbinder<>(target, finder, source);
  }

  protected static class ViewUnbinder<T extends com.zendevo.zendevo.module.live.SettingWizardStep3Activity> implements Unbinder {
    protected T target;

    /**
     * Kept only so that unbind can remove the listener, because the activity has no field for any
     * of these five clickable views.
     */
    private View viewNavigateLeft;

    private View viewSettingWizardNext;

    private View viewScheduleClose;

    private View viewFullTime;

    private View viewScheduleMode;

    protected ViewUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Each lookup fails with an error naming the quoted field if the layout lacks the id or the
      // view is not of the given class, so the layout and the activity fields must stay in step.
      target.mNavigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'mNavigateTitle'", TextView.class);
      target.mIvSettingWizardBg = finder.findRequiredViewAsType(source, R.id.iv_setting_wizard_bg, "field 'mIvSettingWizardBg'", ImageView.class);
      target.mIvBestVideo = finder.findRequiredViewAsType(source, R.id.iv_best_video, "field 'mIvBestVideo'", ImageView.class);
      target.mIvOptimized = finder.findRequiredViewAsType(source, R.id.iv_optimized, "field 'mIvOptimized'", ImageView.class);
      target.mIvBestBatteyLife = finder.findRequiredViewAsType(source, R.id.iv_best_battey_life, "field 'mIvBestBatteyLife'", ImageView.class);
      view = finder.findRequiredView(source, R.id.rl_full_time, "method 'onClick'");
      viewFullTime = view;
      // The debouncing listener drops a repeat click that arrives before the previous one is
      // handled, so a quick double tap calls onClick once. All five views share the activity's
      // onClick, which tells them apart by id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.rl_schedule_mode, "method 'onClick'");
      viewScheduleMode = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.rl_schedule_close, "method 'onClick'");
      viewScheduleClose = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
      viewNavigateLeft = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_setting_wizard_next, "method 'onClick'");
      viewSettingWizardNext = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      // target is set to null at the end of unbind, so a second call reaches this throw.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mNavigateTitle = null;
      target.mIvSettingWizardBg = null;
      target.mIvBestVideo = null;
      target.mIvOptimized = null;
      target.mIvBestBatteyLife = null;

      // Removing the listeners drops their hold on the activity, and nulling the fields drops this
      // object's hold on the views.
      viewFullTime.setOnClickListener(null);
      viewFullTime = null;
      viewScheduleMode.setOnClickListener(null);
      viewScheduleMode = null;
      viewScheduleClose.setOnClickListener(null);
      viewScheduleClose = null;
      viewNavigateLeft.setOnClickListener(null);
      viewNavigateLeft = null;
      viewSettingWizardNext.setOnClickListener(null);
      viewSettingWizardNext = null;

      this.target = null;
    }
  }
}
