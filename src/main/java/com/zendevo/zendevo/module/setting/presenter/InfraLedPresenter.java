/*
 * Presenter for an infrared light settings screen: it forwards reads and writes of a camera's
 * infrared mode and schedule to a CameraOps backed by ELLARAMethodImpl, and relays each outcome to
 * an attached InfraLedView. Calls are asynchronous, so attachView must come before them for
 * results to show. After detachView, callbacks that arrive later are dropped by the null checks on
 * view.
 */
package com.zendevo.zendevo.module.setting.presenter;

import com.zendevo.zendevo.sdk.impl.CameraCallback;
import com.zendevo.zendevo.sdk.impl.CameraOps;
import com.zendevo.zendevo.sdk.impl.ELLARAMethodImpl;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.EInfraLedMode;
import com.zendevo.zendevo.module.setting.view.InfraLedView;
import com.ellara.sdk.ipc.ScheduleInfraledConfig;

/**
 * Title:	红外灯设置页面逻辑
 */

public class InfraLedPresenter {

    /**
     * Set only by attachView and cleared by detachView; every callback reads it when the result
     * arrives, not when the request was made.
     */
    private InfraLedView view;
    private CameraOps service;

    public InfraLedPresenter() {
        service = new ELLARAMethodImpl();
    }

    public void attachView(InfraLedView view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }

    public void getScheduleInfraLedConfig(Camera camera) {
        if (camera == null) return;
        service.getScheduleInfraLedConfig(camera, new CameraCallback() {
            @Override
            public void onSuccess(Object result) {
                // A null config ends the call silently, so the view hears neither success nor
                // failure.
                ScheduleInfraledConfig config = (ScheduleInfraledConfig) result;
                if (config == null) return;
                if (view != null)
                    view.onGetScheduleInfraLedSuccess(config);
            }

            @Override
            public void onFailure() {
                if (view != null)
                    view.onGetScheduleInfraLedFailed();
            }

            @Override
            public void onError(Object result, int error) {
                if (view != null)
                    view.onGetScheduleInfraLedFailed();
            }
        });
    }

    public void setInfraLedMode(Camera camera, final EInfraLedMode mode, boolean isOpen) {
        if (camera == null) return;
        // OPEN and CLOSE are both sent as MANUEL, with isOpen carried separately as 1 or 0. For
        // example, OPEN with isOpen true sends MANUEL and 1, while the view is still told OPEN
        // because the callback reports the original mode.
        EInfraLedMode infraLedMode = (EInfraLedMode.OPEN == mode || EInfraLedMode.CLOSE == mode) ? EInfraLedMode.MANUEL : mode;
        service.setInfraLedConfig(camera.getHandlerNO(), infraLedMode, isOpen ? 1 : 0, new CameraCallback() {
            @Override
            public void onSuccess(Object result) {
                if (view != null)
                    view.onSetInfraLedModeSuccess(mode);
            }

            @Override
            public void onFailure() {
                if (view != null)
                    view.onSetInfraLedModeFailed();
            }

            @Override
            public void onError(Object result, int error) {
                if (view != null)
                    view.onSetInfraLedModeFailed();
            }
        });
    }

    /**
     * The config is passed through unchecked; only a null camera stops the request.
     */
    public void setScheduleInfraLedConfig(Camera camera, ScheduleInfraledConfig config) {
        if (camera == null) return;
        service.setScheduleInfraLedConfig(camera, config, new CameraCallback() {
            @Override
            public void onSuccess(Object result) {
                if (view != null)
                    view.onSetScheduleInfraLedSuccess();
            }

            @Override
            public void onFailure() {
                if (view != null)
                    view.onSetScheduleInfraLedFailed();
            }

            @Override
            public void onError(Object result, int error) {
                if (view != null)
                    view.onSetScheduleInfraLedFailed();
            }
        });
    }
}
