/*
 * Screen that resets the current camera. create reads the camera kept as an application-wide
 * attribute, builds the SDK helper, inflates the layout and binds views; a tap on the reset row
 * then opens a confirmation dialog. Confirming calls resetDevice and closes the screen on success,
 * or shows a failure message on failure or error. The back button only finishes the activity.
 */
package com.zendevo.zendevo.module.setting;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.sdk.impl.CameraCallback;
import com.zendevo.zendevo.sdk.impl.ELLARAMethodImpl;

public class ResetDeviceActivity extends BaseActivity {

    @BindView(R.id.navigate_title)
    TextView navigateTitle;

    private Camera camera;

    private ELLARAMethodImpl settingApi;

    @Override
    public void destroy() {

    }

    @Override
    public void create() {
        // The camera is read once here and passed as it is to resetDevice when the user confirms.
        camera = (Camera) ZendevoApplication.getInstance().getAttribute("global_current_camera", false);
        settingApi = new ELLARAMethodImpl();
        setContentView(R.layout.activity_reset_device);
        // Binding must follow setContentView because the views it looks up exist only after the
        // layout is inflated; initControl then relies on navigateTitle being set.
        ButterKnife.bind(this);
        initControl();
    }

    /**
     *   重置设备提示
     */
    private void showResetConfirmDialog() {
        final Dialog dialog = new Dialog(this, R.style.myDialog);
        dialog.setContentView(R.layout.common_confirm_dialog);
        dialog.show();
        TextView button_cancel = (TextView) dialog.findViewById(R.id.delete_cancel);
        TextView button_confirm = (TextView) dialog.findViewById(R.id.delete_ok);
        TextView tv_delete_title = (TextView) dialog.findViewById(R.id.tv_delete_title);

        // The view with the cancel id is relabelled as the reset action and coloured by theme
        // (light red when themeStyle is 0, dark red otherwise), while the view with the ok id
        // becomes the cancel action that only dismisses.
        button_cancel.setText(R.string.reset_device_dioalog_reset);
        button_cancel.setTextColor(getResources().getColor(AppGlobals.appSetting.themeStyle == 0 ? R.color.light_red : R.color.dark_red));
        button_confirm.setText(R.string.s_cancel);
        tv_delete_title.setText(getString(R.string.reset_device_dioalog_tip));

        button_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The dialog is dismissed before the progress indicator appears, so only the
                // progress view stays on screen while the reset request runs.
                showProgress();
                settingApi.resetDevice(camera, new CameraCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        hideProgress("");
                        finish();
                    }

                    @Override
                    public void onFailure() {
                        hideProgress("");
                        // popwindow and ly_include belong to BaseActivity; the null check skips
                        // the message when no popup is available.
                        if (popwindow != null) {
                            popwindow.showMessage(ly_include, R.string.s_reset_failed);
                        }
                    }

                    @Override
                    public void onError(Object o, int type) {
                        hideProgress("");
                        if (popwindow != null) {
                            popwindow.showMessage(ly_include, R.string.s_reset_failed);
                        }
                    }
                });
            }
        });

        button_confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    private void initControl() {
        navigateTitle.setText(R.string.camera_advanced_setting_view_reset_device);
    }

    @OnClick({R.id.btn_navigate_left, R.id.ly_reset_now})
    public void onViewClicked(View view) {
        // The binder wires both ids to this one method, so the clicked view's id picks the action.
        switch (view.getId()) {
            case R.id.btn_navigate_left:
                this.finish();
                break;
            case R.id.ly_reset_now:
                showResetConfirmDialog();
                break;
        }
    }
}
