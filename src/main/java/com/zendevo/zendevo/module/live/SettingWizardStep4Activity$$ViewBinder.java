/*
 * Binds the step-four wizard screen onto its activity. The unbinder's constructor fills five text
 * fields and sends clicks on the back, next and skip views to the activity's onClick, and unbind
 * reverses both. Each unbinder can be unbound only once.
 */
package com.zendevo.zendevo.module.live;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;

public class SettingWizardStep4Activity$$ViewBinder<T extends com.zendevo.zendevo.module.live.SettingWizardStep4Activity> implements ViewBinder<T> {
  /**
   * The caller keeps the returned Unbinder and calls unbind once, when the views are released.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new SettingWizardStep4Activity$$ViewBinder.ViewUnbinder<>(target, finder, source);
  }

  protected static class ViewUnbinder<T extends com.zendevo.zendevo.module.live.SettingWizardStep4Activity> implements Unbinder {
    protected T target;

    private View viewNavigateLeft;

    private View viewSettingWizardNext;

    /**
     * Like the two fields above it, kept only so that unbind can detach the listener.
     */
    private View viewActiveSkip;

    protected ViewUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // A missing id or a view of another class makes the lookup fail with a message naming the
      // quoted field, so the layout ids and the activity fields must match.
      target.mNavigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'mNavigateTitle'", TextView.class);
      target.mTvFreeServiceDetail1 = finder.findRequiredViewAsType(source, R.id.tv_free_service_detail1, "field 'mTvFreeServiceDetail1'", TextView.class);
      target.mTvFreeServiceDetail2 = finder.findRequiredViewAsType(source, R.id.tv_free_service_detail2, "field 'mTvFreeServiceDetail2'", TextView.class);
      target.mTvFreeServiceDetail3 = finder.findRequiredViewAsType(source, R.id.tv_free_service_detail3, "field 'mTvFreeServiceDetail3'", TextView.class);
      target.mTvFreeServiceTittle = finder.findRequiredViewAsType(source, R.id.tv_free_service_tittle, "field 'mTvFreeServiceTittle'", TextView.class);
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
      viewNavigateLeft = view;
      // Repeat clicks that arrive before the previous one is handled are dropped, so a quick
      // double tap on next starts only one grant request chain.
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
      view = finder.findRequiredView(source, R.id.tv_active_skip, "method 'onClick'");
      viewActiveSkip = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      // The target is set to null at the end of unbind, so a second call throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mNavigateTitle = null;
      target.mTvFreeServiceDetail1 = null;
      target.mTvFreeServiceDetail2 = null;
      target.mTvFreeServiceDetail3 = null;
      target.mTvFreeServiceTittle = null;

      // Clearing the listeners and fields drops the references between the activity, this unbinder
      // and the views.
      viewNavigateLeft.setOnClickListener(null);
      viewNavigateLeft = null;
      viewSettingWizardNext.setOnClickListener(null);
      viewSettingWizardNext = null;
      viewActiveSkip.setOnClickListener(null);
      viewActiveSkip = null;

      this.target = null;
    }
  }
}
