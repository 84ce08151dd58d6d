package com.zendevo.zendevo.module.setting.presenter;

import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.SensorsModel;
import com.zendevo.zendevo.module.setting.view.SensorsView;
import com.zendevo.zendevo.sdk.impl.CameraCallback;
import com.zendevo.zendevo.sdk.impl.CameraOps;
import com.zendevo.zendevo.sdk.impl.ELLARAMethodImpl;
import com.zendevo.zendevo.util.SensorResponseParser;

/**
 * The view may be null or detached. Only a successful list load ever reaches it.
 */
public class SensorPresenter {
    private SensorsView view;
    private CameraOps cameraService = new ELLARAMethodImpl();


    public void setView(SensorsView view){
        this.view = view;
    }

    public void detachView(){
        this.view = null;
    }


    /**
     * 发送指定命令，回包 result="0" 时立即查询传感器列表。
     *
     * @param camera 当前连接的摄像头
     * @param command 请求命令字符串
     */
    public void sendSensorCommand(Camera camera, String command) {
        // Neither camera nor command is checked. Failures are ignored, so the view hears nothing
        // unless the chained list load succeeds.
        cameraService.sendCgiCommand(camera, command,
            new CameraCallback() {
                @Override
                public void onSuccess(Object obj) {
                    SensorsModel model = SensorResponseParser.parseSensors(obj.toString());
                    // Only an exact result of "0" triggers the follow-up. A null model or any
                    // other result ends the flow silently.
                    if (model != null && "0".equals(model.result)) {
                        // The follow-up command is fixed here and does not depend on command.
                        loadSensorList(camera, "cmd=getRfSensorDevList");
                    }
                }

                @Override
                public void onFailure() {

                }

                @Override
                public void onError(Object error, int code) {
                }
            });
    }
    /**
     * 拉取当前传感器列表。
     * @param camera         当前连接的摄像头
     * @param command        请求命令字符串
     */
    public void loadSensorList(Camera camera, String command) {
        cameraService.sendCgiCommand(camera, command,
                new CameraCallback() {
                    @Override
                    public void onSuccess(Object obj) {
                        SensorsModel model = SensorResponseParser.parseSensors(obj.toString());
                        // If the parser returns no model, the reply is dropped without notifying
                        // the view.
                        if(model != null && view != null){
                            view.onSensorsLoaded(model);
                        }
                    }

                    @Override
                    public void onFailure() {
                    }

                    @Override
                    public void onError(Object error, int code) {
                    }
                });
    }
}
