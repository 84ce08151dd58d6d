/*
 * Fills TapToRunRuleFragment's grid and its empty-state image and text from the layout. Unbind
 * sets those three fields back to null.
 */
package com.zendevo.zendevo.module.iot.fragment;

import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;

public class TapToRunRuleFragment$$ViewBinder<T extends TapToRunRuleFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new TapToRunRuleBinding<T>(target, finder, source);
    }

    /**
     * No click handlers are bound here, so unlike the other two binders this one keeps only the
     * target.
     */
    protected static class TapToRunRuleBinding<T extends TapToRunRuleFragment> implements Unbinder {
        protected T target;

        /**
         * All three ids are required, and a missing id or a view of the wrong class makes the
         * lookup throw.
         */
        protected TapToRunRuleBinding(T target, Finder finder, Object source) {
            this.target = target;

            target.gv_tap_to_run_rule = finder.findRequiredViewAsType(source, R.id.gv_tap_to_run_rule, "field 'gv_tap_to_run_rule'", GridView.class);
            target.iv_no_rule = finder.findRequiredViewAsType(source, R.id.iv_no_rule, "field 'iv_no_rule'", ImageView.class);
            target.tv_no_rule = finder.findRequiredViewAsType(source, R.id.tv_no_rule, "field 'tv_no_rule'", TextView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A second unbind throws, since the first call cleared target.
            if(target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }

            target.gv_tap_to_run_rule = null;
            target.iv_no_rule = null;
            target.tv_no_rule = null;

            this.target = null;
        }
    }
}
