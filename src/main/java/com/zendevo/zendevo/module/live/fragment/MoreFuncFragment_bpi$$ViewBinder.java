/*
 * Binds the base-station more panel's radio group into the fragment's rg_more_menu field, and
 * clears it on unbind; a second unbind throws because the target is already gone.
 */
package com.zendevo.zendevo.module.live.fragment;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;

public class MoreFuncFragment_bpi$$ViewBinder<T extends MoreFuncFragment_bpi> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new MoreFuncBpiBinding<T>(target, finder, source);
    }

    protected static class MoreFuncBpiBinding<T extends MoreFuncFragment_bpi> implements Unbinder {
        protected T target;

        protected MoreFuncBpiBinding(T target, Finder finder, Object source) {
            this.target = target;

            View view;
            // The layout id differs from the field name, and the description string names the
            // field, so an error message points at rg_more_menu.
            view = finder.findRequiredViewAsType(source, R.id.rg_more_menu_bpi, "field 'rg_more_menu'", RadioGroup.class);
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
