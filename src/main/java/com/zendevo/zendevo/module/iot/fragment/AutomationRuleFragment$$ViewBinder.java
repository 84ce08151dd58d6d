/*
 * Fills the automation fragment's list, empty-state views and guide tip from its layout, and sends
 * debounced taps on the video guide control to the fragment's onClick. Unbind nulls those fields
 * and removes the listener.
 */
package com.zendevo.zendevo.module.iot.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;

public class AutomationRuleFragment$$ViewBinder<T extends AutomationRuleFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new AutomationRuleBinding<T>(target, finder, source);
    }

    /**
     * The constructor looks up all six ids at once, so the layout must contain every one of them
     * or binding throws.
     */
    protected static class AutomationRuleBinding<T extends AutomationRuleFragment> implements Unbinder {
        protected T target;

        /**
         * Stored only so that unbind can clear the listener it set.
         */
        private View watchVideoGuideView;

        protected AutomationRuleBinding(final T target, Finder finder, Object source) {
            this.target = target;

            target.lv_automation_rule = finder.findRequiredViewAsType(source, R.id.lv_automation_rule, "field 'lv_automation_rule'", ListView.class);
            target.iv_no_rule = finder.findRequiredViewAsType(source, R.id.iv_no_rule, "field 'iv_no_rule'", ImageView.class);
            target.tv_no_rule = finder.findRequiredViewAsType(source, R.id.tv_no_rule, "field 'tv_no_rule'", TextView.class);
            // These two are bound as plain View with no type check, so any widget class may sit at
            // these ids in the layout.
            target.rl_no_rule = finder.findRequiredView(source, R.id.rl_no_rule, "field 'rl_no_rule'");
            target.smart_guide_tip = finder.findRequiredView(source, R.id.smart_guide_tip, "field 'smart_guide_tip'");
            View view;
            view = finder.findRequiredView(source, R.id.watch_video_guide, "method 'onClick'");
            watchVideoGuideView = view;
            // The debouncing listener drops clicks that arrive in quick succession, so a burst of
            // taps reaches onClick once.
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
            // Unbinding twice throws, since the first call cleared target.
            if(target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }

            target.lv_automation_rule = null;
            target.iv_no_rule = null;
            target.tv_no_rule = null;
            target.rl_no_rule = null;
            target.smart_guide_tip = null;

            // Removing the listener here stops a tap after unbind from calling into the fragment.
            watchVideoGuideView.setOnClickListener(null);
            watchVideoGuideView = null;

            this.target = null;
        }
    }
}
