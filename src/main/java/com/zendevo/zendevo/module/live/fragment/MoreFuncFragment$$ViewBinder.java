/*
 * Binds the more panel's menu radio group into the fragment's rg_more_menu field, and clears it
 * again on unbind; a second unbind throws because the target has already been dropped.
 */
package com.zendevo.zendevo.module.live.fragment;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;

public class MoreFuncFragment$$ViewBinder<T extends MoreFuncFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new MoreFuncBinding<T>(target, finder, source);
    }

    protected static class MoreFuncBinding<T extends MoreFuncFragment> implements Unbinder {
        protected T target;

        protected MoreFuncBinding(T target, Finder finder, Object source) {
            this.target = target;

            View view;
            // The lookup also checks that the view is a RadioGroup, and the description string is
            // what Butter Knife reports if the view is missing or of another type.
            view = finder.findRequiredViewAsType(source, R.id.rg_more_menu, "field 'rg_more_menu'", RadioGroup.class);
            target.rg_more_menu = (RadioGroup) view;

        }

        @Override
        public void unbind() {
            T target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.rg_more_menu = null;

            this.target = null;
        }
    }
}
