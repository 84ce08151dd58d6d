package com.zendevo.zendevo.module.add.view;

import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CurrentCloudServcer;

/**
 * Events of the add-camera flow, from progress and the naming panel through found, added, updated,
 * removed or checked cameras, to errors and results.
 */
public interface CameraAddCallback {

    void onProgress(int progress, int messageResId);

    void showNamingPanel(int progress);

    void onCameraFound(Camera camera);

    void onCameraAdded(Camera camera);

    void onTimeout();

    void onCameraUpdated(Camera camera);

    void onCancel();

    void onError(int errorCode);


    void onResult(boolean success);
    void onLoginResult(boolean success, String message);

    void onCloudServerSelected(CurrentCloudServcer cameraServer);

    void onCameraStatus(Camera camera, int status);

    void onRenameFailed(int errorCode);

    void onCameraRemoved(Camera camera);

    void onCameraChecked(Camera camera);
}
