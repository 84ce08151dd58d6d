/*
 * Binds a detection-settings fragment's twelve text views and six clickable rows from a view
 * hierarchy, and later releases them. bind wraps the work in a FragmentViewBinding. Its
 * constructor looks up each view by id through the Finder and writes the text views straight into
 * the target's fields. It also gives the six row views debouncing click listeners that all call
 * target.onclick. The row views are kept in private fields so unbind can detach their listeners;
 * unbind then nulls every field and the target, so a second unbind throws IllegalStateException.
 */
package com.zendevo.zendevo.module.live.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;

/**
 * Implements Butter Knife's ViewBinder contract for DetectSwitchFragment and its subclasses; the
 * returned Unbinder is the only handle for undoing the binding.
 */
public class DetectSwitchFragment$$ViewBinder<T extends DetectSwitchFragment> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // All lookups and listener wiring happen in the constructor, so any missing view fails
        // here, before the fragment receives the Unbinder.
        return new FragmentViewBinding<>(target, finder, source);
    }

    /**
     * Doubles as the Unbinder; a null target marks the binding as already released.
     */
    protected static class FragmentViewBinding<T extends DetectSwitchFragment> implements Unbinder {
        protected T target;

        /**
         * Row views are held only so unbind can remove their click listeners; the text views need
         * no such field because they live on the target.
         */
        private View motionRowView;
        private View humanRowView;
        private View soundRowView;
        private View temperatureRowView;
        private View humidityRowView;
        private View ioRowView;

        protected FragmentViewBinding(final T target, Finder finder,
                                      Object source) {
            this.target = target;

            // findRequiredViewAsType fails with an exception quoting the description string when
            // the id is absent or the view is not a TextView, so every listed id must exist in the
            // bound layout.
            target.tv_motion_detection = finder.findRequiredViewAsType(source,
                    R.id.tv_motion_detection, "field 'tv_motion_detection'", TextView.class);
            target.tv_sound_detection = finder.findRequiredViewAsType(source,
                    R.id.tv_sound_detection, "field 'tv_sound_detection'", TextView.class);
            target.tv_tem_detection = finder.findRequiredViewAsType(source,
                    R.id.tv_tem_detection, "field 'tv_tem_detection'", TextView.class);
            target.tv_io_detection = finder.findRequiredViewAsType(source,
                    R.id.tv_io_detection, "field 'tv_io_detection'", TextView.class);
            target.tv_humidity_detection = finder.findRequiredViewAsType(source,
                    R.id.tv_humidity_detection, "field 'tv_humidity_detection'", TextView.class);
            target.tv_human_detection = finder.findRequiredViewAsType(source,
                    R.id.tv_human_detection, "field 'tv_human_detection'", TextView.class);
            // Field names and ids differ here: each live_detect_*_switch field is read from the
            // matching tv_live_detect_*_switch id.
            target.live_detect_motion_switch = finder.findRequiredViewAsType(source,
                    R.id.tv_live_detect_motion_switch, "field 'live_detect_motion_switch'", TextView.class);
            target.live_detect_human_switch = finder.findRequiredViewAsType(source,
                    R.id.tv_live_detect_human_switch, "field 'live_detect_human_switch'", TextView.class);
            target.live_detect_sound_switch = finder.findRequiredViewAsType(source,
                    R.id.tv_live_detect_sound_switch, "field 'live_detect_sound_switch'", TextView.class);
            target.live_detect_temperature_switch = finder.findRequiredViewAsType(source,
                    R.id.tv_live_detect_temperature_switch, "field 'live_detect_temperature_switch'", TextView.class);
            target.live_detect_humidity_switch = finder.findRequiredViewAsType(source,
                    R.id.tv_live_detect_humidity_switch, "field 'live_detect_humidity_switch'", TextView.class);
            target.live_detect_io_switch = finder.findRequiredViewAsType(source,
                    R.id.tv_live_detect_io_switch, "field 'live_detect_io_switch'", TextView.class);
          // The row only needs to be a View; the "method 'onclick'" description is what a failed
          // lookup reports.
          motionRowView = finder.findRequiredView(source, R.id.tr_live_detect_motion, "method 'onclick'");
            ((View) motionRowView).setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    // Passes the clicked row so onclick can branch on its id; all six rows share
                    // this one handler.
                    target.onclick(p0);
                }
            });
            humanRowView = finder.findRequiredView(source, R.id.tr_live_detect_human, "method 'onclick'");
            ((View) humanRowView).setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onclick(p0);
                }
            });
            soundRowView = finder.findRequiredView(source, R.id.tr_live_detect_sound, "method 'onclick'");
            ((View) soundRowView).setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onclick(p0);
                }
            });
            temperatureRowView = finder.findRequiredView(source, R.id.tr_live_detect_temperature, "method 'onclick'");
            ((View) temperatureRowView).setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onclick(p0);
                }
            });
            humidityRowView = finder.findRequiredView(source, R.id.tr_live_detect_humidity, "method 'onclick'");
            ((View) humidityRowView).setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onclick(p0);
                }
            });
            ioRowView = finder.findRequiredView(source, R.id.tr_live_detect_io, "method 'onclick'");
            ((View) ioRowView).setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onclick(p0);
                }
            });
        }

        @Override
        public void unbind() {
            // Reading into a local and checking it for null makes unbind one-shot.
            T target = this.target;
            if (target == null)
                throw new IllegalStateException("Bindings already cleared.");

            // Once these are null, the fragment's callbacks that check their label for null stop
            // touching the released layout.
            target.tv_motion_detection = null;
            target.tv_sound_detection = null;
            target.tv_tem_detection = null;
            target.tv_io_detection = null;
            target.tv_humidity_detection = null;
            target.tv_human_detection = null;
            target.live_detect_motion_switch = null;
            target.live_detect_human_switch = null;
            target.live_detect_sound_switch = null;
            target.live_detect_temperature_switch = null;
            target.live_detect_humidity_switch = null;
            target.live_detect_io_switch = null;


            // The listener has to be detached while the row reference is still set, which is why
            // each setOnClickListener(null) precedes the nulling of its field.
            motionRowView.setOnClickListener(null);
            this.motionRowView = null;
            humanRowView.setOnClickListener(null);
            this.humanRowView = null;
            soundRowView.setOnClickListener(null);
            this.soundRowView = null;
            temperatureRowView.setOnClickListener(null);
            this.temperatureRowView = null;
            humidityRowView.setOnClickListener(null);
            this.humidityRowView = null;
            ioRowView.setOnClickListener(null);
            this.ioRowView = null;

            // Cleared last; from here on a further unbind call hits the IllegalStateException
            // above.
            this.target = null;
        }
    }
}
