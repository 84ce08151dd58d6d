/*
 * Settings screen for the camera stored under the "global_current_camera" application attribute.
 * create inflates the layout, binds the views, registers the activity in
 * AppGlobals.foregroundActivities and runs initControl, which creates a CameraSettingPresenter,
 * reads the camera, starts a silent delete pre-check and sets row visibility. Presenter results
 * come back through the SettingsCallback methods, which show or hide rows, update status texts or
 * close the progress indicator; onProductInfoLoaded rebuilds the menu, and onSleepStateChanged
 * swaps between the full menu and the sleep-mode layout. Every row tap reaches onClick, which
 * checks the camera and isDeviceBusy, writes the camera back to the attribute and opens a
 * sub-screen. Deletion runs through deleteCheckState, confirmation dialogs and cloud requests
 * whose replies land in requestCallback; after that every foreground activity finishes and
 * MainActivity starts.
 */
package com.zendevo.zendevo.module.setting;

import com.android.volley.Request;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.constant.IntentKeys;
import com.zendevo.zendevo.database.DatabaseQueries;
import com.zendevo.zendevo.g.dialog.AppPrefs;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.network.RequestManager;
import com.zendevo.zendevo.network.ResponseListener;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.EAlexaState;
import com.zendevo.zendevo.entity.ECameraPermission;
import com.zendevo.zendevo.entity.EFirmwareVersion;
import com.zendevo.zendevo.entity.ESharedType;
import com.zendevo.zendevo.entity.SmokeSensor;
import com.zendevo.zendevo.module.doorbell.DoorBellFirmwareUpgradeActivity;
import com.zendevo.zendevo.module.doorbell.TraditionalRingBellActivity;
import com.zendevo.zendevo.module.pay.CloudServiceProductH5Activity;
import com.zendevo.zendevo.module.setting.alert.AlarmDetectionActivity;
import com.zendevo.zendevo.module.setting.presenter.CameraSettingPresenter;
import com.zendevo.zendevo.module.setting.view.SettingsCallback;
import com.zendevo.zendevo.request.CheckBeforeDeleteCameraRequest;
import com.zendevo.zendevo.request.DeleteCameraRequest;
import com.zendevo.zendevo.request.DeleteIotCameraRequest;
import com.zendevo.zendevo.request.DeleteSharedCameraRequest;
import com.zendevo.zendevo.request.FunctionSwitchStatusQuery;
import com.zendevo.zendevo.util.AnalyticsTracker;
import com.zendevo.zendevo.util.CameraUtils;
import com.zendevo.zendevo.util.MediaFileUtil;
import com.zendevo.zendevo.util.UiUtils;
import com.ellara.sdk.ipc.LeaveMsgInfo;
import com.ellara.sdk.ipc.MusicPlayStateInfo;
import com.ellara.sdk.ipc.OSDSetting;
import com.ellara.sdk.ipc.WifiConfig;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Also a View.OnClickListener, so the bindings can route every row's click into the single onClick
 * method below.
 */
public class CameraSettingActivity extends BaseActivity implements SettingsCallback, View.OnClickListener {
    /**
     * Created and bound in initControl and unbound in onDestroy; onResume and the click paths use
     * it without a null check, so initControl must run before them.
     */
    private CameraSettingPresenter presenter;
    /**
     * Read once in initControl from the application attribute and may be null, which is why most
     * paths check it before use.
     */
    private Camera camera;

    @BindView(R.id.tv_myplan)
    View tv_myplan;
    @BindView(R.id.ly_myplan)
    View ly_myplan;
    @BindView(R.id.ll_sleep_mode)
    View ll_sleep_mode;
    @BindView(R.id.ly_network)
    View ly_network;
    @BindView(R.id.tv_wifi_ssid)
    TextView tv_wifi_ssid;
    @BindView(R.id.imgv_firmware_new)
    ImageView imgv_firmware_new;
    @BindView(R.id.imgv_wlan)
    ImageView imgv_wlan;
    @BindView(R.id.tv_sd_playback)
    View tv_sd_playback;
    @BindView(R.id.tv_alarm)
    View tv_alarm;
    @BindView(R.id.ly_sync_time)
    View ly_sync_time;
    @BindView(R.id.ly_firmwareUpgrade)
    View ly_firmwareUpgrade;
    @BindView(R.id.ly_shareCamera)
    View ly_shareCamera;
    /**人脸设置*/
    @BindView(R.id.ly_face_setting)
    View ly_face_setting;
    @BindView(R.id.ly_advanced_setting)
    View ly_advanced_setting;
    @BindView(R.id.ll_favor_setting)
    View ll_favor_setting;
    @BindView(R.id.rl_camera_sleep_mode)
    View rl_camera_sleep_mode;
    @BindView(R.id.tb_sleep_switch)
    ToggleButton tb_sleep_switch;
    @BindView(R.id.tv_share_status)
    TextView tv_share_status;
    @BindView(R.id.tv_face_status)
    TextView tv_face_status;

    /**
     * Bound to the ly_sensors id; this class only opens the sensors screen from it and never
     * changes its visibility.
     */
    @BindView(R.id.ly_sensors)
    LinearLayout sensor;
    /**
     * Only ever hidden, in updateItemVisibility, when the camera's ipcUid matches a specific
     * pattern; nothing here makes it visible again.
     */
    @BindView(R.id.ly_secutity_setting)
    LinearLayout ly_secutity_setting;

    @BindView(R.id.ly_ringbell)
    LinearLayout ly_ringbell;

    //隐私遮蔽
    @BindView(R.id.ly_privacy_mask)
    LinearLayout ly_privacy_mask;
    @BindView(R.id.tv_privacy_mask)
    TextView tv_privacy_mask;
    @BindView(R.id.ly_motion_zone_for_light)
    LinearLayout ly_motion_zone_for_light;

    @BindView(R.id.ly_leave_message)
    View ly_leave_message;
    @BindView(R.id.tv_leave_message_status)
    TextView tv_leave_message_status;

    /**
     * 删除摄像机的检查状态
     */
    private int deleteCheckState = -1;
    /**
     * Set in onResume and cleared in onPause; every delete dialog returns without showing anything
     * while it is false.
     */
    private boolean resumed = false;
    /**
     * The final delete dialog, kept in a field so that its OK and cancel listeners can dismiss it.
     */
    private Dialog dialog = null;

