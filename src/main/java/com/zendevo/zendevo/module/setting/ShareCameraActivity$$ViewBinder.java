/*
 * Generated ButterKnife binder for ShareCameraActivity that fills its view fields from the
 * inflated layout and routes six clickable views to the activity's onClick(View). The binder
 * itself only builds a ShareCameraBinding. That object performs every lookup in its constructor,
 * keeps the clickable views in view..view5 so that their listeners can be removed, and in unbind()
 * nulls the activity fields and then its own references. The activity's code depends on these
 * fields being set before its initControl runs.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.common.userwidget.ShareDeviceCodeInput;

public class ShareCameraActivity$$ViewBinder<T extends ShareCameraActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new ShareCameraBinding<>(target, finder, source);
    }

    /**
     * The views view through view5 are held only so that unbind() can clear their click listeners;
     * the target field doubles as the bound/unbound marker.
     */
    protected static class ShareCameraBinding<T extends ShareCameraActivity> implements Unbinder {
        protected T target;
        private View view;
        private View view1;
        private View view2;
        private View view3;
        private View view4;
        private View view5;

        protected ShareCameraBinding(final T target, Finder finder, Object source) {
            this.target = target;

            target.navigate_title = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
            // btn_navigate_right is kept as a plain View, so no cast check is made here.
            target.btn_navigate_right = finder.findRequiredView(source, R.id.btn_navigate_right, "field 'btn_navigate_right'");
            target.ll_share_code_input = finder.findRequiredViewAsType(source, R.id.ll_share_code_input, "field 'll_share_code_input'", LinearLayout.class);
            target.share_code_detail_layout = finder.findRequiredViewAsType(source, R.id.share_code_detail_layout, "field 'share_code_detail_layout'", LinearLayout.class);
            target.rl_share_switch = finder.findRequiredViewAsType(source, R.id.rl_share_switch, "field 'rl_share_switch'", RelativeLayout.class);
            // The retry row is both a field and a click source, which is why it is looked up once
            // and stored in two places.
            View view = finder.findRequiredView(source, R.id.rl_requst_faild, "field 'rl_requst_faild' and method 'onClick'");
            target.rl_requst_faild = view;
            this.view = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            View view1 = finder.findRequiredView(source, R.id.tb_share_camera_switch, "field 'tb_share_camera_switch' and method 'onClick'");
            // castView checks that the view really is a ToggleButton, with this field name in the
            // error message, before the unchecked cast on the next line.
            finder.castView(view1, R.id.tb_share_camera_switch, "field 'tb_share_camera_switch'");
            target.tb_share_camera_switch = (ToggleButton) view1;
            this.view1 = view1;
            view1.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            target.lv_share_member_list = finder.findRequiredViewAsType(source, R.id.lv_share_member_list, "field 'lv_share_member_list'", ListView.class);
            target.et_share_code_input = finder.findRequiredViewAsType(source, R.id.et_share_code_input, "field 'et_share_code_input'", ShareDeviceCodeInput.class);
            target.tv_share_days = finder.findRequiredViewAsType(source, R.id.tv_share_days, "field 'tv_share_days'", TextView.class);
            target.tv_sharing_code = finder.findRequiredViewAsType(source, R.id.tv_sharing_code, "field 'tv_sharing_code'", TextView.class);
            // The back button, the confirm button, the add-member row and the days row are bound
            // only for clicks, so the activity has no fields for them.
            this.view2 = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
            this.view2.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            this.view3 = finder.findRequiredView(source, R.id.btn_share_code_confirm, "method 'onClick'");
            // Each listener forwards to the same onClick, and the activity tells the sources apart
            // by view id.
            this.view3.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            this.view4 = finder.findRequiredView(source, R.id.rl_add_share_member, "method 'onClick'");
            this.view4.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            this.view5 = finder.findRequiredView(source, R.id.rl_select_share_days, "method 'onClick'");
            this.view5.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;
            // Calling unbind() again after a successful unbind throws instead of silently doing
            // nothing.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.navigate_title = null;
            target.btn_navigate_right = null;
            target.ll_share_code_input = null;
            target.share_code_detail_layout = null;
            target.rl_share_switch = null;
            target.rl_requst_faild = null;
            target.tb_share_camera_switch = null;
            target.lv_share_member_list = null;
            target.et_share_code_input = null;
            target.tv_share_days = null;
            target.tv_sharing_code = null;

            // Removing the listeners stops the anonymous classes, which capture target, from
            // keeping the activity reachable through its views.
            this.view.setOnClickListener(null);
            this.view = null;
            this.view1.setOnClickListener(null);
            this.view1 = null;
            this.view2.setOnClickListener(null);
            this.view2 = null;
            this.view3.setOnClickListener(null);
            this.view3 = null;
            this.view4.setOnClickListener(null);
            this.view4 = null;
            this.view5.setOnClickListener(null);
            this.view5 = null;

            this.target = null;
        }
    }
}
