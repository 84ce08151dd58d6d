/*
 * Presenter for a recording mode screen that reads and writes a channel's record mode and duration
 * through NvrMethodImpl and reports to a RecordModeView held weakly. A JSON reply becomes a
 * RecordMode on reads, while writes report back the values that were requested.
 */
package com.zendevo.zendevo.module.setting.presenter;

import com.zendevo.zendevo.annotation.ApiMethod;
import com.zendevo.zendevo.sdk.impl.BaseStationCallback;
import com.zendevo.zendevo.sdk.impl.NvrMethodImpl;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.basestation.RecordMode;
import com.zendevo.zendevo.module.setting.view.RecordModeView;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 录像模式设置页面逻辑
 */

public class RecordModePresenter2 {
    /**
     * Weak, so the presenter does not keep the view alive; it stays null if the constructor got no
     * view, so every callback checks both the reference and its target.
     */
    private WeakReference<RecordModeView> viewRef;
    private final NvrMethodImpl service;
    public RecordModePresenter2(RecordModeView view){
        if(null!=view){
            viewRef = new WeakReference<>(view);
        }
        service = new NvrMethodImpl();
    }


    /**
     * 获取设备录像回放的模式及时间
     */
    @ApiMethod("getRecordMode")
    public void getRecordMode(final BaseStation baseStation, final int channelIndex) {
        // baseStation is dereferenced at once, so it must not be null.
        service.getRecordMode(baseStation.getSDKHandler(),channelIndex, new BaseStationCallback() {
            @Override
            public void onSuccess(Object result) {
                // A null result reports nothing to the view, neither loaded nor failed.
                if(null!=result){
                    RecordMode recordMode = new RecordMode();
                    JSONObject json= (JSONObject) result;
                    try {
                        // Each key is optional: a missing or null duration or mode leaves that
                        // field as the new RecordMode() had it.
                        if(!json.isNull("duration")){
                            recordMode.setDuration(json.getInt("duration"));
                        }if(!json.isNull("mode")){
                            recordMode.setMode(json.getInt("mode"));
                        }
                    }catch (JSONException e){
                        // A parse error is printed and reported to the view as a failed load.
                        e.printStackTrace();
                        if(null!= viewRef && null !=viewRef.get()){
                            viewRef.get().onRecordModeGetFailed();
                        }
                        return;
                    }
                    if(null!= viewRef && null !=viewRef.get()){
                        viewRef.get().onRecordModeLoaded(recordMode);
                    }
                }

            }

            @Override
            public void onFailure(Object result, int error) {
                if(null!= viewRef && null !=viewRef.get()){
                    viewRef.get().onRecordModeGetFailed();
                }
            }

            @Override
            public void onError(Object result, int error) {

            }
        });
    }
    /**
     * 设置录像模式
     * @param sdkhandler 句柄
     * @param channelIndex 通道号
     * @param duration 录像时长
     * @param mode 录像模式
     */
    @ApiMethod("setRecordMode")
    public void setRecordMode(final int sdkhandler, final int channelIndex,final int mode,final int duration) {
        // The SDK handler is taken as a raw int here, unlike getRecordMode, which reads it from
        // the base station; the arguments go to the service as mode, then duration.
        service.setRecordMode(sdkhandler,channelIndex,mode,duration, new BaseStationCallback() {
            @Override
            public void onSuccess(Object result) {
                if(null!= viewRef && null !=viewRef.get()){
                    // On success the view gets a RecordMode built from the requested mode and
                    // duration, not from any device reply.
                    viewRef.get().onRecordModeSaved(new RecordMode(mode,duration));
                }
            }

            @Override
            public void onFailure(Object result, int error) {
                if(null!= viewRef && null !=viewRef.get()){
                    viewRef.get().onRecordModeSetFailed();
                }
            }

            @Override
            public void onError(Object result, int error) {

            }
        });
    }

}
