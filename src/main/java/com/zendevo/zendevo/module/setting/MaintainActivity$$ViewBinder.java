/*
 * Connects MaintainActivity to its layout. bind creates an unbinder whose constructor finds the
 * title text and the two toggle buttons, stores them in the activity's fields, and sends clicks on
 * both toggles and the back button to the activity's onClick. The three clicked views are also
 * kept here so that unbind can later detach their listeners and drop the references.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;

import com.espsmart2k.espsmart2k.R;

public class MaintainActivity$$ViewBinder<T extends com.zendevo.zendevo.module.setting.MaintainActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // All lookups and listener setup happen in the unbinder's constructor, so a required view that
    // is missing fails at bind time rather than on first use.
    return new MaintainActivityUnbinder<>(target, finder, source);
  }

  protected static class MaintainActivityUnbinder<T extends com.zendevo.zendevo.module.setting.MaintainActivity> implements Unbinder {
    protected T target;

    private View viewScheduleRestart;

    private View viewAutomaticUpgrade;

    private View viewNavigateLeft;

    protected MaintainActivityUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // Each listener is a DebouncingOnClickListener, which ignores a click that follows another
      // too quickly. All three forward to the same onClick, which tells the views apart by id.
      View view;
      target.mNavigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'mNavigateTitle'", TextView.class);
      view = finder.findRequiredView(source, R.id.tb_schedule_restart, "field 'mTbScheduleRestart' and method 'onClick'");
      finder.castView(view, R.id.tb_schedule_restart, "field 'mTbScheduleRestart'");
      target.mTbScheduleRestart = (ToggleButton) view;
      viewScheduleRestart = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      view = finder.findRequiredView(source, R.id.tb_automatic_upgrade, "field 'mTbAutomaticUpgrade' and method 'onClick'");
      finder.castView(view, R.id.tb_automatic_upgrade, "field 'mTbAutomaticUpgrade'");
      target.mTbAutomaticUpgrade = (ToggleButton) view;
      viewAutomaticUpgrade = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
      viewNavigateLeft = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target is cleared at the end of the first call, so a second unbind fails here instead of
      // doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.mNavigateTitle = null;
      target.mTbScheduleRestart = null;
      target.mTbAutomaticUpgrade = null;

      // Removing the listeners releases the anonymous classes that capture target, so the views no
      // longer hold on to the activity.
      viewScheduleRestart.setOnClickListener(null);
      viewScheduleRestart = null;
      viewAutomaticUpgrade.setOnClickListener(null);
      viewAutomaticUpgrade = null;
      viewNavigateLeft.setOnClickListener(null);
      viewNavigateLeft = null;

      this.target = null;
    }
  }
}
