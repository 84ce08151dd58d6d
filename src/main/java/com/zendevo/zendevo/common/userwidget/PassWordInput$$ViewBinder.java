/*
 * Binds the two child views of a PassWordInput by resource id into its public fields, and clears
 * them again on unbind, following ButterKnife's ViewBinder contract. bind only creates the
 * unbinder: its constructor does the lookups and keeps the target until unbind.
 */
package com.zendevo.zendevo.common.userwidget;

import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Unbinder;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;

public class PassWordInput$$ViewBinder<T extends PassWordInput> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new PassWordInputUnbinder<>(target,finder,source);

    }

    protected static class PassWordInputUnbinder<T extends PassWordInput> implements Unbinder{
        protected T target;

        protected PassWordInputUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            // findRequiredViewAsType fails at once if no view with this id exists under source, so
            // a layout without either view cannot be bound.
            target.passwordInput = finder.findRequiredViewAsType(source,R.id.et,"field 'passwordInput'", EditText.class);
            target.psw_eye = finder.findRequiredViewAsType(source, R.id.common_psw_eye, "field 'psw_eye'", CheckBox.class);
        }

        @Override public void unbind() {
            T target = this.target;
            // unbind nulls target, so calling it a second time throws instead of silently clearing
            // an unbound widget.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.passwordInput = null;
            target.psw_eye = null;

            this.target = null;

        }
    }
}
