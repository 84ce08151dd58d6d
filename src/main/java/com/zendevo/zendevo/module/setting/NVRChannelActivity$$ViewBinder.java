/*
 * Wires NVRChannelActivity's list view, title and back button through a ButterKnife Finder. bind
 * returns an unbinder whose constructor stores the views in the activity and attaches a debounced
 * back-button listener that forwards to the activity's onClick. unbind clears those fields and
 * detaches the listener, so the unbinder keeps its own reference to the back button.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;

public class NVRChannelActivity$$ViewBinder<T extends NVRChannelActivity> implements ViewBinder<T>
{
    @Override
    public Unbinder bind(final Finder finder, final T target,
            Object source)
    {
        return new NVRChannelUnbinder<>(target, finder, source);
    }

    protected static class NVRChannelUnbinder<T extends NVRChannelActivity> implements Unbinder
    {
        protected T target;

        private View backButton;

        /**
         * Each findRequired call fails when the layout has no view with that id, and the string
         * names the field or method for that failure message.
         */
        protected NVRChannelUnbinder(final T target, Finder finder, Object source)
        {
            this.target = target;

            target.listview = finder.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
            target.navigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigateTitle'", TextView.class);
            backButton = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
            backButton.setOnClickListener(new DebouncingOnClickListener()
            {
                @Override
                public void doClick(View p0)
                {
                    target.onClick(p0);
                }
            });
        }

        @Override
        public void unbind()
        {
            // A second unbind finds target already null and throws, so each unbinder can be
            // unbound only once.
            T target = this.target;
            if (target == null)
                throw new IllegalStateException("Bindings already cleared.");

            target.listview = null;
            target.navigateTitle = null;

            backButton.setOnClickListener(null);
            backButton = null;

            this.target = null;
        }
    }
}
