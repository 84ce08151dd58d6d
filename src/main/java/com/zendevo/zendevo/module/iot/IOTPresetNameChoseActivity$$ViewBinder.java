/*
 * Connects the preset name screen's title and list views and its back button to an
 * IOTPresetNameChoseActivity. Constructing a Binding looks up both views by id, throwing an
 * exception if either is missing or has the wrong type, and sends debounced back-button clicks to
 * the target's onClick. unbind is allowed once: it clears both fields, detaches the listener and
 * drops the target, and a second call throws IllegalStateException.
 */
package com.zendevo.zendevo.module.iot;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;

public class IOTPresetNameChoseActivity$$ViewBinder<T extends IOTPresetNameChoseActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new Binding<>(target, finder, source);
    }

    protected static class Binding<T extends IOTPresetNameChoseActivity> implements Unbinder {
        protected T target;

        /**
         * Stored so unbind can clear the back button's listener, since the target keeps no
         * reference to that view.
         */
        private View navigateLeftView;

        protected Binding(final T target, Finder finder, Object source) {
            this.target = target;

            View view;
            target.navigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigateTitle'", TextView.class);
            target.lvPresetNameList = finder.findRequiredViewAsType(source, R.id.lv_preset_name_list, "field 'lvPresetNameList'",
                ListView.class);
            view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
            navigateLeftView = view;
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
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.navigateTitle = null;
            target.lvPresetNameList = null;

            navigateLeftView.setOnClickListener(null);
            navigateLeftView = null;

            this.target = null;
        }
    }
}
