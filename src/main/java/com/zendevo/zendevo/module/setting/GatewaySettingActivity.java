/*
 * Serves as the hub for one gateway's settings. It reads the gateway entity from the application
 * attribute "extra_gateway_entity", and before opening each sub-screen (language, accessories,
 * alarm phone, alarm, arming, version) it stores the same entity back under that key for the next
 * screen. The delete entry opens a confirmation dialog whose checkbox sets deleteFiles, and
 * confirming sends a server delete request. Only on success is the gateway dropped from the shared
 * gateway list, its local alarm rows removed on a background thread if chosen, and the app sent to
 * MainActivity.
 */
package com.zendevo.zendevo.module.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.dialog.CustomDialog;
import com.zendevo.zendevo.database.AlarmMsgSql;
import com.zendevo.zendevo.database.DatabaseHelper;
import com.zendevo.zendevo.network.RequestManager;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.network.ResponseListener;
import com.zendevo.zendevo.entity.Gateway;
import com.zendevo.zendevo.request.DeleteGateway;
import com.zendevo.zendevo.util.CameraUtils;
import com.zendevo.zendevo.util.UiUtils;

public class GatewaySettingActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.navigate_title)
    TextView mNavigateTitle;
    @BindView(R.id.im_navigate_right)
    ImageView im_navigate_right;

    /**
     * Screen density, read once in initControl and used to scale the delete dialog's width.
     */
    private float density;
    /**
     * Set only by the dialog checkbox and read in the delete success callback; reset to false each
     * time the dialog opens, so an earlier choice does not carry over.
     */
    private boolean deleteFiles = false;

    private Gateway gateway;

    @Override
    public void create() {
        setContentView(R.layout.activity_gateway_setting);
        initControl();
    }

    private void initControl() {
        ButterKnife.bind(this);
        // density is set here, during create, before any click can build the delete dialog.
        density = getDensity(this);
        gateway = (Gateway) ZendevoApplication.getInstance().getAttribute("extra_gateway_entity", false);
        mNavigateTitle.setText(getString(R.string.s_device_setting));
    }

    @Override
    @OnClick({R.id.btn_navigate_left,
            R.id.ly_gateway_host_language,
            R.id.ly_gateway_accessories,
            R.id.tv_gateway_delete,
            R.id.ly_alarm_phone_num,
            R.id.ly_gateway_alarm_setting,
            R.id.ly_gateway_host_version,
            R.id.tv_gateway_reboot,
            R.id.ly_gateway_arming_setting})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_navigate_left: {
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
            }
            case R.id.ly_gateway_host_language: {
                Intent intent = new Intent(this, GatewayLanguageActivity.class);
                // The attribute is written just before each startActivity, so the next screen
                // finds this screen's gateway under the key even if another screen stored a
                // different one meanwhile.
                ZendevoApplication.getInstance().putAttribute("extra_gateway_entity", gateway);
                startActivity(intent);
                break;
            }
            case R.id.ly_gateway_accessories: {
                Intent intent = new Intent(this, GatewayAccessoriesSettingActivity.class);
                ZendevoApplication.getInstance().putAttribute("extra_gateway_entity", gateway);
                startActivity(intent);
                break;
            }
            case R.id.ly_alarm_phone_num: {
                Intent intent = new Intent(this, GatewayAlarmPhoneSettingActivity.class);
                ZendevoApplication.getInstance().putAttribute("extra_gateway_entity", gateway);
                startActivity(intent);
                break;
            }
            case R.id.ly_gateway_alarm_setting: {
                Intent intent = new Intent(this, GatewayAlarmSettingActivity.class);
                ZendevoApplication.getInstance().putAttribute("extra_gateway_entity", gateway);
                startActivity(intent);
                break;
            }
            case R.id.ly_gateway_arming_setting: {
                Intent intent = new Intent(this, GatewayArmingSettingActivity.class);
                ZendevoApplication.getInstance().putAttribute("extra_gateway_entity", gateway);
                startActivity(intent);
                break;
            }
            case R.id.ly_gateway_host_version: {
                Intent intent = new Intent(this, GatewayVersionNumActivity.class);
                ZendevoApplication.getInstance().putAttribute("extra_gateway_entity", gateway);
                startActivity(intent);
                break;
            }
            case R.id.tv_gateway_delete: {
                final CustomDialog.DialogBuilder builder = new CustomDialog.DialogBuilder(this);
                builder.setLayout(R.layout.delete_camera);
                // Width is 320 scaled by density, e.g. 640 pixels at density 2.0; -2 is passed on
                // unchanged as the second size.
                builder.setSize((int) (320 * density), -2);
                builder.setText(R.id.tv_delete_title, getString(R.string.s_delete_device_tip));
                final CustomDialog dialog = builder.build();
                deleteFiles = false;

                final CheckedTextView checkBox = (CheckedTextView) dialog.findViewById(R.id.checkBox_delete_file);
                // Confirmation goes through onDeleteConfirmed, which dismisses the dialog first
                // and then starts the removal, so the dialog is gone while progress shows.
                dialog.setViewClickListener(R.id.delete_ok, v -> onDeleteConfirmed(dialog, v));
                checkBox.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // CheckedTextView does not toggle itself on click, so the state is flipped
                        // here and copied into deleteFiles for the later success callback.
                        checkBox.setChecked(!checkBox.isChecked());
                        deleteFiles = checkBox.isChecked();
                    }
                });
                // Cancel only dismisses; deleteFiles may have changed, but no request is sent.
                dialog.setViewClickListener(R.id.delete_cancel, v -> dialog.dismiss());
                dialog.show();

                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void destroy() {

    }

    /**
     * Unlike the language screen's requests, this one is added with no tag, and destroy() cancels
     * nothing.
     */
    private void removeGateway() {
        showProgress();
        DeleteGateway request = new DeleteGateway(gateway.getIvid());
        RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
            @Override
            public void onResponseFailed(Response2 response2, int errorCode, String msg) {
                hideProgress("");
                if (popwindow != null && ly_include != null) {
                    ly_include.setVisibility(View.VISIBLE);
                    popwindow.showMessage(ly_include,R.string.s_err_remove_device);
                }
            }

            @Override
            public void onResponseSucceed(Response2 response2, Object data) {
                // Local state changes only after the server confirms: the entity leaves
                // AppGlobals.gatewayList, alarm rows are queued for deletion if the checkbox was
                // ticked, and the device list change is announced.
                AppGlobals.gatewayList.remove(gateway);
                if (deleteFiles) {
                    sendDeleteCommand();
                }
                hideProgress("");
                CameraUtils.notifyDeviceListChanged();
                // Leads to MainActivity rather than back to the previous settings screens, which
                // would still refer to the removed gateway.
                UiUtils.startActivity(GatewaySettingActivity.this, MainActivity.class, true);
            }
        }, request).build());
    }

    /**
     * Local alarm messages are queued for deletion, without waiting, only after the server removal
     * succeeds.
     */
    private void onDeleteConfirmed(CustomDialog dialog,View view){
        dialog.dismiss();
        removeGateway();
    }

    private void sendDeleteCommand(){
        // The SQL delete runs on the shared thread pool, so the callback does not wait for it and
        // MainActivity may start before the rows are gone.
        AppGlobals.threadPool.submit(new Runnable() {
            @Override
            public void run() {
                DatabaseHelper.getInstance().executeSqlSafely(AlarmMsgSql.deleteForDevice(gateway));
            }
        });
    }
}
