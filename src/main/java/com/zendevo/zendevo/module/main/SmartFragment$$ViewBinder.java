/*
 * Binds SmartFragment to its inflated view. The constructor assigns the tab layout, view pager and
 * status-bar view onto the fragment and routes clicks on the add-rule icon to its onClick.
 * unbind() clears those fields and the listener and can run only once.
 */
package com.zendevo.zendevo.module.main;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;
import com.google.android.material.tabs.TabLayout;

public class SmartFragment$$ViewBinder<T extends SmartFragment> implements ViewBinder<T> {
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new FragmentUnbinder<T>(target, finder, source);
  }

  protected static class FragmentUnbinder<T extends SmartFragment> implements Unbinder {
    protected T target;

    private View ruleAddView;

    protected FragmentUnbinder(final T target, final Finder finder, Object source) {
      this.target = target;

      target.tl_iot_rule = finder.findRequiredViewAsType(source, R.id.tl_iot_rule, "field 'tl_iot_rule'", TabLayout.class);
      target.viewpager_iot_rule = finder.findRequiredViewAsType(source, R.id.viewpager_iot_rule, "field 'viewpager_iot_rule'", ViewPager.class);
      target.status_bar_view = finder.findRequiredView(source, R.id.status_bar_view, "field 'status_bar_view'");
      ruleAddView = finder.findRequiredView(source, R.id.iv_navigate_rule_add, "method 'onClick'");
      // The debouncing listener drops clicks that arrive before the previous one has been handled,
      // so a quick double tap opens the rule screen once.
      ruleAddView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
        target.onClick(view);
        }
      });
    }

    public void unbind() {
      T target = this.target;
      // A second call throws, because the first one nulled target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tl_iot_rule = null;
      target.viewpager_iot_rule = null;
      target.status_bar_view = null;

      ruleAddView.setOnClickListener(null);
      ruleAddView = null;

      this.target = null;
    }
  }
}
