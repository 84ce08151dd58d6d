/*
 * Loads and saves a camera's HumanDetectConfig through an ELLARAMethodImpl-backed CameraOps and
 * reports each outcome to a HumanDetectView. A null camera returns at once with no view call.
 * Failure and error are reported the same way in both load and save.
 */
package com.zendevo.zendevo.module.setting.presenter;

import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.module.setting.view.HumanDetectView;
import com.zendevo.zendevo.sdk.impl.CameraCallback;
import com.zendevo.zendevo.sdk.impl.CameraOps;
import com.zendevo.zendevo.sdk.impl.ELLARAMethodImpl;
import com.ellara.sdk.ipc.HumanDetectConfig;

public class HumanDetectPresenter {
    private HumanDetectView view;
    private CameraOps service;

    public HumanDetectPresenter(HumanDetectView view){
        this.view =view;
        this.service =new ELLARAMethodImpl();

    }

    public void loadHumanDetect(Camera camera){
        if(camera==null){
            return;
        }
        service.getHumanDetectConfig(camera, new CameraCallback() {
            @Override
            public void onSuccess(Object result) {
                // The result is cast before the null check, so a null result returns silently
                // while a result of another type throws ClassCastException.
                HumanDetectConfig config =(HumanDetectConfig) result;
                if(config ==null){
                    return;
                }

                view.showHumanDetectConfig(config);

            }

            @Override
            public void onFailure() {
                view.showLoadFailed();

            }

            @Override
            public void onError(Object camera, int errorCode) {
                view.showLoadFailed();
            }
        });
    }
    public void saveHumanDetect(Camera camera,HumanDetectConfig humanDetectConfig){
        if(camera==null){
            return;
        }
        service.setHumanDetectConfig(camera, humanDetectConfig, new CameraCallback() {
            @Override
            public void onSuccess(Object result) {
                // The result object is ignored, and any success callback counts as saved.
                view.showSaveSucceed();
            }

            @Override
            public void onFailure() {
                view.showSaveFailed();

            }

            @Override
            public void onError(Object camera, int errorCode) {
                view.showSaveFailed();
            }
        });
    }

}
