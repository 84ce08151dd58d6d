/*
 * Android service that walks AppGlobals.cameraList and drives each owned camera in debug mode
 * through a server-side debug flow keyed on its debug status. It checks once in onCreate. Then,
 * every 60 seconds, it sends a GetDeviceDebugListRequest and re-runs the check when that request
 * succeeds; the response data is not read here. Status 1 uploads the device's hardware and
 * firmware versions and, on success, reports CHECK_VERSION. Status 4 fetches data from the server,
 * passes it to the device as a firmware upgrade and reports ACCEPTED when the device call
 * succeeds. Status 9 stops the service.
 */
package com.zendevo.zendevo.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Base64;

import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.ESharedType;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.network.RequestManager;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.network.ResponseListener;
import com.zendevo.zendevo.request.DeviceDebugFirmwareRequest;
import com.zendevo.zendevo.request.DeviceDebugModifyStatusRequest;
import com.zendevo.zendevo.request.DeviceDebugSaveVersionRequest;
import com.zendevo.zendevo.request.GetDeviceDebugListRequest;
import com.zendevo.zendevo.sdk.impl.CameraCallback;
import com.zendevo.zendevo.sdk.impl.ELLARAMethodImpl;
import com.ellara.sdk.ipc.DevInfo;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 检查设备调试列表信息
 */
public class DeviceDebugService extends Service {

    /**
     * Both are created in onCreate and cancelled and cleared in onDestroy, so they are null
     * outside that span.
     */
    private Timer pollTimer;
    private TimerTask checkTask;

    /**
     * Requests are sent without tracking: a failure is dropped and nothing records work in
     * progress, so a camera whose status has not changed yet is handled again on the next pass.
     */
    private void checkCameraDebugStatus() {
        for (final Camera camera : AppGlobals.cameraList) {
            // Shared cameras and cameras with the debug flag off are skipped; statuses other than
            // 1, 4 and 9 do nothing.
            if (camera.getShareType() == ESharedType.SHARED || !camera.isDebug()) {
                continue;
            }
            switch (camera.getDebugStatus()) {
                case 1:
                    // Without device info there are no versions to send, so the camera waits for a
                    // later pass.
                    if (camera.getDeviceInfo() != null) {
                        DevInfo deviceInfo = camera.getDeviceInfo();
                        DeviceDebugSaveVersionRequest deviceDebugSaveVersionRequest = new DeviceDebugSaveVersionRequest(camera.getMacAddr(), deviceInfo.hardwareVer, deviceInfo.firmwareVer);
                        RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
                            @Override
                            public void onResponseSucceed(Response2 response2, Object data) {
                                // The status moves to CHECK_VERSION only after the version upload
                                // succeeds; a failed upload reports nothing.
                                DeviceDebugModifyStatusRequest modifyStatusRequest = new DeviceDebugModifyStatusRequest(camera, "CHECK_VERSION");
                                RequestManager.getInstance().addRequest(RequestManager.create(null, modifyStatusRequest).build());
                            }

                            @Override
                            public void onResponseFailed(Response2 response2, int errorCode, String if_only_for_server_error_errorMsg) {
                            }
                        }, deviceDebugSaveVersionRequest).build());
                    }
                    break;
                case 9:
                    // stopSelf only asks the system to end the service; break leaves the switch,
                    // not the for loop, so the remaining cameras in this pass are still handled.
                    stopSelf();
                    break;
                case 4:
                    DeviceDebugFirmwareRequest deviceDebugFirmwareRequest = new DeviceDebugFirmwareRequest(camera.getMacAddr());
                    RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
                        @Override
                        public void onResponseSucceed(Response2 response2, Object data) {
                            // The response data is cast to String, and its bytes in the platform
                            // default charset are Base64-encoded with NO_WRAP, giving one line
                            // without breaks.
                            final String mailConfig = (String) data;
                            ELLARAMethodImpl ellaRaMethod = new ELLARAMethodImpl();
                            ellaRaMethod.startFirmwareUpgrade(camera, Base64.encodeToString(mailConfig.getBytes(), Base64.NO_WRAP), new CameraCallback() {
                                @Override
                                public void onSuccess(Object o) {
                                    //发送成功 将设备状态 更改为 ACCEPTED
                                    DeviceDebugModifyStatusRequest modifyStatusRequest = new DeviceDebugModifyStatusRequest(camera, "ACCEPTED");
                                    RequestManager.getInstance().addRequest(RequestManager.create(null, modifyStatusRequest).build());
                                }

                                // The onError and onFailure callbacks leave the server status
                                // unchanged, so the camera stays at status 4 and is retried.
                                @Override
                                public void onError(Object errorMsg, int errorType) {

                                }

                                @Override
                                public void onFailure() {
                                }
                            });
                        }

                        @Override
                        public void onResponseFailed(Response2 response2, int errorCode, String if_only_for_server_error_errorMsg) {
                        }
                    }, deviceDebugFirmwareRequest).build());
                    break;
            }
        }
    }

    @Override
    public void onCreate() {
        AppLogger.logDebug("DeviceDebugService", "DeviceDebugService onCreate.");
        super.onCreate();
        // Checking right away spares cameras a 60-second wait for the first timer tick.
        checkCameraDebugStatus();
        pollTimer = new Timer();
        checkTask = new TimerTask() {
            @Override
            public void run() {
                AppLogger.logDebug("DeviceDebugService", "timerTask is running...");
                GetDeviceDebugListRequest getDeviceDebugListRequest = new GetDeviceDebugListRequest();
                RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
                    @Override
                    public void onResponseSucceed(Response2 response2, Object data) {
                        checkCameraDebugStatus();
                    }

                    @Override
                    public void onResponseFailed(Response2 response2, int errorCode, String if_only_for_server_error_errorMsg) {

                    }
                }, getDeviceDebugListRequest).build());
            }
        };
        // The first run comes after 60000 ms, then every 60000 ms, on the Timer's own background
        // thread rather than the main thread.
        pollTimer.schedule(checkTask, 60000, 60000);
    }

    @Override
    public void onDestroy() {
        AppLogger.logDebug("DeviceDebugService", "DeviceDebugService onDestroy.");
        super.onDestroy();
        // cancel discards the scheduled task and ends the Timer thread; callbacks from requests
        // already sent can still arrive afterwards.
        pollTimer.cancel();
        checkTask.cancel();
        pollTimer = null;
        checkTask = null;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound; it can only be started.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Keeps Service's default restart behaviour unchanged.
        return super.onStartCommand(intent, flags, startId);
    }
}
