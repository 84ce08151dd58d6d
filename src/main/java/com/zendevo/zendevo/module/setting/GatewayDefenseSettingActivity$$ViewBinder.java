/*
 * Connects GatewayDefenseSettingActivity to its layout. The unbinder's constructor looks up the
 * title, the empty and list containers, the arming-time list and the right-hand header area, and
 * writes them into the activity's fields. It sends clicks on that header area, the left navigation
 * button and the add button to the activity's onClick through debouncing listeners. unbind nulls
 * the fields and detaches all three listeners, and calling it twice throws because target is
 * already null.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;

public class GatewayDefenseSettingActivity$$ViewBinder<T extends GatewayDefenseSettingActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        return new SettingActivityUnbinder<>(target, finder, source);
    }

    protected static class SettingActivityUnbinder<T extends GatewayDefenseSettingActivity> implements Unbinder {
        protected T target;

        /**
         * The three clickable views are kept here so unbind can detach their listeners; two of
         * them have no field in the activity.
         */
        private View viewCommentRight;
        private View viewNavigateLeft;
        private View viewArmingTimeAdd;

        protected SettingActivityUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            View view;
            target.mNavigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'mNavigateTitle'", TextView.class);
            target.ll_arming_time_empty = finder.findRequiredViewAsType(source, R.id.ll_arming_time_empty, "field 'll_arming_time_empty'", LinearLayout.class);
            target.ll_arming_time_list = finder.findRequiredViewAsType(source, R.id.ll_arming_time_list, "field 'll_arming_time_list'", LinearLayout.class);
            target.lv_gw_arming_time = finder.findRequiredViewAsType(source, R.id.lv_gw_arming_time, "field 'lv_gw_arming_time'", ListView.class);
            // This view is needed as both a field and a click target, so it is looked up once as a
            // plain View and then cast to the field's type.
            view = finder.findRequiredView(source, R.id.ly_comment_right, "field 'ly_comment_right' and method 'onClick'");
            target.ly_comment_right = finder.castView(view, R.id.ly_comment_right, "field 'ly_comment_right'");
            viewCommentRight = view;
            // Each listener forwards to the same onClick, which tells the buttons apart by view
            // id.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
            viewNavigateLeft = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.bt_arming_time_add, "method 'onClick'");
            viewArmingTimeAdd = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }

        @Override
        public void unbind() {
            // Guards against a second unbind, when the saved views are already null.
            if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
            this.target.mNavigateTitle = null;
            this.target.ll_arming_time_empty = null;
            this.target.ll_arming_time_list = null;
            this.target.lv_gw_arming_time = null;
            this.target.ly_comment_right = null;

            // Detaching the listeners drops their references to target, so the views no longer
            // call into the activity.
            viewCommentRight.setOnClickListener(null);
            viewCommentRight = null;
            viewNavigateLeft.setOnClickListener(null);
            viewNavigateLeft = null;
            viewArmingTimeAdd.setOnClickListener(null);
            viewArmingTimeAdd = null;
            this.target = null;
        }
    }
}
