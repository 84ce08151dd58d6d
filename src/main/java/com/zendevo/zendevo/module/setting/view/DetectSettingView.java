package com.zendevo.zendevo.module.setting.view;

import com.zendevo.zendevo.entity.DeviceFaceSetting;
import com.ellara.sdk.ipc.FaceDetectConfig;
import com.ellara.sdk.ipc.MotionDetectConfig;
import com.ellara.sdk.ipc.MotionDetectConfig1;
import com.ellara.sdk.ipc.PedestrianDetectConfig;

/**
 * Detection settings callbacks for motion, face and pedestrian configs; each config type has its
 * own loaded and saved hook.
 */
public interface DetectSettingView {
    void onDetectNoPermission();


    void onGetDetectConfigFailed();

    void onMotionDetectConfigLoaded(MotionDetectConfig motionDetectConfig);

    void onMotionDetectConfig1Loaded(MotionDetectConfig1 config);

    void onSetDetectConfigSucceed();

    void onFaceDetectConfigLoaded(FaceDetectConfig faceDetectConfig);

    void onFaceDetectConfigSaved(FaceDetectConfig faceDetectConfig);

    void onSetDetectConfigFailed();

    void onDeviceFaceSettingLoaded(DeviceFaceSetting setting);

    void onGetDeviceFaceSettingFailed();

    void onDetectLoadStarted();

    void onMotionDetectConfig1Saved(MotionDetectConfig1 config);



    void onDescriptionLoaded(String description);

    void onDetectEnabledChanged(boolean enabled);

    void onDetectDeviceOffline();

    void onDetectReloadRequired();

    /**
     * The pedestrian config arrives together with a separate detect mode integer.
     */
    void onPedestrianDetectConfigLoaded(int detectMode, PedestrianDetectConfig config);

    void onPedestrianDetectConfigSaved(PedestrianDetectConfig config);

    void onMotionDetectConfigSaved(MotionDetectConfig config);

    void onDetectRequestFailed(int errorCode);
}
