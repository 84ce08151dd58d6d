/*
 * Lets the user pick or type an Alexa nickname for the current camera and saves it to the camera
 * and to the cloud. create reads the camera from application state and reads the name, MAC and
 * device type from the launching intent. It then fills the field and installs a typing filter. The
 * save button validates the name and starts a callback chain: setAlexaName, enableAlexa,
 * saveAlexaRegion, saveAlexaName and, when a device type was given, saveAlexaDeviceType. The chain
 * ends in finishWithResult. Failures of the cloud requests go through showErrorMessage.
 */
package com.zendevo.zendevo.module.setting;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.CommonEditText;
import com.zendevo.zendevo.common.userwidget.FlowLayout;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.request.CloudServerInfoRequest;
import com.zendevo.zendevo.request.UpdateAlexaDeviceNameRequest;
import com.zendevo.zendevo.request.UpdateSmartDeviceSwitchStatusRequest;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.network.ResponseListener;
import com.zendevo.zendevo.network.RequestManager;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.sdk.impl.ELLARAMethodImpl;
import com.zendevo.zendevo.sdk.impl.CameraOps;
import com.zendevo.zendevo.sdk.impl.CameraCallback;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Activity for editing the Alexa nickname of the current camera. Saving is a chain: setAlexaConfig
 * on the camera, then setAlexaEnabled(true), then the cloud region request, then the name request,
 * and optionally the device-type request. Each step starts only from the previous step's success
 * callback.
 */
public class AlexaNameUpdateActivity extends BaseActivity {

