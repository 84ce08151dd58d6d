/*
 * Connects GatewayDefenseRepeatActivity to its layout. bind builds an unbinder whose constructor
 * looks up the title text and the day list in source and stores them in the activity's fields. It
 * also sends clicks on the left navigation button to the activity's onClick through a debouncing
 * listener. unbind nulls those fields and detaches the listener, and a second call throws because
 * target is already null.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;

public class GatewayDefenseRepeatActivity$$ViewBinder<T extends GatewayDefenseRepeatActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        return new RepeatActivityUnbinder<>(target, finder, source);
    }

    protected static class RepeatActivityUnbinder<T extends GatewayDefenseRepeatActivity> implements Unbinder {
        protected T target;

        /**
         * Kept so unbind can detach the click listener, since the activity holds no field for this
         * button.
         */
        private View viewNavigateLeft;

        protected RepeatActivityUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            View view;
            // The quoted text names the field in the error raised when the id is missing from the
            // layout.
            target.mNavigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'mNavigateTitle'", TextView.class);
            target.lv_armimg_repeat = finder.findRequiredViewAsType(source, R.id.lv_armimg_repeat, "field 'lv_armimg_repeat'", ListView.class);
            view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
            viewNavigateLeft = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }

        @Override
        public void unbind() {
            if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
            this.target.mNavigateTitle = null;
            this.target.lv_armimg_repeat = null;

            viewNavigateLeft.setOnClickListener(null);
            viewNavigateLeft = null;
            this.target = null;
        }
    }
}
