/*
 * Runs the motion-detection settings screen for the camera taken from the application's global
 * attribute store. On each resume it reads the camera's motion config, either MotionDetectConfig1
 * or MotionDetectConfig depending on model and SoC vendor, and renders it through the
 * updateAlertUi methods. On Hisi cameras with human detection, a pedestrian config read and a
 * server license query come first and decide the motion/human radio group. Toggles and linkage
 * switches change the cached config on camera.getDetectConfig(), send it through cameraService,
 * and restore the cached value and the control when the camera reports failure. Enabling face
 * detection turns motion detection off, and on Hisi enabling motion turns face detection off.
 * Separate CGI commands read the recording duration, the face settings and a doorbell polygon area
 * by cutting values out of tagged reply text.
 */
package com.zendevo.zendevo.module.setting.alert;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CurrentCloudServcer;
import com.zendevo.zendevo.entity.ECameraPlatform;
import com.zendevo.zendevo.entity.ECloudServiceStatus;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.network.RequestManager;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.network.ResponseListener;
import com.zendevo.zendevo.request.HumanDetectLicenseRequest;
import com.zendevo.zendevo.request.HumanDetectLicenseStatusRequest;
import com.zendevo.zendevo.request.UpdatePedestrianLicenseStatusRequest;
import com.zendevo.zendevo.sdk.impl.CameraCallback;
import com.zendevo.zendevo.sdk.impl.CameraOps;
import com.zendevo.zendevo.sdk.impl.ELLARAMethodImpl;
import com.zendevo.zendevo.util.CameraUtils;
import com.zendevo.zendevo.util.UiUtils;
import com.zendevo.zendevo.module.setting.AlarmAreaSettingActivity;
import com.zendevo.zendevo.module.setting.DoorbellAlarmAreaSettingActivity;
import com.ellara.sdk.ipc.MotionDetectConfig;
import com.ellara.sdk.ipc.MotionDetectConfig1;
import com.ellara.sdk.ipc.PedestrianDetectConfig;
import com.ellara.sdk.ipc.ProductAllInfo;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * desc:告警--移动侦测
 */
public class MotionDetectionActivity extends BaseActivity implements View.OnClickListener {
    /**
     * License state from queryHumanDetectOption, -1 until the server answers. 3 is the only value
     * for which the human radio applies detection directly; any other value opens the introduction
     * screen instead.
     */
    private int humanDetectOption = -1;
    /**
     * The event type that the human radio button passes to openHumanDetectIntroduce.
     */
    private int humanDetectEvent = 2;
    /**
     * The intent carries active_cloud_service only when openHumanDetectIntroduce gets this type
     * and cloudServer is non-null.
     */
    private int cloudServiceEvent = 3;
    /**
     * The screen's single camera, published back to the global store before child screens start.
     * Its getDetectConfig() is the cache that every read callback renders from and every write
     * changes before sending.
     */
    private Camera camera;
    @BindView(R.id.tb_detection) ToggleButton tb_detection;
    @BindView(R.id.tb_alarm_linkage) ToggleButton tb_alarm_linkage;
    @BindView(R.id.tb_white_light_linkage) ToggleButton tb_white_light_linkage;
    @BindView(R.id.ll_alert_setting) View ll_alert_setting;
    @BindView(R.id.tv_sensitivity) TextView tv_sensitivity;
    @BindView(R.id.tv_triggered_interval) TextView tv_triggered_interval;
    @BindView(R.id.tv_schedule_time) TextView tv_schedule_time;
    @BindView(R.id.rg_motion_detection) RadioGroup rg_motion_detection;
    @BindView(R.id.ly_motion_alarm_warning) View ly_motion_alarm_warning;
    @BindView(R.id.tv_detect_area) TextView tv_detect_area;
    @BindView(R.id.rb_motion_detection_option) RadioButton rb_motion_detection_option;
    @BindView(R.id.rb_human_detection_option) RadioButton rb_human_detection_option;
    @BindView(R.id.ly_specify_detect_area) View ly_specify_detect_area;
    /**
     * Non-null only after getPedestrianDetectConfig succeeds. Whether it is set decides if the motion/human
     * radio group can be shown at all.
     */
    private PedestrianDetectConfig pedestrianConfig;
    /**
     * Compared with NO_SERVER when choosing which radio to check. Any other value, null included,
     * lets an enabled pedestrian config select the human option.
     */
    private ECloudServiceStatus cloudServiceStatus;
    /**
     * Created in initControl. Every camera read and write on this screen goes through it, so
     * initControl must run before onResume starts loading.
     */
    CameraOps cameraService;
    /**
     * Recomputed at the end of each onResume. The Hisi motion read callback uses it to choose
     * between loadPedestrianConfig and rendering directly.
     */
    private boolean supportsHumanDetect = false;
    /**
     * Set in initControl from sensorType 21. It picks push type "1" over "2" in
     * requestPushRegistration.
     */
    private boolean hasSensorType21 = false;
    /**
     * These hold the last values parsed from getFaceDetectConfig. setFaceDetectEnabled resends all
     * of them except faceDetectEnabled and faceActiveState, so before a successful load they go
     * out as the int default 0.
     */
    int faceDetectEnabled;
    int faceTrackEnabled;
    int faceSensitivity;
    int faceLinkage;
    int faceSnapInterval;
    int faceTriggerInterval;
    int faceReserve;
    int faceActiveState;
    @BindView(R.id.ly_face_detection) View ly_face_detection;
    @BindView(R.id.tb_face_detection) ToggleButton tb_face_detection;
    @BindView(R.id.item_alarm_recording_duration) View item_alarm_recording_duration;
    @BindView(R.id.line) View line;
    @BindView(R.id.ly_alarm_linkage) View ly_alarm_linkage;
    @BindView(R.id.tv_recording_duration) TextView tv_recording_duration;
    @BindView(R.id.ly_white_light_linkage) View ly_white_light_linkage;
    @BindView(R.id.tv_white_light_linkage) TextView tv_white_light_linkage;
    /**
     * Read only in openHumanDetectIntroduce, where being non-null is one condition for adding
     * active_cloud_service.
     */
    private CurrentCloudServcer cloudServer;

