/*
 * Wires the views of the rule-editing screen into an IOTRuleManageActivity and sends their clicks
 * to its single onClick method, using ButterKnife's Finder to look views up in the given source.
 * bind creates an ActivityUnbinder, and its constructor does every lookup and listener setup in
 * one pass. The unbinder keeps the clickable views so that unbind can later clear both the
 * activity's fields and the listeners. The listeners call back into the target, so no click
 * reaches the activity after unbind, and unbind may run only once.
 */
package com.zendevo.zendevo.module.iot;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.common.userwidget.SwipeListLayout;

/**
 * ButterKnife calls this for the activity type; it holds no state and returns a new unbinder on
 * each bind call.
 */
public class IOTRuleManageActivity$$ViewBinder<T extends IOTRuleManageActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new ActivityUnbinder<>(target, finder, source);
  }

  protected static class ActivityUnbinder<T extends IOTRuleManageActivity> implements Unbinder {
    /**
     * Each of these nine fields keeps one view that got a click listener, so unbind can detach it.
     * Three of them (left navigation button, tap-to-run and tap-to-run delete) are held only here
     * and have no activity field.
     */
    private View viewAddRuleCondition;
    private View viewNavigateLeft;
    private View viewAddRuleExecute;
    private View viewNavigateSave;
    private View viewTapToRun;
    private View viewDeleteRule;
    private View viewRuleEffectivePeriod;
    private View viewRuleName;
    private View viewTapToRunDelete;
    /**
     * Set in the constructor and cleared by unbind; a null value means the bindings were already
     * released.
     */
    protected T target;

    /**
     * Every lookup is required: if a view id is missing from the layout or has an unexpected type,
     * the Finder throws with the quoted description in its message, and the constructor stops part
     * way.
     */
    protected ActivityUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      view = finder.findRequiredView(source, R.id.tv_add_rule_condition, "field 'tv_add_rule_condition' and method 'onClick'");
      // castView checks that the view is a TextView before the plain cast on the next line; its
      // return value is not kept.
      finder.castView(view, R.id.tv_add_rule_condition, "field 'tv_add_rule_condition'");
      target.tv_add_rule_condition = (TextView) view;
      viewAddRuleCondition = view;
      // DebouncingOnClickListener collapses rapid repeat clicks, so a double tap leads to one
      // onClick call on the activity.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // Views with no click handler are fetched and type-checked in one call and are not stored
      // here, because unbind has no listener to remove from them.
      target.lv_rule_condition_list = finder.findRequiredViewAsType(source, R.id.lv_rule_condition_list, "field 'lv_rule_condition_list'", ListView.class);
      view = finder.findRequiredView(source, R.id.tv_add_rule_execute, "field 'tv_add_rule_execute' and method 'onClick'");
      finder.castView(view, R.id.tv_add_rule_execute, "field 'tv_add_rule_execute'");
      target.tv_add_rule_execute = (TextView) view;
      viewAddRuleExecute = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.lv_rule_execute_list = finder.findRequiredViewAsType(source, R.id.lv_rule_execute_list, "field 'lv_rule_execute_list'", ListView.class);
      target.sl_tap_to_run = finder.findRequiredViewAsType(source, R.id.sl_tap_to_run, "field 'sl_tap_to_run'", SwipeListLayout.class);
      target.tv_rule_name = finder.findRequiredViewAsType(source, R.id.tv_rule_name, "field 'tv_rule_name'", TextView.class);
      view = finder.findRequiredView(source, R.id.ll_rule_name, "field 'll_rule_name' and method 'onClick'");
      // ll_rule_name is typed as a plain View in the activity, so no cast step is needed.
      target.ll_rule_name = view;
      viewRuleName = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.btn_navigate_right = finder.findRequiredView(source, R.id.btn_navigate_right, "field 'btn_navigate_right'");
      view = finder.findRequiredView(source, R.id.ly_navigate_save, "field 'ly_navigate_save' and method 'onClick'");
      target.ly_navigate_save = view;
      viewNavigateSave = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.navigate_title = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
      view = finder.findRequiredView(source, R.id.ll_rule_effective_period, "field 'll_rule_effective_period' and method 'onClick'");
      target.ll_rule_effective_period = view;
      viewRuleEffectivePeriod = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.tv_effective_period = finder.findRequiredViewAsType(source, R.id.tv_effective_period, "field 'tv_effective_period'", TextView.class);
      view = finder.findRequiredView(source, R.id.ll_delete_rule, "field 'll_delete_rule' and method 'onClick'");
      finder.castView(view, R.id.ll_delete_rule, "field 'll_delete_rule'");
      target.ll_delete_rule = (LinearLayout) view;
      viewDeleteRule = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // Only a listener is attached here; the activity has no field for this view.
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
      viewNavigateLeft = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_tap_to_run, "method 'onClick'");
      viewTapToRun = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_tap_to_run_delete, "method 'onClick'");
      viewTapToRunDelete = view;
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
      // A second unbind throws here instead of reaching the view fields that were already nulled.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Nulls all thirteen activity fields this binder set, so any later read of them sees null.
      target.tv_add_rule_condition = null;
      target.lv_rule_condition_list = null;
      target.tv_add_rule_execute = null;
      target.lv_rule_execute_list = null;
      target.sl_tap_to_run = null;
      target.tv_rule_name = null;
      target.ll_rule_name = null;
      target.btn_navigate_right = null;
      target.ly_navigate_save = null;
      target.navigate_title = null;
      target.ll_rule_effective_period = null;
      target.tv_effective_period = null;
      target.ll_delete_rule = null;

      // Each listener is detached before its field is cleared, because the listener holds the
      // target and would otherwise keep forwarding clicks to it.
      viewAddRuleCondition.setOnClickListener(null);
      viewAddRuleCondition = null;
      viewAddRuleExecute.setOnClickListener(null);
      viewAddRuleExecute = null;
      viewRuleName.setOnClickListener(null);
      viewRuleName = null;
      viewNavigateSave.setOnClickListener(null);
      viewNavigateSave = null;
      viewRuleEffectivePeriod.setOnClickListener(null);
      viewRuleEffectivePeriod = null;
      viewDeleteRule.setOnClickListener(null);
      viewDeleteRule = null;
      viewNavigateLeft.setOnClickListener(null);
      viewNavigateLeft = null;
      viewTapToRun.setOnClickListener(null);
      viewTapToRun = null;
      viewTapToRunDelete.setOnClickListener(null);
      viewTapToRunDelete = null;

      // Cleared last; this is what makes the check at the top fail on a repeated call.
      this.target = null;
    }
  }
}
