/*
 * Connects GestureLockSetActivity's pattern view, preview grid, tip and title texts, and reset
 * link to its layout. The navigation back button and the reset link both forward their clicks to
 * the activity's onClick. bind creates a GestureLockSetBinding whose constructor does all the
 * lookups and assigns the package-visible fields. unbind then reverses every assignment and
 * listener once, and throws if it is called again.
 */
package com.zendevo.zendevo.module.security;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.module.security.widget.LockPatternIndicator;
import com.zendevo.zendevo.module.security.widget.LockPatternView;

public class GestureLockSetActivity$$ViewBinder<T extends GestureLockSetActivity> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new GestureLockSetBinding<T>(target, finder, source);
    }

    /**
     * Keeps the target and the two clickable views so that unbind can remove exactly the listeners
     * it set.
     */
    protected static class GestureLockSetBinding<T extends GestureLockSetActivity> implements Unbinder {
        protected T target;

        private View viewGestureSetReset;
        /**
         * The navigation button is stored only for unbinding; the activity has no field for it.
         */
        private View viewNavigateLeft;

        protected GestureLockSetBinding(final T target, Finder finder, Object source) {
            this.target = target;

            View view;
            // The typed lookup fails with the given description if the view is missing or is not a
            // LockPatternView.
            target.gesture_set_view = finder.findRequiredViewAsType(source, R.id.gesture_set_view, "field 'gesture_set_view'", LockPatternView.class);
            target.gesture_set_preview = finder.findRequiredViewAsType(source, R.id.gesture_set_preview, "field 'gesture_set_preview'", LockPatternIndicator.class);
            target.tv_gesture_set_tip = finder.findRequiredViewAsType(source, R.id.tv_gesture_set_tip, "field 'tv_gesture_set_tip'", TextView.class);
            target.navigate_title = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
            view = finder.findRequiredView(source, R.id.tv_gesture_set_reset, "field 'tv_gesture_set_reset' and method 'onClick'");
            // Checks the TextView type; the cast on the next line performs the actual assignment.
            finder.castView(view, R.id.tv_gesture_set_reset, "field 'tv_gesture_set_reset'");
            target.tv_gesture_set_reset = (TextView) view;
            viewGestureSetReset = view;
            // Repeated taps are debounced before reaching onClick, so a quick double tap on reset
            // runs resetGesture once.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clickedView) {
                    target.onClick(clickedView);
                }
            });
            // Bound for its click alone; onClick handles it as the navigation-back case.
            view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
            viewNavigateLeft = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clickedView) {
                    target.onClick(clickedView);
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A null target means this binding was already cleared, so a second call fails instead
            // of touching nulled views.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.gesture_set_view = null;
            target.gesture_set_preview = null;
            target.tv_gesture_set_tip = null;
            target.navigate_title = null;
            target.tv_gesture_set_reset = null;

            viewGestureSetReset.setOnClickListener(null);
            viewGestureSetReset = null;
            viewNavigateLeft.setOnClickListener(null);
            viewNavigateLeft = null;

            // Clearing the target last marks the binding as spent.
            this.target = null;
        }
    }
}
