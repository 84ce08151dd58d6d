/*
 * Connects LightningOperFragment's view fields to the views of its inflated layout, and sends
 * clicks on the siren and light icons to the fragment's onClick. bind creates a LightningBinding.
 * Its constructor looks up every view and installs the two click listeners, and unbind undoes all
 * of it exactly once. The binding keeps the target and both clickable views so it can later clear
 * the fields and detach the listeners.
 */
package com.zendevo.zendevo.module.live.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.common.userwidget.VerticalSeekBar;

public class LightningOperFragment$$ViewBinder<T extends LightningOperFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new LightningBinding<T>(target, finder, source);
    }

    /**
     * Holds what unbind needs: the target, which unbind sets to null so a second call is rejected,
     * and the two views that carry listeners.
     */
    protected static class LightningBinding<T extends LightningOperFragment> implements Unbinder {
        protected T target;

        private View alarmView;
        private View lightView;

        protected LightningBinding(final T target, Finder finder, Object source) {
            this.target = target;

            View view;
            // findRequiredView raises an error naming the given description when the id is absent
            // from the layout, so a renamed or removed id fails at bind time.
            view = finder.findRequiredView(source, R.id.home_window_alarm, "field 'homeWindowAlarm' and method 'onClick'");
            // castView checks the view's type and raises the same kind of descriptive error on a
            // mismatch; the field is then set with a plain cast.
            finder.castView(view, R.id.home_window_alarm, "field 'homeWindowAlarm'");
            target.homeWindowAlarm = (ImageView) view;
            alarmView = view;
            // DebouncingOnClickListener suppresses rapid repeated clicks, so a quick double tap
            // does not toggle the siren twice.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
            target.homeAlarmVuelve = finder.findRequiredViewAsType(source, R.id.home_alarm_vuelve, "field 'homeAlarmVuelve'", TextView.class);
            target.homeAlarmSeekbar = finder.findRequiredViewAsType(source, R.id.home_alarm_seekbar, "field 'homeAlarmSeekbar'", VerticalSeekBar.class);
            view = finder.findRequiredView(source, R.id.home_window_light, "field 'homeWindowLight' and method 'onClick'");
            finder.castView(view, R.id.home_window_light, "field 'homeWindowLight'");
            target.homeWindowLight = (ImageView) view;
            lightView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
            target.homeLightVuelve = finder.findRequiredViewAsType(source, R.id.home_light_vuelve, "field 'homeLightVuelve'", TextView.class);
            target.tv_light_name = finder.findRequiredViewAsType(source,R.id.tv_light_name, "field 'tv_light_name'",TextView.class);
            target.homeLightSeekbar = finder.findRequiredViewAsType(source, R.id.home_light_seekbar, "field 'homeLightSeekbar'", VerticalSeekBar.class);
            target.ly_siren = finder.findRequiredView(source, R.id.ly_siren, "field 'ly_siren'");
            target.ly_light = finder.findRequiredView(source, R.id.ly_light, "field 'ly_light'");
        }

        @Override
        public void unbind() {
            T target = this.target;
            // The target doubles as the bound flag: null means unbind already ran, and a second
            // call raises IllegalStateException.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.homeWindowAlarm = null;
            target.homeAlarmVuelve = null;
            target.homeAlarmSeekbar = null;
            target.homeWindowLight = null;
            target.homeLightVuelve = null;
            target.tv_light_name = null;
            target.homeLightSeekbar = null;
            target.ly_siren = null;
            target.ly_light = null;

            // Detaching the listeners means clicks after unbind no longer reach the fragment's
            // onClick.
            alarmView.setOnClickListener(null);
            alarmView = null;
            lightView.setOnClickListener(null);
            lightView = null;

            this.target = null;
        }
    }
}
