/*
 * Shows the reboot settings for the camera stored under the application attribute
 * "global_current_camera" and lets the user reboot that camera. create inflates and binds the
 * views, sets the title and shows the auto-reboot switch row when CameraUtils.supportAutoReboot
 * allows it. For such cameras, onResume then loads the setting again, including after a return
 * from the repeat-time screen. Every click goes through onViewClicked: the switch saves through
 * setRebootSetting, the repeat row opens DoorbellRepeatTimeActivity with the current values, and
 * the reboot row asks for confirmation before it calls rebootSystem. repeatDate and openFlag hold
 * the last loaded or saved values and stay -1 until something is loaded.
 */
package com.zendevo.zendevo.module.setting;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.common.userwidget.VariableToggleButton;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.sdk.impl.CameraCallback;
import com.zendevo.zendevo.sdk.impl.ELLARAMethodImpl;
import com.zendevo.zendevo.util.CameraUtils;
import com.zendevo.zendevo.util.UiUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Desc:重启设备
 */

public class RebootDeviceActivity extends BaseActivity {

    @BindView(R.id.navigate_title)
    TextView navigateTitle;
    @BindView(R.id.tb_auto_reboot)
    VariableToggleButton tbAutoReboot;
    @BindView(R.id.tv_repeat)
    TextView tvRepeat;
    @BindView(R.id.ly_reboot)
    View ly_reboot;
    @BindView(R.id.ly_reboot_tb)
    View ly_reboot_tb;
    private Camera mCurrentCamera;
    private ELLARAMethodImpl cameraApi;
    /**
     * Reboot interval in days as reported by the camera. Only 7 and 30 change the label.
     */
    int repeatDate = -1;
    /**
     * 1 means on and 0 means off. It stays -1 until a load or save succeeds, and it is passed to
     * the repeat screen.
     */
    int openFlag = -1;

