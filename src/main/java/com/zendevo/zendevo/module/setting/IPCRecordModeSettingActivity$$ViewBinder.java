/*
 * Fills the record mode screen's view fields on an IPCRecordModeSettingActivity: the title, two
 * mode toggles, the duration seek bar, its label and the label's container. Clicks on both toggles
 * and on the back button go to the activity's onClick. The seek bar gets no listener here, because
 * the activity sets its own change listener. unbind clears the six fields, removes the three click
 * listeners and drops the target, so calling it twice throws IllegalStateException.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.module.setting.view.SeekbarTextView;

public class IPCRecordModeSettingActivity$$ViewBinder<T extends IPCRecordModeSettingActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new Binding<T>(target, finder, source);
    }

    /**
     * Stores the three views that carry click listeners, since unbind must reach them to remove
     * the listeners; views bound only as fields need no such reference.
     */
    protected static class Binding<T extends IPCRecordModeSettingActivity> implements Unbinder {
        private View viewSubsMode1;
        private View viewSubsMode2;
        private View viewNavigateLeft;
        protected T target;

        protected Binding(final T target, Finder finder, Object source) {
            this.target = target;

            target.mNavigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'mNavigateTitle'", TextView.class);
            View view;
            // Each toggle is needed both as a field and as a click source, so a missing view is
            // reported with both uses in the message.
            view = finder.findRequiredView(source, R.id.tb_manage_subs_mode_1, "field 'mTbManageSubsMode1' and method 'onClick'");
            // Checks that the view is a ToggleButton before the cast, so a layout mismatch names
            // the field.
            finder.castView(view, R.id.tb_manage_subs_mode_1, "field 'mTbManageSubsMode1'");
            target.mTbManageSubsMode1 = (ToggleButton) view;
            viewSubsMode1 = view;
            // Debounced, so one fast double tap flips the toggle and starts a save only once.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            view = finder.findRequiredView(source, R.id.tb_manage_subs_mode_2, "field 'mTbManageSubsMode2' and method 'onClick'");
            finder.castView(view, R.id.tb_manage_subs_mode_2, "field 'mTbManageSubsMode2'");
            target.mTbManageSubsMode2 = (ToggleButton) view;
            viewSubsMode2 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            // The seek bar, its label and the container are bound as fields only; their events are
            // wired by the activity.
            target.mRecordDurationProgress = finder.findRequiredViewAsType(source, R.id.record_duration_progress, "field 'mRecordDurationProgress'", SeekBar.class);
            // The label must be a SeekbarTextView, the custom view whose setProgressText the
            // activity calls.
            target.mTvRecordDurationProgress = finder.findRequiredViewAsType(source, R.id.tv_record_duration_progress, "field 'mTvRecordDurationProgress'", SeekbarTextView.class);
            target.mProgressContainer = finder.findRequiredViewAsType(source, R.id.ll_record_duration_progress, "field 'mProgressContainer'", LinearLayout.class);
            // The back button has no field in the activity, so it is found only for its click
            // listener.
            view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
            viewNavigateLeft = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A null target means unbind has already run.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.mNavigateTitle = null;
            target.mTbManageSubsMode1 = null;
            target.mTbManageSubsMode2 = null;
            target.mRecordDurationProgress = null;
            target.mTvRecordDurationProgress = null;
            target.mProgressContainer = null;

            // Listeners are removed before the references are dropped, since afterwards nothing
            // points at the views to detach them.
            viewSubsMode1.setOnClickListener(null);
            viewSubsMode1 = null;
            viewSubsMode2.setOnClickListener(null);
            viewSubsMode2 = null;
            viewNavigateLeft.setOnClickListener(null);
            viewNavigateLeft = null;

            // Clearing target last marks the binding as unbound for the guard above.
            this.target = null;
        }
    }
}
