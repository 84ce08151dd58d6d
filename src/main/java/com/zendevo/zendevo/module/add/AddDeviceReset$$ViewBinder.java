/*
 * Binds AddDeviceReset. The unbinder sets the activity's animation ImageView and title, and routes
 * the back button and the Next button to onViewClicked. It keeps references to both buttons only
 * so that unbind can remove their listeners. unbind nulls the two fields, detaches both listeners
 * and clears target, so calling it twice throws.
 */
package com.zendevo.zendevo.module.add;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;

public class AddDeviceReset$$ViewBinder<T extends AddDeviceReset> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        return new AddDeviceResetUnbinder(target, finder, source);
    }

    protected static class AddDeviceResetUnbinder<T extends AddDeviceReset> implements Unbinder {
        protected T target;

        private View viewNavigateLeft;

        private View viewDoorbellGuideNext;

        protected AddDeviceResetUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            View view;
            // Throws if the id is absent or the view is not an ImageView.
            target.iv_add_doorbell_guide_anim = finder.findRequiredViewAsType(source, R.id.iv_add_doorbell_guide_anim, "field 'iv_add_doorbell_guide_anim'", ImageView.class);
            target.navigate_title = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
            // Neither button has a field on the activity, so each is looked up without a type
            // check and kept only in this unbinder.
            view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onViewClicked'");
            viewNavigateLeft = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
            view = finder.findRequiredView(source, R.id.btn_add_doorbell_guide_next, "method 'onViewClicked'");
            viewDoorbellGuideNext = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;
            // Fails fast on a repeated unbind.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.iv_add_doorbell_guide_anim = null;
            target.navigate_title = null;

            viewNavigateLeft.setOnClickListener(null);
            viewNavigateLeft = null;
            viewDoorbellGuideNext.setOnClickListener(null);
            viewDoorbellGuideNext = null;

            this.target = null;
        }
    }
}
