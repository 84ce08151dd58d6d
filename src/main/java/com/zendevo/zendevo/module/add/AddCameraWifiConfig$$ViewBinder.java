/*
 * Connects the views of the Wi-Fi setup screen to the fields of an AddCameraWifiConfig and routes
 * two button clicks to its onClick method. bind creates a WifiConfigBinding. Its constructor looks
 * up each view by resource id, stores it on the target, and attaches debounced click listeners to
 * the back and connect buttons. The binding keeps those two clickable views so that unbind can
 * detach their listeners. A binding can be unbound only once, because unbind clears the target
 * reference at the end.
 */
package com.zendevo.zendevo.module.add;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.common.userwidget.CommonEditText;
import com.zendevo.zendevo.module.add.view.AddCameraVideo;

public class AddCameraWifiConfig$$ViewBinder<T extends AddCameraWifiConfig> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new WifiConfigBinding<T>(target, finder, source);
    }

    /**
     * Holds the target and the two clickable views between binding and unbinding; a null target
     * marks the binding as already released.
     */
    protected static class WifiConfigBinding<T extends AddCameraWifiConfig> implements Unbinder {
        protected T target;

        private View viewNavigateLeft;
        private View viewConn;

        protected WifiConfigBinding(final T target, Finder finder, Object source) {
            this.target = target;

            View view;
            target.et_ssid = finder.findRequiredViewAsType(source, R.id.et_ssid, "field 'et_ssid'", CommonEditText.class);
            // The password field is looked up by the et_wifi_pwd id even though the target field
            // is named pwi_wifi_pwd; the string argument only describes the field in the error
            // raised when a required view is missing.
            target.pwi_wifi_pwd = finder.findRequiredViewAsType(source, R.id.et_wifi_pwd, "field 'pwi_wifi_pwd'", CommonEditText.class);
            target.navigate_title = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
            target.btn_navigate_right = finder.findRequiredView(source, R.id.btn_navigate_right, "field 'btn_navigate_right'");
            target.iv_wifi_config_guide = finder.findRequiredViewAsType(source, R.id.iv_wifi_config_guide, "field 'iv_wifi_config_guide'", ImageView.class);
            target.a_vv_add_camera_video = finder.findRequiredViewAsType(source, R.id.a_vv_add_camera_video, "field 'a_vv_add_camera_video'", AddCameraVideo.class);
            target.tv_how_add_camera = finder.findRequiredViewAsType(source, R.id.tv_how_add_camera, "field 'tv_how_add_camera'", TextView.class);
            target.tv_add_camera_tip = finder.findRequiredViewAsType(source, R.id.tv_add_camera_tip, "field 'tv_add_camera_tip'", TextView.class);
            target.ly_include = finder.findRequiredView(source, R.id.ly_include, "field 'ly_include'");
            view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
            viewNavigateLeft = view;
            // Both buttons call the same target.onClick, which tells them apart by view id; the
            // debouncing wrapper ignores a repeat click that arrives before the first one has been
            // handled.
            view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.btn_conn, "method 'onClick'");
            viewConn = view;
            view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }

        @Override
        public void unbind() {
            // A second call throws, because the first call set target to null.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.et_ssid = null;
            target.pwi_wifi_pwd = null;
            target.navigate_title = null;
            target.btn_navigate_right = null;
            target.iv_wifi_config_guide = null;
            target.a_vv_add_camera_video = null;
            target.tv_how_add_camera = null;
            target.tv_add_camera_tip = null;
            target.ly_include = null;

            // The listeners are removed before the view references are dropped, so the buttons
            // stop holding the anonymous listeners that capture the target.
            viewNavigateLeft.setOnClickListener(null);
            viewNavigateLeft = null;
            viewConn.setOnClickListener(null);
            viewConn = null;

            target = null;
        }
    }
}
