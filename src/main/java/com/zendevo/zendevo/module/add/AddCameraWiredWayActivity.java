/*
 * Shows the wired-connection step of camera setup: a titled screen with a back button and an
 * add-wired button. The add-wired button opens a confirm dialog. Confirming logs an analytics
 * event, sends this activity's own launch intent, with its extras, on to AddCameraControl, and
 * then finishes this screen. initView must bind the views before setWiredTitle uses navigateTitle.
 */
package com.zendevo.zendevo.module.add;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.base.BaseActivity2;
import com.zendevo.zendevo.util.AnalyticsTracker;

public class AddCameraWiredWayActivity extends BaseActivity2 {

    /**
     * 使用ipc连接线的方式配置。
     */

    @BindView(R.id.navigate_title)
    TextView navigateTitle;

    @Override
    public void initView() {
        setContentView(R.layout.activity_add_camera_wired_way);
        ButterKnife.bind(this);// IOC注解
        // Removed again in releaseResources, so the add and the remove must stay paired.
        AppGlobals.foregroundActivities.add(this);
        setWiredTitle();

    }

    private void showWireConfirmDialog() {

        final Dialog dialog = new Dialog(this, R.style.myDialog);
        dialog.setContentView(R.layout.common_confirm_dialog);
        dialog.show();
        TextView delete_cancel;
        TextView delete_ok;
        TextView delete_title;
        delete_cancel = (TextView) dialog.findViewById(R.id.delete_cancel);
        delete_ok = (TextView) dialog.findViewById(R.id.delete_ok);
        delete_title = (TextView) dialog.findViewById(R.id.tv_delete_title);

        delete_ok.setText(R.string.add_camera_wire_ready);
        delete_cancel.setText(R.string.add_camera_wire_noready);
        delete_title.setText(R.string.add_camera_confirm_wire);

        delete_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AnalyticsTracker.getInstance().logEvent("ScanQRCode_wired", null, null);
                // The launching intent is reused with only its target class changed, so every
                // extra it carried reaches AddCameraControl.
                Intent intent = AddCameraWiredWayActivity.this.getIntent();
                intent.setClass(AddCameraWiredWayActivity.this, AddCameraControl.class);
                startActivity(intent);
                dialog.dismiss();
                finish();
            }
        });
        // The not-ready choice only closes the dialog and leaves the user on this screen.
        delete_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    private void setWiredTitle() {
        navigateTitle.setText(getString(R.string.add_camera_connect_wired));
    }

    @Override
    protected void releaseResources() {
        AppGlobals.foregroundActivities.remove(this);
    }

    /**
     * Both buttons come here through the annotation and the ViewBinder, and they are told apart by
     * view id.
     */
    @OnClick({R.id.btn_navigate_left, R.id.btn_add_wired})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_navigate_left:
                finish();
                break;
            case R.id.btn_add_wired:
                showWireConfirmDialog();
                break;
        }
    }
}
