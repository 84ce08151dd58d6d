/*
 * Wires the debug screen's views into a DeviceDebugActivity and sends clicks on its seven buttons
 * to the activity's single onClick. bind creates a Binding. The Binding's constructor looks up
 * each view by id in the source, stores it in the target's fields and attaches a debouncing click
 * listener. unbind reverses this by nulling the target's fields and detaching every listener. The
 * Binding keeps its own references to the clicked views, so unbind can reach even the back button,
 * which has no field on the target. Each Binding can be unbound only once.
 */
package com.zendevo.zendevo.module.devicedebug.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.espsmart2k.espsmart2k.R;

public class DeviceDebugActivity$$ViewBinder<T extends DeviceDebugActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // Each call makes a new Binding, and the returned Unbinder is the only handle for undoing
        // that particular binding.
        return new Binding<>(target, finder, source);
    }

    protected static class Binding<T extends DeviceDebugActivity> implements Unbinder {
        /**
         * Held so unbind can detach the listener; the target's own field for this button is
         * cleared separately.
         */
        private View startButton1View;
        /**
         * Set to null at the end of unbind, so a null value marks this binding as already cleared.
         */
        protected T target;
        private View startButton2View;
        private View startButton3View;
        private View processButton1View;
        private View endButton1View;
        private View endButton2View;
        /**
         * The back button has no field on the target, so this reference is the only way unbind can
         * reach its listener.
         */
        private View navigateLeftView;

        protected Binding(final T target, Finder finder, Object source) {
            this.target = target;
            // findRequiredViewAsType fails if the id is missing from the source or the view is not
            // the given type, and the description string goes into that failure message.
            target.navigate_title = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
            target.imgv_debug_tip = finder.findRequiredViewAsType(source, R.id.imgv_debug_tip, "field 'imgv_debug_tip'", ImageView.class);
            target.tv_debug_tip = finder.findRequiredViewAsType(source, R.id.tv_debug_tip, "field 'tv_debug_tip'", TextView.class);
            // Looked up as a plain View first so the same reference can be cast into the target's
            // field and also given the click listener.
            View view = finder.findRequiredView(source, R.id.btn_start_1, "field 'btn_start_1' and method 'onClick'");
            target.btn_start_1 = (Button) finder.castView(view, R.id.btn_start_1, "field 'btn_start_1'");
            startButton1View = view;
            // DebouncingOnClickListener ignores repeat clicks until it re-enables itself, so a
            // quick double tap reaches onClick once; all seven buttons call the same onClick,
            // which tells them apart by id.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
            view = finder.findRequiredView(source, R.id.btn_start_2, "field 'btn_start_2' and method 'onClick'");
            target.btn_start_2 = (Button) finder.castView(view, R.id.btn_start_2, "field 'btn_start_2'");
            startButton2View = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
            view = finder.findRequiredView(source, R.id.btn_start_3, "field 'btn_start_3' and method 'onClick'");
            target.btn_start_3 = (Button) finder.castView(view, R.id.btn_start_3, "field 'btn_start_3'");
            startButton3View = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
            view = finder.findRequiredView(source, R.id.btn_process_1, "field 'btn_process_1' and method 'onClick'");
            target.btn_process_1 = (Button) finder.castView(view, R.id.btn_process_1, "field 'btn_process_1'");
            processButton1View = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
            view = finder.findRequiredView(source, R.id.btn_end_1, "field 'btn_end_1' and method 'onClick'");
            target.btn_end_1 = (Button) finder.castView(view, R.id.btn_end_1, "field 'btn_end_1'");
            endButton1View = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
            view = finder.findRequiredView(source, R.id.btn_end_2, "field 'btn_end_2' and method 'onClick'");
            target.btn_end_2 = (Button) finder.castView(view, R.id.btn_end_2, "field 'btn_end_2'");
            endButton2View = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
            // Only a listener is bound here, and the description names no field, because the
            // activity keeps no field for this id.
            view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
            navigateLeftView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
        }

        @Override
        public void unbind() {
            // Copied into a local so the null check and the clearing that follows act on the same
            // reference.
            T target = this.target;
            if (target == null) {
                // A second unbind call ends here, because a successful unbind nulls target as its
                // last step.
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                target.navigate_title = null;
                target.imgv_debug_tip = null;
                target.tv_debug_tip = null;
                target.btn_start_1 = null;
                target.btn_start_2 = null;
                target.btn_start_3 = null;
                target.btn_process_1 = null;
                target.btn_end_1 = null;
                target.btn_end_2 = null;
                // Listeners are removed as well as references dropped, so a click after unbind
                // cannot call into the released activity.
                startButton1View.setOnClickListener(null);
                startButton1View = null;
                startButton2View.setOnClickListener(null);
                startButton2View = null;
                startButton3View.setOnClickListener(null);
                startButton3View = null;
                processButton1View.setOnClickListener(null);
                processButton1View = null;
                endButton1View.setOnClickListener(null);
                endButton1View = null;
                endButton2View.setOnClickListener(null);
                endButton2View = null;
                navigateLeftView.setOnClickListener(null);
                navigateLeftView = null;
                // Cleared last; from here on, any further unbind throws.
                this.target = null;
            }
        }
    }
}
