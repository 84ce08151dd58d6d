/*
 * Loads and saves a device's record mode through the camera SDK and reports the outcome to a
 * RecordModeView that is held weakly. Each operation is a single asynchronous call, and its
 * callbacks reach the view only while the view is still referenced.
 */
package com.zendevo.zendevo.module.setting.presenter;

import com.zendevo.zendevo.sdk.impl.CameraCallback;
import com.zendevo.zendevo.sdk.impl.CameraOps;
import com.zendevo.zendevo.sdk.impl.ELLARAMethodImpl;
import com.zendevo.zendevo.entity.basestation.RecordMode;
import com.zendevo.zendevo.module.setting.view.RecordModeView;

import java.lang.ref.WeakReference;

public class RecordModePresenter {

    /**
     * Held weakly so that a pending SDK callback does not keep the view alive. It stays null when
     * the presenter was built without a view, which turns every callback into a no-op.
     */
    private WeakReference<RecordModeView> viewRef;
    private final CameraOps settingsService;

    public RecordModePresenter(RecordModeView view) {
        if (null != view) {
            viewRef = new WeakReference<>(view);
        }
        settingsService = new ELLARAMethodImpl();
    }

    public void loadRecordMode(int deviceId) {
        settingsService.getRecordMode(deviceId, new CameraCallback() {
            @Override
            public void onSuccess(Object result) {
                // 发送成功
                if (null != result && viewRef != null && viewRef.get() != null) {
                    // The result is cast to RecordMode; a null result reports neither success nor
                    // failure.
                    viewRef.get().onRecordModeLoaded((RecordMode) result);
                }
            }

            @Override
            public void onFailure() {
                // 发送失败
                if (viewRef != null && viewRef.get() != null) {
                    viewRef.get().onRecordModeGetFailed();
                }
            }

            // Errors are ignored here, so the view hears nothing, whereas saveRecordMode treats
            // them as a failure.
            @Override
            public void onError(Object error, int errorCode) {

            }
        });
    }

    public void saveRecordMode(int deviceId, final int recordType, final int recordOption) {
        settingsService.setRecordMode(deviceId, recordType, recordOption, new CameraCallback() {

            @Override
            public void onSuccess(Object result) {
                // 发送成功
                if (viewRef != null && viewRef.get() != null) {
                    // Reports the values that were sent, not a mode read back from the device.
                    viewRef.get().onRecordModeSaved(new RecordMode(recordType, recordOption));
                }
            }

            @Override
            public void onFailure() {
                // 发送失败
                if (viewRef != null && viewRef.get() != null) {
                    viewRef.get().onRecordModeSetFailed();
                }
            }

            @Override
            public void onError(Object error, int errorCode) {
                onFailure();
            }
        });
    }

}
