/*
 * Connects the duration screen's views to its activity. Binding finds four radio buttons and a
 * back button in the given source, stores the radio buttons in the activity's fields, and sends
 * clicks from all five views to the activity's single onClick. The unbinder keeps its own
 * reference to each view, so unbind can later detach every listener and clear the activity's
 * fields. All of this happens during construction, and unbind may be called at most once
 * afterwards.
 */
package com.zendevo.zendevo.module.setting.alert;

import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;

/**
 * ButterKnife.bind calls this entry point, and each call returns a new unbinder that holds all the
 * binding state.
 */
public class AlarmRecordingDurationActivity$$ViewBinder<T extends AlarmRecordingDurationActivity> implements ViewBinder<T>
{
    @Override
    public Unbinder bind(Finder finder, T target, Object source)
    {
        return new ViewUnbinder<>(target, finder, source);
    }

    /**
     * Holds the bound target and the five views from construction until unbind.
     */
    protected static class ViewUnbinder<T extends AlarmRecordingDurationActivity> implements Unbinder
    {
        protected T target;
        private View rbSecs10View;
        private View rbSecs30View;
        private View rbSecs60View;
        private View rbSecs120View;
        /**
         * The back button has no field on the activity, so this reference is the only way unbind
         * can reach it to remove its listener.
         */
        private View btnNavigateLeftView;

        protected ViewUnbinder(final T target, Finder finder, Object source)
        {
            this.target = target;
            // findRequiredView fails when the id is absent from the source, and the description
            // names the field and method for that error message.
            View view10 = finder.findRequiredView(source, R.id.rb_secs_10, "field 'rb_secs_10' and method 'onClick'");
            finder.castView(view10, R.id.rb_secs_10, "field 'rb_secs_10'");
            target.rb_secs_10 = (RadioButton) view10;
            this.rbSecs10View = view10;
            // The debouncing listener drops repeated clicks that come in quick succession, so a
            // fast double tap does not trigger two saves.
            view10.setOnClickListener(new DebouncingOnClickListener()
            {
                @Override
                public void doClick(View v)
                {
                    // Each button passes itself as v, and the activity's onClick tells the buttons
                    // apart by id.
                    target.onClick(v);
                }
            });
            View view30 = finder.findRequiredView(source, R.id.rb_secs_30, "field 'rb_secs_30' and method 'onClick'");
            finder.castView(view30, R.id.rb_secs_30, "field 'rb_secs_30'");
            target.rb_secs_30 = (RadioButton) view30;
            this.rbSecs30View = view30;
            view30.setOnClickListener(new DebouncingOnClickListener()
            {
                @Override
                public void doClick(View v)
                {
                    target.onClick(v);
                }
            });
            View view60 = finder.findRequiredView(source, R.id.rb_secs_60, "field 'rb_secs_60' and method 'onClick'");
            finder.castView(view60, R.id.rb_secs_60, "field 'rb_secs_60'");
            target.rb_secs_60 = (RadioButton) view60;
            this.rbSecs60View = view60;
            view60.setOnClickListener(new DebouncingOnClickListener()
            {
                @Override
                public void doClick(View v)
                {
                    target.onClick(v);
                }
            });
            View view120 = finder.findRequiredView(source, R.id.rb_secs_120, "field 'rb_secs_120' and method 'onClick'");
            finder.castView(view120, R.id.rb_secs_120, "field 'rb_secs_120'");
            target.rb_secs_120 = (RadioButton) view120;
            this.rbSecs120View = view120;
            view120.setOnClickListener(new DebouncingOnClickListener()
            {
                @Override
                public void doClick(View v)
                {
                    target.onClick(v);
                }
            });
            (this.btnNavigateLeftView = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener()
            {
                @Override
                public void doClick(View v)
                {
                    target.onClick(v);
                }
            });
        }

        @Override
        public void unbind()
        {
            // A null target marks an unbinder that has already been used, so a second unbind
            // throws instead of doing nothing.
            if (this.target == null)
            {
                throw new IllegalStateException("Bindings already cleared.");
            }
            else
            {
                // After this step, any use of these fields in the activity finds null.
                this.target.rb_secs_10 = null;
                this.target.rb_secs_30 = null;
                this.target.rb_secs_60 = null;
                this.target.rb_secs_120 = null;
                // Each listener is removed before its view reference is dropped, because the
                // anonymous listeners hold the target and would keep it reachable from the views.
                this.rbSecs10View.setOnClickListener(null);
                this.rbSecs10View = null;
                this.rbSecs30View.setOnClickListener(null);
                this.rbSecs30View = null;
                this.rbSecs60View.setOnClickListener(null);
                this.rbSecs60View = null;
                this.rbSecs120View.setOnClickListener(null);
                this.rbSecs120View = null;
                this.btnNavigateLeftView.setOnClickListener(null);
                this.btnNavigateLeftView = null;
                this.target = null;
                return;
            }
        }
    }
}
