/*
 * Callbacks a detection settings screen receives when pedestrian, motion, face detect and face
 * snap settings are read or written, along with the alarm record time text and the detect-area
 * label.
 */
package com.zendevo.zendevo.module.setting.view;

import com.zendevo.zendevo.entity.DeviceFaceSetting;
import com.ellara.sdk.ipc.FaceDetectConfig;
import com.ellara.sdk.ipc.MotionDetectConfig;
import com.ellara.sdk.ipc.MotionDetectConfig1;
import com.ellara.sdk.ipc.PedestrianDetectConfig;

public interface DetectSettingView {
    void onGetPedestrianConfigFailed();


    void onGetMotionDetectConfigFailed();

    void onGetMotionDetectConfigSucceed(MotionDetectConfig motionDetectConfig);

    /**
     * Only success callbacks are declared for MotionDetectConfig1, for both get and set.
     */
    void onGetMotionDetectConfig1Succeed(MotionDetectConfig1 config);

    void onSetPedestrianConfigFailed();

    void onGetFaceDetectConfigSucceed(FaceDetectConfig faceDetectConfig);

    void onSetFaceDetectConfigSucceed(FaceDetectConfig faceDetectConfig);

    void onSetMotionDetectConfigFailed();

    void onGetFaceSettingSucceed(DeviceFaceSetting setting);

    void onGetFaceSettingFailed();

    void onGetFaceDetectConfigFailed();

    void onSetMotionDetectConfig1Succeed(MotionDetectConfig1 config);



    void onGetAlarmRecordTime(String description);

    void onSetFaceSnapModeSucceed(boolean enabled);

    void onSetFaceDetectConfigFailed();

    void onSetFaceSnapModeFailed();

    /**
     * The only callback here with two arguments: the detect mode arrives alongside the pedestrian
     * config.
     */
    void onGetPedestrianConfigSucceed(int detectMode, PedestrianDetectConfig config);

    void onSetPedestrianConfigSucceed(PedestrianDetectConfig config);

    void onSetMotionDetectConfigSucceed(MotionDetectConfig config);

    /**
     * Takes a string resource id, so the view resolves the label text itself.
     */
    void showDetectArea(int textResId);
}
