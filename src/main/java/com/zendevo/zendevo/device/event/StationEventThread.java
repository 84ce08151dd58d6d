/*
 * Loops with a 100 ms sleep and, while polling is on, takes one event per call from the NVR SDK
 * and posts it to the handler. If the handler's bound device has a positive SDK handle, only that
 * device is polled. Otherwise each NVR in AppGlobals.nvrList with a positive handle is polled once
 * per pass and its handle state is checked. Each event becomes a Message whose what is the event
 * id and whose obj is the data with "@##@##@" and the NVR MAC appended, the format
 * DeviceEventListHandler splits.
 */
package com.zendevo.zendevo.device.event;

import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.zendevo.zendevo.base.BaseDevice;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.ellara.sdk.ipc.EllaRaJNI;
import com.ellara.sdk.nvr.FosNVRJNI;
import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.log.AppLogger;
import com.ivyio.sdk.Event;

/**
 * 获取事件线程类
 */
class StationEventThread extends Thread {

    private int sleepInterval = 100;
    private DeviceEventListHandler handler;
    private Event eventBuffer = new Event();
    private volatile boolean polling = false;
    private volatile boolean running = true;

    StationEventThread(DeviceEventListHandler handler) {

        this.handler = handler;

    }

    //通知NVR handle 发生变化
    private void notifyHandleChange(NVR nvr2) {

        // A message with what 89 is sent only when the checked state differs from the one stored
        // on the NVR, so an unchanged handle sends nothing.
        int tempHandle = EllaRaJNI.CheckHandle(nvr2.getSDKHandler());
        if (tempHandle != nvr2.getHandleState()) {

            nvr2.setHandleState(tempHandle);

            Message msg = Message.obtain();

            String data = "nvr_handle_change" + "@##@##@" + nvr2.getMacAddr();

            msg.what = 89;
            msg.obj = data.getBytes();

            handler.sendMessage(msg);
        }
    }

    //轮询获取nvr 事件
    private void pollEvent(NVR nvr2) {

        // Reset before each call so an empty GetEvent cannot resend the previous event; one buffer
        // serves every polled NVR.
        eventBuffer.id = -1;
        eventBuffer.data = null;

        int ret = FosNVRJNI.GetEvent(nvr2.getSDKHandler(), eventBuffer);

        if (ret == 0 && !TextUtils.isEmpty(eventBuffer.data) && handler != null) {

            // 发送消息给handler
            int id = eventBuffer.id;
            String data = new String(eventBuffer.data) + "@##@##@" + nvr2.getMacAddr();
            byte[] temp = data.getBytes();
            Message msg = Message.obtain();
            msg.what = id;
            msg.obj = temp;

            handler.sendMessage(msg);

            AppLogger.logDebug("GetStationEventThread", "get Event------------------------------------>>>>>>>>>>>>>>" + nvr2.getMacAddr() + "------------->>>>>" + eventBuffer.id + "====" + new String(eventBuffer.data));

        }

    }

    void startPolling() {

        polling = true;

    }

    void pausePolling() {

        polling = false;

    }

    void stopRunning() {

        running = false;

    }

    @Override
    public void run() {

        // Polling starts enabled, so a pausePolling made before the thread starts is overridden
        // here.
        polling = true;

        while (running) {

            if (polling) {

                BaseDevice device = handler.getDevice();
                if (device != null && device.getSDKHandler() > 0) {

                    // The bound device is cast to NVR, so any other BaseDevice subclass throws
                    // ClassCastException; handle changes are not checked in this branch.
                    pollEvent((NVR) device);
                    SystemClock.sleep(sleepInterval);

                }
                else {

                    for (int i = 0; i < AppGlobals.nvrList.size(); i++) {

                        NVR nvr2 = AppGlobals.nvrList.get(i);
                        if (nvr2 == null || nvr2.getSDKHandler() <= 0) {

                            continue;

                        }

                        pollEvent(nvr2);

                        //查看handle 是否发生变化
                        notifyHandleChange(nvr2);

                    }

                    SystemClock.sleep(sleepInterval);

                }

            }
            else {

                SystemClock.sleep(sleepInterval);

            }

        }

    }

}
