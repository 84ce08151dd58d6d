/*
 * Binds the prompt-light activity's views for ButterKnife. bind returns a BindingHolder whose
 * constructor finds the radio group and its two radio buttons in source and stores them on the
 * target. It also sends clicks on the left navigation button to target.onClick through a
 * debouncing listener. unbind reverses all of this by nulling the view fields and removing the
 * click listener, and it may run only once per holder.
 */
package com.zendevo.zendevo.module.ringbell;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;

import com.espsmart2k.espsmart2k.R;

public class RingbellPromptLightActivity$$ViewBinder<T extends RingbellPromptLightActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new BindingHolder<T>(target, finder, source);
    }

    protected static class BindingHolder<T extends RingbellPromptLightActivity> implements Unbinder {
        protected T target;

        private View viewNavigateLeft;

        /**
         * The findRequired calls fail when an id is absent from source; each description string
         * names the field or method for that failure message.
         */
        protected BindingHolder(final T target, Finder finder, Object source) {
            this.target = target;

            View view;
            target.rg_vision_status = finder.findRequiredViewAsType(source, R.id.rg_vision_status, "field 'rg_vision_status'", RadioGroup.class);
            target.rb_vision_on = finder.findRequiredViewAsType(source, R.id.rb_vision_on, "field 'rb_vision_on'", RadioButton.class);
            target.rb_vision_off = finder.findRequiredViewAsType(source, R.id.rb_vision_off, "field 'rb_vision_off'", RadioButton.class);
            view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
            // The button is kept here because the target has no field for it, and unbind needs it
            // to remove the listener.
            viewNavigateLeft = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;
            // The first unbind nulls target, so a second call on the same holder throws.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.rg_vision_status = null;
            target.rb_vision_on = null;
            target.rb_vision_off = null;

            viewNavigateLeft.setOnClickListener(null);
            viewNavigateLeft = null;

            this.target = null;
        }
    }
}
