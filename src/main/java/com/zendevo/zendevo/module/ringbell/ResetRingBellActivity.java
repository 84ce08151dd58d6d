/*
 * Lets the user factory-reset a ring bell. create loads the Ringbell stored as an application
 * attribute, inflates the layout, binds the views and sets the title. Tapping the reset row opens
 * a confirmation dialog, and only its reset button calls resetDevice. resetDevice sends a "reset"
 * control request for the bell's ivid. On success it marks the bell as reset and closes the
 * screen; on failure it shows a message and stays open.
 */
package com.zendevo.zendevo.module.ringbell;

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
import com.zendevo.zendevo.entity.Ringbell;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.network.RequestManager;
import com.zendevo.zendevo.network.ResponseListener;
import com.zendevo.zendevo.request.SetRingBellControlRequest;

public class ResetRingBellActivity extends BaseActivity {
    /**
     * Null when no bell was stored under the attribute key; resetDevice then does nothing.
     */
    Ringbell ringbell;

    @Override
    public void destroy() {

    }

    @BindView(R.id.navigate_title)
    TextView navigateTitle;

    /**
     * Both ids share one handler, which branches on the clicked view's id.
     */
    @OnClick({R.id.btn_navigate_left, R.id.ly_reset_now})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_navigate_left:
                finish();
                break;

            case R.id.ly_reset_now:
                showResetConfirmDialog();
                break;
        }
    }

    private void resetDevice() {

        // Returning before showProgress means no progress indicator is left showing when there is
        // no bell.
        if (ringbell == null) return;

        // Both response callbacks hide this progress indicator, so it never stays up after a
        // reply.
        showProgress();
        SetRingBellControlRequest request = new SetRingBellControlRequest(ringbell.getIvid(), "reset");

        RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
            @Override
            public void onResponseFailed(Response2 request, int code, String msg) {
                hideProgress("");
                if (popwindow != null) {
                    popwindow.showMessage(ly_include, R.string.s_reset_failed);
                }
            }

            @Override
            public void onResponseSucceed(Response2 request, Object obj) {

                // The reset flag is set only after the server confirms the request.
                ringbell.setResetStatus(true);

                finish();
                hideProgress("");
            }
        }, request).build());

    }

    private void showResetConfirmDialog() {
        final Dialog dialog = new Dialog(this, R.style.myDialog);
        dialog.setContentView(R.layout.common_confirm_dialog);
        dialog.show();

        TextView btnCancel = dialog.findViewById(R.id.delete_cancel);
        TextView btnDone = dialog.findViewById(R.id.delete_ok);
        TextView tvTitle = dialog.findViewById(R.id.tv_delete_title);

        // Labels are crossed over: the delete_cancel view is labelled as reset and runs the reset,
        // while delete_ok is labelled cancel and only dismisses.
        btnCancel.setText(R.string.reset_device_dioalog_reset);
        // theme style 0 uses the light palette
        btnCancel.setTextColor(getResources().getColor(AppGlobals.appSetting.themeStyle == 0 ? R.color.light_red : R.color.dark_red));
        btnDone.setText(R.string.s_cancel);
        tvTitle.setText(getString(R.string.reset_device_dioalog_tip));

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before the request starts, so the progress indicator is not
                // shown under it.
                dialog.dismiss();
                resetDevice();
            }
        });

        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    private void initControl() {
        navigateTitle.setText(R.string.camera_advanced_setting_view_reset_device);
    }

    @Override
    public void create() {


        // The key must match the one the calling screen used to store the Ringbell.
        ringbell = (Ringbell) ZendevoApplication.getInstance().getAttribute("extra_ringbell_entity", false);
        // Views must be inflated before ButterKnife.bind looks them up, and initControl needs the
        // bound navigateTitle, so the order matters.
        setContentView(R.layout.activity_reset_ringbell);
        ButterKnife.bind(this);
        initControl();
    }

}
