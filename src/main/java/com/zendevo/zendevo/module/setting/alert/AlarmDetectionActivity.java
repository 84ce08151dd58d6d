/*
 * Shows a camera's alarm and detection features as on/off rows, and opens the matching detail
 * screen when a row is tapped. create reads the current camera from the application attribute
 * store, binds the views and hides rows the camera does not support. onResume shows progress and
 * then requests fresh configs. Each loader issues an asynchronous SDK request and releases its own
 * semaphore from the callbacks. A worker thread waits on the same set of semaphores before hiding
 * progress on the UI thread. For cloud cameras with face detection, the face config is fetched
 * first, and the motion row is drawn only after both the face config and the motion config have
 * arrived, coordinated through shared flags.
 */
package com.zendevo.zendevo.module.setting.alert;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.sdk.impl.CameraCallback;
import com.zendevo.zendevo.sdk.impl.ELLARAMethodImpl;
import com.zendevo.zendevo.util.CameraUtils;
import com.zendevo.zendevo.util.UiUtils;
import com.zendevo.zendevo.module.setting.AlarmSoundSettingActivity;
import com.ellara.sdk.ipc.AudioDetectConfig;
import com.ellara.sdk.ipc.HumanDetectConfig;
import com.ellara.sdk.ipc.HumidityAlarmConfig;
import com.ellara.sdk.ipc.IOAlarmConfig;
import com.ellara.sdk.ipc.MotionDetectConfig;
import com.ellara.sdk.ipc.MotionDetectConfig1;
import com.ellara.sdk.ipc.TempAlarmConfig;

import java.util.concurrent.Semaphore;

/**
 * The activity is its own click listener: every bound row and the back button end up in onClick.
 */
