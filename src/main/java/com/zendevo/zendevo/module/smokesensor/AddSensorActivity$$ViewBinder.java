/*
 * Binds AddSensorActivity's title text, wave view and left navigation button through ButterKnife's
 * Finder, and clears them again on unbind. bind only creates a ViewBinderUnbinder, whose
 * constructor does every lookup, so the activity's fields are set as soon as bind returns and stay
 * set until unbind nulls them.
 */
package com.zendevo.zendevo.module.smokesensor;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.common.userwidget.WaveView;

/**
 * {@link AddSensorActivity} view binder
 */
public class AddSensorActivity$$ViewBinder<T extends AddSensorActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new ViewBinderUnbinder<>(target, finder, source);
    }

    /**
     * Simple unbinder.
     */
    protected static class ViewBinderUnbinder<T extends AddSensorActivity> implements Unbinder {
        protected T target;

        protected ViewBinderUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            // findRequiredViewAsType fails when the id is absent from the layout or the view has
            // another type, and the quoted field name appears in that error.
            target.navigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigateTitle'", TextView.class);

            target.mWaveView = finder.findRequiredViewAsType(source, R.id.waveview, "field 'mWaveView'", WaveView.class);

            // Fetched as a plain View, since the activity only changes its visibility.
            target.btn_navigate_left = finder.findRequiredView(source, R.id.btn_navigate_left, "field 'btn_navigate_left'");
        }

        @Override public void unbind() {
            T target = this.target;
            // A second unbind throws, because target is set to null at the end of the first.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.navigateTitle = null;
            target.mWaveView = null;
            target.btn_navigate_left = null;

            this.target = null;
        }
    }
}
