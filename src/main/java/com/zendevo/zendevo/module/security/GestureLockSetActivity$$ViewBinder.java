package com.zendevo.zendevo.module.security;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.b_2;
import butterknife.a.c_2;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.module.security.widget.LockPatternIndicator;
import com.zendevo.zendevo.module.security.widget.LockPatternView;

/**
 * Binds the views and click handlers of GestureLockSetActivity. Each id must exist in
 * gesture_lock_set_view.
 */
public class GestureLockSetActivity$$ViewBinder<T extends GestureLockSetActivity> implements c_2<T> {

    @Override
    public Unbinder bind(b_2 finder, T target, Object source) {
        return new GestureLockSetBinding<T>(target, finder, source);
    }

    protected static class GestureLockSetBinding<T extends GestureLockSetActivity> implements Unbinder {
        protected T target;

        private View viewGestureSetReset;
        private View viewNavigateLeft;

        protected GestureLockSetBinding(final T target, b_2 finder, Object source) {
            this.target = target;

            View view;
            target.gesture_set_view = finder.d(source, R.id.gesture_set_view, "field 'gesture_set_view'", LockPatternView.class);
            target.gesture_set_preview = finder.d(source, R.id.gesture_set_preview, "field 'gesture_set_preview'", LockPatternIndicator.class);
            target.tv_gesture_set_tip = finder.d(source, R.id.tv_gesture_set_tip, "field 'tv_gesture_set_tip'", TextView.class);
            target.navigate_title = finder.d(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
            // The reset link is both stored in a field and routed to onClick.
            view = finder.c(source, R.id.tv_gesture_set_reset, "field 'tv_gesture_set_reset' and method 'onClick'");
            finder.a(view, R.id.tv_gesture_set_reset, "field 'tv_gesture_set_reset'");
            target.tv_gesture_set_reset = (TextView) view;
            viewGestureSetReset = view;
            view.setOnClickListener(new a_2() {
                @Override
                public void doClick(View clickedView) {
                    target.onClick(clickedView);
                }
            });
            // The back arrow is only wired to onClick. It is not kept in a field.
            view = finder.c(source, R.id.btn_navigate_left, "method 'onClick'");
            viewNavigateLeft = view;
            view.setOnClickListener(new a_2() {
                @Override
                public void doClick(View clickedView) {
                    target.onClick(clickedView);
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;
            // Unbinding is allowed once. A second call throws because the target is already null.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            // The activity's view fields are nulled so the binding no longer keeps them reachable.
            target.gesture_set_view = null;
            target.gesture_set_preview = null;
            target.tv_gesture_set_tip = null;
            target.navigate_title = null;
            target.tv_gesture_set_reset = null;

            // The click listeners are removed before the references are dropped, so the views no
            // longer call into the activity.
            viewGestureSetReset.setOnClickListener(null);
            viewGestureSetReset = null;
            viewNavigateLeft.setOnClickListener(null);
            viewNavigateLeft = null;

            this.target = null;
        }
    }
}
