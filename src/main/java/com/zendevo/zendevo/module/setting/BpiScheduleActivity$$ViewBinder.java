/*
 * Binds the schedule screen's views to the activity's fields and sends their clicks to its single
 * onClick handler. bind builds a BindingHolder whose constructor looks up every view by id in
 * source through the Finder. It assigns each view to the matching target field and attaches click
 * listeners that all call target.onClick. The holder keeps its own reference to each view that got
 * a listener, so unbind can detach those listeners after it has nulled the target's fields.
 * Binding happens once in the constructor, and unbind may run only once afterwards.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.common.userwidget.ScheduleTable;

public class BpiScheduleActivity$$ViewBinder<T extends BpiScheduleActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // All binding work is done in the holder's constructor, so the returned Unbinder is the only
    // handle for undoing it.
    return new BpiScheduleActivity$$ViewBinder.BindingHolder<>(target, finder, source);
  }

  protected static class BindingHolder<T extends BpiScheduleActivity> implements Unbinder {
    protected T target;

    /**
     * Each of these seven view fields holds a view that got a click listener, so unbind can still
     * reach it after the matching target field is nulled.
     */
    private View cancelView;

    private View confirmView;

    private View addView;

    private View enableView;

    private View navigateLeftView;

    private View cleanView;

    private View defaultView;

    /**
     * Every lookup is required, so a layout missing any of these ids fails during binding; the
     * quoted strings name the field or method in that error.
     */
    protected BindingHolder(final T target, Finder finder, Object source) {
      this.target = target;

      target.mNavigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'mNavigateTitle'", TextView.class);
      target.mScheTab = finder.findRequiredViewAsType(source, R.id.sche_tab, "field 'mScheTab'", ScheduleTable.class);
      View view;
      view = finder.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onClick'");
      // The cast result is discarded: this call only checks the view's type before the plain cast
      // on the next line.
      finder.castView(view, R.id.tv_cancel, "field 'mTvCancel'");
      target.mTvCancel = (TextView) view;
      cancelView = view;
      // Every listener forwards to the same target.onClick, which tells the buttons apart by view
      // id; the debouncing base class drops rapid repeat clicks.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm' and method 'onClick'");
      finder.castView(view, R.id.tv_confirm, "field 'mTvConfirm'");
      target.mTvConfirm = (TextView) view;
      confirmView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      target.mLlScheduleTime = finder.findRequiredViewAsType(source, R.id.schedule_time_container, "field 'mLlScheduleTime'", LinearLayout.class);
      target.mScheduleSelect = finder.findRequiredViewAsType(source, R.id.rl_schedule_select, "field 'mScheduleSelect'", RelativeLayout.class);
      target.mCbSun = finder.findRequiredViewAsType(source, R.id.cb_sun, "field 'mCbSun'", RadioButton.class);
      target.mCbMon = finder.findRequiredViewAsType(source, R.id.cb_mon, "field 'mCbMon'", RadioButton.class);
      target.mCbTue = finder.findRequiredViewAsType(source, R.id.cb_tue, "field 'mCbTue'", RadioButton.class);
      target.mCbWed = finder.findRequiredViewAsType(source, R.id.cb_wed, "field 'mCbWed'", RadioButton.class);
      target.mCbThu = finder.findRequiredViewAsType(source, R.id.cb_thu, "field 'mCbThu'", RadioButton.class);
      target.mCbFri = finder.findRequiredViewAsType(source, R.id.cb_fri, "field 'mCbFri'", RadioButton.class);
      target.mCbSat = finder.findRequiredViewAsType(source, R.id.cb_sat, "field 'mCbSat'", RadioButton.class);
      view = finder.findRequiredView(source, R.id.tv_schedule_add, "field 'mAdd' and method 'onClick'");
      finder.castView(view, R.id.tv_schedule_add, "field 'mAdd'");
      target.mAdd = (TextView) view;
      addView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.tb_schedule_enable, "field 'mTbDetectEnable' and method 'onClick'");
      finder.castView(view, R.id.tb_schedule_enable, "field 'mTbDetectEnable'");
      target.mTbDetectEnable = (ToggleButton) view;
      enableView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      target.mSvScheduleTime = finder.findRequiredViewAsType(source, R.id.sv_schedule_time, "field 'mSvScheduleTime'", ScrollView.class);
      target.mScheduleDateGroup = finder.findRequiredViewAsType(source, R.id.ll_schedule_date, "field 'mScheduleDateGroup'", RadioGroup.class);
      // The back, clean and default views have no target field, so this holder keeps the only
      // reference, which unbind needs to detach their listeners.
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
      navigateLeftView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_schedule_clean, "method 'onClick'");
      cleanView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_schedule_default, "method 'onClick'");
      defaultView = view;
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
      // A second call finds target already null and throws, so unbind must be called exactly once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Clearing every bound field means the activity keeps no view references after unbinding.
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
      target.mTbDetectEnable = null;
      target.mSvScheduleTime = null;
      target.mScheduleDateGroup = null;

      // Detaching each listener drops the anonymous listener's hold on target, which would
      // otherwise keep the activity reachable through its views.
      cancelView.setOnClickListener(null);
      cancelView = null;
      confirmView.setOnClickListener(null);
      confirmView = null;
      addView.setOnClickListener(null);
      addView = null;
      enableView.setOnClickListener(null);
      enableView = null;
      navigateLeftView.setOnClickListener(null);
      navigateLeftView = null;
      cleanView.setOnClickListener(null);
      cleanView = null;
      defaultView.setOnClickListener(null);
      defaultView = null;

      // Nulling target last marks the holder as spent for the check at the top.
      this.target = null;
    }
  }
}
