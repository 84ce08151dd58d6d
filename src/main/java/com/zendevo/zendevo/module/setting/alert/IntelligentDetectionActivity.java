/*
 * Drives a camera's detection settings screen. It shows whether detection is on, which mode is
 * chosen (motion, human, face or recognition), and the sensitivity, trigger interval, schedule,
 * detection area, recording duration and linkage switches, and it sends the user's changes to the
 * device. Loading is a chain of asynchronous presenter callbacks started in onResume: the face
 * setting when face AI is supported, then the motion config, then the pedestrian or face config.
 * Each callback stores its result in a field and most of them call refreshDetectionUi, which
 * rebuilds the screen from all the stored configs. Linkage toggles write through CameraOps
 * directly and flip their bit back on failure, and sub-screens receive the camera through the
 * application's "global_current_camera" attribute, set just before each launch.
 */
package com.zendevo.zendevo.module.setting.alert;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CurrentCloudServcer;
import com.zendevo.zendevo.entity.DeviceFaceSetting;
import com.zendevo.zendevo.entity.ECameraPlatform;
import com.zendevo.zendevo.entity.ECloudServiceStatus;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.sdk.impl.CameraCallback;
import com.zendevo.zendevo.sdk.impl.CameraOps;
import com.zendevo.zendevo.sdk.impl.ELLARAMethodImpl;
import com.zendevo.zendevo.util.CameraUtils;
import com.zendevo.zendevo.util.ScreenUtils;
import com.zendevo.zendevo.util.UiUtils;
import com.zendevo.zendevo.module.pay.ThirdWebActivity;
import com.zendevo.zendevo.module.setting.AlarmAreaSettingActivity;
import com.zendevo.zendevo.module.setting.AlarmTwoAreaSettingActivity;
import com.zendevo.zendevo.module.setting.DoorbellAlarmAreaSettingActivity;
import com.zendevo.zendevo.module.setting.presenter.DetectSettingPresenter;
import com.zendevo.zendevo.module.setting.view.DetectSettingView;
import com.ellara.sdk.ipc.FaceDetectConfig;
import com.ellara.sdk.ipc.MotionDetectConfig;
import com.ellara.sdk.ipc.MotionDetectConfig1;
import com.ellara.sdk.ipc.PedestrianDetectConfig;
import com.ellara.sdk.ipc.ProductAllInfo;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/****
 *智能检测设置界面
 *包含智能检测，以及联动等
 ***/
