/*
 * Binds the views of AlertCycleActivity2 to its fields and routes their clicks to its onClick, in
 * the generated Butter Knife style that ButterKnife.bind uses. The Binder constructor does every
 * lookup at once against the given source: sixteen views go into target fields, and six clickable
 * views get a debounced listener. Five of those six are cancel, confirm, add, clean and default;
 * the other is the navigate-left button. The Binder keeps its own references to the six clickable
 * views so that unbind can detach their listeners. unbind then nulls the target's fields and
 * refuses a second call.
 */
package com.zendevo.zendevo.module.setting.alert;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.common.userwidget.ScheduleTable;

public class AlertCycleActivity2$$ViewBinder<T extends AlertCycleActivity2> implements ViewBinder<T> {
  /**
   * Every lookup happens inside the Binder constructor, so the layout must already be set on the
   * source. The returned Unbinder is the only handle that can later undo the bindings.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new Binder<>(target, finder, source);
  }

  /**
   * Holds the target until unbind, and after unbind holds null; that null is how a repeated unbind
   * is detected.
   */
  protected static class Binder<T extends AlertCycleActivity2> implements Unbinder {
    protected T target;

    /**
     * These six views are kept only so unbind can clear their listeners. Three of them (default,
     * navigate-left and clean) have no matching field on the target.
     */
    private View defaultView;

    private View confirmView;

    private View cancelView;

    private View navigateLeftView;

    private View addView;

    private View cleanView;

    protected Binder(final T target, Finder finder, Object source) {
      this.target = target;

      // One local is reused for each view that needs both a field and a listener.
      View view;
      // Required lookups fail at bind time when the id is missing or the view has the wrong type.
      // The quoted text only names the field in that error.
      target.mNavigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'mNavigateTitle'", TextView.class);
      target.mScheTab = finder.findRequiredViewAsType(source, R.id.sche_tab_ipc, "field 'mScheTab'", ScheduleTable.class);
      view = finder.findRequiredView(source, R.id.tv_cancel_ipc, "field 'mTvCancel' and method 'onClick'");
      // castView checks the type before the plain cast on the next line.
      finder.castView(view, R.id.tv_cancel_ipc, "field 'mTvCancel'");
      target.mTvCancel = (TextView) view;
      cancelView = view;
      // Each of the six listeners only forwards the clicked view to target.onClick, which tells
      // the buttons apart by id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_confirm_ipc, "field 'mTvConfirm' and method 'onClick'");
      finder.castView(view, R.id.tv_confirm_ipc, "field 'mTvConfirm'");
      target.mTvConfirm = (TextView) view;
      confirmView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
      target.mLlScheduleTime = finder.findRequiredViewAsType(source, R.id.schedule_time_container_ipc, "field 'mLlScheduleTime'", LinearLayout.class);
      target.mScheduleSelect = finder.findRequiredViewAsType(source, R.id.rl_schedule_select_ipc, "field 'mScheduleSelect'", RelativeLayout.class);
      target.mCbSun = finder.findRequiredViewAsType(source, R.id.cb_sun, "field 'mCbSun'", RadioButton.class);
      target.mCbMon = finder.findRequiredViewAsType(source, R.id.cb_mon, "field 'mCbMon'", RadioButton.class);
      target.mCbTue = finder.findRequiredViewAsType(source, R.id.cb_tue, "field 'mCbTue'", RadioButton.class);
      target.mCbWed = finder.findRequiredViewAsType(source, R.id.cb_wed, "field 'mCbWed'", RadioButton.class);
      target.mCbThu = finder.findRequiredViewAsType(source, R.id.cb_thu, "field 'mCbThu'", RadioButton.class);
      target.mCbFri = finder.findRequiredViewAsType(source, R.id.cb_fri, "field 'mCbFri'", RadioButton.class);
      target.mCbSat = finder.findRequiredViewAsType(source, R.id.cb_sat, "field 'mCbSat'", RadioButton.class);
      view = finder.findRequiredView(source, R.id.tv_schedule_add_ipc, "field 'mAdd' and method 'onClick'");
      finder.castView(view, R.id.tv_schedule_add_ipc, "field 'mAdd'");
      target.mAdd = (TextView) view;
      addView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
      target.mSvScheduleTime = finder.findRequiredViewAsType(source, R.id.sv_schedule_time_ipc, "field 'mSvScheduleTime'", ScrollView.class);
      target.mScheduleDateGroup = finder.findRequiredViewAsType(source, R.id.ll_schedule_date_ipc, "field 'mScheduleDateGroup'", RadioGroup.class);
      // Only a listener is attached here; the activity has no field for this view.
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
      navigateLeftView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_schedule_clean_ipc, "method 'onClick'");
      cleanView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_schedule_default_ipc, "method 'onClick'");
      defaultView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind on the same Binder throws instead of silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mNavigateTitle = null;
      target.mScheTab = null;
      target.mTvCancel = null;
      target.mTvConfirm = null;
      target.mLlScheduleTime = null;
      target.mScheduleSelect = null;
      target.mCbSun = null;
      target.mCbMon = null;
      target.mCbTue = null;
      target.mCbWed = null;
      target.mCbThu = null;
      target.mCbFri = null;
      target.mCbSat = null;
      target.mAdd = null;
      target.mSvScheduleTime = null;
      target.mScheduleDateGroup = null;

      // Clearing the listeners drops the anonymous classes, which still reference target, before
      // the view references are released.
      cancelView.setOnClickListener(null);
      cancelView = null;
      confirmView.setOnClickListener(null);
      confirmView = null;
      addView.setOnClickListener(null);
      addView = null;
      navigateLeftView.setOnClickListener(null);
      navigateLeftView = null;
      cleanView.setOnClickListener(null);
      cleanView = null;
      defaultView.setOnClickListener(null);
      defaultView = null;

      // Nulling target last marks this Binder as used, so the check at the top of unbind catches
      // any later call.
      this.target = null;
    }
  }
}
