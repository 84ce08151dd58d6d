/*
 * Binds the flip and mirror checkboxes of the flip/mirror panel into the fragment's fields, and
 * sends clicks on either box to the fragment's single onclick handler. bind creates a binding
 * object whose constructor looks up each required view, stores it on the target, keeps its own
 * reference to it and attaches a click listener. unbind later clears the target's fields, detaches
 * both listeners and drops the target, so a second unbind call fails.
 */
package com.zendevo.zendevo.module.live.fragment;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;

public class MirrorFlipFragment_bpi$$ViewBinder<T extends MirrorFlipFragment_bpi> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new MirrorFlipBinding<T>(target, finder, source);
    }

    /**
     * The binding keeps its own references to the two views because unbind nulls the target's
     * fields before it removes the listeners.
     */
    protected static class MirrorFlipBinding<T extends MirrorFlipFragment_bpi> implements Unbinder {
        protected T target;

        private View flipView;

        private View mirrorView;

        protected MirrorFlipBinding(final T target, Finder finder, Object source) {
            this.target = target;

            View view;
            // The description string names the field and method, and Butter Knife uses it in its
            // error message when the view is missing from the layout.
            view = finder.findRequiredView(source, R.id.cb_flip, "field 'cb_flip' and method 'onclick'");
            finder.castView(view, R.id.cb_flip, "field 'cb_flip'");
            target.cb_flip = (CheckBox) view;
            flipView = view;
            // Butter Knife's debouncing listener ignores further clicks until the first one has
            // been handled, so a quick double tap reaches onclick once.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onclick(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.cb_mirror, "field 'cb_mirror' and method 'onclick'");
            finder.castView(view, R.id.cb_mirror, "field 'cb_mirror'");
            target.cb_mirror = (CheckBox) view;
            mirrorView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onclick(p0);
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;
            // The null target marks a binding that was already cleared, so a repeated unbind
            // throws instead of silently passing.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.cb_flip = null;
            target.cb_mirror = null;

            // These saved references are the only way left to reach the views, because the target
            // fields were cleared just above.
            flipView.setOnClickListener(null);
            flipView = null;
            mirrorView.setOnClickListener(null);
            mirrorView = null;

            this.target = null;
        }
    }
}
