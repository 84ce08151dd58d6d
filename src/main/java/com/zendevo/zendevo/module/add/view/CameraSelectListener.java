package com.zendevo.zendevo.module.add.view;

import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.sdk.impl.CameraCallback;

/**
 * A login step for adding a camera: how many retries it allows, and the login itself.
 */
public interface CameraSelectListener {
    /**
     * 已选中的
     */
    int getMaxRetryCount();

    /**
     * 选中新的
     * @param camera
     * @param initCameraCallback 完成初始化回调
     */
    void login(Camera camera, final CameraCallback initCameraCallback);
}
