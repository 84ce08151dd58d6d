/*
 * Connects MirrorFlipFragment's frame and checkbox fields to the views of its inflated layout, and
 * sends clicks on the flip, mirror and rotation checkboxes to the fragment's onclick. The
 * binding's constructor does all the lookups and listener setup. unbind clears the fields,
 * detaches the three listeners and can run only once.
 */
package com.zendevo.zendevo.module.live.fragment;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;

public class MirrorFlipFragment$$ViewBinder<T extends MirrorFlipFragment> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new MirrorFlipBinding<T>(target, finder, source);
    }

    protected static class MirrorFlipBinding<T extends MirrorFlipFragment> implements Unbinder {
        protected T target;

        /**
         * The three clickable views are kept so unbind can remove their listeners.
         */
        private View flipView;
        private View mirrorView;
        private View rotationView;

        protected MirrorFlipBinding(final T target, Finder finder, Object source) {
            this.target = target;

            // The frames are plain views with no listener; only the checkboxes are clickable
            // through this binding.
            target.fl_flip = finder.findRequiredView(source, R.id.fl_flip, "field 'fl_flip'");
            View view = finder.findRequiredView(source, R.id.cb_flip, "field 'cb_flip' and method 'onclick'");
            finder.castView(view, R.id.cb_flip, "field 'cb_flip'");
            target.cb_flip = (CheckBox) view;
            flipView = view;
            // The checkbox has already toggled its own checked state when this listener runs, and
            // the fragment relies on that when it reads isChecked.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onclick(view);
                }
            });
            view = finder.findRequiredView(source, R.id.cb_mirror, "field 'cb_mirror' and method 'onclick'");
            finder.castView(view, R.id.cb_mirror, "field 'cb_mirror'");
            target.cb_mirror = (CheckBox) view;
            mirrorView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onclick(view);
                }
            });
            target.fl_mirror = finder.findRequiredView(source, R.id.fl_mirror, "field 'fl_mirror'");
            view = finder.findRequiredView(source, R.id.cb_rotation, "field 'cb_rotation' and method 'onclick'");
            finder.castView(view, R.id.cb_rotation, "field 'cb_rotation'");
            target.cb_rotation = (CheckBox) view;
            rotationView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onclick(view);
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A null target means unbind already ran; a second call raises IllegalStateException.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.fl_flip = null;
            target.cb_flip = null;
            target.cb_mirror = null;
            target.fl_mirror = null;
            target.cb_rotation = null;

            // After this, tapping a checkbox still toggles it on screen but no longer reaches the
            // fragment.
            flipView.setOnClickListener(null);
            flipView = null;
            mirrorView.setOnClickListener(null);
            mirrorView = null;
            rotationView.setOnClickListener(null);
            rotationView = null;

            this.target = null;
        }
    }
}