public class IntelligentDetectionActivity extends BaseActivity implements DetectSettingView, View.OnClickListener
{
    /**
     * Each annotation names the layout id for its field. The fields stay package-visible because
     * the binder in this package assigns them on bind and nulls them on unbind.
     */
    @BindView(R.id.tb_detection)
    ToggleButton tb_detection;
    @BindView(R.id.ll_alert_setting)
    View ll_alert_setting;
    @BindView(R.id.tv_sensitivity)
    TextView tv_sensitivity;
    @BindView(R.id.tv_triggered_interval)
    TextView tv_triggered_interval;
    @BindView(R.id.tv_schedule_time)
    TextView tv_schedule_time;
    @BindView(R.id.ly_motion_alarm_warning)
    View ly_motion_alarm_warning;
    @BindView(R.id.tv_detect_area)
    TextView tv_detect_area;
    @BindView(R.id.rg_motion_detection)
    RadioGroup rg_motion_detection;
    @BindView(R.id.rb_intelligent_recognition)
    RadioButton rb_intelligent_recognition;
    @BindView(R.id.rb_intelligent_human_detect)
    RadioButton rb_intelligent_human_detect;
    @BindView(R.id.rb_intelligent_face_detect)
    RadioButton rb_intelligent_face_detect;
    @BindView(R.id.rb_intelligent_motion_detect)
    RadioButton rb_intelligent_motion_detect;
    @BindView(R.id.ly_specify_detect_area)
    View ly_specify_detect_area;
    @BindView(R.id.item_alarm_recording_duration)
    View item_alarm_recording_duration;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.tv_recording_duration)
    TextView tv_recording_duration;

    @BindView(R.id.ly_alarm_linkage)
    View ly_alarm_linkage;
    @BindView(R.id.tb_alarm_linkage)
    ToggleButton tb_alarm_linkage;
    @BindView(R.id.ly_white_light_linkage)
    View ly_white_light_linkage;
    @BindView(R.id.tv_white_light_linkage)
    TextView tv_white_light_linkage;
    @BindView(R.id.tb_white_light_linkage)
    ToggleButton tb_white_light_linkage;

    @BindView(R.id.item_face_sensitivity)
    View item_face_sensitivity;
    @BindView(R.id.tv_face_sensitivity)
    TextView tv_face_sensitivity;
    @BindView(R.id.tv_sensitivity_desc)
    TextView tv_sensitivity_desc;
    @BindView(R.id.ly_smart_tracking)
    View ly_smart_tracking;
    @BindView(R.id.tb_smart_tracking)
    ToggleButton tb_smart_tracking;

    /**
     * Reads and writes the detection configs. Results come back through the DetectSettingView
     * callbacks in this class, and most of those callbacks redraw the screen.
     */
    private DetectSettingPresenter detectionPresenter;

    private Camera camera;
    /**
     * Latest configs received from the device. refreshDetectionUi handles each non-null one in a
     * fixed order, so MotionDetectConfig1 choices override MotionDetectConfig choices where both
     * are present.
     */
    private MotionDetectConfig motionConfig;
    private MotionDetectConfig1 motionConfig1;
    private FaceDetectConfig faceConfig;
    private PedestrianDetectConfig pedestrianConfig;
    private DeviceFaceSetting faceSetting;

    //是否为脸部识别模式
    private boolean recognitionMode = false;
    //当前人行模式的状态，3是开启，其他的为未开启
    private int humanDetectStatus = -1;
    /**
     * Event code passed as "direct_event" to the human detection introduction. The
     * "active_cloud_service" extra is added only when cloudServer is set and the event code equals
     * activeCloudEvent.
     */
    private int humanDetectEvent = 2;
    private int activeCloudEvent = 3;
    //判断当前设备有没有开通服务器
    private CurrentCloudServcer cloudServer;
    //当前设备的智能检测服务器
    private ECloudServiceStatus cloudServiceStatus;
    /**
     * Capability flags computed once in initControl. They decide which mode buttons are shown,
     * which follow-up config is loaded after the motion config, and whether onResume starts with
     * the face setting.
     */
    private boolean hasMotionFeature = false, hasFaceFeature = false, supportsFaceAi = false;
    /**
     * Id of the mode currently applied, or 0 before any mode is set. onMotionModeChecked treats it
     * as the previous mode, both to switch that mode off and to restore it when a recognition pick
     * is cancelled.
     */
    private int selectedRadioId = 0;
    CameraOps alertConfigPresenter;

    /**
     * Shows the sensitivity of the first enabled area, or of area 0 when no area is enabled. With
     * no area array it shows low. A value of -1 is written back into the config as 0. Example:
     * enable flags [0,1,1] with sensitivities [2,4,1] pick index 1 and show lowest. Values outside
     * 0 to 4 leave the text as it was.
     */
    private void showAreaSensitivity(MotionDetectConfig1 note) {
        if (tv_sensitivity == null) {
            return;
        }
        if (note.area == null) {
            tv_sensitivity.setText(R.string.low);
            return;
        }
        int areaNum = 0;
        for (int i = 0; i < note.area.length; i++) {
            if (note.area[i].enable == 1) {
                areaNum = i;
                break;
            }
        }

        if (note.area[areaNum].sensitivity == -1) {
            note.area[areaNum].sensitivity = 0;
        }
        switch (note.area[areaNum].sensitivity)        {
            case 0:
                tv_sensitivity.setText(R.string.low);
                break;
            case 1:
                tv_sensitivity.setText(R.string.medium);
                break;
            case 2:
                tv_sensitivity.setText(R.string.high);
                break;
            case 3:
                tv_sensitivity.setText(R.string.lower);
                break;
            case 4:
                tv_sensitivity.setText(R.string.lowest);
                break;
        }



    }

    /**
     * Uses the same mapping for the single sensitivity of MotionDetectConfig: 0 low, 1 medium, 2
     * high, 3 lower, 4 lowest. A value of -1 is written back as 0.
     */
    private void showSensitivity(MotionDetectConfig note) {
        if (tv_sensitivity == null) {
            return;
        }
        if (note.sensitivity == -1) {
            note.sensitivity = 0;
          }
        switch (note.sensitivity)        {
            case 0:
                tv_sensitivity.setText(R.string.low);
                break;
            case 1:
                tv_sensitivity.setText(R.string.medium);
                break;
            case 2:
                tv_sensitivity.setText(R.string.high);
                break;
            case 3:
                tv_sensitivity.setText(R.string.lower);
                break;
            case 4:
                tv_sensitivity.setText(R.string.lowest);
                break;
        }



    }


    /**
     * When show is false, both linkage rows are hidden. Otherwise each row is shown if the camera
     * reports that linkage or its UID passes either UID-based check. The method returns early
     * without a camera or after the views are unbound.
     */
    private void setLinkageVisibility(boolean show) {
        if(null == camera || null == ly_white_light_linkage) return;
        if(show){
            ly_white_light_linkage.setVisibility(
                  (CameraUtils.supportsWhiteLightLinkage(camera) || CameraUtils.supportsLinkageByUid(camera.getIpcUid()) || CameraUtils.supportsLinkageByModelUid(camera.getIpcUid()))?View.VISIBLE:View.GONE);
            ly_alarm_linkage.setVisibility(
                    (CameraUtils.supportsAlarmLinkage(camera) || CameraUtils.supportsLinkageByUid(camera.getIpcUid()) || CameraUtils.supportsLinkageByModelUid(camera.getIpcUid()))?View.VISIBLE:View.GONE);
        }else{
            ly_white_light_linkage.setVisibility(View.GONE);
            ly_alarm_linkage.setVisibility(View.GONE);
        }
    }

    /**
     * Appends a second, smaller line under a radio button's title, sized 12dp and drawn in
     * semi-transparent black for theme 0 and semi-transparent white otherwise. The spans cover
     * only the appended text, so the title keeps its own style.
     */
    private void appendDescription(RadioButton rb, int stringId) {
        rb.append("\n");
        String desc = getString(stringId);
        SpannableString descSpanString = new SpannableString(desc);
        descSpanString.setSpan(new ForegroundColorSpan(Color.parseColor(AppGlobals.appSetting.themeStyle == 0 ? "#66000000" : "#66FFFFFF")), 0, descSpanString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        descSpanString.setSpan(new AbsoluteSizeSpan(ScreenUtils.dp2px(this, 12.0F)), 0, descSpanString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        rb.append(descSpanString);
    }

    /**
     * Switches off the mode held in selectedRadioId. It is called after the new mode has been
     * requested and before selectedRadioId changes, so it turns off the old mode. Example: going
     * from human to face detection enables face detection and then disables pedestrian detection.
     * Motion detection, or 0, has nothing to turn off.
     */
    private void dispatchRecognitionAction() {
        switch (selectedRadioId) {
            case R.id.rb_intelligent_human_detect:
                detectionPresenter.setPedestrianEnabled(camera, false);
                break;
            case R.id.rb_intelligent_face_detect:
                detectionPresenter.saveFaceDetectConfig(camera,false, true);
                break;
            case R.id.rb_intelligent_recognition:
                detectionPresenter.setFaceSnapMode(camera, 0, 1);
                break;
        }
    }

    /**
     * Needs camera to be set and the views bound, as create arranges. It creates both presenters,
     * sets the titles, adds the mode descriptions, computes the capability flags, hides the mode
     * buttons the camera lacks, and attaches the radio listener last.
     */
    private void initControl() {
        alertConfigPresenter=new ELLARAMethodImpl();
        detectionPresenter = new DetectSettingPresenter();
        detectionPresenter.setView(this);

        ((TextView) findViewById(R.id.navigate_title)).setText(getResources().getString(R.string.enable_motion_detection));
        // A product with PIR detection enabled is labelled as activity detection and any other as
        // motion detection. Without product info, the default title set just above stays.
        if (null != camera && null != camera.getProductAllInfo()) {
            ProductAllInfo productInfo = camera.getProductAllInfo();
            if (productInfo != null && productInfo.isEnablePIRDetect == 1) {
                ((TextView) findViewById(R.id.navigate_title)).setText(R.string.live_video_detect_activity);
                ((TextView) findViewById(R.id.tv_detection)).setText(R.string.live_video_detect_activity);
            } else {
                ((TextView) findViewById(R.id.navigate_title)).setText(R.string.live_video_detect_motion);
                ((TextView) findViewById(R.id.tv_detection)).setText(R.string.enable_motion_detection);
            }

            //设备是否支持设置 alarm recording duration
            item_alarm_recording_duration.setVisibility(CameraUtils.supportsAlarmRecordingDuration(camera)?View.VISIBLE:View.GONE);

        }

        appendDescription(rb_intelligent_recognition, R.string.intelligent_recognition_desc);
        appendDescription(rb_intelligent_human_detect, R.string.intelligent_human_detection_desc);
        appendDescription(rb_intelligent_face_detect, R.string.intelligent_face_detection_desc);
        appendDescription(rb_intelligent_motion_detect, R.string.setting_motion_detection_option_des);
        // Face detection needs both the UID check and the capability check. Recognition only needs
        // supportFaceAi to equal 1.
        hasMotionFeature = CameraUtils.supportsHumanDetect(camera);
        hasFaceFeature = CameraUtils.isFaceDetectUid(camera.getIpcUid()) && CameraUtils.supportsFaceDetect(camera);
        supportsFaceAi = camera.getSupportFaceAi() == 1;
        rb_intelligent_face_detect.setVisibility(hasFaceFeature ? View.VISIBLE : View.GONE);
        rb_intelligent_human_detect.setVisibility(hasMotionFeature ? View.VISIBLE : View.GONE);
        rb_intelligent_recognition.setVisibility(supportsFaceAi ? View.VISIBLE : View.GONE);
        bindRadioGroupListener();

    }

    /**
     * Opens the human detection introduction instead of enabling the mode. It passes the event
     * code and, once loaded, the current pedestrian config. The camera goes into the global
     * attribute first, as it does for every sub-screen launched from this class.
     */
    private void openHumanDetectIntro(int eventType) {
        ZendevoApplication.getInstance().putAttribute("global_current_camera", this.camera);
        Map<String, Serializable> params = new HashMap<String, Serializable>();
        params.put("direct_event", eventType);

        if (cloudServer != null && activeCloudEvent == eventType) {
            params.put("active_cloud_service", "active_cloud_service");
        }
        if (this.pedestrianConfig != null) {
            params.put("human_detect_config", this.pedestrianConfig);
        }
        UiUtils.startActivityWithExtras(this, HumanDetectIntroduceActivity.class, false, params);
    }

    @Override
    @OnClick
    public void onClick(View v) {
        Intent it ;
        int i = v.getId();
        if (i == R.id.btn_navigate_left) {
            finish();
            overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
        }else if (i == R.id.tb_detection) {
            // Detection is toggled through the motion config unless face detection is available
            // and currently enabled. In that case the switch goes through saveFaceDetectConfig
            // instead, and its callback carries on from there.
            if (!hasFaceFeature || faceConfig == null || 1 != faceConfig.isEnable) {
                detectionPresenter.setMotionDetectEnabled(camera, tb_detection.isChecked());
            } else {
                detectionPresenter.saveFaceDetectConfig(camera,false, false);
            }
        }else if (i == R.id.rl_schedule) {
            ZendevoApplication.getInstance().putAttribute("global_current_camera", this.camera);
            it = new Intent(this, AlertCycleActivity2.class);
            it.putExtra("alertType", AlertType.ALERT_MOTION);
            startActivity(it);
            overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        }else if (i == R.id.item_sensitivity) {
            ZendevoApplication.getInstance().putAttribute("global_current_camera", this.camera);
            it = new Intent(this, AlertSensitivityActivity.class);
            it.putExtra("alertType", AlertType.ALERT_MOTION);
            startActivity(it);
            overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        }else if (i == R.id.item_triggered_interval) {
            ZendevoApplication.getInstance().putAttribute("global_current_camera", this.camera);
            it = new Intent(this, TriggerIntervalActivity.class);
            it.putExtra("alertType", AlertType.ALERT_MOTION);
            startActivity(it);
            overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        }else if (i == R.id.ly_specify_detect_area) {
            if (this.camera == null) {
                AppLogger.logDebug("IntelligentDetectionActivity", "camera is null");
                return;
            }
            ZendevoApplication.getInstance().putAttribute("global_current_camera", this.camera);
            // SigMstar doorbells use their own area editor, cameras with two detection areas use
            // the two-area editor, and all others use the single-area editor.
            if (CameraUtils.isDoorbell(camera) && ECameraPlatform.SigMstar==CameraUtils.getCameraPlatform(camera.getProductAllInfo(), true)) {
                UiUtils.startActivity(this, DoorbellAlarmAreaSettingActivity.class, false);
            } else if (CameraUtils.supportsTwoDetectAreas(camera)) {
                UiUtils.startActivity(this, AlarmTwoAreaSettingActivity.class, false);
            } else {
                UiUtils.startActivity(this, AlarmAreaSettingActivity.class, false);
            }
        }else if (i == R.id.item_face_sensitivity) {
            // Nothing happens until onGetFaceSettingSucceed has stored a face setting. The setting
            // is then passed to the next screen as an extra.
            if (this.faceSetting == null) {
                return;
            }
            ZendevoApplication.getInstance().putAttribute("global_current_camera", this.camera);
            it = new Intent(this, IntelligentFaceSensitivityActivity.class);
            it.putExtra("deviceFaceSetting", this.faceSetting);
            startActivity(it);
            overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        }else if (i == R.id.tb_white_light_linkage) {
            if (this.camera == null || this.camera.getProductAllInfo() == null || this.camera.getDetectConfig() == null || this.camera.getDetectConfig().getMotionDetectConfig() == null) {
                return;
            }

            // Bit 8 (value 256) of linkage backs the white light toggle. It is flipped by
            // subtracting or adding 256 before the config is sent, so 257 becomes 1 and 1 becomes
            // 257.
            if (CameraUtils.getBit(this.camera.getDetectConfig().getMotionDetectConfig().linkage, 8) == 1){
                this.camera.getDetectConfig().getMotionDetectConfig().linkage -= 256;
            }else{
                this.camera.getDetectConfig().getMotionDetectConfig().linkage += 256;
            }
            toggleWhiteLightLinkage();
        }else if (i == R.id.tb_alarm_linkage) {
            if (this.camera == null || this.camera.getProductAllInfo() == null || this.camera.getDetectConfig() == null || this.camera.getDetectConfig().getMotionDetectConfig() == null) {
                return;
            }
            // Bit 0 backs the alarm toggle and is flipped the same way, so 256 becomes 257. A
            // failed send flips it back through flipLinkageBit(0).
            if (CameraUtils.getBit(this.camera.getDetectConfig().getMotionDetectConfig().linkage, 0) == 1){
                this.camera.getDetectConfig().getMotionDetectConfig().linkage -= 1;
            }else{
                this.camera.getDetectConfig().getMotionDetectConfig().linkage += 1;
            }
            toggleAlarmLinkage();
        }else if (i == R.id.item_alarm_recording_duration) {//设置告警录像时长
            ZendevoApplication.getInstance().putAttribute("global_current_camera", this.camera);
            startActivity(new Intent(this, AlarmRecordingDurationActivity.class));
            overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        }else if (i == R.id.tb_smart_tracking) {
            // The toggle has already changed its checked state when the click arrives, so the new
            // state is sent as it is.
            detectionPresenter.setTrackEnabled(camera, tb_smart_tracking.isChecked());
        }
    }

    private void dismissProgress() {
        hideProgress("");
    }

    /**
     * Inverts one bit of the cached linkage by adding or subtracting its mask, the same flip
     * onClick performs, and the failure callbacks use it to undo that flip. Example: bit 8 on 257
     * gives a mask of 256 and a result of 1. The motion config must exist, which the callers check
     * before sending.
     */
    private void flipLinkageBit(int bit) {
        MotionDetectConfig config = this.camera.getDetectConfig().getMotionDetectConfig();
        int mask = 1 << bit;
        config.linkage += CameraUtils.getBit(config.linkage, bit) == 1 ? -mask : mask;
    }

    /**
     * Acts only on checks made by the user's touch. Calls to check in refreshDetectionUi and
     * onGetFaceSettingSucceed leave the button unpressed and return here, so redrawing the screen
     * never sends commands. A cleared group (id 0) is ignored as well.
     */
    private void onMotionModeChecked(RadioGroup radioGroup, int checkedId) {
        if (checkedId == 0) {
            return;
        }
        RadioButton rb = (RadioButton) findViewById(checkedId);
        if (!rb.isPressed()) {
            return;
        }
        switch (checkedId) {
            case R.id.rb_intelligent_human_detect:
                // Pedestrian detection is enabled only when the status is active. Otherwise the
                // introduction opens and the method returns without switching off the previous
                // mode or changing selectedRadioId.
                if (3 == this.humanDetectStatus) {
                    detectionPresenter.setPedestrianEnabled(camera, true);
                } else {
                    openHumanDetectIntro(this.humanDetectEvent);
                    return;
                }
                break;
            case R.id.rb_intelligent_face_detect:
                // Face detection hides the alert settings block at once. The presenter's callback
                // redraws the rest of the screen.
                detectionPresenter.saveFaceDetectConfig(camera,true, false);
                ll_alert_setting.setVisibility(View.GONE);
                break;
            case R.id.rb_intelligent_recognition:
                // Recognition needs an active face service. Without one, the group is put back to
                // the previous mode, which is unpressed so this listener ignores it, and the
                // purchase dialog opens.
                if(camera.isFaceActiveStatus()){
                    detectionPresenter.setFaceSnapMode(camera, 1, 1);
                }else{
                    //未开通服务时恢复之前的选项，并提示购买
                    rg_motion_detection.check(this.selectedRadioId);
                    showRecognitionDialog();
                    return;
                }

                break;
        }
        // Runs after the new mode has been requested and before selectedRadioId is updated, so it
        // disables the mode being left.
        dispatchRecognitionAction();
        this.selectedRadioId = checkedId;
    }

    /**
     * Confirm action of the purchase dialog. It closes the dialog and, if a camera is present,
     * opens the recognition service URL in the web screen with the intelligent detection flag set.
     */
    private void openRecognitionPurchase(Dialog dialog, View v) {
        dialog.dismiss();
        if (this.camera != null) {
            ZendevoApplication.getInstance().putAttribute("global_current_camera", this.camera);
            String url = CameraUtils.getRecognitionServiceUrl(camera);
            Intent it = new Intent();
            it.setClass(this, ThirdWebActivity.class);
            it.putExtra("redirectUrl", url);
            it.putExtra("extar_third_web_tittle", getString(R.string.s_smart_recognition_service));
            it.putExtra("isIntelligentDetection", true);
            startActivity(it);
        }
    }

    /**
     * The mode group and its separator are shown when the camera supports at least one of human
     * detection, face detection or face AI.
     */
    private void updateMotionSectionVisibility() {
        if (!hasFaceFeature && !hasMotionFeature && !supportsFaceAi) {
            rg_motion_detection.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        } else {
            line.setVisibility(View.VISIBLE);
            rg_motion_detection.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Compares the formatted schedule text with the schedule-closed string. A match shows the
     * warning row, and any other text hides it.
     */
    private void updateMotionAlarmWarning(String scheduleTips) {
        if (scheduleTips.equals(getResources().getString(R.string.schedule_close))) {
            ly_motion_alarm_warning.setVisibility(View.VISIBLE);
        } else {
            ly_motion_alarm_warning.setVisibility(View.GONE);
        }

    }

    /**
     * Sends the cached motion config after onClick has flipped bit 0, passing linkage through
     * CameraUtils.adjustLinkage first. Success only hides the progress. On failure or error, the
     * bit and the toggle are flipped back so that the cache and the screen agree with the device
     * again.
     */
    private void toggleAlarmLinkage(){
        if (this.camera == null || this.camera.getProductAllInfo() == null) {
            return;
        }
        showProgress();
        if (this.camera.getDetectConfig() == null || this.camera.getDetectConfig().getMotionDetectConfig() == null) {
            return;
        }

        this.camera.getDetectConfig().getMotionDetectConfig().linkage = CameraUtils.adjustLinkage(this.camera.getDetectConfig().getMotionDetectConfig().linkage);
        alertConfigPresenter.setMotionDetectConfig(camera,new CameraCallback() {
            @Override
            public void onSuccess(Object data) {
                dismissProgress();
            }

            @Override
            public void onFailure() {
                flipLinkageBit(0);
                tb_alarm_linkage.setChecked(!tb_alarm_linkage.isChecked());
                dismissProgress();
            }

            @Override
            public void onError(Object error, int errno) {
                flipLinkageBit(0);
                tb_alarm_linkage.setChecked(!tb_alarm_linkage.isChecked());
                dismissProgress();
            }
        });
    }

    /**
     * Routes every check change in the mode group to onMotionModeChecked.
     */
    private void bindRadioGroupListener() {
        this.rg_motion_detection.setOnCheckedChangeListener((radioGroup, i) -> onMotionModeChecked(radioGroup, i));
    }

    /**
     * Fills the alert settings block from a MotionDetectConfig1. It shows the sensitivity of the
     * first enabled area, the interval and the schedule. For the area summary it uses the two-area
     * test when the camera supports two areas, and it skips the summary for doorbells and SigMstar
     * cameras.
     */
    private void applyMotionConfig1(MotionDetectConfig1 config, boolean isPIREnable) {
        if (config == null) {
            return;
        }

        this.showAreaSensitivity(config);

        // Only 0, 5, 10, 25 and 55 are accepted and any other value becomes 10. Five is then added
        // for display, so 25 shows 30, a negative value shows 5, and 7 shows 15.
        int triggerInterval = Math.max(config.triggerInterval, 0);
        if (triggerInterval == 0 || triggerInterval == 5 || triggerInterval == 10 || triggerInterval == 25 || triggerInterval == 55) {
        } else {
            triggerInterval = 10;
        }

        this.tv_triggered_interval.setText((triggerInterval + 5) + getResources().getString(R.string.second));
        tv_schedule_time.setText(CameraUtils.getScheduleText(IntelligentDetectionActivity.this, config.schedule));

        if (!CameraUtils.isDoorbell(camera) && ECameraPlatform.SigMstar!=CameraUtils.getCameraPlatform(camera.getProductAllInfo(), true)) {
            if(CameraUtils.supportsTwoDetectAreas(camera))
            {
                tv_detect_area.setText(CameraUtils.isTwoAreaFullScreen(config) ? this.getResources().getString(R.string.detect_area_fullscreen) : this.getResources().getString(R.string.detect_area_somescreen));

            }
            else
            {
                tv_detect_area.setText(CameraUtils.isDetectAreaFullScreen(config) ? this.getResources().getString(R.string.detect_area_fullscreen) : this.getResources().getString(R.string.detect_area_somescreen));
            }

        }

        // With PIR detection on, the motion and PIR alarm flags are kept equal. When their XOR is
        // 1, enable and both flags are set to 1, linkage is adjusted, the cache is updated, and
        // the config is sent with no callback.
        if (isPIREnable) {
            if ((config.moveAlarmEnable ^ config.pirAlarmEnable) == 1) {
                config.enable = 1;
                config.moveAlarmEnable = 1;
                config.pirAlarmEnable = 1;
                config.linkage =  CameraUtils.adjustLinkage(config.linkage);
                this.camera.getDetectConfig().setMotionDetectConfig1(config);
                this.alertConfigPresenter.setMotionDetectConfig1(this.camera, null);
            }
        }


        String schedule = CameraUtils.getScheduleText(IntelligentDetectionActivity.this, config.schedule);
        updateMotionAlarmWarning(schedule);
    }

    /**
     * Fills the alert settings block from a MotionDetectConfig: linkage toggles from bits 0 and 8,
     * then sensitivity, trigger interval and schedule. The area summary is skipped for doorbells
     * and SigMstar cameras. The method ends with the schedule warning.
     */
    private void applyMotionConfig(MotionDetectConfig config, boolean isPIREnable) {
        if (config == null) {
            return;
        }

        // setChecked does not fire the click listeners bound to these toggles, so showing the
        // cached bits sends nothing to the device.
        tb_alarm_linkage.setChecked(1 == CameraUtils.getBit(config.linkage, 0));
        tb_white_light_linkage.setChecked(1 == CameraUtils.getBit(config.linkage, 8));

        this.showSensitivity(config);

        int triggerInterval = Math.max(config.triggerInterval, 0);
        if (triggerInterval == 0 || triggerInterval == 5 || triggerInterval == 10 || triggerInterval == 25 || triggerInterval == 55) {
        } else {
            triggerInterval = 10;
        }

        this.tv_triggered_interval.setText((triggerInterval + 5) + getResources().getString(R.string.second));
        tv_schedule_time.setText(CameraUtils.getScheduleText(IntelligentDetectionActivity.this, config.schedule));

        if (!CameraUtils.isDoorbell(camera) && ECameraPlatform.SigMstar!=CameraUtils.getCameraPlatform(camera.getProductAllInfo(), true)) {
            tv_detect_area.setText(CameraUtils.isAreaFullScreen(config.area) ? this.getResources().getString(R.string.detect_area_fullscreen) : this.getResources().getString(R.string.detect_area_somescreen));
        }

        // Same PIR rule as in applyMotionConfig1. This config also has its area reset to ten
        // entries of 1023 before it is cached and sent.
        if (isPIREnable) {
            if ((config.moveAlarmEnable ^ config.pirAlarmEnable) == 1) {
                config.enable = 1;
                config.moveAlarmEnable = 1;
                config.pirAlarmEnable = 1;
                config.linkage = CameraUtils.adjustLinkage(config.linkage);
                config.area = new int[]{1023, 1023, 1023, 1023, 1023, 1023, 1023, 1023, 1023, 1023};
                this.camera.getDetectConfig().setMotionDetectConfig(config);
                this.alertConfigPresenter.setMotionDetectConfig(this.camera, null);
            }
        }


        String schedule = CameraUtils.getScheduleText(IntelligentDetectionActivity.this, config.schedule);
        updateMotionAlarmWarning(schedule);
    }

    /**
     * Rebuilds the screen from the stored configs and picks the mode to check, with later steps
     * overriding earlier ones: motion config, MotionDetectConfig1, pedestrian detection, then face
     * detection while motion is off. Example: motion enabled, pedestrian enabled with a status
     * other than NO_SERVER, and recognitionMode false give human detection checked, with smart
     * tracking shown if supported. Requires camera product info.
     */
    private void refreshDetectionUi() {
        // The PIR flag from product info is passed to getEnable in every enable check in this
        // method.
        if(motionConfig!=null&&motionConfig.getEnable(camera.getProductAllInfo().isEnablePIRDetect == 1)) {
            tb_detection.setChecked(true);
            ll_alert_setting.setVisibility(View.VISIBLE);
            updateMotionSectionVisibility();
            applyMotionConfig(motionConfig, camera.getProductAllInfo().isEnablePIRDetect == 1);
            if (recognitionMode) {
                selectedRadioId = R.id.rb_intelligent_recognition;
            } else {
                selectedRadioId = R.id.rb_intelligent_motion_detect;
            }
        } else if(motionConfig!=null) {
            tb_detection.setChecked(false);
            rg_motion_detection.setVisibility(View.GONE);
            ll_alert_setting.setVisibility(View.GONE);
        }


        if(motionConfig1!=null&&motionConfig1.getEnable(camera.getProductAllInfo().isEnablePIRDetect == 1)) {
            updateMotionSectionVisibility();
            tb_detection.setChecked(true);
            ll_alert_setting.setVisibility(View.VISIBLE);
            applyMotionConfig1(motionConfig1, camera.getProductAllInfo().isEnablePIRDetect == 1);
            if (recognitionMode) {
                selectedRadioId = R.id.rb_intelligent_recognition;
            } else {
                selectedRadioId = R.id.rb_intelligent_motion_detect;
            }
        } else if(motionConfig1!=null) {
            tb_detection.setChecked(false);
            rg_motion_detection.setVisibility(View.GONE);
            ll_alert_setting.setVisibility(View.GONE);
        }


        // Human detection wins when pedestrian detection is enabled and a cloud service exists.
        // Otherwise recognitionMode chooses between recognition and plain motion. With motion off,
        // the group is hidden.
        if (hasMotionFeature && pedestrianConfig != null)
        {
            if ((motionConfig!=null&&motionConfig.getEnable(camera.getProductAllInfo().isEnablePIRDetect == 1))||
                    (motionConfig1!=null&&motionConfig1.getEnable(camera.getProductAllInfo().isEnablePIRDetect == 1)))
            {
                updateMotionSectionVisibility();
                if (1 == pedestrianConfig.isEnable && cloudServiceStatus != ECloudServiceStatus.NO_SERVER) {
                    selectedRadioId = R.id.rb_intelligent_human_detect;
                    ly_motion_alarm_warning.setVisibility(View.GONE);
                    tb_smart_tracking.setChecked(1 == pedestrianConfig.isTrackEnable);
                } else if (!recognitionMode) {
                    selectedRadioId = R.id.rb_intelligent_motion_detect;
                } else {
                    selectedRadioId = R.id.rb_intelligent_recognition;
                }
            }
            else {
                rg_motion_detection.setVisibility(View.GONE);
            }
        }
        // Face mode applies only when a motion config is present and reports detection off. With
        // face detection enabled, the main switch is shown on while the alert block stays hidden.
        if (hasFaceFeature && faceConfig != null&&
                (
                        (motionConfig!=null&&!motionConfig.getEnable(camera.getProductAllInfo().isEnablePIRDetect == 1))||
                        (motionConfig1!=null&&!motionConfig1.getEnable(camera.getProductAllInfo().isEnablePIRDetect == 1))
                        )) {
            if (!recognitionMode) {
                if (1 == faceConfig.isEnable) {
                    updateMotionSectionVisibility();
                    tb_detection.setChecked(true);
                    ll_alert_setting.setVisibility(View.GONE);
                    selectedRadioId = R.id.rb_intelligent_face_detect;
                } else {
                    item_face_sensitivity.setVisibility(View.GONE);
                }
            } else {
                selectedRadioId = R.id.rb_intelligent_recognition;
            }
        }

        // The button is not pressed during this call, so onMotionModeChecked ignores it.
        rg_motion_detection.check(selectedRadioId);
        // Recognition shows the face sensitivity row and hides smart tracking and both linkage
        // rows. Other modes show the linkage rows by capability and smart tracking only for human
        // detection.
        if (selectedRadioId == R.id.rb_intelligent_recognition) {
            rg_motion_detection.check(selectedRadioId);
            tv_sensitivity_desc.setText(R.string.intelligent_recognition_detect_sensitivity);
            item_face_sensitivity.setVisibility(View.VISIBLE);
            ly_smart_tracking.setVisibility(View.GONE);
            setLinkageVisibility(false);
        } else {
            if (selectedRadioId == R.id.rb_intelligent_human_detect) {
                ly_smart_tracking.setVisibility(CameraUtils.supportsSmartTracking(camera) ? View.VISIBLE : View.GONE);
            } else {
                ly_smart_tracking.setVisibility(View.GONE);
            }

            tv_sensitivity_desc.setText(R.string.detection_sensitivity);
            item_face_sensitivity.setVisibility(View.GONE);
            setLinkageVisibility(true);
        }
    }


    /**
     * This mirrors toggleAlarmLinkage, but for bit 8. On failure or error the white light
     * toggle and bit 8 are flipped back.
     */
    private void toggleWhiteLightLinkage(){
        if (this.camera == null || this.camera.getProductAllInfo() == null) {
            return;
        }
        showProgress();
        if (this.camera.getDetectConfig() == null || this.camera.getDetectConfig().getMotionDetectConfig() == null) {
            return;
        }

        this.camera.getDetectConfig().getMotionDetectConfig().linkage = CameraUtils.adjustLinkage(this.camera.getDetectConfig().getMotionDetectConfig().linkage);
        alertConfigPresenter.setMotionDetectConfig(camera, new CameraCallback() {
            @Override
            public void onSuccess(Object data) {
                dismissProgress();
            }

            @Override
            public void onFailure() {
                flipLinkageBit(8);
                tb_white_light_linkage.setChecked(!tb_white_light_linkage.isChecked());
                dismissProgress();
            }

            @Override
            public void onError(Object error, int errno) {
                flipLinkageBit(8);
                tb_white_light_linkage.setChecked(!tb_white_light_linkage.isChecked());
                dismissProgress();
            }
        });
    }

    /**
     * Offers the recognition service. Confirm goes to openRecognitionPurchase and give up only
     * closes the dialog.
     */
    private void showRecognitionDialog() {
        Dialog dialog = new Dialog(this, R.style.myDialog);
        dialog.setContentView(R.layout.common_confirm_dialog);
        dialog.show();
        TextView tv_cancel = (TextView) dialog.findViewById(R.id.delete_cancel);
        TextView tv_confirm = (TextView) dialog.findViewById(R.id.delete_ok);
        TextView tv_title = (TextView) dialog.findViewById(R.id.tv_delete_title);

        tv_confirm.setText(R.string.schedule_confirm);
        tv_cancel.setText(R.string.s_give_up);
        tv_title.setText(R.string.intelligent_recognition_buy_title);

        tv_confirm.setOnClickListener(v -> openRecognitionPurchase(dialog, v));
        tv_cancel.setOnClickListener(v -> dialog.dismiss());
    }

    /**
     * Face levels run the opposite way to the motion labels: 1 high, 2 medium, 3 low. Any other
     * level leaves the text unchanged.
     */
    private void showFaceSensitivity(DeviceFaceSetting faceSetting) {
        if (tv_face_sensitivity == null) {
            return;
        }
        switch (faceSetting.getLevel())
        {
            case 1:
                tv_face_sensitivity.setText(R.string.high);
                break;
            case 2:
                tv_face_sensitivity.setText(R.string.medium);
                break;
            case 3:
                tv_face_sensitivity.setText(R.string.low);
                break;
        }

    }

    @Override
    public void onGetFaceSettingSucceed(DeviceFaceSetting faceSetting) {
        if (camera.isFaceActiveStatus()&&faceSetting != null) {
            this.faceSetting = faceSetting;
            recognitionMode = 1 == faceSetting.getFlag();
            if (recognitionMode) {//脸部识别模式
                selectedRadioId = R.id.rb_intelligent_recognition;
                rg_motion_detection.check(R.id.rb_intelligent_recognition);
                tv_sensitivity_desc.setText(R.string.intelligent_recognition_detect_sensitivity);
                item_face_sensitivity.setVisibility(View.VISIBLE);
            }else{
                tv_sensitivity_desc.setText(R.string.detection_sensitivity);
                item_face_sensitivity.setVisibility(View.GONE);
            }
            showFaceSensitivity(faceSetting);
        }

        detectionPresenter.loadDetectConfig(this.camera);
    }

    @Override
    public void onSetFaceSnapModeFailed() {
        hideProgress("");
        detectionPresenter.loadDetectConfig(this.camera);
    }

    @Override
    public void onGetMotionDetectConfig1Succeed(MotionDetectConfig1 config) {
        this.motionConfig1 = config;
        dismissProgress();
        if (this.hasMotionFeature) {
            detectionPresenter.loadPedestrianConfig(this.camera);
        } else if (this.hasFaceFeature) {
            detectionPresenter.loadFaceDetectConfig(this.camera);
        }
        refreshDetectionUi();
        String schedule = CameraUtils.getScheduleText(IntelligentDetectionActivity.this, this.motionConfig1.schedule);
        if (schedule.equals(getResources().getString(R.string.schedule_close))) {
            detectionPresenter.setMotionDetectEnabled(this.camera, false);
        }
    }

    @Override
    public void onGetMotionDetectConfigFailed() {
        dismissProgress();
        if (popwindow != null) {
            popwindow.showMessage(ly_include, R.string.failed_get_device_info);
        }
    }

    @Override
    public void onSetMotionDetectConfig1Succeed(MotionDetectConfig1 config) {
        motionConfig1 = config;
        refreshDetectionUi();
        dismissProgress();
    }

    @Override
    public void onSetFaceDetectConfigFailed() {
        dismissProgress();
        if (popwindow != null) {
            popwindow.showMessage(ly_include, R.string.failed_get_device_info);
        }
    }

    @Override
    public void onGetPedestrianConfigFailed() {
        dismissProgress();
        refreshDetectionUi();
    }

    @Override
    public void onGetMotionDetectConfigSucceed(MotionDetectConfig config) {
        this.motionConfig = config;
        dismissProgress();
        if (this.hasMotionFeature) {
            detectionPresenter.loadPedestrianConfig(this.camera);
        } else if (this.hasFaceFeature) {
            detectionPresenter.loadFaceDetectConfig(this.camera);
        }
        refreshDetectionUi();
        String schedule = CameraUtils.getScheduleText(IntelligentDetectionActivity.this, this.motionConfig.schedule);
        if (schedule.equals(getResources().getString(R.string.schedule_close))) {
            detectionPresenter.setMotionDetectEnabled(this.camera, false);
        }
    }

    @Override
    public void onGetFaceDetectConfigFailed() {
        dismissProgress();
    }

    @Override
    public void onSetFaceSnapModeSucceed(boolean recognition) {
        recognitionMode = recognition;
        if (recognitionMode) {
            selectedRadioId = R.id.rb_intelligent_recognition;
        }
        refreshDetectionUi();
    }

    @Override
    public void showDetectArea(int area) {
        tv_detect_area.setText(area);
    }

    @Override
    public void onSetMotionDetectConfigSucceed(MotionDetectConfig config) {
        this.motionConfig = config;
        refreshDetectionUi();
        dismissProgress();
    }

    @Override
    public void onGetFaceSettingFailed() {
        hideProgress("");
        detectionPresenter.loadDetectConfig(this.camera);
    }


    @Override
    public void create() {
        this.camera = (Camera) ZendevoApplication.getInstance().getAttribute("global_current_camera", false);
        this.setContentView(R.layout.intelligent_detection_view);
        ButterKnife.bind(this);
        initControl();
    }

    @Override
    public void onSetFaceDetectConfigSucceed(FaceDetectConfig faceDetectConfig) {
        this.faceConfig = faceDetectConfig;
        if (1 == this.faceConfig.isEnable) {
            detectionPresenter.setMotionDetectEnabled(this.camera, false);
        }
        dismissProgress();
        this.refreshDetectionUi();

    }

    @Override
    public void destroy() {
        detectionPresenter.detachView();
    }

    @Override
    public void onGetFaceDetectConfigSucceed(FaceDetectConfig faceDetectConfig) {
        this.faceConfig = faceDetectConfig;
        dismissProgress();
        this.refreshDetectionUi();
    }

    @Override
    public void onGetAlarmRecordTime(String duration) {
        if (!TextUtils.isEmpty(duration)) {
            tv_recording_duration.setText(duration);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        showProgress();
        if (supportsFaceAi) {
            detectionPresenter.loadFaceSetting(camera);
        } else {
            detectionPresenter.loadDetectConfig(camera);
        }
    }

    /**
     * The device refused the change. The presenter has put the cached flags back, so the screen
     * is redrawn from them; this also covers the automatic switch-off, which no click flipped.
     */
    @Override
    public void onSetMotionDetectConfigFailed() {
        refreshDetectionUi();
        dismissProgress();
    }

    @Override
    public void onGetPedestrianConfigSucceed(int status, PedestrianDetectConfig config) {
        this.pedestrianConfig = config;
        this.humanDetectStatus = status;
        if (this.rb_intelligent_human_detect != null) {
            String humanDetect = getString(R.string.intelligent_human_detection);
            if (3 != this.humanDetectStatus) {
                String notActive = getString(R.string.setting_human_detection_not_active);
                humanDetect += notActive;
                SpannableString title = new SpannableString(humanDetect);
                title.setSpan(new ForegroundColorSpan(Color.parseColor("#ff3732")), humanDetect.length() - notActive.length(), title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                this.rb_intelligent_human_detect.setText(title);
                appendDescription(this.rb_intelligent_human_detect, R.string.intelligent_human_detection_desc);

                if (config.isEnable == 1) {
                    detectionPresenter.setPedestrianEnabled(camera, false);
                }
            } else {
                this.rb_intelligent_human_detect.setText(R.string.intelligent_human_detection);
                appendDescription(this.rb_intelligent_human_detect, R.string.intelligent_human_detection_desc);
            }
        }
        refreshDetectionUi();
    }

    @Override
    public void onSetPedestrianConfigSucceed(PedestrianDetectConfig config) {
        this.pedestrianConfig = config;
        refreshDetectionUi();
        dismissProgress();
    }

    @Override
    public void onSetPedestrianConfigFailed() {
        hideProgress("");
        if (popwindow != null) {
            popwindow.showMessage(ly_include, R.string.set_fail);
        }
    }
}
