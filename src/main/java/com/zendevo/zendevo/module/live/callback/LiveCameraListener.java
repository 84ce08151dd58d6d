package com.zendevo.zendevo.module.live.callback;

import com.zendevo.zendevo.entity.Camera;

/**
 * Callbacks for switching the live view between cameras and setting its mode, title and index.
 */
public interface LiveCameraListener {
    void setLiveMode(int mMode);

    void setLiveTitle(String title);

    void openLiveCamera(Camera newCamera);

    void closeLiveCamera(Camera curCamera);

    void setLiveIndex(int index);
}
