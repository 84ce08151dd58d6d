package com.zendevo.zendevo.module.add.view;

import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.sdk.impl.CameraCallback;

/**
 * Lets a picker read the current selection and hand over a newly chosen camera.
 */
public interface CameraSelectListener {
    /**
     * 已选中的
     */
    int getSelectedIndex();

    /**
     * 选中新的
     * @param camera
     * @param initCameraCallback 完成初始化回调
     */
    void onCameraSelected(Camera camera, final CameraCallback initCameraCallback);
}
