/*
 * Fills the rule-list activity's tab strip and pager fields from its layout, and sends debounced
 * taps on the add button to the activity's onClick. Unbind undoes each of these, so the activity
 * no longer holds the views.
 */
package com.zendevo.zendevo.module.iot;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;
import com.google.android.material.tabs.TabLayout;

public class IOTRuleListActivity$$ViewBinder<T extends IOTRuleListActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new IotRuleListBinding<T>(target, finder, source);
    }

    /**
     * Keeps the target and the clicked view from bind to unbind. The constructor does every lookup
     * at once, and a required lookup throws if its id is missing from the source.
     */
    protected static class IotRuleListBinding<T extends IOTRuleListActivity> implements Unbinder {
        protected T target;

        /**
         * Kept only so that unbind can remove the click listener it attached.
         */
        private View navigateRuleAddView;

        protected IotRuleListBinding(final T target, Finder finder, Object source) {
            this.target = target;

            target.tl_iot_rule = finder.findRequiredViewAsType(source, R.id.tl_iot_rule, "field 'tl_iot_rule'", TabLayout.class);
            target.viewpager_iot_rule = finder.findRequiredViewAsType(source, R.id.viewpager_iot_rule, "field 'viewpager_iot_rule'", ViewPager.class);
            View view;
            view = finder.findRequiredView(source, R.id.iv_navigate_rule_add, "method 'onClick'");
            navigateRuleAddView = view;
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
            // A second unbind finds target already null and throws instead of passing silently.
            if(target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }

            target.tl_iot_rule = null;
            target.viewpager_iot_rule = null;

            navigateRuleAddView.setOnClickListener(null);
            navigateRuleAddView = null;

            this.target = null;
        }
    }
}
