package com.zendevo.zendevo.module.live.callback;

import android.graphics.Bitmap;

import com.zendevo.zendevo.entity.nvr.NVR;
import com.ivyio.sdk.FrameData;

/**
 * Callbacks for live viewing through an NVR. Frames arrive as SDK FrameData objects, not as the
 * byte array and length that LiveVideoListener takes.
 */
public interface LiveNvrListener {
    void showNvrMessage(String message);

    void setNvrChannel(int index);

    void setNvrName(String name);

    void onNvrStop();

    void bindNvr(NVR mNvr);

    void getCurrNetFlowSpeed();

    void onNvrStart();

    void onNvrPause();

    void setNvrPage(int page);

    void renderNvrFrame(FrameData ff);

    void showNvrSnapshot(Bitmap bmp);

    void unbindNvr(NVR nvr);

    void setNvrMode(int mode);

    void showNvrTitle(String title);

    void setNvrIndex(int index);

    void setConnectState(int state);

    void saveNvrSnapshot(String filePath, Bitmap screenshotBmp);

    void saveNvrRecording(String filePath, byte[] data2, int width, int height);
}
