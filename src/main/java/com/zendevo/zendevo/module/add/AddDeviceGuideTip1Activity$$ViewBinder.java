/*
 * Wires the views of the first add-device guide screen into AddDeviceGuideTip1Activity. bind
 * creates an AddDeviceGuideTip1Unbinder, and its constructor does all the work. It looks up each
 * view in source, assigns the five typed fields on the activity, and sends clicks from five views
 * to the activity's single onViewClicked, which switches on the view id. The unbinder keeps its
 * own references to the clickable views so unbind can detach their listeners. unbind works once
 * per bind: a second call finds target already null and throws.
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

public class AddDeviceGuideTip1Activity$$ViewBinder<T extends AddDeviceGuideTip1Activity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // All lookups happen in the constructor, so a missing or wrongly typed view fails at bind
        // time rather than at the first click.
        return new AddDeviceGuideTip1Unbinder(target, finder, source);
    }

    /**
     * Holds the bound target plus one reference per clickable view. btn_navigate_left and
     * no_voice_prompt_was_heard have no field on the activity, so these private references are the
     * only way unbind can reach them.
     */
    protected static class AddDeviceGuideTip1Unbinder<T extends AddDeviceGuideTip1Activity> implements Unbinder {
        protected T target;

        private View viewAddCameraGuideNext;

        private View viewHowAddDoorbell;

        private View viewScanNextAgree;

        private View viewNavigateLeft;

        private View viewNoVoicePrompt;

        protected AddDeviceGuideTip1Unbinder(final T target, Finder finder, Object source) {
            this.target = target;

            View view;
            // findRequiredViewAsType throws when the id is absent from source or the view is not
            // of the given class, and the quoted text names the field in that error.
            target.navigate_title = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
            target.iv_add_guide_anim = finder.findRequiredViewAsType(source, R.id.iv_add_guide_anim, "field 'iv_add_guide_anim'", ImageView.class);
            view = finder.findRequiredView(source, R.id.btn_add_camera_guide_next, "field 'btnAddCameraGuideNext' and method 'onViewClicked'");
            // castView acts only as a type check here: it throws with the given description if the
            // view is not a Button, and its result is dropped in favour of the plain cast on the
            // next line.
            finder.castView(view, R.id.btn_add_camera_guide_next, "field 'btnAddCameraGuideNext'");
            target.btnAddCameraGuideNext = (Button) view;
            viewAddCameraGuideNext = view;
            // DebouncingOnClickListener ignores repeated taps that arrive before the first tap has
            // been handled, guarding Next against firing twice from one double tap.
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
            view = finder.findRequiredView(source, R.id.tv_how_add_doorbell, "field 'tv_how_add_doorbell' and method 'onViewClicked'");
            finder.castView(view, R.id.tv_how_add_doorbell, "field 'tv_how_add_doorbell'");
            target.tv_how_add_doorbell = (TextView) view;
            viewHowAddDoorbell = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
            // The back button has only a click binding, so it is looked up without a cast and
            // stored only in this unbinder.
            view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onViewClicked'");
            viewNavigateLeft = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
            view = finder.findRequiredView(source, R.id.no_voice_prompt_was_heard, "method 'onViewClicked'");
            viewNoVoicePrompt = view;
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
            // A second unbind, or any call after target was cleared, fails fast instead of
            // reaching the listener views that were already set to null.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.navigate_title = null;
            target.iv_add_guide_anim = null;
            target.btnAddCameraGuideNext = null;
            target.chk_scannext_agree = null;
            target.tv_how_add_doorbell = null;

            // Each listener is removed before its reference is dropped, so later clicks on these
            // views no longer reach the activity.
            viewAddCameraGuideNext.setOnClickListener(null);
            viewAddCameraGuideNext = null;
            viewScanNextAgree.setOnClickListener(null);
            viewScanNextAgree = null;
            viewHowAddDoorbell.setOnClickListener(null);
            viewHowAddDoorbell = null;
            viewNavigateLeft.setOnClickListener(null);
            viewNavigateLeft = null;
            viewNoVoicePrompt.setOnClickListener(null);
            viewNoVoicePrompt = null;

            // Clearing target last is what makes the guard above reject a repeated call.
            this.target = null;
        }
    }
}
