/*
 * Connects AddDeviceGuideTip2Activity's views. bind builds an AddDeviceGuideTip2Unbinder, which
 * assigns four typed fields on the activity and sends clicks from Next, the agreement box and the
 * back button to its onViewClicked. The same unbinder keeps those three clickable views so that
 * unbind can clear their listeners as well as the activity fields. A second unbind throws because
 * target is already null.
 */
package com.zendevo.zendevo.module.add;

import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;

public class AddDeviceGuideTip2Activity$$ViewBinder<T extends AddDeviceGuideTip2Activity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        return new AddDeviceGuideTip2Unbinder(target, finder, source);
    }

    /**
     * Keeps one private reference per clickable view; the back button is held only here, since the
     * activity has no field for it.
     */
    protected static class AddDeviceGuideTip2Unbinder<T extends AddDeviceGuideTip2Activity> implements Unbinder {
        protected T target;

        private View viewAddCameraGuideNext;

        private View viewScanNextAgree;

        private View viewNavigateLeft;

        protected AddDeviceGuideTip2Unbinder(final T target, Finder finder, Object source) {
            this.target = target;

            View view;
            // Throws if the id is missing from source or the view is not a TextView, naming the
            // field in the message.
            target.navigate_title = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
            target.iv_add_guide_anim = finder.findRequiredViewAsType(source, R.id.iv_add_guide_anim, "field 'iv_add_guide_anim'", ImageView.class);
            view = finder.findRequiredView(source, R.id.btn_add_camera_guide_next, "field 'btnAddCameraGuideNext' and method 'onViewClicked'");
            // Serves purely as a type check that throws for a non-Button; the cast on the next
            // line does the assignment.
            finder.castView(view, R.id.btn_add_camera_guide_next, "field 'btnAddCameraGuideNext'");
            target.btnAddCameraGuideNext = (Button) view;
            viewAddCameraGuideNext = view;
            // The debouncing listener ignores a tap that arrives while an earlier click is still
            // being handled.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
            view = finder.findRequiredView(source, R.id.chk_scannext_agree, "field 'chk_scannext_agree' and method 'onViewClicked'");
            finder.castView(view, R.id.chk_scannext_agree, "field 'chk_scannext_agree'");
            target.chk_scannext_agree = (CheckedTextView) view;
            viewScanNextAgree = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
            view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onViewClicked'");
            viewNavigateLeft = view;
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
            // Guards against a repeated unbind after target has been cleared.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.navigate_title = null;
            target.iv_add_guide_anim = null;
            target.btnAddCameraGuideNext = null;
            target.chk_scannext_agree = null;

            // Each listener is removed before its reference is dropped, so the view stops calling
            // into the activity.
            viewAddCameraGuideNext.setOnClickListener(null);
            viewAddCameraGuideNext = null;
            viewScanNextAgree.setOnClickListener(null);
            viewScanNextAgree = null;
            viewNavigateLeft.setOnClickListener(null);
            viewNavigateLeft = null;

            // Cleared last so that the guard above trips on any later call.
            this.target = null;
        }
    }
}