public class AlarmDetectionActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_motion_detection_status)
    TextView tv_motion_detection_status; // 运动检测状态
    @BindView(R.id.tv_motion_detection)
    TextView tv_motion_detection;
    @BindView(R.id.tv_human_detection_status)
    TextView tv_human_detection_status;
    @BindView(R.id.tv_sound_detection_status)
    TextView tv_sound_detection_status;
    @BindView(R.id.tv_temper_detection_status)
    TextView tv_temper_detection_status;
    @BindView(R.id.tv_humility_detection_status)
    TextView tv_humility_detection_status;
    @BindView(R.id.tv_io_detection_status)
    TextView tv_io_detection_status;
    @BindView(R.id.ly_motion_detect_area)
    View ly_motion_detect_area;
    @BindView(R.id.ly_human_detect_area)
    View ly_human_detect_area;
    @BindView(R.id.ly_sound_detect_area)
    View ly_sound_detect_area;
    @BindView(R.id.ly_tempe_detect_area)
    View ly_tempe_detect_area;
    @BindView(R.id.ly_humility_detect_area)
    View ly_humility_detect_area;
    @BindView(R.id.ly_io_detect_area)
    View ly_io_detect_area;
    @BindView(R.id.ly_alarm_warning)
    View ly_alarm_warning; // 告警设置
    @BindView(R.id.ly_alarm_sound)
    View ly_alarm_sound; // 闹铃设置
    @BindView(R.id.tv_alarm_sound)
    TextView tv_alarm_sound;
    /**
     * Null until create runs. If it stays null, initControl only sets the title and onResume
     * starts no loading.
     */
    private Camera camera = null;

    /**
     * Each semaphore starts with zero permits, so acquire in awaitLoadsAndRefresh blocks until the
     * matching loader's callback releases. Each load releases one permit and each wait takes one,
     * which keeps repeated onResume cycles balanced.
     */
    private final Semaphore motionSemaphore = new Semaphore(0);
    private final Semaphore audioSemaphore = new Semaphore(0);
    private final Semaphore tempSemaphore = new Semaphore(0);
    private final Semaphore humiditySemaphore = new Semaphore(0);
    private final Semaphore ioSemaphore = new Semaphore(0);
    private final Semaphore humanSemaphore = new Semaphore(0);
    private final Semaphore alarmSoundSemaphore = new Semaphore(0);

    /**
     * Set by the Hisi motion callbacks and the face-config callbacks. refreshMotionStatus draws
     * only when both flags are true.
     */
    private boolean motionConfigLoaded;
    private boolean faceConfigLoaded;
    /**
     * -1 means no isEnable value has been parsed from the face-config reply; otherwise it holds
     * the parsed integer.
     */
    int faceDetectState = -1;

    /**
     * Runs on the worker thread after loadAllConfigs. The support checks here mirror those in
     * loadAllConfigs, so it waits only on semaphores whose loads were started.
     */
    private void awaitLoadsAndRefresh() {
        try {
            motionSemaphore.acquire();
            if (CameraUtils.supportsAudioDetect(camera)) audioSemaphore.acquire();
            if (CameraUtils.supportsTempDetect(camera)) tempSemaphore.acquire();
            if (CameraUtils.supportsHumidity(camera)) humiditySemaphore.acquire();
            if (CameraUtils.supportsIo(camera)) ioSemaphore.acquire();
            if (CameraUtils.supportsHumanDetect(camera)) humanSemaphore.acquire();
            if (CameraUtils.supportsAlarmSound(camera)) alarmSoundSemaphore.acquire();
            // Hiding progress touches the UI, so it is posted to the main thread instead of
            // running on this worker.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissProgress();
                    verifyStatusTexts();
                }
            });
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    // 加载人体侦测数据
    private void loadHumanConfig(final Semaphore done) {
        if (camera == null) return;
        new ELLARAMethodImpl().getHumanDetectConfig(camera, new CameraCallback() {
            @Override
            public void onSuccess(Object result) {
                // Unlike the other loaders, this one renders the object passed to onSuccess rather
                // than reading camera.getDetectConfig(). A null result leaves the row unchanged.
                HumanDetectConfig detectConfig = (HumanDetectConfig) result;
                if (detectConfig != null) showHumanStatus(detectConfig);
                if (done != null) done.release();
            }

            @Override
            public void onFailure() {
                // Failure and error callbacks also release, so the waiting worker thread moves on,
                // and the row keeps whatever initControl drew.
                if (done != null) done.release();
            }

            @Override
            public void onError(Object result, int errorCode) {
                if (done != null) done.release();
            }
        });
    }

    // 加载湿度检测数据
    private void loadHumidityConfig(final Semaphore done) {
        new ELLARAMethodImpl().getHumidityDetectConfig(camera, new CameraCallback() {
            @Override
            public void onSuccess(Object result) {
                // Renders the humidity config held in camera.getDetectConfig(); the result
                // argument is not used.
                showHumidityStatus(camera.getDetectConfig().getHumidityDetectConfig());
                if (done != null) done.release();
            }

            @Override
            public void onFailure() {
                if (done != null) done.release();
            }

            @Override
            public void onError(Object result, int errorCode) {
                if (done != null) done.release();
            }
        });
    }

    // 加载IO检测
    private void loadIoConfig(final Semaphore done) {
        new ELLARAMethodImpl().getIoAlarmConfig(camera, new CameraCallback() {
            @Override
            public void onSuccess(Object result) {
                showIoStatus(camera.getDetectConfig().getIoAlarmConfig());
                if (done != null) done.release();
            }

            @Override
            public void onFailure() {
                // The IO loader also hides progress on failure or error, before the worker's own
                // dismissal after all loads.
                dismissProgress();
                if (done != null) done.release();
            }

            @Override
            public void onError(Object result, int errorCode) {
                dismissProgress();
                if (done != null) done.release();
            }
        });
    }

    // 加载运动数据
    private void loadMotionConfig(final Semaphore done) {
        // Releases at once when there is nothing to query, because awaitLoadsAndRefresh always
        // acquires motionSemaphore.
        if (camera == null || camera.getProductAllInfo() == null) {
            done.release();
            return;
        }
        // usesMotionConfig1 is checked before the platform and issues the same V1 request as the
        // Amba branch.
        if (CameraUtils.usesMotionConfig1(camera)) {
            new ELLARAMethodImpl().getMotionDetectConfig1(camera, new CameraCallback() {
                @Override
                public void onSuccess(Object result) {
                    showMotionStatusV1(camera.getDetectConfig().getMotionDetectConfig1());
                    if (done != null) done.release();
                }

                @Override
                public void onFailure() {
                    if (done != null) done.release();
                }

                @Override
                public void onError(Object result, int errorCode) {
                    if (done != null) done.release();
                }
            });
            return;
        }
        // Amba cameras use MotionDetectConfig1 and showMotionStatusV1. Hisi cameras use
        // MotionDetectConfig.
        switch (CameraUtils.getCameraPlatform(camera.getProductAllInfo())) {
            case Amba:
                new ELLARAMethodImpl().getMotionDetectConfig1(camera, new CameraCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        showMotionStatusV1(camera.getDetectConfig().getMotionDetectConfig1());
                        if (done != null) done.release();
                    }

                    @Override
                    public void onFailure() {
                        if (done != null) done.release();
                    }

                    @Override
                    public void onError(Object result, int errorCode) {
                        if (done != null) done.release();
                    }
                });
                break;
            case Hisi:
                new ELLARAMethodImpl().getMotionDetectConfig(camera, new CameraCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        // The flag is set in all three Hisi callbacks, so a pending face-config
                        // pairing completes even when this request fails.
                        motionConfigLoaded = true;
                        // For cloud cameras with face detection, the combined motion-and-face rule
                        // in refreshMotionStatus decides the row; otherwise only the motion config
                        // does.
                        if (CameraUtils.isCloudIpc(camera.getIpcUid()) && CameraUtils.supportsFaceDetect(camera))
                            refreshMotionStatus();
                        else showMotionStatus(camera.getDetectConfig().getMotionDetectConfig());
                        if (done != null) done.release();
                    }

                    @Override
                    public void onFailure() {
                        motionConfigLoaded = true;
                        if (CameraUtils.isCloudIpc(camera.getIpcUid()) && CameraUtils.supportsFaceDetect(camera))
                            refreshMotionStatus();
                        if (done != null) done.release();
                    }

                    @Override
                    public void onError(Object result, int errorCode) {
                        motionConfigLoaded = true;
                        if (CameraUtils.isCloudIpc(camera.getIpcUid()) && CameraUtils.supportsFaceDetect(camera))
                            refreshMotionStatus();
                        if (done != null) done.release();
                    }
                });
                break;
        }
    }

    // 加载声音数据
    private void loadAudioConfig(final Semaphore done) {
        // A null camera releases immediately so the worker's audio wait can finish.
        if (camera == null) {
            done.release();
            return;
        }
        new ELLARAMethodImpl().getAudioDetectConfig(camera, new CameraCallback() {
            @Override
            public void onSuccess(Object result) {
                showAudioStatus(camera.getDetectConfig().getAudioDetectConfig());
                if (done != null) done.release();
            }

            @Override
            public void onFailure() {
                if (done != null) done.release();
            }

            @Override
            public void onError(Object result, int errorCode) {
                if (done != null) done.release();
            }
        });
    }

    // 加载温度数据
    private void loadTempConfig(final Semaphore done) {
        new ELLARAMethodImpl().getTempDetectConfig(camera, new CameraCallback() {
            @Override
            public void onSuccess(Object result) {
                showTempStatus(camera.getDetectConfig().getTempDetectConfig());
                if (done != null) done.release();
            }

            @Override
            public void onFailure() {
                if (done != null) done.release();
            }

            @Override
            public void onError(Object result, int errorCode) {
                if (done != null) done.release();
            }
        });
    }

    private void dismissProgress() {
        hideProgress("");
    }

    /**
     * Loaders only issue requests and return, while awaitLoadsAndRefresh blocks. Running both on a
     * new thread keeps that blocking off the UI thread.
     */
    private void loadAllConfigsAsync() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                loadAllConfigs();
                awaitLoadsAndRefresh();
            }
        }).start();
    }

    // 显示运动状态
    private void showMotionStatusV1(MotionDetectConfig1 config) {
        if (config == null) return;
        // With PIR detection enabled, the row reads on only if enable is 1, at least one alarm
        // flag is set, and the schedule text is not the schedule_close string. Without PIR, only
        // enable counts.
        if (camera.getProductAllInfo().isEnablePIRDetect == 1) {
            // Example: enable 1, moveAlarmEnable 0 and pirAlarmEnable 1 give (0|1)==1, so with an
            // open schedule the row shows s_on. enable 0 shows s_off whatever the other flags are.
            if ((config.enable == 1) && ((config.moveAlarmEnable | config.pirAlarmEnable) == 1) && !CameraUtils.getScheduleText(this, config.schedule).equals(this.getResources().getString(R.string.schedule_close))) {
                tv_motion_detection_status.setText(R.string.s_on);
            } else {
                tv_motion_detection_status.setText(R.string.s_off);
            }
        } else {
            if (config.enable == 1) {
                tv_motion_detection_status.setText(R.string.s_on);
            } else {
                tv_motion_detection_status.setText(R.string.s_off);
            }
        }
    }

    /**
     * Draws the row only after both the motion and face configs have arrived. It shows on if
     * either source reports 1, and a missing source is ignored. Example: face isEnable 0 and
     * motion enable 1 give s_on. If faceDetectState is -1 and the motion config is null, no branch
     * matches and the text stays as it was.
     */
    private void refreshMotionStatus() {
        if (motionConfigLoaded && faceConfigLoaded) {
            MotionDetectConfig motionDetectConfig = camera.getDetectConfig().getMotionDetectConfig();
            if (faceDetectState != -1 && motionDetectConfig != null) {
                if (1 == motionDetectConfig.enable || faceDetectState == 1) {
                    tv_motion_detection_status.setText(R.string.s_on);
                } else {
                    tv_motion_detection_status.setText(R.string.s_off);
                }
            } else if (faceDetectState == -1 && motionDetectConfig != null) {
                if (1 == motionDetectConfig.enable) {
                    tv_motion_detection_status.setText(R.string.s_on);
                } else {
                    tv_motion_detection_status.setText(R.string.s_off);
                }
            } else if (faceDetectState != -1 && motionDetectConfig == null) {
                if (faceDetectState == 1) {
                    tv_motion_detection_status.setText(R.string.s_on);
                } else {
                    tv_motion_detection_status.setText(R.string.s_off);
                }
            }
            // Resetting the state means the next resume must receive both configs again before the
            // row is redrawn.
            faceDetectState = -1;
            motionConfigLoaded = false;
            faceConfigLoaded = false;
        }
    }

    // 显示运动状态
    private void showMotionStatus(MotionDetectConfig config) {
        if (config == null) return;
        if (camera.getProductAllInfo().isEnablePIRDetect == 1) {
            // Same PIR rule as showMotionStatusV1, written as nested checks. A closed schedule or
            // enable other than 1 gives s_off before the alarm flags are looked at.
            if ((config.enable == 1) && !CameraUtils.getScheduleText(this, config.schedule).equals(this.getResources().getString(R.string.schedule_close))) {
                int moveAlarmEnable = config.moveAlarmEnable;
                if ((moveAlarmEnable | config.pirAlarmEnable) == 1) {
                    tv_motion_detection_status.setText(R.string.s_on);
                } else {
                    tv_motion_detection_status.setText(R.string.s_off);
                }
            } else {
                tv_motion_detection_status.setText(R.string.s_off);
            }
        } else {
            if (config.enable == 1) {
                tv_motion_detection_status.setText(R.string.s_on);
            } else {
                tv_motion_detection_status.setText(R.string.s_off);
            }
        }
    }

    /**
     * 显示闹铃的状态
     */
    private void showAlarmSoundType(int alarmToneType) {
        // Only a value of 1 selects the custom sound label; 0 or any other value shows the default
        // warning sound.
        if (alarmToneType == 1) {
            this.tv_alarm_sound.setText(R.string.alarm_sound_custom_alarm_sound);
        } else {
            this.tv_alarm_sound.setText(R.string.alarm_sound_default_warning_sound);
        }
    }

    // 显示人体检测
    private void showHumanStatus(HumanDetectConfig config) {
        if (config == null) return;
        // A row reads on only when enable is 1 and the text from CameraUtils.getScheduleText
        // differs from the schedule_close string. The humidity, IO, audio and temperature rows
        // below apply the same rule.
        if ((config.enable == 1) && !CameraUtils.getScheduleText(this, config.schedule).equals(this.getResources().getString(R.string.schedule_close))) {
            tv_human_detection_status.setText(R.string.s_on);
        } else {
            tv_human_detection_status.setText(R.string.s_off);
        }
    }

    // 显示湿度检测数据
    private void showHumidityStatus(HumidityAlarmConfig config) {
        if (config == null) return;
        // Same enable-and-schedule rule as the human row.
        if ((config.enable == 1) && !CameraUtils.getScheduleText(this, config.schedule).equals(this.getResources().getString(R.string.schedule_close))) {
            tv_humility_detection_status.setText(R.string.s_on);
        } else {
            tv_humility_detection_status.setText(R.string.s_off);
        }
    }

    // 显示IO检测
    private void showIoStatus(IOAlarmConfig config) {
        if (config == null) return;
        // Same enable-and-schedule rule as the human row.
        if ((config.enable == 1) && !CameraUtils.getScheduleText(this, config.schedule).equals(this.getResources().getString(R.string.schedule_close))) {
            tv_io_detection_status.setText(R.string.s_on);
        } else {
            tv_io_detection_status.setText(R.string.s_off);
        }
    }

    // 显示声音状态
    private void showAudioStatus(AudioDetectConfig config) {
        if (config == null) return;
        // Same enable-and-schedule rule as the human row.
        if ((config.enable == 1) && !CameraUtils.getScheduleText(this, config.schedule).equals(this.getResources().getString(R.string.schedule_close))) {
            tv_sound_detection_status.setText(R.string.s_on);
        } else {
            tv_sound_detection_status.setText(R.string.s_off);
        }
    }

    // 显示温度
    private void showTempStatus(TempAlarmConfig config) {
        if (config == null) return;
        // Same enable-and-schedule rule as the human row.
        if ((config.enable == 1) && !CameraUtils.getScheduleText(this, config.schedule).equals(this.getResources().getString(R.string.schedule_close))) {
            tv_temper_detection_status.setText(R.string.s_on);
        } else {
            tv_temper_detection_status.setText(R.string.s_off);
        }
    }

    /**
     * Draws the values already held in camera.getDetectConfig() before any fresh load. The
     * visibility checks use the same CameraUtils support tests that decide which loaders run.
     */
    private void initControl() {
        TextView tv_navigate_title = (TextView) this
                .findViewById(R.id.navigate_title);
        tv_navigate_title.setText(getResources().getString(
                R.string.setting_alarm_settings));
        if (camera == null) return;
        // PIR cameras' row title says activity rather than motion.
        tv_motion_detection.setText(CameraUtils.useActivityDetectTitle(camera) ?
                R.string.live_video_detect_activity : R.string.live_video_detect_motion);
        if (camera.getProductAllInfo() != null) {
            if (CameraUtils.usesMotionConfig1(camera))
                showMotionStatusV1(camera.getDetectConfig().getMotionDetectConfig1());
            else
                switch (CameraUtils.getCameraPlatform(camera.getProductAllInfo())) {
                    case Amba:
                        showMotionStatusV1(camera.getDetectConfig().getMotionDetectConfig1());
                        break;
                    case Hisi:
                        // For Hisi, the initial motion draw is skipped when the camera is a cloud
                        // IPC or supports face detection; the motion load started from onResume
                        // fills the row in later.
                        if (CameraUtils.isCloudIpc(camera.getIpcUid()) || CameraUtils.supportsFaceDetect(camera))
                            break;
                        showMotionStatus(camera.getDetectConfig().getMotionDetectConfig());
                        break;
                }
        }
        if (CameraUtils.supportsAudioDetect(camera)) {
            ly_sound_detect_area.setVisibility(View.VISIBLE);
            showAudioStatus(camera.getDetectConfig().getAudioDetectConfig());
        } else {
            ly_sound_detect_area.setVisibility(View.GONE);
        }
        if (CameraUtils.supportsTempDetect(camera)) {
            ly_tempe_detect_area.setVisibility(View.VISIBLE);
            showTempStatus(camera.getDetectConfig().getTempDetectConfig());
        } else {
            ly_tempe_detect_area.setVisibility(View.GONE);
        }
        if (CameraUtils.supportsHumidity(camera)) {
            ly_humility_detect_area.setVisibility(View.VISIBLE);
            showHumidityStatus(camera.getDetectConfig().getHumidityDetectConfig());
        } else {
            ly_humility_detect_area.setVisibility(View.GONE);
        }
        if (CameraUtils.supportsIo(camera)) {
            ly_io_detect_area.setVisibility(View.VISIBLE);
            showIoStatus(camera.getDetectConfig().getIoAlarmConfig());
        } else {
            ly_io_detect_area.setVisibility(View.GONE);
        }
        if (CameraUtils.supportsHumanDetect(camera)) {
            ly_human_detect_area.setVisibility(View.VISIBLE);
            showHumanStatus(camera.getDetectConfig().getHumanDetectConfig());
        } else {
            ly_human_detect_area.setVisibility(View.GONE);
        }
        // Only visibility is set here. The alarm sound label is filled in by loadAlarmSoundType.
        if (CameraUtils.supportsAlarmSound(camera)) {
            ly_alarm_sound.setVisibility(View.VISIBLE);
        } else {
            ly_alarm_sound.setVisibility(View.GONE);
        }
    }

    private void verifyStatusTexts() {
        if(tv_motion_detection_status.getText().equals(getResources().getString(R.string.s_off))) {
        }
        if(tv_sound_detection_status.getText().equals(getResources().getString(R.string.s_off))) {
        }
        if(tv_temper_detection_status.getText().equals(getResources().getString(R.string.s_off))) {
        }
        if(tv_humility_detection_status.getText().equals(getResources().getString(R.string.s_off))) {
        }
        if(tv_io_detection_status.getText().equals(getResources().getString(R.string.s_off))) {
        }
        if(tv_human_detection_status.getText().equals(getResources().getString(R.string.s_off))) {
        }
    }

    private void loadAlarmSoundType(final Semaphore done) {
        if (camera == null) return;
        // Progress shown here is hidden by the worker after all awaited loads have released.
        showProgress();
        new ELLARAMethodImpl().sendCgiCommand(
                camera, "cmd=getAlarmTone", new CameraCallback() {

                    @Override
                    public void onSuccess(Object result) {
                        // The permit is released before parsing, so the worker may continue while
                        // this row is still being updated.
                        if (done != null) done.release();
                        String message = result.toString();
                        AppLogger.logError("","getAlarmTone"+message);
                        try {
                            if (message.contains("<AlarmToneType>") && message.contains("</AlarmToneType>"))
                            {
                                // "<AlarmToneType>" is 15 characters long, so the +15 starts right
                                // after the opening tag. For example,
                                // "<AlarmToneType>1</AlarmToneType>" yields "1", which selects the
                                // custom sound label.
                                String alarmToneTypeStr = message.substring(message.indexOf("<AlarmToneType>") + 15, message.indexOf("</AlarmToneType>"));
                                int alarmToneType = Integer.parseInt(alarmToneTypeStr);

                                showAlarmSoundType(alarmToneType);
                            }
                        } catch (Exception e) {
                            // A reply whose value is not numeric throws in parseInt, is logged
                            // here, and leaves the label unchanged.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure() {
                        if (done != null) done.release();
                    }

                    @Override
                    public void onError(Object result, int errorCode) {
                        if (done != null) done.release();
                    }
                });
    }

    /**
     * Motion is always loaded; each other loader runs only if the camera supports that feature,
     * matching the waits in awaitLoadsAndRefresh.
     */
    private void loadAllConfigs() {
        loadMotionConfig(motionSemaphore);
        if (CameraUtils.supportsAudioDetect(camera)) loadAudioConfig(audioSemaphore);
        if (CameraUtils.supportsTempDetect(camera)) loadTempConfig(tempSemaphore);
        if (CameraUtils.supportsHumidity(camera)) loadHumidityConfig(humiditySemaphore);
        if (CameraUtils.supportsIo(camera)) loadIoConfig(ioSemaphore);
        if (CameraUtils.supportsHumanDetect(camera)) loadHumanConfig(humanSemaphore);
        if (CameraUtils.supportsAlarmSound(camera)) loadAlarmSoundType(alarmSoundSemaphore);
    }

    /**
     * Runs first for cloud cameras with face detection. Every callback then starts the general
     * loads, so the Hisi motion callback comes later and completes the motion/face pairing.
     */
    public void loadFaceDetectConfig() {
        if (camera == null) return;
        new ELLARAMethodImpl().sendCgiCommand(camera, "cmd=getFaceDetectConfig", new CameraCallback() {
            @Override
            public void onSuccess(Object result) {
                // The flag is set in every callback, so the pairing in refreshMotionStatus never
                // waits forever on the face side.
                faceConfigLoaded = true;
                hideProgress("");
                String message = result.toString();
                AppLogger.logError("","getFaceDetectConfig"+message);
                try {
                    if (message.contains("<isEnable>") && message.contains("</isEnable>")) {
                        // "<isEnable>" is 10 characters long, so "<isEnable>1</isEnable>" gives
                        // faceDetectState 1. A missing tag or a non-numeric value leaves it at -1.
                        faceDetectState = Integer.parseInt(message.substring(message.indexOf("<isEnable>") + 10, message.indexOf("</isEnable>")));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                refreshMotionStatus();
                // Starting the general loads only after the face reply means faceConfigLoaded is
                // already true when the motion callback runs refreshMotionStatus.
                loadAllConfigsAsync();
            }

            @Override
            public void onFailure() {
                faceConfigLoaded = true;
                refreshMotionStatus();
                loadAllConfigsAsync();
            }

            @Override
            public void onError(Object result, int errorCode) {
                faceConfigLoaded = true;
                refreshMotionStatus();
                loadAllConfigsAsync();
            }
        });
    }

    @Override
    public void create() {
        // The camera is read from the application attribute store under global_current_camera.
        // onClick puts the camera back under the same key before opening a detail screen.
        camera = (Camera) ZendevoApplication.getInstance()
                .getAttribute("global_current_camera", false);
        setContentView(R.layout.alarm_detection_activity);
        // Binding must come before initControl, which reads the bound view fields.
        ButterKnife.bind(this);
        initControl(); // 初始化界面

    }

    @Override
    @OnClick
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_navigate_left:
                // 返回
                this.finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
            case R.id.ly_motion_detect_area:
                // The camera is stored again under the shared key before the next screen starts,
                // as every row case below does.
                ZendevoApplication.getInstance().putAttribute(
                        "global_current_camera", camera);
                UiUtils.startActivityWithTransition(this, IntelligentDetectionActivity.class, false, true);
                break;
            case R.id.ly_sound_detect_area:
                ZendevoApplication.getInstance().putAttribute("global_current_camera", camera);
                UiUtils.startActivityWithTransition(this, SoundDetectionActivity.class, false, true);
                break;
            case R.id.ly_io_detect_area:
                ZendevoApplication.getInstance().putAttribute("global_current_camera", camera);
                UiUtils.startActivityWithTransition(this, IODetectionActivity.class, false, true);
                break;
            case R.id.ly_humility_detect_area:
                ZendevoApplication.getInstance().putAttribute("global_current_camera", camera);
                UiUtils.startActivityWithTransition(this, HumidityDetectionActivity.class, false, true);
                break;
            case R.id.ly_tempe_detect_area:
                ZendevoApplication.getInstance().putAttribute("global_current_camera", camera);
                UiUtils.startActivityWithTransition(this, TemperatueDetectionActivity.class, false, true);
                break;
            case R.id.ly_human_detect_area:
                // Only the human and alarm sound rows check for a null camera; they log and stay
                // on this screen.
                if (camera == null) {
                    AppLogger.logDebug("AlarmDetectionActivity", "人体侦测 camera is null");
                    break;
                }
                ZendevoApplication.getInstance().putAttribute("global_current_camera", camera);
                UiUtils.startActivityWithTransition(this, HumanDetectionActivity.class, false, true);
                break;
            case R.id.ly_alarm_sound://个人告警设置
                if(camera == null) {
                    AppLogger.logDebug("AlarmDetectionActivity", " AlarmSoundSetting camera is null");
                    break;
                }
                ZendevoApplication.getInstance().putAttribute("global_current_camera", camera);
                UiUtils.startActivityWithTransition(this, AlarmSoundSettingActivity.class, false, true);
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void destroy() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // With no camera there is nothing to query, and progress is not shown.
        if (camera == null) return;
        showProgress();
        // Cloud cameras with face detection fetch the face config first, and that callback starts
        // the general loads. Other cameras start the general loads directly.
        if (CameraUtils.isCloudIpc(camera.getIpcUid()) && CameraUtils.supportsFaceDetect(camera))
            loadFaceDetectConfig();
        else
            loadAllConfigsAsync();
    }
}
