/*
 * Connects FingerprintUnlockActivity's view fields and click handling to its layout, and later
 * undoes that link. bind hands off to FingerprintUnlockBinding, whose constructor looks up three
 * text views and assigns them into the activity's package-visible fields. It also routes clicks on
 * the password link and on the fingerprint button to the activity's single onClick. unbind clears
 * the activity fields, detaches both listeners and drops its own target, so it can run once per
 * binding.
 */
package com.zendevo.zendevo.module.security;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;

public class FingerprintUnlockActivity$$ViewBinder<T extends FingerprintUnlockActivity> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new FingerprintUnlockBinding<T>(target, finder, source);
    }

    /**
     * Holds the target and the two clickable views, so that unbind can detach exactly the
     * listeners this constructor installed.
     */
    protected static class FingerprintUnlockBinding<T extends FingerprintUnlockActivity> implements Unbinder {
        protected T target;

        private View viewSignInWithPassword;
        /**
         * The fingerprint button is kept only for unbinding; no activity field receives it.
         */
        private View viewFingerprintUnlock;

        protected FingerprintUnlockBinding(final T target, Finder finder, Object source) {
            this.target = target;

            View view;
            target.tv_unlock_user = finder.findRequiredViewAsType(source, R.id.tv_finger_unlock_user, "field 'tv_unlock_user'", TextView.class);
            target.tv_finger_singin_tip = finder.findRequiredViewAsType(source, R.id.tv_finger_singin_tip, "field 'tv_finger_singin_tip'", TextView.class);
            // The description string names both the field and the onClick method, so a missing
            // view reports which binding needed it.
            view = finder.findRequiredView(source, R.id.tv_sign_in_with_password, "field 'tv_sign_in_with_password' and method 'onClick'");
            // castView checks that the view is a TextView; its return value is discarded, and the
            // plain cast on the next line does the assignment.
            finder.castView(view, R.id.tv_sign_in_with_password, "field 'tv_sign_in_with_password'");
            target.tv_sign_in_with_password = (TextView) view;
            viewSignInWithPassword = view;
            // The debouncing listener drops rapid repeat clicks before forwarding to the
            // activity's onClick, which then switches on the view id.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clickedView) {
                    target.onClick(clickedView);
                }
            });
            view = finder.findRequiredView(source, R.id.ib_fingerprint_unlock, "method 'onClick'");
            viewFingerprintUnlock = view;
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
            // A null target means unbind already ran; throwing here stops a second call from
            // reaching the already-nulled view references.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.tv_unlock_user = null;
            target.tv_finger_singin_tip = null;
            target.tv_sign_in_with_password = null;

            viewSignInWithPassword.setOnClickListener(null);
            viewSignInWithPassword = null;
            viewFingerprintUnlock.setOnClickListener(null);
            viewFingerprintUnlock = null;

            this.target = null;
        }
    }
}
