/*
 * Connects NightVisionScheduleActivity's layout to the activity. bind creates an ActivityUnbinder,
 * whose constructor looks up each required view by resource id and stores it in the activity's
 * package-private fields. It also routes clicks from the mode radio buttons, the save bar, the
 * back button and the six time rows to the single target.onClick. The unbinder keeps its own
 * reference to every clickable view so that unbind can remove the listeners later. unbind clears
 * the activity fields, then the listeners, then the target, and it may run only once.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;

/**
 * The type parameter only needs to extend NightVisionScheduleActivity, because every field written
 * here is declared on that class.
 */
public class NightVisionScheduleActivity$$ViewBinder<T extends NightVisionScheduleActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder viewFinder, T target, Object object) {
        // The unbinder does all of its work in its constructor, so binding is complete when this
        // returns; the caller keeps the returned object to undo it.
        return new ActivityUnbinder<>(target, viewFinder, object);
    }

    /**
     * Holds the target and every view that got a listener; setting target to null in unbind is
     * what marks the bindings as cleared.
     */
    protected static class ActivityUnbinder<T extends NightVisionScheduleActivity> implements Unbinder {
        protected T target;

        /**
         * These view fields exist so that unbind can detach each click listener; the activity
         * keeps its own reference only to the radio buttons and the save bar.
         */
        private View autoView;

        private View onView;

        private View offView;

        private View scheduleView;

        private View saveView;

        private View backView;

        private View start1View;

        private View end1View;

        private View start2View;

        private View end2View;

        private View start3View;

        private View end3View;

        protected ActivityUnbinder(final T target, Finder finder, Object object) {
            this.target = target;

            // findRequiredViewAsType throws an exception naming the quoted field when the id is
            // missing from the layout or the view has another type, so a layout change shows up
            // here rather than later as a null field.
            target.night_vision_start_time_1 = finder.findRequiredViewAsType(object,
                    R.id.night_vision_start_time_1, "field 'night_vision_start_time_1'", TextView.class);
            target.night_vision_start_time_2 = finder.findRequiredViewAsType(object,
                    R.id.night_vision_start_time_2, "field 'night_vision_start_time_2'", TextView.class);
            target.night_vision_start_time_3 = finder.findRequiredViewAsType(object,
                    R.id.night_vision_start_time_3, "field 'night_vision_start_time_3'", TextView.class);
            target.night_vision_end_time_1 = finder.findRequiredViewAsType(object,
                    R.id.night_vision_end_time_1, "field 'night_vision_end_time_1'", TextView.class);
            target.night_vision_end_time_2 = finder.findRequiredViewAsType(object,
                    R.id.night_vision_end_time_2, "field 'night_vision_end_time_2'", TextView.class);
            target.night_vision_end_time_3 = finder.findRequiredViewAsType(object,
                    R.id.night_vision_end_time_3, "field 'night_vision_end_time_3'", TextView.class);
            target.rg_night_vision_status = finder.findRequiredViewAsType(object,
                    R.id.rg_night_vision_status, "field 'rg_night_vision_status'", RadioGroup.class);
            // Radio buttons need both a field and a click handler, so each view is fetched untyped
            // first, checked with castView, cast, and then given its listener.
            autoView = finder.findRequiredView(object, R.id.rb_night_vision_auto, "field 'rb_night_vision_auto' and method 'onClick'");
            // castView reports a type mismatch using the description string, before the plain cast
            // on the next line could throw a bare ClassCastException.
            finder.castView(autoView, R.id.rb_night_vision_auto, "field 'rb_night_vision_auto'");
            target.rb_night_vision_auto = (RadioButton) autoView;
            // DebouncingOnClickListener ignores a repeat click that arrives before the previous
            // one has been handled, so a double tap does not start two mode requests; every
            // listener here forwards to the same onClick, which switches on the view id.
            autoView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p) {
                    target.onClick(p);
                }
            });
            onView = finder.findRequiredView(object, R.id.rb_night_vision_on, "field 'rb_night_vision_on' and method 'onClick'");
            finder.castView(onView, R.id.rb_night_vision_on, "field 'rb_night_vision_on'");
            target.rb_night_vision_on = (RadioButton) onView;
            onView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p) {
                    target.onClick(p);
                }
            });
            offView = finder.findRequiredView(object, R.id.rb_night_vision_off, "field 'rb_night_vision_off' and method 'onClick'");
            finder.castView(offView, R.id.rb_night_vision_off, "field 'rb_night_vision_off'");
            target.rb_night_vision_off = (RadioButton) offView;
            offView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p) {
                    target.onClick(p);
                }
            });
            scheduleView = finder.findRequiredView(object,
                    R.id.rb_night_vision_schedule, "field 'rb_night_vision_schedule' and method 'onClick'");
            finder.castView(scheduleView, R.id.rb_night_vision_schedule, "field 'rb_night_vision_schedule'");
            target.rb_night_vision_schedule = (RadioButton) scheduleView;
            scheduleView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p) {
                    target.onClick(p);
                }
            });
            target.ll_night_vision_schedule = finder.findRequiredViewAsType(object,
                    R.id.ll_night_vision_schedule, "field 'll_night_vision_schedule'", LinearLayout.class);

            // The save bar is bound as a plain View, so any view type in the layout satisfies it;
            // the activity only toggles its visibility and receives its clicks.
            saveView = finder.findRequiredView(object, R.id.ly_navigate_save, "field 'ly_navigate_save' and method 'onClick'");
            target.ly_navigate_save = saveView;
            saveView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p) {
                    target.onClick(p);
                }
            });
            // The back button and the six time rows have no field on the activity and serve only
            // as click sources, so their description names only the method.
            backView = finder.findRequiredView(object, R.id.btn_navigate_left, "method 'onClick'");
            backView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p) {
                    target.onClick(p);
                }
            });
            // Each time row forwards its click; onClick uses the row id to decide which start or
            // end time the picker popup edits.
            start1View = finder.findRequiredView(object, R.id.night_vision_start_1, "method 'onClick'");
            start1View.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p) {
                    target.onClick(p);
                }
            });
            end1View = finder.findRequiredView(object, R.id.night_vision_end_1, "method 'onClick'");
            end1View.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p) {
                    target.onClick(p);
                }
            });
            start2View = finder.findRequiredView(object, R.id.night_vision_start_2, "method 'onClick'");
            start2View.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p) {
                    target.onClick(p);
                }
            });

            end2View = finder.findRequiredView(object, R.id.night_vision_end_2, "method 'onClick'");
            end2View.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p) {
                    target.onClick(p);
                }
            });
            start3View = finder.findRequiredView(object, R.id.night_vision_start_3, "method 'onClick'");
            start3View.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p) {
                    target.onClick(p);
                }
            });

            end3View = finder.findRequiredView(object, R.id.night_vision_end_3, "method 'onClick'");
            end3View.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p) {
                    target.onClick(p);
                }
            });

        }

        @Override
        public void unbind() {
            // Copying target into a local and checking it first makes a second unbind fail at once
            // instead of running into already-null views.
            T t = target;
            if (t == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            // Clearing the activity fields drops its references to the view tree; activity code
            // that touches them after unbind sees null.
            t.night_vision_start_time_1 = null;
            t.night_vision_start_time_2 = null;
            t.night_vision_start_time_3 = null;
            t.night_vision_end_time_1 = null;
            t.night_vision_end_time_2 = null;
            t.night_vision_end_time_3 = null;
            t.rg_night_vision_status = null;
            t.rb_night_vision_auto = null;
            t.rb_night_vision_on = null;
            t.rb_night_vision_off = null;
            t.rb_night_vision_schedule = null;
            t.ll_night_vision_schedule = null;
            t.ly_navigate_save = null;
            // Each listener is removed before its view reference is dropped, because the anonymous
            // listeners capture target and would otherwise keep the activity reachable through the
            // views.
            autoView.setOnClickListener(null);
            autoView = null;
            onView.setOnClickListener(null);
            onView = null;
            offView.setOnClickListener(null);
            offView = null;
            scheduleView.setOnClickListener(null);
            scheduleView = null;
            saveView.setOnClickListener(null);
            saveView = null;
            backView.setOnClickListener(null);
            backView = null;
            start1View.setOnClickListener(null);
            start1View = null;
            end1View.setOnClickListener(null);
            end1View = null;
            start2View.setOnClickListener(null);
            start2View = null;
            end2View.setOnClickListener(null);
            end2View = null;
            start3View.setOnClickListener(null);
            start3View = null;
            end3View.setOnClickListener(null);
            end3View = null;
            // Setting target to null last is what the check at the top of unbind relies on to
            // detect a repeated call.
            target = null;
        }
    }

}