    /**
     * 上报智能检测推送状态
     *
     * @param macAddress mac地址
     * @param status1    状态值
     */
    private void reportAlertStatus(String macAddress, String status1) {
        // An empty MAC or status sends nothing.
        if (TextUtils.isEmpty(macAddress) || TextUtils.isEmpty(status1)) {
            return;
        }

        UpdatePedestrianLicenseStatusRequest request = new UpdatePedestrianLicenseStatusRequest(macAddress, status1);

        // Both listeners are empty, so the report is sent once and its result is ignored; the push
        // chain ends here whatever the server answers.
        RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
            @Override
            public void onResponseSucceed(Response2 response, Object result) {

            }

            @Override
            public void onResponseFailed(Response2 response, int error, String errormsg) {

            }
        } , request).build());
    }

    /**
     * 启动或取消人体识别
     *
     * @param enable 启动或取消
     */
    private void applyHumanDetection(final boolean enable) {

        // Without a loaded pedestrian config nothing is sent and no progress is shown. This is the
        // case for every camera whose Hisi read did not go through loadPedestrianConfig.
        if (pedestrianConfig == null) {
            return;
        }
        showProgress();
        // The cached pedestrian config is changed before the write. Disabling also clears
        // tracking, while enabling leaves the track flag as it was.
        pedestrianConfig.isEnable = enable ? 1 : 0;
        if (!enable) {
            pedestrianConfig.isTrackEnable = 0;
        }

        // On Mstar, getPedestrianLicenseState runs alongside the pedestrian write. A non-zero state starts
        // the push chain: requestPushRegistration, then sendPushRegistration, then
        // submitPushStatus, then reportAlertStatus.
        if (CameraUtils.getPlatform(camera.getProductAllInfo(), true) == ECameraPlatform.Mstar) {
            cameraService.getPedestrianLicenseState(camera, new CameraCallback() {
                @Override
                public void onError(Object object, int errorCode) {

                }

                @Override
                public void onFailure() {
                }

                @Override
                public void onSuccess(Object object) {
                    // The result is unboxed from Integer by the cast. A state of 0 stops the push
                    // chain, and failure or error also end it silently.
                    int state = (int) object;
                    if (state != 0) {
                        requestPushRegistration();
                    }
                }
            });
        }
        // The write is sent on every platform. The license lookup above runs separately, and its
        // result does not gate this call.
        cameraService.setPedestrianDetect(camera.getHandlerNO(), pedestrianConfig, new CameraCallback() {

            @Override
            public void onSuccess(Object object) {
                // On success the radio group follows the request. Turning human detection off also
                // re-renders the motion UI from the cached MotionDetectConfig, which can re-show
                // the schedule warning.
                if (!enable) {
                    rg_motion_detection.check(R.id.rb_motion_detection_option);
                    updateAlertUiFromDetectConfig(camera.getDetectConfig().getMotionDetectConfig());
                } else {
                    rg_motion_detection.check(R.id.rb_human_detection_option);
                }
                dismissProgress();
            }

            @Override
            public void onFailure() {
                // On failure the radio group is set to the opposite of the request. The
                // listeners are detached while the checked button changes and bound again after.
                dismissProgress();
                rb_motion_detection_option.setOnCheckedChangeListener(null);
                rb_human_detection_option.setOnCheckedChangeListener(null);
                if (enable) {
                    rg_motion_detection.check(R.id.rb_motion_detection_option);
                    updateAlertUiFromDetectConfig(camera.getDetectConfig().getMotionDetectConfig());
                } else {
                    rg_motion_detection.check(R.id.rb_human_detection_option);
                }
                bindDetectOptionListeners();
            }

            @Override
            public void onError(Object object, int errorCode) {
                // An error only hides progress: the radio group and the cached pedestrian flags
                // keep the requested state, unlike the failure path above.
                dismissProgress();
            }

        });
    }

    /**
     * Repairs a MotionDetectConfig1 in which only one of the two alarm flags is on. It forces both
     * flags and enable to 1, normalizes linkage, and passes the config to setMotionDetectConfig1 with no
     * callback.
     */
    private void enableMotionAlarm(MotionDetectConfig1 detectConfig1) {
        if (detectConfig1 == null) {
            return;
        }
        // The XOR is 1 exactly when the two 0/1 flags differ. For example, move 1 and pir 0 give 1
        // and the repair runs, while 1/1 or 0/0 give 0 and leave the config alone.
        if ((detectConfig1.moveAlarmEnable ^ detectConfig1.pirAlarmEnable) == 1) {
            detectConfig1.enable = 1;
            detectConfig1.moveAlarmEnable = 1;
            detectConfig1.pirAlarmEnable = 1;
            detectConfig1.linkage = CameraUtils.normalizeLinkage(detectConfig1.linkage);
            // setMotionDetectConfig1 gets only the camera, so the repaired object is stored on it
            // first. The null callback means the result of this send is never reported.
            camera.getDetectConfig().setMotionDetectConfig1(detectConfig1);
            cameraService.setMotionDetectConfig1(camera, null);
        }
    }

    /**
     * Does the same repair as enableMotionAlarm, but for MotionDetectConfig. It also replaces area
     * and sends the config through setMotionDetectConfig with no callback.
     */
    private void enableMotionAlarmConfig(MotionDetectConfig detectConfig) {
        if (detectConfig == null) {
            return;
        }
        if ((detectConfig.moveAlarmEnable ^ detectConfig.pirAlarmEnable) == 1) {
            detectConfig.enable = 1;
            detectConfig.moveAlarmEnable = 1;
            detectConfig.pirAlarmEnable = 1;
            detectConfig.linkage = CameraUtils.normalizeLinkage(detectConfig.linkage);
            // The camera-reported area is replaced with ten equal entries, so the area label
            // rendered afterwards reflects this new array.
            detectConfig.area = new int[] {1024 - 1, 1024 - 1, 1024 - 1, 1024 - 1, 1024 - 1, 1024 - 1, 1024 - 1, 1024 - 1, 1024 - 1, 1024 - 1};
            camera.getDetectConfig().setMotionDetectConfig(detectConfig);
            cameraService.setMotionDetectConfig(camera, null);
        }

    }

    /**
     * Renders a MotionDetectConfig1. Without PIR, the toggle and settings block follow enable
     * alone. With PIR, enable must be 1 and at least one alarm flag set, and a half-set pair is
     * repaired on the camera as it is shown. Sensitivity here comes from the area list rather than
     * a single value.
     */
    private void updateAlertUiFromAlarmConfig(MotionDetectConfig1 detectConfig) {
        if (detectConfig == null) {
            return;
        }
        if (camera.getProductAllInfo().isEnablePIRDetect != 1) {
            if (detectConfig.enable == 1) {
                tb_detection.setChecked(true);
                ll_alert_setting.setVisibility(View.VISIBLE);
                updateSensitivityFromAreas(detectConfig);
                int triggerInterval = detectConfig.triggerInterval;
                if (triggerInterval < 0) {
                    triggerInterval = 0;
                }
                // Values outside 0, 5, 10, 25 and 55 fall back to 10, and the label adds 5. For
                // example, 7 becomes 10 and shows 15 plus the seconds string, and -3 is raised to
                // 0 and shows 5.
                if (triggerInterval != 0 && triggerInterval != 5 && triggerInterval != 10 && triggerInterval != 25 && triggerInterval != 55) {
                    triggerInterval = 10;
                }
                tv_triggered_interval.setText((triggerInterval + 5) + getResources().getString(R.string.second));
                tv_schedule_time.setText(CameraUtils.getScheduleText(this, detectConfig.schedule));

                // Doorbells and SigMstar cameras leave the area label untouched here. For a
                // SigMstar doorbell, loadPolygonAreaConfig sets it instead.
                if (!CameraUtils.isDoorbellCamera(camera)
                        && ECameraPlatform.SigMstar != CameraUtils.getPlatform(camera.getProductAllInfo(), true)) {
                    tv_detect_area.setText(CameraUtils.isFullScreenArea(detectConfig) ? getResources().getString(R.string.detect_area_fullscreen)
                            : getResources().getString(R.string.detect_area_somescreen));
                }
            } else {
                tb_detection.setChecked(false);
                ll_alert_setting.setVisibility(View.GONE);
            }
        } else {
            // The OR is 1 when either 0/1 flag is 1. So with PIR, the toggle shows off when both
            // alarms are off, even if enable is 1.
            if (detectConfig.enable == 1 && (detectConfig.moveAlarmEnable | detectConfig.pirAlarmEnable) == 1) {
                tb_detection.setChecked(true);
                ll_alert_setting.setVisibility(View.VISIBLE);
                // This may send a repaired config with no callback. The values rendered below come
                // from the same object, so the screen shows the repaired state even if the send
                // fails.
                enableMotionAlarm(detectConfig);
                updateSensitivityFromAreas(detectConfig);
                int triggerInterval = detectConfig.triggerInterval;
                if (triggerInterval < 0) {
                    triggerInterval = 0;
                }
                if (triggerInterval != 0 && triggerInterval != 5 && triggerInterval != 10 && triggerInterval != 25 && triggerInterval != 55) {
                    triggerInterval = 10;
                }
                tv_triggered_interval.setText((triggerInterval + 5) + getResources().getString(R.string.second));
                tv_schedule_time.setText(CameraUtils.getScheduleText(this, detectConfig.schedule));

                if (!CameraUtils.isDoorbellCamera(camera)
                        && ECameraPlatform.SigMstar != CameraUtils.getPlatform(camera.getProductAllInfo(), true)) {
                    tv_detect_area.setText(CameraUtils.isFullScreenArea(detectConfig) ? getResources().getString(R.string.detect_area_fullscreen)
                            : getResources().getString(R.string.detect_area_somescreen));
                }
            } else {
                tb_detection.setChecked(false);
                ll_alert_setting.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Renders a MotionDetectConfig with the same enable, PIR, interval, schedule and area rules as
     * updateAlertUiFromAlarmConfig. It also sets the alarm and white light linkage switches, takes
     * sensitivity from a single value, and decides the motion/human radio group and the schedule
     * warning.
     */
    private void updateAlertUiFromDetectConfig(MotionDetectConfig detectConfig) {
        if (detectConfig == null) {
            return;
        }
        if (camera.getProductAllInfo().isEnablePIRDetect != 1) {
            if (detectConfig.enable == 1) {
                tb_detection.setChecked(true);
                ll_alert_setting.setVisibility(View.VISIBLE);
                // Bit 0 drives the alarm linkage switch and bit 8 the white light switch. For
                // example, linkage 257 checks both, 256 checks only white light, and 1 checks only
                // alarm.
                tb_alarm_linkage.setChecked(CameraUtils.getLinkageBit(detectConfig.linkage, 0) == 1);
                tb_white_light_linkage.setChecked(CameraUtils.getLinkageBit(detectConfig.linkage, 8) == 1);
                updateSensitivityText(detectConfig);
                int triggerInterval = detectConfig.triggerInterval;
                if (triggerInterval < 0) {
                    triggerInterval = 0;
                }
                if (triggerInterval != 0 && triggerInterval != 5 && triggerInterval != 10 && triggerInterval != 25 && triggerInterval != 55) {
                    triggerInterval = 10;
                }
                tv_triggered_interval.setText((triggerInterval + 5) + getResources().getString(R.string.second));
                tv_schedule_time.setText(CameraUtils.getScheduleText(this, detectConfig.schedule));

                if (!CameraUtils.isDoorbellCamera(camera)
                        && ECameraPlatform.SigMstar != CameraUtils.getPlatform(camera.getProductAllInfo(), true)) {
                    tv_detect_area.setText(CameraUtils.isFullScreenAreas(detectConfig.area) ? getResources().getString(R.string.detect_area_fullscreen)
                            : getResources().getString(R.string.detect_area_somescreen));
                }
            } else {
                tb_detection.setChecked(false);
                ll_alert_setting.setVisibility(View.GONE);
            }
        } else {
            if (detectConfig.enable == 1) {
                if ((detectConfig.moveAlarmEnable | detectConfig.pirAlarmEnable) == 1) {
                    tb_detection.setChecked(true);
                    ll_alert_setting.setVisibility(View.VISIBLE);
                    enableMotionAlarmConfig(detectConfig);
                    tb_alarm_linkage.setChecked(CameraUtils.getLinkageBit(detectConfig.linkage, 0) == 1);
                    tb_white_light_linkage.setChecked(CameraUtils.getLinkageBit(detectConfig.linkage, 8) == 1);
                    updateSensitivityText(detectConfig);
                    int triggerInterval = detectConfig.triggerInterval;
                    if (triggerInterval < 0) {
                        triggerInterval = 0;
                    }
                    if (triggerInterval != 0 && triggerInterval != 5 && triggerInterval != 10 && triggerInterval != 25 && triggerInterval != 55) {
                        triggerInterval = 10;
                    }
                    tv_triggered_interval.setText((triggerInterval + 5) + getResources().getString(R.string.second));
                    tv_schedule_time.setText(CameraUtils.getScheduleText(this, detectConfig.schedule));

                    if (!CameraUtils.isDoorbellCamera(camera)
                            && ECameraPlatform.SigMstar != CameraUtils.getPlatform(camera.getProductAllInfo(), true)) {
                        tv_detect_area.setText(CameraUtils.isFullScreenAreas(detectConfig.area) ? getResources().getString(R.string.detect_area_fullscreen)
                                : getResources().getString(R.string.detect_area_somescreen));
                    }
                } else {
                    tb_detection.setChecked(false);
                    ll_alert_setting.setVisibility(View.GONE);
                }
            } else {
                tb_detection.setChecked(false);
                ll_alert_setting.setVisibility(View.GONE);
            }
        }
        // Without a pedestrian config the radio group's visibility is not touched here, and only
        // the schedule warning is updated.
        if (pedestrianConfig != null) {
            rg_motion_detection.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
            if (1 == detectConfig.enable) {
                // Human is checked when pedestrian detection is on and the cloud status is
                // anything but NO_SERVER, and then the schedule warning is hidden whatever the
                // schedule. Otherwise motion is checked and the warning follows the schedule text.
                if (1 == pedestrianConfig.isEnable && cloudServiceStatus != ECloudServiceStatus.NO_SERVER) {
                    rb_human_detection_option.setChecked(true);
                    ly_motion_alarm_warning.setVisibility(View.GONE);
                } else {
                    rb_motion_detection_option.setChecked(true);
                    String scheduleText = CameraUtils.getScheduleText(this, detectConfig.schedule);
                    updateWarningVisibility(scheduleText);
                }
            } else {
                // With detection off, the motion/human choice and its divider line are hidden
                // together.
                rg_motion_detection.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
            }
        } else {
            String scheduleText = CameraUtils.getScheduleText(this, detectConfig.schedule);
            updateWarningVisibility(scheduleText);
        }
    }

    /**
     * Sends the linkage whose bit 8 onClick has already flipped, after normalizeLinkage, through
     * setMotionDetectConfig. Nothing is sent without a camera, product info and motion config.
     */
    private void syncWhiteLightLinkage() {
        if (camera == null) {
            return;
        }
        if (camera.getProductAllInfo() == null) {
            return;
        }
        showProgress();
        if (camera.getDetectConfig() == null || camera.getDetectConfig().getMotionDetectConfig() == null) {
            return;
        }

        // The normalized value replaces the cached one, so the config that is sent and the cache
        // agree.
        int linkage = camera.getDetectConfig().getMotionDetectConfig().linkage;
        linkage = CameraUtils.normalizeLinkage(linkage);
        camera.getDetectConfig().getMotionDetectConfig().linkage = linkage;

        cameraService.setMotionDetectConfig(camera , new CameraCallback() {

            @Override
            public void onSuccess(Object object) {
                dismissProgress();
            }

            @Override
            public void onFailure() {
                // XOR 256 flips bit 8 back, undoing the ±256 applied in onClick; for example, 257
                // becomes 1. The switch is inverted from its current checked state, not read back
                // from the config.
                camera.getDetectConfig().getMotionDetectConfig().linkage ^= 256;
                tb_white_light_linkage.setChecked(!tb_white_light_linkage.isChecked());
                dismissProgress();
            }

            @Override
            public void onError(Object object, int errorCode) {
                camera.getDetectConfig().getMotionDetectConfig().linkage ^= 256;
                tb_white_light_linkage.setChecked(!tb_white_light_linkage.isChecked());
                dismissProgress();
            }

        });
    }

    /**
     * Shows the sensitivity of the first enabled area, or of the first area when none is enabled.
     * A null area list shows low. The method does nothing once the text view has been cleared by
     * unbind.
     */
    private void updateSensitivityFromAreas(MotionDetectConfig1 detectConfig) {
        if (tv_sensitivity == null) {
            return;
        }
        MotionDetectConfig1.AreaInfo[] areaInfos = detectConfig.area;
        if (areaInfos == null) {
            tv_sensitivity.setText(R.string.low);
            return;
        }
        int i = 0;
        for (i = 0; i < areaInfos.length; i++) {
            if (areaInfos[i].enable == 1) {
                break;
            }
        }
        // 没有启用的区域时取第一个
        if (i >= areaInfos.length) {
            i = 0;
        }
        // The -1 is rewritten to 0 in the cached config object itself, so a later send of this
        // config carries 0.
        if (areaInfos[i].sensitivity == -1) {
            areaInfos[i].sensitivity = 0;
        }
        // Mapping: 0 low, 1 medium, 2 high, 3 lower, 4 lowest. Any other value leaves the text the
        // view already had.
        switch (areaInfos[i].sensitivity) {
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
            default:
                break;
        }

    }

    private void updateSensitivityText(MotionDetectConfig detectConfig) {
        if (tv_sensitivity == null) {
            return;
        }
        // As with areas, the rewrite changes the cached MotionDetectConfig, not only the label.
        if (detectConfig.sensitivity == -1) {
            // 兼容非法值
            detectConfig.sensitivity = 0;
        }
        // Same mapping as updateSensitivityFromAreas. Unlisted values keep the previous label.
        switch (detectConfig.sensitivity) {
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
            default:
                break;
        }

    }

    /**
     * Must run after ButterKnife.bind, since it writes to bound views, and before any camera call,
     * since it creates cameraService.
     */
    private void initControl() {
        cameraService = new ELLARAMethodImpl();
        ((TextView) findViewById(R.id.navigate_title)).setText(getResources().getString(R.string.enable_motion_detection));

        // With no camera or product info, the title stays the generic motion text and every
        // optional row keeps its layout visibility.
        if (camera != null && camera.getProductAllInfo() != null) {
            ProductAllInfo allInfo = camera.getProductAllInfo();
            if (allInfo != null && allInfo.isEnablePIRDetect == 1) {
                ((TextView) findViewById(R.id.navigate_title)).setText(R.string.live_video_detect_activity);
                ((TextView) findViewById(R.id.tv_detection)).setText(R.string.live_video_detect_activity);
            } else {
                ((TextView) findViewById(R.id.navigate_title)).setText(R.string.live_video_detect_motion);
                ((TextView) findViewById(R.id.tv_detection)).setText(R.string.enable_motion_detection);
            }

            hasSensorType21 = camera.getProductAllInfo().sensorType == 21 ? true : false;
            item_alarm_recording_duration.setVisibility(CameraUtils.supportsAlarmRecordingDuration(camera) ? View.VISIBLE : View.GONE);
            // Either linkage type shows both linkage rows. When both are supported, the white
            // light label wins because it is set last.
            if (CameraUtils.supportsSpotlightLinkage(camera) || CameraUtils.supportsWhiteLightLinkage(camera)) {
                ly_white_light_linkage.setVisibility(View.VISIBLE);
                ly_alarm_linkage.setVisibility(View.VISIBLE);
                if (CameraUtils.supportsSpotlightLinkage(camera))
                    tv_white_light_linkage.setText(R.string.spotlight_inkage);
                if (CameraUtils.supportsWhiteLightLinkage(camera))
                    tv_white_light_linkage.setText(R.string.white_light_linkage);
            }
            // The face detection row appears only when both the UID check and the camera check
            // pass. onResume uses the same pair to decide whether to read the face settings.
            if (CameraUtils.isFaceDetectSupported(camera.getIpcUid()) && (CameraUtils.supportsFaceDetect(camera))) {
                ly_face_detection.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Last step of the push chain. It sends the token returned by sendPushRegistration to the
     * camera through setHumanDetectLicense, then reports "3" on success or "4" on failure. An error reports
     * nothing.
     */
    private void submitPushStatus(String pushToken) {

        if (TextUtils.isEmpty(pushToken)) {
            return;
        }
        cameraService.setHumanDetectLicense(camera.getHandlerNO(), pushToken, new CameraCallback() {

            @Override
            public void onSuccess(Object object) {
                // The MAC is read when the callback fires, and reportAlertStatus drops the report
                // if it is empty.
                reportAlertStatus(camera.getMacAddr(), "3");
            }

            @Override
            public void onFailure() {
                reportAlertStatus(camera.getMacAddr(), "4");
            }

            @Override
            public void onError(Object object, int errorCode) {

            }
        });
    }

    /**
     * First step of the push chain. The result of getDetectSensorInfo is cast to a token string and
     * forwarded along with the MAC and the push type.
     */
    private void requestPushRegistration() {

        if (camera == null) {
            AppLogger.logDebug("MotionDetectionActivity", "camera is null");
            return;
        }

        cameraService.getDetectSensorInfo(camera.getHandlerNO() , new CameraCallback() {

            @Override
            public void onSuccess(Object object) {
                // The result is cast to String. A null or empty token ends the chain here, as
                // failure and error do.
                String pushToken = (String) object;
                if (!TextUtils.isEmpty(pushToken)) {
                    sendPushRegistration(pushToken, camera.getMacAddr(), hasSensorType21 ? "1" : "2");
                }
            }

            @Override
            public void onFailure() {
            }

            @Override
            public void onError(Object object, int errorCode) {
            }
        });

    }

    /**
     * Called on every onResume. A doorbell on SigMstar also fetches its polygon area, and every
     * camera fetches the recording duration. After that, config1 cameras and Amba read
     * MotionDetectConfig1 through getMotionDetectConfig1, Hisi reads MotionDetectConfig through
     * getMotionDetectConfig, and other vendors load nothing further.
     */
    private void loadMotionDetectConfig() {
        if (camera == null) {
            return;
        }
        if (camera.getProductAllInfo() == null) {
            return;
        }
        // The polygon read runs alongside the main read and only sets tv_detect_area, which the
        // update methods skip for SigMstar doorbells.
        if (CameraUtils.isDoorbellCamera(camera) && ECameraPlatform.SigMstar == CameraUtils.getPlatform(camera.getProductAllInfo(), true)) {
            loadPolygonAreaConfig(camera);
        }

        // Sent for every camera, including those where initControl hid the recording duration row.
        loadAlarmRecordingDuration(camera, "cmd=getAlarmRecordConfig");
        if (CameraUtils.supportsMotionConfig1(camera)) {

            showProgress();
            cameraService.getMotionDetectConfig1(camera, new CameraCallback() {

                @Override
                public void onSuccess(Object object) {
                    updateAlertUiFromAlarmConfig(camera.getDetectConfig().getMotionDetectConfig1());
                    String scheduleText = CameraUtils.getScheduleText(MotionDetectionActivity.this,
                            camera.getDetectConfig().getMotionDetectConfig1().schedule);
                    updateWarningVisibility(scheduleText);
                    // 布防计划为关闭时，关闭侦测
                    if (scheduleText.equals(getResources().getString(R.string.schedule_close))) {
                        // A closed schedule switches detection off through the normal write path.
                        // That call shows progress again and hides it in its own callbacks, while
                        // the dismissProgress below runs at once.
                        MotionDetectionActivity.this.setMotionDetectEnabled(false);
                    }
                    dismissProgress();
                }

                @Override
                public void onFailure() {
                    dismissProgress();
                    if (popwindow != null) {
                        popwindow.showMessage(ly_include, R.string.failed_get_device_info);
                    }
                }

                @Override
                public void onError(Object object, int errorCode) {
                    dismissProgress();
                    if (popwindow != null) {
                        popwindow.showMessage(ly_include, R.string.failed_get_device_info);
                    }
                }
            });
        } else {
            switch (CameraUtils.getSocVendor(camera.getProductAllInfo())) {
                case Hisi:
                    showProgress();
                    cameraService.getMotionDetectConfig(camera, new CameraCallback() {

                        @Override
                        public void onSuccess(Object object) {
                            dismissProgress();
                            // With human detection, rendering waits for loadPedestrianConfig and
                            // then queryHumanDetectOption. If either step fails, or the pedestrian
                            // config comes back null, nothing is rendered from this read.
                            if (supportsHumanDetect) {
                                loadPedestrianConfig();
                            } else {
                                updateAlertUiFromDetectConfig(camera.getDetectConfig().getMotionDetectConfig());
                                // 布防计划为关闭时，关闭侦测
                                String scheduleText = CameraUtils.getScheduleText(MotionDetectionActivity.this,
                                        camera.getDetectConfig().getMotionDetectConfig().schedule);
                                if (scheduleText.equals(getResources().getString(R.string.schedule_close))) {
                                    MotionDetectionActivity.this.setMotionDetectEnabled(false);
                                }
                            }
                        }

                        @Override
                        public void onFailure() {
                            dismissProgress();
                            if (popwindow != null) {
                                popwindow.showMessage(ly_include, R.string.failed_get_device_info);
                            }
                        }

                        @Override
                        public void onError(Object object, int errorCode) {
                            dismissProgress();
                            if (popwindow != null) {
                                popwindow.showMessage(ly_include, R.string.failed_get_device_info);
                            }
                        }
                    });
                    break;
                case Amba:
                    showProgress();
                    cameraService.getMotionDetectConfig1(camera, new CameraCallback() {
                        @Override
                        public void onError(Object arg0, int arg1) {
                            dismissProgress();
                            if (popwindow != null) {
                                popwindow.showMessage(ly_include, R.string.failed_get_device_info);
                            }

                        }

                        @Override
                        public void onFailure() {
                            dismissProgress();
                            if (popwindow != null) {
                                popwindow.showMessage(ly_include, R.string.failed_get_device_info);
                            }

                        }

                        @Override
                        public void onSuccess(Object arg0) {
                            updateAlertUiFromAlarmConfig(camera.getDetectConfig().getMotionDetectConfig1());
                            String scheduleText = CameraUtils.getScheduleText(MotionDetectionActivity.this,
                                    camera.getDetectConfig().getMotionDetectConfig1().schedule);
                            updateWarningVisibility(scheduleText);
                            // 布防计划为关闭时，关闭侦测
                            if (scheduleText.equals(getResources().getString(R.string.schedule_close))) {
                                MotionDetectionActivity.this.setMotionDetectEnabled(false);
                            }
                            dismissProgress();

                        }
                    });
                    break;
                default:
                    // Other vendors get no read and no progress, so the screen keeps its layout
                    // defaults.
                    break;
            }
        }
    }

    /**
     * Second step of the push chain. It sends the sensor token, MAC and push type to the server
     * and passes the string that comes back to submitPushStatus. Any empty argument, or an empty
     * reply, ends the chain.
     */
    private void sendPushRegistration(String token, String macAddr, String pushType) {

        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(macAddr) || TextUtils.isEmpty(pushType)) {
            return;
        }

        HumanDetectLicenseRequest request = new HumanDetectLicenseRequest(token, macAddr, pushType);

        RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
            @Override
            public void onResponseSucceed(Response2 response, Object result) {
                String pushToken = (String) result;
                if (!TextUtils.isEmpty(pushToken)) {
                    submitPushStatus(pushToken);
                }
            }

            @Override
            public void onResponseFailed(Response2 response, int error, String errormsg) {
                // Failure only hides progress, and no later step of the chain runs.
                dismissProgress();

            }
        } , request).build());
    }

    /**
     * Asks the server for the human detection license state of the given id (loadPedestrianConfig
     * passes the camera's MAC). The reply labels the human option and triggers the deferred render
     * of the Hisi motion config.
     */
    private void queryHumanDetectOption(String deviceUuid) {

        if (TextUtils.isEmpty(deviceUuid)) {
            return;
        }

        HumanDetectLicenseStatusRequest request = new HumanDetectLicenseStatusRequest(deviceUuid, "1");

        RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
            @Override
            public void onResponseSucceed(Response2 response, Object result) {
                // Stored for bindDetectOptionListeners, and cast from the result as an Integer.
                humanDetectOption = (int) result;
                if (rb_human_detection_option != null) {

                    String prefix = getString(R.string.setting_human_detection_option_des);
                    if (3 != humanDetectOption) {
                        String postfix = getString(R.string.setting_human_detection_not_active);
                        String des = prefix + postfix;
                        SpannableString spannableString = new SpannableString(des);
                        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#ff3732"));
                        // The span covers only the appended suffix, starting at des.length() -
                        // postfix.length(). For example, a 12-character prefix and a 5-character
                        // suffix give a span from 12 to 17.
                        spannableString.setSpan(span, des.length() - postfix.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        rb_human_detection_option.setText(spannableString);
                    } else {
                        rb_human_detection_option.setText(prefix);
                    }
                }
                // Rendering comes before the listeners are attached, so on the first load the
                // radio checks made while rendering do not reach applyHumanDetection.
                updateAlertUiFromDetectConfig(camera.getDetectConfig().getMotionDetectConfig());
                bindDetectOptionListeners();
                // The closed-schedule shutoff applies only while pedestrian detection is off; with
                // it on, detection stays enabled regardless of schedule.
                if (pedestrianConfig != null && 1 != pedestrianConfig.isEnable) {
                    // 布防计划为关闭时，关闭侦测
                    String scheduleText = CameraUtils.getScheduleText(MotionDetectionActivity.this,
                            camera.getDetectConfig().getMotionDetectConfig().schedule);
                    if (scheduleText.equals(getResources().getString(R.string.schedule_close))) {
                        MotionDetectionActivity.this.setMotionDetectEnabled(false);
                    }
                }
            }

            @Override
            public void onResponseFailed(Response2 response, int error, String errormsg) {
                dismissProgress();
                // Error code -1 is kept silent, and any other failure shows the server's message
                // as a toast.
                if (-1 != error) {
                    ToastUtil.showShortText(errormsg);
                }
            }
        } , request).build());
    }

    /**
     * The result of getPedestrianDetectConfig is cast to PedestrianDetectConfig. A null result keeps the
     * previous pedestrianConfig and skips the license query.
     */
    private void loadPedestrianConfig() {
        if (camera == null) {
            return;
        }
        cameraService.getPedestrianDetectConfig(camera.getHandlerNO() , new CameraCallback() {

            @Override
            public void onSuccess(Object object) {
                dismissProgress();
                // Only a non-null result replaces the field and continues to the license query.
                // Failure and error end the Hisi load with nothing rendered.
                PedestrianDetectConfig pedestrianConfig = (PedestrianDetectConfig) object;
                if (pedestrianConfig != null) {
                    MotionDetectionActivity.this.pedestrianConfig = pedestrianConfig;
                    queryHumanDetectOption(camera.getMacAddr());
                }
            }

            @Override
            public void onFailure() {
                dismissProgress();
            }

            @Override
            public void onError(Object object, int errorCode) {
                dismissProgress();
            }
        });
    }

    @Override
    public void create() {
        // A null camera leaves the optional rows at their layout state, and it makes the load,
        // push and most click paths return early.
        camera = (Camera) ZendevoApplication.getInstance().getAttribute("global_current_camera", false);
        setContentView(R.layout.motiondetection);
        // Views must be bound before initControl writes to them.
        ButterKnife.bind(this);
        initControl();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void openHumanDetectIntroduce(int type) {
        // The camera is republished so the started screen can read the same object from the global
        // store.
        ZendevoApplication.getInstance().putAttribute("global_current_camera", camera);
        Map<String, Serializable> map = new HashMap<>();
        map.put("direct_event", type);
        if (null != cloudServer && cloudServiceEvent == type) {
            map.put("active_cloud_service", "active_cloud_service");
        }
        UiUtils.startActivityWithExtras(MotionDetectionActivity.this, HumanDetectIntroduceActivity.class, false, map);
    }

    /**
     * 隐藏进度条
     */
    private void dismissProgress() {
        hideProgress(""); // 隐藏
    }

    /**
     * The warning shows only when the schedule text equals the schedule_close string, so this
     * compares display text produced by CameraUtils.getScheduleText.
     */
    private void updateWarningVisibility(String scheduleText) {
        if (scheduleText.equals(getResources().getString(R.string.schedule_close))) {
            ly_motion_alarm_warning.setVisibility(View.VISIBLE);
        } else {
            ly_motion_alarm_warning.setVisibility(View.GONE);
        }
    }

    /**
     * Bit-0 counterpart of syncWhiteLightLinkage. It sends the linkage that onClick already
     * changed, and on failure or error it flips bit 0 back with XOR 1 and inverts the alarm
     * linkage switch. For example, onClick takes 256 to 257, and a failure returns it to 256.
     */
    private void syncAlarmLinkage() {
        if (camera == null) {
            return;
        }
        if (camera.getProductAllInfo() == null) {
            return;
        }
        showProgress();
        if (camera.getDetectConfig() == null || camera.getDetectConfig().getMotionDetectConfig() == null) {
            return;
        }

        int linkage = camera.getDetectConfig().getMotionDetectConfig().linkage;
        linkage = CameraUtils.normalizeLinkage(linkage);
        camera.getDetectConfig().getMotionDetectConfig().linkage = linkage;

        cameraService.setMotionDetectConfig(camera , new CameraCallback() {

            @Override
            public void onSuccess(Object object) {
                dismissProgress();
            }

            @Override
            public void onFailure() {
                camera.getDetectConfig().getMotionDetectConfig().linkage ^= 1;
                tb_alarm_linkage.setChecked(!tb_alarm_linkage.isChecked());
                dismissProgress();
            }

            @Override
            public void onError(Object object, int errorCode) {
                camera.getDetectConfig().getMotionDetectConfig().linkage ^= 1;
                tb_alarm_linkage.setChecked(!tb_alarm_linkage.isChecked());
                dismissProgress();
            }
        });
    }

    private void bindDetectOptionListeners() {
        if (rb_motion_detection_option == null || rb_human_detection_option == null) {
            return;
        }

        // Only the newly checked button acts; the uncheck event of the other button is ignored, so
        // each tap in the group starts at most one action.
        rb_motion_detection_option.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    applyHumanDetection(false);
                }
            }
        });

        rb_human_detection_option.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // With license state 3 the human option is written to the camera. Otherwise
                    // the introduction screen opens and the radio stays checked as the user left
                    // it.
                    if (3 == humanDetectOption) {
                        applyHumanDetection(true);
                    } else {
                        openHumanDetectIntroduce(humanDetectEvent);
                    }
                }
            }
        });
    }

    /**
     * Sets enable, moveAlarmEnable and pirAlarmEnable together to the same value, after
     * normalizing linkage. Config1 cameras and Amba send through setMotionDetectConfig1, and Hisi through
     * setMotionDetectConfig. Failure restores the cached flags and sets the toggle to !enabled.
     */
    private void setMotionDetectEnabled(boolean enabled) {
        if (camera == null) {
            return;
        }
        if (camera.getProductAllInfo() == null) {
            return;
        }
        showProgress();

        if (CameraUtils.supportsMotionConfig1(camera)) {
            // A missing cached config reverses the user's tap on the toggle and returns without
            // any camera call.
            if (camera.getDetectConfig() == null || camera.getDetectConfig().getMotionDetectConfig1() == null) {
                tb_detection.setChecked(!enabled);
                dismissProgress();
                return;
            }
            // The three flags are captured before being overwritten, so failure and error can
            // restore them. The normalized linkage written below is not part of that restore.
            final int previousEnable = camera.getDetectConfig().getMotionDetectConfig1().enable;
            final int previousMoveAlarm = camera.getDetectConfig().getMotionDetectConfig1().moveAlarmEnable;
            final int previousPirAlarm = camera.getDetectConfig().getMotionDetectConfig1().pirAlarmEnable;
            camera.getDetectConfig().getMotionDetectConfig1().enable = enabled ? 1 : 0;
            camera.getDetectConfig().getMotionDetectConfig1().moveAlarmEnable = enabled ? 1 : 0;
            camera.getDetectConfig().getMotionDetectConfig1().pirAlarmEnable = enabled ? 1 : 0;

            int linkage = camera.getDetectConfig().getMotionDetectConfig1().linkage;
            linkage = CameraUtils.normalizeLinkage(linkage);
            camera.getDetectConfig().getMotionDetectConfig1().linkage = linkage;
            cameraService.setMotionDetectConfig1(camera , new CameraCallback() {

                @Override
                public void onSuccess(Object object) {
                    // The toggle is set to the requested value on success, then the full render
                    // can refine it. With PIR, for example, enabled true still shows off if both
                    // alarm flags end up 0.
                    tb_detection.setChecked(enabled);
                    updateAlertUiFromAlarmConfig(camera.getDetectConfig().getMotionDetectConfig1());
                    String scheduleText = CameraUtils.getScheduleText(MotionDetectionActivity.this,
                            camera.getDetectConfig().getMotionDetectConfig1().schedule);
                    updateWarningVisibility(scheduleText);
                    dismissProgress();
                }

                @Override
                public void onFailure() {
                    camera.getDetectConfig().getMotionDetectConfig1().enable = previousEnable;
                    camera.getDetectConfig().getMotionDetectConfig1().moveAlarmEnable = previousMoveAlarm;
                    camera.getDetectConfig().getMotionDetectConfig1().pirAlarmEnable = previousPirAlarm;
                    tb_detection.setChecked(!enabled);

                    dismissProgress();
                }

                @Override
                public void onError(Object object, int errorCode) {
                    camera.getDetectConfig().getMotionDetectConfig1().enable = previousEnable;
                    camera.getDetectConfig().getMotionDetectConfig1().moveAlarmEnable = previousMoveAlarm;
                    camera.getDetectConfig().getMotionDetectConfig1().pirAlarmEnable = previousPirAlarm;
                    tb_detection.setChecked(!enabled);
                    dismissProgress();

                }
            });
        } else {
            switch (CameraUtils.getSocVendor(camera.getProductAllInfo())) {
                case Hisi:
                    if (camera.getDetectConfig() == null || camera.getDetectConfig().getMotionDetectConfig() == null) {
                        tb_detection.setChecked(!enabled);
                        dismissProgress();
                        return;
                    }
                    final int previousEnable = camera.getDetectConfig().getMotionDetectConfig().enable;
                    final int previousMoveAlarm = camera.getDetectConfig().getMotionDetectConfig().moveAlarmEnable;
                    final int previousPirAlarm = camera.getDetectConfig().getMotionDetectConfig().pirAlarmEnable;
                    camera.getDetectConfig().getMotionDetectConfig().enable = enabled ? 1 : 0;
                    camera.getDetectConfig().getMotionDetectConfig().moveAlarmEnable = enabled ? 1 : 0;
                    camera.getDetectConfig().getMotionDetectConfig().pirAlarmEnable = enabled ? 1 : 0;
                    int linkage = camera.getDetectConfig().getMotionDetectConfig().linkage;
                    linkage = CameraUtils.normalizeLinkage(linkage);
                    camera.getDetectConfig().getMotionDetectConfig().linkage = linkage;
                    cameraService.setMotionDetectConfig(camera, new CameraCallback() {

                        @Override
                        public void onSuccess(Object object) {
                            tb_detection.setChecked(enabled);
                            // Only the Hisi path turns face detection off after enabling motion.
                            // setFaceDetectEnabled(false) never calls back into this method, so
                            // the two cannot loop.
                            if (enabled
                                    && (CameraUtils.isFaceDetectSupported(camera.getIpcUid()) && (CameraUtils.supportsFaceDetect(camera)))) {
                                MotionDetectionActivity.this.setFaceDetectEnabled(false);

                            }
                            updateAlertUiFromDetectConfig(camera.getDetectConfig().getMotionDetectConfig());
                            dismissProgress();
                        }

                        @Override
                        public void onFailure() {
                            camera.getDetectConfig().getMotionDetectConfig().enable = previousEnable;
                            camera.getDetectConfig().getMotionDetectConfig().moveAlarmEnable = previousMoveAlarm;
                            camera.getDetectConfig().getMotionDetectConfig().pirAlarmEnable = previousPirAlarm;
                            tb_detection.setChecked(!enabled);

                            dismissProgress();
                        }

                        @Override
                        public void onError(Object object, int errorCode) {
                            camera.getDetectConfig().getMotionDetectConfig().enable = previousEnable;
                            camera.getDetectConfig().getMotionDetectConfig().moveAlarmEnable = previousMoveAlarm;
                            camera.getDetectConfig().getMotionDetectConfig().pirAlarmEnable = previousPirAlarm;
                            tb_detection.setChecked(!enabled);
                            dismissProgress();

                        }
                    });
                    break;
                case Amba:
                    if (camera.getDetectConfig() == null || camera.getDetectConfig().getMotionDetectConfig1() == null) {
                        tb_detection.setChecked(!enabled);
                        dismissProgress();
                        return;
                    }
                    final int previousEnable1 = camera.getDetectConfig().getMotionDetectConfig1().enable;
                    final int previousMoveAlarm1 = camera.getDetectConfig().getMotionDetectConfig1().moveAlarmEnable;
                    final int previousPirAlarm1 = camera.getDetectConfig().getMotionDetectConfig1().pirAlarmEnable;
                    camera.getDetectConfig().getMotionDetectConfig1().enable = enabled ? 1 : 0;
                    camera.getDetectConfig().getMotionDetectConfig1().moveAlarmEnable = enabled ? 1 : 0;
                    camera.getDetectConfig().getMotionDetectConfig1().pirAlarmEnable = enabled ? 1 : 0;
                    int linkage1 = camera.getDetectConfig().getMotionDetectConfig1().linkage;
                    linkage1 = CameraUtils.normalizeLinkage(linkage1);
                    camera.getDetectConfig().getMotionDetectConfig1().linkage = linkage1;
                    cameraService.setMotionDetectConfig1(camera , new CameraCallback() {

                        @Override
                        public void onSuccess(Object object) {
                            tb_detection.setChecked(enabled);
                            updateAlertUiFromAlarmConfig(camera.getDetectConfig().getMotionDetectConfig1());
                            String scheduleText = CameraUtils.getScheduleText(MotionDetectionActivity.this,
                                    camera.getDetectConfig().getMotionDetectConfig1().schedule);
                            updateWarningVisibility(scheduleText);
                            dismissProgress();
                        }

                        @Override
                        public void onFailure() {
                            camera.getDetectConfig().getMotionDetectConfig1().enable = previousEnable1;
                            camera.getDetectConfig().getMotionDetectConfig1().moveAlarmEnable = previousMoveAlarm1;
                            camera.getDetectConfig().getMotionDetectConfig1().pirAlarmEnable = previousPirAlarm1;
                            tb_detection.setChecked(!enabled);

                            dismissProgress();
                        }

                        @Override
                        public void onError(Object object, int errorCode) {
                            camera.getDetectConfig().getMotionDetectConfig1().enable = previousEnable1;
                            camera.getDetectConfig().getMotionDetectConfig1().moveAlarmEnable = previousMoveAlarm1;
                            camera.getDetectConfig().getMotionDetectConfig1().pirAlarmEnable = previousPirAlarm1;
                            tb_detection.setChecked(!enabled);
                            dismissProgress();

                        }
                    });
                    break;
                default:
                    // Other vendors write nothing, so the toggle keeps the user's tap.
                    dismissProgress();
                    break;
            }
        }
    }

    // 获取录像时长
    public void loadAlarmRecordingDuration(Camera camera , String cmd){
        // Takes alarmRecordSecs from the text between the first opening and first closing tag of
        // the reply.
        cameraService.sendCgiCommand(camera , cmd, new CameraCallback() {
            @Override
            public void onSuccess(Object object) {
                String reply = object.toString();
                AppLogger.logError("" , "getAlarmRecordConfig"+reply);
                // The value stays 0 when the tag is missing or parseInt throws, so the row then
                // reads 0s. For example, <alarmRecordSecs>30</alarmRecordSecs> shows 30s.
                int alarmRecordSecs = 0 ;
                try{
                    if (reply.contains("<alarmRecordSecs>") && reply.contains("</alarmRecordSecs>")) {
                        String alarmRecordSecs1 = reply.substring(reply.indexOf("<alarmRecordSecs>") + "<alarmRecordSecs>".length(), reply.indexOf("</alarmRecordSecs>"));
                        alarmRecordSecs = Integer.parseInt(alarmRecordSecs1);

                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                tv_recording_duration.setText(alarmRecordSecs+"s");
            }

            // Failure and error leave the previous duration text in place.
            @Override
            public void onFailure() {

            }

            @Override
            public void onError(Object object, int errorCode) {

            }
        });

    }
    // 获取人脸识别
    public void loadFaceDetectConfig() {
        if (camera == null) {
            return;
        }
        showProgress();

        String cmd = "cmd=getFaceDetectConfig";
        cameraService.sendCgiCommand(camera , cmd, new CameraCallback() {
            @Override
            public void onSuccess(Object object) {
                hideProgress(""); // 隐藏
                String reply = object.toString();
                AppLogger.logError("" , "getFaceDetectConfig"+reply);
                // One try block covers every tag, so a parse error stops the tags after it. Fields
                // already parsed keep their new values while the rest keep old ones, and
                // setFaceDetectEnabled then sends that mix.
                try{
                    if (reply.contains("<isEnable>") && reply.contains("</isEnable>")) {
                        String isEnable = reply.substring(reply.indexOf("<isEnable>") + "<isEnable>".length(), reply.indexOf("</isEnable>"));
                        faceDetectEnabled = Integer.parseInt(isEnable);
                        // isEnable is the only parsed value that changes the UI; the others only
                        // feed later setFaceDetectConfig commands.
                        tb_face_detection.setChecked((faceDetectEnabled == 1));

                    }
                    if (reply.contains("<isTrackEnable>") && reply.contains("</isTrackEnable>")) {
                        String isTrackEnable = reply.substring(reply.indexOf("<isTrackEnable>") + "<isTrackEnable>".length(), reply.indexOf("</isTrackEnable>"));
                        faceTrackEnabled = Integer.parseInt(isTrackEnable);

                    }
                    if (reply.contains("<sensitivity>") && reply.contains("</sensitivity>")) {
                        String sensitivity = reply.substring(reply.indexOf("<sensitivity>") + "<sensitivity>".length(), reply.indexOf("</sensitivity>"));
                        faceSensitivity = Integer.parseInt(sensitivity);

                    }
                    if (reply.contains("<linkage>") && reply.contains("</linkage>")) {
                        String linkage = reply.substring(reply.indexOf("<linkage>") + "<linkage>".length(), reply.indexOf("</linkage>"));
                        faceLinkage = Integer.parseInt(linkage);

                    }
                    if (reply.contains("<snapInterval>") && reply.contains("</snapInterval>")) {
                        String snapInterval = reply.substring(reply.indexOf("<snapInterval>") + "<snapInterval>".length(), reply.indexOf("</snapInterval>"));
                        faceSnapInterval = Integer.parseInt(snapInterval);

                    }
                    if (reply.contains("<triggerInterval>") && reply.contains("</triggerInterval>")) {
                        String triggerInterval = reply.substring(reply.indexOf("<triggerInterval>") + "<triggerInterval>".length(), reply.indexOf("</triggerInterval>"));
                        faceTriggerInterval = Integer.parseInt(triggerInterval);

                    }if (reply.contains("<reserve>") && reply.contains("</reserve>")) {
                        String reserve = reply.substring(reply.indexOf("<reserve>") + "<reserve>".length(), reply.indexOf("</reserve>"));
                        faceReserve = Integer.parseInt(reserve);

                    }
                    if (reply.contains("<activeState>") && reply.contains("</activeState>")) {
                        String activeState = reply.substring(reply.indexOf("<activeState>") + "<activeState>".length(), reply.indexOf("</activeState>"));
                        faceActiveState = Integer.parseInt(activeState);

                    }

                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                hideProgress(""); // 隐藏
                if(popwindow != null) {
                    popwindow.showMessage(ly_include , R.string.failed_get_device_info);
                }
            }

            @Override
            public void onError(Object object, int errorCode) {
                hideProgress(""); // 隐藏
                if(popwindow != null) {
                    popwindow.showMessage(ly_include , R.string.failed_get_device_info);
                }
            }
        });

    }

    @Override
    @OnClick
    public void onClick(View v) {
        // Every click from the binder arrives here, and views are distinguished by id.
        switch (v.getId()) {
            case R.id.btn_navigate_left:
                MotionDetectionActivity.this.finish();
                MotionDetectionActivity.this.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
            case R.id.rl_schedule:
                // Child screens read the camera back from the global store, so it is put there
                // before each of these starts.
                ZendevoApplication.getInstance().putAttribute("global_current_camera", camera);
                Intent schintent = new Intent(this, AlertCycleActivity2.class);
                schintent.putExtra("alertType", AlertType.ALERT_MOTION);
                startActivity(schintent);
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                break;
            case R.id.item_sensitivity:
                ZendevoApplication.getInstance().putAttribute("global_current_camera", camera);
                Intent sintent = new Intent(this, AlertSensitivityActivity.class);
                sintent.putExtra("alertType", AlertType.ALERT_MOTION);
                startActivity(sintent);
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                break;
            case R.id.item_alarm_recording_duration:
                ZendevoApplication.getInstance().putAttribute("global_current_camera", camera);
                Intent dintent = new Intent(this, AlarmRecordingDurationActivity.class);
                startActivity(dintent);
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                break;
            case R.id.item_triggered_interval:
                ZendevoApplication.getInstance().putAttribute("global_current_camera", camera);
                Intent tintent = new Intent(this, TriggerIntervalActivity.class);
                tintent.putExtra("alertType", AlertType.ALERT_MOTION);
                startActivity(tintent);
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                break;
            case R.id.tb_detection:
                // A ToggleButton has already changed state when its click is delivered, so
                // isChecked is the value the user asked for.
                setMotionDetectEnabled(tb_detection.isChecked());
                break;
            case R.id.tb_alarm_linkage:
                if (camera == null) {
                    return;
                }
                if (camera.getProductAllInfo() == null) {
                    return;
                }
                if (camera.getDetectConfig() == null || camera.getDetectConfig().getMotionDetectConfig() == null) {
                    return;
                }

                // Bit 0 is flipped by arithmetic: when set, subtract 1, otherwise add 1. For
                // example, 256 becomes 257. syncAlarmLinkage then sends it and undoes the change
                // with XOR 1 if the send fails.
                if (CameraUtils.getLinkageBit(camera.getDetectConfig().getMotionDetectConfig().linkage, 0) == 1) {
                    camera.getDetectConfig().getMotionDetectConfig().linkage -= 1;
                } else {
                    camera.getDetectConfig().getMotionDetectConfig().linkage += 1;
                }
                syncAlarmLinkage();
                break;
            case R.id.ly_specify_detect_area:

                if (camera == null) {
                    AppLogger.logDebug("MotionDetectionActivity", "camera is null");
                    return;
                }
                // SigMstar doorbells open the doorbell area editor, matching the doorbell/SigMstar
                // test used for loadPolygonAreaConfig. Other cameras open the standard area
                // screen.
                if (CameraUtils.isDoorbellCamera(camera) && ECameraPlatform.SigMstar == CameraUtils.getPlatform(camera.getProductAllInfo(), true)) {
                    UiUtils.startActivity(this, DoorbellAlarmAreaSettingActivity.class, false);
                } else {
                    UiUtils.startActivity(this, AlarmAreaSettingActivity.class, false);
                }
                break;
            case R.id.tb_white_light_linkage:
                if (camera == null) {
                    return;
                }
                if (camera.getProductAllInfo() == null) {
                    return;
                }
                if (camera.getDetectConfig() == null || camera.getDetectConfig().getMotionDetectConfig() == null) {
                    return;
                }

                // Same flip for bit 8 using 256. For example, 1 becomes 257, and
                // syncWhiteLightLinkage undoes it with XOR 256 on failure.
                if (CameraUtils.getLinkageBit(camera.getDetectConfig().getMotionDetectConfig().linkage, 8) == 1) {
                    camera.getDetectConfig().getMotionDetectConfig().linkage -= 256;
                } else {
                    camera.getDetectConfig().getMotionDetectConfig().linkage += 256;
                }
                syncWhiteLightLinkage();
                break;
            case R.id.tb_face_detection:
                setFaceDetectEnabled(tb_face_detection.isChecked());
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The motion read starts before supportsHumanDetect is recomputed below. The Hisi callback
        // reads the flag's value at the moment the reply is delivered.
        loadMotionDetectConfig();
        if (camera == null) {
            return;
        }
        if (CameraUtils.isFaceDetectSupported(camera.getIpcUid()) && (CameraUtils.supportsFaceDetect(camera))) {
            loadFaceDetectConfig();
        }
        // True for Mstar, Jzheng or SigMstar platforms; combined with the license check, it
        // decides whether the Hisi read goes through the pedestrian path.
        boolean isSigMstar = ECameraPlatform.Mstar == CameraUtils.getPlatform(camera.getProductAllInfo(), true)
                || ECameraPlatform.Jzheng == CameraUtils.getPlatform(camera.getProductAllInfo(), true)
                || ECameraPlatform.SigMstar == CameraUtils.getPlatform(camera.getProductAllInfo(), true);
        supportsHumanDetect = isSigMstar && CameraUtils.supportsHumanDetectLicense(camera);
    }

    @Override
    public void destroy() {

    }

    /**
     * 获取多边形侦测区域，显示是否为全屏
     */
    public void loadPolygonAreaConfig(Camera camera) {
        if (camera == null) {
            return;
        }

        String cmd = "cmd=getPolygonAreaConfig";
        cameraService.sendCgiCommand(camera , cmd, new CameraCallback() {
            @Override
            public void onSuccess(Object object) {
                String str = object.toString();
                AppLogger.logError("" , "getPolygonAreaConfig"+str);
                try{
                    // Each coordinate stays -1 when its tag is absent. Every full-screen test
                    // compares against exact values of 0 or 10000, so a missing point never
                    // matches them.
                    int X0 = -1;
                    int X1 = -1;
                    int X2 = -1;
                    int X3 = -1;
                    int X8 = -1;
                    int X9 = -1;
                    int X10 = -1;
                    int X11 = -1;
                    int Y0 = -1;
                    int Y1 = -1;
                    int Y2 = -1;
                    int Y3 = -1;
                    int Y8 = -1;
                    int Y9 = -1;
                    int Y10 = -1;
                    int Y11 = -1;
                    if (str.contains("<X0>") && str.contains("</X0>")) {
                        String strX0 = str.substring(str.indexOf("<X0>") + "<X0>".length(), str.indexOf("</X0>"));
                        X0 = Integer.parseInt(strX0);

                    }
                    if (str.contains("<X1>") && str.contains("</X1>")) {
                        String strX1 = str.substring(str.indexOf("<X1>") + "<X1>".length(), str.indexOf("</X1>"));
                        X1 = Integer.parseInt(strX1);

                    }
                    if (str.contains("<X2>") && str.contains("</X2>")) {
                        String strX2 = str.substring(str.indexOf("<X2>") + "<X2>".length(), str.indexOf("</X2>"));
                        X2 = Integer.parseInt(strX2);

                    }
                    if (str.contains("<X3>") && str.contains("</X3>")) {
                        String strX3 = str.substring(str.indexOf("<X3>") + "<X3>".length(), str.indexOf("</X3>"));
                        X3 = Integer.parseInt(strX3);

                    }
                    if (str.contains("<X8>") && str.contains("</X8>")) {
                        String strX8 = str.substring(str.indexOf("<X8>") + "<X8>".length(), str.indexOf("</X8>"));
                        X8 = Integer.parseInt(strX8);

                    }
                    if (str.contains("<X9>") && str.contains("</X9>")) {
                        String strX9 = str.substring(str.indexOf("<X9>") + "<X9>".length(), str.indexOf("</X9>"));
                        X9 = Integer.parseInt(strX9);

                    }
                    if (str.contains("<X10>") && str.contains("</X10>")) {
                        String strX10 = str.substring(str.indexOf("<X10>") + "<X10>".length(), str.indexOf("</X10>"));
                        X10 = Integer.parseInt(strX10);

                    }
                    if (str.contains("<X11>") && str.contains("</X11>")) {
                        String strX11 = str.substring(str.indexOf("<X11>") + "<X11>".length(), str.indexOf("</X11>"));
                        X11 = Integer.parseInt(strX11);

                    }

                    if (str.contains("<Y0>") && str.contains("</Y0>")) {
                        String strY0 = str.substring(str.indexOf("<Y0>") + "<Y0>".length(), str.indexOf("</Y0>"));
                        Y0 = Integer.parseInt(strY0);

                    }
                    if (str.contains("<Y1>") && str.contains("</Y1>")) {
                        String strY1 = str.substring(str.indexOf("<Y1>") + "<Y1>".length(), str.indexOf("</Y1>"));
                        Y1 = Integer.parseInt(strY1);

                    }
                    if (str.contains("<Y2>") && str.contains("</Y2>")) {
                        String strY2 = str.substring(str.indexOf("<Y2>") + "<Y2>".length(), str.indexOf("</Y2>"));
                        Y2 = Integer.parseInt(strY2);

                    }
                    if (str.contains("<Y3>") && str.contains("</Y3>")) {
                        String strY3 = str.substring(str.indexOf("<Y3>") + "<Y3>".length(), str.indexOf("</Y3>"));
                        Y3 = Integer.parseInt(strY3);

                    }
                    if (str.contains("<Y8>") && str.contains("</Y8>")) {
                        String strY8 = str.substring(str.indexOf("<Y8>") + "<Y8>".length(), str.indexOf("</Y8>"));
                        Y8 = Integer.parseInt(strY8);

                    }
                    if (str.contains("<Y9>") && str.contains("</Y9>")) {
                        String strY9 = str.substring(str.indexOf("<Y9>") + "<Y9>".length(), str.indexOf("</Y9>"));
                        Y9 = Integer.parseInt(strY9);

                    }
                    if (str.contains("<Y10>") && str.contains("</Y10>")) {
                        String strY10 = str.substring(str.indexOf("<Y10>") + "<Y10>".length(), str.indexOf("</Y10>"));
                        Y10 = Integer.parseInt(strY10);

                    }
                    if (str.contains("<Y11>") && str.contains("</Y11>")) {
                        String strY11 = str.substring(str.indexOf("<Y11>") + "<Y11>".length(), str.indexOf("</Y11>"));
                        Y11 = Integer.parseInt(strY11);

                    }
                    // Full screen when either the 0/2 pair or the 8/10 pair alone spans from 0,0
                    // to 10000,10000. For example, X0 0, Y0 0, X2 10000, Y2 10000 matches the
                    // first test.
                    if (X0 == 0 && Y0 == 0 && X2 == 10000 && Y2 == 10000) {
                        tv_detect_area.setText(R.string.detect_area_fullscreen);
                    } else if (X8 == 0 && Y8 == 0 && X10 == 10000 && Y10 == 10000) {
                        tv_detect_area.setText(R.string.detect_area_fullscreen);
                    } else {
                        // Otherwise the two pairs' spans are added. For example, X0 0, X2 5000, X8
                        // 5000, X10 10000 give sumX 10000. Both sums must reach 10000, and then
                        // one of two exact corner layouts must match; anything else is shown as a
                        // partial area.
                        int sumX = X2 + X10 - X0 - X8;
                        int sumY = Y2 + Y10 - Y0 - Y8;
                        if (sumX >= 10000 && sumY >= 10000) {
                            if ((X0 == 0 && Y0 == 0 && X3 == 0 && Y3 == 10000 && X9 == 10000 && Y9 == 0 && X10 == 10000 && Y10 == 10000)
                                    || (X8 == 0 && Y8 == 0 && X11 == 0 && Y11 == 10000 && X1 == 10000 && Y1 == 0 && X2 == 10000 && Y2 == 10000)) {
                                tv_detect_area.setText(R.string.detect_area_fullscreen);
                            } else {
                                tv_detect_area.setText(R.string.detect_area_somescreen);
                            }
                        } else {
                            tv_detect_area.setText(R.string.detect_area_somescreen);
                        }
                    }
                }catch (Exception e){
                    // A parse error leaves the area label as it was.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {

            }

            @Override
            public void onError(Object object, int errorCode) {

            }
        });
    }

    // 设置人脸识别开关
    public void setFaceDetectEnabled(final boolean enabled) {
        if (camera == null) {
            return;
        }
        showProgress();
        // Every field except isEnable comes from the last loadFaceDetectConfig. With nothing
        // loaded and enabled true, the command is
        // cmd=setFaceDetectConfig&isEnable=1&isTrackEnable=0&sensitivity=0&linkage=0&snapInterval=0&triggerInterval=0&reserve=0.
        String cmd = "cmd=setFaceDetectConfig&isEnable=" + (enabled ? 1 : 0) + "&isTrackEnable=" + faceTrackEnabled + "&sensitivity=" + faceSensitivity + "&linkage=" + faceLinkage + "&snapInterval=" + faceSnapInterval + "&triggerInterval=" + faceTriggerInterval + "&reserve=" + faceReserve;
        cameraService.sendCgiCommand(camera, cmd, new CameraCallback() {
            @Override
            public void onSuccess(Object object) {
                String str = object.toString();
                AppLogger.logError("", "setFaceDetectConfig" + str);
                // Success is taken from the callback alone, and the reply text is only logged.
                tb_face_detection.setChecked(enabled);
                // Enabling face detection turns motion detection off. That call hides progress in
                // its own callbacks, so this branch leaves the dismissal to it.
                if (enabled && (CameraUtils.isFaceDetectSupported(camera.getIpcUid()) && (CameraUtils.supportsFaceDetect(camera)))) {
                    MotionDetectionActivity.this.setMotionDetectEnabled(false);
                } else {
                    dismissProgress();
                }
            }

            @Override
            public void onFailure() {
                hideProgress(""); // 隐藏
                // Failure and error set the toggle to the opposite of the request; this is an
                // absolute value, as for the motion toggle.
                tb_face_detection.setChecked(!enabled);
                if(popwindow != null) {
                    popwindow.showMessage(ly_include , R.string.set_fail);
                }
            }

            @Override
            public void onError(Object object, int errorCode) {
                // An error hides progress, shows the set_fail message and inverts the toggle, the
                // same steps as failure in a different order.
                hideProgress(""); // 隐藏
                if(popwindow != null) {
                    popwindow.showMessage(ly_include , R.string.set_fail);
                }
                tb_face_detection.setChecked(!enabled);
            }
        });
    }
}
