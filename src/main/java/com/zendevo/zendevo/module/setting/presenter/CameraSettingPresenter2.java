/*
 * Drives a camera settings screen through a CameraOps backed by ELLARAMethodImpl. It loads and
 * saves a DeviceEntry config, saves a note and reads a status code, turning each callback into one
 * FaceSettingView call. Every method returns early on a null camera without telling the view.
 */
package com.zendevo.zendevo.module.setting.presenter;

import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.module.setting.model.DeviceEntry;
import com.zendevo.zendevo.module.setting.view.FaceSettingView;
import com.zendevo.zendevo.sdk.impl.CameraCallback;
import com.zendevo.zendevo.sdk.impl.CameraOps;
import com.zendevo.zendevo.sdk.impl.ELLARAMethodImpl;

public class CameraSettingPresenter2 {

    /**
     * Held as a plain reference, so the view stays reachable for as long as a callback is pending.
     * Callbacks call it without a null check.
     */
    private FaceSettingView view;
    private CameraOps service;

    public CameraSettingPresenter2(FaceSettingView view) {
        this.view = view;
        this.service = new ELLARAMethodImpl();
    }

    public void loadConfig(Camera camera,  boolean isDeviceCamera) {
        if (camera == null) {
            return;
        }
        // isDeviceCamera is forwarded unchanged to getDropboxConfig.
        service.getDropboxConfig(camera, isDeviceCamera, new CameraCallback() {
            @Override
            public void onSuccess(Object entry) {
                DeviceEntry config =(DeviceEntry)entry;
                // A null entry on success is dropped silently, so neither showConfig nor
                // showLoadError is called.
                if(config==null){
                    return;
                }
                view.showConfig(config);
            }

            @Override
            public void onFailure() {
                view.showLoadError();
            }

            @Override
            public void onError(Object camera, int errorCode) {
                view.showLoadError();
            }
        });
    }

    /**
     * Success reports showConfigSaveSucceed; failure and error both report showConfigSaveError.
     */
    public void saveDropboxConfig(Camera camera,DeviceEntry config) {
        if (camera == null) {
            return;
        }
        service.setDropboxConfig(camera, config, new CameraCallback() {
            @Override
            public void onSuccess(Object result) {
                view.showConfigSaveSucceed();
            }

            @Override
            public void onFailure() {
                view.showConfigSaveError();
            }

            @Override
            public void onError(Object camera, int errorCode) {
                view.showConfigSaveError();

            }
        });
    }

    /**
     * The note goes out through service.setDropboxNote. Success reports showNameSucceed, and either
     * failure path reports showNameError.
     */
    public void saveDropboxNote(Camera camera, String note) {
        if (camera == null) {
            return;
        }
        service.setDropboxNote(camera,note, new CameraCallback() {
            @Override
            public void onSuccess(Object result) {
                view.showNameSucceed();

            }

            @Override
            public void onFailure() {
                view.showNameError();

            }

            @Override
            public void onError(Object camera, int errorCode) {
                view.showNameError();

            }
        });
    }

    public void loadStatus(Camera camera) {
        if (camera == null) {
            return;
        }
        service.getDropboxState(camera,  new CameraCallback() {
            @Override
            public void onSuccess(Object result) {
                // Only Integer results are handled, and any other type leaves the view uncalled.
                if (result instanceof Integer) {
                    int player = (int) result;

                    // Codes -1, -3 and -5 are forwarded as they are, and 0 becomes
                    // showStatusOffline. Every other integer collapses to showStatus(0); for
                    // example, a result of 2 shows status 0.
                    switch (player) {
                        case -1:
                        case -3:
                        case -5:
                            view.showStatus(player);
                            break;
                        case 0:
                            view.showStatusOffline();
                            break;
                        default:
                            view.showStatus(0);
                    }
                }
            }

            @Override
            public void onFailure() {
                // A plain failure carries no code, so it is shown as status 0, the same as an
                // unrecognised success value.
                view.showStatus(0);

            }

            @Override
            public void onError(Object camera, int errorCode) {
                // On error the raw errorCode goes straight to showStatus, bypassing the mapping
                // used for success results.
                view.showStatus(errorCode);

            }
        });
    }
}