    @Override
    public void create() {
        // Can be null. The reboot-now click and rebootCamera both check for that before using it.
        mCurrentCamera = (Camera) ZendevoApplication.getInstance().getAttribute("global_current_camera", false);
        cameraApi = new ELLARAMethodImpl();
        setContentView(R.layout.activity_reboot_device);
        // Binding has to come after setContentView, because the views are looked up in the layout
        // it inflates.
        ButterKnife.bind(this);
        //设置标题
        initControl();
        //显示开关
        if (CameraUtils.supportAutoReboot(mCurrentCamera)) {
            // Nothing here hides the row when the camera lacks support, so the layout's own
            // visibility applies.
            ly_reboot_tb.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void destroy() {
    }


    //init
    private void initControl() {
        navigateTitle.setText(R.string.camera_advanced_setting_view_reboot_device);
    }

    //获取自动重启设置
    private void loadAutoRebootSetting() {
        showProgress();
        cameraApi.getRebootSetting(mCurrentCamera, new CameraCallback() {
            @Override
            public void onSuccess(Object o) {
                // Stops before any view is touched if the bound views are no longer set.
                if (ly_reboot == null) return;
                hideProgress("");
                try {
                    JSONObject json = (JSONObject) o;
                    // Each key is applied only when the isNull check on it is false. A missing key
                    // leaves the current value and view unchanged.
                    if (!json.isNull("isEnable")) {
                        int flag = json.getInt("isEnable");
                        openFlag = flag;
                        // Any value other than 1, such as 0 or 2, counts as off and hides the
                        // interval row.
                        if (openFlag == 1) {
                            tbAutoReboot.setChecked(true);
                            ly_reboot.setVisibility(View.VISIBLE);
                        } else {
                            tbAutoReboot.setChecked(false);
                            ly_reboot.setVisibility(View.GONE);
                        }
                    }
                    if (!json.isNull("intervalDay")) {
                        repeatDate = json.getInt("intervalDay");
                        // For any other interval the number is still stored, but the label keeps
                        // its previous text.
                        if (repeatDate == 7) {
                            tvRepeat.setText(R.string.activity_doorbell_repeat_time_every_week);

                        } else if (repeatDate == 30) {
                            tvRepeat.setText(R.string.activity_doorbell_repeat_time_every_month);
                        }
                    }

                } catch (JSONException e) {
                    // On a parse error, keys that were applied before the failing one stay
                    // applied.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                showGetInfoFailed();
            }

            @Override
            public void onError(Object o, int i) {
                showGetInfoFailed();
            }
        });
    }

    /**
     * Runs after the tap has already flipped the switch, so the switch shows the requested state
     * at once and is flipped back if the request fails.
     */
    private void setAutoReboot(final boolean enabled) {
        showProgress();
        // For example, an interval of 0 is sent as 7 (weekly) when turning on. When turning off,
        // the stored interval is sent as it is.
        if (repeatDate == 0 && enabled)
            repeatDate = 7;
        cameraApi.setRebootSetting(mCurrentCamera, repeatDate, enabled ? 1 : 0, new CameraCallback() {
            @Override
            public void onSuccess(Object o) {
                hideProgress("");
                // openFlag changes only once the camera accepts, so the repeat screen receives the
                // confirmed state.
                openFlag = enabled ? 1 : 0;
                if (enabled) {
                    if (repeatDate == 7) {
                        tvRepeat.setText(R.string.activity_doorbell_repeat_time_every_week);
                    } else if (repeatDate == 30) {
                        tvRepeat.setText(R.string.activity_doorbell_repeat_time_every_month);
                    }
                    ly_reboot.setVisibility(View.VISIBLE);
                } else {
                    ly_reboot.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure() {
                // Puts the switch back to the state it had before the user's tap.
                tbAutoReboot.setChecked(!enabled);
                showSetFailed();
            }

            @Override
            public void onError(Object o, int i) {
                tbAutoReboot.setChecked(!enabled);
                showSetFailed();
            }
        });
    }

    @OnClick({R.id.btn_navigate_left, R.id.ly_reboot_now, R.id.ly_repeat, R.id.tb_auto_reboot})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_navigate_left:
                onBackPressed();
                break;
            case R.id.ly_reboot_now:
                // Without a camera the confirmation dialog never opens.
                if (mCurrentCamera == null)
                    return;
                showRebootConfirmDialog();
                break;
            case R.id.tb_auto_reboot:
                // isChecked already reflects the tap here, so it is the new state being requested.
                setAutoReboot(tbAutoReboot.isChecked());
                break;
            case R.id.ly_repeat:
                // A raw map lets int values go in as Serializable extras. The keys match the JSON
                // fields read in loadAutoRebootSetting.
                HashMap hashMap = new HashMap<String, Serializable>();
                hashMap.put("intervalDay", repeatDate);
                hashMap.put("isEnable", openFlag);
                UiUtils.startActivityWithExtrasAndTransition(this, DoorbellRepeatTimeActivity.class, false, hashMap, true);
                break;
            default:
                break;
        }
    }

    private void showRebootConfirmDialog() {
        final Dialog mDialog = new Dialog(this, R.style.myDialog);
        mDialog.setContentView(R.layout.common_confirm_dialog);
        mDialog.show();

        TextView mDelete_tv_fo_dialog_cancel = (TextView) mDialog.findViewById(R.id.delete_cancel);
        TextView mDelete_tv_fo_dialog_submit = (TextView) mDialog.findViewById(R.id.delete_ok);
        TextView mTv_delete_title = (TextView) mDialog.findViewById(R.id.tv_delete_title);
        // The shared confirmation layout's texts are replaced with reboot wording.
        mDelete_tv_fo_dialog_submit.setText(R.string.s_ok);
        mDelete_tv_fo_dialog_cancel.setText(R.string.s_cancel);
        mTv_delete_title.setText(R.string.setting_restart_camera_confirm_tip);
        mDelete_tv_fo_dialog_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                // The progress shown here is hidden by onRebootSuccess or onRebootFailed.
                showProgress();
                rebootCamera(mCurrentCamera);
            }
        });

        mDelete_tv_fo_dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
    }

    public void onRebootSuccess() {
        hideProgress(0);
        ToastUtil.showCustomTipToast(this, getResources().getString(R.string.setting_restart_camera_success));
    }

    public void onRebootFailed() {
        hideProgress(0);
        ToastUtil.showCustomTipToast(this, getResources().getString(R.string.setting_restart_camera_fail));
    }

    /**
     * 未获取到设置的异常信息
     */
    public void showGetInfoFailed() {
        hideProgress("");
        // popwindow and ly_include are inherited from BaseActivity. If no popup exists, no message
        // is shown.
        if (popwindow != null)
            popwindow.showMessage(this.ly_include, R.string.failed_get_device_info);
    }

    /**
     * 设置失败异常信息
     */
    public void showSetFailed() {
        hideProgress("");
        if (popwindow != null)
            popwindow.showMessage(this.ly_include, R.string.set_fail);
    }

    public void rebootCamera(final Camera camera) {
        if (camera == null) {
            return;
        }
        // The reboot call uses the camera's handler number, while the settings calls take the
        // Camera object itself.
        cameraApi.rebootSystem(camera.getHandlerNO(), new CameraCallback() {
            @Override
            public void onSuccess(Object o) {
                onRebootSuccess();
            }

            @Override
            public void onFailure() {
                onRebootFailed();
            }

            @Override
            public void onError(Object o, int i) {
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after create, so the settings are fetched
        // each time the screen comes back.
        if (CameraUtils.supportAutoReboot(mCurrentCamera))
            loadAutoRebootSetting();
    }
}