    /**
     * Final delete confirmation. The checkbox value is stored both in AppPrefs and in
     * AppGlobals.isDeleteHistoryFiles, and that stored value seeds the checkbox the next time this dialog
     * opens.
     */
    private void showDeleteCameraDialog(){
        // A tap that reaches here while the activity is paused does nothing, and the user must tap
        // delete again.
        if(!resumed) return;
        dialog = new AlertDialog.Builder(this, R.style.myDialog).create();
        dialog.show();

        Window window = dialog.getWindow();
        if (window != null) {
            window.setContentView(R.layout.delete_camera);
            //设置对话框大小
            WindowManager.LayoutParams params = window.getAttributes() ;
            // Width is 320 dp converted to pixels, for example 640 px at a density of 2.0; the
            // height wraps the layout's content.
            params.width = (int)(320 * getDensity(this));
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
            TextView ok = window.findViewById(R.id.delete_ok);
            TextView cancel = window.findViewById(R.id.delete_cancel);
            final CheckedTextView deleteFileCheckBox = window.findViewById(R.id.checkBox_delete_file);
            // Seeded from the global rather than read from AppPrefs, so the checkbox shows the
            // last value chosen in this process.
            deleteFileCheckBox.setChecked(AppGlobals.isDeleteHistoryFiles);
            deleteFileCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // CheckedTextView does not toggle itself on click, so the listener flips it
                    // and then saves the new value to both AppPrefs and the global that the delete
                    // callback reads.
                    deleteFileCheckBox.setChecked(!deleteFileCheckBox.isChecked());
                    AppPrefs appPrefs = new AppPrefs(CameraSettingActivity.this);
                    appPrefs.setDelHisFile(deleteFileCheckBox.isChecked());
                    AppGlobals.isDeleteHistoryFiles = deleteFileCheckBox.isChecked();
                }
            });
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtil.cancelToast();
                    // The dialog closes before the request is sent, and the progress indicator
                    // shown below is the only feedback until requestCallback answers.
                    dialog.dismiss();
                    Camera cam = camera;

                    if (cam != null) {
                        // Local files are removed only once the cloud has removed the camera: the
                        // ticked box is kept in AppGlobals.isDeleteHistoryFiles.
                        // Pending notifications are cleared only when the camera being deleted is
                        // the one in AppGlobals.currentCamera.
                        if (AppGlobals.currentCamera != null && AppGlobals.currentCamera.getMacAddr().equals(cam.getMacAddr())) {
                            if (CameraUtils.notificationManager != null) {
                                CameraUtils.notificationManager.cancelAll();
                            }
                        }

                        showProgress();
                        // A camera with an Ivid is removed through the IoT request and any other
                        // through DeleteCameraRequest; both replies reach requestCallback under
                        // different entity names.
                        if(!TextUtils.isEmpty(cam.getIvid())){
                            requestDeleteIotCamera();
                        }else {
                            DeleteCameraRequest request = new DeleteCameraRequest(cam);
                            RequestManager.CloudRequest contentRequest = RequestManager.create(requestCallback, request);
                            contentRequest.setPriority(Request.Priority.HIGH);
                            RequestManager.getInstance().addRequest(contentRequest.build());
                        }
                    }
                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtil.cancelToast();
                    dialog.dismiss();
                }
            });
        }

    }

    /**
     * Reads camera.getIvid without a null check; its only caller is the OK branch above, which has
     * already checked the camera. Success lands in requestCallback's "DeleteIotCameraEntity"
     * branch.
     */
    private void requestDeleteIotCamera(){
        DeleteIotCameraRequest request = new DeleteIotCameraRequest(camera.getIvid());
        RequestManager.CloudRequest contentRequest = RequestManager.create(requestCallback, request);
        contentRequest.setPriority(Request.Priority.HIGH);
        RequestManager.getInstance().addRequest(contentRequest.build());
    }

    /**
     * 删除已分享给他人的设备前提醒
     */
    private void showShareDeleteConfirm(Camera camera) {
        // Shown for a camera this user shares with others; Continue goes into the normal
        // deleteCamera path, pre-check included.
        final Dialog confirmDialog = new Dialog(CameraSettingActivity.this, R.style.myDialog);
        confirmDialog.setContentView(R.layout.common_confirm_dialog);
        confirmDialog.show();
        TextView cancel = confirmDialog.findViewById(R.id.delete_cancel);
        TextView delete = confirmDialog.findViewById(R.id.delete_ok);
        TextView title = confirmDialog.findViewById(R.id.tv_delete_title);
        delete.setText(R.string.s_continue);
        cancel.setText(R.string.s_cancel);
        title.setText(R.string.share_device_delete_tip);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
                deleteCamera(camera);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });
    }

    /**
     * Removes a camera that was shared with this user: only the share is dropped by MAC, without
     * the delete pre-check and without deleting local history files.
     */
    private void deleteSharedCamera(final Camera camera) {
        // With a null camera or an empty MAC nothing is sent and no callback runs.
        if (camera != null && !TextUtils.isEmpty(camera.getMacAddr())) {
            DeleteSharedCameraRequest request = new DeleteSharedCameraRequest(camera.getMacAddr());
            RequestManager.CloudRequest contentRequest = RequestManager.create(new ResponseListener() {
                @Override
                public void onResponseFailed(Response2 response, int errcode, String message) {
                    // On failure only the progress indicator is closed; no message is shown and
                    // the camera stays in the list.
                    hideProgress("");
                }

                @Override
                public void onResponseSucceed(Response2 response, Object result) {
                    hideProgress("");
                    // camera.release runs on its own thread, so the list and database removals
                    // below do not wait for it.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            camera.release();
                        }
                    }).start();
                    AppGlobals.cameraList.remove(camera);
                    DatabaseQueries.deleteCamera(camera);
                    // Finishes every registered activity, this one included since create added it,
                    // then starts MainActivity as the new base screen.
                    for (Activity activity : AppGlobals.foregroundActivities) {
                        activity.finish();
                    }

                    UiUtils.startActivity(CameraSettingActivity.this, MainActivity.class, true);
                }
            }, request);
            contentRequest.setPriority(Request.Priority.HIGH);
            RequestManager.getInstance().addRequest(contentRequest.build());
        }
    }

    /**
     * Shown for a camera received from another user; Continue removes only the share through
     * deleteSharedCamera.
     */
    private void showSharedDeleteConfirm(Camera camera) {
        final Dialog confirmDialog = new Dialog(CameraSettingActivity.this, R.style.myDialog);
        confirmDialog.setContentView(R.layout.common_confirm_dialog);
        confirmDialog.show();
        TextView cancel = confirmDialog.findViewById(R.id.delete_cancel);
        TextView delete = confirmDialog.findViewById(R.id.delete_ok);
        TextView title = confirmDialog.findViewById(R.id.tv_delete_title);
        delete.setText(R.string.s_continue);
        cancel.setText(R.string.s_cancel);
        title.setText(R.string.shared_device_delete_tip);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
                deleteSharedCamera(camera);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });
    }

    /**
     * 确认删除
     */
    private void confirmDeleteCamera() {
        // Picks the dialog that precedes the final delete confirmation and does nothing while the
        // activity is paused.
        if(!resumed) return;
        boolean isSmoke = false;
        // The loop checks every sensor; one sensor whose parent MAC equals this camera's MAC is
        // enough to set isSmoke.
        for (SmokeSensor smokeSensor : AppGlobals.smokeSensorList) {
            if (camera.getMacAddr().equals(smokeSensor.getParentDeviceMac())) {
                isSmoke = true;
            }
        }
        // With a smoke sensor attached, an extra warning is shown first, and confirming it leads
        // to the same showDeleteCameraDialog used otherwise.
        if (isSmoke) {
            final Dialog confirmDialog = new Dialog(CameraSettingActivity.this, R.style.myDialog);
            confirmDialog.setContentView(R.layout.common_confirm_dialog);
            confirmDialog.show();
            TextView cancel = confirmDialog.findViewById(R.id.delete_cancel);
            TextView delete = confirmDialog.findViewById(R.id.delete_ok);
            TextView title = confirmDialog.findViewById(R.id.tv_delete_title);
            delete.setText(R.string.s_confirm);
            cancel.setText(R.string.s_cancel);
            title.setText(R.string.delete_tip_smoke_dialog);
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmDialog.dismiss();
                    showDeleteCameraDialog();
                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmDialog.dismiss();
                }
            });
        } else {
            showDeleteCameraDialog();
        }
    }

    /**
     * Fetches whether this camera supports the Alexa cloud feature and whether it is enabled, and
     * writes both onto the camera object; a failed request changes nothing.
     */
    private void queryAlexaCloudState(){
        FunctionSwitchStatusQuery entity = new FunctionSwitchStatusQuery(camera.getMacAddr());
        RequestManager.CloudRequest cloudRequest = RequestManager.create(new ResponseListener() {
            @Override
            public void onResponseFailed(Response2 response, int errcode, String message) {

            }

            @Override
            public void onResponseSucceed(Response2 response, Object result) {
                // Writes happen only while both the result and the camera exist. For example,
                // {"data":[{"support":1,"enable":0,"mac":M}]} with M equal to the camera's MAC
                // sets support 1 and enable 0; a missing field counts as 0, a different MAC
                // changes nothing, and an empty data array sets both to 2.
                if(result != null && camera != null){
                    org.json.JSONObject jsonObject = (org.json.JSONObject) result;
                    try {
                        if(!jsonObject.isNull("data")){
                            org.json.JSONArray dataArray = jsonObject.getJSONArray("data");
                            if(dataArray.length() > 0){
                                org.json.JSONObject jObj = (org.json.JSONObject) dataArray.get(0);
                                int support = 0;
                                if(!jObj.isNull("support")){
                                    support = jObj.getInt("support");
                                }
                                int enable = 0;
                                if(!jObj.isNull("enable")){
                                    enable = jObj.getInt("enable");
                                }
                                String mac = null;
                                if(!jObj.isNull("mac")){
                                    mac = jObj.getString("mac");
                                }
                                if(!TextUtils.isEmpty(mac) && mac.equals(camera.getMacAddr())){
                                    camera.setSupportAlexCloud(support);
                                    camera.setOemAlexEnable(enable);
                                }
                            }else {
                                camera.setSupportAlexCloud(2);
                                camera.setOemAlexEnable(2);
                            }
                        }
                    } catch (org.json.JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, entity);
        RequestManager.getInstance().addRequest(cloudRequest.build());
    }

    /**
     * 刷新界面元素
     */
    private void refreshSettingItems() {
        // Undoes the sleep-mode layout set by showSleepModeLayout: the sleep block hides and the
        // advanced and favor rows return. Each load below runs only for a feature the camera
        // reports, and its result comes back through SettingsCallback.
        ll_sleep_mode.setVisibility(View.GONE);
        ly_advanced_setting.setVisibility(View.VISIBLE);
        // Sleep-mode row visibility follows the camera's capability; the remaining rows are
        // reopened unconditionally.
        if(CameraUtils.isSupportSleepMode(camera)){
            rl_camera_sleep_mode.setVisibility(View.VISIBLE);
        }else {
            rl_camera_sleep_mode.setVisibility(View.GONE);
        }
        ll_favor_setting.setVisibility(View.VISIBLE);
        ly_sync_time.setVisibility(View.VISIBLE);
        ly_face_setting.setVisibility(View.VISIBLE);
        if (camera == null) return;
        AppPrefs appPrefs = new AppPrefs(this);
        // The per-MAC flag drives the WLAN badge; onClick clears it when an admin opens network
        // settings, so the badge is hidden on the next refresh.
        boolean isEnabled = appPrefs.isFlagEnabled(camera.getMacAddr());
        imgv_wlan.setVisibility(isEnabled ? View.VISIBLE : View.GONE);
        if (CameraUtils.isSupportWifiSetting(camera)) {
            presenter.loadWifiConfig(camera);
        }
        if (CameraUtils.isSupportWdr(camera)) {
            presenter.loadWdrMode(camera);
        }
        CameraUtils.isSupportAutoFocus(camera);
        // The network auto-adapt and OSD loads run for every camera, and this screen only logs the
        // OSD result in applyOsdSetting.
        presenter.loadNetworkAutoAdapt(camera);
        presenter.loadOsdSetting(camera);
        if (CameraUtils.isSupportSoundAlarm(camera)) {
            presenter.loadNightLampState(camera);
        }
        if (CameraUtils.isSupportDayNight(camera)) {
            presenter.loadLedIndicatorState(camera);
        }

        if(CameraUtils.isSupportOnOff(camera)){
            presenter.loadTipVoiceState(camera);
        }
        tv_alarm.setVisibility(View.VISIBLE);
        // Leave-message support is decided from the ipcUid string, not from the Camera object; the
        // result arrives in onLeaveMessage.
        if(CameraUtils.isSupportLeaveMessage(camera.getIpcUid())) {
            presenter.loadLeaveMsgInfo(camera);
        }
    }

    /**
     * 检查设备是否可以删除
     */
    private void checkDeleteState() {
        // Runs once at startup and caches the outcome in deleteCheckState: 1 when the cloud
        // answers 0 (deletable), 0 for any other integer, and -1 on failure or a non-integer
        // reply. It shows no progress and no dialog, unlike the same request sent from
        // deleteCamera.
        if (camera == null) {
            return;
        }
        CheckBeforeDeleteCameraRequest request = new CheckBeforeDeleteCameraRequest(camera);
        RequestManager.CloudRequest contentRequest = RequestManager.create(new ResponseListener() {
            @Override
            public void onResponseFailed(Response2 response, int errcode, String message) {
                deleteCheckState = -1;
            }

            @Override
            public void onResponseSucceed(Response2 response, Object object) {
                // A reply that is not an Integer leaves the state unknown, so deleteCamera asks
                // again later.
                if (object instanceof Integer) {
                    int result = (int) object;
                    if (result == 0) {
                        // 设备可以删除
                        deleteCheckState = 1;
                    } else {
                        // 不能删除
                        deleteCheckState = 0;
                    }
                } else {
                    deleteCheckState = -1;
                }
            }
        }, request);
        contentRequest.setPriority(Request.Priority.HIGH);
        RequestManager.getInstance().addRequest(contentRequest.build());
    }

    private void updateItemVisibility() {
        // Returns when there is no camera or when the views have not been bound, or have been
        // unbound.
        if (camera == null || ly_network == null || tv_sd_playback == null) return;

        ly_network.setVisibility(CameraUtils.isSupportWifiSetting(camera) ? View.VISIBLE : View.GONE);
        if(CameraUtils.isSupportSdPlayback(camera)){
            tv_sd_playback.setVisibility(View.VISIBLE);
        }else {
            tv_sd_playback.setVisibility(View.GONE);
        }
        if(CameraUtils.isSupportSleepMode(camera)){
            rl_camera_sleep_mode.setVisibility(View.VISIBLE);
        }else {
            rl_camera_sleep_mode.setVisibility(View.GONE);
        }

        // Firmware upgrade is always shown in the full menu; only showSleepModeLayout hides it.
        ly_firmwareUpgrade.setVisibility(View.VISIBLE);
        // Only a support-store value of exactly 1 shows the plan text. The plan row itself is
        // always hidden here, and only showSleepModeLayout can show it.
        tv_myplan.setVisibility(1 == camera.getSupportStore() ? View.VISIBLE : View.GONE);
        ly_myplan.setVisibility(View.GONE);
        // Sharing needs both a camera that is not in the Alexa SLEEP state and sharing enabled
        // app-wide.
        if(camera.getAlexaState() != EAlexaState.SLEEP && CameraUtils.isShareEnabled()){
            ly_shareCamera.setVisibility(View.VISIBLE);
        }else {
            ly_shareCamera.setVisibility(View.GONE);
        }
        // For example, a 24-character UID whose 23rd character is 'D' hides the security settings,
        // while a 23-character UID or a 23rd character of 'A' leaves them unchanged.
        String ipcUid = camera.getIpcUid();
        if(!TextUtils.isEmpty(ipcUid)){
            char[] chars = ipcUid.toCharArray();
            if(chars.length == 24 && (chars[22] == 'C' || chars[22] == 'D' || chars[22] == 'E' || chars[22] == 'F')){
                ly_secutity_setting.setVisibility(View.GONE);

            }
        }
        // 铃声
        ly_ringbell.setVisibility(CameraUtils.isSupportRingBell(camera)?View.VISIBLE:View.GONE);
        ly_privacy_mask.setVisibility(CameraUtils.isSupportPrivacyMask(camera) ? View.VISIBLE : View.GONE);
        // Either light-related capability is enough to show the motion-zone-for-light row.
        if(CameraUtils.isSupportLightMotionZone(camera) || CameraUtils.isSupportLightZoneLinkage(camera)){
            ly_motion_zone_for_light.setVisibility(View.VISIBLE);
        }else {
            ly_motion_zone_for_light.setVisibility(View.GONE);
        }
    }

    /**
     * Shared by the pre-check sent from deleteCamera and by both delete requests; each reply is
     * routed by its entity name: "DeleteCameraCheckEntity", "DeleteCameraEntity" or
     * "DeleteIotCameraEntity".
     */
    ResponseListener requestCallback = new ResponseListener() {
        @Override
        public void onResponseFailed(Response2 response, int errcode, String message) {
            // A failed pre-check still proceeds to confirmDeleteCamera, so a check error never
            // blocks deletion.
            hideProgress(0);
            if (response.getEntityName().equals("DeleteCameraCheckEntity")) {
                confirmDeleteCamera();
            } else if (response.getEntityName().equals("DeleteCameraEntity")) {
                // Error 30041 shows the login-expired message, while 1244 and every other code
                // show the generic removal error; an IoT delete failure matches neither name and
                // only closes the progress indicator.
                switch (errcode) {
                    case 1244:
                        // popwindow is checked before each message; ly_include, set in create, is
                        // the view the message is anchored to.
                        if (popwindow != null ) {
                            popwindow.showMessage(ly_include, R.string.s_err_remove_device);
                        }
                        break;
                    case 30041:
                        if (popwindow != null ) {
                            popwindow.showMessage(ly_include, R.string.s_login_expired);
                        }
                        break;
                    default:
                        if (popwindow != null ) {
                            popwindow.showMessage(ly_include, R.string.s_err_remove_device);
                        }
                        break;
                }
            }
        }

        @Override
        public void onResponseSucceed(Response2 response, final Object result) {
            hideProgress(0);
            if (response.getEntityName().equals("DeleteCameraCheckEntity")) {
                if (result instanceof Integer) {
                    int checkResult = (Integer) result;
                    // 0 means deletable and goes straight to confirmation; any other integer shows
                    // the warning dialog, whose Continue still allows deletion. The cache is
                    // updated so that a later tap skips the request.
                    if (checkResult == 0) {
                        confirmDeleteCamera();
                        deleteCheckState = 1;
                    } else {
                        showDeleteCheckDialog();
                        deleteCheckState = 0;
                    }
                } else {
                    deleteCheckState = -1;
                }
            } else if (response.getEntityName().equals("DeleteCameraEntity")) {
                // After a successful delete, local history files are removed only if the checkbox
                // in the final dialog was left ticked. The device-list flag is raised, the
                // database row removed, every foreground activity finished and MainActivity
                // started.
                if (camera != null) {
                    if (AppGlobals.isDeleteHistoryFiles) {
                        MediaFileUtil.deleteCameraFiles(camera);
                    }
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            camera.release();
                        }
                    }).start();
                    AppGlobals.cameraList.remove(camera);
                }
                IntentKeys.deviceListChanged = true;
                DatabaseQueries.deleteCamera(camera);

                for (Activity activity : AppGlobals.foregroundActivities) {
                    activity.finish();
                }
                UiUtils.startActivity(CameraSettingActivity.this, MainActivity.class, true);
            }else if (response.getEntityName().equals("DeleteIotCameraEntity")) {
                // Same cleanup as the DeleteCameraEntity branch, for cameras removed through the
                // IoT request.
                if (camera != null) {
                    if (AppGlobals.isDeleteHistoryFiles) {
                        MediaFileUtil.deleteCameraFiles(camera);
                    }
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            camera.release();
                        }
                    }).start();
                    AppGlobals.cameraList.remove(camera);
                }
                IntentKeys.deviceListChanged = true;
                DatabaseQueries.deleteCamera(camera);

                for (Activity activity : AppGlobals.foregroundActivities) {
                    activity.finish();
                }
                UiUtils.startActivity(CameraSettingActivity.this, MainActivity.class, true);
            }
        }
    };


    /**
     * 删除摄像机
     */
    private void deleteCamera(final Camera camera) {
        // Chooses the next step from the cached pre-check result.
        if (camera == null) {
            AppLogger.logDebug("CameraSettingActivity", "delete camera is null");
            return;
        }

        // 0 shows the warning dialog and 1 opens confirmation directly. -1 means the startup check
        // failed, has not finished or was unreadable, so the request is sent again with progress
        // shown, and its reply goes to requestCallback. Example: a startup reply of 3 leaves 0, so
        // a tap shows the warning, and Continue then leads to confirmDeleteCamera.
        if (deleteCheckState == 0) {
            showDeleteCheckDialog();
        } else if (deleteCheckState == 1) {
            confirmDeleteCamera();
        } else {
            showProgress();
            CheckBeforeDeleteCameraRequest request = new CheckBeforeDeleteCameraRequest(camera);
            RequestManager.CloudRequest contentRequest = RequestManager.create(requestCallback, request);
            contentRequest.setPriority(Request.Priority.HIGH);
            RequestManager.getInstance().addRequest(contentRequest.build());
        }
    }

    /**
     * Returns false only when checkHandle is 2 and product info is loaded. Otherwise it shows the
     * logging-in message, asks for product info again (answered in onProductInfoLoaded) and
     * returns true, and every caller except the face-setting row then stops.
     */
    private boolean isDeviceBusy() {
        if (2 == camera.getcheckHandle() && camera.getProductAllInfo() != null)
            return false;

        popwindow.showMessage(ly_include, R.string.setting_logining_device);
        presenter.loadProductInfo(camera);
        return true;
    }

    /**
     * 显示重启确认对话框
     */
    private void showRebootConfirm() {
        // OK calls presenter.rebootCamera. Progress stays up until onRebootSucceeded or
        // onRebootFailed reports the restart outcome.
        final Dialog confirmDialog = new Dialog(CameraSettingActivity.this, R.style.myDialog);
        // OK shows progress before calling presenter.rebootCamera; onRebootSucceeded or
        // onRebootFailed closes it.
        confirmDialog.setContentView(R.layout.common_confirm_dialog);
        confirmDialog.show();
        TextView cancel = confirmDialog.findViewById(R.id.delete_cancel);
        TextView ok = confirmDialog.findViewById(R.id.delete_ok);
        TextView title = confirmDialog.findViewById(R.id.tv_delete_title);
        ok.setText(R.string.s_ok);
        cancel.setText(R.string.s_cancel);
        title.setText(R.string.setting_restart_camera_confirm_tip);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
                showProgress();
                presenter.rebootCamera(camera);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });
    }

    /**
     * 删除重要检查对话框
     */
    private void showDeleteCheckDialog() {
        // Shown when the pre-check answered non-zero; Continue still leads to confirmDeleteCamera,
        // so this dialog warns and does not block.
        if(!resumed) return;
        final Dialog confirmDialog = new Dialog(CameraSettingActivity.this, R.style.myDialog);
        confirmDialog.setContentView(R.layout.common_confirm_dialog);
        confirmDialog.show();
        TextView cancel = confirmDialog.findViewById(R.id.delete_cancel);
        TextView ok = confirmDialog.findViewById(R.id.delete_ok);
        TextView title = confirmDialog.findViewById(R.id.tv_delete_title);
        ok.setText(R.string.s_continue);
        cancel.setText(R.string.s_cancel);
        title.setText(R.string.delete_camera_check_tip);

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
                confirmDeleteCamera();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });
    }

    private void initControl() {
        // The presenter is bound before anything else here because updateItemVisibility and the
        // loads below report back through this activity's callbacks.
        presenter = new CameraSettingPresenter();
        presenter.bindView(this);
        // Sub-screens opened from onClick read the camera from this same key, which is why onClick
        // writes it back before each launch.
        camera = (Camera) ZendevoApplication.getInstance().getAttribute("global_current_camera", false);
        // Started at once so that a later delete tap can usually use the cached result instead of
        // waiting for a request.
        checkDeleteState();

        AppLogger.logDebug("CameraSettingActivity", "CameraSetting--------" + "initControl" + "-------" + "currCam is null----" + ">"
                + (camera == null));


        // 设置顶部文字
        TextView cameraName = findViewById(R.id.navigate_title);
        cameraName.setText(getResources().getString(R.string.setting));

        if (camera != null) {
            presenter.loadDevSdkVersion(camera.getHandlerNO());
            // 刷新操作界面
            updateItemVisibility();

            // The Alexa query runs only while the camera's cloud-support value is still -1 and it
            // has a MAC; queryAlexaCloudState overwrites that value when the reply has data, so
            // later openings skip the query.
            if(!TextUtils.isEmpty("YOUR_ALEXA_APP_ID") && (camera.isSupportAlexCloud() == -1)){
                if(!TextUtils.isEmpty(camera.getMacAddr())){
                    queryAlexaCloudState();
                }
            }
        }
    }

    @Override
    protected float getDensity(Context context) {
        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        return dm.density;
    }

    @Override
    public void create() {
        // setContentView must run before ButterKnife.bind, because binding looks up every required
        // id in the inflated layout and throws when one is missing.
        setContentView(R.layout.camera_setting);
        ButterKnife.bind(this);
        // Registering here lets the delete flows finish this screen along with the others; destroy
        // removes it again.
        AppGlobals.foregroundActivities.add(this);
        initControl();
        // ly_include is the anchor for popwindow messages shown by later taps and request
        // callbacks.
        ly_include = findViewById(R.id.ly_include);

    }


    @Override
    public void destroy() {
        // Removes the entry added in create so the global list does not keep a finished activity.
        AppGlobals.foregroundActivities.remove(this);
    }

    @Override
    @OnClick
    public void onClick(View view) {
        // Every bound row calls this method, and the case is chosen by the tapped view's id.
        switch (view.getId()) {
            case R.id.btn_navigate_left:
                finish();
                // Leaves with a slide-to-the-right animation.
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
            case R.id.ly_delete_camera:
                if (camera == null) {
                    AppLogger.logDebug("CameraSettingActivity", "delete camera is null");
                    return;
                }
                if(!resumed) return;
                // A received share (SHARED) drops only the share, a camera shared with others
                // (SHARE) is warned about first and then deleted normally, and any other camera
                // goes straight to deleteCamera.
                if (camera.getShareType() == ESharedType.SHARED) {
                    //接收的分享
                    showSharedDeleteConfirm(camera);
                } else if (camera.getShareType() == ESharedType.SHARE) {
                    //分享的
                    showShareDeleteConfirm(camera);
                } else {
                    deleteCamera(camera);
                }
                break;
            case R.id.ly_face_setting:
                if (camera == null) {
                    return;
                }
                // The result is ignored, so this tap only shows the busy message and reloads
                // product info when the device is not ready.
                isDeviceBusy();
                break;
            case R.id.ly_shareCamera:
                if (camera != null) {
                    Map<String, Serializable> params = new HashMap<>();
                    params.put("share_camera_mac", camera.getMacAddr());
                    UiUtils.startActivityWithExtras(this, ShareIpcActivity.class, false, params);
                }
                break;
            case R.id.ly_reboot_camera:
                if (camera == null) {
                    AppLogger.logDebug("CameraSettingActivity", "重启 camera is null");
                    return;
                }
                // When the device is busy, isDeviceBusy has already shown a message and requested
                // product info, so the tap simply ends.
                if (isDeviceBusy()) {
                    return;
                }
                showRebootConfirm();
                break;
            case R.id.ly_sync_time:
                if (camera == null) {
                    AppLogger.logDebug("CameraSettingActivity", "同步时间 camera is null");
                    return;
                }
                if (isDeviceBusy()) {
                    return;
                }
                // Progress stays up until setTimeZone or onSyncTimeFailed reports the result.
                showProgress();
                presenter.loadDeviceTime(camera);
                break;
            case R.id.tv_sd_playback:
                // sd卡回放
                if (camera == null) {
                    AppLogger.logDebug("CameraSettingActivity", "sd_playback camera is null");
                    return;
                }
                if (isDeviceBusy()) {
                    return;
                }
                // The camera is written back under the key that initControl read it from before
                // the sub-screen starts.
                ZendevoApplication.getInstance().putAttribute("global_current_camera", camera);
                // Cameras with SD timeline support get the timeline player, and all others get the
                // older SD playback settings screen.
                if (CameraUtils.isSupportSdTimeline(camera)) {
                    UiUtils.startActivityWithTransition(CameraSettingActivity.this, SDPlayBackTimeLineActivity.class, false, true);
                } else {
                    UiUtils.startActivityWithTransition(CameraSettingActivity.this, SDPlayBackSetting.class, false, true);
                }

                AnalyticsTracker.getInstance().logEvent("Home_Live_SetupSD", null, camera);
                break;
            case R.id.ly_cameraInfo:
                // 摄像机信息设置
                if (camera == null) {
                    AppLogger.logDebug("CameraSettingActivity", "摄像机信息 camera is null");
                    return;
                }
                ZendevoApplication.getInstance().putAttribute("global_current_camera", camera);
                UiUtils.startActivityWithTransition(this, CameraInfoActivity.class, false, true);
                break;
            case R.id.tv_alarm:
                if (camera == null) {
                    AppLogger.logDebug("CameraSettingActivity", "告警设置 camera is null");
                    return;
                }

                if (isDeviceBusy()) {
                    return;
                }
                ZendevoApplication.getInstance().putAttribute("global_current_camera", camera);
                UiUtils.startActivityWithTransition(this, AlarmDetectionActivity.class, false, true);
                break;
            case R.id.ly_firmwareUpgrade:
                // 固件升级
                if (camera == null) {
                    AppLogger.logDebug("CameraSettingActivity", "固件升级 camera is null");
                    return;
                }
                if (isDeviceBusy()) {
                    return;
                }
                ZendevoApplication.getInstance().putAttribute("global_current_camera", camera);
                // The same Ivid split as deletion: an empty Ivid opens the regular firmware
                // screen, and any other value opens the doorbell firmware screen.
                if(TextUtils.isEmpty(camera.getIvid())){
                    UiUtils.startActivityWithTransition(this, FirmwareUpgradeActivity.class, false, true);
                }else {
                    UiUtils.startActivityWithTransition(this, DoorBellFirmwareUpgradeActivity.class, false, true);
                }
                break;
            case R.id.ly_network:
                // wifi设置
                if (camera == null) {
                    AppLogger.logDebug("CameraSettingActivity", "wifi设置 camera is null");
                    return;
                }
                if (isDeviceBusy()) {
                    return;
                }
                // Only admin permission opens network settings; doing so clears the per-MAC flag,
                // which hides the WLAN badge on the next refresh.
                if (camera != null && camera.getPermission() == ECameraPermission.ADMIN) {
                    if (!TextUtils.isEmpty(camera.getMacAddr())) {
                        AppPrefs appPrefs = new AppPrefs(CameraSettingActivity.this);
                        appPrefs.setFlag(camera.getMacAddr(), false);
                    }
                    ZendevoApplication.getInstance().putAttribute("global_current_camera", camera);
                    UiUtils.startActivityWithTransition(this, NetworkActivity.class, false, true);
                } else {
                    // 提示不是管理员，不能设置
                    popwindow.showMessage(ly_include, R.string.fs_setup_permission_err);
                }
                break;
            case R.id.ly_advanced_setting:
                if (camera == null) {
                    AppLogger.logDebug("CameraSettingActivity", " camera is null");
                    return;
                }
                if (isDeviceBusy()) {
                    return;
                }
                UiUtils.startActivityWithTransition(this, CameraAdvancedSettingActivity.class, false, true);
                break;
            case R.id.ly_ringbell:
                // 传统门铃设置
                if (camera == null) {
                    return;
                }
                if (isDeviceBusy()) {
                    return;
                }
                ZendevoApplication.getInstance().putAttribute("global_current_camera", camera);
                UiUtils.startActivityWithTransition(this, TraditionalRingBellActivity.class, false, true);
                break;
            case R.id.ly_privacy_mask:
                // 隐私屏蔽设置
                if (camera == null) {
                    return;
                }
                if (isDeviceBusy()) {
                    return;
                }
                ZendevoApplication.getInstance().putAttribute("global_current_camera", camera);
                UiUtils.startActivityWithTransition(this, PrivacyOcclusionSettingActivity.class, false, true);
                break;
            // Sensors, power frequency and record duration skip the null and busy checks and store
            // whatever camera holds, even null.
            case R.id.ly_sensors:
                ZendevoApplication.getInstance().putAttribute("global_current_camera", camera);
                UiUtils.startActivityWithTransition(this, SensorsActivity.class, false, true);
                break;
            case R.id.ly_myplan:
            case R.id.tv_myplan:
                // 套餐
                if (camera == null) {
                    AppLogger.logDebug("CameraSettingActivity", "订单 camera is null");
                    return;
                }
                AnalyticsTracker.getInstance().logEvent("ReviewOrder_Result", null, camera);
                // The plan page starts in a new task with h5_return_level set, and the camera is
                // stored under KEY_CURRENT_CAMERA, not under the global camera key.
                Intent intent = new Intent(this, CloudServiceProductH5Activity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("h5_return_level", true);
                startActivity(intent);
                ZendevoApplication.getInstance().putAttribute(IntentKeys.KEY_CURRENT_CAMERA, camera);
                break;
            case R.id.ly_camera_power_frequency:
                ZendevoApplication.getInstance().putAttribute("global_current_camera", camera);
                UiUtils.startActivityWithTransition(this,CameraPowerFrequencyActivity.class,false,true);
                break;
            case R.id.tb_sleep_switch:
                if (camera == null) {
                    AppLogger.logDebug("CameraSettingActivity", "sleep camera is null");
                    return;
                }
                if (isDeviceBusy()) {
                    // Nothing is sent, so the flip made by the tap is undone as after a refusal.
                    onSleepStateChangeFailed();
                    return;
                }
                // The toggle has already flipped when this runs, so isChecked is the requested
                // state. The toggle stays disabled until onSleepStateChanged or
                // onSleepStateChangeFailed re-enables it, which drops repeated taps in between.
                if(tb_sleep_switch.isEnabled()){
                    tb_sleep_switch.setEnabled(false);
                    presenter.setAlexaState(camera, tb_sleep_switch.isChecked());
                }
                break;
            case R.id.btn_alexa_wake_up:
                if (camera == null) {
                    AppLogger.logDebug("CameraSettingActivity", "sleep camera is null");
                    return;
                }

                if (isDeviceBusy()) {
                    return;
                }
                // Always asks for the off state, the same call the toggle makes when it is
                // unchecked.
                presenter.setAlexaState(camera, false);
                break;
            case R.id.ly_record_duration_setting:
                ZendevoApplication.getInstance().putAttribute("global_current_camera", camera);
                UiUtils.startActivityWithTransition(this,IPCRecordModeSettingActivity.class,false,true);
                break;
            case R.id.rl_camera_sleep_mode:
                if (camera == null) {
                    AppLogger.logDebug("CameraSettingActivity", "重启 camera is null");
                    return;
                }
                // Only the null and busy checks run for this row, and no screen is opened from it.
                if (isDeviceBusy()) {
                    return;
                }
                break;
            case R.id.ly_motion_zone_for_light:
                if (camera == null) {
                    return;
                }
                if (isDeviceBusy()) {
                    return;
                }
                ZendevoApplication.getInstance().putAttribute("global_current_camera", camera);
                // Opened with plain startActivity, without the transition animation used by the
                // other rows.
                UiUtils.startActivity(this, MotionZonesLightActivity.class, false);
                break;
            case R.id.ly_leave_message:
                if (camera == null) {
                    AppLogger.logDebug("CameraSettingActivity", " camera is null");
                    return;
                }
                if (isDeviceBusy()) {
                    return;
                }
                // The camera is not written back to the attribute before this screen opens.
                UiUtils.startActivityWithTransition(this, VoiceLeaveMessageActivity.class, false, true);
                AnalyticsTracker.getInstance().logEvent("Setting_VoiceMessage", null, camera);
                break;

        }
    }

    @Override
    public void onOsdTimeSetFailed() {
    }

    /**
     * Success result of the sync-time request started from the ly_sync_time row. onSyncTimeFailed
     * is the failure counterpart.
     */
    @Override
    public void setTimeZone(String timezone) {
        hideProgress(0);
        ToastUtil.showCustomTipToast(this, getResources().getString(R.string.fs_sync_time_to_cam_succ));
    }

    /**
     * True collapses the menu to the sleep-mode layout through showSleepModeLayout, and false
     * rebuilds the full menu. Either way the toggle is re-enabled and set to the reported state.
     */
    @Override
    public void onSleepStateChanged(boolean isOn) {
        if (isOn) {
            showSleepModeLayout();
        } else {
            // 刷新操作界面
            updateItemVisibility();
            refreshSettingItems();

        }
        if (tb_sleep_switch != null) {
            // Re-enabling here releases the lock that onClick set when it sent the request.
            tb_sleep_switch.setEnabled(true);
            tb_sleep_switch.setChecked(isOn);
        }
    }

    @Override
    public void setFaceSettingEnabled(boolean isOn) {
        // The null check covers a result that arrives after the views were unbound.
        if (tv_face_status != null) {
            if(isOn){
                tv_face_status.setText(R.string.s_on);
            }else {
                tv_face_status.setText(R.string.s_off);
            }
        }
    }

    @Override
    public void setRotationFlipEnabled(boolean isOn) {
    }

    @Override
    public void setPrivacyMaskEnabled(boolean isOn) {
        // Answers the loadPrivacyMaskState request made in each onResume.
        if (isOn) {
            tv_privacy_mask.setText(R.string.s_on);
        } else {
            tv_privacy_mask.setText(R.string.s_off);
        }
    }

    /**
     * This callback and the other empty volume, flip, music, OSD and lamp callbacks change nothing
     * on this screen.
     */
    @Override
    public void resetVolume(int value) {

    }

    @Override
    public void resetSpeakVolume(int value) {

    }

    @Override
    public void applyWifiConfig(WifiConfig config) {
        // An SSID of "-1" leaves the previous text in place.
        if (tv_wifi_ssid == null || config.ssid.equals("-1"))
            return;
        AppLogger.logDebug("CameraSettingActivity", "wifissid----------------->" + config.ssid);
        tv_wifi_ssid.setText(config.ssid);
    }

    @Override
    public void applyOsdSetting(OSDSetting osd) {
        // OSD flags are only logged; no row on this screen shows them.
        AppLogger.logDebug("CameraSettingActivity", "osd.isEnableTimeStamp----------: " + osd.isEnableTimeStamp);
        AppLogger.logDebug("CameraSettingActivity", "osd.isEnableDevName-------------: " + osd.isEnableDevName);
        AppLogger.logDebug("CameraSettingActivity", "osd.isEnableTempAndHumid-------------: " + osd.isEnableTempAndHumid);
    }

    @Override
    public void restoreVolume(int value) {

    }

    @Override
    public void onSpeakVolumeLoaded(int value) {

    }

    @Override
    public void setSpeakVolume(int value) {

    }

    @Override
    public void setSleepState(boolean flag) {
        // Sets the toggle to the loaded state without enabling it and without switching layouts.
        if (tb_sleep_switch != null) {
            tb_sleep_switch.setChecked(flag);
        }
    }

    @Override
    public void setHorizontalFlipEnabled(boolean isOn) {

    }

    @Override
    public void setVerticalFlipEnabled(boolean isOn) {

    }

    @Override
    public void setLedIndicatorEnabled(boolean isOn) {

    }

    @Override
    public void restoreSpeakVolume(int value) {

    }

    @Override
    public void setNightLampEnabled(boolean isOn) {

    }

    @Override
    public void setMirrorEnabled(boolean isOn) {

    }

    @Override
    public void setVolume(int value) {

    }

    @Override
    public void setWdrEnabled(boolean isOn) {

    }

    @Override
    public void setOnvifEnabled(boolean isOn) {

    }

    @Override
    public void setHdrEnabled(boolean isOn) {

    }

    @Override
    public void onSleepStateLoadFailed() {
        // A failed load shows the toggle as off.
        if (tb_sleep_switch != null) {
            tb_sleep_switch.setChecked(false);
        }
    }

    @Override
    public void onSyncTimeFailed() {
        // Closes the progress indicator opened by the sync-time tap.
        hideProgress(0);
        ToastUtil.showCustomTipToast(CameraSettingActivity.this, getResources().getString(R.string.fs_sync_time_to_cam_fail));
    }

    @Override
    public void onRebootFailed() {
        // Closes the progress indicator that showRebootConfirm opened.
        hideProgress(0);
        ToastUtil.showCustomTipToast(this, getResources().getString(R.string.setting_restart_camera_fail));
    }

    @Override
    public void onRebootSucceeded() {
        hideProgress(0);
        ToastUtil.showCustomTipToast(this, getResources().getString(R.string.setting_restart_camera_success));
    }

    @Override
    public void onVolumeLoaded(int value) {

    }

    @Override
    public void setMusicName(String musicName) {

    }

    @Override
    public void onOsdNameSet() {

    }

    @Override
    public void onPreviousMusicPlayed() {
        if (camera == null) {
            return;
        }

    }

    @Override
    public void onOsdHumitureSet() {

    }

    @Override
    public void onNightLampSet() {

    }

    @Override
    public void onOsdSettingLoadFailed() {

    }

    @Override
    public void onMusicStateChanged(MusicPlayStateInfo musicState) {
        if (camera == null) {
            return;
        }

    }

    @Override
    public void onMusicPlayInfoLoadFailed() {

    }

    @Override
    public void onSleepStateChangeFailed() {
        // Flips the toggle back to its state before the tap: for example off, tapped to on, then a
        // failure returns it to off. onClick also calls this when the device is busy.
        if (tb_sleep_switch != null) {
            tb_sleep_switch.setEnabled(true);
            tb_sleep_switch.setChecked(!tb_sleep_switch.isChecked());
        }
    }

    @Override
    public void onOsdHumitureSetFailed() {

    }

    @Override
    public void onMusicPlayControlFailed() {
        if (camera == null) {
            return;
        }

    }

    @Override
    public void onMusicPlayStarted() {

    }

    @Override
    public void onNetworkAutoAdaptSetFailed() {

    }

    @Override
    public void onTipVoiceSet() {
        if (camera == null) {
            return;
        }

    }

    @Override
    public void onNextMusicPlayed() {

    }

    @Override
    public void showSleepModeLayout() {
        // Collapses the menu so the sleep block and, for a store-supporting camera, the plan row
        // remain visible; onSleepStateChanged(false) undoes this.
        ly_firmwareUpgrade.setVisibility(View.GONE);
        ly_network.setVisibility(View.GONE);
        tv_sd_playback.setVisibility(View.GONE);
        tv_alarm.setVisibility(View.GONE);
        ly_sync_time.setVisibility(View.GONE);
        ly_shareCamera.setVisibility(View.GONE);
        ll_sleep_mode.setVisibility(View.VISIBLE);
        ly_advanced_setting.setVisibility(View.GONE);
        rl_camera_sleep_mode.setVisibility(View.GONE);
        ly_myplan.setVisibility( 1 == camera.getSupportStore() ? View.VISIBLE : View.GONE);
        ll_favor_setting.setVisibility(View.GONE);
        ly_ringbell.setVisibility(View.GONE);
        ly_privacy_mask.setVisibility(View.GONE);
        ly_face_setting.setVisibility(View.GONE);
        ly_motion_zone_for_light.setVisibility(View.GONE);
        ly_face_setting.setVisibility(View.GONE);
    }

    @Override
    public void onLedIndicatorLoadFailed() {

    }

    @Override
    public void onFormatDone() {

    }

    @Override
    public void onTipVoiceSetFailed() {

    }

    @Override
    public void onTipVoiceLoadFailed() {

    }

    @Override
    public void onNetworkAutoAdaptLoadFailed() {

    }

    @Override
    public void onOsdNameSetFailed() {

    }

    @Override
    public void onNightLampSetFailed() {

    }

    @Override
    public void onLedIndicatorSetFailed() {

    }

    @Override
    public void onOsdTimeSet() {

    }

    @Override
    public void onLedIndicatorSet() {

    }

    @Override
    public void setTipVoiceEnabled(boolean isOn) {}

    @Override
    public void onLeaveMessage(LeaveMsgInfo leaveMsgInfo) {
        if (leaveMsgInfo != null) {
            // Only 1 counts as enabled, and any other value shows off.
            if (1 == leaveMsgInfo.isEnable) {
                tv_leave_message_status.setText(R.string.s_on);
            } else {
                tv_leave_message_status.setText(R.string.s_off);
            }

        }
    }

    @Override
    public void onMusicPlayStopped() {
        if (camera == null) {
            return;
        }

        
    }

    @Override
    public void onNetworkAutoAdaptSet() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before initControl created the presenter.
        if (presenter != null) {
            presenter.unbindView();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing the flag stops pending delete flows from opening dialogs while the screen is
        // not in front.
        resumed = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        // Runs on each return to the screen: the product-info load ends in onProductInfoLoaded,
        // which rebuilds the menu, and the firmware badge, face status and privacy-mask status are
        // refreshed.
        if (camera != null) {
            presenter.loadDeviceInfo(camera);
            presenter.loadProductInfo(camera);
            if(camera.getFirmwareState() == EFirmwareVersion.HASNEWVERSION){
                imgv_firmware_new.setVisibility(View.VISIBLE);
            }else {
                imgv_firmware_new.setVisibility(View.GONE);
            }
            presenter.loadFaceSetting(camera);
            presenter.loadPrivacyMaskState(camera.getHandlerNO());
        }
    }

    @Override
    public void onProductInfoLoaded() {
        // 刷新操作界面
        updateItemVisibility();
        // This is also where the reload started by isDeviceBusy ends, so once the device is ready
        // the menu is rebuilt and the Alexa state is requested.
        refreshSettingItems();
        presenter.loadAlexaState(camera);
    }

    @Override
    public void setDeviceTime(String time) {

    }
}
