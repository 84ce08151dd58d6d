/*
 * Shows a problem-diagnosis screen for one camera and lets the user answer it, reporting each
 * choice to the server as a status change. create loads the layout and picks the camera from the
 * global list by the MAC address in the launching intent. updateDebugView then binds the views and
 * shows one of three button groups, chosen by the camera's debug status. onClick queues the
 * matching status request (AUTHORIZED, REJECTED or FEEDBACK) through RequestManager, and most
 * branches then close the screen. The AUTHORIZED path chains a version upload and a further
 * CHECK_VERSION status, each sent only after the step before it succeeds. Some branches also open
 * a mail composer or an app market page.
 */
package com.zendevo.zendevo.module.devicedebug.view;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.request.DeviceDebugModifyStatusRequest;
import com.zendevo.zendevo.request.DeviceDebugSaveVersionRequest;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.network.ResponseListener;
import com.zendevo.zendevo.network.RequestManager;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.constant.IntentKeys;
import com.ellara.sdk.ipc.DevInfo;

import java.util.Locale;

/**
 * Implements View.OnClickListener so the binder can hand every button click to the single onClick
 * below.
 */
public class DeviceDebugActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These fields stay null until updateDebugView calls ButterKnife.bind, and the binder's unbind
     * nulls them again.
     */
    @BindView(R.id.navigate_title)

    TextView navigate_title;
    @BindView(R.id.imgv_debug_tip)
    ImageView imgv_debug_tip;
    @BindView(R.id.tv_debug_tip)
    TextView tv_debug_tip;
    @BindView(R.id.btn_start_1)
    Button btn_start_1;
    @BindView(R.id.btn_start_2)
    Button btn_start_2;
    @BindView(R.id.btn_start_3)
    Button btn_start_3;
    @BindView(R.id.btn_process_1)
    Button btn_process_1;
    @BindView(R.id.btn_end_1)
    Button btn_end_1; //跳转应用市场
    @BindView(R.id.btn_end_2)
    Button btn_end_2; //发邮件

    /**
     * Stays null when there is no intent or no camera in the global list has the passed MAC
     * address; the button groups then keep their layout defaults.
     */
    private Camera camera = null;


    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void create() {
        // The layout must be set before updateDebugView binds views, since binding looks up the
        // ids in this content view.
        setContentView(R.layout.device_debug_activity);
        Intent intent = getIntent();
        if (intent != null) {
            String cameraMacAddr = intent.getStringExtra(IntentKeys.EXTRA_MAC_ADDR);
            for (Camera camera : AppGlobals.cameraList) {
                // Compared with equals on the stored address, so a missing extra (null) matches
                // nothing; if addresses repeat, the first match wins.
                if (camera.getMacAddr().equals(cameraMacAddr)) {
                    this.camera = camera;
                    break;
                }
            }
        }
        // Runs even when no camera matched, and in that case only the title is set.
        updateDebugView();
    }

    @Override
    public void destroy() {

    }

    private void openAppStore() {
        // The store page is chosen by the country of the configured locale: country code CN gets
        // one URL, and any other code, including an empty one, gets the other.
        Locale locale = getResources().getConfiguration().locale;
        String country = locale.getCountry();
        Uri uri;
        if (country.equals("CN")) {
            uri = Uri.parse("http://android.myapp.com/myapp/detail.htm?apkName=com.espsmart2k.espsmart2k");
        } else {
            uri = Uri.parse("https://play.google.com/store/apps/details?id=com.espsmart2k.espsmart2k&hl=en");
        }
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // NEW_TASK lets the market page open in a task of its own.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(goToMarket);
    }

    private void updateDebugView() {
        // Binding happens here rather than in onCreate, so every @BindView field is null until
        // this point.
        ButterKnife.bind(this);
        navigate_title.setText(R.string.devdebug_title);
        if (camera != null) {
            // Status 0 shows the three start buttons, 1 and 3 through 7 show the single process
            // button, and 8 shows the two end buttons. Any other value, such as the 2 set by
            // btn_start_3, matches no case and leaves visibility as the layout defines it.
            switch (camera.getDebugStatus()) {
                case 0:

                    showStartState();
                    break;
                case 1:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                    showProcessState();
                    break;
                case 8:
                    showEndState();
                    break;
            }
        }

    }

    /**
     * Each show method sets all six buttons so that one group is visible, then swaps the picture
     * and reads its tip text from the camera's content map under a key for that state.
     */
    private void showStartState() {
        btn_start_1.setVisibility(View.VISIBLE);
        btn_start_2.setVisibility(View.VISIBLE);
        btn_start_3.setVisibility(View.VISIBLE);

        btn_process_1.setVisibility(View.GONE);

        btn_end_1.setVisibility(View.GONE);
        btn_end_2.setVisibility(View.GONE);

        imgv_debug_tip.setImageResource(R.drawable.problem_diagnosis_abnormal_pic);
        // With no content map the tip text is left as it was; with a map that lacks the key, the
        // text is emptied.
        if (camera.getCopyrightContent() != null) {
            String tip = camera.getCopyrightContent().get("Start02");
            tv_debug_tip.setText(tip == null ? "" : tip);
        }
    }

    private void showEndState() {
        btn_start_1.setVisibility(View.GONE);
        btn_start_2.setVisibility(View.GONE);
        btn_start_3.setVisibility(View.GONE);

        btn_process_1.setVisibility(View.GONE);

        btn_end_1.setVisibility(View.VISIBLE);
        btn_end_2.setVisibility(View.VISIBLE);
        imgv_debug_tip.setImageResource(R.drawable.problem_diagnosis_fixed_pic);
        if (camera.getCopyrightContent() != null) {
            String tip = camera.getCopyrightContent().get("End02");
            tv_debug_tip.setText(tip == null ? "" : tip);
        }
    }

    private void showProcessState() {
        btn_start_1.setVisibility(View.GONE);
        btn_start_2.setVisibility(View.GONE);
        btn_start_3.setVisibility(View.GONE);

        btn_process_1.setVisibility(View.VISIBLE);

        btn_end_1.setVisibility(View.GONE);
        btn_end_2.setVisibility(View.GONE);

        imgv_debug_tip.setImageResource(R.drawable.problem_diagnosis_analyzing_pic);
        if (camera.getCopyrightContent() != null) {
            String tip = camera.getCopyrightContent().get("Process02");
            tv_debug_tip.setText(tip == null ? "" : tip);
        }
    }

    @OnClick
    @Override
    public void onClick(final View v) {
        // One handler for every bound button, which tells them apart by view id.
        switch (v.getId()) {
            case R.id.btn_navigate_left:
                // The back button and the process button both just close the screen without
                // contacting the server.
                finish();
                break;
            case R.id.btn_process_1:
                finish();
                break;
            case R.id.btn_start_1:

                // AUTHORIZED is sent first, and the next steps run only from its success callback,
                // so nothing more happens, not even finish, if it fails.
                DeviceDebugModifyStatusRequest request = new DeviceDebugModifyStatusRequest(camera, "AUTHORIZED");
                RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
                    @Override
                    public void onResponseSucceed(Response2 response2, Object result) {

                        // Without device info the version upload and the CHECK_VERSION step are
                        // skipped, but the screen still closes.
                        if (camera.getDeviceInfo() != null) {
                            DevInfo devInfo = camera.getDeviceInfo();
                            DeviceDebugSaveVersionRequest newReq = new DeviceDebugSaveVersionRequest(camera.getMacAddr(), devInfo.hardwareVer, devInfo.firmwareVer);
                            RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
                                @Override
                                public void onResponseSucceed(Response2 response2, Object result) {
                                    // Sent only after the version upload succeeds, and queued with
                                    // no listener, so its outcome is not observed.
                                    DeviceDebugModifyStatusRequest request1 = new DeviceDebugModifyStatusRequest(camera, "CHECK_VERSION");
                                    RequestManager.getInstance().addRequest(RequestManager.create(null, request1).build());
                                }

                                @Override
                                public void onResponseFailed(Response2 response2, int errorCode, String errorMessage) {

                                }
                            }, newReq).build());
                        }
                        // finish runs right after the version upload is queued, without waiting
                        // for it, so the chained callbacks run after the screen has closed.
                        finish();
                    }

                    @Override
                    public void onResponseFailed(Response2 response2, int errorCode, String errorMessage) {

                    }
                }, request).build());
                break;
            case R.id.btn_start_2:
                // This branch does not finish; the screen closes only when the dialog's send
                // action is tapped.
                AlertDialog dialog = new AlertDialog.Builder(DeviceDebugActivity.this).create();
                dialog.show();
                Window window = dialog.getWindow();
                // With no window the click ends here, leaving the dialog shown without the custom
                // content.
                if (null == window) {
                    return;
                }
                window.setContentView(R.layout.dialog_free_upgrade_tip);
                WindowManager.LayoutParams attributes = window.getAttributes();
                // The width is 320 times the factor from getDensity, so a factor of 2.0 gives 640
                // px; the height follows the content.
                attributes.width = (int) (320 * getDensity(this));
                attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(attributes);
                TextView tips = (TextView) window.findViewById(R.id.tv_tips);
                final TextView free_upgrade = (TextView) window.findViewById(R.id.tv_free_upgrade);
                TextView upgrade_cancel = (TextView) window.findViewById(R.id.tv_upgrade_cancel);
                tips.setText(R.string.support_service_email_address);
                free_upgrade.setText(R.string.devdebug_sendmail);
                //点击事件
                final AlertDialog finalDialog = dialog;
                free_upgrade.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ToastUtil.cancelToast();
                        finalDialog.dismiss();

                        // REJECTED is reported before the mail app opens, and the request is
                        // queued with no listener.
                        DeviceDebugModifyStatusRequest request = new DeviceDebugModifyStatusRequest(camera, "REJECTED");
                        RequestManager.getInstance().addRequest(RequestManager.create(null, request).build());

                        Uri uri = Uri.parse("mailto:support@vendor.example");
                        Intent it = new Intent(Intent.ACTION_SENDTO, uri);
                        // resolveActivity checks for a mail handler first, so with none installed
                        // the composer is skipped without notice; the catch covers a handler that
                        // cannot be started after the check.
                        if (it.resolveActivity(getPackageManager()) != null) {
                            try {
                                startActivity(it);
                            } catch (ActivityNotFoundException e) {
                                AppLogger.logError("DeviceDebugActivity", "Send Email activity can not be found.");
                            }
                        }

                        finish();
                    }
                });

                upgrade_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Cancel only closes the dialog: no status is sent and the screen stays
                        // open.
                        dialog.dismiss();
                    }
                });
                break;
            case R.id.btn_start_3:
                DeviceDebugModifyStatusRequest request2 = new DeviceDebugModifyStatusRequest(camera, "REJECTED");
                RequestManager.getInstance().addRequest(RequestManager.create(null, request2).build());

                // The local status is set to 2 at once rather than after the server answers, and 2
                // matches none of the cases in updateDebugView.
                camera.setDebugStatus(2);
                finish();
                break;
            case R.id.btn_end_1:
                // Both end buttons report FEEDBACK and then leave, one toward the app market and
                // one toward the mail composer.
                DeviceDebugModifyStatusRequest req = new DeviceDebugModifyStatusRequest(camera, "FEEDBACK");
                RequestManager.getInstance().addRequest(RequestManager.create(null, req).build());
                //goto app store
                openAppStore();
                finish();
                break;
            case R.id.btn_end_2:
                DeviceDebugModifyStatusRequest req1 = new DeviceDebugModifyStatusRequest(camera, "FEEDBACK");
                RequestManager.getInstance().addRequest(RequestManager.create(null, req1).build());
                Uri uri = Uri.parse("mailto:support@vendor.example");
                Intent it = new Intent(Intent.ACTION_SENDTO, uri);
                if (it.resolveActivity(getPackageManager()) != null) {
                    try {
                        startActivity(it);
                    } catch (ActivityNotFoundException e) {
                        AppLogger.logError("DeviceDebugActivity", "Send Email activity can not be found.");
                    }
                }
                // The screen closes whether or not a mail app was found.
                finish();
                break;
        }
    }
}