    @BindView(R.id.et_alexa_name)
    CommonEditText et_alexa_name;
    @BindView(R.id.navigate_title)
    TextView mNavigateTitle;
    @BindView(R.id.fl_camera_name)
    FlowLayout fl_camera_name;
    String alexaName;
    String macAddress;
    /**
     * Defaults to empty so that a missing bundle skips the device-type request; getString in
     * create can set it to null, which TextUtils.isEmpty treats the same way.
     */
    String deviceType = "";
    private Camera camera;
    private CameraOps alexaService;
    /**
     * Sent with the region and name requests and returned to the caller; nothing in this class
     * reassigns it, so it is always "EU".
     */
    private String area = "EU";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only delegates; the layout, binding and field setup happen in create.
        super.onCreate(savedInstanceState);
    }

    @Override
    public void create() {
        setContentView(R.layout.alexa_name_update_activity);
        ButterKnife.bind(this);
        Bundle bundle = getIntent().getExtras();
        // The camera comes from application-wide state, not the intent; if it is null,
        // setAlexaName returns at its first check and saving does nothing.
        camera = (Camera) ZendevoApplication.getInstance().getAttribute("global_current_camera", false);
        // Without extras, macAddress stays null and the check in onClick blocks every save.
        if (bundle != null) {
            alexaName = bundle.getString("smart_device_name", "");
            macAddress = bundle.getString("system_devmac");
            deviceType = bundle.getString("smart_device_type");
        }
        alexaService = new ELLARAMethodImpl();
        mNavigateTitle.setText(R.string.alexa_name);
        findViewById(R.id.ly_navigate_rightsave).setVisibility(View.VISIBLE);

        if (!TextUtils.isEmpty(alexaName)) {
            et_alexa_name.setText(alexaName);
        }
        // Checking a chip replaces the whole field text with the chip's label.
        fl_camera_name.setOnCheckChangeListener(new FlowLayout.OnCheckChangeListener() {
            @Override
            public void onChecked(View child) {
                CheckBox checkBox = (CheckBox) child;
                et_alexa_name.setText(checkBox.getText().toString());
            }
        });
        // Rejects spaces and special characters typed into the name field
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // A single typed space is dropped. Returning an empty string discards the inserted
                // text, and returning null keeps it unchanged.
                if (source.equals(" ")) {
                    return "";
                }
                String speChat = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
                Pattern pattern = Pattern.compile(speChat);
                Matcher matcher = pattern.matcher(source.toString());
                // One listed character anywhere in the inserted chunk drops the whole chunk:
                // pasting cam#1 inserts nothing, while typing the same text key by key keeps cam
                // and 1 and loses only the #.
                if (matcher.find()) return "";
                else return null;
            }
        };
        et_alexa_name.getEditText().setFilters(new InputFilter[]{filter});
    }

    @OnClick({R.id.ly_navigate_rightsave, R.id.btn_navigate_left, R.id.iv_smart_nickname_help, R.id.iv_smart_region_help})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_smart_nickname_help:
                showNameTipDialog();
                break;
            case R.id.iv_smart_region_help:
                showRegionTipDialog();
                break;
            case R.id.btn_navigate_left:
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
            case R.id.ly_navigate_rightsave:
                // Shadows the field; the current text, not the name from the intent, is what gets
                // saved.
                String alexaName = et_alexa_name.getText();
                // An empty field or a missing MAC makes the save tap do nothing, with no message.
                if (!TextUtils.isEmpty(alexaName) && !TextUtils.isEmpty(macAddress))
                    setAlexaName(camera, alexaName);
                break;
        }
    }

    private void saveAlexaName(final String macAddress, final String name, final String area) {
        if (TextUtils.isEmpty(macAddress) || TextUtils.isEmpty(name))
            return;
        showProgress();
        UpdateAlexaDeviceNameRequest request = new UpdateAlexaDeviceNameRequest(macAddress, name, area);
        RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
            @Override
            public void onResponseSucceed(Response2 response, Object resultData) {
                hideProgress("");
                // This pattern is stricter than the one in setAlexaName: no plus sign and no CJK
                // characters. Garage 2 is saved to the cloud and also set on the camera with
                // setDevName, while a name with Chinese characters only reaches the cloud.
                if (name.matches("[ 0-9a-zA-Z_\\-\\s]{1,20}")) {
                    new ELLARAMethodImpl().setDevName(camera.getHandlerNO(), name, null);
                }
                // Without a device type from the intent, the chain ends here; otherwise the type
                // request runs and finishes on its success.
                if (TextUtils.isEmpty(deviceType)) {
                    finishWithResult();
                } else {
                    saveAlexaDeviceType(camera.getMacAddr(), 1, deviceType);
                }
            }

            @Override
            public void onResponseFailed(Response2 response, int errorCode, String errorMsg) {
                // The activity stays open with the entered text, so a new save tap restarts the
                // chain from setAlexaConfig.
                showErrorMessage(errorCode, errorMsg);
            }
        }, request).build());
    }

    /**
     * The request is built from camera.getMacAddr(); the macAddress parameter only drives the
     * empty check. The one caller passes id 1.
     */
    private void saveAlexaDeviceType(String macAddress, int id, String type) {
        if (TextUtils.isEmpty(macAddress))
            return;
        showProgress();
        UpdateSmartDeviceSwitchStatusRequest request = new UpdateSmartDeviceSwitchStatusRequest(camera.getMacAddr(), id, type);
        RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
            @Override
            public void onResponseSucceed(Response2 response, Object resultData) {
                hideProgress("");
                finishWithResult();
            }

            @Override
            public void onResponseFailed(Response2 response, int errorCode, String errorMsg) {
                showErrorMessage(errorCode, errorMsg);
            }
        }, request).build());
    }

    private void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra("smart_device_name", et_alexa_name.getText());
        intent.putExtra("smart_device_area", area);
        // Result code 4 carries the current field text under the same name key that create reads,
        // plus the area.
        AlexaNameUpdateActivity.this.setResult(4, intent);
        AlexaNameUpdateActivity.this.finish();
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }

    /**
     * The region is sent first, and the name is saved only after that request succeeds. A failure
     * closes the progress dialog and shows an error message.
     */
    private void saveAlexaRegion(final String macAddress, final String name, final String area) {
        showProgress();
        CloudServerInfoRequest request = new CloudServerInfoRequest(area);
        RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
            @Override
            public void onResponseSucceed(Response2 response, Object resultData) {
                saveAlexaName(macAddress, name, area);
            }

            @Override
            public void onResponseFailed(Response2 response, int errorCode, String errorMsg) {
                showErrorMessage(errorCode, errorMsg);
            }
        }, request).build());
    }

    private void showErrorMessage(int respCode, String respMsg) {
        // Every failure logs the same debug line. The listed codes then hide progress with a fixed
        // string resource, and any other code hides it with the server's message text.
        AppLogger.logDebug("", "云服务返回的数据内容为null");
        switch (respCode) {
            case 6:
                hideProgress(getString(R.string.alexa_devicename));
                break;
            case 20216:
                hideProgress(getString(R.string.camera_alexa_modification_failed));
                break;
            case 99:
                hideProgress(getString(R.string.zendevo_system_error));
                break;
            case 881001:
                hideProgress(getString(R.string.fcmall_user_id_invalid));
                break;
            case 881002:
                hideProgress(getString(R.string.fcmall_ipc_mac_invalid));
                break;
            case 881003:
                hideProgress(getString(R.string.fcmall_country_invalid));
                break;
            default:
                hideProgress(respMsg);
                break;
        }
    }

    private void setAlexaName(Camera camera, String name) {
        if (camera == null) return;
        if (TextUtils.isEmpty(name)) return;
        // Allows 1 to 20 characters from ASCII letters, digits, space, plus, underscore, hyphen,
        // whitespace and the CJK range. Front Door passes; a 21-character name or Cam.1 fails and
        // shows the toast before any progress appears.
        if (!name.matches("[ 0-9a-zA-Z+_\\-\\s\u4e00-\u9fa5]{1,20}")) {
            ToastUtil.showLongToast(R.string.alexa_devicename);
            return;
        }
        showProgress();
        // onError and onFailure both end the chain with the same failure message; only onSuccess
        // goes on to enableAlexa.
        alexaService.setAlexaConfig(camera.getHandlerNO(), new CameraCallback() {
            @Override
            public void onSuccess(Object data) {
                AppLogger.logDebug("AlexaNameUpdateActivity", "setAlexaConfigSucc.");
                enableAlexa(camera, true);
            }

            @Override
            public void onError(Object data, int errorCode) {
                AppLogger.logDebug("AlexaNameUpdateActivity", "setAlexaConfigFail.");
                hideProgress(R.string.set_fail);
            }

            @Override
            public void onFailure() {
                AppLogger.logDebug("AlexaNameUpdateActivity", "setAlexaConfigFail.");
                hideProgress(R.string.set_fail);
            }
        });
    }

    /**
     * Called in this class only from the success callback of setAlexaConfig, with true. It reads
     * the macAddress field and the field text as they are when the callback fires, not the name
     * that setAlexaName validated.
     */
    public void enableAlexa(final Camera camera, final boolean enable) {
        if (camera == null) return;
        alexaService.setAlexaEnabled(camera.getHandlerNO(), enable, new CameraCallback() {
            @Override
            public void onSuccess(Object data) {
                AppLogger.logDebug("AlexaNameUpdateActivity", "setAlexaEnableSucc.");
                // saveAlexaRegion shows the progress again at once.
                hideProgress("");
                saveAlexaRegion(macAddress, et_alexa_name.getText(), area);
            }

            @Override
            public void onError(Object data, int errorCode) {
                AppLogger.logDebug("AlexaNameUpdateActivity", "setAlexaEnableFail.");
                hideProgress(R.string.set_fail);
            }

            @Override
            public void onFailure() {
                AppLogger.logDebug("AlexaNameUpdateActivity", "setAlexaEnableFail.");
                hideProgress(R.string.set_fail);
            }
        });
    }

    private void showNameTipDialog() {
        final Dialog dialog = new Dialog(this, R.style.myDialog);
        dialog.setContentView(R.layout.alexa_up_name_tip_dialog);
        dialog.show();
        // The dialog's OK button only dismisses it.
        TextView confirmBtn = (TextView) dialog.findViewById(R.id.delete_ok);
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Reuses the shared confirm layout: it hides the cancel button and puts the region tip text
     * and an OK label in place.
     */
    private void showRegionTipDialog() {
        final Dialog dialog = new Dialog(this, R.style.myDialog);
        dialog.setContentView(R.layout.common_confirm_dialog);
        dialog.show();
        TextView canelBtn = (TextView) dialog.findViewById(R.id.delete_cancel);
        TextView confirmBtn = (TextView) dialog.findViewById(R.id.delete_ok);
        TextView tv_title = (TextView) dialog.findViewById(R.id.tv_delete_title);
        canelBtn.setVisibility(View.GONE);
        confirmBtn.setText(R.string.payment_result_motion_alarm_ok);
        tv_title.setText(R.string.alexa_area_tip);
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void destroy() {

    }

}
