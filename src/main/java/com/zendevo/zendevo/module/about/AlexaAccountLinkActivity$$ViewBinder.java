/*
 * Connects the account-link screen's views for Butter Knife. bind builds a binding whose
 * constructor looks up four required views into the activity's fields. It sends clicks on the
 * cancel, link and back controls to onViewClicked. The three clickable views stay in the binding
 * so unbind can strip their listeners after nulling the activity's fields. A second unbind throws
 * because target is already null.
 */
package com.zendevo.zendevo.module.about;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;

public class AlexaAccountLinkActivity$$ViewBinder<T extends AlexaAccountLinkActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // A new binding per call, each released by its own unbind.
        return new AlexaAccountLinkBinding<>(target, finder, source);
    }

    protected static class AlexaAccountLinkBinding<T extends AlexaAccountLinkActivity> implements Unbinder {
        protected T target;
        private View cancelView;
        private View linkView;
        private View backView;

        protected AlexaAccountLinkBinding(final T target, Finder finder, Object source) {
            this.target = target;
            // Both panels are bound as plain Views because the activity only toggles their
            // visibility.
            target.rl_Link = finder.findRequiredView(source, R.id.rl_Link, "field 'rl_Link'");
            target.rl_Link_succ = finder.findRequiredView(source, R.id.rl_Link_succ, "field 'rl_Link_succ'");
            target.navigate_title = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
            target.tv_tip = finder.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
            // Cancel and link have no fields in the activity; this binding is their only holder.
            View view = finder.findRequiredView(source, R.id.cancel, "method 'onViewClicked'");
            this.cancelView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.onViewClicked(clicked);
                }
            });
            view = finder.findRequiredView(source, R.id.link, "method 'onViewClicked'");
            this.linkView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.onViewClicked(clicked);
                }
            });
            // Routing back through onViewClicked lets the activity apply its own back rule rather
            // than just finishing.
            view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onViewClicked'");
            this.backView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.onViewClicked(clicked);
                }
            });
        }

        @Override
        public void unbind() {
            // Reading target once lets the null check catch a repeated unbind.
            T t = this.target;
            if (t == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            t.rl_Link = null;
            t.rl_Link_succ = null;
            t.navigate_title = null;
            t.tv_tip = null;
            // Removing each listener drops the views' hold on the activity through the captured
            // target.
            this.cancelView.setOnClickListener(null);
            this.cancelView = null;
            this.linkView.setOnClickListener(null);
            this.linkView = null;
            this.backView.setOnClickListener(null);
            this.backView = null;
            this.target = null;
        }
    }
}
